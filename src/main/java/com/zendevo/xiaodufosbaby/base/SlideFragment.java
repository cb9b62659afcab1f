package com.zendevo.xiaodufosbaby.base;

import android.support.v4.a.f;
import android.support.v4.a.x;

import com.zendevo.xiaodufosbaby.R;

/**
 * 滑动的Fragment基类.
 */
public class SlideFragment extends f {

    /**
     * Returns without touching the transaction when fragment is null or the container id is 0.
     */
    public void replaceWithSlideIn(x fragmentTransaction, int containerViewId, f fragment) {
        if (fragment == null || containerViewId == 0)
            return;
        fragmentTransaction.a(R.anim.in_from_right, R.anim.out_to_left);
        fragmentTransaction.b(containerViewId, fragment);
        fragmentTransaction.a();
    }

    protected void replaceWithSlideBack(x fragmentTransaction, int containerViewId, f fragment) {
        if (fragment == null || containerViewId == 0)
            return;
        // Uses the reverse animation pair to the one in replaceWithSlideIn, for sliding back.
        fragmentTransaction.a(R.anim.in_from_left, R.anim.out_to_right);
        fragmentTransaction.b(containerViewId, fragment);
        fragmentTransaction.a();
    }
}
