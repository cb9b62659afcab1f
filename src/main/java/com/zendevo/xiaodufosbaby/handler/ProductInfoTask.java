/*
 * Fetches the camera's full product information through the SDK on an executor thread and stores
 * it on the camera only when the call returns 0, then posts under command 10127.
 */
package com.zendevo.xiaodufosbaby.handler;

import com.fos.sdk.FosSdkJNI;
import com.fos.sdk.ProductAllInfo;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

class ProductInfoTask implements Runnable {
	private final CameraInfo2 device;
	private final SdkMessageHandler handler;

	ProductInfoTask(CameraInfo2 device, SdkMessageHandler handler) {
		this.device = device;
		this.handler = handler;
	}

	@Override
	public void run() {
		ProductAllInfo data = new ProductAllInfo();
		int ret = FosSdkJNI.GetProductAllInfo( device.getHandle(), 500, data);
		if(ret == 0){
			device.setProductInfo(data);
		}
		// The ProductAllInfo object is posted even on a nonzero ret, so receivers must check
		// msg.what before reading obj.
		DeviceCommands.postResult(handler, ret, 10127, data);
	}
}
