/*
 * Runs one-time startup in onCreate, before any activity starts. It loads the native media
 * libraries, keeps the application context, sets the storage path, and initializes the camera SDK
 * and the smart-connection module. It then restores the saved session and settings into AppSession
 * and AppState, which the rest of the app reads. Last, it configures Umeng analytics.
 */
package com.zendevo.xiaodufosbaby;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.sdk.MTKAPI;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 全局Application.
 */
public class GlobalApplication extends Application {
	final String tag = "GlobalApplication";
	public static Context appContext;
	
	/**
	 * Copies the saved session, push and dialog settings from "zendevo_fosbaby" into the static
	 * fields. Missing keys give "" or false, except only_connect_in_wifi, which defaults to true.
	 */
	private void loadPreferences() {
		SharedPreferences sp = getSharedPreferences("zendevo_fosbaby", MODE_PRIVATE);

		AppSession.username = sp.getString("username", "");
		AppSession.accessToken = sp.getString("accesstoken", "");
		AppSession.refreshToken = sp.getString("refreshtoken", "");
		AppSession.tokenExpires = sp.getString("tokenexpires", "");
		AppSession.loggedIn = sp.getBoolean("islogin", false);

        AppSession.pushMessageEnabled = sp.getBoolean("ispushmsg", false);
        AppSession.pushUserId = sp.getString("pushuserid", "");
        AppSession.pushChannelId = sp.getString("pushchannelid", "");

        AppState.onlyConnectInWifi = sp.getBoolean("only_connect_in_wifi", true);
        AppState.notShowPushOffDialog = sp.getBoolean("not_show_push_msg_off_dialog", false);
        AppState.notShowAlertOffDialog = sp.getBoolean("not_show_alert_off_dialog", false);
	}

	@Override
	public void onCreate() {
		super.onCreate();

        try {
            // The libraries load in this order; an exception logs its message and skips every load
            // after the one that threw.
            System.loadLibrary("audioels");
            System.loadLibrary("glrender");
            System.loadLibrary("ffmpeg");
            System.loadLibrary("liveplayer");
            System.loadLibrary("livesender");
        }
        catch(Exception ex)
        {
            FosLog.error(tag, ex.getMessage());
        }
		// Stored statically so that code without its own Context can reach the application
		// context.
		appContext = this.getApplicationContext();
		
        // Ends with a slash, so callers can append a file name directly.
        AppState.storagePath = Environment.getExternalStorageDirectory() + "/FosBabyAPP/";
        // 初始化SDK
        FosSdkJNI.Init();
        FosSdkJNI.SetLogLevel(0);
        // 初始化一键配置模块
        MTKAPI.InitSmartConnection();
        loadPreferences();

        AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
        MobclickAgent.updateOnlineConfig(this);

        // Keeps Umeng's SDK debug logging turned off.
        MobclickAgent.setDebugMode(false);
	}
}
