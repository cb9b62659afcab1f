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
    public static int retryCount = 0;

    public static int progressValue = 0;

    public static int pendingTaskCount = 0;

    public static int selectedIndex = 0;

    /**
     * 应用程序文件根路径
     */
    public static String storagePath = "";

    public static boolean isRecording = false;

    public static boolean isBusy = false;

    public static boolean isFirstRun = true;

    /**
     * Untyped list shared across the process, so callers must cast the elements they read.
     */
    public static ArrayList deviceList = new ArrayList();

    public static Handler mainHandler;

    public static boolean isConnected = false;

    public static String currentDeviceId = "";

    public static String currentDeviceName = "";

    public static int lastErrorCode = 0;

    public static String lastMessage = "";

    public static DeviceInfo currentDevice = null;

    public static ArrayList messageList = new ArrayList();

    /**
     * 通知标记
     */
    public static boolean notShowPushOffDialog = false;
    /**
     * Both dialog flags are overwritten at startup from the stored preferences, which default to
     * false.
     */
    public static boolean notShowAlertOffDialog = false;

    public static ArrayList eventList = new ArrayList();

    public static boolean isScanning = false;

    public static AlertPlanData deviceHolder = new AlertPlanData();

    /**
     * Cached pool shared by the whole app: it creates threads on demand and reuses idle ones.
     */
    public static ExecutorService executorService = Executors.newCachedThreadPool();

    public static Bitmap currentBitmap = null;
    public static boolean isPlaying = false;

    /**
     * At startup this false is replaced by the stored value, whose default is true.
     */
    public static boolean onlyConnectInWifi = false;
    public static int videoWidth = 0;
    public static int videoHeight = 0;

    public static String ssid = "";
    public static String password = "";
    public static String smartConnectKey = "";
    public static String smartConnectToken = "";
}
