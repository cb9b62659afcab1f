/*
 * Asks the cloud to run getDevInfo on the current camera and reports the outcome to
 * detailMessageHandler. A 200 reply is scanned as plain text for its result tag. When the result
 * is 0, firmwareVer, hardwareVer and productName are stored on the activity and 10032 is posted.
 * That leads to the token fetch and then the firmware check, which reads those three values. A
 * non-200 reply is parsed as JSON and its error_code is mapped to a handler code; a missing
 * response gives 10033.
 */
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

class DeviceInfoFetcher implements Runnable {
    final MyCameraDetailFragmentActivity activity;

    DeviceInfoFetcher(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The request runs before the loading check, so the network call is always made; if
        // loading was cleared meanwhile, its result is dropped and nothing is posted.
        HttpResponse response = BaiduApi.controlDevice(AppSession.currentCamera.getUuid(), "cmd=getDevInfo");
        if (activity.loading) {
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                String body = "";
                HttpEntity entity = response.getEntity();
                boolean flag = false;
                if (entity != null) {

                    try {
                        byte[] bytes = EntityUtils.toByteArray(entity);
                        if (bytes != null) {
                            // new String uses the platform default charset. A read error leaves
                            // body empty, so the tag search below fails and 10033 follows on a
                            // 200.
                            body = new String(bytes);
                        }
                    } catch (IOException e) {
                        FosLog.error("MyCameraDetailFragmentActivity", "IOException：" + e.getMessage());
                    }
                    if (statusCode == HttpStatus.SC_OK) {
                        int i = body.indexOf("<result>");
                        // The closing tags are searched with an escaped slash, as in <\/result>.
                        // For example, the body <result>0<\/result> gives i just after the open
                        // tag, j at the backslash, and result "0".
                        int j = body.indexOf("<\\/result>");
                        if (i >= 0 && j >= 0) {
                            i += "<result>".length();
                            String result = body.substring(i, j);
                            if (result.equals("0")) {
                                // Each value is the text between its open tag and its escaped
                                // close tag, stored for FirmwareListChecker.
                                i = body.indexOf("<firmwareVer>") + "<firmwareVer>".length();
                                j = body.indexOf("<\\/firmwareVer>");
                                activity.firmwareVersion = body.substring(i, j);
                                i = body.indexOf("<hardwareVer>") + "<hardwareVer>".length();
                                j = body.indexOf("<\\/hardwareVer>");
                                activity.hardwareVersion = body.substring(i, j);
                                i = body.indexOf("<productName>") + "<productName>".length();
                                j = body.indexOf("<\\/productName>");
                                activity.productName = body.substring(i, j);
                                flag = true;
                            }
                        }
                        // flag stays false when the result tags are missing or the result is not
                        // "0", and that case posts 10033.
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
                            // An empty or non-JSON body throws JSONException, which is logged and
                            // reported as 10033.
                            JSONObject jObject = new JSONObject(body);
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
                // While loading holds, a null response is reported as 10033.
                activity.detailMessageHandler.sendEmptyMessage(10033);
            }
        }
    }
}
