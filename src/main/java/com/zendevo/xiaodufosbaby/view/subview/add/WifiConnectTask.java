/*
 * Moves the phone onto the network named in AppState.ssid, then polls once a second until the
 * phone reports that network as connected. It posts 1005, which opens the progress screen, on
 * success. It posts 1006 on a refused connect call or once 10 s pass without connecting.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.SystemClock;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.net.WifiUtils;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 连接到目标Wi-Fi
 */
class WifiConnectTask implements Runnable {
    WifiConnectTask(IPCAdd_SoftAP_WiFi activity){
        this.activity = activity;
    }

    final IPCAdd_SoftAP_WiFi activity;

    @Override
    public void run() {
        // The counter is static, so every activity instance shares it, and it grows by one on
        // every run whether or not the connection works.
        IPCAdd_SoftAP_WiFi.retryCount++;

        String ssid = AppState.ssid;
        String password = "";
        int secure = 0;

        boolean connectResult = WifiUtils.connectWithSecurity(activity, ssid, password, secure, false, false);
        if (connectResult) {
            boolean connectedTo = false;
            final long timeBegin = System.currentTimeMillis();
            long timeEnd;

            // 等待连接上新的SSID
            while (!connectedTo) {
                connectedTo = WifiUtils.isConnectedTo(activity, AppState.ssid);
                if (connectedTo) {
                    break;
                } else {
                    SystemClock.sleep(1 * 1000);
                    timeEnd = System.currentTimeMillis();
                    if (timeEnd - timeBegin >= 10 * 1000) {
                        break;
                    }
                }
            }
            if (connectedTo) {
                activity.handler.sendEmptyMessage(1005);
            } else {
                activity.handler.sendEmptyMessage(1006);
            }
        } else {
            FosLog.error("IPCAdd_SoftAP_WiFi", "连接Wi-Fi的操作失败。");
            activity.handler.sendEmptyMessage(1006);
        }
    }
}
