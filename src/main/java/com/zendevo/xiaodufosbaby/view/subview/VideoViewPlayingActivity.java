/*
 * Plays one item through a LivePlayerControl drawn into a GL render view. It builds a cloud
 * video-on-demand URL from the session token, the current camera and the item's time range.
 * Previous and next move AppState.currentCloudVideo through the list, close the old player on a
 * new thread and queue a single msgRefresh. Player callbacks feed the media controller and clear
 * awaitingStart once playback is prepared or playing. On completion the activity finishes. The
 * screen wake lock is held from onResume to onPause.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.android.glview.GL2RenderJNIView;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.BMediaController;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl.CACHE_STATUS;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl.PLAYER_STATUS;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControllerListener;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;

/**
 * Plays the current item of AppState.cloudVideoList through LivePlayerControl and receives the
 * player's callbacks. Background tasks report back through the msg* codes posted to handler.
 */
public class VideoViewPlayingActivity extends Activity implements
		LivePlayerControllerListener {
	private final String tag = "VideoViewPlayingActivity";

	private RelativeLayout videoHolder = null;
	private LinearLayout controllerHolder = null;
	private BMediaController mediaController = null;
	private GL2RenderJNIView renderView;
	LivePlayerControl player;
	private HandlerThread eventThread;
	Object stateLock = new Object();
	/**
	 * Starts true; onPlayStatusChanged sets it false once the player reports PREPARED or PLAYING.
	 */
	boolean awaitingStart = true;
	/**
	 * Notified on error and on completion, so a thread blocked waiting on it can continue.
	 */
	private final Object waitLock = new Object();

	/**
	 * Message codes for handler: switchItem posts the end and start codes, onError posts the error
	 * code, and resume or a switch posts the refresh code.
	 */
	private final int msgRefresh = 0;
	private final int msgEndOfList = 1;
	private final int msgStartOfList = 2;
	private final int msgError = 3;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Set false by previous and next, and set true by the back key and by completion.
	 */
	private boolean userPaused = true;
	/**
	 * While set, another previous or next click returns at once; this class only ever sets them to
	 * true.
	 */
	boolean preRunning = false;
	boolean nextRunning = false;

	/**
	 * Only PLAYER_PREPARED lets onPause save the position; error and completion put it back to
	 * PLAYER_IDLE.
	 */
	PlayerState playerState = PlayerState.PLAYER_IDLE;
	int savedPosition = 0;

	private Handler handler = new VideoViewPlayingHandler(this);

	private View.OnClickListener refreshListener = new VideoViewPlayingRefreshClickListener(
			this);
	private View.OnClickListener reloadListener = new VideoPlayReloadListener(
			this);

	/**
	 * Example: startTime 100 and endTime 200 give
	 * ...?method=vod&access_token=<token>&deviceid=<uuid>&st=100&et=200. The device id comes from
	 * AppSession.currentCamera, not from item.
	 */
	String buildVodUrl(DeviceInfo item) {
		StringBuilder url = new StringBuilder();
		url.append("https://pcs.baidu.com/rest/2.0/pcs/device").append("?")
				.append("method=").append("vod").append("&")
				.append("access_token=").append(AppSession.accessToken)
				.append("&").append("deviceid=")
				.append(AppSession.currentCamera.getUuid()).append("&").append("st=")
				.append(item.startTime).append("&").append("et=").append(item.endTime);
		return url.toString();
	}

	/**
	 * Must run after setContentView, because it looks up both holders. The render view is attached
	 * before the player takes its render handle. reloadListener and refreshListener go to the
	 * controller in that argument order.
	 */
	private void initPlayer() {
		videoHolder = (RelativeLayout) findViewById(R.id.view_holder);
		controllerHolder = (LinearLayout) findViewById(R.id.controller_holder);
		renderView = new GL2RenderJNIView(getApplication());
		videoHolder.addView(renderView);
		player = new LivePlayerControl();
		player.setControllerListener(this);
		player.setRender(renderView.GetRenderHandle());
		player.setOption("clearscreen", "1");
		player.setPlayMode(1);
		player.setTargetDelayMS(3000);

		mediaController = new BMediaController(this);
		mediaController.setPreNextListener(reloadListener, refreshListener);
		controllerHolder.addView(mediaController);
		mediaController.setMediaPlayerControl(player);
	}

	private RotatingProgressDialog loadingDialog = null;

	/**
	 * Reuses one dialog; later calls only change its note.
	 */
	void showLoading(String note) {
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, false);
		}
		loadingDialog.setNote(note);
		loadingDialog.show();
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	// Moves the current item one step forward or back in the message list;
	// posts a notice when the end or the start of the list is reached.
	private boolean switchItem(boolean next) {
		boolean result = false;
		if ((AppState.cloudVideoList != null)
				&& (AppState.cloudVideoList.size() > 0)) {
			// Example with [a, b, c]: current b and next gives c and true. Current c and next
			// posts msgEndOfList and returns false. Current a and previous posts msgStartOfList.
			int index = -1;
			for (int i = 0; i < AppState.cloudVideoList.size(); i++) {
				// Matches by reference, not equals. If currentCloudVideo is not in the list, nothing
				// changes and nothing is posted.
				if ((DeviceInfo) AppState.cloudVideoList.get(i) != AppState.currentCloudVideo) {
					continue;
				}
				index = i;
				break;
			}
			if (index != -1) {
				if (next) {
					// At either end of the list, currentCloudVideo is left unchanged and only the
					// end-of-list or start-of-list notice is posted.
					if (index == AppState.cloudVideoList.size() - 1) {
						handler.sendEmptyMessage(msgEndOfList);
						return result;
					}
					AppState.currentCloudVideo = (DeviceInfo) AppState.cloudVideoList.get(index + 1);
					result = true;
				} else {
					if (index == 0) {
						handler.sendEmptyMessage(msgStartOfList);
						return result;
					}
					AppState.currentCloudVideo = (DeviceInfo) AppState.cloudVideoList
							.get(index - 1);
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * The guard is checked and set on the calling thread before the delayed task starts. If
	 * switchItem moves nothing, the player is left alone and no refresh is sent.
	 */
	final void playPrevious() {
		Log.v("VideoViewPlayingActivity", "pre btn clicked");
		if (preRunning) {
			Log.v("VideoViewPlayingActivity", "pre return");
			return;
		}
		preRunning = true;
		new Thread(new DelayedClearSeekFlagTask(this)).start();
		Log.i("VideoViewPlayingActivity", "pre run");
		userPaused = false;
		// The old player is closed first, then any queued msgRefresh is dropped, so exactly one
		// refresh follows the switch.
		if (switchItem(false)) {
			releasePlayerAsync();
			if (handler.hasMessages(msgRefresh)) {
				handler.removeMessages(msgRefresh);
			}
			handler.sendEmptyMessage(msgRefresh);
		}
	}

	/**
	 * Same flow as playPrevious, with nextRunning and DelayedClearPauseFlagTask.
	 */
	final void playNext() {
		Log.v("VideoViewPlayingActivity", "next btn clicked");
		if (nextRunning) {
			Log.v("VideoViewPlayingActivity", "next return");
			return;
		}
		nextRunning = true;
		new Thread(new DelayedClearPauseFlagTask(this)).start();
		Log.i("VideoViewPlayingActivity", "next run");
		userPaused = false;
		if (switchItem(true)) {
			releasePlayerAsync();
			if (handler.hasMessages(msgRefresh)) {
				handler.removeMessages(msgRefresh);
			}
			handler.sendEmptyMessage(msgRefresh);
		}
	}

	/**
	 * PlayerCloseTask runs on its own thread, so the caller does not wait for the close.
	 */
	private void releasePlayerAsync() {
		new Thread(new PlayerCloseTask(this)).start();
	}

	@Override
	public void onCacheStatusChanged(CACHE_STATUS status) {

	}

	@Override
	public void onCachingUpdate(int percent) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before the layout is set and stays until the first PLAYING callback,
		// an error or onDestroy.
		showLoading(this.getString(com.zendevo.xiaodufosbaby.R.string.data_loading));
		setContentView(R.layout.controllerplaying);
		// FULL_WAKE_LOCK keeps the screen on while held, and ON_AFTER_RELEASE resets the
		// user-activity timer on release; the lock is acquired in onResume and released in
		// onPause.
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
				.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.tag);
		initPlayer();
		// A background-priority looper thread that lives until onDestroy quits it.
		eventThread = new HandlerThread("event handler thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		eventThread.start();
	}

	@Override
	public void onDebugInfoUpdate(String info) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before the window goes away, the looper is quit, and the player
		// is closed on its own thread.
		dismissLoading();
		eventThread.quit();
		releasePlayerAsync();
		Log.v("VideoViewPlayingActivity", "onDestroy");
	}

	@Override
	public void onDurationUpdate(int duration) {
		// The duration and position callbacks set the controller's maximum and current progress.
		mediaController.setMax(duration);
	}

	@Override
	public void onError(int error) {
		Log.v("VideoViewPlayingActivity", "onError");
		dismissLoading();
		// Wakes any thread waiting on waitLock before the state is reset and msgError is posted.
		synchronized (waitLock) {
			waitLock.notify();
		}
		playerState = PlayerState.PLAYER_IDLE;
		if (handler != null) {
			handler.sendEmptyMessage(msgError);
		}
	}

	@Override
	public void onHardDecodeFailed(int error) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (player != null) {
				// Pauses before super handles back, which by default finishes the activity; other
				// keys pass through unchanged.
				player.pause();
				userPaused = true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("VideoViewPlayingActivity", "onPause");
		if ((wakeLock != null) && (wakeLock.isHeld())) {
			wakeLock.release();
		}
		// Only a prepared player has a position worth saving; in any other state onPause only
		// releases the wake lock.
		if (playerState == PlayerState.PLAYER_PREPARED) {
			savedPosition = player.getCurrentPosition();
			if (player != null) {
				player.pause();
			}
		}
	}

	@Override
	public void onPlayStatusChanged(PLAYER_STATUS status, int position, int duration) {
		mediaController.UpdateUI(status);
		if (status == PLAYER_STATUS.PLAYER_PREPARED) {
			playerState = PlayerState.PLAYER_PREPARED;
			awaitingStart = false;
		}
		if (status == PLAYER_STATUS.PLAYER_PLAYING) {
			dismissLoading();
			awaitingStart = false;
		}
		if (status == PLAYER_STATUS.PLAYER_INIT) {
			// Each INIT callback starts its own PlayerInitWaitTask thread.
			new Thread(new PlayerInitWaitTask(this)).start();
		}
		// Completion finishes the activity rather than moving on to the next item in the list.
		if (status == PLAYER_STATUS.PLAYER_COMPLETE) {
			Log.v("VideoViewPlayingActivity", "onCompletion");
			synchronized (waitLock) {
				waitLock.notify();
			}
			playerState = PlayerState.PLAYER_IDLE;

			finish();
			userPaused = true;
		}

	}

	@Override
	public void onPositionUpdate(int position) {
		mediaController.setProgress(position);
	}

	@Override
	public void onReadedBytes(int bytes) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("VideoViewPlayingActivity", "onResume");
		// Acquire only when not held: wake locks are reference-counted by default, so a second
		// acquire would need a second release.
		if ((wakeLock != null) && (!wakeLock.isHeld())) {
			wakeLock.acquire();
		}
		// Every resume queues a refresh, including the first one after onCreate.
		handler.sendEmptyMessage(msgRefresh);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public void onWarning(int warning) {

	}

}
