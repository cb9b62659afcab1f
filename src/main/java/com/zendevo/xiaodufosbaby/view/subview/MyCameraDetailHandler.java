/*
 * Dispatches messages that background tasks post for the camera detail screen, keyed by msg.what,
 * and applies each result to the activity's views, fields and toasts. The activity is held through
 * a weak reference, so once it is collected every message is dropped. Many branches act only while
 * isResumed is set, while others change state regardless. Some results start further work, such as
 * stream lookups, device state queries or talk-user updates, whose replies go to the activity's
 * cameraHandler. Each case ends with return, except the night light codes, which break to the
 * shared icon update after the switch.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushManager;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.Constants;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.MusicInfoHolder;
import com.zendevo.xiaodufosbaby.alertconfig.MusicPlayState;
import com.zendevo.xiaodufosbaby.alertconfig.MirrorFlipConfig;
import com.zendevo.xiaodufosbaby.alertconfig.OpenResult;
import com.zendevo.xiaodufosbaby.handler.DeviceCommands;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.AddDelTalkUserTask;
import com.zendevo.xiaodufosbaby.task.GetBaiduRtmpRunnable;
import com.zendevo.xiaodufosbaby.camera.task.DevStateRunnable;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.BitmapUtil;
import com.zendevo.xiaodufosbaby.view.LoadActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class MyCameraDetailHandler extends Handler {

	/**
	 * Weak so that queued messages don't keep a finished activity in memory; the raw type is why
	 * handleMessage casts the referent.
	 */
	WeakReference activityRef;

	MyCameraDetailHandler(MyCameraDetailActivity activity) {

		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		// The base Handler implementation does nothing, so this call has no effect on the dispatch
		// below.
		super.handleMessage(msg);

		MyCameraDetailActivity currentActivity = (MyCameraDetailActivity) activityRef
				.get();
		// Null here means the activity was collected after the message was queued; the message is
		// then ignored.
		if (currentActivity == null) {
			return;
		}

		switch (msg.what) {

		case 100: {

			// The speed text refreshes only while the screen is resumed and the label exists; for
			// example a getSpeedKb() of 42 shows "42KB".
			if (currentActivity.isResumed) {
				if (currentActivity.netFlowText != null) {
					currentActivity.netFlowText.setText(String.valueOf(currentActivity.netFlowMonitor
							.getSpeedKb()) + "KB");
				}
			}

			return;
		}
		// Codes 101 to 104 only toast the result of opening or closing talk, whether or not the
		// screen is resumed.
		case 101:

			Toaster
					.showWarning(currentActivity, R.string.open_talk_succ,
							396);
			return;
		case 102:

			Toaster
					.showWarning(currentActivity, R.string.open_talk_fail,
							396);
			return;
		case 103:

			Toaster
					.showWarning(currentActivity, R.string.close_talk_succ,
							396);

			return;
		case 104:

			Toaster
					.showWarning(currentActivity, R.string.close_talk_fail,
							396);
			return;
		case 10000: {

			// Nothing happens unless resumed. When not yet playing, arg1 0 starts the local player
			// and any other arg1 shows the play_exceed_max_user warning. When already playing,
			// arg1 0 only requests stream info again, and other values are ignored.
			if (currentActivity.isResumed) {

				if (!currentActivity.isPlayingLive) {
					// start local player

					if (currentActivity.liveSurfaceLayout == null) {
						// Looked up once and cached on the activity for later messages.
						currentActivity.liveSurfaceLayout = (LinearLayout) currentActivity
								.findViewById(R.id.live_surface_view);
					}

					if (msg.arg1 == 0) {
						// A null or empty obj keeps the previous playUrl, so the player starts on
						// the last known URL.
						if (null != msg.obj && !msg.obj.toString().equals("")) {
							currentActivity.playUrl = (String) msg.obj;
						}

						// The portrait surface is shown and the landscape one hidden before
						// playback begins.
						currentActivity.renderView.setVisibility(View.VISIBLE);
						currentActivity.findViewById(R.id.live_surface_view)
								.setVisibility(View.VISIBLE);
						currentActivity.findViewById(R.id.land_live_surface_view)
								.setVisibility(View.GONE);

						// Start play live
						if (AppState.logEnabled) {
							currentActivity.playerControl
									.setLogLevel(Constants.LOGLEVEL.LOG_LEVEL_E);
						}
						// Play mode, delay and path are all set before start(), which plays
						// playUrl as chosen just above.
						currentActivity.playerControl
								.setPlayMode(1);
						currentActivity.playerControl.setTargetDelayMS(1000);
						currentActivity.playerControl
								.setVideoPath(currentActivity.playUrl);
						currentActivity.playerControl.start();

						// Once playback starts, stream info for the current camera is requested on
						// the shared executor, with the reply posted to cameraHandler.
						AppState.executorService.submit(new GetBaiduRtmpRunnable(
								AppSession.currentCamera.getUuid(),
								currentActivity.cameraHandler));
						return;

					}
					Toaster
							.showWarning(currentActivity,
									R.string.play_exceed_max_user,
									396);
					return;
				}

				if (msg.arg1 == 0) {
					if (null != msg.obj && !msg.obj.toString().equals("")) {
						currentActivity.playUrl = (String) msg.obj;
					}

					// Already playing: only the stream info request is repeated, and the running
					// player is left alone.
					AppState.executorService.submit(new GetBaiduRtmpRunnable(
							AppSession.currentCamera.getUuid(),
							currentActivity.cameraHandler));
					return;
				}
			}

			return;
		}
		case 10001:
		case 99999: {

			if (currentActivity.isResumed) {

				// The failure toast and failed state appear only while the controls aren't shown,
				// so a failure after the controls appear changes nothing here.
				if (!currentActivity.isControlsShown) {

					Toaster
							.showWarning(currentActivity, R.string.conn_fail,
									396);

					currentActivity.showConnectFailed();
				}
			}

			return;
		}
		// Codes 10002, 10003, 10005 and 10007 each switch to the failed state and show their own
		// error text, only while resumed.
		case 10002:
			if (currentActivity.isResumed) {

				currentActivity.showConnectFailed();

				Toaster
						.showWarning(currentActivity, R.string.bdc_param_err,
								396);
			}
			return;
		case 10003:
			if (currentActivity.isResumed) {

				currentActivity.showConnectFailed();

				Toaster.showWarning(currentActivity, R.string.bdc_network_err, 396);
			}
			return;
		case 10005:
			if (currentActivity.isResumed) {
				currentActivity.showConnectFailed();

				Toaster.showWarning(currentActivity, R.string.bdc_no_permission, 396);
			}
			return;
		case 10007:
			if (currentActivity.isResumed) {

				currentActivity.showConnectFailed();

				Toaster.showWarning(currentActivity, R.string.bdc_device_not_exist, 396);
			}
			return;
		case 10011: {

			// Ignored while live play runs. Otherwise the failed state is set even when paused,
			// but the offline toast needs the screen resumed.
			if (!currentActivity.isPlayingLive) {
				currentActivity.showConnectFailed();

				if (currentActivity.isResumed) {
					Toaster
							.showWarning(currentActivity, R.string.offline_camera,
									396);
				}
			}

			return;
		}
		case 10028:

			if (currentActivity.cameraDialog != null) {
				currentActivity.cameraDialog.dismiss();
			}

			// The session gets the new password before it is saved, so the database row holds it.
			// loggedIn is cleared before the refresh thread starts.
			AppSession.currentCamera.setUsername("admin");
			AppSession.currentCamera.setPassword(currentActivity.pendingPassword);

			DatabaseHelper db = new DatabaseHelper(currentActivity);
			db.saveCamera(AppSession.currentCamera, 0);

			Toaster.showToast(currentActivity, R.string.set_succ);

			MyCameraDetailActivity.loggedIn = false;
			currentActivity.startRefreshThread();
			return;
		// These three codes share one failure toast, shown even when the screen isn't resumed.
		case 10029:
		case 10062:
		case 100525:
			Toaster.showToast(currentActivity, R.string.set_fail);
			return;
		case 10040:
			Bundle data = msg.getData();
			if (data != null) {
				// cmdtype 0 or 1 is stored as the camera's share type with a success toast; other
				// values change neither but the share info below is still parsed.
				int cmdType = data.getInt("cmdtype");
				if (cmdType == 0) {
					AppSession.currentCamera.setShareType(0);
					if (currentActivity.isResumed) {
						Toaster.showToast(currentActivity, R.string.set_succ);
					}
				} else if (cmdType == 1) {
					AppSession.currentCamera.setShareType(1);
					if (currentActivity.isResumed) {
						Toaster.showToast(currentActivity, R.string.set_succ);
					}

				}

				try {
					// Keys are read in order; a missing key throws JSONException, which is caught,
					// so the fields read before it are updated and the later ones keep their old
					// values.
					String priShare = data.getString("privateshare");
					// private share info
					JSONObject jSenLivePri = new JSONObject(priShare);

					currentActivity.shareId = jSenLivePri.getString("shareid");
					currentActivity.userKey = jSenLivePri.getString("uk");
					currentActivity.requestId = jSenLivePri.getString("request_id");
					currentActivity.shareType = jSenLivePri.getString("share");

					try {
						// shareLive runs only when the share value is exactly "2".
						if (currentActivity.shareType.equals("2")) {
							currentActivity.shareLive();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}
			return;
		case 10041:
			if (currentActivity.isResumed) {
				Toaster.showToast(currentActivity, R.string.set_fail);
			}
			return;
		// Codes 10080, 10087, 10088, 10107 and 10113 only show a failure warning, and only while
		// resumed.
		case 10080: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(
						currentActivity, R.string.state_fail_music,
						396);
			}
			return;
		}
		case 10081: {

			if (currentActivity.isResumed) {
				// obj must be a MusicPlayState; it is kept on the activity before its fields are
				// copied below.
				currentActivity.musicPlayState = (MusicPlayState) msg.obj;
				// The play button and MusicPlayTask read the camera's report from musicInfoHolder.
				currentActivity.musicInfoHolder.playState = currentActivity.musicPlayState.state;
				currentActivity.musicInfoHolder.musicIndex = currentActivity.musicPlayState.progress;
				currentActivity.musicInfoHolder.musicName = currentActivity.musicPlayState.source;
				// State 1 shows the static sel_play_stop image; any other state loads play_flash
				// and starts it, which relies on that drawable being an AnimationDrawable.
				if (currentActivity.musicPlayState.state == 1) {
					currentActivity.playImageView.setImageResource(R.drawable.sel_play_stop);
				} else {
					currentActivity.playImageView.setImageResource(R.anim.play_flash);
					AnimationDrawable aniPlay = (AnimationDrawable) currentActivity.playImageView
							.getDrawable();
					aniPlay.start();
				}
			}

			return;
		}
		case 10086:
		case 10089: {

			if (currentActivity.isResumed) {
				// musicPlayState is used here without a null check, so it must already be set.
				currentActivity.musicPlayState.state = 1;

				if (currentActivity.playImageView != null) {
					currentActivity.playImageView.setImageResource(R.drawable.sel_play_stop);
				}
			}

			return;
		}
		case 10087: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity, R.string.play_pre_fail,
						396);
			}
			return;
		}
		case 10088: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity, R.string.play_next_fail,
						396);
			}
			return;
		}
		case 10096:
		case 10098: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity, R.string.set_fail,
						396);
			}
			return;
		}
		// Resets the IR radio group to auto, as 10118 also does when its arg1 isn't 1.
		case 10099: {
			if (currentActivity.isResumed) {
				if (currentActivity.irModeGroup != null) {
					currentActivity.irModeGroup.check(R.id.rb_ir_auto);
				}
			}
			return;
		}
		case 10106: {
			if (currentActivity.isResumed) {

				// arg1 carries the stream level; it is stored and mirrored on the seek bar.
				currentActivity.videoStreamLevel = msg.arg1;
				currentActivity.videoStreamSeekBar.setProgress(currentActivity.videoStreamLevel);

			}

			return;
		}
		case 10107: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity,R.string.state_fail_streamparam,
						396);
			}

			return;
		}
		case 10112: {

			if (currentActivity.isResumed) {
				// obj must be a MirrorFlipConfig. Each flag picks the pressed style with light
				// blue text when true, or the normal style with dark gray text when false; 10114
				// and 10116 reuse the same styles.
				currentActivity.mirrorFlipState = (MirrorFlipConfig) msg.obj;
				if (currentActivity.mirrorFlipState.mirror) {

					currentActivity.mirrorButton.setBackgroundResource(R.drawable.btn_line_press);
					currentActivity.mirrorButton.setTextColor(currentActivity.getResources().getColor(R.color.light_blue));
				} else {
					currentActivity.mirrorButton.setBackgroundResource(R.drawable.sel_btn_line);
					currentActivity.mirrorButton.setTextColor(currentActivity.getResources().getColor(R.color.DarkGray));
				}

				if (currentActivity.mirrorFlipState.flip) {

					currentActivity.flipButton.setBackgroundResource(R.drawable.btn_line_press);
					currentActivity.flipButton.setTextColor(currentActivity.getResources().getColor(R.color.light_blue));
				} else {
					currentActivity.flipButton.setBackgroundResource(R.drawable.sel_btn_line);
					currentActivity.flipButton.setTextColor(currentActivity.getResources().getColor(R.color.DarkGray));
				}
			}

			return;
		}
		case 10113: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity,R.string.state_fail_mirrorflip,
						396);
			}

			return;
		}
		case 10114: {
			if (currentActivity.isResumed) {
				Bundle mBundle = msg.getData();
				if (mBundle != null) {
					// cgicmdtype 1 turns mirror on; any other value, including a missing key,
					// which getInt reads as 0, turns it off. mirrorFlipState must already have
					// been set by 10112.
					int cmdtype = mBundle.getInt("cgicmdtype");
					if (cmdtype == 1) {
						currentActivity.mirrorFlipState.mirror = true;
						currentActivity.mirrorButton.setBackgroundResource(R.drawable.btn_line_press);
						currentActivity.mirrorButton.setTextColor(currentActivity.getResources()
								.getColor(R.color.light_blue));

					} else {
						currentActivity.mirrorFlipState.mirror = false;
						currentActivity.mirrorButton.setBackgroundResource(R.drawable.sel_btn_line);
						currentActivity.mirrorButton.setTextColor(currentActivity.getResources()
								.getColor(R.color.DarkGray));

					}
				}
			}

			return;
		}
		case 10115:
		case 10117: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity, R.string.set_fail,
						396);
			}

			return;
		}
		case 10116: {
			if (currentActivity.isResumed) {
				Bundle mBundle = msg.getData();
				if (mBundle != null) {
					int cmdtype = mBundle.getInt("cgicmdtype");

					// Same rule for flip: 1 sets it, anything else clears it.
					if (cmdtype == 1) {
						currentActivity.mirrorFlipState.flip = true;
						currentActivity.flipButton.setBackgroundResource(R.drawable.btn_line_press);
						currentActivity.flipButton.setTextColor(currentActivity.getResources().getColor(
								R.color.light_blue));

					} else {
						currentActivity.mirrorFlipState.flip = false;
						currentActivity.flipButton.setBackgroundResource(R.drawable.sel_btn_line);
						currentActivity.flipButton.setTextColor(currentActivity.getResources().getColor(
								R.color.DarkGray));

					}
				}
			}

			return;
		}
		case 10118: {
			// arg1 1 starts a device state query on a new thread rather than the shared executor,
			// replying to cameraHandler; other values fall back to the auto IR option.
			if (msg.arg1 == 1) {
				new Thread(new DevStateRunnable(AppSession.currentCamera.getUuid(),
						currentActivity.cameraHandler)).start();
				return;
			}
			if (currentActivity.isResumed) {
				if (currentActivity.irModeGroup != null) {
					currentActivity.irModeGroup.check(R.id.rb_ir_auto);
				}
			}

			return;
		}
		case 10119:
		case 10121: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity, R.string.state_fail_ir,
						396);
			}

			return;
		}
		case 10120: {
			if (currentActivity.isResumed) {
				if (currentActivity.irModeGroup != null) {

					// Only arg1 2 and 3 pick a radio; other values leave the group as it is.
					if (msg.arg1 == 2) {
						// on
						currentActivity.irModeGroup.check(R.id.rb_ir_on);
					} else if (msg.arg1 == 3) {
						// off
						currentActivity.irModeGroup.check(R.id.rb_ir_off);
					}

				}
			}
			return;
		}
		case 10122: {
			if (currentActivity.isResumed) {
				Bundle mBundle = msg.getData();
				if (mBundle != null) {
					int cmdtype = mBundle.getInt("cgicmdtype");

					// cgicmdtype 3 selects off and 2 selects on; other values, including a missing
					// key read as 0, change nothing.
					if (cmdtype == 3) {
						if (currentActivity.irModeGroup != null) {
							currentActivity.irModeGroup.check(R.id.rb_ir_off);
						}
					} else if (cmdtype == 2) {
						// on
						if (currentActivity.irModeGroup != null) {
							currentActivity.irModeGroup.check(R.id.rb_ir_on);
						}
					}
				}
			}
			return;
		}
		case 10123:
		case 10125: {
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity, R.string.set_fail,
						396);
			}

			return;
		}
		case 10124: {
			if (currentActivity.isResumed) {
				Bundle mBundle = msg.getData();
				if (mBundle != null) {
					// cgicmdtype 0 sets state 0 and starts the flashing animation, and 1 sets
					// state 1 with the stop image; musicPlayState must already exist.
					int cmdtype = mBundle.getInt("cgicmdtype");
					if (currentActivity.playImageView != null) {
						if (cmdtype == 0) {

							currentActivity.musicPlayState.state = 0;
							currentActivity.playImageView.setImageResource(R.anim.play_flash);

							AnimationDrawable aniPlay = (AnimationDrawable) currentActivity.playImageView
									.getDrawable();
							aniPlay.start();

						} else if (cmdtype == 1) {
							currentActivity.musicPlayState.state = 1;
							currentActivity.playImageView.setImageResource(R.drawable.sel_play_stop);
						}
					}
				}
			}
			return;
		}
		case 100320:

			// Only while resumed: shows the token warning, stops push work, clears the login
			// state, then opens LoadActivity. This activity is not finished here.
			if (currentActivity.isResumed) {
				Toaster.showWarning(currentActivity, R.string.bd_token_invalid_expired, 396);

				// Bind cleanUp
				PushManager.stopWork(currentActivity.getApplicationContext());
				AppSession.clearLoginState(currentActivity);
				currentActivity.startActivity(new Intent(currentActivity, LoadActivity.class));
			}

			return;
		case 100440:

			// arg1 is narrowed to short, so values outside its range wrap, e.g. 65537 becomes 1.
			// Applied even when not resumed.
			currentActivity.setPlayMode((short) msg.arg1);
			return;
		case 100441:

			if (currentActivity.isResumed) {
				Toaster.showToast(currentActivity, R.string.get_music_mode_fail);
			}

			return;
		case 100442:

			// Applies the mode the same way as 100440.
			currentActivity.setPlayMode((short) msg.arg1);
			return;
		case 100443:

			if (currentActivity.isResumed) {
				// On failure the mode image is redrawn from the current mode before the toast.
				currentActivity.updatePlayModeImage();
				Toaster.showToast(currentActivity, R.string.set_music_mode_fail);
			}

			return;
		case 100444:

			// Volume is applied from arg1 without checking isResumed.
			currentActivity.musicVolumeSeekBar.setProgress(msg.arg1);
			return;
		case 100445:

			if (currentActivity.isResumed) {
				Toaster.showToast(currentActivity, R.string.set_music_mode_fail);
			}

			return;
		case 100447:

			if (currentActivity.isResumed) {
				Toaster.showToast(currentActivity, R.string.set_music_volume_fail);
			}

			return;
		case 100483:

			if (currentActivity.isResumed) {
				// The camera view is refreshed before the loading indicator is shown.
				currentActivity.refreshCameraView();
				currentActivity.showLoading();
			}

			return;
		case 100500:

			// arg1 is passed on unchanged; the activity interprets it.
			currentActivity.handleConnectionEvent(msg.arg1);
			return;
		case 100504:

			// 100504 and 100505 reset audio icons without a resume check.
			currentActivity.audioToggleImage.setImageResource(R.drawable.listen_nor);
			return;
		case 100505:

			currentActivity.audioImage.setImageResource(R.drawable.ipc_audio_disabled);
			return;
		case 100524:
			// Leaves nightLightOn unchanged and only redraws the icon after the switch.
			break;
		case 100526:
			// arg1 1 turns the flag on; any other value turns it off.
			currentActivity.nightLightOn = msg.arg1 == 1;
			break;
		case 100532:
			// Device info is applied first. The firmware tip shows only for an online camera. Then
			// the handler either opens the camera audio or closes it and stops the audio thread.
			currentActivity.submitInitialTasks();
			if (currentActivity.isFirmwareTooOld(AppSession.currentCamera)
					&& AppSession.currentCamera.isOnline()) {
				currentActivity.showUpgradeDialog();
			}
			currentActivity.updateFeatureIcons(AppSession.currentCamera);
			currentActivity.loadAudioState();
			if (currentActivity.audioEnabled) {
				currentActivity.startAudioForCamera(AppSession.currentCamera);
				return;
			}
			DeviceCommands.closeAudio(currentActivity.commandListener, AppSession.currentCamera);
			currentActivity.stopAudioThread();
			currentActivity.audioToggleImage.setImageResource(R.drawable.listen_nor);
			return;
		case 100533:
			Toaster.showWarning(currentActivity, R.string.get_dev_info_fail, 396);
			return;
		case 100546: {

			// Created if missing so the copy below can read its music fields.
			if (currentActivity.musicInfoHolder == null) {
				currentActivity.musicInfoHolder = new MusicInfoHolder();
			}
			// obj must be a MusicInfoHolder with the stream fields; it replaces the holder and
			// keeps the music fields the camera reported (10081, 100440).
			MusicInfoHolder rtmpInfo = (MusicInfoHolder) msg.obj;
			rtmpInfo.playMode = currentActivity.musicInfoHolder.playMode;
			rtmpInfo.playState = currentActivity.musicInfoHolder.playState;
			rtmpInfo.musicIndex = currentActivity.musicInfoHolder.musicIndex;
			rtmpInfo.musicName = currentActivity.musicInfoHolder.musicName;
			currentActivity.musicInfoHolder = rtmpInfo;

			try {
				String temp = currentActivity.playUrl;
				int index = temp.indexOf("live/") + 5;
				currentActivity.audioUrl = temp.substring(0, index)
						+ currentActivity.musicInfoHolder.streamId + "_fosbaoaudio";
				FosLog.info("MyCameraDetailActivity", "rtmpAudio==" + currentActivity.audioUrl);
			} catch (Exception ex) {
				ex.printStackTrace();
				FosLog
						.info("MyCameraDetailActivity", "parse rtmpAudio exception");
			}

			return;
		}
		case 100550: {

			if (msg.arg1 == OpenResult.OPEN_SUCC.getValue()) {
				// After a successful open, the live sender resumes if speaking is ready, otherwise it
				// is started.
				if (currentActivity.speakReady) {
					currentActivity.resumeLiveSender();
				} else {
					currentActivity.restartLiveSender();
				}
			} else {
				// IS_OCUUPY gets its own warning; every other result uses the generic open failure
				// text.
				if (msg.arg1 == OpenResult.IS_OCUUPY.getValue())
					Toaster
							.showWarning(currentActivity, R.string.talk_is_ocuppy,
									396);
				else
					Toaster
							.showWarning(currentActivity, R.string.open_talk_fail,
									396);
			}

			return;
		}
		case 100551: {
			Toaster.showWarning(currentActivity, R.string.open_talk_fail,
					396);
			return;
		}
		case 100552: {

			// With speaking started, 100552 and 100553 both submit an AddDelTalkUserTask with 0
			// for the current camera; when not started, 100552 does nothing and 100553 shows the
			// close failure.
			if (currentActivity.speakStarted) {
				AppState.executorService
						.submit(new AddDelTalkUserTask(
								AppSession.currentCamera.getUuid(),
								currentActivity.cameraHandler,
								0));
			}

			return;
		}
		case 100553: {
			if (currentActivity.speakStarted) {
				AppState.executorService
						.submit(new AddDelTalkUserTask(
								AppSession.currentCamera.getUuid(),
								currentActivity.cameraHandler,
								0));
			} else {
				Toaster
						.showWarning(currentActivity, R.string.close_talk_fail,
								396);
			}
			return;
		}
		case 100554: {
			// isTakingSnapshot is cleared on both success and failure, so another snapshot can begin.
			if (AppState.snapshotBitmap != null) {
				// The path is the snap directory and file name joined with no separator added
				// here.
				BitmapUtil.saveJpeg(AppState.snapshotBitmap,
						currentActivity.getSnapDirectory() + currentActivity.buildSnapFileName());
				Toaster.showToast(currentActivity, R.string.snap_succ);
			} else {
				Toaster.showToast(currentActivity, R.string.snap_fail);
			}
			currentActivity.isTakingSnapshot = false;
			return;
		}
		default:
			return;
		}
		// only the night light messages reach this point
		if (currentActivity.nightLightOn) {
			// Runs whether or not the screen is resumed: the pressed icon when nightLightOn is
			// set, otherwise the normal one.
			ImageView imageView = (ImageView) currentActivity.findViewById(R.id.iv_night_light);
			imageView.setImageResource(R.drawable.ipc_nightlight_press);
		} else {
			((ImageView) currentActivity.findViewById(R.id.iv_night_light))
					.setImageResource(R.drawable.ipc_nightlight_nor);
		}

	}
}
