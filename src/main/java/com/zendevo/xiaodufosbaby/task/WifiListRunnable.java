/*
 * Fetches one page of a device's Wi-Fi scan results through the BaiduApi control channel and
 * returns it to a Handler. requestWifiList sends the command, checks for result 0 and a positive
 * total count, and then hands the body to parseWifiList. parseWifiList cuts out up to ten ap slots
 * and parseApInfo splits each one into an ApInfo. On success one message carries the total, the
 * start index and the parsed list. Every other path ends with a plain 100535 message, and run
 * holds a class-wide lock so only one request is in flight.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.alertconfig.ApInfo;

/**
 * 获取WIFI列表
 */
public class WifiListRunnable implements Runnable {

    private String tag = "GetWifiListRunnable";
    private String deviceId;
    /**
     * The list is filled by this instance only. Running the same instance again appends to the
     * entries from the earlier run.
     */
    private ArrayList apList = new ArrayList();
    private Handler handler;
    private int startNo = 0; // WIFI列表起始项
    private int totalCount = 0; // WIFI列表总项数

    public WifiListRunnable(String deviceId, int startNo, Handler handler)
    {
        this.deviceId = deviceId;
        this.startNo = startNo;
        this.handler = handler;
    }

    /**
     * 发送获取WIFI的命令。
     */
    private void requestWifiList()
    {
        boolean isSuccessful = false;

        try
        {
            String strRequest = "";

            // For startNo 10 the command is "cmd=getWifiList&startNo=10". Each response holds at
            // most ten entries, so the caller pages by advancing startNo.
            strRequest += "cmd=getWifiList&startNo=" + startNo;

            HttpResponse httpResponse = BaiduApi.controlDevice(deviceId, strRequest);

            // A null response makes this call throw. The outer catch logs it and the method posts
            // 100535.
            HttpEntity httpEntity = httpResponse.getEntity();

            if (httpEntity != null)
            {
                byte[] bytResponse = EntityUtils.toByteArray(httpEntity);

                if (bytResponse != null)
                {
                    int httpStateCode = httpResponse.getStatusLine().getStatusCode();
                    FosLog.info(tag, "httpStateCode===" + httpStateCode);
                    if (httpStateCode == HttpStatus.SC_OK)
                    {
                        String strResponse = new String(bytResponse);
                        FosLog.info(tag, "strResponse===" + strResponse);
                        if (!TextUtils.isEmpty(strResponse))
                        {

                            int resultIndex = strResponse.indexOf("<result>");
                            // Closing tags are searched with a backslash before the slash
                            // (<\/result>), while opening tags are searched plain.
                            int resultEndIndex = strResponse.indexOf("<\\/result>");
                            if (resultIndex >= 0 && resultEndIndex >= 0)
                            {
                                int start = resultIndex + "<result>".length();

                                String result = strResponse.substring(start, resultEndIndex);
                                if (result.equals("0"))
                                {
                                    // The total count is read between <totalCnt> and <\/totalCnt>.
                                    // A missing tag or a non-numeric value throws, and the request
                                    // then counts as failed.
                                    int start1 = strResponse.indexOf("<totalCnt>") + "<totalCnt>".length();
                                    int end1 = strResponse.indexOf("<\\/totalCnt>");

                                    String totalCnt = strResponse.substring(start1, end1);
                                    this.totalCount = Integer.parseInt(totalCnt);

                                    // A total of 0 is treated as failure, so an empty scan posts
                                    // 100535 and not an empty list.
                                    if (this.totalCount > 0)
                                    {
                                        parseWifiList(strResponse);
                                        isSuccessful = true;

                                    }
                                }
                            }

                            // This check runs on every 200 body, whatever the result was. For
                            // codes 110 or 111 it posts 100320, and because success stays false,
                            // 100535 follows it.
                            if (strResponse.contains("error_code"))
                            {
                                try
                                {
                                    JSONObject jsonObj = new JSONObject(strResponse);
                                    int errorCode = jsonObj.getInt("error_code");
                                    if (errorCode == 111 || errorCode == 110)
                                    {
                                        handler.sendEmptyMessage(100320);
                                    }
                                }
                                catch (JSONException e)
                                {
                                    // Wrapping the parse error routes it to the outer catch, which
                                    // logs it. The method then still posts 100535.
                                    throw new RuntimeException(e);
                                }
                            }
                        }

                    }
                }
            }
        }
        catch (Exception ex)
        {
            FosLog.error(tag, "Exception:" + ex.getMessage());
        }

        // The flag is set only after parseWifiList returns, so any exception while parsing also
        // ends in 100535.
        if (isSuccessful)
        {
            Message msg = new Message();
            msg.what = 100534;
            // arg1 carries the total reported by the device, and arg2 echoes the start index of
            // this page.
            msg.arg1 = totalCount;
            msg.arg2 = startNo;
            msg.obj = apList;
            handler.sendMessage(msg);
        }
        else
        {
            handler.sendEmptyMessage(100535);
        }
    }

