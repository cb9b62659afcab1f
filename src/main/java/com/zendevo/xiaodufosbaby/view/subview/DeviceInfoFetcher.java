package com.zendevo.xiaodufosbaby.view.subview;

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

/**
 * Asks the camera for its device info and reports to the activity handler. It posts 10032 when
 * firmware, hardware and product names were stored, and 10033 on a null response or a failed
 * result.
 */
class DeviceInfoFetcher implements Runnable {
    final MyCameraDetailFragmentActivity activity;

    DeviceInfoFetcher(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpResponse response = BaiduApi.controlDevice(AppSession.currentCamera.getUuid(), "cmd=getDevInfo");
        // Once the activity is no longer active the response is dropped, so no message reaches a
        // closed screen.
        if (activity.loading) {
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                String tempstr = "";
                HttpEntity entity = response.getEntity();
                boolean flag = false;
                if (entity != null) {

                    try {
                        byte[] bytes = EntityUtils.toByteArray(entity);
                        if (bytes != null) {
                            tempstr = new String(bytes);
                        }
                    } catch (IOException e) {
                        FosLog.error("MyCameraDetailFragmentActivity", "IOException：" + e.getMessage());
                    }
                    if (statusCode == HttpStatus.SC_OK) {
                        int i = tempstr.indexOf("<result>");
                        // Closing tags are matched with an escaped slash, as "<\/result>", the
                        // form the response text carries.
                        int j = tempstr.indexOf("<\\/result>");
                        if (i >= 0 && j >= 0) {
                            i += "<result>".length();
                            String result = tempstr.substring(i, j);
                            if (result.equals("0")) {
                                // Once result is "0", all three tag pairs must be present in the
                                // body. These fields feed FirmwareListChecker.
                                i = tempstr.indexOf("<firmwareVer>") + "<firmwareVer>".length();
                                j = tempstr.indexOf("<\\/firmwareVer>");
                                activity.firmwareVersion = tempstr.substring(i, j);
                                i = tempstr.indexOf("<hardwareVer>") + "<hardwareVer>".length();
                                j = tempstr.indexOf("<\\/hardwareVer>");
                                activity.hardwareVersion = tempstr.substring(i, j);
                                i = tempstr.indexOf("<productName>") + "<productName>".length();
                                j = tempstr.indexOf("<\\/productName>");
                                activity.productName = tempstr.substring(i, j);
                                flag = true;
                            }
                        }
                        if (flag) {
                            activity.detailMessageHandler.sendEmptyMessage(10032);
                        } else {
                            activity.detailMessageHandler.sendEmptyMessage(10033);
                        }
                    } else {
                        // A non-200 body is read as JSON carrying error_code. Codes 110 and 111 go
                        // to the expired-token path (100320), and unknown codes fall back to
                        // 10033, as does a body without error_code.
                        try {
                            JSONObject jObject = new JSONObject(tempstr);
                            if (!jObject.isNull("error_code")) {
                                int ret = jObject.getInt("error_code");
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

                                        activity.detailMessageHandler.sendEmptyMessage(10033);
                                        break;

                                    default:

                                        activity.detailMessageHandler.sendEmptyMessage(10033);

                                        break;
                                }
                            } else {
                                activity.detailMessageHandler.sendEmptyMessage(10033);
                            }
                        } catch (JSONException e) {
                            FosLog.error("MyCameraDetailFragmentActivity", "JSONException：" + e.getMessage());
                            activity.detailMessageHandler.sendEmptyMessage(10033);
                        }

                    }
                }
            } else {
                // A null response counts as a failed version read.
                activity.detailMessageHandler.sendEmptyMessage(10033);
            }
        }
    }
}
