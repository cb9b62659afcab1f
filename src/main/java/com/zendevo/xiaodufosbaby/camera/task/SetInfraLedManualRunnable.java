/*
 * Switches the infrared LED to mode 1 and then, depending on cmdType, opens or closes it in a
 * second request. run() holds the class lock around the whole chain, so no other instance can
 * interleave its requests. requestInfraLed sends setInfraLedConfig with mode=1; on failure the
 * handler gets 10096 and the second step never runs. With cmdType -1 the chain stops there with
 * 10097. Otherwise setInfraLedMode sends openInfraLed or closeInfraLed and answers 10122 or 10123,
 * with cmdType stored under "cgicmdtype" in the message bundle. Error codes 110 and 111 send
 * 100320 at either step.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动设置红外启动模式
 */
public class SetInfraLedManualRunnable implements Runnable {

	private String url = "";
	private Handler handler = null;
	/**
	 * Chooses the second step: 2 opens the LED, -1 skips it, and 3 or any other value closes it.
	 */
	private int cmdType = 3;

	/**
	 * 手动设置红外启动模式
	 */
	public SetInfraLedManualRunnable(String control_url, int command_type, Handler h) {
		url = control_url;
		cmdType = command_type;
		handler = h;
	}

	@Override
	public void run() {
		synchronized (SetInfraLedManualRunnable.class) {
			requestInfraLed();
		}

	}

	/**
	 * 设置红外灯，成功后调用设置红外灯模式
	 */
	private void requestInfraLed() {
		boolean success = false;

		try {
			String params = "cmd=setInfraLedConfig&mode=1";
			HttpResponse resp = BaiduApi.controlDevice(url, params);
			HttpEntity entity = resp.getEntity();
			if (entity != null) {
				byte[] result = EntityUtils.toByteArray(entity);
				if (result != null && resp.getStatusLine().getStatusCode() == 200) {
					String str_result = new String(result);
					if (!TextUtils.isEmpty(str_result)) {
						int start = str_result.indexOf("<result>");
						int end = str_result.indexOf("<\\/result>");
						if (start >= 0 && end >= 0) {
							start += 8;
							String result_str = str_result.substring(start, end);
							if (result_str.equals("0")) {
								success = true;
							}
						}
					}

					// An error reply here can send 100320 before 10096. A rethrown JSONException
					// is caught by the outer catch and counts as failure.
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
			FosLog.error("InfraLEDManualRunnable", "Exception:" + e.getMessage());
		}

		if (success) {
			// Only a confirmed mode=1 leads to the second request; when it is reached, its own
			// 10122 or 10123 replaces any message from this step.
			if (cmdType != -1)
				setInfraLedMode(); // 成功后调用设置红外灯模式
			else
				notifyHandler(10097); // 通知接口调用成功
		} else {
			notifyHandler(10096); // 通知接口调用失败
		}

	}

	/**
	 * Takes a pooled message from the handler, unlike sendMessage below, which sends a message the
	 * caller built.
	 */
	private void notifyHandler(int msg_what) {
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(msg_what));
	}

	/**
	 * 将消息发送给 handler
	 * @param msg
	 */
	private void sendMessage(Message msg) {
		if (handler != null)
			handler.sendMessage(msg);
	}

	/**
	 * 设置红外灯模式
	 */
	private void setInfraLedMode() {
		boolean success = false;

		try {
			// Starts as close, so every cmdType other than 2 that gets here closes the LED; for
			// example, cmdType 5 still sends closeInfraLed.
			String params = "cmd=closeInfraLed";
			if (cmdType == 3)
				params = "cmd=closeInfraLed";
			else if (cmdType == 2)
				params = "cmd=openInfraLed";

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
						if (start >= 0 && end >= 0) {
							start += 8;
							String result_str = str_result
									.substring(start, end);
							if (result_str.equals("0")) {
								success = true;
							}
						}
					}

					// Error codes 110 and 111 send 100320 before the final 10123 or 10122 message.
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
			FosLog.error("InfraLEDManualRunnable", "Exception:" + e.getMessage());
		}

		// The bundle goes out on both outcomes, so the receiver can tell which mode was asked for
		// even when the request failed.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("cgicmdtype", cmdType); // 启动模式的模式类型
		if (success) {
			msg.what = 10122;
		} else {
			msg.what = 10123;
		}
		msg.setData(bundle);
		sendMessage(msg);
	}
}
