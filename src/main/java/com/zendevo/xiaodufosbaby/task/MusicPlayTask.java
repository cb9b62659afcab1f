/*
 * Sends one setMusicPlayState command to a device through BaiduApi.controlDevice and reports the
 * result to a handler. A 200 reply counts as success only when its result tag holds "0". A reply
 * with error code 110 or 111 also sends 100320, and any exception, including a null response, ends
 * as failure.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts (play 1, with mode, index and name) or stops (play 0) the device's music, as the state
 * that cmd=getMusicPlayState reads back. Success reports 10124 with play under "cgicmdtype", and
 * anything else reports 10125.
 */
public class MusicPlayTask implements Runnable {
	
	private String deviceId = "";
	private int play = 0;
	private Handler handler = null;
	private int playMode = 3;
	private int musicIndex = 0;
	private String musicName = "";
	
	public MusicPlayTask(String deviceId, int play, Handler handler, int playMode, int musicIndex, String musicName) {
		this.deviceId = deviceId;
		this.play = play;
		this.handler = handler;
		this.playMode = playMode;
		this.musicIndex = musicIndex;
		this.musicName = musicName;
	}
	
	private void setMusicPlayState() {
		
		boolean resultOk = false;
		
		try {
			
			// A state value of 1 adds the mode, index and URL-encoded name; any other value sends
			// the state alone.
			String cmdType = "cmd=setMusicPlayState&state="+play;
			// Stopping needs no track, so the placeholders given for it are not sent.
			if (play == 1) {
				cmdType += "&mode="+playMode+"&index="+musicIndex+"&name="+URLEncoder.encode(musicName, "UTF-8");
			}
			
			// A null response makes the next line throw, and the catch turns that into 10125.
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, cmdType);
			
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if (httpEntity != null) {
				
				byte[] data = EntityUtils.toByteArray(httpEntity);

				if (data != null) {
					int httpStateCode = httpResponse.getStatusLine().getStatusCode();
					FosLog.info("MusicPlayTask", "httpStateCode===" + httpStateCode);
					
					if (httpStateCode == HttpStatus.SC_OK) {
						
						String strResponse = new String(data);
						FosLog.info("MusicPlayTask", "strResponse===" + strResponse);
						
						if (!TextUtils.isEmpty(strResponse)) {
							// The closing tag is searched in its JSON-escaped form <\/result>.
							int index_1 = strResponse.indexOf("<result>");
							int index_2 = strResponse.indexOf("<\\/result>");
							
							if (index_1 >= 0 && index_2 >= 0) {
								// index_1+8 skips the eight characters of "<result>"; the text up
								// to the escaped closing tag is the device's result code.
								String result = strResponse.substring(index_1+8, index_2);
								if (result.equals("0")) {
									resultOk = true;
								}
							}
						}
					}
					else {
						String strResponse = new String(data);
						if (strResponse.contains("error_code")) {
							try {
								JSONObject json = new JSONObject(strResponse);
								int errorCode = json.getInt("error_code");
								// The handler gets 100320 and then also 10125, because resultOk
								// stays false on this path.
								if (errorCode == 111 || 
										errorCode == 110) {
									handler.sendEmptyMessage(100320);
								}
							} catch (JSONException e) {
								FosLog.error("MusicPlayTask", "JSONException:" + e.getMessage());
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			FosLog.error("MusicPlayTask", "Exception:" + e.getMessage());
		}
		
		// The outcome is sent exactly once, after the try block, so parse and network failures
		// also report 10125.
		if (resultOk) {
			Message msg = new Message();
			msg.what = 10124;
			Bundle bundle = new Bundle();
			bundle.putInt("cgicmdtype", play);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
		else {
			handler.sendEmptyMessage(10125);
		}
	}

	@Override
	public void run() {
		//同步运行
		synchronized (MusicPlayTask.class) {
			setMusicPlayState();
		}
	}

}
