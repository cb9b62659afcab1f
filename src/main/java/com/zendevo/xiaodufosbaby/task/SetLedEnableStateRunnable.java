/*
 * Turns a device's LED setting on or off through a setLedEnableState command and reports to a
 * Handler. It sends 100522 when the reply carries result 0 and 100523 otherwise, with 100320 sent
 * first for error_code 110 or 111 in the reply. run locks on the instance itself, so it only keeps
 * two runs of the same object apart; separate instances may run at once.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

public class SetLedEnableStateRunnable implements Runnable {

	private String deviceId;
	/**
	 * Appended as a decimal number; for example, 1 gives isEnable=1.
	 */
	private short enable;
	private Handler handler;

	public SetLedEnableStateRunnable(String deviceId, short enable, Handler handler) {
		this.deviceId = deviceId;
		this.enable = enable;
		this.handler = handler;
	}

	/**
	 * 透传设置夜视灯设置
	 */
	private void setLedEnable() {
		boolean ret = false;
		try {
			String cmd = "cmd=setLedEnableState&isEnable=" + this.enable;
			HttpResponse response = BaiduApi.controlDevice(this.deviceId, cmd);
			// A null response throws here and ends as 100523 through the catch below.
			HttpEntity resEntity = response.getEntity();
			byte[] res = null;
			if (null != resEntity) {
				res = EntityUtils.toByteArray(resEntity);
				if (null != res) {
					int httpStateCode = response.getStatusLine().getStatusCode();
					FosLog.info("SetLedEnableStateRunnable", "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {
						String strResponse = new String(res);
						FosLog.info("SetLedEnableStateRunnable", "strResponse===" + strResponse);
						if (!TextUtils.isEmpty(strResponse)) {
							int begin = strResponse.indexOf("<result>");
							// The text between <result> and the backslash-escaped end tag must be
							// exactly "0"; a value such as "-1", or a missing tag, leaves ret
							// false.
							int end = strResponse.indexOf("<\\/result>");
							if (begin >= 0 && end >= 0) {
								String cgiResult = strResponse.substring(begin + "<result>".length(), end); // 返回码
								if (cgiResult.equals("0")) {
									// 接收请求设备成功,但不代表命令执行成功
									ret = true;
								}
							}
						}
						if (strResponse.contains("error_code")) {
							try {
								JSONObject json = new JSONObject(strResponse);
								int errorCode = json.getInt("error_code");
								switch (errorCode) {
									// Baidu token errors
									case 110:
									case 111:
										this.handler.sendEmptyMessage(100320);
										break;
								}
							} catch (JSONException e) {
								// Rethrown into the outer catch, which logs it; the final result
								// message is still sent.
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("SetLedEnableStateRunnable", "Exception:" + e.getMessage());
		}

		if (ret) {
			this.handler.sendEmptyMessage(100522);
		} else {
			this.handler.sendEmptyMessage(100523);
		}
	}

	@Override
	public void run() {
		synchronized (this) {
			this.setLedEnable();
		}
	}
}
