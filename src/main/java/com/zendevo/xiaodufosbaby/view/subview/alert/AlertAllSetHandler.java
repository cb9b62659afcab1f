/*
 * Receives results that background alert tasks post for AlertAllSetActivity and applies them on
 * the handler's thread. Each received motion, sound, temperature or humidity config replaces its
 * slot in the shared AppState.alertPlanData. It may also turn on the activity's alertSwitch, and
 * it reports a finished step through onLoadStepDone. Read failures show a toast, and for motion,
 * sound and temperature they also clear the switch and dismiss the loading indicator. Save
 * failures invert the cached isEnable flag back to its previous value and show a toast. Codes not
 * listed in the switch are ignored.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.HumidityAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.MotionAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.SoundAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.TemperatureAlertConfig;
import com.zendevo.xiaodufosbaby.util.Toaster;

class AlertAllSetHandler extends Handler {
    final AlertAllSetActivity activity;

    AlertAllSetHandler(AlertAllSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100460: // motion alert config received
                if (msg.obj != null) {
                    // The cast requires msg.obj to be a MotionAlertConfig, or a ClassCastException
                    // is thrown. A null obj is skipped entirely, so neither the cache nor the step
                    // count changes.
                    AppState.alertPlanData.motion = (MotionAlertConfig) msg.obj;
                    // The switch is only ever turned on here, never off. After all four replies it
                    // is therefore checked when at least one received config has isEnable 1; for
                    // example, motion 0 with sound 1 leaves it checked.
                    if (AppState.alertPlanData.motion.isEnable == 1) {
                        this.activity.alertSwitch.setChecked(true);
                    }
                    // Called only for a non-null reply, so a null reply never counts as a finished
                    // step.
                    this.activity.onLoadStepDone();
                }
                break;
            case 100462: // sound alert config received
                if (msg.obj != null) {
                    AppState.alertPlanData.sound = (SoundAlertConfig) msg.obj;
                    if (AppState.alertPlanData.sound.isEnable == 1) {
                        this.activity.alertSwitch.setChecked(true);
                    }
                    this.activity.onLoadStepDone();
                }
                break;
            case 100464: // temperature alert config received
                if (msg.obj != null) {
                    AppState.alertPlanData.temperature = (TemperatureAlertConfig) msg.obj;
                    if (AppState.alertPlanData.temperature.isEnable == 1) {
                        this.activity.alertSwitch.setChecked(true);
                    }
                    this.activity.onLoadStepDone();
                }
                break;
            case 100470: // humidity alert config received
                if (msg.obj != null) {
                    AppState.alertPlanData.humidity = (HumidityAlertConfig) msg.obj;
                    if ((AppState.alertPlanData.humidity != null)
                            && (AppState.alertPlanData.humidity.isEnable == 1)) {
                        this.activity.alertSwitch.setChecked(true);
                    }
                    this.activity.onLoadStepDone();
                }
                break;
            case 100461: // reading motion alert config failed
                // A failed read clears the switch even if an earlier reply had set it, and it ends
                // the loading wait.
                this.activity.alertSwitch.setChecked(false);
                this.activity.dismissLoading();
                Toaster.showToast(this.activity, R.string.get_motion_config_fail);
                break;
            case 100463: // reading sound alert config failed
                this.activity.alertSwitch.setChecked(false);
                this.activity.dismissLoading();
                Toaster.showToast(this.activity, R.string.get_sound_config_fail);
                break;
            case 100465: // reading temperature alert config failed
                this.activity.alertSwitch.setChecked(false);
                this.activity.dismissLoading();
                Toaster.showToast(this.activity, R.string.get_temperature_fail);
                break;
            case 100471: // reading humidity alert config failed
                Toaster.showToast(this.activity, R.string.get_humidity_fail);
                break;
            case 10109: // saving motion alert failed: undo the local switch
                this.activity.dismissLoading();
                // A null cached config leaves nothing to restore, so only the toast is shown.
                if (AppState.alertPlanData.motion != null) {
                    // Inverts the cached flag back; the switch widget itself is left as it is. For
                    // example, a failed save of isEnable 1 restores 0. Here any value other than 0
                    // becomes 0.
                    if (AppState.alertPlanData.motion.isEnable == 0) {
                        AppState.alertPlanData.motion.isEnable = 1;
                    } else {
                        AppState.alertPlanData.motion.isEnable = 0;
                    }
                }
                Toaster.showToast(this.activity, R.string.set_motion_fail);
                break;
            case 100467: // saving sound alert failed: undo the local switch
                this.activity.dismissLoading();
                if (AppState.alertPlanData.sound != null) {
                    // Same inversion as for motion, tested the other way round: here any value
                    // other than 1 becomes 1.
                    if (AppState.alertPlanData.sound.isEnable == 1) {
                        AppState.alertPlanData.sound.isEnable = 0;
                    } else {
                        AppState.alertPlanData.sound.isEnable = 1;
                    }
                }
                Toaster.showToast(this.activity, R.string.set_sound_fail);
                break;
            case 100469: // saving temperature alert failed: undo the local switch
                this.activity.dismissLoading();
                if (AppState.alertPlanData.temperature != null) {
                    if (AppState.alertPlanData.temperature.isEnable == 1) {
                        AppState.alertPlanData.temperature.isEnable = 0;
                    } else {
                        AppState.alertPlanData.temperature.isEnable = 1;
                    }
                }
                Toaster.showToast(this.activity, R.string.set_temperature_fail);
                break;
            case 100473: // saving humidity alert failed: undo the local switch
                this.activity.dismissLoading();
                if (AppState.alertPlanData.humidity != null) {
                    if (AppState.alertPlanData.humidity.isEnable == 1) {
                        AppState.alertPlanData.humidity.isEnable = 0;
                    } else {
                        AppState.alertPlanData.humidity.isEnable = 1;
                    }
                }
                Toaster.showToast(this.activity, R.string.set_humidity_fail);
                break;
        }
    }
}
