/*
 * Puts the camera's infrared LED into mode 0 with cmd=setInfraLedConfig and reports 10099 on
 * success or 10098 otherwise. run() holds the class lock, so only one instance sends at a time.
 * The reply counts as success only with HTTP 200 and "0" between the result tags. Error codes 110
 * and 111 also send 100320. Every message goes through notifyHandler, which drops it when no
 * handler was given.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SetInfraLedAutoRunnable implements Runnable {

	private String url = "";
	private Handler handler = null;

	public SetInfraLedAutoRunnable(String control_url, Handler h) {
		url = control_url;
		handler = h;
	}

	@Override
	public void run() {
		synchronized (SetInfraLedAutoRunnable.class) {
			request();
		}
	}

	private void request() {
		boolean success = false;

		try {
			String params = "cmd=setInfraLedConfig&mode=0";
			HttpResponse resp = BaiduApi.controlDevice(url, params);
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				byte[] result = EntityUtils.toByteArray(entity);
				if (result != null
						&& resp.getStatusLine().getStatusCode() == 200) {
					String str_result = new String(result);
					if (!TextUtils.isEmpty(str_result)) {
						int start = str_result.indexOf("<result>");
						int end = str_result.indexOf("<\\/result>");
						// Both tags must be present; 8 then skips "<result>" so the substring is
						// just the code, e.g. "0".
						if (start >= 0 && end >= 0) {
							start += 8;
							String result_str = str_result
									.substring(start, end);
							if (result_str.equals("0")) {
								success = true;
							}
						}
					}

					// Checked even after a success, so 100320 can be followed by either final
					// code. A rethrown JSONException reaches the outer catch and ends in 10098.
					if (str_result.contains("error_code")) {
						try {
							JSONObject json = new JSONObject(str_result);
							int errorCode = json.getInt("error_code");
							switch (errorCode) {
							case 111:
							case 110:
								notifyHandler(100320);
								break;
							}
						} catch (JSONException e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("InfraLEDAutoRunnable", "Exception:" + e.getMessage());
		}

		if (success) {
			notifyHandler(10099);
		} else {
			notifyHandler(10098);
		}

	}
	
	/**
	 * Every message from this class passes through here, so a null handler silences all of them
	 * instead of throwing.
	 */
	private void notifyHandler(int msg_what)
	{
		if(handler != null)
			handler.sendEmptyMessage(msg_what);
	}
}
