/*
 * Background runnable that registers the entered uid and device name through the registerDevice
 * API and reports the outcome to the fragment's handler as message codes. A blank name falls back
 * to the name field's hint text. A 200 status stores the stream info through parseStreamInfo
 * before sending the success code. Any other status maps the body's error_code to a specific code,
 * and unlisted codes get a generic one.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

class ConnectTask implements Runnable {
	final IPCameraConnFragment owner;
	ConnectTask(IPCameraConnFragment parent) {
		owner = parent;
	}

	@Override
	public void run() {
		String uid = owner.uidField.getText().toString().trim();
		String devname = owner.deviceNameField.getText().toString().trim();
		HttpResponse httpResponse = BaiduApi.registerDevice(uid, 
			devname.equals("") ? owner.deviceNameField.getHint().toString() : devname);
		// When the fragment is no longer connecting (paused or reset) or no response came back,
		// the task sends the failure code and stops.
		if (!owner.connecting || owner.handler == null || httpResponse == null) {
			owner.handler.sendEmptyMessage(99999);
			return;
		}
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		HttpEntity entity = httpResponse.getEntity();
		// A response without a body ends the task without sending any message.
		if (entity == null) {
			return;
		}
		String jsonResponseString = "";
		try {
			 byte[] byteArr = EntityUtils.toByteArray(entity);
			 if(byteArr != null){
				 jsonResponseString = new String(byteArr);
			 }      
		} catch (IOException ex) {
			FosLog.error("IPCamera_conn", "IOException：" + ex.getMessage());
			owner.handler.sendEmptyMessage(99999);
			return;
		}
		if (statusCode == 200) {
			owner.parseStreamInfo(jsonResponseString);
			owner.handler.sendEmptyMessage(10000);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(jsonResponseString);
				// A body without error_code sends no message, and a body that isn't JSON is only
				// logged.
				if (!jsonObject.isNull("error_code")) {
					int errCode = jsonObject.getInt("error_code");
					switch (errCode) {
					case 31023:
						owner.handler.sendEmptyMessage(10002);
						break;
					case 31021:
						owner.handler.sendEmptyMessage(10003);
						break;
					case 31350:
						owner.handler.sendEmptyMessage(10009);
						break;
					case 31352:
						owner.handler.sendEmptyMessage(10010);
						break;
					// Codes 110 and 111 both map to the same message.
					case 111:
					case 110:
						owner.handler.sendEmptyMessage(100320);
						break;
					default:
						owner.handler.sendEmptyMessage(10001);
						break;
					}
				}
			} catch (JSONException e) {
				FosLog.error("IPCamera_conn", "JSONException：" + e.getMessage());
			}
		}
	}
}
