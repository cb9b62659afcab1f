/*
 * Fetches device information through the SDK on an executor thread and stores it on the camera
 * only when the call returns 0, then posts the result under command 10126.
 */
package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.DevInfo;
import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class DevInfoTask implements Runnable {
	private final CameraInfo2 device;
	private final SdkMessageHandler handler;

	DevInfoTask(CameraInfo2 device, SdkMessageHandler handler) {
		this.device = device;
		this.handler = handler;
	}

	@Override
	public void run() {
		DevInfo data = new DevInfo();
		int ret = FosSdkJNI.GetDevInfo(device.getHandle(), 500, data);
		if(ret == 0){
			device.setDevInfo(data);
		}
		// The DevInfo object is posted even when ret is nonzero, so receivers must check msg.what
		// before trusting obj.
		DeviceCommands.postResult(handler, ret, 10126, data);
	}
}
