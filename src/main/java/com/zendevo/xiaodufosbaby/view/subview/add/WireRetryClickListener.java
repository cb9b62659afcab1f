/*
 * Click handler for the wired flow's exit dialog that only closes it, when one exists, and does
 * not call doBack the way WireBackClickListener does.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.view.View;

/**
 * 有线添加流程
 * 点击后关闭对话框
 */
class WireRetryClickListener implements View.OnClickListener {
    WireRetryClickListener(IPCAdd_Wire activity){
        this.activity = activity;
    }

    final IPCAdd_Wire activity;

    @Override
    public void onClick(View v) {
        if(activity.exitDialog !=null){
            activity.exitDialog.dismiss();
        }
    }
}
