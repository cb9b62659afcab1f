/*
 * Click handler that closes the activity's reminder dialog; the null check turns the click into a
 * no-op when no reminder dialog is held.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.view.View;

/**
 * SoftAP Wi-Fi模式下
 * 点击后关闭提示对话框
 */
class SoftApRetryClickListener implements View.OnClickListener {
    SoftApRetryClickListener(IPCAdd_SoftAP_WiFi activity){
        this.activity = activity;
    }

    final IPCAdd_SoftAP_WiFi activity;

    @Override
    public void onClick(View v) {
        if(activity.reminderDialog != null){
            activity.reminderDialog.dismiss();
        }
    }
}
