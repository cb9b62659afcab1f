/*
 * Looks up the current camera by uuid in LAN discovery up to three times, 300 ms apart. When
 * found, it copies the node's ip, port and media port onto the camera and sets state 1. Message
 * 100483 goes to cameraHandler whether or not the node was found, so the handler learns only that
 * the lookup has finished.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.SystemClock;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;

class NodeInfoFetcher implements Runnable {
    final MyCameraDetailActivity activity;

    NodeInfoFetcher(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        for (int i = 0; i < 3; i++) {
            FosDiscovery_Node dev = DeviceUtils.findNodeByUid(AppSession.currentCamera.getUuid());
            if (dev != null) {
                AppSession.currentCamera.setIp(dev.ip);
                AppSession.currentCamera.setPort(dev.port);
                AppSession.currentCamera.setRtspPort(dev.mediaPort);
                AppSession.currentCamera.setState(1);
                break;
            } else {
                // Also sleeps after the third miss, so the worst case is three sleeps, about 900
                // ms, before the message is sent.
                SystemClock.sleep(300);
            }
        }
        this.activity.cameraHandler.sendEmptyMessage(100483);
    }
}
