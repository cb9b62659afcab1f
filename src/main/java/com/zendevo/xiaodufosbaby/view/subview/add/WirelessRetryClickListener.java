/*
 * Click handler for the wireless flow's exit dialog that only dismisses it when present, without
 * calling doBack as WirelessBackClickListener does.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.view.View;

/**
 * 无线添加流程
 * 点击后关闭对话框
 */
class WirelessRetryClickListener implements View.OnClickListener {
    WirelessRetryClickListener(IPCAdd_Wireless activity){
        this.activity = activity;
    }

    final IPCAdd_Wireless activity;

    @Override
    public void onClick(View v) {
        if(activity.exitDialog !=null){
            activity.exitDialog.dismiss();
        }
    }
}
