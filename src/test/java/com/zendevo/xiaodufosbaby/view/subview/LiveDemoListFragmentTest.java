/*
 * Registers three cameras for a signed-in user, shares two of them in public (one of those is
 * offline) and checks the live demo list. Only the shared online camera appears. Tapping play
 * confirms the Wi-Fi dialog when needed and opens the detail screen, whose player path carries the
 * camera's stream id. A camera that goes offline after listing leaves the play pending with a
 * toast, and a signed-out user reaches the same list from sign-in.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fos.sdk.FosCamera;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.zendevo.xiaodufosbaby.view.ExperienceActivity;
import com.zendevo.xiaodufosbaby.view.LoginActivity;
import com.zendevo.xiaodufosbaby.view.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the live demo tab lists the cameras shared in public and plays one. */
@RunWith(RobolectricTestRunner.class)
public class LiveDemoListFragmentTest {
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		TestSupport.register(TestSupport.CAM2, "Garden");
		TestSupport.register(TestSupport.CAM_OFFLINE, "Attic");
		// Each reply's body is consumed so that its pooled HTTP connection is given back.
		EntityUtils.consumeQuietly(BaiduApi.createShare(TestSupport.CAM1, 1).getEntity());
		EntityUtils.consumeQuietly(BaiduApi.createShare(TestSupport.CAM_OFFLINE, 1).getEntity());
	}

	/** the main screen on its live demo tab, once the list is in */
	private void openTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		main.findViewById(R.id.tv_livedemo).performClick();
		// Two waits are needed: the fragment's view exists only after the tab switch has run, and
		// its rows only once the list request has returned.
		TestSupport.waitFor(() -> main.findViewById(R.id.lv_livedemos) != null);
		list = ((PullToRefreshListView) main.findViewById(R.id.lv_livedemos)).getRefreshableView();
		TestSupport.waitFor(() -> !names().isEmpty());
	}

	/** the names of the demo rows on screen */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_cameraname)).getText().toString());
		}
		return names;
	}

	/** taps the play button of the first row of the given screen; off Wi-Fi the app asks first, and the user goes on */
	private LiveDemoDetailActivity play(Activity from) {
		list.getChildAt(0).findViewById(R.id.imgbtn_cameraplay).performClick();
		// The dialog is shown only when Wi-Fi-only is on, so the OK click is skipped otherwise,
		// when no dialog would be found.
		if (AppState.onlyConnectInWifi) {
			ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();
		}
		return TestSupport.next(from, LiveDemoDetailActivity.class);
	}

	private static String streamOf(String cameraId) {
		// Runs the device-list fetch on the test thread to fill AppSession.cameraList, then
		// returns the stream id of the matching camera, or null when none matches.
		new GetDeviceListRunnable(null).run();
		for (Object camera : AppSession.cameraList) {
			if (((CameraInfo2) camera).getUuid().equals(cameraId)) {
				return ((CameraInfo2) camera).getStreamId();
			}
		}
		return null;
	}

	@Test
	public void sharedOnlineCamerasAreListedAndOnePlays() throws Exception {
		openTab();
		assertEquals("[Nursery]", names().toString());
		assertEquals(main.getString(R.string.online),
				((TextView) list.getChildAt(0).findViewById(R.id.tv_online)).getText().toString());

		LiveDemoDetailActivity detail = play(main);
		// Waits until the detail screen clears its pending flag, then reads the player's private
		// path field by reflection.
		TestSupport.waitFor(() -> !detail.playPending);
		assertEquals("Nursery", ((TextView) detail.findViewById(R.id.navigate_title)).getText().toString());
		Field path = detail.player.getClass().getDeclaredField("path");
		path.setAccessible(true);
		// The path must start with the live prefix, the camera's stream id and a query mark; the
		// assertion message shows the actual path when it does not.
		assertTrue((String) path.get(detail.player),
				((String) path.get(detail.player)).startsWith("rtmp://pcs.baidu.com/live/" + streamOf(TestSupport.CAM1) + "?"));
	}

	@Test
	public void cameraGoneOfflineSinceTheListSaysSo() throws Exception {
		openTab();
		// The camera goes offline after the list has shown it online, so only the play step can
		// notice it.
		FosCamera.find(TestSupport.CAM1).online = false;
		LiveDemoDetailActivity detail = play(main);
		String offline = detail.getString(R.string.offline_camera);
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && offline.equals(
				((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString()));
		// The pending flag stays set because no playback was started.
		assertTrue(detail.playPending);
	}

	@Test
	public void signedOutUserOpensTheDemosFromSignInAndPlaysOne() throws Exception {
		// Clearing the in-memory session makes the experience path run signed out, even though the
		// preferences still hold the earlier sign-in.
		AppSession.loggedIn = false;
		AppSession.accessToken = "";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_experience).performClick();
		ExperienceActivity experience = TestSupport.next(login, ExperienceActivity.class);
		list = ((PullToRefreshListView) experience.findViewById(R.id.lv_livedemos)).getRefreshableView();
		TestSupport.waitFor(() -> !names().isEmpty());
		assertEquals("[Nursery]", names().toString());
		// the demo's thumbnail is kept on disk under the file id its URL names
		TestSupport.waitFor(() -> new File(AppState.storagePath + TestSupport.CAM1 + "_backPicture/" + TestSupport.CAM1 + ".jpg").isFile());

		LiveDemoDetailActivity detail = play(experience);
		TestSupport.waitFor(() -> !detail.playPending);
	}
}
