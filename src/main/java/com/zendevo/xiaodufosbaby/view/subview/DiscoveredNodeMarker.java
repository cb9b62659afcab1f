/*
 * Runs a LAN discovery and sets state 1 on each cached camera in AppSession.cameraList whose uuid
 * matches a discovered node's uid. A null or empty discovery result changes nothing. Cameras that
 * were not found keep whatever state they had.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class DiscoveredNodeMarker implements Runnable {
    final MyCameraFragment owner;

    DiscoveredNodeMarker(MyCameraFragment owner) {
        this.owner = owner;
    }

    public void run() {
        // Mark every cached camera that was found by LAN discovery
        FosDiscovery_Node[] nodes = DeviceUtils.discoverNodes();
        if (nodes != null && nodes.length > 0) {
            for (int i = 0; i < nodes.length; i++) {
                for (int j = 0; j < AppSession.cameraList.size(); j++) {
                    // Each node marks at most the first matching camera. A node with an empty uid
                    // never marks anything.
                    if (nodes[i].uid.equals(((CameraInfo2) AppSession.cameraList.get(j)).getUuid()) && !nodes[i].uid.equals("")) {
                        ((CameraInfo2) AppSession.cameraList.get(j)).setState(1);
                        break;
                    }
                }
            }
        }
    }
}
