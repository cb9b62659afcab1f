/*
 * Runs the live-view screen for the camera held in AppSession.currentCamera. A camera with a
 * non-empty IP uses the direct surface, a login and AudioThread; otherwise the stream plays
 * through LivePlayerControl and a GL render view. Button, long-press and touch input becomes
 * background tasks on AppState.executorService or new threads. Their results come back through
 * cameraHandler, and SDK device commands report to commandListener. Flags such as isResumed,
 * isPlayerReady and isPlayingLive are shared by every entry point and decide what each action may
 * do. onCreate builds the views, onResume starts NodeInfoFetcher, onStop closes video, audio,
 * login and the live sender, and any player error or stop runs a release followed by another
 * refresh.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.baidu.android.glview.GL2RenderJNIView;
import com.baidu.channelrtc.medialivesender.LiveSenderControl;
import com.baidu.channelrtc.medialivesender.OnStatusEventListener;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControllerListener;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.RGBData;
import com.fos.sdk.FosSdkJNI;
import com.fos.sdk.ProductAllInfo;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.CameraModel;
import com.zendevo.xiaodufosbaby.alertconfig.MusicPlayState;
import com.zendevo.xiaodufosbaby.alertconfig.MirrorFlipConfig;
import com.zendevo.xiaodufosbaby.alertconfig.MusicInfoHolder;
import com.zendevo.xiaodufosbaby.alertconfig.PlaySoundOption;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.handler.DeviceCommands;
import com.zendevo.xiaodufosbaby.handler.MessageHandler;
import com.zendevo.xiaodufosbaby.task.AddDelTalkUserTask;
import com.zendevo.xiaodufosbaby.task.FlipVideoRunnable;
import com.zendevo.xiaodufosbaby.task.GetAudioVolumeRunnable;
import com.zendevo.xiaodufosbaby.task.GetMusicPlayModeTask;
import com.zendevo.xiaodufosbaby.task.MirrorTask;
import com.zendevo.xiaodufosbaby.task.MusicPlayTask;
import com.zendevo.xiaodufosbaby.task.ProductInfoTask;
import com.zendevo.xiaodufosbaby.task.SetMusicPlayModeRunnable;
import com.zendevo.xiaodufosbaby.task.ShareOperateRunnable;
import com.zendevo.xiaodufosbaby.camera.task.DevInfoRunnable;
import com.zendevo.xiaodufosbaby.camera.task.GetNightLightStateRunnable;
import com.zendevo.xiaodufosbaby.camera.task.GetVideoStreamParamRunnable;
import com.zendevo.xiaodufosbaby.camera.task.InfraLedConfigRunnable;
import com.zendevo.xiaodufosbaby.camera.task.MirrorFlipRunnable;
import com.zendevo.xiaodufosbaby.camera.task.MusicPlayStateRunnable;
import com.zendevo.xiaodufosbaby.camera.task.PtzMoveControlRunnable;
import com.zendevo.xiaodufosbaby.camera.task.SetInfraLedAutoRunnable;
import com.zendevo.xiaodufosbaby.camera.task.SetInfraLedManualRunnable;
import com.zendevo.xiaodufosbaby.camera.task.SetNightLightStateRunnable;
import com.zendevo.xiaodufosbaby.camera.task.SetVideoStreamParamRunnable;
import com.zendevo.xiaodufosbaby.camera.task.SwitchMusicRunnable;
import com.zendevo.xiaodufosbaby.camera.task.UrlFetchRunnable;
import com.zendevo.xiaodufosbaby.userwidget.VideoSurfaceView;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.SetPwdDialog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.BitmapUtil;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.util2.TrafficMonitor;
import com.zendevo.xiaodufosbaby.util2.VersionUtils;
import com.jallevan.sdk.AudioThread;
import com.jallevan.sdk.LoginThread;
import com.jallevan.sdk.LogoutThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Semaphore;

/**
 * The activity is its own click, long-click and touch listener. It is also the change listener for
 * videoStreamSeekBar and receives status events from both the live sender and the live player. The
 * music volume bar has its own SeekBarProgressListener, so the SeekBar callbacks here only see the
 * video quality bar. Most player callbacks are left empty; onError, onWarning and
 * onPlayStatusChanged do the real work.
 */
public class MyCameraDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, OnStatusEventListener, LivePlayerControllerListener {
    LinearLayout playPreNextLayout; // 播放 上一 下一 voice
    LinearLayout playModeLayout; // 随机 循环 顺序
    /**
     * initPlayPreNext sets this back to false each time the music panel opens, before it registers
     * a LayoutPreDrawListener on playPreNextLayout.
     */
    boolean playPreNextVisible;
    boolean portraitLaidOut;
    View usernamePwdView;
    SeekBar videoStreamSeekBar;
    private FrameLayout loadingLayout;
    private ImageView loadingImage;
    private ImageView connFailImage;
    private TextView connectingText;
    private Animation loadingRotateAnim;
    private LinearInterpolator loadingInterpolator;
    ImageView playImageView;
    String userKey;
    String shareId;
    ExitDialog publicShareDialog;
    ExitDialog privateShareDialog;
    ExitDialog upgradeDialog;
    SetPwdDialog cameraDialog;
    String shareType;
    LiveSenderControl liveSender;
    MusicInfoHolder musicInfoHolder = new MusicInfoHolder();
    MyCameraDetailHandler cameraHandler;
    MusicPlayState musicPlayState;
    String audioUrl;
    Object syncLock;
    String requestId;
    /**
     * Delay in milliseconds before the landscape button bar fades out: 5000 means 5 seconds after
     * the last relevant touch or panel close. postHideControls and the speak-button release both
     * post hideControlsRunnable with this value.
     */
    private static int hideDelayMillis = 5000;
    String pendingPassword;
    /**
     * Chooses the playback path. It is true when the camera has a non-empty IP, which uses
     * landVideoView, the SDK login, AudioThread and DeviceCommands. It is false when the stream
     * goes through playerControl. The PTZ zoom and focus calls pass 0 when it is true and 1 when
     * it is false, and the snapshot button picks its capture method from it.
     */
    boolean isPlayingLive = false;
    /**
     * Holds at most one AudioThread for this activity: startAudioThread creates one only while the
     * field is null and the screen is resumed, and stopAudioThread clears it.
     */
    private AudioThread audioThread = null;
    /**
     * Created and loaded in onResume and released in onPause. The snapshot path plays sound id 1,
     * the first sample loaded into this pool.
     */
    private SoundPool shutterSoundPool;
    private FrameLayout audioTalkLayout = null;
    ImageView audioToggleImage = null;
    private ImageView speakImage = null;
    /** 横屏播放surface */
    VideoSurfaceView landVideoView = null;
    LinearLayout liveSurfaceLayout = null;
    GL2RenderJNIView renderView = null;
    LivePlayerControl playerControl = null;
    String playUrl = ""; // 百度播放地址
    /**
     * Starts true and becomes false the first time the player reports PLAYER_PLAYING.
     */
    boolean firstPlay = true; // 第一次播放

    // 按钮区域 语音对讲

    private RelativeLayout audioTalkPanel = null;
    // 画质
    private RelativeLayout hdSdLayout = null;
    // 音乐
    private RelativeLayout musicLayout = null;
    // 云台
    private RelativeLayout ptzLayout = null;
    // 快照
    RelativeLayout snapLayout = null;
    // 镜像
    private RelativeLayout mirrorFlipLayout = null;
    // 夜灯
    private RelativeLayout nightLightLayout = null;
    private ImageView nightLightImage = null;
    // 红外
    private RelativeLayout infraredLayout = null;
    private ImageView infraredImage = null;
    // 私有视频云
    private RelativeLayout rvcLayout = null;
    // 顶部TextView
    private TextView infoText = null;
    // 弹出窗口
    private PopupWindow morePopup = null; // 更多
    private PopupWindow sharePopup = null; // 共享按钮
    PopupWindow usernamePopup = null; // 用户名和密码
    private RadioGroup shareTypeGroup = null; // 单选
    private LinearLayout operView; // 按钮区域
    SeekBar musicVolumeSeekBar; // 音乐拖动条
    /**
     * Holds the video quality bar's last released progress value. onStopTrackingTouch stores it
     * and sends it to the camera in the same call.
     */
    int videoStreamLevel = 1; // 画质等级

    Button mirrorButton = null; // 镜像
    Button flipButton = null; // 反转
    /**
     * Guards the direct-surface snapshot: onClick sets it before calling
     * landVideoView.takePicture() and does not start another capture while it is true.
     */
    boolean isTakingSnapshot = false;

    ImageView audioImage = null;

    // 云台
    private FrameLayout ptzControlLayout;
    private LinearLayout ptzControlPanel;
    private ImageButton ptzUpButton;
    private ImageButton ptzLeftButton;
    private ImageButton ptzCenterButton;
    private ImageButton ptzRightButton;
    private ImageButton ptzDownButton;
    private ImageButton zoomAddButton;
    private ImageButton zoomReduceButton;
    private ImageButton focusAddButton;
    private ImageButton focusReduceButton;
    private ImageButton closeAudioTalkButton;

    private ImageView preImageView; // 上一首
    private ImageView nextImageView; // 下一首
    private View musicPanel; // 音乐拖动条的布局
    private View hdSdPanel; // 画质的布局
    // 获得和保持镜像和翻转的状态
    MirrorFlipConfig mirrorFlipState = new MirrorFlipConfig();

    // 镜像和翻转布局
    private View mirrorFlipPanel;
    private View irPanel; // 红外模式布局

    RadioGroup irModeGroup = null; // 红外模式单选按钮组
    /**
     * showConnectFailed sets this to true; showLoading, hideLoading and onStop set it to false.
     */
    protected boolean isControlsShown = false;
    /**
     * True only between showLoading and either hideLoading or showConnectFailed; onStop also
     * clears it.
     */
    protected boolean isLoading = false;
    /**
     * Set true when the player reports PLAYER_PREPARED or PLAYER_PLAYING, and false on onError,
     * onWarning or a stop or complete status. Almost every feature button checks it first and
     * shows the conn_first warning while it is false.
     */
    boolean isPlayerReady = false; // 当前设备是否准备好播放

