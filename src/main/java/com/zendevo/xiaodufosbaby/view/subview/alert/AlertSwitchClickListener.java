/*
 * Handles a click by flipping the checked state of the activity's alertSwitch, then closes
 * reminderDialog when one exists; the null check lets this run before any dialog was built.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.view.View;

class AlertSwitchClickListener implements View.OnClickListener {
    final AlertAllSetActivity activity;

    AlertSwitchClickListener(AlertAllSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.alertSwitch.setChecked(!this.activity.alertSwitch.isChecked());
        if (this.activity.reminderDialog != null) {
            this.activity.reminderDialog.dismiss();
        }
    }
}
