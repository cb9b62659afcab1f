/*
 * Closes the camera's audio through the SDK on an executor thread, then posts the SDK return code
 * as msg.what with command 10012 in arg1.
 */
package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class CloseAudioTask implements Runnable {
	private final CameraInfo2 device;
	private final SdkMessageHandler handler;

	CloseAudioTask(CameraInfo2 device, SdkMessageHandler handler) {
		this.device = device;
		this.handler = handler;
	}

	@Override
	public void run() {
		int ret = FosSdkJNI.CloseAudio( device.getHandle(), 500);
		DeviceCommands.postResult(handler, ret, 10012, null);
	}
}
