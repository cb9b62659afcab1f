/*
 * Changes a camera user's password through BaiduApi.controlDevice on the calling thread and
 * reports the outcome as an empty message code on the handler. A 200 response is read as text, and
 * the value inside its result tag decides the code. Other statuses are parsed as JSON and mapped
 * by error_code. A failure to build the request or to read the body sends 10029.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

public class ChangePasswordRunnable implements Runnable {

	private Handler handler = null;
	private String userName = null;
	private String oldPassword = null;
	private String newPassword = null;
	private String deviceId = null;


	public ChangePasswordRunnable(String deviceId, String userName, String oldPassword,
			String newPassword, Handler handler) {

		this.deviceId = deviceId;
		this.userName = userName;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.handler = handler;
	}

	@Override
	public void run() {

		// The lock is this instance, so it only keeps the same runnable from running twice at
		// once, not separate change requests.
		synchronized (this) {
			changePassword();
		}

	}

	private void changePassword() {

		HttpResponse httpResponse = null;
		try {
			// Command with UTF-8 URL-encoded values. usr and pwd repeat the user name and the
			// old password as the request credentials.
			httpResponse = BaiduApi.controlDevice(deviceId, "cmd=changePassword" + "&usrName="
					+ URLEncoder.encode(userName, "UTF-8") + "&oldPwd="
					+ URLEncoder.encode(oldPassword, "UTF-8") + "&newPwd="
					+ URLEncoder.encode(newPassword, "UTF-8") + "&usr="
					+ URLEncoder.encode(userName, "UTF-8") + "&pwd="
					+ URLEncoder.encode(oldPassword, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// A null response, including one left null by an encoding error, sends 10029.
		if (httpResponse != null) {
			int httpStateCode = httpResponse.getStatusLine().getStatusCode();
			FosLog.info("ChangePwdRunnable", "httpStateCode===" + httpStateCode);
			HttpEntity httpEntity = httpResponse.getEntity();
			// A response without an entity sends no message.
			if (httpEntity != null) {
				String strResponse = "";
				try {

					byte[] bytes = EntityUtils.toByteArray(httpEntity);
					if (bytes != null) {
						strResponse = new String(bytes);
						FosLog.info("ChangePwdRunnable", "strResponse===" + strResponse);
					}

				} catch (IOException e) {
					FosLog.error("ChangePwdRunnable", "IOException：" + e.getMessage());
					handler.sendEmptyMessage(10029);
					return;
				}

				if (httpStateCode == HttpStatus.SC_OK) {
					int startIndex = strResponse.indexOf("<result>");
					// Searches for the closing tag written with a backslash before its slash.
					int endIndex = strResponse.indexOf("<\\/result>");
					// When either tag is missing, no message is sent.
					if(startIndex < 0 || endIndex < 0) {
						return;
					}
					// Skips the 8 characters of "<result>", so "<result>-2" followed by the
					// closing tag yields "-2" and sends 10062; "0" sends 10028 and any other value
					// 10029.
					startIndex+=8;
					String result = strResponse.substring(startIndex, endIndex);
					if(result.equals("0")) {
						handler.sendEmptyMessage(10028);
					}else {
						
						if(result.equals("-2")) {
							handler.sendEmptyMessage(10062);
						}else {
							handler.sendEmptyMessage(10029);
						}
						
					}
					
				} else {
					// Non-200 bodies are read as JSON. With no error_code, or with unparseable
					// JSON, 10029 is sent.
					try {
						JSONObject jObject = new JSONObject(strResponse);

						if (!jObject.isNull("error_code")) {
							// 110 and 111 share one code; 31021 and 31023 each have their own, and
							// other codes send 10029.
							switch (jObject.getInt("error_code")) {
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

							default:
								handler.sendEmptyMessage(10029);
								break;
							}
						} else {
							handler.sendEmptyMessage(10029);
						}
					} catch (JSONException e) {
						FosLog.error("ChangePwdRunnable", "JSONException：" + e.getMessage());
						handler.sendEmptyMessage(10029);
					}
				}
			}
		} else {

			handler.sendEmptyMessage(10029);
		}
	}
}
