/*
 * Fetches the device's infrared LED mode with the getInfraLedConfig command. It posts the mode to
 * the Handler as arg1 of message 10118, or sends 10119 when the request, status code, result tag
 * or parse fails. A reply carrying error_code 110 or 111 also triggers message 100320. run locks
 * on the class object, so all instances in the process fetch one after another instead of in
 * parallel.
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

public class InfraLedConfigRunnable implements Runnable
{
    private Handler handler;
    /**
     * Holds the last parsed mode; it is only meaningful when the success message is sent.
     */
    private int mode;
    private String host;

    public InfraLedConfigRunnable(String host, Handler handler)
    {
        this.handler = handler;
        this.host = host;
    }

    /**
     * 
     * 这个方法的作用：        获取红外灯工作模式的任务
     */
    private void fetchInfraLedConfig()
    {
        Message message;
        boolean isResultOk = false;
        try
        {
            HttpResponse httpResponse = null;
            String uri = "cmd=getInfraLedConfig";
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
                            int startIndex = strResponse.indexOf("<result>");
                            // The literal is <\/result>, a closing tag with a backslash-escaped
                            // slash.
                            int endIndex = strResponse.indexOf("<\\/result>");
                            if (startIndex >= 0 && endIndex >= 0)
                            {
                                String result = strResponse.substring(startIndex + 8, endIndex);
                                if (result.equals("0"))
                                {
                                    startIndex = strResponse.indexOf("<mode>");
                                    endIndex = strResponse.indexOf("<\\/mode>");
                                    // 6 is the length of "<mode>"; for example <mode>1<\/mode>
                                    // yields "1" and mode 1. Non-numeric text makes parseInt
                                    // throw, and the run ends in 10119.
                                    String modeStr = strResponse.substring(startIndex + 6, endIndex);
                                    mode = Integer.parseInt(modeStr);
                                    isResultOk = true;
                                }
                            }
                        }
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
                                // Caught by the empty outer catch, so a body that mentions
                                // error_code but is not valid JSON just ends in 10119.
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

        // Without a handler the result is discarded, though the fetch itself still ran.
        if (handler != null)
        {
            if (isResultOk)
            {
                message = new Message();
                message.what = 10118;
                message.arg1 = mode;
                handler.sendMessage(message);
            }
            else
            {
                handler.sendEmptyMessage(10119);
            }
        }
    }

    @Override
    public void run()
    {
        synchronized (InfraLedConfigRunnable.class)
        {
            fetchInfraLedConfig();
        }
    }
}
