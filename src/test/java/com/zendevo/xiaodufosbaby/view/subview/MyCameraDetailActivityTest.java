/*
 * Drives the live camera screen in Robolectric the way My cameras opens it. Each test resets the
 * shared session, signs in and registers a camera, then loads the cloud list and picks that camera
 * into AppSession.currentCamera before building the activity. Before the screen starts, the video
 * view's private surface holder is swapped for a proxy whose canvas records the last drawn bitmap
 * and rectangle into shown and shownAt. Tests poll screen fields and the camera object through
 * TestSupport.waitFor, act through clicks and raw touch events, and read back the camera's
 * recorded actions and CGI replies. Every controller built goes into screens so that close() can
 * tear it down after the test.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fos.sdk.FosCamera;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.zendevo.xiaodufosbaby.userwidget.VideoSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 12: the live view of a camera opened from My cameras, on the LAN path of the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCameraDetailActivityTest {

	/** the screens opened, closed again after each test (their threads stop with them) */
	private final List<ActivityController<MyCameraDetailActivity>> screens = new ArrayList<ActivityController<MyCameraDetailActivity>>();

	/** the last picture the video view put on the display */
	private volatile Bitmap shown;
	/**
	 * Destination rectangle of the last captured drawBitmap call. It is volatile like shown
	 * because waitFor polls both while the video view draws.
	 */
	private volatile Rect shownAt;

	/** the user leaves the screen */
	@After
	public void close() {
		for (ActivityController<MyCameraDetailActivity> screen : screens) {
			// A screen that is already destroyed is skipped, so each controller goes through
			// pause, stop and destroy once at most.
			if (!screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
		// Clearing the list lets a test call close() midway and then start() a second screen
		// without the old controllers being torn down again at the end.
		screens.clear();
	}

	/** the camera as My cameras lists it (registered in the cloud, loaded into the list), opened as the list opens it */
	private MyCameraDetailActivity open(String uid) throws Exception {
		// Split into two steps so that tests can change the camera (music state, password) after
		// it is registered but before the list loads it.
		registered(uid);
		return fromList(uid);
	}

	private static void registered(String uid) throws Exception {
		// Reset comes first so that no session, camera or preference from an earlier test is still
		// there when signing in and registering.
		TestSupport.reset();
		TestSupport.signIn("alice");
		TestSupport.register(uid, "Nursery");
	}

	/** My cameras loads its list from the cloud and the user taps the camera */
	private MyCameraDetailActivity fromList(String uid) throws Exception {
		// Runs the list load directly on the test thread, so AppSession.cameraList is filled
		// before the loop below reads it.
		new GetDeviceListRunnable(null).run();
		// There is no break, so the last matching entry wins. If none matches, currentCamera keeps
		// whatever value it held before.
		for (Object item : AppSession.cameraList) {
			if (((CameraInfo2) item).getUuid().equals(uid)) {
				AppSession.currentCamera = (CameraInfo2) item;
			}
		}
		return start();
	}

	private MyCameraDetailActivity start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCameraDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only create() runs here, so the video view exists but playback has not begun when
		// display() swaps its holder.
		ActivityController<MyCameraDetailActivity> controller = Robolectric.buildActivity(MyCameraDetailActivity.class, intent).create();
		screens.add(controller);
		// This must come between create and start, so the first frame is drawn through the proxy
		// holder and not the Robolectric one.
		display(controller.get().landVideoView);
		return controller.start().postCreate(null).resume().visible().get();
	}

	/** the display surface Android gives the video view (Robolectric's surface holder has none) */
	private void display(VideoSurfaceView view) throws Exception {
		// A real Surface on a texture gives getSurface a non-null value for the player to render
		// to.
		final Surface surface = new Surface(new SurfaceTexture(0));
		final Bitmap screen = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
		// The holder field is private to VideoSurfaceView, so it is replaced through reflection.
		Field holder = VideoSurfaceView.class.getDeclaredField("holder");
		holder.setAccessible(true);
		holder.set(view, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> {
					// Only getSurface and lockCanvas are answered. Every other holder call returns
					// null, so callbacks and unlockCanvasAndPost do nothing here.
					if (method.getName().equals("getSurface")) {
						return surface;
					}
					if (method.getName().equals("lockCanvas")) {
						// Each lockCanvas returns a new Canvas over the same 640x360 bitmap. Only
						// the four-argument drawBitmap with Rects is intercepted; other draw calls
						// reach the real canvas.
						return new Canvas(screen) {
							@Override
							public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
								// The bitmap is copied, so the captured picture no longer depends
								// on the object the view passed in.
								shown = bitmap.copy(Bitmap.Config.ARGB_8888, false);
								shownAt = new Rect(dst);
							}
						};
					}
					return null;
				}));
		// Gives the view the display size it scales frames to, which is why a frame fills Rect(0,
		// 0, 640, 360).
		view.viewWidth = screen.getWidth();
		view.viewHeight = screen.getHeight();
	}

	/** opened and connected, with the talk address, the music state and the sound setting in */
	private MyCameraDetailActivity connected(String uid) throws Exception {
		final MyCameraDetailActivity live = open(uid);
		// audioUrl being set means the talk address has been read, and musicPlayState being set
		// means the camera's music state has arrived.
		TestSupport.waitFor(() -> live.isPlayerReady && live.audioUrl != null && live.musicPlayState != null);
		return live;
	}

	private static void touch(View view, int action) {
		// Down time and event time are both now, at point (1,1) with no meta state. Down and up
		// events therefore land on the same spot of the view.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	private static int image(View view) {
		// Uses the Robolectric shadow to get the resource id the ImageView's drawable was built
		// from, so it can be compared with R.drawable ids.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** whether a toast showed the text (Toaster's warnings carry theirs in their own view) */
	private static boolean toasted(String text) {
		// Checks every toast shown since the test began, not only the latest. A custom toast
		// view's first child is assumed to be a TextView.
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			View view = toast.getView();
			if (view instanceof ViewGroup && ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString().equals(text)) {
				return true;
			}
		}
		// Plain text toasts have no custom ViewGroup, so they are matched through ShadowToast.
		return ShadowToast.showedToast(text);
	}

	private static FosCamera camera() {
		// Looks up the camera object by the current camera's uid, which is the same instance the
		// tests configure directly.
		return FosCamera.find(AppSession.currentCamera.getUuid());
	}

	@Test
	public void connectsOnTheLanAndDrawsTheCameraPicture() throws Exception {
		final MyCameraDetailActivity live = open(TestSupport.CAM1);
		assertEquals("Nursery", ((TextView) live.findViewById(R.id.navigate_title)).getText().toString());
		// Waits for the first frame to pass through the proxy canvas.
		TestSupport.waitFor(() -> shown != null);

		assertTrue(live.isPlayerReady);
		assertEquals(View.GONE, live.findViewById(R.id.fl_loading).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.land_live_surface_view).getVisibility());
		// the stand-in's 320x180 frame, scaled to the 640x360 display
		assertEquals(320, shown.getWidth());
		assertEquals(new Rect(0, 0, 640, 360), shownAt);
	}

	@Test
	public void soundTurnsOffAndOnAndIsRemembered() throws Exception {
		final MyCameraDetailActivity live = connected(TestSupport.CAM1);
		final View listen = live.findViewById(R.id.img_audio);
		// Sound starts on, shown by listen_selected.
		TestSupport.waitFor(() -> image(listen) == R.drawable.listen_selected);

		listen.performClick();
		TestSupport.waitFor(() -> image(listen) == R.drawable.listen_nor);
		// The getBoolean default is the opposite of the expected value, so a missing
		// "audioState"+uid key fails the check.
		assertEquals(false, TestSupport.prefs().getBoolean("audioState" + TestSupport.CAM1, true));

		listen.performClick();
		TestSupport.waitFor(() -> image(listen) == R.drawable.listen_selected);
		assertEquals(true, TestSupport.prefs().getBoolean("audioState" + TestSupport.CAM1, false));
	}

	@Test
	public void talkOpensTheCamerasTalkChannelWhileTheButtonIsHeld() throws Exception {
		final MyCameraDetailActivity live = connected(TestSupport.CAM1);
		// rl_audio only opens the talk panel. The channel opens later, once speakReady is set and
		// the button is held.
		live.findViewById(R.id.rl_audio).performClick();
		assertEquals(View.VISIBLE, live.findViewById(R.id.fl_audio_talk).getVisibility());
		TestSupport.waitFor(() -> live.speakReady);

		View speak = live.findViewById(R.id.img_speak);
		touch(speak, MotionEvent.ACTION_DOWN);
		// held past the long-press time
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		TestSupport.waitFor(() -> toasted(live.getString(R.string.open_talk_succ)));
		// talkUsers counts the open talk channels on the camera. It goes from 1 back to 0 when the
		// button is released.
		assertEquals(1, camera().talkUsers);

		touch(speak, MotionEvent.ACTION_UP);
		TestSupport.waitFor(() -> camera().talkUsers == 0 && toasted(live.getString(R.string.close_talk_succ)));
	}

	@Test
	public void panTiltAndZoomCommandsReachTheCamera() throws Exception {
		final MyCameraDetailActivity live = connected(TestSupport.CAM2);
		live.findViewById(R.id.rl_ptz).performClick();
		assertEquals(View.VISIBLE, live.findViewById(R.id.fl_ptz_control).getVisibility());

		View up = live.findViewById(R.id.imgbtn_ptz_up);
		touch(up, MotionEvent.ACTION_DOWN);
		// The press and the release are each checked by their command name in the camera's
		// recorded actions.
		TestSupport.waitFor(() -> camera().actions.contains("ptzMoveUp"));
		touch(up, MotionEvent.ACTION_UP);
		TestSupport.waitFor(() -> camera().actions.contains("ptzStopRun"));

		// the lens zooms in while the button is held, on the live stream through the camera SDK
		View zoomIn = live.findViewById(R.id.imgbtn_ptz_zoomadd);
		touch(zoomIn, MotionEvent.ACTION_DOWN);
		// The zoom press and release send different PTZZoom arguments, and both are checked as the
		// recorded strings.
		TestSupport.waitFor(() -> camera().actions.contains("PTZZoom 0"));
		touch(zoomIn, MotionEvent.ACTION_UP);
		TestSupport.waitFor(() -> camera().actions.contains("PTZZoom 2"));

		// this camera reports a focus lens: focus + reaches it
		touch(live.findViewById(R.id.btn_ptz_focusadd), MotionEvent.ACTION_DOWN);
		TestSupport.waitFor(() -> camera().actions.contains("PTZFocus 1"));
		// The focus command succeeds only because CAM2 reports a focus lens, so no no_support
		// toast appears.
		assertTrue(!toasted(live.getString(R.string.no_support)));
	}

	@Test
	public void streamQualitySetIsReadBackOnTheNextVisit() throws Exception {
		MyCameraDetailActivity live = connected(TestSupport.CAM1);
		// setProgress does not fire the touch callbacks, so onStopTrackingTouch is called by hand
		// to send the value.
		live.videoStreamSeekBar.setProgress(90);
		live.onStopTrackingTouch(live.videoStreamSeekBar);
		// With progress 90 the expected bitRate0 is (100 + 4 * 90) * 1024 = 460 * 1024 = 471040.
		TestSupport.waitFor(() -> camera().cgi("cmd=getVideoStreamParam").contains("<bitRate0>" + (100 + 4 * 90) * 1024 + "<"));

		close();
		// start() reuses AppSession.currentCamera without reloading the list. The new screen must
		// read progress 90 back from the camera's stored bit rate.
		final MyCameraDetailActivity again = start();
		TestSupport.waitFor(() -> again.videoStreamSeekBar.getProgress() == 90);
	}

	@Test
	public void infraredAndMirrorAreSetOnTheCameraAndReadBackOnTheNextVisit() throws Exception {
		MyCameraDetailActivity live = connected(TestSupport.CAM1);
		// Order matters: the infrared panel opens, on is chosen, and the panel closes; then the
		// mirror panel opens and mirror is chosen.
		live.findViewById(R.id.infrare).performClick();
		live.findViewById(R.id.rb_ir_on).performClick();
		live.findViewById(R.id.btn_close_ir).performClick();
		live.findViewById(R.id.mirrorflip).performClick();
		live.findViewById(R.id.mirror).performClick();
		TestSupport.waitFor(() -> camera().cgi("cmd=getDevState").contains("<infraLedState>1<")
				&& camera().cgi("cmd=getMirrorAndFlipSetting").contains("<isMirror>1<"));
		// Choosing infrared on also sets the infrared LED mode to 1.
		assertTrue(camera().cgi("cmd=getInfraLedConfig").contains("<mode>1<"));

		// back in My cameras, the user taps the camera again
		close();
		final MyCameraDetailActivity again = start();
		TestSupport.waitFor(() -> again.mirrorFlipState.mirror
				&& ((RadioGroup) again.findViewById(R.id.rg_ir)).getCheckedRadioButtonId() == R.id.rb_ir_on);
		// Only mirror was turned on, so flip must stay off after reopening.
		assertTrue(!again.mirrorFlipState.flip);
	}

	@Test
	public void musicPlaysAndStopsOnTheCamera() throws Exception {
		final MyCameraDetailActivity live = connected(TestSupport.CAM1);
		live.findViewById(R.id.music).performClick();
		assertEquals(View.VISIBLE, live.findViewById(R.id.fl_music).getVisibility());

		live.findViewById(R.id.imgv_play).performClick();
		// The camera must report state 1 and the play button must switch to the stop image.
		TestSupport.waitFor(() -> camera().cgi("cmd=getMusicPlayState").contains("<state>1<")
				&& image(live.playImageView) == R.drawable.sel_play_stop);

		live.findViewById(R.id.imgv_play).performClick();
		TestSupport.waitFor(() -> camera().cgi("cmd=getMusicPlayState").contains("<state>0<")
				&& live.musicPlayState.state == 0);
	}

	@Test
	public void aLullabyPlayingWhenTheViewOpensStopsOnTheFirstTap() throws Exception {
		registered(TestSupport.CAM1);
		// The music state is set on the camera before the list loads. The screen therefore reads a
		// playing, one-loop track on open.
		FosCamera.find(TestSupport.CAM1).cgi("cmd=setMusicPlayState&state=1&mode=2&index=1&name=lullaby2");
		final MyCameraDetailActivity live = fromList(TestSupport.CAM1);
		TestSupport.waitFor(() -> live.isPlayerReady && live.audioUrl != null && live.musicPlayState != null
				&& image(live.playImageView) == R.drawable.sel_play_stop
				&& image(live.findViewById(R.id.imgv_play_mode)) == R.drawable.sel_music_mode_one_loop);
		live.findViewById(R.id.music).performClick();

		live.findViewById(R.id.imgv_play).performClick();
		TestSupport.waitFor(() -> camera().cgi("cmd=getMusicPlayState").contains("<state>0<"));
		// playing again keeps the camera's mode and track
		live.findViewById(R.id.imgv_play).performClick();
		TestSupport.waitFor(() -> camera().cgi("cmd=getMusicPlayState").contains("<state>1<"));
		assertTrue(camera().cgi("cmd=getMusicPlayState").contains("<mode>2<"));
		assertTrue(camera().cgi("cmd=getMusicPlayState").contains("<name>lullaby2<"));
	}

	@Test
	public void snapshotIsSavedInTheAlbum() throws Exception {
		// Marks external storage as mounted, which the snapshot save needs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final MyCameraDetailActivity live = open(TestSupport.CAM1);
		// Waits for a frame, so there is a picture to snap.
		TestSupport.waitFor(() -> shown != null);
		// Snapshots go to storagePath + "snap/" + uid.
		final File album = new File(AppState.storagePath + "snap" + File.separator + TestSupport.CAM1);

		live.findViewById(R.id.rl_snap).performClick();
		// album.list() returns null until the directory exists, so both conditions are checked.
		TestSupport.waitFor(() -> album.list() != null && album.list().length == 1);
		assertTrue(album.list()[0].endsWith(".jpg"));
		assertTrue(toasted(live.getString(R.string.snap_succ)));
	}

	@Test
	public void offlineCameraShowsTheError() throws Exception {
		final MyCameraDetailActivity live = open(TestSupport.CAM_OFFLINE);
		TestSupport.waitFor(() -> live.findViewById(R.id.imgv_conn_fail).getVisibility() == View.VISIBLE);
		assertTrue(toasted(live.getString(R.string.offline_camera)));
		assertTrue(!live.isPlayerReady);
	}

	@Test
	public void wrongPasswordAsksForTheCredentialsAndConnectsWithThemAndKeepsThem() throws Exception {
		registered(TestSupport.CAM1);
		// The camera now wants a password the list entry does not hold, so the first login fails
		// and the credentials popup appears.
		FosCamera.find(TestSupport.CAM1).password = "secret1";
		final MyCameraDetailActivity live = fromList(TestSupport.CAM1);
		TestSupport.waitFor(() -> live.usernamePopup != null && live.usernamePopup.isShowing());
		assertTrue(!live.isPlayerReady);

		((EditText) live.usernamePwdView.findViewById(R.id.et_username_pwd)).setText("secret1");
		live.usernamePwdView.findViewById(R.id.tv_username_ok).performClick();
		TestSupport.waitFor(() -> live.isPlayerReady);
		// Reads the local camera table to check that the password entered was saved for this uid.
		// The cursor is closed afterwards.
		Cursor row = new DatabaseHelper(live).query("select pwd from tab_camera where uid=?", new String[] {TestSupport.CAM1});
		assertTrue(row.moveToFirst());
		assertEquals("secret1", row.getString(0));
		row.close();
	}
}
