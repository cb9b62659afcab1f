/*
 * Keeps the logged-in user's account, tokens, push registration and camera list in static fields
 * shared across the process. GlobalApplication fills most of them from preferences at startup, and
 * clearLoginState resets both the stored preferences and these fields.
 */
package com.zendevo.xiaodufosbaby;

import android.content.Context;

import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;

import java.util.ArrayList;

/**
 * 应用程序公共变量，存放用户信息.
 */
public class AppSession {
    /**
     * 用户账号
     */
    public static String username = "";

    /**
     * 授权访问令牌
     */
    public static String accessToken = "";

    /**
     * 刷新令牌
     */
    public static String refreshToken = "";

    /**
     * 令牌过期时间
     */
    public static String tokenExpires = "";

    /**
     * 是否已登录
     */
    public static boolean loggedIn = false;

    public static ArrayList cameraList = new ArrayList();

    public static CameraInfo2 currentCamera = null;

    public static boolean pushMessageEnabled = false;
    public static String pushUserId = "";
    public static String pushChannelId = "";

    /**
     * 清除登录状态
     */
    public static void clearLoginState(Context context) {
        // Writes the same keys that GlobalApplication.loadPreferences reads, so a restart also
        // comes up logged out; keys and values pair by array position.
        SystemUtil.saveToPreferences(
                context,
                new String[]{"islogin", "accesstoken", "refreshtoken", "tokenexpires", "username", "ispushmsg",
                        "pushuserid", "pushchannelid"},
                new Object[]{false, "", "", "", "", false, "", ""});

        loggedIn = false;
        accessToken = "";
        refreshToken = "";
        tokenExpires = "";

        username = "";
        pushMessageEnabled = false;
        pushUserId = "";
        pushChannelId = "";

        // Empties the list in place rather than replacing it, so references held elsewhere also
        // see it empty.
        cameraList.clear();
    }
}
