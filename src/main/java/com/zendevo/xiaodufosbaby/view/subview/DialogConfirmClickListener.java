package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.util.ExitDialog;

/**
 * Dismisses the dialog passed in at construction, not the activity's exitDialog. A null dialog
 * makes the click do nothing.
 */
class DialogConfirmClickListener implements View.OnClickListener {
    final MyCameraDetailFragmentActivity activity;
    private final ExitDialog dialog;

    DialogConfirmClickListener(MyCameraDetailFragmentActivity activity, ExitDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
