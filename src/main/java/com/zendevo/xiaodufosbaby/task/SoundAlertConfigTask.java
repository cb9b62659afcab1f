/*
 * Fetches the device's sound alarm settings with BaiduApi's getAudioAlarmConfig command and fills
 * the SoundAlertConfig made in the constructor. On HTTP 200 with a <result> of 0,
 * requestSoundAlertConfig() cuts each value out from between its tags. It then sends that object
 * as 100462, or sends 100463 on any failure. Error codes 110 and 111 add a 100320 message first.
 * run() locks on the class, so these requests run one at a time.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.alertconfig.SoundAlertConfig;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求设备声音报警配置.
 * 
 */
public class SoundAlertConfigTask implements Runnable {

	private String deviceId = null;
	private Handler handler = null;
	private String tag = "GetSoundAlertConfigRunnable";
	/**
	 * Created once in the constructor and filled in place. A second run of the same instance
	 * refills the object that an earlier 100462 message carried.
	 */
	private SoundAlertConfig config = null;

	public SoundAlertConfigTask(String deviceId, Handler handler) {
		config = new SoundAlertConfig();
		this.deviceId = deviceId;
		this.handler = handler;
	}

	private void requestSoundAlertConfig() {

		boolean isGetConfigSuccess = false;

		try {
			// A null response throws at getEntity() and is caught below, giving 100463.
			HttpResponse response = BaiduApi.controlDevice(deviceId,
					"cmd=getAudioAlarmConfig");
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
								// Fields are read in order. A missing tag, a non-number, or a
								// value outside the short range -32768..32767 throws partway
								// through. Fields already read stay on config, the flag stays
								// false, and 100463 is sent without the object.
								if (strResult.equals("0")) {
									// "<isEnable>" is ten characters long, so for
									// "<isEnable>1<\/isEnable>" at index 0, substring(10, 11)
									// gives "1". Each closing tag is matched with its backslash.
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
									config.sensitivity = Short
											.parseShort(strResponse.substring(
													strResponse
															.indexOf("<sensitivity>") + 13,
													strResponse
															.indexOf("<\\/sensitivity>")));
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
									// Schedules are kept as the raw text between the tags; their
									// format is not checked here.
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
							// Checked after any success as well. Codes 110 and 111 send 100320
							// before the final message, so the handler can get two.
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
									// Caught by the outer catch and logged; the flag keeps the
									// value it already had.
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

		// Reached whether the try finished or threw, so one of 100462 or 100463 follows every
		// request.
		if (isGetConfigSuccess) {
			Message message = new Message();
			message.what = 100462;
			message.obj = config;
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(100463);
		}
	}

	@Override
	public void run() {
		// Only one SoundAlertConfigTask runs its request at a time; tasks of other classes are not
		// held back.
		synchronized (SoundAlertConfigTask.class) {
			requestSoundAlertConfig();
		}
	}
}
