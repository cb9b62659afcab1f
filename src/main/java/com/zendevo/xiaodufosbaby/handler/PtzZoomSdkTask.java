package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class PtzZoomSdkTask implements Runnable {
	private final CameraInfo2 device;
	private final int zoomAction;
	private final SdkMessageHandler handler;

	PtzZoomSdkTask(CameraInfo2 device, int zoomAction, SdkMessageHandler handler) {
		this.device = device;
		this.zoomAction = zoomAction;
		this.handler = handler;
	}

	@Override
	public void run() {
		int ret = FosSdkJNI.PTZZoom( device.getHandle(), zoomAction, 500);
		// The zoom action from ptzZoom is posted back as obj, so the receiver knows which zoom
		// command the code belongs to.
		DeviceCommands.postResult(handler, ret, 10097, zoomAction);
	}
}
