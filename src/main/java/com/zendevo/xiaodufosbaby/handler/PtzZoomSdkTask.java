package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class PtzZoomSdkTask implements Runnable {
	private final CameraInfo2 device;
	private final int zoomValue;
	private final SdkMessageHandler handler;

	PtzZoomSdkTask(CameraInfo2 device, int zoomValue, SdkMessageHandler handler) {
		this.device = device;
		this.zoomValue = zoomValue;
		this.handler = handler;
	}

	@Override
	public void run() {
		int ret = FosSdkJNI.PTZZoom( device.getHandle(), zoomValue, 500);
		// The speed from ptzZoom is posted back as obj, so the receiver knows which zoom command
		// the code belongs to.
		DeviceCommands.postResult(handler, ret, 10097, zoomValue);
	}
}
