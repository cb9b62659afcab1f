/*
 * Handles a save click by passing 0 to setAllAlertValue before saveAlerts, so the save sends the
 * values that call set. It then closes reminderDialog when one exists.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.view.View;

class AlertSaveClickListener implements View.OnClickListener {
    final AlertAllSetActivity activity;

    AlertSaveClickListener(AlertAllSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setAllAlertValue((short) 0);
        this.activity.saveAlerts();
        if (this.activity.reminderDialog != null) {
            this.activity.reminderDialog.dismiss();
        }
    }
}
