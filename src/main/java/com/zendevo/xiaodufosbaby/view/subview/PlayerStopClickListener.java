package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

/**
 * Only closes the activity's exit dialog. A null dialog makes the click do nothing.
 */
class PlayerStopClickListener implements View.OnClickListener {
    final MyCameraDetailFragmentActivity activity;

    PlayerStopClickListener(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exitDialog != null) {
            activity.exitDialog.dismiss();
        }
    }
}
