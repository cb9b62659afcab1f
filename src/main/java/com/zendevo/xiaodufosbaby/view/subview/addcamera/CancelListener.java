package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import com.zendevo.xiaodufosbaby.userwidget.OnDialogCancelListener;

class CancelListener implements OnDialogCancelListener {

    final IPCameraConnFragment fragment;

    CancelListener(IPCameraConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        this.fragment.resetState();
    }
}
