/*
 * Dismisses usernamePopup on click if one exists. The field is nulled in either case, so the
 * activity treats the popup as closed afterwards.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MyCameraDetailActivity activity;

    DismissDialogClickListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.usernamePopup != null) {
            this.activity.usernamePopup.dismiss();
        }
        this.activity.usernamePopup = null;
    }
}
