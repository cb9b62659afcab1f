/*
 * Asks the camera identified by the target's uuid for its device information with the getDevInfo
 * command, cuts each field out of the tagged text in the reply, and reports the outcome to a
 * Handler. On success the filled DevInfo is stored on the target through setDevInfo and also sent
 * as the obj of message 100530. Any other outcome sends 100531. run holds this instance's lock, so
 * one instance never fetches twice at once, while separate instances can still run in parallel.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fos.sdk.DevInfo;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DevInfoRunnable implements Runnable
{
    private Handler handler;
    /**
     * Camera whose uuid addresses the request and which receives the parsed DevInfo on success.
     */
    private CameraInfo2 target;
    /**
     * Created only after the device reports result 0, so it stays null until then; it is the
     * object sent with message 100530.
     */
    private DevInfo devInfo;

    public DevInfoRunnable(CameraInfo2 target, Handler handler)
    {
        this.target = target;
        this.handler = handler;
    }

    /**
     * 
     * 这个方法的作用：        获取小嘟设备信息的任务
     */
    private void fetchDevInfo()
    {
        Message message;
        // Set to true only after every field has parsed, so an exception part way through leaves
        // it false and the failure message goes out.
        boolean isResultOk = false;
        try
        {
            HttpResponse httpResponse = null;
            String uri = "cmd=getDevInfo";
            httpResponse = BaiduApi.controlDevice(target.getUuid(), uri);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null)
            {
                // The whole body is read into memory before the status code is checked, so the
                // entity is consumed even for non-200 replies.
                byte[] byteResponse = EntityUtils.toByteArray(httpEntity);
                if (byteResponse != null)
                {
                    int httpStateCode = httpResponse.getStatusLine().getStatusCode();
                    // 200为正常返回
                    if (httpStateCode == 200)
                    {
                        // Decodes with the platform default charset.
                        String strResponse = new String(byteResponse);
                        if (!TextUtils.isEmpty(strResponse))
                        {
                            int startIndex = strResponse.indexOf("<result>");
                            // The Java literal is the text <\/result>, a closing tag whose slash
                            // is escaped with a backslash; a reply using a plain </result> would
                            // not match and would count as a failure.
                            int endIndex = strResponse.indexOf("<\\/result>");
                            if (startIndex >= 0 && endIndex >= 0)
                            {
                                // 8 is the length of "<result>". Example: for <result>0<\/result>
                                // at index 0, the value runs from index 8 to the end tag at index
                                // 9 and is "0".
                                String result = strResponse.substring(startIndex + 8, endIndex);
                                // Any result other than exactly "0" leaves isResultOk false, so
                                // the caller gets 100531.
                                if (result.equals("0"))
                                {
                                    devInfo = new DevInfo();
                                    // 产品型号
                                    startIndex = strResponse.indexOf("<productName>");
                                    // The remaining tags are looked up with no bounds check; if
                                    // one is absent indexOf returns -1 and substring throws, which
                                    // the outer catch turns into message 100531. Each added offset
                                    // is the length of the opening tag, here 13 for
                                    // "<productName>".
                                    endIndex = strResponse.indexOf("<\\/productName>");
                                    devInfo.productName = strResponse.substring(startIndex + 13, endIndex);

                                    // 序列号
                                    startIndex = strResponse.indexOf("<serialNo>");
                                    // 10 is the length of "<serialNo>".
                                    endIndex = strResponse.indexOf("<\\/serialNo>");
                                    devInfo.serialNo = strResponse.substring(startIndex + 10, endIndex);

                                    // 设备名称
                                    startIndex = strResponse.indexOf("<devName>");
                                    // 9 is the length of "<devName>"; the name is kept as raw
                                    // text, with any escapes in it left as they are.
                                    endIndex = strResponse.indexOf("<\\/devName>");
                                    devInfo.devName = strResponse.substring(startIndex + 9, endIndex);

                                    // MAC地址
                                    startIndex = strResponse.indexOf("<mac>");
                                    endIndex = strResponse.indexOf("<\\/mac>");
                                    // 5 is the length of "<mac>".
                                    devInfo.mac = strResponse.substring(startIndex + 5, endIndex);
                                    // 年份
                                    startIndex = strResponse.indexOf("<year>");
                                    endIndex = strResponse.indexOf("<\\/year>");
                                    String yearStr = strResponse.substring(startIndex + 6, endIndex);
                                    // Integer.parseInt throws NumberFormatException on empty or
                                    // non-numeric text, which again ends the run with 100531.
                                    devInfo.year = Integer.parseInt(yearStr);
                                    // 月份
                                    startIndex = strResponse.indexOf("<mon>");
                                    endIndex = strResponse.indexOf("<\\/mon>");
                                    String monStr = strResponse.substring(startIndex + 5, endIndex);
                                    devInfo.mon = Integer.parseInt(monStr);
                                    // 天
                                    startIndex = strResponse.indexOf("<day>");
                                    endIndex = strResponse.indexOf("<\\/day>");
                                    String dayStr = strResponse.substring(startIndex + 5, endIndex);
                                    // The date and time parts are stored as separate ints, with no
                                    // range check on any of them.
                                    devInfo.day = Integer.parseInt(dayStr);
                                    
                                    // 时
                                    startIndex = strResponse.indexOf("<hour>");
                                    endIndex = strResponse.indexOf("<\\/hour>");
                                    String hourStr = strResponse.substring(startIndex + 6, endIndex);
                                    devInfo.hour = Integer.parseInt(hourStr);
                                    // 分
                                    startIndex = strResponse.indexOf("<min>");
                                    endIndex = strResponse.indexOf("<\\/min>");
                                    String minStr = strResponse.substring(startIndex + 5, endIndex);
                                    devInfo.min = Integer.parseInt(minStr);
                                    // 秒
                                    startIndex = strResponse.indexOf("<sec>");
                                    endIndex = strResponse.indexOf("<\\/sec>");
                                    String secStr = strResponse.substring(startIndex + 5, endIndex);
                                    devInfo.sec = Integer.parseInt(secStr);
                                    // 时区
                                    startIndex = strResponse.indexOf("<timeZone>");
                                    endIndex = strResponse.indexOf("<\\/timeZone>");
                                    String timeZoneStr = strResponse.substring(startIndex + 10, endIndex);
                                    // parseInt accepts a leading minus sign, so a negative zone
                                    // value parses.
                                    devInfo.timeZone = Integer.parseInt(timeZoneStr);

                                    // 固件版本号
                                    startIndex = strResponse.indexOf("<firmwareVer>");
                                    endIndex = strResponse.indexOf("<\\/firmwareVer>");
                                    // Firmware and hardware versions stay as text; both opening
                                    // tags are 13 characters long.
                                    devInfo.firmwareVer = strResponse.substring(startIndex + 13, endIndex);
                                    // 硬件版本号
                                    startIndex = strResponse.indexOf("<hardwareVer>");
                                    endIndex = strResponse.indexOf("<\\/hardwareVer>");
                                    devInfo.hardwareVer = strResponse.substring(startIndex + 13, endIndex);
                                    // The target is updated before the message is sent, so a
                                    // receiver of 100530 finds the same DevInfo on the target.
                                    target.setDevInfo(devInfo);
                                    isResultOk = true;
                                }
                            }
                        }
                        // This check runs whether or not the tags parsed; error_code 110 or 111
                        // sends 100320 in addition to the final result message below.
                        if (strResponse.contains("error_code"))
                        {
                            try
                            {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                int errorCode = jsonObject.getInt("error_code");
                                if (errorCode == 111 || errorCode == 110)
                                {
                                    handler.sendEmptyMessage(100320);
                                }
                            }
                            catch (JSONException e)
                            {
                                // The rethrown exception is caught by the outer catch, so a body
                                // that mentions error_code but is not valid JSON is only logged
                                // and ends with 100531.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            FosLog.error("GetLedEnableStateRunnable", "Exception:" + e.getMessage());
        }

        // Exactly one of 100530 or 100531 is sent after the attempt; 100320 may come before it.
        if (isResultOk)
        {
            message = new Message();
            message.what = 100530;
            message.obj = devInfo;
            handler.sendMessage(message);
        }
        else
        {
            handler.sendEmptyMessage(100531);
        }
    }

    @Override
    public void run()
    {
        synchronized (this)
        {
            fetchDevInfo();
        }
    }
}
