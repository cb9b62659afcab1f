/*
 * Closes the camera's video through the SDK on an executor thread, then posts the SDK return code
 * as msg.what with command 10010 in arg1.
 */
package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class CloseVideoTask implements Runnable {
	private final CameraInfo2 device;
	private final SdkMessageHandler handler;

	CloseVideoTask(CameraInfo2 device, SdkMessageHandler handler) {
		this.device = device;
		this.handler = handler;
	}

	@Override
	public void run() {
		int ret = FosSdkJNI.CloseVideo( device.getHandle(), 500);
		DeviceCommands.postResult(handler, ret, 10010, null);
	}
}
