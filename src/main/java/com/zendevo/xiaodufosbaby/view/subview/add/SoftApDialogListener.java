/*
 * Cancel callback for the SoftAP flow's waiting dialog; pressing cancel does nothing beyond
 * calling the activity's dismissWaiting.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

/**
 * SoftAP模式，点击dialog上面的取消按钮，结束Wait
 */
class SoftApDialogListener implements CancelListener {
    SoftApDialogListener(IPCAdd_SoftAP_WiFi activity){
        this.activity = activity;
    }

    final IPCAdd_SoftAP_WiFi activity;

    @Override
    public void onCancel() {
        activity.dismissWaiting();
    }
}
