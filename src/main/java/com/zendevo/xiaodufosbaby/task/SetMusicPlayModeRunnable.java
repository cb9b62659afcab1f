/*
 * Sends a music play-mode command to one device on a background thread and reports the outcome to
 * a Handler. The constructor stores the device id, mode and handler. run holds the class lock and
 * calls setMusicPlayMode, which sends the command through BaiduApi.controlDevice, reads the body
 * and checks for a result value of 0. It then posts 100442 carrying the mode on success, or 100443
 * otherwise; a body whose error_code is 110 or 111 also posts 100320.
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

public class SetMusicPlayModeRunnable implements Runnable {
	
	private String deviceId = "";
	/**
	 * The value sent as the mode= parameter; the constructor always overwrites this default of 3.
	 */
	private int playMode = 3;
	private Handler handler = null;
	
	public SetMusicPlayModeRunnable(String deviceId, int playMode, Handler handler) {
		this.deviceId = deviceId;
		this.playMode = playMode;
		this.handler = handler;
	}
	
	private void setMusicPlayMode() {
		
		boolean resultOk = false;
		
		try {
			
			// For example, playMode 2 gives cmd=setMusicPlayMode&mode=2.
			String cmdType = "cmd=setMusicPlayMode&mode="+playMode;
			
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, cmdType);
			
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if (httpEntity != null) {
				
				byte[] data = EntityUtils.toByteArray(httpEntity);

	            if (data != null) {
	            	int httpStateCode = httpResponse.getStatusLine().getStatusCode();
	            	FosLog.info("SetMusicPlayModeRunnable", "httpStateCode===" + httpStateCode);
	            	
        			if (httpStateCode == HttpStatus.SC_OK) {
        				
        				String strResponse = new String(data);
        				FosLog.info("SetMusicPlayModeRunnable", "strResponse===" + strResponse);
        				
        				if (!TextUtils.isEmpty(strResponse)) {
	        				String stag_1 = "<result>";
							// The closing tag is matched as the literal text <\/result>, with a
							// backslash before the slash. For a body containing
							// <result>0<\/result>, index_1+8 points just past the opening tag and
							// the substring up to index_2 is "0".
							String stag_2 = "<\\/result>";
	        				int index_1 = strResponse.indexOf(stag_1);
	        				int index_2 = strResponse.indexOf(stag_2);
	        				
	        				if (index_1 >= 0 && index_2 >= 0) {
	        					String result = strResponse.substring(index_1+stag_1.length(), index_2);
	        					if (result.equals("0")) {
	        						resultOk = true;
	        					}
	        				}
        				}
        				
        				if(strResponse.contains("error_code")) {
							try {
								JSONObject json = new JSONObject(strResponse);
								int errorCode = json.getInt("error_code");
								if (errorCode == 111 || 
										errorCode == 110) {
									handler.sendEmptyMessage(100320);
								}
							} catch (JSONException e) {
								// The outer catch below catches this and only logs it, so resultOk
								// keeps whatever value the result check already gave it.
								throw new RuntimeException(e);
							}
						}
        			}
	            }
            }
		}
		catch (Exception e) {
			// A null response, a failed body read or any other exception ends here, and the
			// failure message 100443 follows.
			FosLog.error("SetMusicPlayModeRunnable", "Exception:" + e.getMessage());
		}
		
		if (resultOk) {
			Message msg = new Message();
			// The receiver gets the applied mode back in arg1, so it knows which mode took effect.
			msg.arg1 = playMode;
			msg.what = 100442;
			handler.sendMessage(msg);
		}
		else {
			handler.sendEmptyMessage(100443);
		}
		
		
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		//同步运行
		synchronized (SetMusicPlayModeRunnable.class) {
			// Because the lock is the class object, only one play-mode request from any instance
			// runs at a time, even on a multi-thread executor.
			setMusicPlayMode();
        }
	}

}
