/*
 * Fetches whether the device's LED is enabled with the getLedEnableState command. It reports the
 * parsed flag to the Handler as arg1 of message 100520, or sends 100521 when anything fails. The
 * status code and reply text are logged, and an error_code of 110 or 111 also sends 100320. run
 * takes the class lock, so all instances fetch in turn.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LedEnableStateRunnable implements Runnable
{
    private Handler handler;
    private String deviceId;
    /**
     * Public and set only by a successful parse; otherwise it keeps its previous value, which is 0
     * before any success.
     */
    public short ledEnable;

    public LedEnableStateRunnable(String deviceId, Handler handler)
    {
        this.deviceId = deviceId;
        this.handler = handler;
    }

    /**
     * 
     * 这个方法的作用：        获取LED灯是否开启的任务
     */
    private void fetchLedEnableState()
    {
        Message message;
        boolean isResultOk = false;
        try
        {
            HttpResponse httpResponse = null;
            String uri = "cmd=getLedEnableState";
            httpResponse = BaiduApi.controlDevice(deviceId, uri);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null)
            {
                byte[] byteResponse = EntityUtils.toByteArray(httpEntity);
  
                if (byteResponse != null)
                {
                    int httpStateCode = httpResponse.getStatusLine().getStatusCode();
                    // Logged for every reply before the status is checked.
                    FosLog.info("GetLedEnableStateRunnable", "httpStateCode===" + httpStateCode);
                    // 200为正常返回
                    if (httpStateCode == HttpStatus.SC_OK)
                    {
                        String strResponse = new String(byteResponse);
                        FosLog.info("GetLedEnableStateRunnable", "strResponse===" + strResponse);
                        if (!TextUtils.isEmpty(strResponse))
                        {
                            int startIndex = strResponse.indexOf("<result>");
                            // The literal is <\/result>, a closing tag with a backslash-escaped
                            // slash.
                            int endIndex = strResponse.indexOf("<\\/result>");
                            if (startIndex >= 0 && endIndex >= 0)
                            {
                                String result = strResponse.substring(startIndex + 8, endIndex);
                                if (result.equals("0"))
                                {
                                    startIndex = strResponse.indexOf("<isEnable>");
                                    endIndex = strResponse.indexOf("<\\/isEnable>");
                                    // 10 is the length of "<isEnable>"; the text must be a number
                                    // in short range, or parseShort throws and 100521 follows.
                                    String isEnableStr = strResponse.substring(startIndex + 10, endIndex);
                                    ledEnable = Short.parseShort(isEnableStr);
                                    isResultOk = true;
                                }
                            }
                        }
                        // error_code 110 or 111 sends 100320, followed by 100521 because no flag
                        // was parsed.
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
                                // The rethrown exception is caught and logged by the outer catch.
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

        if (isResultOk)
        {
            message = new Message();
            message.what = 100520;
            // The short is widened to int for arg1; for example an isEnable of 1 arrives as arg1
            // 1.
            message.arg1 = ledEnable;
            handler.sendMessage(message);
        }
        else
        {
        	handler.sendEmptyMessage(100521);
        }
    }

    @Override
    public void run()
    {
        synchronized (LedEnableStateRunnable.class)
        {
            fetchLedEnableState();
        }
    }
}
