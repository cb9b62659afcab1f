/*
 * Sends one push registration request for a device and reports the outcome to a Handler. run calls
 * registerPush, which maps HTTP 200 to message 10036, and any other status or a null response to
 * 10037. For a non-200 reply whose body holds error_code 110 or 111, it then sends a second
 * message, 100320. Every message carries the device id under "_deviceId", and nothing is sent when
 * the handler is null.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.alertconfig.PushAction;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

public class RegisterPushRunnable implements Runnable{

	private String deviceId = "";
	private PushAction pushType = PushAction.UNREGISTER;
	private Handler handler = null;
	private boolean register = false;

	public RegisterPushRunnable(String deviceId, PushAction pushType,Handler handler, boolean register) {
		this.deviceId = deviceId;
		this.pushType = pushType;
		this.handler = handler;
		this.register = register;
	}
	
	private void registerPush(){
		HttpResponse response = BaiduApi.setPushMsgRegister(deviceId, pushType, register);
		if(response != null){
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.info("RegisterPushMsgRunnable", "httpStateCode==="  + statusCode);
			if(statusCode == HttpStatus.SC_OK){
				sendResult(10036);
			}else{
				// The failure message goes out before the body is read, so a later 100320 arrives
				// as a separate, second message.
				sendResult(10037);
				HttpEntity entity = response.getEntity();
				if (null != entity) {
					byte[] bresult;
					try {
						bresult = EntityUtils.toByteArray(entity);
						if(bresult != null){
							String jsonResult = new String(bresult);
							// The substring check skips parsing bodies that cannot carry the code;
							// a body that mentions it but is not valid JSON is only logged.
							if(jsonResult.contains("error_code")){
								try {
									JSONObject json = new JSONObject(jsonResult);
									int errorCode = json.getInt("error_code");
									switch (errorCode) {
										// Baidu token errors
										case 110:
										case 111:
											sendResult(100320);
											break;
									}
								} catch (JSONException e) {
									FosLog.error("RegisterPushMsgRunnable", this.pushType.toString() + " JSONException："  + e.getMessage());
								}
							}
							FosLog.debug("RegisterPushMsgRunnable", this.pushType.toString() + " jsonResult："  + jsonResult);
						}										
					} catch (IOException e) {
						FosLog.error("RegisterPushMsgRunnable", this.pushType.toString() + " IOException："  + e.getMessage());
					}
				}
			}
		}else{
			sendResult(10037);
		}
	}
	
	/**
	 * Builds a fresh Message on each call, because an Android Message must not be sent twice.
	 */
	private void sendResult(int what){
		if(this.handler != null){
			Message message = new Message();
			message.what = what;
			Bundle bundle = new Bundle();
			bundle.putString("_deviceId", deviceId);
			message.setData(bundle);
			this.handler.sendMessage(message);
		}
	}
	
	@Override
	public void run() {
		this.registerPush();
	}
}
