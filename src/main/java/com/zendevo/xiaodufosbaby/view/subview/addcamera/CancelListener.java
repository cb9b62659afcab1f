/*
 * Adapts the widget's cancel callback so that a cancel event calls resetState on the connection
 * fragment.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

class CancelListener implements com.zendevo.xiaodufosbaby.userwidget.CancelListener {

    final IPCameraConnFragment fragment;

    CancelListener(IPCameraConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        this.fragment.resetState();
    }
}
