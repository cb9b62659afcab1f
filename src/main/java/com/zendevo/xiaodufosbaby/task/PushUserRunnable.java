/*
 * Registers or removes a push channel id on a camera by sending addPushUsr or delPushUsr through
 * BaiduApi.controlDevice. run chooses the command from operation: 0 adds, 1 deletes, and any other
 * value does nothing. Both paths act only on HTTP 200 replies. The result tag is only logged, and
 * a JSON error_code of 110 or 111 is forwarded to the Handler as message 100320. No success
 * message is sent. Every exception is caught and logged, so callers learn of no other failure.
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

/**
 * 向云端添加或删除推送的channelid
 */
public class PushUserRunnable implements Runnable {
	private String deviceId = "";
	private Handler handler = null;
	private String channelId = "";
	private int operation = 0; // 0：添加，1：删除
	
	public PushUserRunnable(String deviceId, String channelId, int operation, Handler handler) {
		super();
		this.deviceId = deviceId;
		this.channelId = channelId;
		this.operation = operation;
		this.handler = handler;
	}
	
	/**
	 * 添加推送
	 */
	private void addPushUser() {
		try {
			// channelId is appended to the command string as given, without encoding.
			String controlParam = "cmd=addPushUsr&channelId=" + channelId + "&deviceType=3";
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, controlParam);//返回控制摄像头的请求的请求回应
			String strResponse = "";
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				byte[] responseArray = EntityUtils.toByteArray(entity);// 将entity当中的数据转换为字节数组，并把这个字节数组返回
				if (responseArray != null) {
					int httpStateCode = httpResponse.getStatusLine().getStatusCode();
					FosLog.info("PushUsrRunnable", "httpStateCode===" + httpStateCode);
					if( httpStateCode == HttpStatus.SC_OK ){
						strResponse = new String(responseArray);
						FosLog.info("PushUsrRunnable", "strResponse===" + strResponse);
						
						// The <result> value only chooses a log line. Its closing tag is matched
						// in the escaped form <\/result> used inside JSON text.
						if(!TextUtils.isEmpty(strResponse)){
							int start = strResponse.indexOf("<result>");
							int end = strResponse.indexOf("<\\/result>");
							if (start >= 0 && end >= 0) {
								String ret = strResponse.substring(start
										+ "<result>".length(), end);
								if (ret.equals("0")) {
									FosLog.debug("PushUsrRunnable", "addPushUsr succ");
								} else {
									FosLog.debug("PushUsrRunnable", "addPushUsr fail");
								}
							}
						}
						
						// The contains test is a plain text check before parsing. If the body
						// mentions error_code but is not valid JSON, or holds no int under that
						// key, the JSONException catch only logs it.
						if(strResponse.contains("error_code")) {
							try {
								JSONObject jsonObject = new JSONObject(strResponse);
								int errorCode = jsonObject.getInt("error_code");
								if ( errorCode == 111 || errorCode == 110) {
									sendMessage(100320);
								}
							} catch (JSONException e1) {
								FosLog.error("PushUsrRunnable" ,"addPushUsr JSONException:" + e1.getMessage());
							}
						}
						
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("PushUsrRunnable", "Exception:" + e.getMessage());
		}
	}
	
	/**
	 * Checks the handler for null so the runnable can be built without one. Only the 110/111 path
	 * ever calls this.
	 */
	private void sendMessage(int msg) {
		if (handler != null) {
			handler.sendEmptyMessage(msg);
		}
	}

	/**
	 * 删除推送
	 */
	private void deletePushUser() {
		try {
			String controlParam = "cmd=delPushUsr&channelId=" + channelId;
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId,
					controlParam);
			String strResponse = "";
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				//将entity当中的数据转换为字节数组，并把这个字节数组返回
				byte[] responseArray = EntityUtils.toByteArray(entity);
				if (responseArray != null) {
					int httpStateCode = httpResponse.getStatusLine().getStatusCode();
					FosLog.info("PushUsrRunnable", "httpStateCode===" + httpStateCode);
					if( httpStateCode == HttpStatus.SC_OK ){
						strResponse = new String(responseArray);
						FosLog.info("PushUsrRunnable", "strResponse===" + strResponse);
						
						if(!TextUtils.isEmpty(strResponse)){
							int start = strResponse.indexOf("<result>");
							int end = strResponse.indexOf("<\\/result>");
							if (start >= 0 && end >= 0) {
								String ret = strResponse.substring(start + "<result>".length(), end);
								if (ret.equals("0")) {
									FosLog.debug("PushUsrRunnable", "delPushUsr succ");
								} else {
									FosLog.debug("PushUsrRunnable", "delPushUsr fail");
								}
							}
						}
						
						if(strResponse.contains("error_code")) {
							try {
								JSONObject jsonObject = new JSONObject(strResponse);
								int errorCode = jsonObject.getInt("error_code");
								if ( errorCode == 111 || errorCode == 110) {
									sendMessage(100320);
								}
							} catch (JSONException e1) {
								FosLog.error("PushUsrRunnable" ,"addPushUsr JSONException:" + e1.getMessage());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			FosLog.error("PushUsrRunnable", "Exception:" + e.getMessage());
		}
	}
	
	@Override
	public void run() {
		if (operation == 0) {
			addPushUser();
		} else if (operation == 1) {
			deletePushUser();
		}
	}
}
