package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.view.View;

/**
 * Only dismisses the owner's connect-failed dialog if there is one. It starts no step.
 */
class NextClickListener implements View.OnClickListener {
    final DisconnectedCameraFragment owner;

    NextClickListener(DisconnectedCameraFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.connectFailedDialog != null)
            this.owner.connectFailedDialog.dismiss();
    }
}
