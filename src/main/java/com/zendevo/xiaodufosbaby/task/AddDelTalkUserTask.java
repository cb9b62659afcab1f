/*
 * Sends an add or delete talk-user command for one device over HTTP and reports the outcome to a
 * Handler. run holds a class-wide lock, so tasks of this class run one at a time. The worker picks
 * the command from action, checks for a <result> of 0 and reads the <state> text as a user id. It
 * posts 100550 or 100551 for action 0 and 100552 or 100553 otherwise; a JSON error_code of 110 or
 * 111 also posts 100320.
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
 * 添加或删除对讲用户
 */
public class AddDelTalkUserTask implements Runnable {

	private String deviceId;

	private Handler handler;

	private String tag = "AddDelTalkUsrRunnable";

	/**
	 * 0 selects addTalkUsr and 1 selects delTalkUsr; any other value leaves the command null, and
	 * its outcome goes through the delete-branch messages.
	 */
	private int action = -1;

	public AddDelTalkUserTask(String deviceId, Handler handler, int action) {
		super();
		this.deviceId = deviceId;
		this.handler = handler;
		this.action = action;
	}

	@Override
	public void run() {
		synchronized (AddDelTalkUserTask.class) {
			executeAddOrDelete();
		}
	}

	/**
	 * 添加或删除对讲用户
	 */
	private void executeAddOrDelete() {
		String actionXML = null;

		if (action == 0) {
			actionXML = "cmd=addTalkUsr";
		} else if (action == 1) {
			actionXML = "cmd=delTalkUsr";
		}

		boolean isSuc = false;
		String userid = null;

		try {
			HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, actionXML);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				byte[] responseContent = EntityUtils.toByteArray(httpEntity);
				if (responseContent != null) {
					int httpStateCode = httpResponse.getStatusLine()
							.getStatusCode();
					FosLog.info(tag, "httpStateCode===" + httpStateCode);
					if (httpStateCode == HttpStatus.SC_OK) {
						String strResponse = new String(responseContent);
						FosLog.info(tag, "strResponse===" + strResponse);
						if (!TextUtils.isEmpty(strResponse)) {
							int resultStartIndex = strResponse
									.indexOf("<result>");
							// Closing tags are searched in the backslash-escaped form <\/result>
							// that the response text carries; e.g. <result>0<\/result> yields "0".
							int resultEndIndex = strResponse
									.indexOf("<\\/result>");
							if (resultStartIndex >= 0 && resultEndIndex >= 0) {
								resultStartIndex += "<result>".length();
								String result = strResponse.substring(
										resultStartIndex, resultEndIndex);
								if (result.equals("0")) {
									isSuc = true;
									// The text between <state> and <\/state> is later parsed with
									// Integer.parseInt into arg1.
									userid = strResponse.substring(
											strResponse.indexOf("<state>")
													+ "<state>".length(),
											strResponse.indexOf("<\\/state>"));
								}
							}
						}
						// This runs even after a result was parsed; a JSONException becomes a
						// RuntimeException, which the outer catch logs.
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
			FosLog.error(tag, "Exception:" + ex.getMessage());
		}
		if (action == 0) {
			if (isSuc) {
				Message msg = new Message();
				msg.what = 100550;
				msg.arg1 = Integer.parseInt(userid);
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(100551);
			}
		} else {
			if (isSuc) {
				FosLog.info(tag, "delete talk user succ");
				Message msg = new Message();
				msg.what = 100552;
				msg.arg1 = Integer.parseInt(userid);
				handler.sendMessage(msg);
			} else {
				FosLog.info(tag, "delete talk user fail");
				handler.sendEmptyMessage(100553);
			}
		}
	}
}
