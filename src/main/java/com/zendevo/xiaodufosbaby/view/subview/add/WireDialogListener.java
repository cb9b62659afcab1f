/*
 * Cancel callback for the wired flow's loading dialog; cancelling only calls the activity's
 * dismissLoading.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import com.zendevo.xiaodufosbaby.userwidget.CancelListener;

/**
 * 有线添加流程
 * 点击dialog上面的取消按钮
 */
class WireDialogListener implements CancelListener {
    WireDialogListener(IPCAdd_Wire activity){
        this.activity = activity;
    }

    final IPCAdd_Wire activity;

    @Override
    public void onCancel() {
        activity.dismissLoading();
    }
}
