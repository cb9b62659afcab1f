/*
 * Sends a setPushConfig command carrying the given isEnable flag to a camera through
 * BaiduApi.controlDevice and reports the outcome to a Handler as an empty message. run holds the
 * class lock, so requests from different instances run one at a time. On HTTP 200 the body's
 * result tag decides success or failure. On other statuses the body is read as JSON and its
 * error_code picks the message. A missing response sends the failure message.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

//推送消息配置，开启或关闭推送
public class PushConfigRunnable implements Runnable {

	private CameraInfo2 device = null;
	private int isEnable = 0;
	private Handler handler = null;

	public PushConfigRunnable(CameraInfo2 device, int isEnable, Handler handler) {
		this.device = device;
		this.isEnable = isEnable;
		this.handler = handler;
	}

	private void setPushConfig() {
		String controlParam = "cmd=setPushConfig&" + "isEnable="+ isEnable +"&pushServer=1";

		HttpResponse httpResponse = BaiduApi.controlDevice(device.getUuid(),
				controlParam);
		// Stays empty if reading the entity fails, so a 200 reply with an unreadable body falls
		// through to the failure message.
		String strResponse = "";
		if (httpResponse != null) {
			// response status
			int httpStateCode = httpResponse.getStatusLine().getStatusCode();
			FosLog.info("PushMessageOperateRunnable", "httpStateCode===" + httpStateCode);
			// response body
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				try {
					byte[] responseArray = EntityUtils.toByteArray(entity);
					if (responseArray != null) {
						strResponse = new String(responseArray);
						FosLog.info("PushMessageOperateRunnable", "strResponse===" + strResponse);
					}
				} catch (IOException e) {
					FosLog.error("PushMessageOperateRunnable",
							"IOException：" + e.getMessage());
				}
				if (httpStateCode == HttpStatus.SC_OK) {
					boolean result = false;
					// The closing tag is matched in its JSON-escaped form <\/result>. Only an
					// exact "0" between the tags counts as success: <result>0<\/result> sends
					// 10034, while a missing tag or any other value sends 10035.
					int start = strResponse.indexOf("<result>");
					int end = strResponse.indexOf("<\\/result>");
					if (start >= 0 && end >= 0) {
						String resultStr = strResponse.substring(start + "<result>".length(), end);
						if (resultStr.equals("0")) {
							result = true;
						}
					}
					if (result) {
						// message : setPushConfig success.
						handler.sendEmptyMessage(10034);
					} else {
						// message : setPushConfig fail.
						handler.sendEmptyMessage(10035);
					}
				} else {
					try {
						// Codes 110 and 111 share one message, and 31021 and 31023 each get their
						// own. Any other code, a body without error_code, or invalid JSON sends
						// 10035.
						JSONObject jsonObject = new JSONObject(strResponse);
						if (!jsonObject.isNull("error_code")) {
							int errorCode = jsonObject.getInt("error_code");
							switch (errorCode) {
							case 110:
							case 111:
								handler.sendEmptyMessage(100320);
								break;
							case 31388:
								// message : setPushConfig fail.
								handler.sendEmptyMessage(10035);
								break;
							case 31021:
								handler.sendEmptyMessage(10003);
								break;
							case 31023:
								handler.sendEmptyMessage(10002);
								break;
							default:
								// message : setPushConfig fail.
								handler.sendEmptyMessage(10035);
								break;
							}
						} else {
							// message : setPushConfig fail.
							handler.sendEmptyMessage(10035);
						}
					} catch (JSONException e) {
						FosLog.error("PushMessageOperateRunnable", "JSONException：" + e.getMessage());
						// message : setPushConfig fail.
						handler.sendEmptyMessage(10035);
					}
				}
			}
		} else {
			// message : setPushConfig fail.
			handler.sendEmptyMessage(10035);
		}
	}

	@Override
	public void run() {
		synchronized (PushConfigRunnable.class) {
			setPushConfig();
		}
	}

}
