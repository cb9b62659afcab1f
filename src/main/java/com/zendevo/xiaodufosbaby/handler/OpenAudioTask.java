/*
 * Opens the camera's audio through the SDK on an executor thread and posts the SDK return code as
 * msg.what with command 10011 in arg1.
 */
package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class OpenAudioTask implements Runnable {
	private final CameraInfo2 device;
	private final SdkMessageHandler handler;

	OpenAudioTask(CameraInfo2 device, SdkMessageHandler handler) {
		this.device = device;
		this.handler = handler;
	}

	@Override
	public void run() {
		int ret = FosSdkJNI.OpenAudio( device.getHandle(), 0, 500);
		// obj is a boxed 0 rather than null, so postResult does set msg.obj.
		DeviceCommands.postResult(handler, ret, 10011, 0);
	}
}
