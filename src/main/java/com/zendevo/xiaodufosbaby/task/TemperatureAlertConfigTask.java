/*
 * Fetches the device's temperature alarm settings with BaiduApi's getTemperatureAlarmConfig
 * command into the TemperatureAlertConfig made in the constructor. requestTemperatureAlertConfig()
 * checks for HTTP 200 and a <result> of 0, then cuts each value out from between its tags. It
 * sends the filled object as 100464, or sends 100465 when anything fails. Codes 110 and 111 in an
 * error_code also send 100320. run() holds a class-wide lock, so requests from different instances
 * run one after another.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.alertconfig.TemperatureAlertConfig;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求温度报警配置.
 * 
 */
public class TemperatureAlertConfigTask implements Runnable {

	private String deviceId = null;
	private Handler handler = null;
	private String tag = "GetTemperatureAlertRunnable";
	/**
	 * Allocated once per task and updated in place, so rerunning an instance changes the object
	 * handed out by its earlier 100464 message.
	 */
	private TemperatureAlertConfig config = null;

	public TemperatureAlertConfigTask(String deviceId, Handler handler) {
		config = new TemperatureAlertConfig();
		this.deviceId = deviceId;
		this.handler = handler;
	}

	private void requestTemperatureAlertConfig() {

		boolean isGetConfigSuccess = false;

		try {
			// A null response throws at getEntity(); the catch turns that into 100465.
			HttpResponse response = BaiduApi.controlDevice(deviceId,
					"cmd=getTemperatureAlarmConfig");
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				byte[] data = EntityUtils.toByteArray(entity);
				if (data != null) {
					int httpStateCode = response.getStatusLine()
							.getStatusCode();
					String strResponse;
					FosLog.info(tag, "httpStateCode===" + httpStateCode);

					if (httpStateCode == HttpStatus.SC_OK) {
						strResponse = new String(data);
						FosLog.info(tag, "strResponse===" + strResponse);

						int startIndex;
						int endIndex;
						if (!TextUtils.isEmpty(strResponse)) {
							if (((startIndex = strResponse
									.indexOf("<result>")) >= 0)
									&& ((endIndex = strResponse
											.indexOf("<\\/result>")) >= 0)) {
								String strResult = strResponse.substring(
										startIndex + 8, endIndex);
								// Only the exact text "0" leads into field parsing; any other
								// result skips to the error_code check.
								if (strResult.equals("0")) {
									// The added numbers are tag lengths: for
									// "<isEnable>0<\/isEnable>" at index 0, substring(10, 11)
									// yields "0". A missing tag or a non-short value throws,
									// leaving the fields set so far on config and sending 100465.
									config.isEnable = Short
											.parseShort(strResponse.substring(
													strResponse
															.indexOf("<isEnable>") + 10,
													strResponse
															.indexOf("<\\/isEnable>")));
									config.linkage = Short
											.parseShort(strResponse.substring(
													strResponse
															.indexOf("<linkage>") + 9,
													strResponse
															.indexOf("<\\/linkage>")));
									// topLimit and lowerLimit are parsed as signed shorts, so "-5"
									// is accepted. They are not compared with each other here.
									config.topLimit = Short
											.parseShort(strResponse.substring(
													strResponse
															.indexOf("<topLimit>") + 10,
													strResponse
															.indexOf("<\\/topLimit>")));
									config.lowerLimit = Short
											.parseShort(strResponse.substring(
													strResponse
															.indexOf("<lowerLimit>") + 12,
													strResponse
															.indexOf("<\\/lowerLimit>")));
									config.snapInterval = Short
											.parseShort(strResponse.substring(
													strResponse
															.indexOf("<snapInterval>") + 14,
													strResponse
															.indexOf("<\\/snapInterval>")));
									config.triggerInterval = Short
											.parseShort(strResponse.substring(
													strResponse
															.indexOf("<triggerInterval>") + 17,
													strResponse
															.indexOf("<\\/triggerInterval>")));
									// The seven schedules are copied as raw text without checking
									// their content.
									config.schedule0 = strResponse.substring(
											strResponse.indexOf("<schedule0>") + 11,
											strResponse.indexOf("<\\/schedule0>"));
									config.schedule1 = strResponse.substring(
											strResponse.indexOf("<schedule1>") + 11,
											strResponse.indexOf("<\\/schedule1>"));
									config.schedule2 = strResponse.substring(
											strResponse.indexOf("<schedule2>") + 11,
											strResponse.indexOf("<\\/schedule2>"));
									config.schedule3 = strResponse.substring(
											strResponse.indexOf("<schedule3>") + 11,
											strResponse.indexOf("<\\/schedule3>"));
									config.schedule4 = strResponse.substring(
											strResponse.indexOf("<schedule4>") + 11,
											strResponse.indexOf("<\\/schedule4>"));
									config.schedule5 = strResponse.substring(
											strResponse.indexOf("<schedule5>") + 11,
											strResponse.indexOf("<\\/schedule5>"));
									config.schedule6 = strResponse.substring(
											strResponse.indexOf("<schedule6>") + 11,
											strResponse.indexOf("<\\/schedule6>"));
									isGetConfigSuccess = true;
								}
							}
							// Runs after a success too, so codes 110 and 111 give 100320 and then
							// the final message.
							if (strResponse.contains("error_code")) {
								try {
									JSONObject jsonobj = new JSONObject(
											strResponse);
									int nErrorCode = jsonobj
											.getInt("error_code");
									if ((nErrorCode == 111)
											|| (nErrorCode == 110)) {
										handler.sendEmptyMessage(100320);
									}
								} catch (JSONException e) {
									// Ends in the outer catch, which logs it; isGetConfigSuccess
									// is left as it was.
									throw new RuntimeException(e);
								}
							}

						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error(tag, "Exception:" + e.getMessage());
		}

		// Reached after the try or its catch, so one of 100464 or 100465 follows every request.
		if (isGetConfigSuccess) {
			Message message = new Message();
			message.what = 100464;
			message.obj = config;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(100465);
		}
	}

	@Override
	public void run() {
		// Serializes this class's requests with one another only.
		synchronized (TemperatureAlertConfigTask.class) {
			requestTemperatureAlertConfig();
		}
	}
}
