/*
 * Asks the device at host for its mirror and flip settings with the getMirrorAndFlipSetting
 * command. It hands the settings to the Handler as a MirrorFlipConfig in message 10112, or sends
 * 10113 on any failure. Both flag texts are cut out before either is stored, so a missing isFlip
 * tag throws before the config is touched. run takes the class lock, so calls from all instances
 * run one at a time.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.alertconfig.MirrorFlipConfig;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 这个类的作用:       获取设备镜像和翻转设置
 */

public class MirrorFlipRunnable implements Runnable
{
    private Handler handler;
    private String host;
    /**
     * Created once in the constructor and reused: each successful run rewrites its two fields and
     * sends this same object.
     */
    private MirrorFlipConfig mirrorFlipSetting;

    public MirrorFlipRunnable(String host, Handler handler)
    {
        this.host = host;
        this.handler = handler;
        mirrorFlipSetting = new MirrorFlipConfig();
    }

    /**
     * 
     * 这个方法的作用：        获取镜像和翻转的设置的任务
     */
    private void fetchMirrorAndFlip()
    {
        Message message;
        boolean isResultOk = false;
        try
        {
            HttpResponse httpResponse = null;
            String uri = "cmd=getMirrorAndFlipSetting";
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
                            // Matches the literal <\/result>, whose slash is escaped with a
                            // backslash.
                            int endIndex = strResponse.indexOf("<\\/result>");
                            if (startIndex >= 0 && endIndex >= 0)
                            {
                                String result = strResponse.substring(startIndex + 8, endIndex);
                                if (result.equals("0"))
                                {
                                    startIndex = strResponse.indexOf("<isMirror>");
                                    endIndex = strResponse.indexOf("<\\/isMirror>");
                                    // 10 is the length of "<isMirror>", and 8 is the length of
                                    // "<isFlip>" below; an absent tag makes substring throw,
                                    // ending in 10113.
                                    String isMirror = strResponse.substring(startIndex + 10, endIndex);
                                    startIndex = strResponse.indexOf("<isFlip>");
                                    endIndex = strResponse.indexOf("<\\/isFlip>");
                                    String isFlip = strResponse.substring(startIndex + 8, endIndex);

                                    // Only the exact text "1" counts as true; "0", "true" or
                                    // padded values all give false.
                                    if (isMirror.equals("1"))
                                    {
                                        mirrorFlipSetting.mirror = true;
                                    }
                                    else
                                    {
                                        mirrorFlipSetting.mirror = false;
                                    }
                                    if (isFlip.equals("1"))
                                    {

                                        mirrorFlipSetting.flip = true;
                                    }
                                    else
                                    {
                                        mirrorFlipSetting.flip = false;
                                    }
                                    isResultOk = true;
                                }
                            }
                        }
                        // error_code 110 or 111 sends 100320, which is followed by 10113 because
                        // no tags parsed.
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
                                // Caught by the empty outer catch, so invalid JSON here just leads
                                // to 10113.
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

        // With a null handler the parsed settings are dropped.
        if (handler != null)
        {
            if (isResultOk)
            {
                message = new Message();
                message.what = 10112;
                message.obj = mirrorFlipSetting;
                handler.sendMessage(message);
            }
            else
            {
                handler.sendEmptyMessage(10113);
            }
        }
    }

    @Override
    public void run()
    {
        synchronized (MirrorFlipRunnable.class)
        {
            fetchMirrorAndFlip();
        }
    }

}
