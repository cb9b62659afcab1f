/*
 * Requests the device's RTMP publishing settings with cmd=getBaiduRtmp and hands them to the
 * handler as a MusicInfoHolder. When the reply is HTTP 200 with a result tag of 0, parseRtmpInfo
 * copies each tagged value into rtmpInfo. 100546 is then posted with rtmpInfo as obj, and every
 * other outcome posts 100547. The tags are found by plain string search, not by an XML parser. run
 * locks ProductInfoTask.class, so this task runs one at a time with any other code that locks that
 * class.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.alertconfig.MusicInfoHolder;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

public class GetBaiduRtmpRunnable implements Runnable
{
    private String deviceId = "";
    private Handler handler = null;
    /**
     * Created lazily by parseRtmpInfo and reused if this instance runs again. It becomes obj of
     * the success message.
     */
    private MusicInfoHolder rtmpInfo = null;

    public GetBaiduRtmpRunnable(String deviceId, Handler resultHandler)
    {
        this.deviceId = deviceId;
        this.handler = resultHandler;
    }

    private void getBaiduRtmp()
    {
        byte[] bytes;
        HttpResponse response;
        HttpEntity entity;
        int httpStateCode;
        String strResponse;
        boolean operResult = false;
        try
        {
            response = BaiduApi.controlDevice(deviceId, "cmd=getBaiduRtmp");
            entity = response.getEntity();
            if (entity != null)
            {
                bytes = EntityUtils.toByteArray(entity);
                if (bytes != null)
                {
                    httpStateCode = response.getStatusLine().getStatusCode();
                    FosLog.info("GetBaiduRtmpRunnable", "httpStateCode:" + httpStateCode);
                    switch (httpStateCode)
                    {
                        case HttpStatus.SC_OK:
                            // Success requires the result tag below to read exactly "0".
                            operResult = false;
                            strResponse = new String(bytes);
                            // the response carries access and refresh tokens, so only its length is logged
                            FosLog.info("GetBaiduRtmpRunnable", "strResponse length:" + strResponse.length());
                            if (!TextUtils.isEmpty(strResponse)) {
                                int start = strResponse.indexOf("<result>");
                                int end = strResponse.indexOf("<\\/result>");
                                if (start >= 0 && end >= 0) {
                                    start += 8;
                                    String subString = strResponse.substring(start, end);
                                    if (subString.equals("0")) {
                                        operResult = true;
                                        // Parse failures are caught inside parseRtmpInfo, so
                                        // success is still reported even if some fields were left
                                        // unset.
                                        parseRtmpInfo(strResponse);
                                    }
                                }
                            }

                            // On 110 or 111 the handler also gets 100320 before the final message.
                            // A JSONException is rethrown, and the outer catch only logs it.
                            if (strResponse.contains("error_code"))
                            {
                                try
                                {
                                    JSONObject json = new JSONObject(strResponse);
                                    int errorCode = json.getInt("error_code");
                                    switch (errorCode)
                                    {
                                    case 111:
                                    case 110:
                                        handler.sendEmptyMessage(100320);
                                        break;
                                    }
                                }
                                catch (JSONException ex)
                                {
                                    throw new RuntimeException(ex);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            FosLog.error("GetBaiduRtmpRunnable", "Exception:" + e.getMessage());
        }

        // handler is used here without a null check, so it must be non-null.
        if (operResult)
        {
            Message m = new Message();
            m.what = 100546;
            m.obj = rtmpInfo;
            handler.sendMessage(m);
        }
        else
        {
            handler.sendEmptyMessage(100547);
        }
    }

    /**
     * Each field is the text between an opening tag and its closing tag, which is written with an
     * escaped slash; <isEnable>1<\/isEnable> gives 1. The start is the opening index plus the tag
     * length, so <isEnable> (10 characters) found at index 20 gives a start of 30. Only the first
     * occurrence of each tag is used.
     */
    private void parseRtmpInfo(String data)
    {
        if (rtmpInfo == null)
        {
            rtmpInfo = new MusicInfoHolder();
        }
        // One try covers every field, so the first missing tag or non-numeric value stops parsing.
        // Later fields then keep their previous values. Fields are filled in order: isEnable,
        // property, isEnableAudio, isMainStream, then the strings.
        try
        {
            int indexStart = data.indexOf("<isEnable>");
            int indexEnd = data.indexOf("<\\/isEnable>");
            String strIsEnable = data.substring(indexStart + ("<isEnable>").length(), indexEnd);
            rtmpInfo.isEnable = Integer.parseInt(strIsEnable);

            indexStart = data.indexOf("<iProperty>");
            indexEnd = data.indexOf("<\\/iProperty>");
            String strIProperty = data.substring(indexStart + ("<iProperty>").length(), indexEnd);
            rtmpInfo.property = Integer.parseInt(strIProperty);

            indexStart = data.indexOf("<isEnableAudio>");
            indexEnd = data.indexOf("<\\/isEnableAudio>");
            String strIsEnableAudio = data.substring(indexStart + ("<isEnableAudio>").length(), indexEnd);
            rtmpInfo.isEnableAudio = Integer.parseInt(strIsEnableAudio);

            indexStart = data.indexOf("<isMainStream>");
            indexEnd = data.indexOf("<\\/isMainStream>");
            String strIsMainStream = data.substring(indexStart + ("<isMainStream>").length(), indexEnd);
            rtmpInfo.isMainStream = Integer.parseInt(strIsMainStream);

            // The remaining values are stored as strings, with no number parsing.
            indexStart = data.indexOf("<szStreamId>");
            indexEnd = data.indexOf("<\\/szStreamId>");
            rtmpInfo.streamId = data.substring(indexStart + ("<szStreamId>").length(), indexEnd);

            indexStart = data.indexOf("<szPublishToken>");
            indexEnd = data.indexOf("<\\/szPublishToken>");
            rtmpInfo.publishToken = data.substring(indexStart + ("<szPublishToken>").length(), indexEnd);

            indexStart = data.indexOf("<szGuid>");
            indexEnd = data.indexOf("<\\/szGuid>");
            rtmpInfo.guid = data.substring(indexStart + ("<szGuid>").length(), indexEnd);

            indexStart = data.indexOf("<szDevId>");
            indexEnd = data.indexOf("<\\/szDevId>");
            rtmpInfo.devId = data.substring(indexStart + ("<szDevId>").length(), indexEnd);

            indexStart = data.indexOf("<szAccessToken>");
            indexEnd = data.indexOf("<\\/szAccessToken>");
            rtmpInfo.accessToken = data.substring(indexStart + ("<szAccessToken>").length(), indexEnd);

            indexStart = data.indexOf("<szRefreshToken>");
            indexEnd = data.indexOf("<\\/szRefreshToken>");
            rtmpInfo.refreshToken = data.substring(indexStart + ("<szRefreshToken>").length(), indexEnd);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void run()
    {
        synchronized (ProductInfoTask.class)
        {
            getBaiduRtmp();
        }
    }

}