    /**
     * 解析WIFI列表
     */
    private void parseWifiList(String str)
    {
        try
        {
            // The whole body is URL-decoded first, and URLDecoder turns a literal '+' into a
            // space. The '+' separators that parseApInfo splits on survive only if the device sent
            // them as %2B.
            str = URLDecoder.decode(str, "UTF-8");

            // Slots ap0 to ap9 are read in order, and an empty slot is skipped. A missing slot tag
            // makes substring throw, which aborts the rest of the page.
            int start = str.indexOf("<ap0>") + "<ap0>".length();
            int end = str.indexOf("<\\/ap0>");
            String wifi_0 = str.substring(start, end);
            if (!wifi_0.equals(""))
            {
                ApInfo ap = parseApInfo(wifi_0);
                apList.add(ap);
            }

            start = str.indexOf("<ap1>") + "<ap1>".length();
            end = str.indexOf("<\\/ap1>");
            String wifi_1 = str.substring(start, end);
            if (!wifi_1.equals(""))
            {
                ApInfo ap1 = parseApInfo(wifi_1);
                apList.add(ap1);
            }

            start = str.indexOf("<ap2>") + "<ap2>".length();
            end = str.indexOf("<\\/ap2>");
            String wifi_2 = str.substring(start, end);
            if (!wifi_2.equals(""))
            {
                ApInfo ap2 = parseApInfo(wifi_2);
                apList.add(ap2);
            }

            start = str.indexOf("<ap3>") + "<ap3>".length();
            end = str.indexOf("<\\/ap3>");
            String wifi_3 = str.substring(start, end);
            if (!wifi_3.equals(""))
            {
                ApInfo ap3 = parseApInfo(wifi_3);
                apList.add(ap3);
            }

            start = str.indexOf("<ap4>") + "<ap4>".length();
            end = str.indexOf("<\\/ap4>");
            String wifi_4 = str.substring(start, end);
            if (!wifi_4.equals(""))
            {
                ApInfo ap4 = parseApInfo(wifi_4);
                apList.add(ap4);
            }

            start = str.indexOf("<ap5>") + "<ap5>".length();
            end = str.indexOf("<\\/ap5>");
            String wifi_5 = str.substring(start, end);
            if (!wifi_5.equals(""))
            {
                ApInfo ap5 = parseApInfo(wifi_5);
                apList.add(ap5);
            }

            start = str.indexOf("<ap6>") + "<ap6>".length();
            end = str.indexOf("<\\/ap6>");
            String wifi_6 = str.substring(start, end);
            if (!wifi_6.equals(""))
            {
                ApInfo ap6 = parseApInfo(wifi_6);
                apList.add(ap6);
            }

            start = str.indexOf("<ap7>") + "<ap7>".length();
            end = str.indexOf("<\\/ap7>");
            String wifi_7 = str.substring(start, end);
            if (!wifi_7.equals(""))
            {
                ApInfo ap7 = parseApInfo(wifi_7);
                apList.add(ap7);
            }

            start = str.indexOf("<ap8>") + "<ap8>".length();
            end = str.indexOf("<\\/ap8>");
            String wifi_8 = str.substring(start, end);
            if (!wifi_8.equals(""))
            {
                ApInfo ap8 = parseApInfo(wifi_8);
                apList.add(ap8);
            }

            start = str.indexOf("<ap9>") + "<ap9>".length();
            end = str.indexOf("<\\/ap9>");
            String wifi_9 = str.substring(start, end);
            if (!wifi_9.equals(""))
            {
                ApInfo ap9 = parseApInfo(wifi_9);
                apList.add(ap9);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // Only the decoding exception is caught here. Index and number-format errors pass up
            // to requestWifiList.
            e.printStackTrace();
        }

    }

    /**
     * 
     * 转换ApInfo
     *
     * @param wifiInfo
     */
    private ApInfo parseApInfo(String wifiInfo)
    {
        // Each entry has the form ssid+mac+rssi+isEncrypt+encryption. The first '+' ends the ssid,
        // and the last three, found by scanning backward, end the next three fields. So only the
        // mac field may contain extra '+' characters.
        ApInfo ap = new ApInfo();
        int[] pos = new int[4];
        int j = 3;

        pos[0] = wifiInfo.indexOf("+");
        int nLen = wifiInfo.length();
        // 从末尾向前查找最后三个'+'的位置
        for (int i = nLen - 1; i > 0; i--)
        {
            if (wifiInfo.charAt(i) == '+')
            {
                // The scan fills pos[3], then pos[2], then pos[1], and stops after the third
                // match. Index 0 is never checked, because pos[0] covers it.
                pos[j] = i;
                j--;
                if (j == 0)
                    break;
            }
        }

        // For "Home+AA:BB+-45+1+3", pos is {4, 10, 14, 16}. That gives ssid "Home", mac "AA:BB",
        // rssi -45, isEncrypt 1 and encryption 3. With fewer than four '+', a substring or
        // parseInt call throws.
        ap.ssid = wifiInfo.substring(0, pos[0]);
        ap.mac = wifiInfo.substring(pos[0] + 1, pos[1]);
        ap.rssi = Integer.parseInt(wifiInfo.substring(pos[1] + 1, pos[2]));
        ap.isEncrypt = Integer.parseInt(wifiInfo.substring(pos[2] + 1, pos[3]));
        ap.encryption = Integer.parseInt(wifiInfo.substring(pos[3] + 1, wifiInfo.length()));

        return ap;
    }

    public void run()
    {
        // Locking on the class object means requests from different instances run one after
        // another, not concurrently.
        synchronized (WifiListRunnable.class)
        {
            requestWifiList();
        }
    }

}
