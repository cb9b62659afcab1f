/*
 * Pushes a humidity alarm configuration to a device as a setHumidityAlarmConfig command and
 * reports to a Handler. It sends 100472 when the device's reply carries result 0 and 100473
 * otherwise, with 100320 sent first when the reply's JSON has error_code 110 or 111. The command
 * is built from the given HumidityAlertConfig's fields in a fixed order. run locks on
 * SetMotionDetectRunnable.class, the same lock that class uses, so humidity and motion
 * configuration commands never run at the same time in this process.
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

import com.zendevo.xiaodufosbaby.alertconfig.HumidityAlertConfig;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 透传设置湿度报警
 *
 */
public class SetHumidityAlertRunnable implements Runnable {

	private String deviceId = "";
	private int type = 0;
	private Handler handler = null;
	/**
	 * Replaced by the constructor argument; the command reads its fields directly, so a null
	 * config fails inside the try and is reported as 100473.
	 */
	private HumidityAlertConfig config = new HumidityAlertConfig();

	public SetHumidityAlertRunnable(String deviceId,
									Handler handler, HumidityAlertConfig config) {
		this.deviceId = deviceId;
		this.handler = handler;
		this.config = config;
	}


	/**
	 * 透传设置湿度报警
	 *
	 */
	private void setHumidityAlert() {
		boolean ret = false;
		try {
			// Each value is appended in its string form, in a fixed order: enable, snap interval,
			// the two limits, linkage, trigger interval, then schedule0 to schedule6.
			String cmd = "cmd=setHumidityAlarmConfig&isEnable=" + config.isEnable +
					"&snapInterval=" + config.snapInterval +
					"&topLimit=" + config.topLimit +
					"&lowerLimit=" + config.lowerLimit +
					"&linkage=" + config.linkage +
					"&triggerInterval=" + config.triggerInterval +
					"&schedule0=" + config.schedule0 +
					"&schedule1=" + config.schedule1 +
					"&schedule2=" + config.schedule2 +
					"&schedule3=" + config.schedule3 +
					"&schedule4=" + config.schedule4 +
					"&schedule5=" + config.schedule5 +
					"&schedule6=" + config.schedule6 ;
			HttpResponse response = BaiduApi.controlDevice(this.deviceId, cmd);
			// A null response throws here and ends as 100473 through the catch below.
			HttpEntity resEntity = response.getEntity();
			byte[] res = null;
			if (null != resEntity) {
				res = EntityUtils.toByteArray(resEntity);
				if (null != res) {
					int httpStateCode = response.getStatusLine().getStatusCode();
					FosLog.info("SetHumidityAlertRunnable", "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {
						String strResponse = new String(res);
						FosLog.info("SetHumidityAlertRunnable", "strResponse===" + strResponse);
						if (!TextUtils.isEmpty(strResponse)) {
							int begin = strResponse.indexOf("<result>");
							// A body of <result>0<\/result> yields "0" between the tags; any other
							// value, or a missing tag, leaves ret false.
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
								// Caught by the outer handler, so an unparsable error body is only
								// logged and the final result is still sent.
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("SetHumidityAlertRunnable", "Exception:" + e.getMessage());
		}

		if (ret) {// 不能代表设置报警成功
			sendResult(100472);
		} else {
			sendResult(100473);
		}
	}

	/**
	 * Every message from this class goes through here, so a null handler simply drops them.
	 */
	private void sendResult(int what) {
		if (this.handler != null) {
			this.handler.sendEmptyMessage(what);
		}
	}

	@Override
	public void run() {
		synchronized (SetMotionDetectRunnable.class) {
			this.setHumidityAlert();
		}
	}
}
