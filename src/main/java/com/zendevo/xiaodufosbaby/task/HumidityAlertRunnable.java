/*
 * Reads the humidity alarm configuration of the device identified by deviceId with the
 * getHumidityAlarmConfig command and fills a HumidityAlertConfig from the reply's tagged values.
 * The numeric fields are parsed as shorts, and the seven schedule entries are kept as raw text. On
 * success the config goes to the Handler in message 100470; otherwise 100471 is sent. The status
 * code and full reply text are logged before parsing. run locks on the class object, so fetches
 * from all instances in the process run one at a time.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.alertconfig.HumidityAlertConfig;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HumidityAlertRunnable implements Runnable
{
    /**
     * Log tag used for every log line from this task.
     */
    private String tag = "GetHumidityAlertRunnable";
    private String deviceId;
    private Handler handler;
    /**
     * Created once in the constructor and filled in place; every success sends this same object.
     */
    private HumidityAlertConfig humidityConfig = null;

    public HumidityAlertRunnable(String deviceId, Handler handler)
    {
        humidityConfig = new HumidityAlertConfig();
        this.deviceId = deviceId;
        this.handler = handler;
    }

    private void fetchHumidityAlert()
    {
        Message message;
        boolean isResultOk = false;
        try
        {
            HttpResponse httpResponse = null;
            String uri = "cmd=getHumidityAlarmConfig";
            httpResponse = BaiduApi.controlDevice(deviceId, uri);
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null)
            {
                byte[] byteResponse = EntityUtils.toByteArray(httpEntity);

                if (byteResponse != null)
                {
                    int httpStateCode = httpResponse.getStatusLine().getStatusCode();
                    // Logged for every reply before the status is checked.
                    FosLog.info(tag, "httpStateCode===" + httpStateCode);
                    // 200为正常返回
                    if (httpStateCode == HttpStatus.SC_OK)
                    {
                        String strResponse = new String(byteResponse);
                        // The whole reply text is written to the info log.
                        FosLog.info(tag, "strResponse===" + strResponse);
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
                                    // 10 is the length of "<isEnable>"; for example
                                    // <isEnable>1<\/isEnable> gives "1" and isEnable 1.
                                    String isEnableStr = strResponse.substring(startIndex + 10, endIndex);
                                    humidityConfig.isEnable = Short.parseShort(isEnableStr);

                                    // Fields are assigned one after another, so an exception on a
                                    // later tag leaves the earlier fields of humidityConfig
                                    // updated while 100471 is still sent.
                                    startIndex = strResponse.indexOf("<linkage>");
                                    endIndex = strResponse.indexOf("<\\/linkage>");
                                    String linkageStr = strResponse.substring(startIndex + 9, endIndex);
                                    humidityConfig.linkage = Short.parseShort(linkageStr);

                                    startIndex = strResponse.indexOf("<topLimit>");
                                    endIndex = strResponse.indexOf("<\\/topLimit>");
                                    // Holds the <topLimit> text; 10 is the length of "<topLimit>".
                                    String topLimitStr = strResponse.substring(startIndex + 10, endIndex);
                                    // Short.parseShort accepts -32768 to 32767; anything outside
                                    // that range, or non-numeric text, throws and ends the run
                                    // with 100471.
                                    humidityConfig.topLimit = Short.parseShort(topLimitStr);

                                    startIndex = strResponse.indexOf("<lowerLimit>");
                                    endIndex = strResponse.indexOf("<\\/lowerLimit>");
                                    // 12 is the length of "<lowerLimit>"; the code does not
                                    // compare the lower limit with topLimit.
                                    String lowerLimitStr = strResponse.substring(startIndex + 12, endIndex);
                                    humidityConfig.lowerLimit = Short.parseShort(lowerLimitStr);

                                    startIndex = strResponse.indexOf("<snapInterval>");
                                    endIndex = strResponse.indexOf("<\\/snapInterval>");
                                    // 14 is the length of "<snapInterval>".
                                    String snapIntervalStr = strResponse.substring(startIndex + 14, endIndex);
                                    humidityConfig.snapInterval = Short.parseShort(snapIntervalStr);

                                    startIndex = strResponse.indexOf("<triggerInterval>");
                                    endIndex = strResponse.indexOf("<\\/triggerInterval>");
                                    // 17 is the length of "<triggerInterval>".
                                    String triggerIntervalStr = strResponse.substring(startIndex + 17, endIndex);
                                    humidityConfig.triggerInterval = Short.parseShort(triggerIntervalStr);

                                    startIndex = strResponse.indexOf("<schedule0>");
                                    endIndex = strResponse.indexOf("<\\/schedule0>");
                                    // Each schedule opening tag is 11 characters long; the content
                                    // is stored unparsed, so its format is left to the code that
                                    // reads the config.
                                    String schedule0 = strResponse.substring(startIndex + 11, endIndex);
                                    humidityConfig.schedule0 = schedule0;

                                    startIndex = strResponse.indexOf("<schedule1>");
                                    endIndex = strResponse.indexOf("<\\/schedule1>");
                                    String schedule1 = strResponse.substring(startIndex + 11, endIndex);
                                    humidityConfig.schedule1 = schedule1;

                                    startIndex = strResponse.indexOf("<schedule2>");
                                    endIndex = strResponse.indexOf("<\\/schedule2>");
                                    String schedule2 = strResponse.substring(startIndex + 11, endIndex);
                                    humidityConfig.schedule2 = schedule2;

                                    startIndex = strResponse.indexOf("<schedule3>");
                                    endIndex = strResponse.indexOf("<\\/schedule3>");
                                    String schedule3 = strResponse.substring(startIndex + 11, endIndex);
                                    humidityConfig.schedule3 = schedule3;

                                    startIndex = strResponse.indexOf("<schedule4>");
                                    endIndex = strResponse.indexOf("<\\/schedule4>");
                                    String schedule4 = strResponse.substring(startIndex + 11, endIndex);
                                    humidityConfig.schedule4 = schedule4;

                                    startIndex = strResponse.indexOf("<schedule5>");
                                    endIndex = strResponse.indexOf("<\\/schedule5>");
                                    String schedule5 = strResponse.substring(startIndex + 11, endIndex);
                                    humidityConfig.schedule5 = schedule5;

                                    startIndex = strResponse.indexOf("<schedule6>");
                                    endIndex = strResponse.indexOf("<\\/schedule6>");
                                    String schedule6 = strResponse.substring(startIndex + 11, endIndex);
                                    humidityConfig.schedule6 = schedule6;

                                    // Reached only after all thirteen fields have been read.
                                    isResultOk = true;
                                }
                            }
                        }
                        // error_code 110 or 111 sends 100320 before the final 100471.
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
                                // Caught by the outer catch and logged with the tag, so invalid
                                // JSON here ends with 100471.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            FosLog.error(tag, "Exception:" + e.getMessage());
        }

        // One of 100470 or 100471 is sent after every attempt that gets this far.
        if (isResultOk)
        {
        	message = new Message();
            message.what = 100470;
            message.obj = humidityConfig;
            handler.sendMessage(message);
        }
        else
        {
        	handler.sendEmptyMessage(100471);
        }

    }

    @Override
    public void run()
    {
        synchronized (HumidityAlertRunnable.class)
        {
            fetchHumidityAlert();
        }
    }

}
