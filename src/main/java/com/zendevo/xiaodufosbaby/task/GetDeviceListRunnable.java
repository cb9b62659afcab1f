/*
 * Downloads the account's device list through BaiduApi.getDevList and refills the shared
 * AppSession.cameraList with one CameraInfo2 per entry. A 200 reply without error_code is parsed
 * and push tasks are queued for the cameras. Then 10000 is posted. Other outcomes map to codes:
 * 400 to 10002, 403 to 10008, 404 to 10007, 503 to 10003, error_code 110 or 111 to 100320, and
 * anything else to 10001.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the account's device list, rebuilds AppSession.cameraList from it, queues push tasks
 * and reports a code to the handler. Unlike the other tasks here, run takes no class lock.
 */
public class GetDeviceListRunnable implements Runnable {
    private Handler handler = null;

    public GetDeviceListRunnable(Handler handler) {
        this.handler = handler;
    }

    private void getDeviceList() {
        HttpResponse response = BaiduApi.getDevList();
        if (response != null) {
            int httpStateCode = response.getStatusLine().getStatusCode();
            switch (httpStateCode) {
                case HttpStatus.SC_OK:
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        try {
                            byte[] bytes = EntityUtils.toByteArray(entity);
                            if (bytes != null) {
                                String strResponse = new String(bytes);

                                if (strResponse.contains("error_code")) {
                                    // Stays 0 if the body is not valid JSON, which falls to the
                                    // default case and posts 10001.
                                    int errorCode = 0;
                                    try {
                                        JSONObject json = new JSONObject(strResponse);
                                        errorCode = json.getInt("error_code");
                                    } catch (JSONException e) {
                                        FosLog.error("GetDeviceListRunnable", "JSONException:" + e.getMessage());
                                    }

                                    switch (errorCode) {
                                        case 111:
                                        case 110:
                                            sendCode(100320);
                                            break;
                                        default:
                                            sendCode(10001);
                                            break;
                                    }
                                } else {
                                    // The order matters because runDeviceTasks walks the list that
                                    // parseDeviceList just filled. 10000 is posted even if parsing
                                    // stopped partway on a JSONException.
                                    parseDeviceList(strResponse);
                                    runDeviceTasks();
                                    sendCode(10000);
                                }
                            } else {
                                sendCode(10001);
                            }
                        } catch (IOException e) {
                            FosLog.error("GetDeviceListRunnable", "IOException：" + e.getMessage());
                            sendCode(10001);
                        }
                    } else {
                        sendCode(10001);
                    }
                    break;
                case HttpStatus.SC_BAD_REQUEST:
                    sendCode(10002);
                    break;
                case HttpStatus.SC_FORBIDDEN:
                    sendCode(10008);
                    break;
                case HttpStatus.SC_NOT_FOUND:
                    sendCode(10007);
                    break;
                case HttpStatus.SC_SERVICE_UNAVAILABLE:
                    sendCode(10003);
                    break;
                default:
                    sendCode(10001);
                    break;
            }
        } else {
            sendCode(10001);
        }
    }

    private void sendCode(int code) {
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }

    /**
     * Parses the "list" array of the device list response into the cached camera list.
     */
    private void parseDeviceList(String data) {
        // The existing list object is cleared and reused rather than replaced, so other holders of
        // the reference see the new contents. It is emptied before parsing, so a failed parse
        // leaves it empty or only partly filled.
        if (AppSession.cameraList == null) {
            AppSession.cameraList = new ArrayList<>();
        } else {
            AppSession.cameraList.clear();
        }

        try {
            JSONObject mainJson = new JSONObject(data);
            if (!mainJson.isNull("list")) {
                JSONArray jsonArray = mainJson.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json != null) {
                        String deviceid = "";
                        String stream_id = "";
                        String description = "";
                        // These are the defaults when a key is absent or JSON null: cvr_day -1,
                        // other numbers 0 and strings empty.
                        int cvr_day = -1;
                        int share = 0;
                        int status = 0;
                        String thumbnail = "";
                        int cvr_end_time = 0;

                        if (!json.isNull("deviceid")) {
                            deviceid = json.getString("deviceid");
                        }

                        if (!json.isNull("stream_id")) {
                            stream_id = json.getString("stream_id");
                        }

                        if (!json.isNull("description")) {
                            description = json.getString("description");
                            // The description is passed through StringUtils.decodeText before it
                            // is stored.
                            description = StringUtils.decodeText(description);
                        }

                        if (!json.isNull("cvr_day")) {
                            cvr_day = json.getInt("cvr_day");
                        }

                        if (!json.isNull("share")) {
                            share = json.getInt("share");
                        }

                        if (!json.isNull("status")) {
                            status = json.getInt("status");
                        }

                        if (!json.isNull("thumbnail")) {
                            thumbnail = json.getString("thumbnail");
                        }

                        if (!json.isNull("cvr_end_time")) {
                            cvr_end_time = json.getInt("cvr_end_time");
                        }

                        // Entries are added in the order of the list array.
                        CameraInfo2 item = new CameraInfo2(deviceid, stream_id, description, cvr_day, share, status, thumbnail, cvr_end_time);
                        AppSession.cameraList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            FosLog.error("GetDeviceListRunnable", "JSONException:" + e.getMessage());
        }
    }

    private void runDeviceTasks() {
        // The cast expects every element to be a CameraInfo2, which holds for lists built by
        // parseDeviceList.
        for (CameraInfo2 item : (ArrayList<CameraInfo2>) AppSession.cameraList) {
            if (item.getPushState() != 0) {
                // Tasks are only queued here, and this method does not wait for them. 10000 may
                // therefore reach the handler before any push request finishes.
                AppState.executorService.execute(new PushUserRunnable(item.getUuid(), AppSession.pushChannelId, 0, null));
            }
        }
    }

    @Override
    public void run() {
        getDeviceList();
    }

}
