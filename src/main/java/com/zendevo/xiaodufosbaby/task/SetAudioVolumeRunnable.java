/*
 * Sends a setAudioVolume command to a device through BaiduApi.controlDevice and reports to a
 * Handler. It sends 100446 when the reply carries result 0 and 100447 otherwise. A reply whose
 * JSON has error_code 110 or 111 also sends 100320 before the final message. run holds a
 * class-wide lock, so volume commands run one at a time.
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

public class SetAudioVolumeRunnable implements Runnable {

	private String deviceId = "";
	private int volume = 0;
	private Handler handler = null;

	public SetAudioVolumeRunnable(String deviceId, int volume, Handler handler) {
		this.deviceId = deviceId;
		this.volume = volume;
		this.handler = handler;
	}

	/**
	 * 透传设置音量
	 */
	private void setVolume() {
		boolean ret = false;
		try {
			// The volume is sent as a decimal int; for example, 50 gives
			// cmd=setAudioVolume&volume=50.
			String cmd = "cmd=setAudioVolume&volume=" + this.volume;
			HttpResponse response = BaiduApi.controlDevice(this.deviceId, cmd);
			// A null response throws here; the exception is caught below and the task still ends
			// with 100447.
			HttpEntity resEntity = response.getEntity();
			byte[] res = null;
			if (null != resEntity) {
				res = EntityUtils.toByteArray(resEntity);
				if (null != res) {
					int httpStateCode = response.getStatusLine().getStatusCode();
					FosLog.info("SetAudioVolumeRunnable", "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {
						String strResponse = new String(res);
						FosLog.info("SetAudioVolumeRunnable", "strResponse===" + strResponse);
						if(!TextUtils.isEmpty(strResponse)){
							int begin = strResponse.indexOf("<result>");
							// The end tag is matched with a backslash before the slash. For the
							// body <result>0<\/result>, begin is 0, the value runs from index 8 up
							// to the end tag at 9, and it is "0".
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
								// Rethrown so the outer catch logs it; ret keeps its value and the
								// final result message is still sent.
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("SetAudioVolumeRunnable", "Exception:" + e.getMessage());
		}

		if (ret) {
			this.handler.sendEmptyMessage(100446);
		} else {
			this.handler.sendEmptyMessage(100447);
		}
	}

	@Override
	public void run() {
		synchronized (SetAudioVolumeRunnable.class) {
			this.setVolume();
		}
	}
}