    private ImageView playModeImageView;// 播放模式图片
    private View irOffView; // 关闭红外
    private View irOnView; // 打开红外
    private View irAutoView; // 红外自动
    /**
     * In-memory copy of the per-camera listen preference. loadAudioState and restoreAudioState
     * reload it, and toggleAudioState flips and stores it.
     */
    boolean audioEnabled = false;
    /**
     * Cleared by onPause, onStop and the two navigation buttons, and set again in onResume.
     * Connection, login, audio-thread and error-recovery code check it so that no new work starts
     * for a screen that is not in front.
     */
    boolean isResumed = true;
    /**
     * Flipped locally before the night-light request is sent, so it holds the requested state
     * rather than a confirmed one.
     */
    boolean nightLightOn = false;
    private ImageView musicIcon;
    private ImageView ptzIcon; // 云台 image
    TextView netFlowText = null; // 实时流量
    TrafficMonitor netFlowMonitor = null; // 流量类
    boolean isSpeakPending = false;
    Object recordLock = new Object();
    /**
     * Starts with one permit. The rl_audio click acquires it on the UI thread before it starts the
     * talk thread, so a second open of the talk panel waits until the permit has been released.
     */
    Semaphore audioPermit = new Semaphore(1);
    private ImageView redDotImageView; // 小红点
    private int videoHeight;
    /**
     * Created on the thread that builds the activity, which is the main thread, so
     * hideControlsRunnable runs there. Every show and hide of the landscape bar goes through this
     * one handler so that removeCallbacks can cancel a pending hide.
     */
    private Handler uiHandler = new Handler();
    /**
     * Posted through uiHandler by postHideControls and the speak-button release, and removed
     * whenever a panel opens or the screen turns portrait.
     */
    private Runnable hideControlsRunnable = new DetailActivityRefresher(
            this);
    private MessageHandler statusCallback = new ActivityMessageHandler(
            this);
    /**
     * Passed as the listener to DeviceCommands.openVideo, getProductInfo, getDevInfo, openAudio
     * and closeAudio. It wraps statusCallback together with this activity.
     */
    WeakActivityHandler commandListener = new WeakActivityHandler(
            statusCallback, this);
    boolean isAudioBusy = false;
    /**
     * Set false, along with speakCancelled, each time the talk panel opens, just before the talk
     * thread starts.
     */
    boolean speakReady = false;
    boolean speakCancelled = false;
    /**
     * True from a successful long press on the speak button until that press is released.
     */
    boolean speakStarted = false;
    /**
     * Marks that the current speak-button press came through onLongClick. The ACTION_UP handling
     * only ends the talk session when it is set, and clears it there.
     */
    private boolean longPressSpeak = false;
    /**
     * Static, so every instance shares it. handleConnectionEvent(0) sets it, while initViews and
     * onStop clear it. connectCameraIfNeeded skips the database read and login when it is already
     * true.
     */
    public static boolean loggedIn = false;

