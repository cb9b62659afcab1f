/*
 * Requests a live-play address for the device at host through BaiduApi.livePlay and turns the JSON
 * reply into one Handler message. A 200 reply whose status is missing or 0 sends 10011. A 200
 * reply with a non-zero status and a url sends 10000 with the url in obj, and arg1 is 1 when msg
 * reads "concurrency exceed". Non-200 replies are mapped from error_code to separate messages.
 * Read failures, parse failures and missing data end in 10001, and every send is guarded by a
 * non-null handler check.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UrlFetchRunnable implements Runnable
{
    private Handler handler;
    /**
     * Starts empty, and an empty url after parsing triggers 10001; as an instance field it keeps
     * any url from an earlier run of the same instance.
     */
    private String url = "";
    private String host;

    public UrlFetchRunnable(String host, Handler handler)
    {
        this.host = host;
        this.handler = handler;
    }

    /**
     * @意义：获取播放摄像头画面的url
     */
    protected void fetchUrl()
    {
        try
        {
        	HttpResponse httpResponse = BaiduApi.livePlay(host);// 播放图像的配置
            HttpEntity httpEntity = httpResponse.getEntity();
            // Set only when the reply's msg is exactly "concurrency exceed"; it becomes arg1 of
            // the success message.
            boolean tokenExceed = false;
            if (httpEntity != null)
            {
                byte[] byteResponse = EntityUtils.toByteArray(httpEntity);
                if (byteResponse != null)
                {
                    // Decoded before the status check because both branches parse the body as
                    // JSON.
                    String responseString = new String(byteResponse);
                    int httpStateCode = httpResponse.getStatusLine().getStatusCode();
                    if (httpStateCode == 200)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(responseString);
                            int status = 0;
                            // isNull is true both for a missing key and for a JSON null, so either
                            // leaves status at 0.
                            if (jsonObject.isNull("status") == false)
                            {
                                status = jsonObject.getInt("status");
                            }

                            // Status 0 has its own message, and no url is read in that case.
                            if (status == 0)
                            {
                                if (handler != null)
                                {
                                    handler.sendEmptyMessage(10011);
                                }
                            }
                            else
                            {
                                if (jsonObject.isNull("url") == false)
                                {
                                    url = jsonObject.getString("url");
                                }
                                // The raw-text check matches "msg" anywhere in the body, for
                                // example inside a url; if there is no msg key, getString throws
                                // and the inner catch sends 10001 even when a url was found.
                                if (responseString.contains("msg"))
                                {
                                    String msg = jsonObject.getString("msg");
                                    if (msg.equals("concurrency exceed"))
                                    {
                                        tokenExceed = true;
                                    }
                                }

                                if (handler != null)
                                {
                                    if (url.equals(""))
                                    {
                                        handler.sendEmptyMessage(10001);
                                    }
                                    else
                                    {
                                        Message message = new Message();
                                        message.what = 10000;
                                        // The url is still delivered when the concurrency message
                                        // is present; only arg1 differs, 1 versus 0.
                                        message.arg1 = tokenExceed ? 1 : 0;
                                        message.obj = url;
                                        handler.sendMessage(message);
                                    }
                                }
                            }

                        }
                        catch (Exception e)
                        {
                            if (handler != null)
                            {
                                handler.sendEmptyMessage(10001);
                            }
                        }

                    }
                    else
                    {
                        // For non-200 replies the body is expected to be a JSON object carrying
                        // error_code.
                        try
                        {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.isNull("error_code") == false)
                            {
                                int error_code = jsonObject.getInt("error_code");
                                // Codes 31021, 31023, 31353 and 31354 each map to their own
                                // message, 110 and 111 share 100320, and any other code sends
                                // 99999.
                                switch (error_code)
                                {
                                    case 31021:
                                        if (handler != null)
                                        {
                                            handler.sendEmptyMessage(10003);
                                        }
                                        break;

                                    case 31023:
                                        if (handler != null)
                                        {
                                            handler.sendEmptyMessage(10002);
                                        }
                                        break;
                                    case 31353:
                                        if (handler != null)
                                        {
                                            handler.sendEmptyMessage(10007);
                                        }
                                        break;
                                    case 31354:
                                        if (handler != null)
                                        {
                                            handler.sendEmptyMessage(10005);
                                        }
                                        break;
                                    case 110:
                                    case 111:
                                        if (handler != null)
                                        {
                                            handler.sendEmptyMessage(100320);
                                        }
                                        break;
                                    default:
                                        if (handler != null)
                                        {
                                            handler.sendEmptyMessage(99999);
                                        }
                                        break;
                                }
                            }
                            else
                            {
                                // A non-200 body without error_code sends 10001, as does one that
                                // is not JSON, through the catch below.
                                if (handler != null)
                                {
                                    handler.sendEmptyMessage(10001);
                                }
                            }

                        }
                        catch (Exception e)
                        {
                            if (handler != null)
                            {
                                handler.sendEmptyMessage(10001);
                            }
                        }

                    }
                }
                else
                {
                    if (handler != null)
                    {
                        handler.sendEmptyMessage(10001);
                    }
                }
            }
            else
            {
                if (handler != null)
                {
                    handler.sendEmptyMessage(10001);
                }
            }
        }
        catch (Exception e)
        {
            // Catches failures from livePlay itself, from a null response, or from reading the
            // entity.
            if (handler != null)
            {
                handler.sendEmptyMessage(10001);
            }
        }
    }

    @Override
    public void run()
    {
        // Locks only this instance, so two instances can request urls at the same time.
        synchronized (this)
        {
            fetchUrl();
        }
    }

}
