/*
 * Logs in to the cloud service on a background thread and stores the returned open id, access
 * token, refresh token and expiry in AppState. Two built-in values are decrypted with DesCipher
 * and passed to CloudApi.oauthLogin. Success is signalled to the fragment's handler with 100262. A
 * null response sends 100263, which MyCameraHandler has no case for.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.baidu.CloudApi;
import com.zendevo.xiaodufosbaby.crypto.DesCipher;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class TokenFetchRunnable implements Runnable {
	final MyCameraFragment fragment;

	TokenFetchRunnable(MyCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		boolean flag = false;
		HttpResponse response = CloudApi.oauthLogin(
				DesCipher.decrypt("662FC2727DFCF8D5A4A2A9C3C034FEF0EB0D91CECD09978BA45F6FB0B2F8162A"),
				DesCipher.decrypt("5EE5E5F58DAB0E20E1FC6571617F1F14"));
		if (response != null) {
			// A non-200 status, a missing body, an IO error or a JSON error sends no message, so
			// tokenFetchThread stays set.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					try {
						byte[] entityBytes = EntityUtils
								.toByteArray(entity);
						if (entityBytes != null) {
							String result = new String(entityBytes);
							try {
								// All four keys must sit under the data object. If a later key is
								// missing, the earlier fields are already written to AppState and
								// flag stays false.
								JSONObject jsonObj = new JSONObject(result)
										.getJSONObject("data");
								AppState.cloudOpenId = jsonObj
										.getString("openId");
								AppState.cloudAccessToken = jsonObj
										.getString("accessToken");
								AppState.cloudRefreshToken = jsonObj
										.getString("refreshToken");
								AppState.cloudExpiresIn = jsonObj
										.getInt("expiresIn");
								flag = true;
							} catch (JSONException e) {
								FosLog.error(
										"MyCamera",
										"JSONException:" + e.getMessage());
							}
						}
					} catch (IOException e) {
						FosLog.error("MyCamera", "IOException："
								+ e.getMessage());
					}
				}
			}
		} else {
			fragment.handler.sendEmptyMessage(100263);
		}

		if (flag) {
			fragment.handler.sendEmptyMessage(100262);
		}
	}
}
