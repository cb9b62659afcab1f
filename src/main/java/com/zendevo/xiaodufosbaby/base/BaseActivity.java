package com.zendevo.xiaodufosbaby.base;

import android.app.Activity;

import com.zendevo.xiaodufosbaby.R;

/**
 * Activity基类.
 */
public class BaseActivity extends Activity {

    /**
     * 返回: finishes this screen with the slide-back animation, as SlideFragment.replaceWithSlideBack does.
     */
    public void doBack() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
