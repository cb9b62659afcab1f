/*
 * Pushes a sound alarm configuration to one device as a setAudioAlarmConfig command and reports
 * success or failure to a Handler. run holds the class lock and calls setSoundAlert. That method
 * turns every SoundAlertConfig field into the query string, sends it through
 * BaiduApi.controlDevice and treats a result value of 0 as success. It posts 100466 with a bundle
 * on success and 100467 otherwise; error codes 110 or 111 in the body also post 100320. The
 * private send helpers skip posting when the handler is null.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.alertconfig.SoundAlertConfig;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交声音报警配置信息作后台运行
 */
public class SetSoundAlertRunnable implements Runnable {

	private String deviceId = "";
	/**
	 * Nothing in this class assigns this after initialisation, so the bundle posted on success
	 * always holds 0 under "cgicmdtype".
	 */
	private int cgiCmdType = 0;
	
	private Handler handler = null;
	/**
	 * Must be non-null by the time run executes. Otherwise reading its fields throws, the outer
	 * catch logs it and 100467 is sent.
	 */
	private SoundAlertConfig alarmConfig = null;
	
	public SetSoundAlertRunnable(String deviceId,Handler _handler,SoundAlertConfig _alarmConfig) {
		
		this.deviceId = deviceId;
		this.handler = _handler;
		this.alarmConfig = _alarmConfig;
	}
	
	private void setSoundAlert() {
		
		boolean resultOk = false;
		
		try {
			
			// Fields are appended in a fixed order, isEnable through schedule6, without URL
			// encoding, so each value goes out as its plain string form.
			String cmdType = "cmd=setAudioAlarmConfig&isEnable="+alarmConfig.isEnable+"&snapInterval="
					+alarmConfig.snapInterval+"&sensitivity="+alarmConfig.sensitivity+"&linkage="+alarmConfig.linkage
					+"&triggerInterval="+alarmConfig.triggerInterval+"&schedule0="+alarmConfig.schedule0+"&schedule1="+alarmConfig.schedule1
					+"&schedule2="+alarmConfig.schedule2+"&schedule3="+alarmConfig.schedule3+"&schedule4="+alarmConfig.schedule4
					+"&schedule5="+alarmConfig.schedule5+"&schedule6="+alarmConfig.schedule6;
			
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, cmdType);
			
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if (httpEntity != null) {
				
				byte[] data = EntityUtils.toByteArray(httpEntity);

	            if (data != null) {
	            	int httpStateCode = httpResponse.getStatusLine().getStatusCode();
	            	FosLog.info("SetSoundAlertRunnable", "httpStateCode===" + httpStateCode);
	            	
        			if (httpStateCode == HttpStatus.SC_OK) {
        				
        				String strResponse = new String(data);
        				FosLog.info("SetSoundAlertRunnable", "strResponse===" + strResponse);
        				
        				if (!TextUtils.isEmpty(strResponse)) {
	        				String stag_1 = "<result>";
							// Only the literal <\/result> closing form, with a backslash, is
							// found, and the text between the tags must be exactly "0" for
							// success.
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
										errorCode == 110) 
									sendEmptyMessage(100320);
							} catch (JSONException e) {
								// This is rethrown into the outer catch, where it is only logged;
								// a success flag already set by the result check stays set.
								throw new RuntimeException(e);
							}
						}
        			}
	            }
            }
		}
		catch (Exception e) {
			FosLog.error("SetSoundAlertRunnable", "Exception:" + e.getMessage());
		}
		
		if (resultOk) {
			Bundle bundle = new Bundle();
			bundle.putInt("cgicmdtype", cgiCmdType);
			Message msg = new Message();
			msg.what = 100466;
			msg.setData(bundle);
			sendMessage(msg);
		}
		else {
			sendEmptyMessage(100467);
		}
		
	}
	
	/**
	 * Null-checked so that a runnable built without a handler still finishes without throwing.
	 */
	private void sendEmptyMessage(int type) {
		
		if(handler != null)
			handler.sendEmptyMessage(type);
	}
	
	private void sendMessage(Message msg) {
		
		if(handler != null)
			handler.sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		//同步运行
		synchronized (SetSoundAlertRunnable.class) {
			// The class lock keeps sound alarm submissions from overlapping one another.
			setSoundAlert();
		}

	}

}
