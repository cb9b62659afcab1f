/*
 * Queries a device's music play mode over HTTP and reports it to a Handler. run locks the class,
 * so instances run one at a time. The worker sends getMusicPlayState, and on HTTP 200 with a
 * <result> of 0 it takes the text between <mode> and <\/mode>. It posts 100440 with the mode in
 * arg1 on success and 100441 otherwise, and also posts 100320 for a JSON error_code of 110 or 111.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取播放模式
 */
public class GetMusicPlayModeTask implements Runnable {

	private String deviceId = "";
	private Handler handler = null;
	private int fallbackMode = 3;// 未获取到模式时的默认播放模式
	private String mode = null;

	public GetMusicPlayModeTask(String deviceId, Handler handler) {
		super();
		this.deviceId = deviceId;
		this.handler = handler;
	}

	@Override
	public void run() {
		synchronized (GetMusicPlayModeTask.class) {
			fetchPlayMode();
		}
	}

	/**
	 * 获取播放状态
	 */
	private void fetchPlayMode() {
		// Turns true only once the mode text has been cut out, and that choice alone decides
		// between the success and failure messages below.
		boolean isSuc = false;
		String xml = "cmd=getMusicPlayState";
		try {
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, xml);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				byte[] responseContent = EntityUtils.toByteArray(httpEntity);
				if (responseContent != null) {
					int httpStateCode = httpResponse.getStatusLine()
							.getStatusCode();
					FosLog.info("GetMusicPlayModeRunnable", "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {
						String strResponse = new String(responseContent);
						FosLog.info("GetMusicPlayModeRunnable", "strResponse===" + strResponse);
						if (!TextUtils.isEmpty(strResponse)) {
							int resultStartIndex = strResponse
									.indexOf("<result>");
							int resultEndIndex = strResponse
									.indexOf("<\\/result>");
							if (resultStartIndex >= 0 && resultEndIndex >= 0) {
								resultStartIndex += "<result>".length();
								String result = strResponse.substring(
										resultStartIndex, resultEndIndex);

								if (result.equals("0")) {
									String modeStartTag = "<mode>";
									String modeEndTag = "<\\/mode>";
									int modeStartIndex = strResponse
											.indexOf(modeStartTag);
									// If either mode tag is missing, substring throws; the catch
									// leaves isSuc false, so 100441 is sent.
									int modeEndTag_index = strResponse
											.indexOf(modeEndTag);
									modeStartIndex += modeStartTag.length();
									mode = strResponse.substring(modeStartIndex,
											modeEndTag_index);
									isSuc = true;
								}
							}
						}
						// Checked even when no result tag was found; JSON that cannot be parsed
						// becomes a RuntimeException, which the catch just below logs.
						if (strResponse.contains("error_code")) {
							try {
								JSONObject jsonObject = new JSONObject(strResponse);
								int errorCode = jsonObject.getInt("error_code");
								if (errorCode == 111 || errorCode == 110) {
									handler.sendEmptyMessage(100320);
								}
							} catch (JSONException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			FosLog.error("GetMusicPlayModeRunnable", "Exception:" + ex.getMessage());
		}
		if (isSuc) {
			Message msg = new Message();
			msg.what = 100440;
			if (mode != null) {
				// The mode text is read as a plain integer; e.g. <mode>2<\/mode> gives arg1 2.
				msg.arg1 = Integer.parseInt(mode);
			} else {
				msg.arg1 = fallbackMode;
			}
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(100441);
		}
	}

}
