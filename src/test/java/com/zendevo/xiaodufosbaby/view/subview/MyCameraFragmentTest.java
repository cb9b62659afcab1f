/*
 * Tests the My cameras tab of the main screen with two registered cameras. setUp resets, signs in,
 * registers both cameras and builds MainActivity, then waits until the rows show names. names()
 * reads the names of visible rows in screen order. Rows are found by view tags: the camera id for
 * the name that opens rename, "img_" plus the id for the thumbnail, and the play button whose tag
 * holds the CameraInfo2. Results are checked against the rows, the cloud device list fetched
 * directly, toasts, preferences and started activities.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.task.CameraAdapter;
import com.zendevo.xiaodufosbaby.view.LoadActivity;
import com.zendevo.xiaodufosbaby.view.MainActivity;

import java.io.File;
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

import stub.server.CloudServer;

/** Job 6: My cameras, the first tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCameraFragmentTest {
	/**
	 * Both fields are reassigned whenever open() runs again, for example after the settings screen
	 * returns to the main screen.
	 */
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		TestSupport.register(TestSupport.CAM2, "Garden");
		open(new Intent());
	}

	/** the main screen (My cameras is its first tab) once its list is in */
	private void open(Intent intent) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The pull-to-refresh widget wraps the real ListView, which holds the row views.
		list = ((PullToRefreshListView) main.findViewById(R.id.lv_mycameras)).getRefreshableView();
		TestSupport.waitFor(() -> !names().isEmpty());
	}

	/** the camera names the rows on screen show */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only rows with ll_camerashow visible count as camera rows.
			if (row.findViewById(R.id.ll_camerashow).getVisibility() == View.VISIBLE) {
				names.add(((TextView) row.findViewById(R.id.tv_cameraname)).getText().toString());
			}
		}
		return names;
	}

	private static String cloudList() throws Exception {
		// Asks the cloud directly, so the check does not depend on what the screen shows.
		return EntityUtils.toString(BaiduApi.getDevList().getEntity());
	}

	/** the text of the last toast (Toaster's long toasts carry it in their own view) */
	private static String toast() {
		// Expects at least one toast to have been shown.
		Toast toast = ShadowToast.getLatestToast();
		if (toast.getView() instanceof ViewGroup) {
			return ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private void rename(String cameraId, String name) {
		// The view tagged with the camera id opens the rename dialog.
		list.findViewWithTag(cameraId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input)).setText(name);
		dialog.findViewById(R.id.btn_ok).performClick();
		// The dialog closes even when the name is refused.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void registeredCamerasShowWithTheirNamesAndThumbnails() throws Exception {
		// Rows keep registration order.
		TestSupport.waitFor(() -> names().toString().equals("[Nursery, Garden]"));
		// the row shows the picture the cloud gave for the camera, which the adapter keeps and stores
		TestSupport.waitFor(() -> {
			Bitmap kept = ((CameraAdapter) list.getAdapter()).getBitmap(TestSupport.CAM1);
			ImageView image = (ImageView) list.findViewWithTag("img_" + TestSupport.CAM1);
			return kept != null && image.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) image.getDrawable()).getBitmap() == kept;
		});
		// The thumbnail is also stored at storagePath + uid + "_backPicture/" + uid + ".jpg".
		assertTrue(new File(AppState.storagePath + TestSupport.CAM1 + "_backPicture/" + TestSupport.CAM1 + ".jpg").isFile());
	}

	@Test
	public void renameAndDeleteChangeTheList() throws Exception {
		rename(TestSupport.CAM1, "Kitchen");
		TestSupport.waitFor(() -> names().toString().equals("[Kitchen, Garden]"));
		assertTrue(cloudList().contains("Kitchen"));

		// Delete is on the camera's settings screen: the play button opens the live view with that camera, whose
		// settings button opens it.
		AppSession.currentCamera = (CameraInfo2) ((View) list.findViewWithTag(TestSupport.CAM2).getParent().getParent())
				.findViewById(R.id.imgbtn_cameraplay).getTag();
		MyCameraDetailFragmentActivity settings = Robolectric.buildActivity(MyCameraDetailFragmentActivity.class,
				new Intent(main, MyCameraDetailFragmentActivity.class)).setup().get();
		TestSupport.waitFor(() -> !settings.loading);
		settings.findViewById(R.id.tv_delete_camera).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();
		TestSupport.waitFor(() -> settings.isFinishing());

		// Opens the main screen with the intent that settings started, which rebinds main and
		// list.
		open(shadowOf(settings).getNextStartedActivity());
		TestSupport.waitFor(() -> names().toString().equals("[Kitchen]"));
		assertFalse(cloudList().contains(TestSupport.CAM2));
	}

	@Test
	public void badNameIsRefusedAndKeepsTheOldOne() throws Exception {
		// A name with a space and a "!" is refused. The rows and the cloud list keep "Nursery".
		rename(TestSupport.CAM1, "my cam!");
		assertEquals(main.getString(R.string.err_name_format), toast());
		assertEquals("[Nursery, Garden]", names().toString());
		assertTrue(cloudList().contains("Nursery"));
	}

	@Test
	public void expiredSignInOnRefreshLeadsBackToTheStart() throws Exception {
		// Resets the cloud server state after sign-in, which the refresh then meets as an expired
		// token.
		CloudServer.reset();
		// the user pulls the list down: the list calls the refresh listener My cameras gave it
		PullToRefreshListView pulled = (PullToRefreshListView) main.findViewById(R.id.lv_mycameras);
		// The fragment at index 0 is the My cameras tab.
		new PullRefreshListener((MyCameraFragment) main.getSupportFragmentManager().getFragments().get(0)).onRefresh(pulled);
		TestSupport.waitFor(() -> !AppSession.loggedIn);
		assertEquals(main.getString(R.string.bd_token_invalid_expired), ShadowToast.getTextOfLatestToast());
		// The default is true, so a missing islogin key fails the check.
		assertFalse(TestSupport.prefs().getBoolean("islogin", true));
		// An expired sign-in sends the user to LoadActivity.
		assertEquals(LoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
