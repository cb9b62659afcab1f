package com.zendevo.xiaodufosbaby.base;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的Activity基类.
 */
public class BaseActivity2 extends FragmentActivity {
}
