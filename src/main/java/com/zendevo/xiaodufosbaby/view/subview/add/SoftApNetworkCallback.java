/*
 * Receives camera command results for the SoftAP flow and chains them. A successful Wi-Fi setting
 * sends changeNetMode with mode 2, and a successful mode change moves the phone back to its own
 * Wi-Fi. Either failure ends the wait with a reminder so the user can retry.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Message;

import com.zendevo.xiaodufosbaby.handler.DeviceCommands;
import com.zendevo.xiaodufosbaby.handler.MessageHandler;

/**
 * SoftAP添加流程
 * 网络请求回调
 */
class SoftApNetworkCallback extends MessageHandler{

    SoftApNetworkCallback(IPCAdd_SoftAP_WiFi activity){
        this.activity = activity;
    }

    final IPCAdd_SoftAP_WiFi activity;

    @Override
    public void onChangeNetModeSuccess(Message msg) { //摄像机网络模式切换成功
        activity.showWaiting("正在切换手机Wi-Fi...", false);
        activity.switchToPhoneWifi();
    }

    @Override
    public void onChangeNetModeFailed(Message msg) {
        activity.dismissWaiting();
        activity.showReminder("摄像机的网络模式切换失败，请重试。");
    }

    @Override
    public void onSetWifiSuccess(Message msg) {
        activity.showWaiting("正在切换IPC的网络模式...", false);
        DeviceCommands.changeNetMode(activity.connector, activity.deviceInfo, 2);
    }

    @Override
    public void onSetWifiFailed(Message msg) {
        activity.dismissWaiting();
        activity.showReminder("摄像机的Wi-Fi设置失败，请重试。");
    }
}
