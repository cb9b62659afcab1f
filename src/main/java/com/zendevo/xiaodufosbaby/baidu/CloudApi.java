/*
 * Builds and sends three blocking HTTP requests to the camera cloud service through the client
 * from HttpClientHolder.getClient: a form POST for the firmware download count, a form POST that
 * logs in with a hashed password, and a GET for the latest firmware for a model and two version
 * strings. The count and firmware calls read the open id and access token from AppState at call
 * time, so those fields must be filled in first. Each method hands back the raw HttpResponse
 * without checking its status and leaves the body to the caller. When any exception is thrown, the
 * method logs it and returns null.
 */
package com.zendevo.xiaodufosbaby.baidu;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.crypto.DesCipher;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.HashUtil;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * 参数无特殊说明全部为String
 */
public class CloudApi {

    /**
     * 获取文件下载次数。
     */
    public static HttpResponse fetchDownloadCount() {
        // Stays null unless execute returns, and both catch blocks reset it to null, so a null
        // result means no response was obtained.
        HttpResponse response = null;
        HttpClient client;
        try {
            FosLog.debug("FSAPI", "downloadCount startTime:" + new Date(System.currentTimeMillis()));
            //创建HttpClient实例
            client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://api.camera-cloud.example/gateway");

            // Four form fields: service selects the gateway operation, and the clientId value is
            // produced by DesCipher.decrypt on each call rather than held in a field.
            List<NameValuePair> params = new ArrayList<>(4);
            params.add(new BasicNameValuePair("service", "firmware.count-bcs"));
            params.add(new BasicNameValuePair("clientId", DesCipher.decrypt("39BD5C32386BC522E1FC6571617F1F14")));
            params.add(new BasicNameValuePair("openId", AppState.cloudOpenId));
            params.add(new BasicNameValuePair("accessToken", AppState.cloudAccessToken));

            UrlEncodedFormEntity entity;
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                FosLog.error("FSAPI", "UnsupportedEncodingException:" + e.getMessage());
                entity = null;
            }

            post.setEntity(entity);
            //发送请求&接收响应
            response = client.execute(post);
            // The status code is only logged; a 4xx or 5xx response is still returned as it is, so
            // callers must check it themselves.
            int statusCode = response.getStatusLine().getStatusCode();
            FosLog.debug("FSAPI", "downloadCount endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
        } catch (IOException e) {
            FosLog.error("FSAPI", "downloadCount endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
            response = null;
        } catch (Exception e) {
            FosLog.error("FSAPI", "downloadCount endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
            response = null;
        }
        return response;
    }

    /**
     * 用户登录
     *
     * @param loginAccount 账户名
     * @param loginPwd     密码
     */
    public static HttpResponse oauthLogin(String loginAccount, String loginPwd) {
        HttpResponse response = null;
        HttpClient client;
        try {
            FosLog.debug("FSAPI", "get_oauth_login startTime:" + new Date(System.currentTimeMillis()));
            //创建HttpClient实例
            client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://api.camera-cloud.example/oauth");

            // Eight fields for a password-grant login; the clientId and clientSecret values are
            // both obtained through DesCipher.decrypt on each call.
            List<NameValuePair> params = new ArrayList<>(8);
            params.add(new BasicNameValuePair("service", "authorize"));
            params.add(new BasicNameValuePair("version", "1.0.0-DEV"));
            params.add(new BasicNameValuePair("grant_type", "password"));
            params.add(new BasicNameValuePair("username", loginAccount));
            // The plain password is never sent; HashUtil.hash digests it, and Locale.US makes the
            // lowercasing independent of the device locale, whose casing rules can differ, as with
            // the Turkish dotted and dotless i.
            String mD5Pass = HashUtil.hash(loginPwd).toLowerCase(Locale.US);
            params.add(new BasicNameValuePair("password", mD5Pass));
            params.add(new BasicNameValuePair("clientId", DesCipher.decrypt("39BD5C32386BC522E1FC6571617F1F14")));
            params.add(new BasicNameValuePair("clientSecret", DesCipher.decrypt("74AD19EFCA38C01B78FCBDBFB5D4982ADCAB694196C5340C7ABA0251FBB8C1CC6DF91FF93CE31F5C")));
            params.add(new BasicNameValuePair("consideringTheReusability", "true"));

            UrlEncodedFormEntity entity;
            try {
                entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                FosLog.error("FSAPI", "UnsupportedEncodingException:" + e.getMessage());
                entity = null;
            }

            post.setEntity(entity);
            //发送请求&接收响应
            response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            FosLog.debug("FSAPI", "get_oauth_login endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
        } catch (IOException e) {
            FosLog.error("FSAPI", "get_oauth_login endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
            response = null;
        } catch (Exception e) {
            FosLog.error("FSAPI", "get_oauth_login endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
            response = null;
        }
        // Null here means the request never completed; a response that reports a failed login
        // still comes back non-null.
        return response;
    }

    /**
     * 获取最新固件
     *
     * @param machineModel 设备型号
     * @param coreVersion  当前主板Core固件版本号
     * @param appVersion   当前主板App固件版本号
     */
    public static HttpResponse fetchLatestFirmware(String machineModel, String coreVersion, String appVersion) {
        HttpResponse response = null;
        try {
            FosLog.debug("FSAPI", "get_newFirmware startTime:" + new Date(System.currentTimeMillis()));
            String sysVersion1 = coreVersion.substring(0, coreVersion.indexOf("."));
            String temp = coreVersion.substring(coreVersion.indexOf(".") + 1, coreVersion.length());
            String temp1 = temp.substring(temp.indexOf(".") + 1, temp.length());
            String sysVersion3 = temp1.substring(0, temp1.indexOf("."));
            String sysVersion4 = temp1.substring(temp1.lastIndexOf(".") + 1, temp1.length());

            // The app version goes through the same split, so it needs the same four or more
            // dotted parts.
            String appVersion1 = appVersion.substring(0, appVersion.indexOf("."));
            String temp2 = appVersion.substring(appVersion.indexOf(".") + 1, appVersion.length());
            String temp3 = temp2.substring(temp2.indexOf(".") + 1, temp2.length());
            String appVersion3 = temp3.substring(0, temp3.indexOf("."));
            String appVersion4 = temp3.substring(temp3.lastIndexOf(".") + 1, temp3.length());

            //创建HttpClient实例
            HttpClient client = HttpClientHolder.getClient();
            // The query is built by hand: the open id, token and model are URL-encoded, while the
            // version pieces are appended raw, so any character in them reaches the URL unescaped;
            // patchVersion is always sent as 0.
            HttpGet get = new HttpGet("https://api.camera-cloud.example/gateway?service=firmware.latest"
                    + "&clientId=" + DesCipher.decrypt("39BD5C32386BC522E1FC6571617F1F14")
                    + "&openId=" + URLEncoder.encode(AppState.cloudOpenId, HTTP.UTF_8)
                    + "&accessToken=" + URLEncoder.encode(AppState.cloudAccessToken, HTTP.UTF_8)
                    + "&machineTypeName=" + URLEncoder.encode(machineModel, HTTP.UTF_8)
                    + "&sysVersion1=" + sysVersion1
                    + "&sysVersion3=" + sysVersion3
                    + "&sysVersion4=" + sysVersion4
                    + "&appVersion1=" + appVersion1
                    + "&appVersion3=" + appVersion3
                    + "&appVersion4=" + appVersion4
                    + "&patchVersion=0");
            //发送请求&接收响应
            response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            FosLog.debug("FSAPI", "get_newFirmware endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
        } catch (IOException e) {
            FosLog.error("FSAPI", "get_newFirmware endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
            response = null;
        } catch (Exception e) {
            FosLog.error("FSAPI", "get_newFirmware endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
            response = null;
        }
        return response;
    }

}
