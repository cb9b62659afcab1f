/*
 * Adds an IP camera in three steps that run in a fixed order under one class-wide lock. First it
 * reads the camera's streaming settings over HTTP. Then it registers the device with the BaiduApi
 * service. Last it writes the merged settings back to the camera, stores the camera locally and
 * starts a push-user registration. The three methods share the settings fields: authorize fills
 * them, bindDevice may overwrite the stream id, device id and tokens, and addDevice sends all of
 * them back. Each outcome is posted to the Handler as an empty message whose what holds a numeric
 * event code.
 */
package com.zendevo.xiaodufosbaby.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.baidu.BaiduRtmpUrls;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPC绑定或IPC直连添加
 */
public class IpcAddRunnable implements Runnable {
    private CameraInfo2 device = null;
    private Handler handler = null;
    private Context context = null;
    /**
     * These defaults stay in place only when authorize fails before its success branch, or when
     * its tag parsing throws before reaching them.
     */
    private String isEnable = "1";
    private String iProperty = "";
    private String isEnableAudio = "1";
    private String isMainStream = "1";
    private String publishToken = "";
    private String guid = "";

    /**
     * The stream id, device id and tokens can come from authorize, then from parseStreamInfo or
     * the cached-device lookup in bindDevice. addDevice sends whichever values were written last.
     */
    private String streamId = "";
    private String deviceId = "";
    private String accessToken = "";
    private String refreshToken = "";

    /**
     * 构造方法
     *
     * @param device 设备信息
     * @param handler Handler 消息分发器
     */
    public IpcAddRunnable(CameraInfo2 device, Handler handler, Context context)
    {
        this.device = device;
        this.handler = handler;
        this.context = context;
    }

    /**
     * 发送事件
     *
     * @param eventId 事件ID
     */
    private void sendMessage(int eventId)
    {
        // With a null handler every event is dropped, but the steps still run and their results
        // still decide the control flow.
        if (this.handler != null)
        {
            this.handler.sendEmptyMessage(eventId);
        }
    }

    /**
     * 解析IPC绑定成功信息
     */
    private void parseStreamInfo(String str)
    {

        try
        {
            JSONObject jsonObj = new JSONObject(str);
            // A missing or JSON-null key leaves the field at its earlier value, which may be the
            // one authorize read from the camera.
            if (!jsonObj.isNull("stream_id"))
            {
                this.streamId = jsonObj.getString("stream_id");
            }
            if (!jsonObj.isNull("deviceid"))
            {
                this.deviceId = jsonObj.getString("deviceid");
            }

            // These setters run even when neither key was present, so the device then takes
            // whatever ids the fields already held.
            this.device.setUuid(this.deviceId);
            this.device.setStreamId(this.streamId);
        }
        catch (JSONException e)
        {
            // A body that is not JSON leaves the fields and the device unchanged, so bindDevice's
            // emptiness check then judges the values left from authorize.
            FosLog.error("IPCAddRunnable", "JSONException:" + e.getMessage());
        }
    }

