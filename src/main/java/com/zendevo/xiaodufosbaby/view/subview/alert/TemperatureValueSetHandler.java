package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;

/**
 * 温湿度检测阈值设置响应
 */
class TemperatureValueSetHandler extends Handler {

    final TemperatureValueSetActivity activity;

    // 在Activity上创建对象
    TemperatureValueSetHandler(TemperatureValueSetActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // 100468/100469 are temperature success/failure, and 100472/100473 are humidity
        // success/failure.
        switch (msg.what) {

            case 100468:
                // On success the fields are redrawn from the limits now held in alertPlanData.
                activity.fromEdit.setText(String.valueOf(AppState.alertPlanData.temperature.lowerLimit));
                activity.toEdit.setText(String.valueOf(AppState.alertPlanData.temperature.topLimit));
                Toaster.showToast(activity, R.string.set_succ);
                break;

            case 100469:
                // On failure the data flows the other way: the fields' text is parsed back into
                // the limits, when both fields still hold one to three digits as a save requires;
                // otherwise the limits keep the values that were sent.
                if (activity.fieldsHoldNumbers()) {
                    AppState.alertPlanData.temperature.lowerLimit = Short.parseShort(activity.fromEdit.getText().toString());
                    AppState.alertPlanData.temperature.topLimit = Short.parseShort(activity.toEdit.getText().toString());
                }
                Toaster.showToast(activity, R.string.set_fail);
                break;

            case 100472:
                activity.fromEdit.setText(String.valueOf(AppState.alertPlanData.humidity.lowerLimit));
                activity.toEdit.setText(String.valueOf(AppState.alertPlanData.humidity.topLimit));
                Toaster.showToast(activity, R.string.set_succ);
                break;

            case 100473:
                if (activity.fieldsHoldNumbers()) {
                    AppState.alertPlanData.humidity.lowerLimit = Short.parseShort(activity.fromEdit.getText().toString());
                    AppState.alertPlanData.humidity.topLimit = Short.parseShort(activity.toEdit.getText().toString());
                }
                Toaster.showToast(activity, R.string.set_fail);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }

}
