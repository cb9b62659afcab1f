/*
 * Polls the device at host with getMusicPlayState and parses the reply's tagged fields into one
 * MusicPlayState. That object goes to the Handler in message 10081, and any failure sends 10080
 * instead. Each value is cut out between its opening tag and its backslash-escaped closing tag,
 * then parsed as a short, except the name, which is kept as text. Every run of an instance reuses
 * the same MusicPlayState object, and run holds the class lock, so all instances take turns.
 */
package com.zendevo.xiaodufosbaby.camera.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.alertconfig.MusicPlayState;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类的作用：获取小嘟音乐播放状态的任务类
 *
 */
public class MusicPlayStateRunnable implements Runnable
{
    /**
     * 远端设备的地址
     */
    private String host;

    /**
     *主线程的消息处理器
     */
    private Handler handler;

    /**
     * 保存着音乐播放的状态
     */
    private MusicPlayState musicState = new MusicPlayState();

    /**
     * @意义：构造方法
     * @param host       address of device
     * @param handler    message handler
     */
    public MusicPlayStateRunnable(String host, Handler handler)
    {
        this.host = host;
        this.handler = handler;
    }

    /**
     * @意义：获取当前音乐播放状态
     */
    protected void fetchMusicPlayState()
    {
        Message message;
        // Becomes true only once every field has parsed; any exception before that leaves it
        // false.
        boolean isResultOk = false;
        try
        {
            // A null response would make getEntity throw into the catch below and end the run in
            // 10080.
            HttpResponse httpResponse = BaiduApi.controlDevice(host, "cmd=getMusicPlayState");
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null)
            {
                byte[] byteResponse = EntityUtils.toByteArray(httpEntity);
                if (byteResponse != null)
                {
                    int httpStateCode = httpResponse.getStatusLine().getStatusCode();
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
                                    startIndex = strResponse.indexOf("<retResult>");
                                    endIndex = strResponse.indexOf("<\\/retResult>");
                                    // 11 is the length of "<retResult>". Short.parseShort rejects
                                    // values outside -32768..32767, so an out-of-range or
                                    // non-numeric value ends the run with 10080.
                                    musicState.retResult = Short.parseShort(strResponse
                                            .substring(startIndex + 11, endIndex));

                                    // Each tag is searched from the start of the text, so with a
                                    // repeated tag the first occurrence wins; an absent tag makes
                                    // substring throw.
                                    startIndex = strResponse.indexOf("<mode>");
                                    endIndex = strResponse.indexOf("<\\/mode>");
                                    musicState.playMode = Short.parseShort(strResponse.substring(startIndex + 6,
                                            endIndex)); // 播放模式

                                    startIndex = strResponse.indexOf("<index>");
                                    endIndex = strResponse.indexOf("<\\/index>");
                                    musicState.progress = Short
                                            .parseShort(strResponse.substring(startIndex + 7, endIndex)); // 播放列表中第几首

                                    startIndex = strResponse.indexOf("<state>");
                                    endIndex = strResponse.indexOf("<\\/state>");
                                    musicState.state = Short
                                            .parseShort(strResponse.substring(startIndex + 7, endIndex));// 播放状态

                                    // <cnt> fills total. 5 is the length of "<cnt>". The value
                                    // must fit in a short.
                                    startIndex = strResponse.indexOf("<cnt>");
                                    endIndex = strResponse.indexOf("<\\/cnt>");
                                    musicState.total = Short
                                            .parseShort(strResponse.substring(startIndex + 5, endIndex));// 列表歌曲总数量

                                    startIndex = strResponse.indexOf("<name>");
                                    endIndex = strResponse.indexOf("<\\/name>");
                                    // 6 is the length of "<name>"; the name is stored as raw text,
                                    // so any escapes in it are kept.
                                    musicState.source = strResponse.substring(startIndex + 6, endIndex);// 歌曲名称

                                    // Fields assigned before a later parse failure keep their new
                                    // values in musicState, even though 10080 is sent.
                                    isResultOk = true;
                                }
                            }
                        }
                        // error_code 110 or 111 sends 100320 ahead of the final 10080.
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
            FosLog.error("GetMusicPlayState", "Exception:" + e.getMessage());
        }
        // No result message is sent when the handler is null.
        if (handler != null)
        {
            if (isResultOk)
            {
                message = new Message();
                message.what = 10081;
                message.obj = musicState;
                handler.sendMessage(message);
            }
            else
            {
                handler.sendEmptyMessage(10080);
            }
        }
    }

    /**
     * @意义：线程执行体
     */
    @Override
    public void run()
    {
        synchronized (MusicPlayStateRunnable.class)
        {
            fetchMusicPlayState();
        }
    }
}