    /**
     * 获取设备配置
     */
    private boolean authorize()
    {
        boolean bool = false;

        String ip = device.getIp();
        int port = device.getPort();
        // The camera's ip, port, user and password.
        String username = device.getUsername();
        String password = device.getPassword();
        // Builds the query URL from the camera's address and credentials. The reply is scanned as
        // text for <result>…</result> rather than parsed as XML.
        String strUrl = BaiduRtmpUrls.getRtmpUrl(ip, port, username, password);

        byte[] bytResponse = HttpClientHolder.getBytes(strUrl);

        // A null body becomes an empty string, which takes the same 10064 path as a reply with no
        // result tag.
        String strResponse = "";
        if (bytResponse != null)
        {
            strResponse = new String(bytResponse);
        }
        if (!TextUtils.isEmpty(strResponse))
        {
            int resultIndex = strResponse.indexOf("<result>");
            int resultEndIndex = strResponse.indexOf("</result>");
            if (resultIndex >= 0 && resultEndIndex >= 0)
            {
                // The result is the text between the tags. For "<result>0</result>" the start is
                // the opening tag's index plus 8, which gives "0".
                int start = resultIndex + "<result>".length();

                String result = strResponse.substring(start, resultEndIndex);

                if (result.equals("0"))
                {
                    // Each field is cut out between its own open and close tags. If a substring
                    // call throws, the exception is dropped: fields set before it keep their new
                    // values, later ones keep their old ones, and success is still reported.
                    try
                    {
                        this.isEnable = strResponse.substring(strResponse.indexOf("<isEnable>") + "<isEnable>".length(), strResponse.indexOf("</isEnable>"));
                        this.iProperty = strResponse.substring(strResponse.indexOf("<iProperty>") + "<iProperty>".length(), strResponse.indexOf("</iProperty>"));
                        this.isEnableAudio = strResponse.substring(strResponse.indexOf("<isEnableAudio>") + "<isEnableAudio>".length(), strResponse.indexOf("</isEnableAudio>"));
                        this.isMainStream = strResponse.substring(strResponse.indexOf("<isMainStream>") + "<isMainStream>".length(), strResponse.indexOf("</isMainStream>"));
                        this.streamId = strResponse.substring(strResponse.indexOf("<szStreamId>") + "<szStreamId>".length(), strResponse.indexOf("</szStreamId>"));
                        this.publishToken = strResponse.substring(strResponse.indexOf("<szPublishToken>") + "<szPublishToken>".length(), strResponse.indexOf("</szPublishToken>"));
                        this.guid = strResponse.substring(strResponse.indexOf("<szGuid>") + "<szGuid>".length(), strResponse.indexOf("</szGuid>"));
                        this.deviceId = strResponse.substring(strResponse.indexOf("<szDevId>") + "<szDevId>".length(), strResponse.indexOf("</szDevId>"));
                        this.accessToken = strResponse.substring(strResponse.indexOf("<szAccessToken>") + "<szAccessToken>".length(), strResponse.indexOf("</szAccessToken>"));
                        this.refreshToken = strResponse.substring(strResponse.indexOf("<szRefreshToken>") + "<szRefreshToken>".length(), strResponse.indexOf("</szRefreshToken>"));
                    }
                    catch (Exception e)
                    {}
                    sendMessage(10021);

                    bool = true;
                }
                else if (result.equals("-2"))
                {
                    sendMessage(10062);
                    bool = false;
                }
                else if (result.equals("-3"))
                {
                    sendMessage(10063);
                    bool = false;
                }
                else if (result.equals("-5"))
                {
                    sendMessage(10065);
                    bool = false;
                }
                else if (result.equals("-8"))
                {
                    sendMessage(10068);
                    bool = false;
                }
                else
                {
                    // Any other result value, including one with surrounding whitespace, falls
                    // through to the generic 10064 code.
                    sendMessage(10064);
                    bool = false;
                }
            }
            else
            {
                sendMessage(10064);
                bool = false;
            }
        }
        else
        {
            sendMessage(10064);
            bool = false;
        }

        return bool;
    }

    /**
     * IPC绑定
     */
    private boolean bindDevice()
    {
        boolean bool = false;

        String uuid = device.getUuid();
        String description = device.getDescription();
        // Registration is keyed on the device's uuid as supplied by the caller, because authorize
        // never sets it.
        HttpResponse httpResponse = BaiduApi.registerDevice(uuid, description);

        if (httpResponse != null)
        {
            int httpStateCode = httpResponse.getStatusLine().getStatusCode();

            HttpEntity httpEntity = httpResponse.getEntity();

            try
            {
                byte[] bytResponse = EntityUtils.toByteArray(httpEntity);

                String strResponse = new String(bytResponse);

                if (httpStateCode == HttpStatus.SC_OK)
                {
                    parseStreamInfo(strResponse);
                    // Success needs both ids to be non-empty after parsing. Values left over from
                    // authorize also count toward this.
                    if (!TextUtils.isEmpty(this.streamId) && !TextUtils.isEmpty(this.deviceId))
                    {
                        bool = true;
                        sendMessage(10000);
                    }
                    else
                    {
                        sendMessage(10001);
                    }
                }
                else
                {
                    // A non-200 body is expected to be JSON with an integer error_code. If it is
                    // not, the exception goes to the catch below and 99999 is posted.
                    JSONObject jsonObj = new JSONObject(strResponse);

                    int errorCode = jsonObj.getInt("error_code");
                    switch (errorCode)
                    {
                        // Codes 110 and 111 share one event, and 31021 posts the same 10003 as a
                        // null response.
                        case 110:
                        case 111:
                            sendMessage(100320);
                            break;
                        case 31021:
                            sendMessage(10003);
                            break;
                        case 31023:
                            sendMessage(10002);
                            break;
                        case 31350:
                        {
                            // 设备已注册时，从已缓存的设备中查找
                            boolean found = false;
                            // Already registered counts as success only if the device is in
                            // AppSession.cameraList. The cached stream id and the session tokens
                            // then replace those read by authorize, and no 10000 is sent.
                            for (Object item : AppSession.cameraList)
                            {
                                CameraInfo2 tempDevice = (CameraInfo2) item;
                                if (!tempDevice.getUuid().equals(device.getUuid()))
                                {
                                    continue;
                                }
                                streamId = tempDevice.getStreamId();
                                deviceId = tempDevice.getUuid();
                                accessToken = AppSession.accessToken;
                                refreshToken = AppSession.refreshToken;
                                found = true;
                                break;
                            }
                            if (found)
                            {
                                // The rename runs on its own thread without a handler, and
                                // bindDevice returns true without waiting for it.
                                new Thread(new RenameRunnable(device.getUuid(), device.getDescription(), null)).start();
                                bool = true;
                            }
                            else
                            {
                                // When no cached camera matches, the result stays false and run
                                // skips addDevice.
                                sendMessage(10009);
                            }
                        }
                            break;
                        case 31352:
                            sendMessage(10010);
                            break;
                        default:
                            sendMessage(10001);
                            break;
                    }
                }

            }
            catch (Exception e)
            {
                // This catch also covers failures in reading the entity and in the cached-device
                // loop, so all of them end as 99999 with a false return.
                FosLog.error("IPCAddRunnable", "Exception：" + e.getMessage());
                sendMessage(99999);
            }
        }
        else
        {
            sendMessage(10003);
        }

        return bool;
    }

