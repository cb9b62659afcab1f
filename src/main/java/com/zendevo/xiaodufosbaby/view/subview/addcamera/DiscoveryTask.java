/*
 * Background runnable that runs LAN discovery, converts each found node to a DevInfo in the
 * fragment's devices array, and then signals the handler. When nothing is found, devices becomes a
 * one-element array whose only entry is null.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import com.fos.sdk.FosDiscovery_Node;
import com.fos.sdk.FosSdkJNI;
import com.jallevan.sdk.DevInfo;

class DiscoveryTask  implements Runnable {
	final IPCameraConnFragment owner;
	
	DiscoveryTask(IPCameraConnFragment parent){
		owner = parent;
	}

	@Override
	public void run() {
		owner.devices = null;
		FosDiscovery_Node fosNodes[] = FosSdkJNI.Discovery(-1, 500);
		if (fosNodes != null && fosNodes.length > 0) {
			owner.devices = new DevInfo[fosNodes.length];
			for (int j = 0; j < fosNodes.length; j++) {
				owner.devices[j] = DevInfo.fromDiscoveryNode(fosNodes[j]);
			}

		} else {
			owner.devices = new DevInfo[1];
		}
		if (owner.handler != null) {
			owner.handler.sendEmptyMessage(10025);
		} else {
			owner.handler.sendEmptyMessage(99999);
		}
	}
}
