/*
 * Polls for the camera whose UID is held in the activity's deviceInfo and copies the found node's
 * UID, IP, port and media port into that same shared object. It always ends by posting 100483, and
 * SoftApHandler treats a non-empty IP as the sign of success.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.SystemClock;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;

/**
 * ipc发现
 * 按UID搜索IPC节点，找到后填入设备信息
 */

class IpcDiscoveryTask implements Runnable {
    final IPCAdd_SoftAP_WiFi activity;

    IpcDiscoveryTask(IPCAdd_SoftAP_WiFi activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // There are at most 30 lookups, 1 s apart, so the search gives up after roughly 30 s.
        for(int i=0; i<30; i++) {
            FosDiscovery_Node node = DeviceUtils.findNodeByUid(activity.deviceInfo.getUuid());
            if (node != null) {
                activity.deviceInfo.setUuid(node.uid);
                activity.deviceInfo.setIp(node.ip);
                activity.deviceInfo.setPort(node.port);
                activity.deviceInfo.setRtspPort(node.mediaPort);
                activity.deviceInfo.setUsername("admin");
                activity.deviceInfo.setPassword("");
                break;
            }
            SystemClock.sleep(1000);
        }
        activity.handler.sendEmptyMessage(100483);
    }
}
