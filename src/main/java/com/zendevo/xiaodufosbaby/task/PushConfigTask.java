/*
 * Reads a device's push setting through BaiduApi's getPushConfig command and reports it to the
 * handler. On HTTP 200 the XML-like tags decide between 10030, with the enabled state in arg1, and
 * 10031. Other statuses parse the body as JSON and map its error_code to a message. run() holds a
 * class-wide lock, so only one push-config request is in flight across all instances.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备推送配置信息类.
 * 
 */
public class PushConfigTask implements Runnable {
	private String deviceId = null;
	private Handler handler;
	/**
	 * Kept on the instance between runs and written only when an <isEnable> tag is found.
	 */
	private short pushEnabled;

	public PushConfigTask(String deviceId, Handler handler) {
		this.deviceId = deviceId;
		this.handler = handler;
	}

	private void requestPushConfig() {
		HttpResponse response = BaiduApi.controlDevice(deviceId,
				"cmd=getPushConfig");
		if (response != null) {
			int httpStateCode = response.getStatusLine().getStatusCode();
			FosLog.info("GetPushConfigRunnable", "httpStateCode===" + httpStateCode);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// Starts empty so that a failed read still has text. At status 200 it has no
				// <result> tag and gives 10031; at other statuses new JSONObject("") throws and
				// also gives 10031.
				String strResponse = "";
				try {
					byte[] data = EntityUtils.toByteArray(entity);
					if (data != null) {
						strResponse = new String(data);
						FosLog.info("GetPushConfigRunnable", "strResponse===" + strResponse);
					}
				} catch (IOException e) {
					FosLog.error("GetPushConfigRunnable", "IOException：" + e.getMessage());
				}

				int startIndex;
				int endIndex;
				boolean isGetConfigSuccess = false;
				// Only a 200 reply is searched for tags; every other status is treated as a JSON
				// error body.
				if (httpStateCode == HttpStatus.SC_OK) {
					if (((startIndex = strResponse.indexOf("<result>")) >= 0)
							&& ((endIndex = strResponse.indexOf("<\\/result>")) >= 0)) {
						String strResult = strResponse.substring(startIndex + 8,
								endIndex);
						if (strResult.equals("0")) {
							// A result of 0 without an <isEnable> tag leaves the flag false and
							// sends 10031.
							if (((startIndex = strResponse.indexOf("<isEnable>")) >= 0)
									&& ((endIndex = strResponse
											.indexOf("<\\/isEnable>")) >= 0)) {
								isGetConfigSuccess = true;
								String isPushEnable = strResponse.substring(
										startIndex + 10, endIndex);
								// "1" gives 1; any other text, such as "0" or "true", gives 0.
								if (isPushEnable.equals("1")) {
									pushEnabled = 1;
								} else {
									pushEnabled = 0;
								}
							}
						}
					}

					if (isGetConfigSuccess) {
						Message message = new Message();
						message.what = 10030;
						// arg1 carries the 1 or 0 chosen above, widened from short to int.
						message.arg1 = pushEnabled;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(10031);
					}
				} else {
					// If the body is not JSON or has no error_code, 10031 is sent. The same
					// holds when the entity is null.
					try {
						JSONObject jsonobj = new JSONObject(strResponse);
						int nErrorCode;
						if (!jsonobj.isNull("error_code")) {
							nErrorCode = jsonobj.getInt("error_code");
							// 110 and 111 share 100320, 31021 maps to 10003 and 31023 to 10002.
							// 31388 and any other code give 10031. A non-integer error_code makes
							// getInt throw, which also ends as 10031.
							switch (nErrorCode) {
							case 110:
							case 111:
								handler.sendEmptyMessage(100320);
								break;
							case 31021:
								handler.sendEmptyMessage(10003);
								break;
							case 31023:
								handler.sendEmptyMessage(10002);
								break;
							case 31388:
								handler.sendEmptyMessage(10031);
								break;
							default:
								handler.sendEmptyMessage(10031);
								break;
							}
						} else {
							handler.sendEmptyMessage(10031);
						}
					} catch (JSONException e) {
						FosLog.error("GetPushConfigRunnable", "JSONException：" + e.getMessage());
						handler.sendEmptyMessage(10031);
					}
				}
			} else {
				handler.sendEmptyMessage(10031);
			}
		} else {
			handler.sendEmptyMessage(10031);
		}
	}

	@Override
	public void run() {
		// Locking on the class makes a second PushConfigTask wait until the first one's request
		// and messages are done.
		synchronized (PushConfigTask.class) {
			requestPushConfig();
		}
	}
}
