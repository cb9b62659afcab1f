/*
 * Dismisses the activity's upgradeDialog on click and then nulls the field, so later null checks
 * see no dialog open.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class DismissBbClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    DismissBbClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.upgradeDialog != null) {
            this.activity.upgradeDialog.dismiss();
            this.activity.upgradeDialog = null;
        }
    }
}
