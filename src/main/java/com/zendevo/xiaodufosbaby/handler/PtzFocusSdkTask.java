/*
 * Sends a focus step through the SDK on an executor thread and posts the SDK return code as
 * msg.what with command 10112 in arg1.
 */
package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class PtzFocusSdkTask implements Runnable {
	private final CameraInfo2 device;
	private final int focusValue;
	private final SdkMessageHandler handler;

	PtzFocusSdkTask(CameraInfo2 device, int focusValue, SdkMessageHandler handler) {
		this.device = device;
		this.focusValue = focusValue;
		this.handler = handler;
	}

	@Override
	public void run() {
		int ret = FosSdkJNI.PTZFocus( device.getHandle(), focusValue, 500);
		// focusValue is posted as obj so the receiver knows which focus command the code belongs
		// to.
		DeviceCommands.postResult(handler, ret, 10112, focusValue);
	}
}
