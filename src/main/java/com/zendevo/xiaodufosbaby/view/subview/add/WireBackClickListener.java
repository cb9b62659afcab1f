/*
 * Back click handler for the wired add flow: it closes exitDialog when the activity has one, then
 * calls doBack in either case.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.view.View;

/**
 * 有线添加流程
 * 返回触发事件
 */
class WireBackClickListener implements View.OnClickListener {
    WireBackClickListener(IPCAdd_Wire activity){
        this.activity = activity;
    }

    final IPCAdd_Wire activity;

    @Override
    public void onClick(View v) {
        if(activity.exitDialog !=null){
            activity.exitDialog.dismiss();
        }
        activity.doBack();
    }
}
