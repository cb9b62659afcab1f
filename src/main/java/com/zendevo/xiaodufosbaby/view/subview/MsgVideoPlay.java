/*
 * Plays a recorded camera video segment. onCreate loads the native libraries, reads the start and
 * end times from the launching intent and builds the player, render view and control bar. onResume
 * then points the player at a URL built from the session and those times, and starts it at the
 * saved position. Player callbacks drive the control bar, the loading dialog and the background
 * wait and close threads, while onPause stores the position for the next resume. The layout
 * switches between a full-screen landscape view and a 16:9 portrait box whenever the orientation
 * changes.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.glview.GL2RenderJNIView;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.BMediaController;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.Constants;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControllerListener;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;

/**
 * Acts as its own player listener, so every status, progress and error callback from the player
 * lands in the methods below.
 */
public class MsgVideoPlay extends Activity implements
		LivePlayerControllerListener {

	/** 调试TAG */
	private final String TAG = "MsgVideoPlay";

	/** 录像起止时间 */
	private int startTime = 0;
	/**
	 * Both times default to 0 when the intent lacks the extra, and they are sent unchanged as the
	 * st and et query values.
	 */
	private int endTime = 0;

	/** 电源锁 */
	private PowerManager.WakeLock wakeLock = null;

	/** 视频渲染画布 */
	private RelativeLayout videoHolder = null;

	/** Controller操作板画布 */
	private LinearLayout controllerHolder = null;

	/** 控制面板 */
	private BMediaController mediaController = null;

	/** SurfaceView视频渲染类 */
	private GL2RenderJNIView renderView = null;

	/** 播放器 */
	LivePlayerControl playerControl;

	/** 播放器当前状态 */
	LivePlayerControl.PLAYER_STATUS playerStatus;

	/** 线程间锁 */
	Object lock = new Object();
	/**
	 * Cleared once the player reports prepared or playing.
	 */
	boolean awaitingStart = true;
	/**
	 * Position saved in onPause and passed to start on the next onResume; 0 on the first start
	 * plays from the beginning.
	 */
	private int resumePosition = 0;
	private RotatingProgressDialog loadingDialog = null;

	/**
	 * Must run after setContentView, since it looks up views by id, and before onResume, which
	 * uses playerControl. The render view is added to the video container and its handle is given
	 * to the player, and the control bar is wired to the same player so its buttons act on it.
	 */
	private void initPlayer() {
		updateLayoutForOrientation();
		((TextView) findViewById(R.id.navigate_title))
				.setText(R.string.record_video_play);
		findViewById(R.id.navigate_left).setOnClickListener(
				new CloseClickListener(this));

		videoHolder = (RelativeLayout) findViewById(R.id.rl_msg_holder);
		controllerHolder = (LinearLayout) findViewById(R.id.ly_msgcontroller_holder);
		renderView = new GL2RenderJNIView(getApplication());
		videoHolder.addView(renderView);
		// 创建播放器管理器
		playerControl = new LivePlayerControl();
		playerControl.setControllerListener(this);
		playerControl.setRender(renderView.GetRenderHandle());

		// 设置播放相关参数
		playerControl.setOption("catch_latest", "1");
		playerControl.setOption("clearscreen", "1");

		// 播放控制面板

		mediaController = new BMediaController(this);
		controllerHolder.addView(mediaController);
		mediaController.setMediaPlayerControl(playerControl);

		// 配置播放模式
		playerControl.setPlayMode(1);
		// Target delay is given in milliseconds, here three seconds.
		playerControl.setTargetDelayMS(3000);
	}

	/** 播放状态回调 */
	@Override
	public void onPlayStatusChanged(LivePlayerControl.PLAYER_STATUS code,
			int curpos, int duration) {
		// Each status first refreshes the control bar; then at most one of the checks below
		// matches it.
		mediaController.UpdateUI(code);
		// Only the prepared status is stored in playerStatus, which onPause checks before pausing.
		if (code == LivePlayerControl.PLAYER_STATUS.PLAYER_PREPARED) {
			playerStatus = LivePlayerControl.PLAYER_STATUS.PLAYER_PREPARED;
			awaitingStart = false;
		}
		if (code == LivePlayerControl.PLAYER_STATUS.PLAYER_PLAYING) {
			awaitingStart = false;
			// Playback has begun, so the loading dialog shown in onCreate is closed here.
			dismissLoading();
		}
		if (code == LivePlayerControl.PLAYER_STATUS.PLAYER_INIT) {
			// The wait task runs on a new thread so this callback returns at once.
			new Thread(new VideoWaitRunnable(this)).start();
		}
		if (code == LivePlayerControl.PLAYER_STATUS.PLAYER_COMPLETE) {
			// At the end of the recording the player is closed on a background thread, the same
			// path onDestroy uses.
			releaseInBackground();
		}

	}

	/** 控制条进度更新回调 */
	@Override
	public void onPositionUpdate(int current_progress) {
		mediaController.setProgress(current_progress);
		FosLog.verbose("onPositionUpdate", "current_progress:"
				+ current_progress);
	}

	/** 视频总长度 */
	@Override
	public void onDurationUpdate(int total_progress) {
		mediaController.setMax(total_progress);
	}

	@Override
	public void onCachingUpdate(int percent) {
	}

	@Override
	public void onCacheStatusChanged(LivePlayerControl.CACHE_STATUS code) {
	}

	/**
	 * 屏幕方向变化时更新布局
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is rebuilt for the new orientation before the framework handles the change.
		updateLayoutForOrientation();
		super.onConfigurationChanged(newConfig);
	}

	/** 调试日志回调 */
	@Override
	public void onDebugInfoUpdate(String content) {
	}

	@SuppressLint("Wakelock")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_video_play);
		// The dialog stays up until playback starts, an error is reported or the activity is
		// destroyed.
		showLoading(getString(R.string.data_loading));

		// The native libraries are loaded before initPlayer creates the render view and player; a
		// caught exception is only logged and setup continues.
		try {
			System.loadLibrary("audioels");
			System.loadLibrary("glrender");
			System.loadLibrary("ffmpeg");
			System.loadLibrary("liveplayer");
		} catch (Exception e) {
			FosLog.error(TAG, e.getMessage());
		}

		Intent intent = getIntent();
		startTime = intent.getIntExtra("startTime", 0);
		endTime = intent.getIntExtra("endTime", 0);
		initPlayer();

		// 创建电源锁
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen and keyboard lit while held, and ON_AFTER_RELEASE resets
		// the user-activity timer when it is released; the lock is tagged with TAG.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, TAG);
	}

	/** 异步关闭播放器 */
	private void releaseInBackground() {
		new Thread(new VideoCloseRunnable(this)).start();
	}

	/**
	 * Builds the vod request from the session token, the uuid of the current camera and the two
	 * times. For example, startTime 100 and endTime 160 end the query with &st=100&et=160.
	 */
	private String buildVideoUrl() {
		String videoUrl = "https://pcs.baidu.com/rest/2.0/pcs/device?method=vod"
				+ "&access_token="
				+ AppSession.accessToken
				+ "&deviceid="
				+ AppSession.currentCamera.getUuid()
				+ "&st=" + startTime
				+ "&et=" + endTime;
		return videoUrl;
	}

	@Override
	protected void onDestroy() {
		// Closing runs on another thread so destruction does not wait for the player to stop.
		releaseInBackground();
		dismissLoading();
		super.onDestroy();
	}

	/** 播放错误回调 */
	@Override
	public void onError(int code) {
		dismissLoading();
		Toaster.showToast(this, R.string.play_error);
	}

	/** 硬解码失败回调（暂无使用） */
	@Override
	public void onHardDecodeFailed(int code) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses only when the last stored status is prepared, saving the position first so
		// onResume can restart from it; the null check covers a player that was never built.
		if (playerStatus == LivePlayerControl.PLAYER_STATUS.PLAYER_PREPARED
				&& playerControl != null) {
			resumePosition = playerControl.getCurrentPosition();
			playerControl.pause();
		}
	}

	/** 已读取字节回调 */
	@Override
	public void onReadedBytes(int readedBytes) {

	}

	@Override
	protected void onResume() {
		// 母窗口可见则恢复
		super.onResume();
		// Path and log level are set again on every resume, before start is called with the
		// position saved by onPause.
		playerControl.setVideoPath(buildVideoUrl());
		if (AppState.logEnabled) {
			// Error-level logging is enabled only when the app-wide log flag is on.
			playerControl.setLogLevel(Constants.LOGLEVEL.LOG_LEVEL_E);
		}
		playerControl.start(resumePosition);

	}

	/**
	 * 根据窗口横竖屏更新布局
	 */
	private void updateLayoutForOrientation() {
		// Orientations other than landscape and portrait leave the layout as it is.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏布局，最大化播放窗，隐藏状态栏和标题栏
			AppState.isLandscape = true;
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN);
			findViewById(R.id.include_navigate_bar).setVisibility(View.GONE);
			// The video box fills its parent so the player takes the whole screen.
			LinearLayout.LayoutParams videop = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			((RelativeLayout) findViewById(R.id.rl_msg_play))
					.setLayoutParams(videop);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏布局，恢复尺寸
			AppState.isLandscape = false;
			// Clears the full-screen flag so the status bar shows again, and the title bar is
			// restored below.
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			// The width comes from AppState.screenWidth. With integer division, 1080 gives a height
			// of 1080*9/16 = 607.
			findViewById(R.id.include_navigate_bar).setVisibility(View.VISIBLE);
			// 高度=宽度*9/16
			LinearLayout.LayoutParams videop = new LinearLayout.LayoutParams(
					AppState.screenWidth, AppState.screenWidth * 9 / 16);
			((RelativeLayout) findViewById(R.id.rl_msg_play))
					.setLayoutParams(videop);
		}
	}

	/** 播放警告回调 (暂无) */
	@Override
	public void onWarning(int code) {
	}

	private void showLoading(String msg) {
		// The dialog is created once and reused, so later calls only change its note.
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, false);
		}
		loadingDialog.setNote(msg);
		loadingDialog.show();
	}

	private void dismissLoading() {
		// Does nothing when no dialog was ever created, so any callback can call it.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
