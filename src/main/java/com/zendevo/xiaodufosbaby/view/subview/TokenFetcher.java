/*
 * Runs after 10032. It logs in to the cloud with two values decrypted by DesCipher and stores
 * openId, accessToken, refreshToken and expiresIn from the reply's data object in AppState. While
 * loading is still set, it posts 100262 on success, which starts FirmwareListChecker, or 100263 on
 * failure.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.crypto.DesCipher;
import com.zendevo.xiaodufosbaby.baidu.CloudApi;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.util.FosLog;

class TokenFetcher implements Runnable {
    final MyCameraDetailFragmentActivity activity;

    TokenFetcher(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both arguments are decrypted at call time. The login runs before the loading check, so
        // if loading was cleared in the meantime, its result is discarded.
        HttpResponse response = CloudApi.oauthLogin(DesCipher.decrypt("662FC2727DFCF8D5A4A2A9C3C034FEF0EB0D91CECD09978BA45F6FB0B2F8162A"), DesCipher.decrypt("5EE5E5F58DAB0E20E1FC6571617F1F14"));
        if (activity.loading) {
            boolean flag = false;
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                String data = "";
                if (statusCode == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        try {
                            byte[] bytes = EntityUtils.toByteArray(entity);
                            if (bytes != null) {
                                data = new String(bytes);
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    JSONObject subJsonObject = jsonObject.getJSONObject("data");
                                    // All four fields must be present. A missing one throws
                                    // JSONException, flag stays false, and any fields already
                                    // written stay in AppState.
                                    AppState.cloudOpenId = subJsonObject.getString("openId");
                                    AppState.cloudAccessToken = subJsonObject.getString("accessToken");
                                    AppState.cloudRefreshToken = subJsonObject.getString("refreshToken");
                                    AppState.cloudExpiresIn = subJsonObject.getInt("expiresIn");
                                    flag = true;
                                } catch (JSONException e) {
                                    FosLog.error("MyCameraDetailFragmentActivity", "JSONException:" + e.getMessage());
                                }

                            }
                        } catch (IOException e) {
                            FosLog.error("MyCameraDetailFragmentActivity", "IOException：" + e.getMessage());
                        }
                    }
                }
            }
            // flag is false here for a null response, a non-200 status, a missing entity, or a
            // read or parse error.
            if (flag) {
                activity.detailMessageHandler.sendEmptyMessage(100262);
            } else {
                activity.detailMessageHandler.sendEmptyMessage(100263);
            }
        }
    }
}
