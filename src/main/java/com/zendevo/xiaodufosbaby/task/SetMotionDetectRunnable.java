/*
 * Pushes a motion detection configuration to a device as a setMotionDetectConfig command and
 * reports to a Handler. The command carries the given MotionAlertConfig's fields, including seven
 * schedule values and ten area values. When the reply holds result 0, the handler gets 10108 with
 * a bundle whose "cgicmdtype" is this task's command type. Otherwise it gets an empty 10109,
 * preceded by 100320 when the reply's JSON has error_code 110 or 111. run locks on this class, a
 * lock the humidity alarm task also takes.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.alertconfig.MotionAlertConfig;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 透传设置移动侦测
 *
 */
public class SetMotionDetectRunnable implements Runnable {

	private String deviceId = "";
	/**
	 * Never changed after construction within this class, so the success bundle always carries 1.
	 */
	private int cgiCmdType = 1;
	private Handler handler = null;
	/**
	 * Replaced by the constructor argument; a null config fails while the command is built and
	 * ends as 10109.
	 */
	private MotionAlertConfig config = new MotionAlertConfig();

	public SetMotionDetectRunnable(String deviceId,
			Handler handler, MotionAlertConfig config) {
		this.deviceId = deviceId;
		this.handler = handler;
		this.config = config;
	}


	/**
	 * 透传设置移动侦测
	 *
	 */
	private void setMotionDetect() {
		boolean ret = false;
		try {
			// Values are appended in their string form, in a fixed order: enable, snap interval,
			// sensitivity, linkage, trigger interval, schedules 0 to 6, then areas 0 to 9.
			String cmd = "cmd=setMotionDetectConfig&isEnable=" + config.isEnable +
					"&snapInterval=" + config.snapInterval +
					"&sensitivity=" + config.sensitivity +
					"&linkage=" + config.linkage +
					"&triggerInterval="+config.triggerInterval +
					"&schedule0="+config.schedule0 +
					"&schedule1="+config.schedule1 +
					"&schedule2="+config.schedule2 +
					"&schedule3="+config.schedule3 +
					"&schedule4="+config.schedule4 +
					"&schedule5="+config.schedule5 +
					"&schedule6="+config.schedule6 +
					"&area0="+config.area0 +
					"&area1="+config.area1 +
					"&area2="+config.area2 +
					"&area3="+config.area3 +
					"&area4="+config.area4 +
					"&area5="+config.area5 +
					"&area6="+config.area6 +
					"&area7="+config.area7 +
					"&area8="+config.area8 +
					"&area9="+config.area9;
			HttpResponse response = BaiduApi.controlDevice(this.deviceId, cmd);
			// A null response throws here and is reported as 10109 through the catch below.
			HttpEntity resEntity = response.getEntity();
			byte[] res = null;
			if (null != resEntity) {
				res = EntityUtils.toByteArray(resEntity);
				if (null != res) {
					int httpStateCode = response.getStatusLine().getStatusCode();
					FosLog.info("MotionDetectConfigRunnable", "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {
						String strResponse = new String(res);
						FosLog.info("MotionDetectConfigRunnable", "strResponse===" + strResponse);
						if (!TextUtils.isEmpty(strResponse)) {
							int begin = strResponse.indexOf("<result>");
							// For the body <result>0<\/result> the text between the tags is "0"
							// and ret turns true; anything else keeps it false.
							int end = strResponse.indexOf("<\\/result>");
							if (begin >= 0 && end >= 0) {
								String cgiResult = strResponse.substring(begin
										+ "<result>".length(), end); // 返回码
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
										sendResult(100320);
										break;
								}
							} catch (JSONException e) {
								// Rethrown into the outer catch; it is only logged, and the result
								// message below is still sent.
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("MotionDetectConfigRunnable", "Exception:" + e.getMessage());
		}

		if (ret) {// 不能代表设置报警成功
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("cgicmdtype", this.cgiCmdType);
			message.what = 10108;
			message.setData(bundle);
			// Success needs a bundle, so it goes through sendMessage, while failure sends an empty
			// message.
			sendMessage(message);
		} else {
			sendResult(10109);
		}
	}

	/**
	 * Both senders skip silently when the handler is null.
	 */
	private void sendResult(int what) {
		if (this.handler != null) {
			this.handler.sendEmptyMessage(what);
		}
	}

	private void sendMessage(Message message) {
		if (this.handler != null) {
			this.handler.sendMessage(message);
		}
	}

	@Override
	public void run() {
		synchronized (SetMotionDetectRunnable.class) {
			this.setMotionDetect();
		}
	}
}
