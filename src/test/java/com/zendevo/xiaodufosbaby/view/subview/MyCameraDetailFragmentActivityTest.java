/*
 * Exercises the camera settings screen on one registered camera. setUp resets the session and
 * signs in, then loads the cloud list synchronously and makes its first entry current. It also
 * keeps the matching camera object, so tests can inspect it and change it. open() builds the
 * activity with setup() and waits until its loading flag clears, and settle() waits the same way
 * after each action. Results are checked against the camera's CGI replies and fields, the latest
 * toast, dialogs and started activities. Some tests go on into the screens that settings starts
 * (Wi-Fi, account, cloud service) through TestSupport.next.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fos.sdk.FosCamera;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.zendevo.xiaodufosbaby.view.MainActivity;

import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the camera settings screen, opened as the live view's settings button opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyCameraDetailFragmentActivityTest {
	/**
	 * Same camera object the screen talks to. Tests read its CGI state and set its online flag
	 * directly.
	 */
	private FosCamera camera;

	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		// With this flag false, turning push off shows the confirmation dialog that pushOffAndOn
		// clicks through.
		AppState.notShowPushOffDialog = false;
		new GetDeviceListRunnable(null).run();
		// get(0) relies on the list holding only the one registered camera.
		AppSession.currentCamera = (CameraInfo2) AppSession.cameraList.get(0);
		camera = FosCamera.find(TestSupport.CAM1);
	}

	/** the settings screen as the live view starts it, once its first reads are in */
	private MyCameraDetailFragmentActivity open() throws Exception {
		final MyCameraDetailFragmentActivity activity = Robolectric.buildActivity(MyCameraDetailFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCameraDetailFragmentActivity.class)).setup().get();
		// loading turns false once the screen's first reads from the camera have finished.
		TestSupport.waitFor(() -> !activity.loading);
		return activity;
	}

	private void settle(final MyCameraDetailFragmentActivity activity) throws Exception {
		TestSupport.waitFor(() -> !activity.loading);
	}

	private static String cgi(FosCamera camera, String cmd, String tag) {
		String xml = camera.cgi("cmd=" + cmd);
		// Returns the text between the first <tag> and </tag>; the + 2 skips the angle brackets.
		// For "<volume>30</volume>" with tag volume (length 6), the start is the index of
		// "<volume>" plus 8. An absent tag makes the indices invalid and substring throws.
		return xml.substring(xml.indexOf("<" + tag + ">") + tag.length() + 2, xml.indexOf("</" + tag + ">"));
	}

	/** the text of the last toast, plain or in the long toast's own view */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown yet.
		if (toast == null) {
			return null;
		}
		// A long toast carries its text in the first child of its own view group.
		if (toast.getView() instanceof android.view.ViewGroup) {
			return ((TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pushOffAndOn() throws Exception {
		MyCameraDetailFragmentActivity activity = open();
		// Push is off when the screen opens.
		assertFalse(activity.pushMsgToggle.isChecked());

		// Turning push on needs no confirmation; only turning it off shows a dialog.
		activity.pushMsgToggle.performClick();
		settle(activity);
		assertEquals("1", cgi(camera, "getPushConfig", "isEnable"));

		activity.pushMsgToggle.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.bt_exit_ok).performClick();
		settle(activity);
		assertEquals("0", cgi(camera, "getPushConfig", "isEnable"));
		assertFalse(activity.pushMsgToggle.isChecked());
	}

	@Test
	public void ledTurnedOff() throws Exception {
		MyCameraDetailFragmentActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_led_set).getVisibility());
		// The LED row shows and is on when the screen opens.
		assertTrue(activity.ledToggle.isChecked());

		activity.ledToggle.performClick();
		settle(activity);
		assertEquals("0", cgi(camera, "getLedEnableState", "isEnable"));
		assertFalse(activity.ledToggle.isChecked());
		// A fresh screen reads the LED state from the camera again, so it must open unchecked.
		assertFalse(open().ledToggle.isChecked());
	}

	@Test
	public void ledOnOfflineCameraFlipsBack() throws Exception {
		MyCameraDetailFragmentActivity activity = open();
		// An offline camera refuses the command. The toggle must flip back, a failure toast must
		// show, and the camera state must stay 1.
		camera.online = false;
		activity.ledToggle.performClick();
		settle(activity);
		assertTrue(activity.ledToggle.isChecked());
		assertEquals(activity.getString(R.string.set_led_fail), toast());
		assertEquals("1", cgi(camera, "getLedEnableState", "isEnable"));
	}

	@Test
	public void volumeSet() throws Exception {
		MyCameraDetailFragmentActivity activity = open();
		// The initial volume of 50 is read from the camera.
		assertEquals(50, activity.volumeSeekBar.getProgress());

		activity.volumeSeekBar.setProgress(30);
		// setProgress fires no touch callbacks, so onStopTrackingTouch is called by hand to send
		// 30.
		activity.onStopTrackingTouch(activity.volumeSeekBar);
		settle(activity);
		assertEquals("30", cgi(camera, "getAudioVolume", "volume"));
	}

	@Test
	public void firmwareLookUpEndsAtTheVendorSignIn() throws Exception {
		MyCameraDetailFragmentActivity activity = open();
		activity.findViewById(R.id.ly_book_name_updates).performClick();
		settle(activity);
		// the camera's versions are read; the vendor cloud sign-in gets no client id (placeholder DES key)
		assertEquals("1.11.1.8", activity.firmwareVersion);
		assertEquals("1.4.1.9", activity.hardwareVersion);
		assertEquals(activity.getString(R.string.err_get_version), toast());
		// The version lookup fails, so the current camera is not marked as having an upgrade.
		assertFalse(AppSession.currentCamera.hasUpgrade());
	}

	@Test
	public void deleteDropsTheCameraAndReturnsToMyCameras() throws Exception {
		MyCameraDetailFragmentActivity activity = open();
		activity.findViewById(R.id.tv_delete_camera).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();
		// The screen finishes after the cloud delete.
		TestSupport.waitFor(() -> activity.isFinishing());

		Intent next = shadowOf(activity).getNextStartedActivity();
		// After deleting, the screen starts the main screen again.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(AppSession.cameraList.contains(AppSession.currentCamera));
		// Reads the cloud device list directly to confirm that CAM1 is gone.
		String list = EntityUtils.toString(BaiduApi.getDevList().getEntity());
		assertFalse(list, list.contains(TestSupport.CAM1));
	}
	@Test
	public void wifiChosenAndSaved() throws Exception {
		MyCameraDetailFragmentActivity settings = open();
		settings.findViewById(R.id.rl_my_frag_wifi_set).performClick();
		final SetWifiActivity wifi = TestSupport.next(settings, SetWifiActivity.class);
		// Pages count from 0, so all pages are in when receivedPages equals lastPageIndex + 1.
		TestSupport.waitFor(() -> wifi.wifiAdapter != null && wifi.receivedPages == wifi.lastPageIndex + 1);
		// Robolectric only creates list rows when asked, so populateItems builds them before the
		// search.
		shadowOf(wifi.wifiListView).populateItems();
		View row = null;
		// Looks for the row showing HomeWiFi; the last match wins. The row stays null if no such
		// network is listed.
		for (int i = 0; i < wifi.wifiListView.getChildCount(); i++) {
			View child = wifi.wifiListView.getChildAt(i);
			TextView ssid = (TextView) child.findViewById(R.id.tv_list_ssid);
			if (ssid != null && ssid.getText().toString().equals("HomeWiFi")) {
				row = child;
			}
		}
		row.findViewById(R.id.rl_ssid_lock).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_wifi_pwd)).setText("nursery-wifi");
		password.findViewById(R.id.bt_edit_dialog_ok).performClick();
		// The screen's current network label changes once the camera has taken the new settings.
		TestSupport.waitFor(() -> wifi.currentSsidView.getText().toString().equals("HomeWiFi"));

		assertEquals("HomeWiFi", cgi(camera, "getWifiConfig", "ssid"));
		// The password is checked on the camera object, since the CGI config reply is read only
		// for the SSID.
		assertEquals("nursery-wifi", camera.wifiPsk);
		assertEquals(View.VISIBLE, wifi.lockIcon.getVisibility());
	}

	@Test
	public void passwordChanged() throws Exception {
		MyCameraAccount account = openAccount();
		// The old password is empty because the registered camera starts with an empty password.
		fill(account, "", "baby2024", "baby2024");
		account.findViewById(R.id.btn_ok).performClick();
		TestSupport.waitFor(() -> account.isFinishing());
		assertEquals("baby2024", camera.password);
		assertEquals(account.getString(R.string.set_succ), toast());
	}

	@Test
	public void wrongOldPasswordAndEmptyFieldAreRefused() throws Exception {
		MyCameraAccount account = openAccount();
		fill(account, "", "", "");
		account.findViewById(R.id.btn_ok).performClick();
		// worker stays null, so an empty new password is refused before any background request
		// starts.
		assertNull(account.worker);
		assertEquals(account.getString(R.string.pwd_format), toast());

		fill(account, "guess", "baby2024", "baby2024");
		account.findViewById(R.id.btn_ok).performClick();
		// worker returns to null once the request has finished, and only then is the result toast
		// checked.
		TestSupport.waitFor(() -> account.worker == null);
		assertEquals(account.getString(R.string.old_pwd_err), toast());
		// The camera keeps its empty password and the screen stays open after the wrong old
		// password.
		assertEquals("", camera.password);
		assertFalse(account.isFinishing());
	}

	@Test
	public void cloudServicePageOpens() throws Exception {
		MyCameraDetailFragmentActivity settings = open();
		settings.findViewById(R.id.tv_cloud_service).performClick();
		CloudServiceActivity page = TestSupport.next(settings, CloudServiceActivity.class);
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_cloud_service)).getLastLoadedUrl();
		// The expected address joins the session's access token and the camera id as query values.
		assertEquals("https://kankan.baidu.com/mobile/#/buy/access_token=" + AppSession.accessToken + "&deviceid="
				+ TestSupport.CAM1, url);
	}

	private MyCameraAccount openAccount() throws Exception {
		MyCameraDetailFragmentActivity settings = open();
		settings.findViewById(R.id.tv_change_password).performClick();
		// The account screen is the activity that settings starts from the change-password row.
		return TestSupport.next(settings, MyCameraAccount.class);
	}

	/**
	 * Sets the old, new and confirmation fields in one step; the OK click then validates them.
	 */
	private static void fill(MyCameraAccount account, String old, String password, String again) {
		account.oldPassword.setText(old);
		account.newPassword.setText(password);
		account.confirmPassword.setText(again);
	}
}
