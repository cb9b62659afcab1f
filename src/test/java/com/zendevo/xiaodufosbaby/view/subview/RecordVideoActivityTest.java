/*
 * Robolectric tests for the screen that lists one camera's cloud recordings for a chosen day and
 * deletes the ones ticked in delete mode. setUp resets the app, seeds the stub cloud server, opens
 * the activity and waits for the toast from its first load. pickDay drives the title bar's date
 * popup, and row reads a list row after the main looper has run its pending work. The tests check
 * toasts, list rows and the playlist the server still holds after a delete.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;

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
public class RecordVideoActivityTest {
	/**
	 * Seconds of yesterday's local midnight, set in setUp; every seeded clip time and expected
	 * value is an offset from it.
	 */
	int yesterday;
	RecordVideoActivity screen;

	/** nothing recorded today, three clips yesterday, one the day before; the screen as the live view opens it (rl_rvc) */
	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		yesterday = VideoCloudActivityTest.dayStart(-1);
		for (int i = 0; i < 3; i++) {
			// Clip i runs for 120 s from 10:00 plus i hours: i=0 gives yesterday+36000..36120, and
			// i=2 gives yesterday+43200..43320.
			CloudServer.addRecording(TestSupport.CAM1, yesterday + 36000 + 3600 * i, yesterday + 36120 + 3600 * i, 1);
		}
		// This clip starts an hour before yesterday's midnight, so it belongs to the day before
		// yesterday, offset -2.
		CloudServer.addRecording(TestSupport.CAM1, yesterday - 3600, yesterday - 3000, 1);
		AppSession.currentCamera = new CameraInfo2(TestSupport.CAM1, "", "Nursery", 7, 0, 1, "", 0);
		screen = Robolectric.buildActivity(RecordVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity.class)).setup().get();
		// The first load covers today, which has no clips; waiting for its toast makes sure that
		// load has finished before any test reads the screen.
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	/** picks the day at the given offset from the date list the title bar opens */
	private void pickDay(int offset) {
		screen.findViewById(R.id.navigate_right_chosetext).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView dates = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_dates);
		// Today is child 0 and each earlier day one row further down, so offset -1 maps to child
		// 1; the index only works while those rows are laid out.
		View row = dates.getChildAt(-offset);
		// Checks the row's date first, so a row index that doesn't match fails here and not in a
		// later assertion.
		assertEquals(TimeUtil.getDateStringOffset(offset), ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
		// Clearing toasts lets the caller wait for a new toast caused by this pick, not the one
		// left from an earlier load.
		ShadowToast.reset();
		dates.performItemClick(row, -offset, -offset);
	}

	private View row(int n) {
		// Running pending main-thread work lets the list lay out the newest adapter data before a
		// child is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) screen.findViewById(R.id.lv_recoredvideo)).getChildAt(n);
	}

	@Test
	public void pickedDayListsItsRecordings() throws Exception {
		assertEquals(screen.getString(R.string.today_video_list_is_null), ShadowToast.getTextOfLatestToast());

		// No clip was seeded three days back, so the toast names that date.
		pickDay(-3);
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(TimeUtil.getDateStringOffset(-3) + " " + screen.getString(R.string.video_list_is_null_2),
				ShadowToast.getTextOfLatestToast());

		pickDay(-1);
		TestSupport.waitFor(() -> AppState.cloudVideoList.size() == 3);
		assertEquals(3, ((ListView) screen.findViewById(R.id.lv_recoredvideo)).getAdapter().getCount());
		// Rows run newest first: row 0 starts at the 12:00 clip (yesterday+43200), and row 2, the
		// 10:00 clip, ends at yesterday+36120.
		assertEquals(TimeUtil.formatTimestamp((yesterday + 43200) * 1000L),
				((TextView) row(0).findViewById(R.id.tv_starttime)).getText().toString());
		assertEquals(TimeUtil.formatTimestamp((yesterday + 36120) * 1000L),
				((TextView) row(2).findViewById(R.id.tv_endtime)).getText().toString());
	}

	@Test
	public void checkedRecordingIsDeleted() throws Exception {
		pickDay(-1);
		TestSupport.waitFor(() -> AppState.cloudVideoList.size() == 3);
		// A long click puts the list into delete mode, which shows the checkbox bar checked next.
		row(1).findViewById(R.id.ll_all_record_list).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_show_delete_video_cb).getVisibility());
		// Row 1 is the middle clip, 11:00 to 11:02.
		row(1).findViewById(R.id.cb_delete_record).performClick();
		screen.findViewById(R.id.btn_delete_video_delete).performClick();
		MediaFileActivityTest.confirm();
		TestSupport.waitFor(() -> AppState.cloudVideoList.size() == 2);

		// Reads the server's playlist over yesterday's 86400 s to prove the 11:00 clip was removed
		// in the cloud as well as from the list.
		String left = EntityUtils.toString(BaiduApi.getPlayList(TestSupport.CAM1, yesterday, yesterday + 86400).getEntity());
		assertEquals("{\"results\":[[" + (yesterday + 36000) + "," + (yesterday + 36120) + ",1],["
				+ (yesterday + 43200) + "," + (yesterday + 43320) + ",1]]}", left);
		assertEquals(2, ((ListView) screen.findViewById(R.id.lv_recoredvideo)).getAdapter().getCount());
	}
}
