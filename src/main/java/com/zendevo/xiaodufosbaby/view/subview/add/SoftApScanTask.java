/*
 * Turns Wi-Fi on if needed, then rereads the scan list every second for up to 30 s, matching each
 * lowercased SSID against activity.ssidPattern. The first match is posted as 1000 with the
 * ScanResult in obj. No match, or an empty softApSsid, posts 1001 instead.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.net.wifi.ScanResult;
import android.os.Message;
import android.os.SystemClock;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.net.WifiUtils;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.util.List;
import java.util.Locale;

/**
 * 查找SSID匹配的SoftAP Wi-Fi
 */
class SoftApScanTask implements Runnable {

    SoftApScanTask(IPCAdd_SoftAP_WiFi activity) {
        this.activity = activity;
    }

    final IPCAdd_SoftAP_WiFi activity;

    @Override
    public void run() {
        if (!WifiUtils.isWifiEnabled(activity)) {
            WifiUtils.setWifiEnabled(activity, true);
        }

        String ssid = activity.softApSsid;
        if (!ssid.equals("")) {
            ScanResult find = null;
            final long timeBegin = System.currentTimeMillis();
            long timeEnd;
            while (true) {
                List<ScanResult> arrayList = WifiUtils.getScanResults(activity);
                for (ScanResult scanResult : arrayList) {
                    // Only the SSID is lowercased, using Locale.US. String.matches needs the whole
                    // name to fit, so ssidPattern must cover the full SSID in lowercase.
                    String s = scanResult.SSID.toLowerCase(Locale.US);
                    if (s.matches(activity.ssidPattern)) {
                        find = scanResult;
                        break;
                    }
                }
                if (find != null) {
                    break;
                } else {
                    // The deadline is checked after each sleep, so a run with no match makes about
                    // 30 passes over the scan list before posting 1001.
                    SystemClock.sleep(1 * 1000);

                    timeEnd = System.currentTimeMillis();
                    if (timeEnd - timeBegin >= 30 * 1000) {
                        break;
                    }
                }
            }

            if (find != null) {
                Message msg = Message.obtain();
                msg.what = 1000;
                msg.obj = find;
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(1001);
            }
        } else {
            FosLog.error("IPCAdd_SoftAP_WiFi", "SoftAP ssid为空。uid=" + AppState.ipcUid);
            activity.handler.sendEmptyMessage(1001);
        }
    }
}
