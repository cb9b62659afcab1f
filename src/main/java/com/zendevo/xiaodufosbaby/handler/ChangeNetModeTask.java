/*
 * Runs on the shared executor from DeviceCommands.changeNetMode, asks the SDK to switch the
 * camera's network mode and posts the SDK return code to the handler with command 10192 in arg1.
 */
package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class ChangeNetModeTask implements Runnable {
	private final CameraInfo2 device;
	private final int netMode;
	private final SdkMessageHandler handler;

	ChangeNetModeTask(CameraInfo2 device, int netMode, SdkMessageHandler handler) {
		this.device = device;
		this.netMode = netMode;
		this.handler = handler;
	}

	@Override
	public void run() {
		int ret = FosSdkJNI.ChangeNetMode(device.getHandle(), 500, netMode);
		DeviceCommands.postResult(handler, ret, 10192, null);
	}
}
