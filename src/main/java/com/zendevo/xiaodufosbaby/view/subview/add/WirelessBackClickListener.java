/*
 * Back click handler for the wireless add flow: it dismisses exitDialog if the activity has one,
 * then calls doBack in either case.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.view.View;

/**
 * 无线添加流程
 * 返回触发事件
 */
class WirelessBackClickListener implements View.OnClickListener {
    WirelessBackClickListener(IPCAdd_Wireless activity){
        this.activity = activity;
    }

    final IPCAdd_Wireless activity;

    @Override
    public void onClick(View v) {
        if(activity.exitDialog !=null){
            activity.exitDialog.dismiss();
        }
        activity.doBack();
    }
}
