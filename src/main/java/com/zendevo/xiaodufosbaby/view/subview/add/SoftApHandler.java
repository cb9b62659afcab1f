/*
 * Drives the SoftAP add flow on this Handler's thread, turning codes posted by the background
 * tasks into UI steps. Code 1000 leads to connecting to the SoftAP, 1003 to the camera search,
 * 100483 to login and 1005 to the progress screen. Codes 1001, 1004 and 1006 end the wait with a
 * reminder.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SoftAP模式下
 * 处理异步消息
 */
class SoftApHandler extends Handler{
    SoftApHandler(IPCAdd_SoftAP_WiFi activity){
        this.activity = activity;
    }

    final IPCAdd_SoftAP_WiFi activity;

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000://找到SoftAP Wi-Fi后切换手机Wi-Fi
                // A 1000 without a ScanResult payload just closes the wait and shows no reminder.
                if (msg.obj != null) {
                    activity.showWaiting("正在切换手机Wi-Fi...", false);
                    ScanResult result = (ScanResult) msg.obj;
                    activity.connectToSoftAp(result);
                } else {
                    activity.dismissWaiting();
                }
                break;
            case 1003://已连上SoftAP，开始搜索IPC
                activity.showWaiting("正在搜索IPC...", false);
                activity.searchCamera();
                break;
            case 1001://WiFi没找到softap
                activity.dismissWaiting();
                activity.showReminder("没有搜索到SoftAP Wi-Fi，请确认开启了SoftAP模式后重试。");
                break;
            case 1004://返回的WiFi未连接上去
                activity.dismissWaiting();
                activity.showReminder(
                        "连接\"" + activity.softApSsid + "\"失败，您可以在设置界面中手动切换Wi-Fi到"+activity.softApSsid);
                break;
            case 1005://进入下一步添加IPC
                activity.dismissWaiting();
                // The IPC uid and name come from AppState.ipcUid and ipcName as
                // they are now, not from deviceInfo.
                Map<String, String> values = new HashMap<>();
                values.put("actionkey", "IPCAdd_SoftAP");
                values.put("ipc_uid", AppState.ipcUid);
                values.put("ipc_name", AppState.ipcName);
                SystemUtil.startActivityWithExtras(activity, IPCAdd_Progress.class, true, values);
                break;
            case 1006:
                activity.dismissWaiting();
                // This reminder names AppState.ssid, the network WifiConnectTask tried to join,
                // while 1004 names the SoftAP network.
                activity.showReminder("连接\""+ AppState.ssid+"\"失败，您可以在设置界面中手动切换Wi-Fi到"+AppState.ssid);
                break;
            case 100500:
                // arg1 carries the result code, and this handler passes it on to handleResult
                // without inspecting it.
                activity.handleResult(msg.arg1);
                break;
            case 100483:
                // IpcDiscoveryTask posts 100483 whether or not it found the camera, so an empty IP
                // in deviceInfo is the only sign that the search failed.
                if (!TextUtils.isEmpty(activity.deviceInfo.getIp())) {
                    activity.showWaiting("正在登录IPC...", false);
                    activity.startLogin();
                } else {
                    activity.dismissWaiting();
                    activity.showReminder("搜索ipc失败，请确认手机Wi-Fi连接上了\""+activity.softApSsid+"\"。");
                }
                break;
        }
    }
}
