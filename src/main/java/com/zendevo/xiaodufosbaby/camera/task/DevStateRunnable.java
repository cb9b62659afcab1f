/*
 * Queries the device at host with the getDevState command, reduces the reply to the infrared LED
 * state, and posts that state to the Handler. A reported state of "1" is sent as arg1 2, and any
 * other value as 3, in message 10120. A failure sends 10121, and nothing is sent at the end when
 * the handler is null. Exceptions are swallowed without logging.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DevStateRunnable implements Runnable
{
    private int stateValue = 0;

    // 红外灯工作状态
    private int infraLedState = 3;

    private Handler handler;
    private String host;

    public DevStateRunnable(String host, Handler handler)
    {
        this.handler = handler;
        this.host = host;
    }

    /**
     * 
     * 这个方法的作用：        获取设备状态的任务
     */
    private void fetchDevState()
    {
        Message message;
        boolean isResultOk = false;
        try
        {
            HttpResponse httpResponse = null;
            String uri = "cmd=getDevState";
            httpResponse = BaiduApi.controlDevice(host, uri);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null)
            {
                byte[] byteResponse = EntityUtils.toByteArray(httpEntity);
                if (byteResponse != null)
                {
                    int httpStateCode = httpResponse.getStatusLine().getStatusCode();
                    // 200为正常返回
                    if (httpStateCode == 200)
                    {
                        String strResponse = new String(byteResponse);
                        if (!TextUtils.isEmpty(strResponse))
                        {
                            int startIndex = strResponse.indexOf("<result>");// 获取到result字段
                            // Matches the literal <\/result>, a closing tag whose slash is escaped
                            // with a backslash.
                            int endIndex = strResponse.indexOf("<\\/result>");
                            if (startIndex >= 0 && endIndex >= 0)
                            {
                                String result = strResponse.substring(startIndex + 8, endIndex);
                                if (result.equals("0"))
                                {
                                    // 红外灯当前的工作模式
                                    startIndex = strResponse.indexOf("<infraLedState>");
                                    endIndex = strResponse.indexOf("<\\/infraLedState>");
                                    // 15 is the length of "<infraLedState>". A missing tag makes
                                    // indexOf return -1 and substring throw, which lands in the
                                    // empty catch and ends in 10121.
                                    String infraLedStateStr = strResponse.substring(startIndex + 15, endIndex);
                                    // Only the exact text "1" maps to 2; "0", "2" or padded text
                                    // all map to 3.
                                    if (infraLedStateStr.equals("1"))
                                    {
                                        infraLedState = 2;
                                    }
                                    else
                                    {
                                        infraLedState = 3;
                                    }
                                    isResultOk = true;
                                }
                            }
                        }
                        // A body naming error_code 110 or 111 sends 100320 before the final 10121.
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
                                // Rethrown, then caught below without logging, so invalid JSON
                                // here ends in 10121.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }

        // When no handler was given, the fetch still runs but its result is dropped.
        if (handler != null)
        {
            if (isResultOk)
            {
                message = new Message();
                message.what = 10120;
                message.arg1 = infraLedState;
                handler.sendMessage(message);
            }
            else
            {
                handler.sendEmptyMessage(10121);
            }
        }
    }

    @Override
    public void run()
    {
        // Locks only this instance, so separate instances may query the device at the same time.
        synchronized (this)
        {
            fetchDevState();
        }
    }
}