    /**
     * 添加设备
     */
    private void addDevice()
    {
        String ip = this.device.getIp();
        int port = this.device.getPort();
        String username = this.device.getUsername();
        String password = this.device.getPassword();
        // Sends back every value gathered by authorize and bindDevice, so this step must follow
        // both of them.
        String strUrl = BaiduRtmpUrls.setRtmpUrl(ip, port, username, password, this.isEnable, this.iProperty, this.isEnableAudio, this.isMainStream, this.publishToken, this.guid, this.streamId, this.deviceId, this.accessToken, this.refreshToken);

        byte[] bytResponse = HttpClientHolder.getBytes(strUrl);

        String strResponse = "";
        if (bytResponse != null)
        {
            strResponse = new String(bytResponse);
        }
        if (!TextUtils.isEmpty(strResponse))
        {
            int resultIndex = strResponse.indexOf("<result>");
            int resultEndIndex = strResponse.indexOf("</result>");
            if (resultIndex >= 0 && resultEndIndex >= 0)
            {
                int start = resultIndex + "<result>".length();

                String result = strResponse.substring(start, resultEndIndex);

                if (result.equals("0"))
                {
                    DatabaseHelper databaseHelper = new DatabaseHelper(this.context);
                    String p2pToken = this.device.getPassword();
                    // The camera is saved with mode 2 when the password is empty and mode 0
                    // otherwise; the password must not be null.
                    if (p2pToken.equals(""))
                    {
                        databaseHelper.saveCamera(this.device, 2);
                    }
                    else
                    {
                        databaseHelper.saveCamera(this.device, 0);
                    }
                    // 10023 is posted only after the local save returns.
                    sendMessage(10023);
                }
                else if (result.equals("-2"))
                {
                    sendMessage(10062);
                }
                else if (result.equals("-3"))
                {
                    sendMessage(10063);
                }
                else if (result.equals("-5"))
                {
                    sendMessage(10065);
                }
                else if (result.equals("-8"))
                {
                    sendMessage(10068);
                }
                else
                {
                    sendMessage(10064);
                }
            }
            else
            {
                sendMessage(10064);
            }
        }
        else
        {
            // Unlike authorize, an empty or missing reply here posts 99999 rather than 10064.
            sendMessage(99999);
        }
    }

    /**
     * 启动线程，执行IPC绑定或IPC直连添加
     */
    public void run()
    {
        // Locking on the class object means only one camera add runs at a time across all
        // instances in the process.
        synchronized (IpcAddRunnable.class)
        {
            boolean isPass = authorize();

            if (isPass)
            {
                // Registration is attempted only if the camera reported result 0, and addDevice
                // runs only if registration returned true.
                isPass = bindDevice();
                if (isPass)
                {
                    addDevice();
                    // The push-user thread starts whatever result addDevice reached, because
                    // addDevice returns nothing.
                    new Thread(new PushUserRunnable(device.getUuid(), AppSession.pushChannelId, 0, null)).start();
                }
            }
        }

    }

}
