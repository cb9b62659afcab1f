/*
 * Tells the current camera, through the cloud control call, to upgrade online from
 * firmwareDownloadUrl. A 200 reply whose result tag holds "0" posts 10224, which clears hasUpgrade
 * and shows the updating dialog; any other 200 reply posts 10225. A non-200 reply is read as JSON,
 * and error_code is mapped the same way as in DeviceInfoFetcher, except that unknown or missing
 * codes post 10225.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.util.Base64;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.util.FosLog;

class UpgradeStarter implements Runnable {
    final MyCameraDetailFragmentActivity activity;

    UpgradeStarter(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // firmwareDownloadUrl must already be set by FirmwareListChecker. NO_WRAP keeps Base64
        // from inserting line breaks, so the encoded URL stays one unbroken query value.
        String url = Base64.encodeToString(activity.firmwareDownloadUrl.getBytes(), Base64.NO_WRAP);
        HttpResponse response = BaiduApi.controlDevice(AppSession.currentCamera.getUuid(), "cmd=SetOnlineUpgrade&update_type=1&url=" + url + "&cycle=0");
        // When loading was cleared or no response came, nothing is posted.
        if (activity.loading && response != null) {
            int statusCode = response.getStatusLine().getStatusCode();
            String body = "";
            HttpEntity entity = response.getEntity();
            if (entity != null) {

                try {
                    byte[] bytes = EntityUtils.toByteArray(entity);
                    if (bytes != null) {
                        // A read error leaves body empty. That gives 10225 on a 200, or a
                        // JSONException and then 10225 on other statuses.
                        body = new String(bytes);
                    }
                } catch (IOException e) {
                    FosLog.error("MyCameraDetailFragmentActivity", "IOException：" + e.getMessage());
                }
            }
            if (statusCode == HttpStatus.SC_OK) {
                boolean flag = false;
                int i = body.indexOf("<result>");
                // Uses the same escaped close tag, <\/result>, as DeviceInfoFetcher.
                int j = body.indexOf("<\\/result>");
                if (i >= 0 && j >= 0) {
                    i += "<result>".length();
                    String result = body.substring(i, j);
                    if (result.equals("0")) {
                        flag = true;
                    }
                }
                if (flag) {
                    activity.detailMessageHandler.sendEmptyMessage(10224);
                } else {
                    activity.detailMessageHandler.sendEmptyMessage(10225);
                }
            } else {
                try {
                    JSONObject jObject = new JSONObject(body);
                    if (!jObject.isNull("error_code")) {
                        int ret = jObject.getInt("error_code");
                        // 110 and 111 lead to the expired-token path 100320, while 31021 and 31023
                        // lead to the network and parameter toasts.
                        switch (ret) {
                            case 110:
                            case 111:
                                // access token 失效
                                activity.detailMessageHandler.sendEmptyMessage(100320);
                                break;
                            case 31021:// 网络异常
                                activity.detailMessageHandler.sendEmptyMessage(10003);
                                break;
                            case 31023:// 请求参数非法
                                activity.detailMessageHandler.sendEmptyMessage(10002);
                                break;
                            case 31388:
                                activity.detailMessageHandler.sendEmptyMessage(10225);
                                break;
                            default:
                                activity.detailMessageHandler.sendEmptyMessage(10225);
                                break;
                        }
                    } else {
                        activity.detailMessageHandler.sendEmptyMessage(10225);
                    }
                } catch (JSONException e) {
                    FosLog.error("MyCameraDetailFragmentActivity", "JSONException：" + e.getMessage());
                    activity.detailMessageHandler.sendEmptyMessage(10225);
                }
            }
        }
    }
}
