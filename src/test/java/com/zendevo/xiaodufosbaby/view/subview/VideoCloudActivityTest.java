/*
 * Robolectric tests for the recordings screen that groups cloud clips by day, loads one earlier
 * day each time the list is pulled up, and lets clips be chosen to delete, share or play. setUp
 * seeds three of yesterday's clips of different lengths on the stub server. The static helpers
 * open the screen, pull the list and find a clip's thumbnail by reading the activity's fields
 * videoMap, videoListView and videoAdapter directly. dayStart is also used by
 * RecordVideoActivityTest. Each wait polls until an asynchronous load, toast or state change has
 * happened.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCloudActivityTest {
	/**
	 * Seconds of yesterday's local midnight; expected start and end times are offsets from it.
	 */
	int yesterday;

	/** local midnight of the day at the given offset from today, in seconds */
	public static int dayStart(int offset) throws Exception {
		// Appends midnight to the date string for the offset, parses it to milliseconds and
		// divides by 1000; the int cast holds seconds only up to 2147483647, that is until early
		// 2038.
		return (int) (TimeUtil.parseTimestamp(TimeUtil.getDateStringOffset(offset) + " 00:00:00") / 1000);
	}

	/** nothing recorded today; yesterday three clips (2, 3 and 4 minutes long) at 10:00, 11:00 and 12:00 */
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		yesterday = dayStart(-1);
		for (int i = 0; i < 3; i++) {
			// Clip i starts at 10:00 plus i hours and lasts 120 + 60·i s: i=1 runs
			// yesterday+39600..39780 (180 s) and i=2 runs 43200..43440 (240 s).
			CloudServer.addRecording(TestSupport.CAM1, yesterday + 36000 + 3600 * i, yesterday + 36000 + 3600 * i + 120 + 60 * i, 1);
		}
		AppSession.currentCamera = new CameraInfo2(TestSupport.CAM1, "", "Nursery", 7, 0, 1, "", 0);
	}

	/** the recordings screen as the live view opens it (tv_record), after its first load */
	static VideoCloudActivity open() throws Exception {
		final VideoCloudActivity cloud = Robolectric.buildActivity(VideoCloudActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VideoCloudActivity.class)).setup().get();
		// The first load covers today, which has no clips, and ends with the empty-list toast.
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		return cloud;
	}

	/** pulls the list up, as a finger does, to load the day before */
	static void pullUp(final VideoCloudActivity cloud) throws Exception {
		// Counts the days loaded before the gesture; the wait at the end compares against it, so
		// the helper returns only after one more day has arrived.
		final int days = cloud.videoMap.size();
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y coordinate: down at 300, moves to 250 and 100, up at 100,
		// an upward drag of 200 pixels.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250},
				{MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
			// Each event time is 20 ms later than the one before, so the steps read as a real drag
			// over time.
			MotionEvent event = MotionEvent.obtain(t, t += 20, step[0], 100, step[1], 0);
			// The events go to the pull-to-refresh wrapper, not to its inner list, because the
			// wrapper is what detects the pull.
			cloud.videoListView.dispatchTouchEvent(event);
			event.recycle();
		}
		TestSupport.waitFor(() -> cloud.videoMap.size() > days);
	}

	/** the thumbnail of the n-th listed recording (newest first) of the day at the given offset */
	static View thumb(VideoCloudActivity cloud, int day, int n) {
		shadowOf(Looper.getMainLooper()).idle();
		// videoMap is keyed by the date string for the offset, and each day's list is ordered
		// newest first, so n=0 is that day's latest clip.
		DeviceInfo info = cloud.videoMap.get(TimeUtil.getDateStringOffset(day)).get(n);
		// Each row's FrameLayout is tagged with its DeviceInfo; child 0 is the thumbnail and child
		// 1 the checkbox used later.
		return ((FrameLayout) cloud.videoListView.findViewWithTag(info)).getChildAt(0);
	}

	@Test
	public void emptyTodayThenPullUpListsTheDayBefore() throws Exception {
		VideoCloudActivity cloud = open();
		assertEquals(cloud.getString(R.string.video_list_is_null), ShadowToast.getTextOfLatestToast());

		pullUp(cloud);
		assertEquals(2, cloud.displayItems.size());
		View header = cloud.videoListView.getRefreshableView().getChildAt(0);
		assertEquals(cloud.getString(R.string.yestoday), ((TextView) header.findViewById(R.id.tv_date)).getText().toString());
		// The count starts with 3, one for each of yesterday's seeded clips.
		assertTrue(((TextView) header.findViewById(R.id.tv_count)).getText().toString().startsWith("3"));
		ArrayList<DeviceInfo> day = cloud.videoMap.values().iterator().next();
		// Newest first: index 0 is the 12:00 clip (36000 + 7200) and index 2 the 10:00 clip.
		assertEquals(yesterday + 36000 + 7200, day.get(0).startTime);
		assertEquals(yesterday + 36000, day.get(2).startTime);
		assertEquals(View.VISIBLE, thumb(cloud, -1, 2).getVisibility());
	}

	@Test
	public void chosenRecordingsOfTwoDaysAreDeletedFromTheCloud() throws Exception {
		int before = dayStart(-2);
		// One 300 s clip at 20:00 (72000 s) two days back; it takes a second pull to load that
		// day.
		CloudServer.addRecording(TestSupport.CAM1, before + 72000, before + 72300, 1);
		VideoCloudActivity cloud = open();
		pullUp(cloud);
		pullUp(cloud);
		// This title-bar button enters choose mode, so tapping a thumbnail selects a clip instead
		// of playing it.
		cloud.findViewById(R.id.navigate_right_chosetext).performClick();
		thumb(cloud, -1, 0).performClick();
		thumb(cloud, -2, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Two chosen out of the four clips loaded over both days.
		assertEquals("2/4", cloud.selectedCountText.getText().toString());
		cloud.findViewById(R.id.btn_delete).performClick();
		MediaFileActivityTest.confirm();
		TestSupport.waitFor(() -> cloud.getString(R.string.delete_msg_succ).equals(ShadowToast.getTextOfLatestToast()));

		// The range runs from midnight two days back to the end of yesterday; only the 10:00 and
		// 11:00 clips remain, because yesterday's index 0 was the 12:00 clip.
		String left = EntityUtils.toString(BaiduApi.getPlayList(TestSupport.CAM1, before, yesterday + 86400).getEntity());
		assertEquals("{\"results\":[[" + (yesterday + 36000) + "," + (yesterday + 36120) + ",1],["
				+ (yesterday + 39600) + "," + (yesterday + 39780) + ",1]]}", left);
		assertEquals(2, cloud.videoMap.get(TimeUtil.getDateStringOffset(-1)).size());
		// The day keeps its key in the map, now with an empty list.
		assertEquals(0, cloud.videoMap.get(TimeUtil.getDateStringOffset(-2)).size());
	}

	@Test
	public void chosenRecordingIsSharedByItsPicture() throws Exception {
		PackageInfo chat = new PackageInfo();
		chat.packageName = "com.tencent.mm";
		// Installs a package under the chat SDK's app name so the share path finds the app on the
		// phone.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
		// Clearing the recorded requests makes get(0) below the request sent by this test.
		WXAPIFactory.sentRequests.clear();
		VideoCloudActivity cloud = open();
		pullUp(cloud);
		DeviceInfo chosen = cloud.videoMap.get(TimeUtil.getDateStringOffset(-1)).get(1);
		// Index 1 is the 11:00 clip; its cached thumbnail is named after the clip's start time.
		File picture = new File(cloud.videoAdapter.cacheDir + chosen.startTime + ".jpg");
		// The adapter saves thumbnails in the background, so the test waits for the file before
		// moving it.
		TestSupport.waitFor(() -> picture.isFile());

		// a picture not on disk: the failed-share toast
		picture.renameTo(new File(picture.getPath() + ".away"));
		cloud.findViewById(R.id.navigate_right_chosetext).performClick();
		thumb(cloud, -1, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cloud.findViewById(R.id.btn_share).performClick();
		// With the cached picture moved away, sharing stops at the error toast and no popup is
		// needed.
		assertEquals(cloud.getString(R.string.errcode_unknown), ShadowToast.getTextOfLatestToast());

		new File(picture.getPath() + ".away").renameTo(picture);
		cloud.findViewById(R.id.navigate_right_chosetext).performClick();
		thumb(cloud, -1, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cloud.shareButton.isEnabled());
		cloud.findViewById(R.id.btn_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.wechat).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		// The image request points at the cached thumbnail file itself.
		assertEquals(picture.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
		// After a share is sent, the choose-mode bar is hidden.
		assertEquals(View.GONE, cloud.operateLayout.getVisibility());
	}

	/** the seek bar of the player's control bar: its maximum is the length of the clip playing */
	static SeekBar seekBar(VideoViewPlayingActivity player) {
		// Child 0 of controller_holder is the control bar; its child 3 is the seek bar and its
		// child 2 is the next button.
		return (SeekBar) ((ViewGroup) ((ViewGroup) player.findViewById(R.id.controller_holder)).getChildAt(0)).getChildAt(3);
	}

	@Test
	public void tappedRecordingPlaysAndNextPlaysTheFollowingOne() throws Exception {
		VideoCloudActivity cloud = open();
		pullUp(cloud);
		// Index 1 is the 11:00 clip, 180 s long, which is the seek bar maximum waited for.
		thumb(cloud, -1, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final VideoViewPlayingActivity player = TestSupport.next(cloud, VideoViewPlayingActivity.class);
		TestSupport.waitFor(() -> seekBar(player).getMax() == 180);
		// The playback URL ends with that clip's start and end seconds.
		assertTrue(player.buildVodUrl(AppState.currentCloudVideo).endsWith("&st=" + (yesterday + 39600) + "&et=" + (yesterday + 39780)));

		View next = ((ViewGroup) ((ViewGroup) player.findViewById(R.id.controller_holder)).getChildAt(0)).getChildAt(2);
		// Next moves to the following, older clip, 10:00, which lasts 120 s.
		next.performClick();
		TestSupport.waitFor(() -> seekBar(player).getMax() == 120);
		assertEquals(yesterday + 36000, AppState.currentCloudVideo.startTime);

		// Waits until the first next has finished, so the second tap is handled as a new request.
		TestSupport.waitFor(() -> !player.nextRunning);
		next.performClick();
		// The 10:00 clip is the oldest loaded, so there is no following clip: the toast appears
		// and the current clip stays the same.
		TestSupport.waitFor(() -> player.getString(R.string.play_video_last_one).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(yesterday + 36000, AppState.currentCloudVideo.startTime);
	}

	@Test
	public void untickedRecordingStaysUntickedWhenItsRowIsBoundAgain() throws Exception {
		VideoCloudActivity cloud = open();
		pullUp(cloud);
		cloud.findViewById(R.id.navigate_right_chosetext).performClick();
		// Choose-all ticks all three clips, and tapping index 1 then unticks only that one.
		cloud.findViewById(R.id.navigate_chooseall).performClick();
		thumb(cloud, -1, 1).performClick();

		// the rows are bound again, as when the list scrolls
		cloud.videoAdapter.notifyDataSetChanged();
		View cell = thumb(cloud, -1, 1);
		assertFalse(((CheckBox) ((FrameLayout) cell.getParent()).getChildAt(1)).isChecked());
		assertTrue(((CheckBox) ((FrameLayout) thumb(cloud, -1, 0).getParent()).getChildAt(1)).isChecked());
	}
}
