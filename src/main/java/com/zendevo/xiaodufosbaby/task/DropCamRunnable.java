/*
 * Removes a device through BaiduApi.dropDevice and reports the result as an empty handler message:
 * 10026 on HTTP 200, a mapped code for some JSON error_code values, and 10027 otherwise. Without a
 * handler the request is still sent but nothing is reported.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

public class DropCamRunnable implements Runnable {

	private Handler handler = null;
	private String deviceId = null;

	public DropCamRunnable(String deviceId, Handler handler) {

		this.deviceId = deviceId;
		this.handler = handler;
	}

	@Override
	public void run() {

		// Locking the class object lets only one removal run at a time across all instances.
		synchronized (DropCamRunnable.class) {
			dropCamera();
		}
	}

	private void dropCamera() {

		HttpResponse httpResponse = BaiduApi.dropDevice(deviceId);

		if (handler != null) {
			if (httpResponse != null) {
				int httpStateCode = httpResponse.getStatusLine().getStatusCode();
				FosLog.info("DropCamRunnable", "httpStateCode===" + httpStateCode);
				if (httpStateCode == HttpStatus.SC_OK) {
					handler.sendEmptyMessage(10026);
				} else {
					try {
						// A body that cannot be read or parsed, or that lacks error_code, lands in
						// the catch and sends 10027.
						byte[] bytes = EntityUtils.toByteArray(httpResponse.getEntity());
						String strResponse = new String(bytes);
						FosLog.info("DropCamRunnable", "strResponse===" + strResponse);
						JSONObject jObject = new JSONObject(strResponse);
						switch (jObject.getInt("error_code")) {
						case 110:
						case 111:
							handler.sendEmptyMessage(100320);
							break;
						// 31021, 31023 and 31367 return right after sending their own code.
						case 31021:
							handler.sendEmptyMessage(10003);
							return;
						case 31023:
							handler.sendEmptyMessage(10002);
							return;
						case 31367:
							handler.sendEmptyMessage(10012);
							return;
						default:
							break;
						}
						// network failures and unknown codes also report the removal as failed
						handler.sendEmptyMessage(10027);
					} catch (Exception e) {
						FosLog.error("DropCamRunnable", "Exception：" + e.getMessage());
						handler.sendEmptyMessage(10027);
					}
				}
			} else {

				handler.sendEmptyMessage(10027);
			}
		}
	}

}