    /**
     * matches() must match the whole string, and the quantifier limits length to 1–12 characters.
     * An empty password or a 13-character one fails, as does any character outside the class. The
     * doubled backslashes make the class hold one literal backslash.
     */
    boolean isValidPassword(String password) {
        // 允许a-z A-Z 0-9 ~!@#%^*()_+{}:"|<>?`-|;'\,./
        return password
                .matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`-|;'\\\\,./]{1,12}");
    }

    // 查询设备的各项状态
    final void submitInitialTasks() {
        // Each query is submitted on its own to the shared executor, so the replies reach
        // cameraHandler in no fixed order. The video-stream and mirror/flip queries are sent for
        // every camera; the others depend on capability bits.
        AppState.executorService.submit(new GetVideoStreamParamRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
        // Music state, play mode and volume are queried only when DeviceUtils.hasReserve2Bit0
        // holds. The same check enables the music button in onClick and picks the music icon in
        // updateFeatureIcons.
        if (DeviceUtils.hasReserve2Bit0(AppSession.currentCamera)) {
            AppState.executorService.submit(new MusicPlayStateRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
            AppState.executorService.submit(new GetMusicPlayModeTask(AppSession.currentCamera.getUuid(), cameraHandler));
            AppState.executorService.submit(new GetAudioVolumeRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
        }
        // The infrared query follows the same check that picks the infrared icon and allows the
        // infrared panel to open.
        if (DeviceUtils.isReserve2Bit5Clear(AppSession.currentCamera)) {
            AppState.executorService.submit(new InfraLedConfigRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
        }
        AppState.executorService.submit(new MirrorFlipRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
        // The night-light query follows the same check that enables the night-light button.
        if (DeviceUtils.hasReserve3Bit5Set(AppSession.currentCamera)) {
            AppState.executorService.submit(new GetNightLightStateRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
        }
    }

    final void startRefreshThread() {
        // Runs NodeInfoFetcher on a new thread. onResume calls this, and so do player error,
        // warning and stop recovery, after releaseCameraAsync.
        new Thread(new NodeInfoFetcher(this)).start();
    }

    private void startLiveStreamThread() {
        // Fetches the stream URL on a dedicated thread. The direct-IP path in refreshCameraView
        // and handleConnectionEvent use the executor for the same task instead.
        new Thread(new UrlFetchRunnable(AppSession.currentCamera.getUuid(), cameraHandler)).start();
    }

    /**
     * Reads the key "audioState" + camera uuid from the private preferences file
     * "zendevo_fosbaby". The default is true, so a camera that has never been toggled starts with
     * listening on.
     */
    final void loadAudioState() {
        audioEnabled = getSharedPreferences("zendevo_fosbaby",
                Context.MODE_PRIVATE).getBoolean(
                "audioState" + AppSession.currentCamera.getUuid(), true);
    }

    /**
     * Same read as loadAudioState, then applied to playerControl only, so it serves the player
     * path. onPlayStatusChanged calls it on PLAYER_PLAYING when the camera has audio.
     */
    private void restoreAudioState() {
        audioEnabled = getSharedPreferences("zendevo_fosbaby",
                Context.MODE_PRIVATE).getBoolean(
                "audioState" + AppSession.currentCamera.getUuid(), true);
        if (audioEnabled) {
            playerControl.mute(PlaySoundOption.PLAY_SOUND.getValue());
            audioToggleImage.setImageResource(R.drawable.listen_selected);
        } else {
            playerControl.mute(PlaySoundOption.NO_PLAY_SOUND.getValue());
            audioToggleImage.setImageResource(R.drawable.listen_nor);
        }
    }

    /**
     * Reloads the stored value first so the flip starts from the saved preference and not from a
     * stale field. For example, stored true becomes false: it writes false under the same key and
     * returns false. commit() writes at once, before the caller applies the new state.
     */
    private boolean toggleAudioState() {
        loadAudioState();
        SharedPreferences.Editor editor = getSharedPreferences(
                "zendevo_fosbaby", Context.MODE_PRIVATE).edit();
        audioEnabled = !audioEnabled;
        if (audioEnabled) {
            editor.putBoolean("audioState" + AppSession.currentCamera.getUuid(), true);
        } else {
            editor.putBoolean("audioState" + AppSession.currentCamera.getUuid(), false);
        }
        editor.commit();
        return audioEnabled;
    }

    /**
     * 0 marks the session as logged in and, if the screen is still resumed, opens video and sets
     * up features and audio. 2 asks for credentials. 1 and any other value mark the stream as not
     * direct and fetch the URL again.
     */
    void handleConnectionEvent(int event) {
        switch (event) {
            case 0:
                loggedIn = true;
                // loggedIn is recorded first, so a later resume skips the login; only the video
                // and audio setup is skipped for a screen in the background.
                if (!isResumed) {
                    return;
                }
                DeviceCommands.openVideo(commandListener, AppSession.currentCamera);
                // Feature queries, icon updates and audio setup need the product info. When it is
                // missing, only getProductInfo is sent and those three steps are skipped on this
                // pass.
                if (AppSession.currentCamera.getProductInfo() == null) {
                    DeviceCommands.getProductInfo(commandListener,
                            AppSession.currentCamera);
                } else {
                    submitInitialTasks();
                    updateFeatureIcons(AppSession.currentCamera);
                    // 加载音量开关;
                    loadAudioState();
                    // Follows the stored listen preference. When it is on, audio is opened through
                    // DeviceCommands. When it is off, the camera's audio is closed, the local
                    // AudioThread is stopped and the icon shows the off state.
                    if (audioEnabled) {
                        startAudioForCamera(AppSession.currentCamera);
                    } else {
                        DeviceCommands.closeAudio(commandListener,
                                AppSession.currentCamera);
                        stopAudioThread();
                        audioToggleImage
                                .setImageResource(R.drawable.listen_nor);
                    }
                }

                // Device info is requested only once per camera object; after that the stored
                // value is reused.
                if (AppSession.currentCamera.getDevInfo() == null) {
                    DeviceCommands.getDevInfo(commandListener,
                            AppSession.currentCamera);
                }

                break;
            case 2:
                showUsernamePopup();
                break;
            case 1:
            default:
                // Falling back to the URL fetch clears isPlayingLive, so later zoom, focus,
                // snapshot and audio actions use the player path.
                isPlayingLive = false;
                // 获取直播地址
                AppState.executorService.submit(new UrlFetchRunnable(
                        AppSession.currentCamera.getUuid(), cameraHandler));
                break;
        }
    }

    /**
     * A null camera returns with no change. The audio icon is changed only when the camera has no
     * audio; the music, PTZ, night-light and infrared icons are set to their enabled or disabled
     * image on every call.
     */
    void updateFeatureIcons(CameraInfo2 camera) {
        if (camera == null) {
            return;
        }
        if (!DeviceUtils.hasAudio(camera)) {
            audioImage.setImageResource(R.drawable.ipc_audio_disabled);
        }
        if (DeviceUtils.hasReserve2Bit0(camera)) {
            musicIcon.setImageResource(R.drawable.sel_ipc_baby_music);
        } else {
            musicIcon.setImageResource(R.drawable.ipc_baby_music_hover_disable);
        }
        if (DeviceUtils.hasPtz(camera)) {
            ptzIcon.setImageResource(R.drawable.sel_ipc_ptz);
        } else {
            ptzIcon.setImageResource(R.drawable.ipc_ptz_disabled);
        }
        if (DeviceUtils.hasReserve3Bit5Set(camera)) {
            nightLightImage.setImageResource(R.drawable.sel_ipc_night_light);
        } else {
            nightLightImage.setImageResource(R.drawable.ipc_nightlight_disabled);
        }
        if (DeviceUtils.isReserve2Bit5Clear(camera)) {
            infraredImage.setImageResource(R.drawable.sel_ipc_infrare);
        } else {
            infraredImage.setImageResource(R.drawable.ipc_infrare_disabled);
        }
    }

    /**
     * When not logged in, it first copies the stored user name (column ipcuser) and password
     * (column pwd) for this uid from tab_camera onto the current camera. It then checks the SDK
     * handle. A result of 2 is handled like a finished login. Otherwise a LoginThread starts only
     * while LoginThread.state is NORMAL, so a second login does not start while one is under way.
     */
    private void connectCameraIfNeeded() {
        if (!loggedIn) {
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            Cursor cursor = databaseHelper.query(
                    "select * from tab_camera where uid=?",
                    new String[]{AppSession.currentCamera.getUuid()});
            // getCount() > 0 and moveToFirst() must both succeed before any column is read; an
            // empty result leaves the existing credentials untouched.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                AppSession.currentCamera.setUsername(cursor.getString(cursor
                        .getColumnIndex("ipcuser")));
                AppSession.currentCamera.setPassword(cursor.getString(cursor
                        .getColumnIndex("pwd")));
            }
            if (cursor != null) {
                cursor.close();
            }
            databaseHelper.close();
            // The database read can take time, so the resumed check is repeated before any SDK
            // call or login thread starts.
            if (!isResumed) {
                return;
            }
            Integer loginFlag = new Integer(-1);
            int check = FosSdkJNI.CheckHandle(AppSession.currentCamera.getHandle(), loginFlag);
            if (check == 2) {
                handleConnectionEvent(0);
            } else if (LoginThread.state == LoginThread.ELoginState.NORMAL) {
                new LoginThread(AppSession.currentCamera, 1, cameraHandler).start();
            }
        } else {
            handleConnectionEvent(0);
        }
    }

    // 释放播放资源
    private void releaseCameraAsync() {
        // BDPlayerCloser runs on its own thread so that releasing the player does not block the UI
        // thread. onError, onWarning, stop/complete recovery and onStop all use it.
        new Thread(new BDPlayerCloser(this)).start();
    }

    /**
     * 释放播放主码流画面视图.
     */
    private void releaseLandVideo() {
        // The direct-path surface exists only after initViews; the null check covers onStop on an
        // activity whose camera was null in onCreate.
        if (landVideoView != null) {
            landVideoView.stopDraw();
        }
    }

    /**
     * The login dialog opens only when the database flags this camera and its current password is
     * the empty string. Any exception, including one from the database, is logged and the screen
     * carries on.
     */
    private void checkPendingSetup() {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            if (databaseHelper.isCameraFlagged(AppSession.currentCamera.getUuid())
                    && AppSession.currentCamera.getPassword().equals("")) {
                showCameraLoginDialog();
            }
            databaseHelper.close();
        } catch (Exception e) {
            FosLog.error("MyCameraDetailActivity",
                    "Exception:" + e.getMessage());
        }
    }

    /**
     * Picks the path by the camera's IP. A non-empty IP shows the direct surface, logs in if
     * needed and fetches the URL. An empty IP shows the GL render view, fetches the URL on its own
     * thread and, on this path only, loads missing product and device info through tasks instead
     * of SDK commands.
     */
    final void refreshCameraView() {
        if (!AppSession.currentCamera.getIp().equals("")) {
            isPlayingLive = true;
            renderView.setVisibility(View.GONE);
            findViewById(R.id.live_surface_view).setVisibility(View.GONE);
            findViewById(R.id.land_live_surface_view).setVisibility(View.VISIBLE);
            // Login runs before the URL task is submitted; the URL reply still goes to
            // cameraHandler no matter how the login ends.
            connectCameraIfNeeded();
            // 获取直播地址
            AppState.executorService.submit(new UrlFetchRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
        } else {
            isPlayingLive = false;
            renderView.setVisibility(View.VISIBLE);
            findViewById(R.id.live_surface_view).setVisibility(View.VISIBLE);
            findViewById(R.id.land_live_surface_view).setVisibility(View.GONE);
            startLiveStreamThread();
            if (AppSession.currentCamera.getProductInfo() == null) {
                new Thread(new ProductInfoTask(AppSession.currentCamera, cameraHandler)).start();
            }
            if (AppSession.currentCamera.getDevInfo() == null) {
                new Thread(new DevInfoRunnable(AppSession.currentCamera, cameraHandler)).start();
            }
        }
    }

    /**
     * Must run after setContentView and after cameraHandler exists, because landVideoView.handler
     * is taken from that field. It also resets loggedIn so the first refresh on this screen goes
     * through the login path.
     */
    private void initViews() {
        this.syncLock = new Object();
        String title = getString(R.string.fushibao); // 设备的title
        if (AppSession.currentCamera != null) {
            title = AppSession.currentCamera.getDescription();
        }
        TextView t = (TextView) findViewById(R.id.navigate_title);
        t.setText(title);
        findViewById(R.id.navigate_left).setVisibility(View.VISIBLE);
        findViewById(R.id.navigate_right).setVisibility(View.VISIBLE);
        findViewById(R.id.navigate_left).setOnClickListener(this);
        findViewById(R.id.navigate_right).setOnClickListener(this);
        musicIcon = (ImageView) findViewById(R.id.iv_music);
        ptzIcon = (ImageView) findViewById(R.id.iv_ptz);
        infoText = (TextView) findViewById(R.id.tv_info);
        infoText.setText(title);
        findViewById(R.id.imgb_more).setOnClickListener(this);
        landVideoView = (VideoSurfaceView) findViewById(R.id.land_live_surface_view);
        // handler 是 VideoSurfaceView 中的属性
        landVideoView.handler = this.cameraHandler;
        landVideoView.setOnTouchListener(this);
        loggedIn = false;
        this.liveSurfaceLayout = (LinearLayout) findViewById(R.id.live_surface_view);
        // The render view and player are created only once per activity instance and reused if
        // initViews runs again; the player draws into the render view through its render handle.
        if (renderView == null) {
            renderView = new GL2RenderJNIView(this);
        }
        this.liveSurfaceLayout.addView(renderView);
        if (playerControl == null) {
            playerControl = new LivePlayerControl();
        }
        playerControl.setControllerListener(this);
        playerControl.setRender(renderView.GetRenderHandle());

        this.liveSurfaceLayout.setOnTouchListener(this);

        audioTalkPanel = (RelativeLayout) findViewById(R.id.rl_audio);// 语音传输按钮
        audioImage = (ImageView) findViewById(R.id.imgv_audio);
        closeAudioTalkButton = (ImageButton) findViewById(R.id.btn_close_audio_talk);
        closeAudioTalkButton.setOnClickListener(this);
        speakImage = (ImageView) findViewById(R.id.img_speak);
        speakImage.setOnTouchListener(this);
        speakImage.setOnLongClickListener(this);

        infraredLayout = (RelativeLayout) findViewById(R.id.infrare); // 红外按钮
        infraredImage = (ImageView) findViewById(R.id.imgv_infrare);
        hdSdLayout = (RelativeLayout) findViewById(R.id.hd_sd);// 画质按钮
        ptzControlPanel = (LinearLayout) findViewById(R.id.ll_ptz_control);
        findViewById(R.id.btn_close_ptz).setOnClickListener(this);
        ptzControlLayout = (FrameLayout) findViewById(R.id.fl_ptz_control);// 云台控制的布局

        musicLayout = (RelativeLayout) findViewById(R.id.music); // 音乐按钮
        mirrorFlipLayout = (RelativeLayout) findViewById(R.id.mirrorflip); // 镜像按钮
        nightLightLayout = (RelativeLayout) findViewById(R.id.rl_night_light);
        nightLightLayout.setOnClickListener(this);
        nightLightImage = (ImageView) findViewById(R.id.iv_night_light);
        snapLayout = (RelativeLayout) findViewById(R.id.rl_snap);
        snapLayout.setOnClickListener(this);
        operView = (LinearLayout) findViewById(R.id.ll_operview);// 选择按钮的最外层
        videoStreamSeekBar = (SeekBar) findViewById(R.id.sb_videostream);
        videoStreamSeekBar.setOnSeekBarChangeListener(this);

        loadingLayout = (FrameLayout) findViewById(R.id.fl_loading);// 正在连接的界面
        loadingImage = (ImageView) findViewById(R.id.imgv_loading);
        connFailImage = (ImageView) findViewById(R.id.imgv_conn_fail);
        connectingText = (TextView) findViewById(R.id.tv_conncting);
        musicPanel = findViewById(R.id.fl_music); // 音乐布局
        irPanel = findViewById(R.id.fl_ir); // 红外布局
        mirrorFlipPanel = findViewById(R.id.fl_mirrorflip); // 镜像布局
        audioTalkLayout = (FrameLayout) findViewById(R.id.fl_audio_talk); // 对讲布局

        mirrorButton = (Button) findViewById(R.id.mirror); // 镜像按钮
        mirrorButton.setOnClickListener(this);
        flipButton = (Button) findViewById(R.id.flip); // 翻转按钮
        flipButton.setOnClickListener(this);
        ptzLayout = (RelativeLayout) findViewById(R.id.rl_ptz);// 云台按钮

        ptzUpButton = (ImageButton) findViewById(R.id.imgbtn_ptz_up);// 上
        ptzUpButton.setOnTouchListener(this);
        ptzLeftButton = (ImageButton) findViewById(R.id.imgbtn_ptz_left);// 左
        ptzLeftButton.setOnTouchListener(this);
        ptzCenterButton = (ImageButton) findViewById(R.id.imgbtn_ptz_center);// 中
        ptzCenterButton.setOnTouchListener(this);
        ptzRightButton = (ImageButton) findViewById(R.id.imgbtn_ptz_right);// 右
        ptzRightButton.setOnTouchListener(this);
        ptzDownButton = (ImageButton) findViewById(R.id.imgbtn_ptz_down);// 下
        ptzDownButton.setOnTouchListener(this);
        zoomAddButton = (ImageButton) findViewById(R.id.imgbtn_ptz_zoomadd);// +
        zoomAddButton.setOnTouchListener(this);
        zoomReduceButton = (ImageButton) findViewById(R.id.imgbtn_ptz_zoomreduce);// -
        zoomReduceButton.setOnTouchListener(this);
        focusAddButton = (ImageButton) findViewById(R.id.btn_ptz_focusadd);// 焦+
        focusAddButton.setOnTouchListener(this);
        focusReduceButton = (ImageButton) findViewById(R.id.btn_ptz_focusreduce);// 焦-
        focusReduceButton.setOnTouchListener(this);
        irAutoView = findViewById(R.id.rb_ir_auto);
        irModeGroup = (RadioGroup) findViewById(R.id.rg_ir);
        irAutoView.setOnClickListener(this);
        irOnView = findViewById(R.id.rb_ir_on);
        irOnView.setOnClickListener(this);
        irOffView = findViewById(R.id.rb_ir_off);
        irOffView.setOnClickListener(this);

        hdSdPanel = findViewById(R.id.fl_hd_sd); // 清晰度布局
        playImageView = (ImageView) findViewById(R.id.imgv_play);
        // The drawable in imgv_play must be an AnimationDrawable or the cast throws; starting it
        // here animates the play button from the first frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) playImageView.getDrawable();
        animationDrawable.start();
        nextImageView = (ImageView) findViewById(R.id.imgv_next);// 下一首
        preImageView = (ImageView) findViewById(R.id.imgv_pre);// 上一首
        playModeImageView = (ImageView) findViewById(R.id.imgv_play_mode);// 播放模式
        musicVolumeSeekBar = (SeekBar) findViewById(R.id.sb_music_volume); // 音量调节

        audioTalkPanel.setOnClickListener(this);
        infraredLayout.setOnClickListener(this);
        hdSdLayout.setOnClickListener(this);
        musicLayout.setOnClickListener(this);
        snapLayout.setOnClickListener(this);
        mirrorFlipLayout.setOnClickListener(this);
        playImageView.setOnClickListener(this);
        preImageView.setOnClickListener(this);
        nextImageView.setOnClickListener(this);
        hdSdLayout.setOnClickListener(this);
        ptzLayout.setOnClickListener(this);
        playModeImageView.setOnClickListener(this);
        musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));

        findViewById(R.id.btn_close_ir).setOnClickListener(this);// 关闭红外布局
        findViewById(R.id.btn_close_music).setOnClickListener(this);// 关闭音乐布局
        findViewById(R.id.btn_close_hd).setOnClickListener(this);// 关闭画质的布局
        findViewById(R.id.btn_close_mirrorflip).setOnClickListener(this);// 关闭镜像布局

        redDotImageView = (ImageView) findViewById(R.id.img_reddot);// 小红点
        rvcLayout = (RelativeLayout) findViewById(R.id.rl_rvc);
        rvcLayout.setOnClickListener(this);
        // Registers OrientationPreDrawListener on the rl_rvc view, so it is called before that
        // view draws.
        rvcLayout.getViewTreeObserver().addOnPreDrawListener(new OrientationPreDrawListener(this));
        layoutControlButtons();
        String version = AppSession.currentCamera.getVersion();
        if (version != null
                && VersionUtils.isVersionLess(version, "2.22.1.165")) {
            if (AppSession.currentCamera.hasUpgrade()) {
                showUpgradeDialog();
            }
        }
        // 实时流量
        netFlowText = (TextView) findViewById(R.id.iv_net_flow_speed);
        // 监听说话出现的小喇叭.
        audioToggleImage = (ImageView) findViewById(R.id.img_audio);
        audioToggleImage.setOnClickListener(this);

    }
    /**
     * Gives the seven function buttons equal width through weight 1 and width 0, each one baseSize
     * tall. It then derives the PTZ pad from regionSize so the pad scales with the screen width.
     */
    private void layoutControlButtons() {
        // AppState.screenWidth is used as the full button-bar width in pixels. Integer division
        // runs left to right. For example, 1000 gives baseSize 200, regionSize 1000/5=200, *4=800,
        // /5=160, ptzButtonWidth 80 and ptzButtonHeight 160.
        int baseSize = AppState.screenWidth / 5;
        // One LayoutParams object is shared by all seven buttons, so changing it later would
        // resize all of them together.
        LinearLayout.LayoutParams itemParams_local = new LinearLayout.LayoutParams(0, baseSize);
        itemParams_local.weight = 1;
        audioTalkPanel.setLayoutParams(itemParams_local);
        infraredLayout.setLayoutParams(itemParams_local);
        hdSdLayout.setLayoutParams(itemParams_local);
        musicLayout.setLayoutParams(itemParams_local);
        ptzLayout.setLayoutParams(itemParams_local);
        snapLayout.setLayoutParams(itemParams_local);
        mirrorFlipLayout.setLayoutParams(itemParams_local);
        int regionSize = AppState.screenWidth / 5 * 4 / 5;
        int ptzButtonWidth = regionSize / 4 * 2;
        int ptzButtonHeight = ptzButtonWidth * 2;
        // 调整最外框的大小.
        LinearLayout.LayoutParams operParams_local = new LinearLayout.LayoutParams(
                regionSize * 2 - 10, regionSize * 2 - 10);
        ptzControlPanel.setLayoutParams(operParams_local);
        // 调整上下按钮的大小
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ptzButtonHeight * 4 / 5, ptzButtonWidth * 4 / 5);
        ptzUpButton.setLayoutParams(buttonParams);
        ptzDownButton.setLayoutParams(buttonParams);
        // 调整左右按钮的大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ptzButtonWidth * 4 / 5, ptzButtonHeight * 4 / 5);
        ptzLeftButton.setLayoutParams(params);
        ptzRightButton.setLayoutParams(params);
        // 调整中间按钮的大小
        LinearLayout.LayoutParams lf = new LinearLayout.LayoutParams(ptzButtonHeight * 4 / 5, ptzButtonHeight * 4 / 5);
        ptzCenterButton.setLayoutParams(lf);
    }

    /**
     * Measured heights are 0 before layout, so the method returns without change until all three
     * bars have been measured. For example, screenHeight 1920 with bars of 75, 150 and 400 gives a
     * video area 1295 px tall, placed below ll_head. applyOrientationLayout reuses the stored
     * value when returning to portrait.
     */
    final void adjustVideoHeight() {
        int headerHeight = findViewById(R.id.i_bar).getHeight();
        int topHeight = findViewById(R.id.ll_head).getHeight();
        int buttonHeight = findViewById(R.id.fl_button).getHeight();
        if (headerHeight == 0 || topHeight == 0 || buttonHeight == 0) {
            return;
        }
        videoHeight = AppState.screenHeight - headerHeight - topHeight - buttonHeight;
        RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT, videoHeight);
        lp.addRule(RelativeLayout.BELOW, R.id.ll_head);
        findViewById(R.id.bd_video).setLayoutParams(lp);
    }

    /**
     * The animation, interpolator and image are each looked up lazily, so this works even when
     * called before initViews has assigned loadingImage.
     */
    private void startLoadingRotation() {
        if (this.loadingRotateAnim == null)
            this.loadingRotateAnim = AnimationUtils.loadAnimation(this,
                    R.anim.dialog_rotate);
        if (this.loadingInterpolator == null)
            this.loadingInterpolator = new LinearInterpolator();
        this.loadingRotateAnim.setInterpolator(this.loadingInterpolator);
        if (this.loadingImage == null)
            this.loadingImage = (ImageView) findViewById(R.id.imgv_loading);
        this.loadingImage.startAnimation(this.loadingRotateAnim);
    }

    /**
     * Each view is null-checked, so this can run before initViews. It stops the spinner, hides the
     * connecting text and shows the failure image inside the loading layout.
     */
    final void showConnectFailed() {
        isControlsShown = true;
        isLoading = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
        }
        if (connectingText != null) {
            connectingText.setVisibility(View.GONE);
        }

        if (connFailImage != null) {
            connFailImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check covers only loadingLayout; the three child views are used without checks, so
     * this needs initViews to have run. The spinner starts in either case.
     */
    final void showLoading() {
        isLoading = true;
        isControlsShown = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            connFailImage.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            connectingText.setVisibility(View.VISIBLE);
        }
        startLoadingRotation();
    }

    /**
     * Called when the player reports PLAYER_PLAYING; it has no null check, so loadingLayout must
     * already be bound.
     */
    final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        isLoading = false;
        isControlsShown = false; // 更改界面属性
    }

    /**
     * Builds a share with the SDK's one-key dialog. The title URL, link, site URL and customised
     * text all carry the same live-view address. requestId is added after "appid" without
     * encoding. saveShareIcon can return null, which is passed straight to setImagePath.
     */
    final void shareLive() throws UnsupportedEncodingException {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setNotification(R.drawable.icon, getString(R.string.app_name));
        oks.setTitle(getString(R.string.share_private_invite));
        // shareId and userKey must be non-null before this call, because URLEncoder
        // rejects null. Both are form-encoded as UTF-8, so a space becomes "+". The same URL is
        // built four times and must stay identical.
        oks.setTitleUrl("http://kankan.baidu.com/Play/live/" + URLEncoder.encode(shareId, "UTF-8") + "/"
                + URLEncoder.encode(userKey, "UTF-8") + "/1/a=0/" + "appid"
                + requestId);
        oks.setText(getString(R.string.share_private_define));
        oks.setImagePath(saveShareIcon());
        oks.setUrl("http://kankan.baidu.com/Play/live/" + URLEncoder.encode(shareId, "UTF-8") + "/"
                + URLEncoder.encode(userKey, "UTF-8") + "/1/a=0/" + "appid"
                + requestId);
        oks.setComment(getString(R.string.share_private_define));
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://kankan.baidu.com/Play/live/" + URLEncoder.encode(shareId, "UTF-8") + "/"
                + URLEncoder.encode(userKey, "UTF-8") + "/1/a=0/" + "appid"
                + requestId);
        ShareContentCustomizeDemo demo = new ShareContentCustomizeDemo(
                getString(R.string.share_private_define)
                        + "http://kankan.baidu.com/Play/live/" + URLEncoder.encode(shareId, "UTF-8")
                        + "/" + URLEncoder.encode(userKey, "UTF-8") + "/1/a=0/"
                        + "appid" + requestId);
        oks.setShareContentCustomizeCallback(demo);

        oks.show(this);

    }

    /**
     * Writes the app icon as a full-quality PNG only when the file does not exist yet; later calls
     * return the same path without rewriting it. Any Throwable, from creating directories through
     * compressing, results in null.
     */
    private String saveShareIcon() {
        try {
            String filename = AppState.storagePath + "icon.png";
            File dir = new File(AppState.storagePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filename);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }
            }
            return filename;
        } catch (Throwable t) {
                return null;
        }
    }

    private void showHdPanel() {
        hdSdPanel.setVisibility(View.VISIBLE);
        operView.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds the play/prev/next and play-mode rows and resets playPreNextVisible. Every call adds
     * another LayoutPreDrawListener to playPreNextLayout.
     */
    private void initPlayPreNext() {
        playPreNextLayout = (LinearLayout) findViewById(R.id.ll_play_pre_next);
        playModeLayout = (LinearLayout) findViewById(R.id.ll_play_mode);
        playPreNextVisible = false;

        playPreNextLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
    }

    /**
     * Each opening of the music panel goes through initPlayPreNext before the panel becomes
     * visible, and the main button row is made INVISIBLE so it keeps its space.
     */
    private void showMusicPanel() {
        initPlayPreNext();
        musicPanel.setVisibility(View.VISIBLE);
        operView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shared close path for every panel: the main button row returns and the IR, music, quality,
     * mirror/flip, PTZ and talk panels are all set to GONE, whichever one was open.
     */
    private void hideAllPanels() {
        operView.setVisibility(View.VISIBLE);
        irPanel.setVisibility(View.GONE);
        musicPanel.setVisibility(View.GONE);
        hdSdPanel.setVisibility(View.GONE);
        mirrorFlipPanel.setVisibility(View.GONE);
        ptzControlLayout.setVisibility(View.GONE);
        audioTalkLayout.setVisibility(View.GONE);
    }

    private void showIrPanel() {
        irPanel.setVisibility(View.VISIBLE);
        operView.setVisibility(View.INVISIBLE);
    }

    private void showMirrorPanel() {
        mirrorFlipPanel.setVisibility(View.VISIBLE);
        operView.setVisibility(View.INVISIBLE);
    }

    /**
     * The PopupWindow is created once and reused; each call inflates moreView and wires its click
     * listeners before showing the window 20 px above the usual drop-down position under the more
     * button.
     */
    private void showMorePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View moreView = inflater.inflate(R.layout.pw_more, null, true);

        if (morePopup == null) {
            morePopup = // 创建一个PopuWidow对象
                    new PopupWindow(moreView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        morePopup.setAnimationStyle(R.style.AnimFade);
        morePopup.setOutsideTouchable(true);
        morePopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_tran));
        View button = findViewById(R.id.imgb_more);
        morePopup.showAsDropDown(button, 0, -20); // 显示PopuWindow
        View popView = moreView.findViewById(R.id.ll_popuwin);
        popView.setOnClickListener(this);

        moreView.findViewById(R.id.tv_record).setOnClickListener(this);
        moreView.findViewById(R.id.tv_share).setOnClickListener(this);
        moreView.findViewById(R.id.tv_go_snap).setOnClickListener(this);
    }

    /**
     * The window and radio group are built once, with a width of 280 dp converted to pixels. The
     * radio check follows the camera's share type: 0 shutdown, 1 public, 2 private. Any other
     * value leaves the previous check. With no current camera the title falls back to the app's
     * default name.
     */
    private void showSharePopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View shareView = inflater.inflate(R.layout.pw_ipc_share, null, true);
        if (sharePopup == null || shareTypeGroup == null) {
            sharePopup = // 创建一个PopuWidow对象
                    new PopupWindow(shareView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            sharePopup.setAnimationStyle(R.style.AnimFade);
            sharePopup.setOutsideTouchable(true);
            sharePopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_black_tran));
            int sharePopupWidth = (int) (getResources().getDisplayMetrics().density * 280.0F);
            LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(sharePopupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            shareView.findViewById(R.id.ll_ipc_share).setLayoutParams(shareLayoutParams);
            shareTypeGroup = (RadioGroup) shareView.findViewById(R.id.rg_sharetype);
        }
        sharePopup.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
        if (AppSession.currentCamera != null) {
            ((TextView) shareView.findViewById(R.id.tv_title_ipc_share))
                    .setText(AppSession.currentCamera.getDescription());
            if (AppSession.currentCamera.getShareType() == 0)
                shareTypeGroup.check(R.id.rb_shutdown);
            else if (AppSession.currentCamera.getShareType() == 1)
                shareTypeGroup.check(R.id.rb_public_share);
            else if (AppSession.currentCamera.getShareType() == 2)
                shareTypeGroup.check(R.id.rb_private_share);
        } else {
            ((TextView) shareView.findViewById(R.id.tv_title_ipc_share)).setText(R.string.fushibao);
        }
        shareView.findViewById(R.id.ll_ipc_share_pw).setOnClickListener(this);
        shareView.findViewById(R.id.tv_back_pw).setOnClickListener(this);
        shareView.findViewById(R.id.tv_ok_pw).setOnClickListener(this);
    }

    /**
     * Returns at once if the credential popup is already showing, so repeated status 2 events do
     * not stack popups. Otherwise it inflates a fresh form, sets it as the popup content and shows
     * the current user name as the hint.
     */
    private void showUsernamePopup() {
        if (this.usernamePopup != null && this.usernamePopup.isShowing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        usernamePwdView = inflater.inflate(R.layout.username_pwd, null, true);
        int popupWidth = (int) (getResources().getDisplayMetrics().density * 280.0F);// 在不同屏幕下统一页面大小
        if (this.usernamePopup == null) {
            this.usernamePopup = new PopupWindow(usernamePwdView, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        this.usernamePopup.setContentView(usernamePwdView);
        this.usernamePopup.setAnimationStyle(R.style.AnimFade);
        this.usernamePopup.showAtLocation(usernamePwdView, Gravity.CENTER, 0, 0);
        ((EditText) usernamePwdView.findViewById(R.id.et_username_user)).setHint(AppSession.currentCamera.getUsername());
        usernamePwdView.findViewById(R.id.tv_username_ok).setOnClickListener(new UsernamePasswordConfirmListener(this));
        usernamePwdView.findViewById(R.id.tv_username_cancel).setOnClickListener(new DismissDialogClickListener(this));
    }

    @Override
    public void onCacheStatusChanged(LivePlayerControl.CACHE_STATUS status) {
    }

    @Override
    public void onCachingUpdate(int percent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Buttons that need a live stream check isPlayerReady first; the PTZ, music, infrared
            // and night-light buttons also check their capability bit before opening anything.
            case R.id.mirror:// 镜像布局
                // The button style and mirrorFlipState flip before the camera replies. mirrorFlipState
                // therefore records the last requested state: 0 turns the effect off and 1 turns
                // it on. The flip case below follows the same pattern.
                if (mirrorFlipState.mirror) {
                    mirrorButton.setBackgroundResource(R.drawable.sel_btn_line);
                    mirrorButton.setTextColor(getResources().getColor(R.color.DarkGray));
                    AppState.executorService.submit(new MirrorTask(
                            AppSession.currentCamera, 0, cameraHandler));
                } else {
                    mirrorButton.setBackgroundResource(R.drawable.btn_line_press);
                    mirrorButton.setTextColor(getResources().getColor(R.color.light_blue));
                    AppState.executorService.submit(new MirrorTask(
                            AppSession.currentCamera, 1, cameraHandler));
                }
                mirrorFlipState.mirror = !mirrorFlipState.mirror;
                break;

            case R.id.flip:// 翻转布局
                if (mirrorFlipState.flip) {
                    flipButton.setBackgroundResource(R.drawable.sel_btn_line);
                    flipButton.setTextColor(getResources().getColor(R.color.DarkGray));
                    AppState.executorService.submit(new FlipVideoRunnable(
                            AppSession.currentCamera, 0, cameraHandler));
                } else {
                    flipButton.setBackgroundResource(R.drawable.btn_line_press);
                    flipButton.setTextColor(getResources().getColor(R.color.light_blue));
                    AppState.executorService.submit(new FlipVideoRunnable(
                            AppSession.currentCamera, 1, cameraHandler));
                }
                mirrorFlipState.flip = !mirrorFlipState.flip;
                break;

            // Clearing isResumed before finish() keeps late connection and player callbacks from
            // starting new work while the activity closes.
            case R.id.navigate_left:// 回退键
                isResumed = false;
                if (AppState.openActivities.contains(this)) {
                    AppState.openActivities.remove(this);
                }
                finish();
                break;

            // Hides the upgrade red dot before switching to the multi-device screen; isResumed is
            // cleared the same way as for the back button.
            case R.id.navigate_right:// 多个设备的样式
                isResumed = false;
                redDotImageView.setVisibility(View.GONE);
                SystemUtil.startActivity(this, MyCameraDetailFragmentActivity.class, false);
                break;

            case R.id.imgb_more:// 更多功能页面
                showMorePopup();
                break;

            case R.id.ll_popuwin:
                if (this.morePopup != null)
                    morePopup.dismiss();
                break;

            case R.id.tv_record:// 弹出个人云
                if (morePopup != null) {
                    morePopup.dismiss();
                }
                startActivity(new Intent(this, VideoCloudActivity.class));
                break;

            case R.id.tv_share: // 视频的共享功能
                showSharePopup();
                if (morePopup != null) {
                    morePopup.dismiss();
                }
                break;

            case R.id.ll_ipc_share_pw: // 共享布局空白处监听
                if (this.sharePopup != null) {
                    this.sharePopup.dismiss();
                }
                break;

            case R.id.tv_back_pw: // 取消
                if (this.sharePopup != null) {
                    this.sharePopup.dismiss();
                }
                break;

            // The share type is set on the camera as soon as OK is pressed, before the public or
            // private confirmation dialog is answered. Only the shutdown choice sends a request
            // from here: ShareOperateRunnable with 0.
            case R.id.tv_ok_pw: // 确定
                if (this.sharePopup != null) {
                    this.sharePopup.dismiss();
                }
                if (shareTypeGroup != null) {
                    int id = shareTypeGroup.getCheckedRadioButtonId();// 获得选中的RadioButton
                    if (id == R.id.rb_public_share) {// 共享按钮为公有模式
                        showShareToPublicDialog();
                        AppSession.currentCamera.setShareType(1);

                    } else if (id == R.id.rb_private_share) {
                        showShareToPrivateDialog();
                        AppSession.currentCamera.setShareType(2);
                    } else if (id == R.id.rb_shutdown) {
                        AppState.executorService.submit(new ShareOperateRunnable(
                                AppSession.currentCamera.getUuid(), 0, cameraHandler));
                        AppSession.currentCamera.setShareType(0);
                    }
                }
                break;

            // The talk panel needs a ready player and a known audioUrl. It acquires the single
            // audioPermit, resets the speak flags and starts LiveSenderInitTask on a new thread.
            // If the acquire is interrupted, the panel is already visible but no thread starts.
            case R.id.rl_audio:// 语音对讲wifi
                if (isPlayerReady) {
                    if (audioUrl != null) {
                        audioTalkLayout.setVisibility(View.VISIBLE);
                        operView.setVisibility(View.GONE);
                        try {
                            audioPermit.acquire();
                            speakReady = false;
                            speakCancelled = false;
                            startAudioTalkThread();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toaster.showToast(this, R.string.is_get_audio_info);
                    }

                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;
            // 关闭音频通话的按钮
            case R.id.btn_close_audio_talk:
                // Stopping the sender runs on its own thread, while the panels close at once; in
                // landscape the bar hide timer restarts.
                stopLiveSender();
                hideAllPanels();
                if (AppState.isLandscape) {
                    postHideControls(MyCameraDetailActivity.hideDelayMillis);
                }
                break;


            case R.id.hd_sd:// 画质
                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                if (isPlayerReady) {
                    showHdPanel();
                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;

            case R.id.music: // 音乐

                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                if (isPlayerReady) {
                    if (DeviceUtils.hasReserve2Bit0(AppSession.currentCamera)) {
                        showMusicPanel();
                    } else {
                        Toaster.showWarning(this, R.string.no_support, 396);
                    }
                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;

            // On the player path the button is disabled for 1200 ms, and a fresh 4,194,304-byte (4
            // MiB) buffer is handed to captureRGB. A return of 0 means success. The bytes are
            // converted to ARGB, written as a JPEG under the snapshot directory, and the shutter
            // sound plays. On the direct path the surface takes the picture itself.
            case R.id.rl_snap:
                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                if (isPlayerReady) {
                    if (!isPlayingLive) {
                        snapLayout.setEnabled(false);
                        Handler handle = new Handler();
                        handle.postDelayed(new EnableButtonRunnable(this),
                                1200L);
                        RGBData rgbData = new RGBData();
                        rgbData.data = new byte[4194304];
                        int result = playerControl.captureRGB(rgbData);

                        if (result == 0) {
                            int[] argb = BitmapUtil.rgbBytesToArgb(rgbData.data,
                                    rgbData.len);
                            int width = rgbData.width;
                            int height = rgbData.height;
                            // The stride equals the width, so each row of argb is read straight
                            // after the previous one; argb must hold at least width * height
                            // entries.
                            Bitmap bitmap = Bitmap.createBitmap(argb, 0, width,
                                    width, height, Bitmap.Config.ARGB_8888);
                            if (bitmap != null) {
                                String filePath = getSnapDirectory()
                                        + buildSnapFileName();
                                BitmapUtil.saveJpeg(bitmap, filePath);
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                // SoundPool.play arguments: sample 1, left and right volume 1,
                                // priority 0, no loop, normal rate.
                                shutterSoundPool.play(1, 1, 1, 0, 0, 1);
                                Toaster.showToast(this, R.string.snap_succ);
                            } else {
                                Toaster.showToast(this, R.string.snap_fail);
                            }
                        } else {
                            Toaster.showToast(this, R.string.snap_fail);
                        }
                    } else {
                        // The direct-path capture needs mounted external storage; otherwise only
                        // the no-SD-card toast is shown.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            // On the direct path, a new capture starts only while isTakingSnapshot
                            // is false, and the flag is set before takePicture() is called.
                            if (!isTakingSnapshot) {
                                isTakingSnapshot = true;
                                landVideoView.takePicture();
                            }
                        } else {
                            Toaster.showToast(this, R.string.not_find_sdcard);
                        }
                    }
                } else {
                    Toaster.showToast(this, R.string.conn_first);
                }
                break;

            // The local flag is flipped first and then sent: 1 turns the night light on, 0 turns
            // it off.
            case R.id.rl_night_light:// 夜灯
                if (isPlayerReady) {
                    if (DeviceUtils.hasReserve3Bit5Set(AppSession.currentCamera)) {
                        nightLightOn = !nightLightOn;
                        if (nightLightOn) {
                            AppState.executorService.submit(new SetNightLightStateRunnable(
                                    AppSession.currentCamera.getUuid(), 1, cameraHandler));
                        } else {
                            AppState.executorService.submit(new SetNightLightStateRunnable(
                                    AppSession.currentCamera.getUuid(), 0, cameraHandler));
                        }
                    } else {
                        Toaster.showWarning(this, R.string.no_support, 396);
                    }
                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;

            case R.id.infrare: // 红外模式
                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                if (isPlayerReady) {
                    if (DeviceUtils.isReserve2Bit5Clear(AppSession.currentCamera)) {
                        showIrPanel();
                    } else {
                        Toaster.showWarning(this, R.string.no_support, 396);
                    }
                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;

            case R.id.mirrorflip: // 翻转和镜像
                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                if (isPlayerReady) {
                    showMirrorPanel();
                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;

            case R.id.rl_ptz: // 云台
                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                if (isPlayerReady) {
                    if (DeviceUtils.hasPtz(AppSession.currentCamera)) {
                        operView.setVisibility(View.GONE);
                        ptzControlLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toaster.showWarning(this, R.string.no_support, 396);
                    }
                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;

            // All five close buttons share one path; in landscape the bar hide timer starts again,
            // because opening a panel removed it.
            case R.id.btn_close_ir: // 关闭红外模式
            case R.id.btn_close_hd: // 关闭画质
            case R.id.btn_close_music:// 关闭音乐
            case R.id.btn_close_mirrorflip:// 关闭翻转和镜像
            case R.id.btn_close_ptz:// 关闭云台
                hideAllPanels();
                if (AppState.isLandscape) {
                    postHideControls(hideDelayMillis);
                }
                break;

            // Cycles the requested mode 1 → 2 → 3 → 1 and sets the matching image at once. For
            // example, playMode 2 shows the list-loop image and requests 3. The value stored in
            // musicInfoHolder.playMode does not change here; setPlayMode changes it. -1 shows a
            // failure toast, and any other value does nothing.
            case R.id.imgv_play_mode: // 播放模式
                if (musicInfoHolder.playMode == 3) {// 列表循环
                    // 显示的图片
                    ImageView imageView = (ImageView) findViewById(R.id.imgv_play_mode);
                    imageView.setImageResource(R.drawable.sel_music_mode_order);
                    AppState.executorService.submit(new SetMusicPlayModeRunnable(AppSession.currentCamera.getUuid(), 1, cameraHandler));
                } else if (musicInfoHolder.playMode == 2) {
                    ImageView imageView = (ImageView) findViewById(R.id.imgv_play_mode);
                    imageView.setImageResource(R.drawable.sel_music_mode_list_loop);
                    // 设置成列表循环模式
                    AppState.executorService.submit(new SetMusicPlayModeRunnable(AppSession.currentCamera.getUuid(), 3, cameraHandler));
                } else if (musicInfoHolder.playMode == 1) {
                    ImageView imageView = (ImageView) findViewById(R.id.imgv_play_mode);
                    imageView.setImageResource(R.drawable.sel_music_mode_one_loop);
                    AppState.executorService.submit(new SetMusicPlayModeRunnable(AppSession.currentCamera.getUuid(), 2, cameraHandler));
                } else if (musicInfoHolder.playMode == -1) {
                    Toaster.showWarning(this, R.string.set_fail, 396);
                }
                break;

            // SwitchMusicRunnable gets 0 for the previous track and 1 for the next one below.
            case R.id.imgv_pre: // 上一首
                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                AppState.executorService.submit(new SwitchMusicRunnable(
                        AppSession.currentCamera.getUuid(), (short) 0, cameraHandler));
                break;

            // playState 1 stops playback: the image goes back to the animated play_flash drawable
            // and the task receives 0 with zero mode, zero index and an empty name. playState 0
            // starts playback with the stored mode, index and name. Any other state does nothing,
            // and the local state flips without waiting for a reply.
            case R.id.imgv_play: // 播放 和 暂停

                if (musicInfoHolder.playState == 1) {
                    playImageView.setImageResource(R.anim.play_flash);
                    AnimationDrawable animationDrawable = (AnimationDrawable) playImageView.getDrawable();
                    animationDrawable.start();
                    AppState.executorService.submit(new MusicPlayTask(
                            AppSession.currentCamera.getUuid(), 0, cameraHandler, 0, 0, ""));
                    musicInfoHolder.playState = 0;
                } else if (musicInfoHolder.playState == 0) {
                    playImageView.setImageResource(R.drawable.sel_play_stop);
                    AppState.executorService.submit(new MusicPlayTask(
                            AppSession.currentCamera.getUuid(), 1, cameraHandler,
                            musicInfoHolder.playMode, musicInfoHolder.musicIndex,
                            musicInfoHolder.musicName));
                    musicInfoHolder.playState = 1;
                }

                break;

            case R.id.imgv_next: // 下一首
                if (AppState.isLandscape) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                }
                AppState.executorService.submit(new SwitchMusicRunnable(AppSession.currentCamera.getUuid(), (short) 1, cameraHandler));
                break;

            // Listening needs a ready player and audio support. toggleAudioState saves the flipped
            // preference, and setAudioEnabled applies it to the path in use.
            case R.id.img_audio:  // 监听功能
                if (isPlayerReady) {
                    if (DeviceUtils.hasAudio(AppSession.currentCamera)) {
                        setAudioEnabled(toggleAudioState());
                    } else {
                        Toaster.showWarning(this, R.string.no_support, 396);
                    }
                } else {
                    Toaster.showWarning(this, R.string.conn_first, 396);
                }
                break;
            // Infrared: auto uses its own task, while manual on and off both use
            // SetInfraLedManualRunnable with 2 and 3.
            case R.id.rb_ir_auto: // 红外自动
                AppState.executorService.submit(new SetInfraLedAutoRunnable(AppSession.currentCamera.getUuid(), cameraHandler));
                break;
            case R.id.rb_ir_on: //  打开
                AppState.executorService.submit(new SetInfraLedManualRunnable(AppSession.currentCamera.getUuid(), 2, cameraHandler));
                break;
            case R.id.rb_ir_off:  //  关闭
                AppState.executorService.submit(new SetInfraLedManualRunnable(AppSession.currentCamera.getUuid(), 3, cameraHandler));
                break;
            case R.id.tv_go_snap:
                startActivity(new Intent(this, MediaFileActivity.class));
                break;
            case R.id.rl_rvc:// 私有视频云
                startActivity(new Intent(this, RecordVideoActivity.class));
                break;

        }
    }

    /**
     * On the direct path, enabling sends openAudio through startAudioForCamera, and disabling
     * stops the local AudioThread before closing the camera's audio. On the player path only the
     * player's mute option changes. In both cases the listen icon follows the new state.
     */
    private void setAudioEnabled(boolean enabled) {
        if (enabled) {
            if (isPlayingLive) {
                startAudioForCamera(AppSession.currentCamera);
            } else {
                playerControl.mute(PlaySoundOption.PLAY_SOUND.getValue());
            }
            audioToggleImage.setImageResource(R.drawable.listen_selected);
        } else {
            if (isPlayingLive) {
                stopAudioThread();
                DeviceCommands.closeAudio(commandListener,
                        AppSession.currentCamera);
            } else {
                playerControl.mute(PlaySoundOption.NO_PLAY_SOUND.getValue());
            }
            audioToggleImage.setImageResource(R.drawable.listen_nor);
        }
    }

    // 处理长按说话布局隐藏显示长按说话的布局
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // In landscape, a press on anything other than the speak button toggles the bar. A hidden
        // bar fades in and gets a new hide timer; a visible one hides at once. Pressing the speak
        // button only cancels the timer so the bar stays up while talking.
        if (AppState.isLandscape && e.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() != R.id.img_speak) {
                View btnView = findViewById(R.id.fl_button);
                if (btnView.getVisibility() == View.GONE) {
                    fadeInControls();
                    postHideControls(MyCameraDetailActivity.hideDelayMillis);
                } else if (btnView.getVisibility() == View.VISIBLE) {
                    uiHandler.removeCallbacks(hideControlsRunnable);
                    btnView.setVisibility(View.GONE);
                }
            } else {
                uiHandler.removeCallbacks(hideControlsRunnable);
            }
        }

        // A press starts zoom, focus or movement, and the matching
        // UP or CANCEL below sends the stop (2, or "ptzStopRun"). Any new control that starts on
        // DOWN needs a stop case there too.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.imgbtn_ptz_zoomadd:
                    zoomAddButton.setSelected(true);
                    if (DeviceUtils.hasZoom(AppSession.currentCamera)) {

                        // Zoom and focus use DeviceCommands with no listener. The direction is 0
                        // or 1, and the stop sent on release is 2. The last argument selects the
                        // path, as described for isPlayingLive.
                        DeviceCommands.ptzZoom(null, AppSession.currentCamera,
                                0, isPlayingLive ? 0 : 1);
                    } else {
                        Toaster.showToast(this, R.string.no_support);
                    }
                    break;
                case R.id.imgbtn_ptz_zoomreduce:
                    zoomReduceButton.setSelected(true);
                    if (DeviceUtils.hasZoom(AppSession.currentCamera)) {

                        DeviceCommands.ptzZoom(null, AppSession.currentCamera,
                                1, isPlayingLive ? 0 : 1);
                    } else {
                        Toaster.showToast(this, R.string.no_support);
                    }
                    break;
                case R.id.imgbtn_ptz_up: // 上
                    // Each movement is a named command sent on press; the pad background changes
                    // to show the direction until the release case resets it.
                    AppState.executorService.submit(new PtzMoveControlRunnable(AppSession.currentCamera.getUuid(), "ptzMoveUp", cameraHandler));
                    ptzControlPanel.setBackgroundResource(R.drawable.ptz_control_up);
                    break;
                case R.id.imgbtn_ptz_left: // 左
                    AppState.executorService.submit(new PtzMoveControlRunnable(AppSession.currentCamera.getUuid(), "ptzMoveLeft", cameraHandler));
                    ptzControlPanel.setBackgroundResource(R.drawable.ptz_control_left);
                    break;
                case R.id.imgbtn_ptz_center:
                    // ptzReset has no stop case on release, unlike the four directions.
                    AppState.executorService.submit(new PtzMoveControlRunnable(AppSession.currentCamera.getUuid(), "ptzReset", cameraHandler));
                    ptzControlPanel.setBackgroundResource(R.drawable.ptz_control_center);
                    break;
                case R.id.imgbtn_ptz_right: // 右
                    AppState.executorService.submit(new PtzMoveControlRunnable(AppSession.currentCamera.getUuid(), "ptzMoveRight", cameraHandler));
                    ptzControlPanel.setBackgroundResource(R.drawable.ptz_control_right);
                    break;
                case R.id.imgbtn_ptz_down: // 下
                    AppState.executorService.submit(new PtzMoveControlRunnable(AppSession.currentCamera.getUuid(), "ptzMoveDown", cameraHandler));
                    ptzControlPanel.setBackgroundResource(R.drawable.ptz_control_down);
                    break;
                case R.id.btn_ptz_focusadd:
                    focusAddButton.setSelected(true);
                    if (DeviceUtils.hasReserveFlag(AppSession.currentCamera)) {

                        DeviceCommands.ptzFocus(null, AppSession.currentCamera,
                                1, isPlayingLive ? 0 : 1);
                    } else {
                        Toaster.showToast(this, R.string.no_support);
                    }
                    break;
                case R.id.btn_ptz_focusreduce:
                    focusReduceButton.setSelected(true);
                    if (DeviceUtils.hasReserveFlag(AppSession.currentCamera)) {

                        DeviceCommands.ptzFocus(null, AppSession.currentCamera,
                                0, isPlayingLive ? 0 : 1);
                    } else {
                        Toaster.showToast(this, R.string.no_support);
                    }
                    break;
            }
        } else if ((e.getAction() == MotionEvent.ACTION_UP)
                || (e.getAction() == MotionEvent.ACTION_CANCEL)) {
            switch (v.getId()) {
                case R.id.imgbtn_ptz_zoomadd:
                case R.id.imgbtn_ptz_zoomreduce:
                    zoomAddButton.setSelected(false);
                    zoomReduceButton.setSelected(false);
                    if (DeviceUtils.hasZoom(AppSession.currentCamera)) {

                        DeviceCommands.ptzZoom(null, AppSession.currentCamera,
                                2, isPlayingLive ? 0 : 1);
                    }
                    break;
                case R.id.imgbtn_ptz_up:
                case R.id.imgbtn_ptz_left:
                case R.id.imgbtn_ptz_right:
                case R.id.imgbtn_ptz_down:
                    AppState.executorService.submit(new PtzMoveControlRunnable(AppSession.currentCamera.getUuid(), "ptzStopRun", cameraHandler));
                    ptzControlPanel.setBackgroundResource(R.drawable.ptz_control);
                    break;
                case R.id.btn_ptz_focusadd:
                case R.id.btn_ptz_focusreduce:
                    focusAddButton.setSelected(false);
                    focusReduceButton.setSelected(false);
                    if (DeviceUtils.hasReserveFlag(AppSession.currentCamera)) {

                        DeviceCommands.ptzFocus(null, AppSession.currentCamera,
                                2, isPlayingLive ? 0 : 1);
                    }
                    break;
                // Releasing the speak button restarts the landscape hide timer and resets the
                // image. After a long press on a camera with talk support, it pauses the live
                // sender, submits AddDelTalkUserTask with 1, and turns listening back on if the
                // stored preference is on.
                case R.id.img_speak:
                    if (AppState.isLandscape) {
                        uiHandler.postDelayed(hideControlsRunnable, hideDelayMillis);
                    }
                    speakImage.setImageResource(R.drawable.speak_nor);
                    if (longPressSpeak) {
                        longPressSpeak = false;
                        if (DeviceUtils.hasTalk(AppSession.currentCamera)) {
                            speakStarted = false;
                            // The pause runs on its own thread, so it is not ordered against the
                            // talk-user task submitted next.
                            startLiveSenderPause();
                            AppState.executorService.submit(new AddDelTalkUserTask(
                                    AppSession.currentCamera.getUuid(), cameraHandler, 1));
                            if (audioEnabled) {
                                setAudioEnabled(true);
                            }
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * The orientation layout is applied before the superclass call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        applyOrientationLayout();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Landscape makes the window full screen, closes the more and share popups, fills the area
     * below the header with video, shows the button bar and starts its hide timer, then hides both
     * header bars. Portrait removes full screen, cancels the timer, restores the measured video
     * height and shows every bar again.
     */
    private void applyOrientationLayout() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // AppState.isLandscape is true exactly while landscape is applied. onClick and onTouch
            // read it to decide whether the auto-hiding button bar is active.
            AppState.isLandscape = true;
            // 去掉信息栏
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (morePopup != null) {
                morePopup.dismiss();
            }
            if (sharePopup != null) {
                sharePopup.dismiss();
            }

            // adjust video height （调整界面）
            FrameLayout local_fl = (FrameLayout) findViewById(R.id.bd_video);
            RelativeLayout.LayoutParams params_local = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params_local.addRule(RelativeLayout.BELOW, R.id.ll_head);
            local_fl.setLayoutParams(params_local);

            FrameLayout button_layout = (FrameLayout) findViewById(R.id.fl_button);
            // The button bar is as wide as AppState.screenWidth and 2/5 of that tall, for example
            // 1000 x 400 px. Portrait applies the same size, so rotation does not change the bar's
            // dimensions.
            RelativeLayout.LayoutParams button_params = new RelativeLayout.LayoutParams(AppState.screenWidth, AppState.screenWidth * 2 / 5);
            button_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            button_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            button_layout.setLayoutParams(button_params);
            fadeInControls();
            postHideControls(MyCameraDetailActivity.hideDelayMillis);

            // Both header rows are GONE in landscape; the portrait branch brings them back along
            // with the button bar.
            findViewById(R.id.i_bar).setVisibility(View.GONE);
            findViewById(R.id.ll_head).setVisibility(View.GONE);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            AppState.isLandscape = false;
            // 显示导航栏
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            uiHandler.removeCallbacks(hideControlsRunnable);
            // adjust video height
            FrameLayout button_layout = (FrameLayout) findViewById(R.id.fl_button);
            RelativeLayout.LayoutParams button_params = new RelativeLayout.LayoutParams(AppState.screenWidth, AppState.screenWidth * 2 / 5);
            button_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            button_layout.setLayoutParams(button_params);
            // videoHeight stays 0 until adjustVideoHeight has measured all three bars; until then
            // the video frame keeps its current size when returning to portrait.
            if (videoHeight != 0) {
                FrameLayout local_fl = (FrameLayout) findViewById(R.id.bd_video);
                RelativeLayout.LayoutParams params_local = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);

                params_local.addRule(RelativeLayout.BELOW, R.id.ll_head);
                local_fl.setLayoutParams(params_local);

            }
            // Clears any fade animation left on the bar before it is forced visible, so a fade-out
            // started in landscape does not carry over.
            findViewById(R.id.fl_button).setAnimation(null);

            findViewById(R.id.i_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_button).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_head).setVisibility(View.VISIBLE);

        }
    }

    /**
     * cameraHandler is created before anything else because initViews and the background tasks use
     * it. With no current camera only a warning appears and no content view is set, so none of the
     * views exist. The activity is added to AppState.openActivities only once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraHandler = new MyCameraDetailHandler(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (AppSession.currentCamera == null) {
            Toaster.showWarning(this, R.string.camera_null, 396);
        } else {
            setContentView(R.layout.mycameradetailactivity);
            checkPendingSetup();
            initViews();
            applyOrientationLayout();
            if (!AppState.openActivities.contains(this)) {
                AppState.openActivities.add(this);
            }
        }

    }

    @Override
    public void onDebugInfoUpdate(String info) {

    }

    @Override
    public void onDurationUpdate(int duration) {

    }

    // 百度播放器回调
    @Override
    public void onError(int errorCode) {
        FosLog.error("BaiDu_video", "onError:" + errorCode + ":" + errorCode);
        isPlayerReady = false;
        if (!isResumed) {
            return;
        }
        releaseCameraAsync();
        startRefreshThread();

    }

    @Override
    public void onErrorReport(int error) {
        FosLog.debug("MyCameraDetailActivity",
                "speak onErrorReport send audio status:" + error);

    }

    @Override
    public void onHardDecodeFailed(int error) {

    }

    /**
     * Only the speak button acts on long press, and only while resumed. It needs the FOSBABY or
     * FOSBAOPLUS model and talk support. Firmware that is too old leads to the upgrade dialog, or
     * a warning when no upgrade exists. Otherwise listening stops and AddDelTalkUserTask is
     * submitted with 1. Returns false in every case.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!isResumed && (v.getId() == R.id.img_speak)) {
            Toaster.showWarning(this, R.string.conn_first, 396);
            return false;
        }
        if (isResumed && (v.getId() == R.id.img_speak)) {
            longPressSpeak = true;
            // The model check reads getModelName() on the camera itself; isFirmwareTooOld repeats
            // a similar check on the product info's modelName.
            if (AppSession.currentCamera.getModelName().equals(CameraModel.FOSBABY.getName()) || AppSession.currentCamera.getModelName().equals(CameraModel.FOSBAOPLUS.getName())) {
                if (DeviceUtils.hasTalk(AppSession.currentCamera)) {
                    if (isFirmwareTooOld(AppSession.currentCamera)) {
                        if (AppSession.currentCamera.hasUpgrade()) {
                            showUpgradeDialog();
                        } else {
                            Toaster.showWarning(this, R.string.no_support, 396);
                        }
                    } else {
                        speakImage.setImageResource(R.drawable.speak_selected);
                        speakStarted = true;
                        setAudioEnabled(false);
                        AppState.executorService.submit(new AddDelTalkUserTask(
                                AppSession.currentCamera.getUuid(), cameraHandler, 1));
                    }
                } else {
                    Toaster.showWarning(this, R.string.no_support, 396);
                }
            } else {
                Toaster.showWarning(this, R.string.no_support, 396);
            }
            return false;
        }
        return false;
    }

    /**
     * Stops and drops the traffic monitor, the local audio thread and the camera audio, and
     * releases the shutter sound pool; onResume creates a new pool and monitor.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        if (this.netFlowMonitor != null) {
            this.netFlowMonitor.stop();
            netFlowMonitor = null;
        }
        stopAudioThread();
        DeviceCommands.closeAudio(commandListener, AppSession.currentCamera);
        if (shutterSoundPool != null) {
            shutterSoundPool.release();
        }
    }

    // 百度接口回调
    @Override
    public void onPlayStatusChanged(LivePlayerControl.PLAYER_STATUS status, int position, int duration) {

        if (status == LivePlayerControl.PLAYER_STATUS.PLAYER_PREPARED) {
            FosLog.info("BDVideoPlay onPlayStatusChanged", "PLAYER_PREPARED");
            isPlayerReady = true;
        }
        if (status == LivePlayerControl.PLAYER_STATUS.PLAYER_PLAYING) {
            if (DeviceUtils.hasAudio(AppSession.currentCamera)) {
                restoreAudioState();
            }
            FosLog.info("BDVideoPlay onPlayStatusChanged", "PLAYER_PLAYING");
            hideLoading();
            isPlayerReady = true;
            firstPlay = false;
        }
        if (status == LivePlayerControl.PLAYER_STATUS.PLAYER_INIT) {
            FosLog.info("BDVideoPlay onPlayStatusChanged", "PLAYER_INIT");
            new Thread(new WaitForFlagRunnable(this)).start();

        }
        if (isPlayerReady) {
            if ((status == LivePlayerControl.PLAYER_STATUS.PLAYER_STOPPED) || (status == LivePlayerControl.PLAYER_STATUS.PLAYER_COMPLETE)) {
                FosLog.error("BDVideoPlay onPlayStatusChanged", "PLAYER_STOPPED or PLAYER_COMPLETE");
                isPlayerReady = false;
                if (!isResumed) {
                    return;
                }
                releaseCameraAsync();
                startRefreshThread();
            }
        }
    }

    @Override
    public void onPositionUpdate(int position) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onReadedBytes(int bytes) {

    }

    /**
     * Sets the red dot from hasUpgrade, marks the screen resumed and starts the refresh thread. An
     * exception in that block is logged and skips the rest of the block. The traffic monitor and a
     * new SoundPool (5 streams, ring stream, shutter sample at priority 1) are set up afterwards
     * either way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (AppSession.currentCamera.hasUpgrade()) {
                // 小红点
                if (redDotImageView != null) {
                    this.redDotImageView.setVisibility(View.VISIBLE);
                }

            } else {
                if (redDotImageView != null) {
                    this.redDotImageView.setVisibility(View.GONE);
                }
            }
            isResumed = true;
            startRefreshThread();
        } catch (Exception e) {
            FosLog.error("MyCameraDetailActivity",
                    "onResume(),Exception:" + e.getMessage());
        }
        if (this.netFlowMonitor == null) {
            this.netFlowMonitor = new TrafficMonitor(this, this.cameraHandler);
        }
        this.netFlowMonitor.start();// 监听网络速度

        shutterSoundPool = new SoundPool(5, AudioManager.STREAM_RING, 5); // 最大连接5个
        shutterSoundPool.load(this, R.raw.paizhao, 1);
    }

    public void startAudioTalkThread() {
        new Thread(new LiveSenderInitTask(this)).start();
    }

    /**
     * Sends openAudio only for a non-null camera with audio; otherwise nothing is sent.
     */
    final void startAudioForCamera(CameraInfo2 camera) {
        if (camera != null && DeviceUtils.hasAudio(camera)) {
            DeviceCommands.openAudio(commandListener, camera);
        }
    }

    /**
     * The thread plays audio from the camera's SDK handle; a second call while one exists, or
     * while paused, does nothing.
     */
    final void startAudioThread() {
        if (null == this.audioThread && this.isResumed) {
            this.audioThread = new AudioThread(
                    AppSession.currentCamera.getHandle());
            this.audioThread.isPlayAudio = true;
            this.audioThread.init();
            this.audioThread.start();
        }
    }

    /**
     * Clears isPlayAudio, asks the thread to stop and drops the reference, so a later
     * startAudioThread creates a fresh one.
     */
    final void stopAudioThread() {
        if (this.audioThread != null) {
            this.audioThread.isPlayAudio = false;
            this.audioThread.StopRun();
            this.audioThread = null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStatusReport(int status) {
        FosLog.debug("MyCameraDetailActivity",
                "speak onStatusReport send audio errorno:" + status);

    }

    /**
     * Tears down in this order: flags, popups and dialogs, the direct surface, the camera video,
     * the player release and pause, logout, all pending messages on cameraHandler, and finally the
     * live sender. Clearing the handler's queue drops any task result that arrives after this
     * point.
     */
    @Override
    protected void onStop() {
        FosLog.error("MyCameraDetailActivity", "onStop");
        // 关闭直播
        isResumed = false;
        this.isLoading = false;
        this.isControlsShown = false;
        if (this.morePopup != null) {
            this.morePopup.dismiss();
            this.morePopup = null;
        }
        if (this.sharePopup != null) {
            this.sharePopup.dismiss();
            this.sharePopup = null;
        }
        if (usernamePopup != null) {// 释放usernamePopup
            usernamePopup.dismiss();
            usernamePopup = null;
        }
        if (publicShareDialog != null) {
            publicShareDialog.dismiss();
        }
        if (privateShareDialog != null) {
            privateShareDialog.dismiss();
        }
        releaseLandVideo();
        DeviceCommands.closeVideo(null, AppSession.currentCamera);
        releaseCameraAsync();
        if (this.playerControl != null) {
            this.playerControl.pause();
        }
        loggedIn = false;
        new LogoutThread(AppSession.currentCamera).start();
        cameraHandler.removeCallbacksAndMessages(null);
        stopLiveSender();
        super.onStop();
    }

    /**
     * Only the video quality bar reports here. The level is sent once, when the finger lifts, not
     * on every progress change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        videoStreamLevel = seekBar.getProgress();
        new Thread(new SetVideoStreamParamRunnable(AppSession.currentCamera.getUuid(), videoStreamLevel, cameraHandler)).start();
    }

    // 延时隐藏按钮区域
    private void postHideControls(int delayMillis) {
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, delayMillis);
    }

    /**
     * A 500 ms fade from transparent to opaque, attached to the bar as it is made visible.
     */
    private void fadeInControls() {
        View buttonView = findViewById(R.id.fl_button);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        buttonView.setAnimation(alphaAnimation);
        buttonView.setVisibility(View.VISIBLE);
    }

    /**
     * The 500 ms fade-out is attached while the bar is set to GONE.
     */
    final void fadeOutControls() {
        View buttonView = findViewById(R.id.fl_button);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        buttonView.setAnimation(alphaAnimation);
        buttonView.setVisibility(View.GONE);
    }

    /**
     * Handled the same as onError: the player is marked not ready and, while resumed, released and
     * refreshed.
     */
    @Override
    public void onWarning(int warning) {
        FosLog.error("MyCameraDetailActivity", "BDVideoPlay onWarning=" + warning);
        isPlayerReady = false;
        if (!isResumed) {
            return;
        }
        releaseCameraAsync();
        startRefreshThread();
    }

    /**
     * The timestamp uses Locale.US so the digits and separators are the same on every device
     * locale. Two snapshots in the same second get the same name.
     */
    final String buildSnapFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss", Locale.US);
        return dateFormat.format(new Date()) + ".jpg";

    }

    /**
     * The path is AppState.storagePath + "snap/" + the camera uuid + "/", so each camera's
     * snapshots go in their own folder. The folder is created on first use and the path always
     * ends with a separator, so a file name can be appended directly.
     */
    final String getSnapDirectory() {
        String dirPath = (AppState.storagePath + "snap" + File.separator + AppSession.currentCamera
                .getUuid() + File.separator);
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    /**
     * Both share dialogs are built once and reused. Their OK and cancel listeners are attached
     * again on every show.
     */
    private void showShareToPublicDialog() {
        if (publicShareDialog == null) {
            publicShareDialog = new ExitDialog(this, getString(R.string.share_need_to_know_title), getString(R.string.share_need_to_know_public), true, true);
        }
        publicShareDialog.setOkListener(new Mode1ClickListener(this));
        publicShareDialog.setCancelListener(new StopMode1ClickListener(this));
        publicShareDialog.show();
    }

    private void showShareToPrivateDialog() {
        if (privateShareDialog == null) {
            privateShareDialog = new ExitDialog(this, getString(R.string.share_need_to_know_title)
                    , getString(R.string.share_need_to_know_private), true, true);
        }
        privateShareDialog.setOkListener(new Mode2ClickListener(this));
        privateShareDialog.setCancelListener(new StopMode2ClickListener(this));
        privateShareDialog.show();
    }

    /**
     * Built once. Cancel closes it, and OK, labelled go_to_upgrade, switches to the device
     * fragment screen through SwitchToFragmentClickListener.
     */
    final void showUpgradeDialog() {
        if (upgradeDialog == null) {
            upgradeDialog = new ExitDialog(this, getResources().getString(R.string.tip), getResources()
                    .getString(R.string.video_upgrade), true, true);
        }
        upgradeDialog.setCancelListener(new DismissBbClickListener(this));
        upgradeDialog.setOkListener(new SwitchToFragmentClickListener(this));
        upgradeDialog.setOkText(getResources().getString(R.string.go_to_upgrade));
        upgradeDialog.show();
    }

    /**
     * True only for a FOSBABY or FOSBAOPLUS product whose appVer is below 2.2.2.14. A null camera,
     * missing product info or any other model gives false, so talking is allowed in those cases.
     */
    boolean isFirmwareTooOld(CameraInfo2 camera) {
        boolean needsUpgrade = false;
        if (camera != null) {
            ProductAllInfo productInfo = camera.getProductInfo();
            if (productInfo != null) {
                if (productInfo.modelName.equals(CameraModel.FOSBABY.getName()) || productInfo.modelName.equals(CameraModel.FOSBAOPLUS.getName())) {
                    needsUpgrade = VersionUtils.isVersionLess(productInfo.appVer, "2.2.2.14");
                }
            }
        }
        return needsUpgrade;
    }

    /**
     * The password dialog is created once; its OK and cancel listeners are attached again on each
     * show.
     */
    private void showCameraLoginDialog() {
        if (cameraDialog == null)
            cameraDialog = new SetPwdDialog(this, true, true);
        cameraDialog.setOkListener(new PasswordChangeClickListener(this));
        cameraDialog.setCancelListener(new DismissPasswordDialogClickListener(this));
        cameraDialog.show();
    }

    // 根据当前播放模式更新图片
    final void updatePlayModeImage() {
        if (musicInfoHolder.playMode == 1) {
            ((ImageView) findViewById(R.id.imgv_play_mode)).setImageResource(R.drawable.sel_music_mode_order);
        } else if (musicInfoHolder.playMode == 2) {
            ((ImageView) findViewById(R.id.imgv_play_mode)).setImageResource(R.drawable.sel_music_mode_one_loop);
        } else if (musicInfoHolder.playMode == 3) {
            ((ImageView) findViewById(R.id.imgv_play_mode)).setImageResource(R.drawable.sel_music_mode_list_loop);
        }
    }

    /**
     * Stores the mode first, so the next play-mode click cycles from it, then uses the same image
     * mapping as updatePlayModeImage.
     */
    void setPlayMode(short playMode) {
        musicInfoHolder.playMode = playMode;
        if (musicInfoHolder.playMode == 1) {
            ((ImageView) findViewById(R.id.imgv_play_mode)).setImageResource(R.drawable.sel_music_mode_order);
        } else if (musicInfoHolder.playMode == 2) {
            ((ImageView) findViewById(R.id.imgv_play_mode)).setImageResource(R.drawable.sel_music_mode_one_loop);
        } else if (musicInfoHolder.playMode == 3) {
            ((ImageView) findViewById(R.id.imgv_play_mode)).setImageResource(R.drawable.sel_music_mode_list_loop);
        }
    }

    /**
     * Each live-sender control starts its own thread, so back-to-back calls to resume, pause,
     * start and stop are not ordered against each other.
     */
    final void resumeLiveSender() {
        new Thread(new LiveSenderResumeTask(this)).start();
    }

    private void startLiveSenderPause() {
        new Thread(new LiveSenderPauseTask(this)).start();
    }

    final void restartLiveSender() {
        new Thread(new LiveSenderStartTask(this)).start();
    }

    private void stopLiveSender() {
        (new Thread(new LiveSenderStopTask(this))).start();
    }
}
