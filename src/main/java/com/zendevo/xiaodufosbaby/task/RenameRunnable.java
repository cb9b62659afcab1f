/*
 * Renames a device through BaiduApi.updateDevice and reports the result to a Handler as one
 * Message. On HTTP 200, the device id and description from the reply's JSON are sent with code
 * 100280. Other statuses map the reply's error_code to a failure code, and unreadable JSON, read
 * errors and a null response each get their own code. run holds a class-wide lock, so renames run
 * one at a time across all instances in the process.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 修改摄像头昵称
 *
 */
public class RenameRunnable implements Runnable {

	private String deviceId = "";
	private String description = "";
	private Handler handler = null;

	public RenameRunnable(String deviceId, String description, Handler handler) {
		this.deviceId = deviceId;
		this.description = description;
		this.handler = handler;
	}

	private void sendResult(Message msg) {
		if (this.handler != null) {
			this.handler.sendMessage(msg);
		}
	}

	/**
	 * 修改摄像头昵称
	 */
	private void renameDevice(String deviceId, String description) {

		// A null response means the request itself produced nothing and is reported as 100286.
		HttpResponse response = BaiduApi.updateDevice(deviceId, description);
		if (response != null) {
			HttpEntity resEntity = response.getEntity();
			int httpStateCode = response.getStatusLine().getStatusCode();
			FosLog.info("RenameRunnable", "httpStateCode===" + httpStateCode);
			// One Message per call; each path below sets its what and data and sends it once. When
			// the response has no entity, nothing is sent at all.
			Message message = new Message();
			if (null != resEntity) {
					byte[] res;
					try {
						res = EntityUtils.toByteArray(resEntity);
						String strResponse = new String(res);// 其实就是json数据
						FosLog.info("RenameRunnable", "strResponse===" + strResponse);
						if (null != res) {
							if (httpStateCode == HttpStatus.SC_OK) {
								try {
									JSONObject json = new JSONObject(strResponse);
									// The success bundle uses the values echoed by the server, not
									// the ones passed in; a reply missing either key ends in the
									// 100284 branch.
									String newDescription = json.getString("description");
									String newDeviceId = json.getString("deviceid");
									message.what = 100280;
									Bundle bundle = new Bundle();
									bundle.putString("deviceid", newDeviceId);
									bundle.putString("description", newDescription);
									message.setData(bundle);
									sendResult(message);// 更改昵称成功
								} catch (JSONException e) {
									FosLog.error("RenameRunnable", "JSONException："  + e.getMessage());
									message.what = 100284;
									message
											.setData(createErrorMessageBundle(deviceId));
									sendResult(message);// 更改昵称失败（返回码解析错误）
								}
							} else { // 其他code

								try {
									JSONObject json = new JSONObject(strResponse);
									// A non-200 body without error_code throws here and is
									// reported as 100284. For example, {"error_code":31023}
									// becomes 100281 with the requested device id.
									int errorCode = json.getInt("error_code");
									switch (errorCode) {
										// Baidu token errors
										case 110:
										case 111:
											// Unlike the other cases, the 100320 message carries
											// no bundle.
											message.what = 100320;
											sendResult(message);
											break;
										case 31021:
											message.what = 100282;
											message
													.setData(createErrorMessageBundle(deviceId));
											sendResult(message);
											break;
										case 31023:
											message.what = 100281;
											message
													.setData(createErrorMessageBundle(deviceId));
											sendResult(message);
											break;
										case 31355:
											message.what = 100283;
											message
													.setData(createErrorMessageBundle(deviceId));
											sendResult(message);
											break;
										default :
											message.what = 100285;// 修改失败
											message
													.setData(createErrorMessageBundle(deviceId));
											sendResult(message);
											break;
									}
								} catch (JSONException e) {
									FosLog.error("RenameRunnable", "JSONException："  + e.getMessage());
									message.what = 100284;
									message
											.setData(createErrorMessageBundle(deviceId));
									sendResult(message);// 更改昵称失败（返回码解析错误）
								}
							}
						}
					} catch (IOException e) {
						// A failure to read the body is reported like an unknown error code, as
						// 100285.
						FosLog.error("RenameRunnable", "IOException："  + e.getMessage());
						message.what = 100285;// 修改失败
						message.setData(createErrorMessageBundle(deviceId));
						sendResult(message);// 更改昵称失败
					}
			}
		} else {
			Message message = new Message();
			message.what = 100286;// 更改昵称异常
			message.setData(createErrorMessageBundle(deviceId));
			sendResult(message);// 更改昵称异常
		}
	}

	/**
	 * 构造错误信息（修改设备信息失败）
	 */
	private Bundle createErrorMessageBundle(String deviceid) {
		// Carries the id from the request, so the receiver can tell which device the failure
		// belongs to.
		Bundle bundle = new Bundle();
		bundle.putString("deviceid", deviceid);
		return bundle;
	}

	@Override
	public void run() {
		synchronized (RenameRunnable.class) {
			this.renameDevice(this.deviceId, this.description);
		}
	}
}
