/*
 * Joins the phone to the SoftAP network in scanResult, then waits until the phone reports being
 * connected to activity.softApSsid. Exactly one message reaches the activity's handler. It posts
 * 1003 on success, which SoftApHandler follows with the camera search. It posts 1004 on a null
 * scan result, a refused connect call or a timeout.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.net.wifi.ScanResult;
import android.os.SystemClock;

import com.zendevo.xiaodufosbaby.net.WifiUtils;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 连接到SoftAP Wi-Fi
 */
class SoftApConnectTask implements Runnable {
    final IPCAdd_SoftAP_WiFi activity;
    /**
     * This is the network to join. A null value is reported as failure 1004 without any connect
     * attempt.
     */
    private final ScanResult scanResult;

    SoftApConnectTask(IPCAdd_SoftAP_WiFi activity, ScanResult scanResult) {
        this.activity = activity;
        this.scanResult = scanResult;
    }

    @Override
    public void run() {
        if (scanResult != null) {
            boolean connectResult = WifiUtils.connectToScanResult(activity, scanResult,    "", false);
            if (connectResult) {
                boolean connectedTo = false;
                // The wait uses wall-clock time and checks once a second before sleeping. The
                // deadline is tested after each sleep, so with no connection the checks run at
                // about 0 to 9 s and the loop stops at 10 s.
                final long timeBegin = System.currentTimeMillis();
                long timeEnd;

                // 等待连接上新的SSID
                while (!connectedTo) {
                    connectedTo = WifiUtils.isConnectedTo(activity, activity.softApSsid);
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
                    activity.handler.sendEmptyMessage(1003);
                } else {
                    activity.handler.sendEmptyMessage(1004);
                }
            } else {
                FosLog.error("IPCAdd_SoftAP_WiFi", "连接SoftAP的操作失败。");
                activity.handler.sendEmptyMessage(1004);
            }
        } else {
            FosLog.error("IPCAdd_SoftAP_WiFi", "SoftAP Wi-Fi为空。");
            activity.handler.sendEmptyMessage(1004);
        }
    }
}
