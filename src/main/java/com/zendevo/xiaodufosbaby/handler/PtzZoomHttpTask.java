/*
 * Sends a zoom command for the camera over HTTP through BaiduApi.controlDevice, keyed by the
 * camera's uuid, and only logs the outcome; unlike the SDK tasks it holds no handler and posts no
 * message.
 */
package com.zendevo.xiaodufosbaby.handler;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

class PtzZoomHttpTask implements Runnable {
	private final int action;
	private final CameraInfo2 device;

	PtzZoomHttpTask(int action, CameraInfo2 device) {
		this.action = action;
		this.device = device;
	}

	@Override
	public void run() {
		// Any action other than 0, 1 or 2 keeps this default, so an unknown value stops zooming.
		String res = "cmd=zoomStop";
		switch (action){
			case 0:
				res = "cmd=zoomIn";
				break;
			case 1:
				res = "cmd=zoomOut";
				break;
			case 2:
				res = "cmd=zoomStop";
				break;
			default:
				break;
		}

		try {
			HttpResponse response = BaiduApi.controlDevice(device.getUuid(), res);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				// The body is read before the status check so it can be logged on a 200; any other
				// status logs only the code.
				byte[] respJson = EntityUtils.toByteArray(entity);
				if(respJson != null){
					int responseCode = response.getStatusLine().getStatusCode();
					if(responseCode == HttpStatus.SC_OK){
						FosLog.debug("PTZZoom", new String(respJson));
					}else{
						FosLog.error("PTZZoom", responseCode + "");
					}
				}
			}
		} catch (IOException e) {
			// I/O failures are printed and swallowed, so the caller gets no signal.
			e.printStackTrace();
		}

	}
}
