/*
 * Runs after 100262 and asks the cloud for the newest firmware matching the product name, hardware
 * version and firmware version that DeviceInfoFetcher stored. The first list entry's downloadUri
 * goes into firmwareDownloadUrl, and the current camera's hasUpgrade becomes true only when that
 * URL is non-empty. It then posts 10222, and the handler shows the update or latest-version
 * dialog. A failed request or read posts 10223.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.baidu.CloudApi;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.util.FosLog;

class FirmwareListChecker implements Runnable {
    final MyCameraDetailFragmentActivity activity;

    FirmwareListChecker(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The request runs before the loading check; if loading was cleared in the meantime,
        // nothing is posted.
        HttpResponse response = CloudApi.fetchLatestFirmware(activity.productName, activity.hardwareVersion, activity.firmwareVersion);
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
                                // Cleared before parsing, so an empty or unreadable list leaves no
                                // URL from an earlier check for UpgradeStarter to send.
                                activity.firmwareDownloadUrl = "";
                                try {
                                    JSONObject dataJsonObject = new JSONObject(data);
                                    JSONArray jsonArray = new JSONArray(dataJsonObject.getString("firmwareList"));
                                    if (jsonArray.length() > 0) {
                                        // Only the first entry of firmwareList is used.
                                        JSONObject fileJsonObject = (JSONObject) jsonArray.get(0);
                                        activity.firmwareDownloadUrl = fileJsonObject.getString("downloadUri");
                                    }
                                } catch (JSONException exception) {
                                    exception.printStackTrace();
                                }
                                if (activity.firmwareDownloadUrl.equals("")) {
                                    AppSession.currentCamera.setHasUpgrade(false);
                                } else {
                                    AppSession.currentCamera.setHasUpgrade(true);
                                }
                                // flag is set even when the JSON failed to parse, so a 200 with
                                // unreadable JSON counts as success with no upgrade.
                                flag = true;
                            }
                        } catch (IOException e) {
                            FosLog.error("MyCameraDetailFragmentActivity", "IOException：" + e.getMessage());
                        }
                    }
                }
            }
            if (flag) {
                activity.detailMessageHandler.sendEmptyMessage(10222);
            } else {
                activity.detailMessageHandler.sendEmptyMessage(10223);
            }
        }
    }
}
