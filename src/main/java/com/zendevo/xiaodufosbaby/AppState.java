/*
 * Holds mutable process-wide state in public static fields: screen size, storage path, cloud
 * tokens and video list, alert plan, Wi-Fi setup details, a playback snapshot, and a shared thread
 * pool. None of these fields carries any synchronization.
 */
package com.zendevo.xiaodufosbaby;

import android.graphics.Bitmap;
import android.os.Handler;

import com.zendevo.xiaodufosbaby.alertconfig.AlertPlanData;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用程序的共享变量.
 */
public class AppState {
    /**
     * Stays zero until some caller stores the real screen size.
     */
    public static int screenWidth = 0;

    public static int progressValue = 0;

    public static int screenHeight = 0;

    public static int selectedIndex = 0;

    /**
     * 应用程序文件根路径
     */
    public static String storagePath = "";

    public static boolean isLandscape = false;

    public static boolean isBusy = false;

    public static boolean logEnabled = true;

    public static ArrayList openActivities = new ArrayList();

    public static Handler liveDemoHandler;

    public static boolean cameraListChanged = false;

    public static String cloudAccessToken = "";

    public static String cloudRefreshToken = "";

    public static int cloudExpiresIn = 0;

    public static String cloudOpenId = "";

    public static DeviceInfo currentCloudVideo = null;

    public static ArrayList cloudVideoList = new ArrayList();

    /**
     * 通知标记
     */
    public static boolean notShowPushOffDialog = false;
    public static boolean notShowAlertOffDialog = false;

    public static ArrayList pendingDelTags = new ArrayList();

    public static boolean stopPushAfterDelTags = false;

    public static AlertPlanData alertPlanData = new AlertPlanData();

    /**
     * A cached pool created when the class loads: it starts new threads on demand and reuses idle
     * ones, with no upper bound on their number.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();

    public static Bitmap snapshotBitmap = null;
    public static boolean isPlaying = false;

    /**
     * GlobalApplication.loadPreferences overwrites this at startup and uses true when the key is
     * absent, so false applies only before that runs.
     */
    public static boolean onlyConnectInWifi = false;
    public static int addFailCount = 0;
    public static int softApFailCount = 0;

    public static String ssid = "";
    public static String password = "";
    public static String ipcUid = "";
    public static String ipcName = "";
}
