/*
 * Receives results for the mixed alert screen in MixAlertSetActivity. Config replies for motion,
 * sound, temperature and humidity store msg.obj in the matching field of AppState.alertPlanData,
 * then redraw the screen with updateView. Switch-failure replies flip that config's isEnable back,
 * invert switchToggle and show a failure toast. Other codes, including success, do nothing here.
 * Codes 10109, 100467, 100469 and 100473 are also failure codes in the other handlers of this
 * package, and each handler acts on them for its own screen.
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

/**
 * 混合安防设置界面_整体操作(可启用，可停用)响应(返回数据)
 */
class MixAlertSetHandler extends Handler {

    /**
     * Every branch writes back into this activity, through switchToggle or updateView.
     */
    final MixAlertSetActivity activity;

    // 在Activity上建立对象
    MixAlertSetHandler(MixAlertSetActivity activity) {
        this.activity = activity;
    }

    // 用Handler的这个方法对消息进行接收并处理
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 获取到移动侦测配置信息，并显示
            case 100460:
                // msg.obj must be a MotionAlertConfig or the cast throws ClassCastException; the
                // same holds for each fetch case below.
                AppState.alertPlanData.motion = (MotionAlertConfig) msg.obj;
                activity.updateView();
                break;

            // 移动侦测开关设置失败，恢复开关状态
            case 10109:
                // If no config is loaded, only the switch is reverted. Otherwise isEnable 1
                // becomes 0, and any other value becomes 1.
                if (AppState.alertPlanData.motion != null) {
                    if (AppState.alertPlanData.motion.isEnable == 1)
                        AppState.alertPlanData.motion.isEnable = 0;
                    else {
                        AppState.alertPlanData.motion.isEnable = 1;
                    }
                }
                // Inverted from whatever state the toggle shows when the failure arrives; for
                // example, checked becomes unchecked.
                activity.switchToggle.setChecked(!activity.switchToggle.isChecked());
                Toaster.showToast(activity, R.string.set_fail);
                break;


            // Temperature and humidity replies take the same store-then-updateView path as motion.
            case 100464:
                AppState.alertPlanData.temperature = (TemperatureAlertConfig) msg.obj;
                activity.updateView();
                break;

            case 100470:
                AppState.alertPlanData.humidity = (HumidityAlertConfig) msg.obj;
                activity.updateView();
                break;


            // 获取到声音检测配置信息，并显示
            case 100462:
                AppState.alertPlanData.sound = (SoundAlertConfig) msg.obj;
                activity.updateView();
                break;


            // 声音检测开关设置失败，恢复开关状态
            case 100467:
                if (AppState.alertPlanData.sound != null) {
                    if (AppState.alertPlanData.sound.isEnable == 1)
                        AppState.alertPlanData.sound.isEnable = 0;
                    else {
                        AppState.alertPlanData.sound.isEnable = 1;
                    }
                }
                activity.switchToggle.setChecked(!activity.switchToggle.isChecked());
                Toaster.showToast(activity, R.string.set_fail);
                break;

            // 温度检测开关设置失败，恢复开关状态
            case 100469:
                // Same revert as the motion and sound branches, applied to the temperature config.
                if (AppState.alertPlanData.temperature != null) {
                    if (AppState.alertPlanData.temperature.isEnable == 1)
                        AppState.alertPlanData.temperature.isEnable = 0;
                    else {
                        AppState.alertPlanData.temperature.isEnable = 1;
                    }
                }
                activity.switchToggle.setChecked(!activity.switchToggle.isChecked());
                Toaster.showToast(activity, R.string.set_fail);
                break;

            // 湿度检测开关设置失败，恢复开关状态
            case 100473:
                if (AppState.alertPlanData.humidity != null) {
                    if (AppState.alertPlanData.humidity.isEnable == 1)
                        AppState.alertPlanData.humidity.isEnable = 0;
                    else {
                        AppState.alertPlanData.humidity.isEnable = 1;
                    }
                }
                activity.switchToggle.setChecked(!activity.switchToggle.isChecked());
                Toaster.showToast(activity, R.string.set_fail);
                break;

            default:
                break;
        }
        // Passing the message on to Handler adds no behavior, because the base handleMessage does
        // nothing.
        super.handleMessage(msg);
    }

}
