/*
 * Robolectric tests for the camera-adding flows: wired by typed UID or by LAN search, wireless by
 * smart connect, and the fallback through a reset to the camera's own hotspot. setUp signs in,
 * zeroes the static fail counters, starts the main screen and makes the phone appear joined to a
 * WPA2 home network. The helpers step from screen to screen with TestSupport.next, fill forms and
 * wait for asynchronous results. backToMainShows replays the main activity's lifecycle and checks
 * the refreshed camera list.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fos.sdk.FosCamera;
import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.userwidget.PassWordInput;
import com.zendevo.xiaodufosbaby.view.MainActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IPCAddTest {
	/**
	 * Kept as a controller so backToMainShows can drive the main screen through pause, stop,
	 * restart and resume.
	 */
	private ActivityController<MainActivity> main;
	private WifiManager wifiManager;
	private ShadowWifiManager wifi;
	/**
	 * Shared scan list; a network added later has to be set on the shadow again before the app
	 * sees it.
	 */
	private final List<ScanResult> nearby = new ArrayList<ScanResult>();

	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.signIn("alice");
		// Static counters that choose the progress page's next step (retry, then soft AP) after
		// failures, so each test starts from zero.
		AppState.addFailCount = 0;
		AppState.softApFailCount = 0;
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// the phone is on its home Wi-Fi
		wifiManager = (WifiManager) main.get().getSystemService(Context.WIFI_SERVICE);
		wifi = shadowOf(wifiManager);
		nearby.add(network("HomeWiFi", "[WPA2-PSK-CCMP][ESS]"));
		wifi.setScanResults(nearby);
		joined("HomeWiFi");
	}

	private static ScanResult network(String ssid, String capabilities) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.capabilities = capabilities;
		return result;
	}

	private void joined(String ssid) {
		// The COMPLETED supplicant state marks the connection as established; the wireless form
		// takes its SSID from this connection.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		wifi.setConnectionInfo(info);
	}

	/** the main screen's add button, then wired or wireless, then the scanner reads the camera's UID */
	private Activity scanFromMain(int button, Class<? extends Activity> diagramClass, int diagramButton, String uid) {
		// navigate_right on the main screen opens the IPCAdd chooser.
		main.get().findViewById(R.id.navigate_right).performClick();
		IPCAdd add = TestSupport.next(main.get(), IPCAdd.class);
		add.findViewById(button).performClick();
		Activity diagram = TestSupport.next(add, diagramClass);
		diagram.findViewById(diagramButton).performClick();
		CaptureActivity scanner = TestSupport.next(diagram, CaptureActivity.class);
		((EditText) scanner.getWindow().getDecorView().findViewWithTag("uid")).setText(uid);
		scanner.getWindow().getDecorView().findViewWithTag("ok").performClick();
		return scanner;
	}

	private static void fillWire(IPCAdd_Wire wire, String password, String name) {
		((EditText) wire.findViewById(R.id.et_username)).setText("admin");
		((PassWordInput) wire.findViewById(R.id.et_pwd)).passwordEdit.setText(password);
		((EditText) wire.findViewById(R.id.et_devname)).setText(name);
		wire.findViewById(R.id.btn_next).performClick();
	}

	/** fills the wireless form (the SSID comes from the phone) and goes on to the progress page */
	private static IPCAdd_Progress submitWireless(IPCAdd_Wireless wireless, String name) {
		assertEquals("HomeWiFi", ((EditText) wireless.findViewById(R.id.et_ssid)).getText().toString());
		((PassWordInput) wireless.findViewById(R.id.et_wifi_pwd)).passwordEdit.setText("wifi-secret");
		((EditText) wireless.findViewById(R.id.et_devname)).setText(name);
		wireless.findViewById(R.id.btn_next).performClick();
		return TestSupport.next(wireless, IPCAdd_Progress.class);
	}

	/** the text of the last toast, in the long toast's own view */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Returns null until a toast exists, so it can be polled in a wait; otherwise it reads the
		// first child of the toast's own view.
		return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the progress page shows success, then leaves after its 2 s */
	private static void succeeds(IPCAdd_Progress progress) throws Exception {
		TestSupport.waitFor(() -> progress.getString(R.string.ipcamera_succ).equals(text(progress, R.id.tv_result)));
		// Advances the main looper by 2 s so the progress page's delayed finish runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(progress.isFinishing());
	}

	/** the app refreshes My cameras as it comes back to the main screen */
	private void backToMainShows(String uid, String name) throws Exception {
		// Resume after a full stop is the point where the app reloads My cameras.
		main.pause().stop().restart().start().resume();
		TestSupport.waitFor(() -> {
			// Polls until an entry in the session's camera list matches both the UID and the new
			// name.
			for (Object item : AppSession.cameraList) {
				CameraInfo2 camera = (CameraInfo2) item;
				if (camera.getUuid().equals(uid) && camera.getDescription().equals(name)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void wiredAddByTypedUidRegistersTheCamera() throws Exception {
		// the label could not be scanned: the form opens empty and the UID is typed in
		Activity scanner = scanFromMain(R.id.btn_conn, IPCAdd_Wire_Diagram.class, R.id.btn_wire, "");
		IPCAdd_Wire wire = TestSupport.next(scanner, IPCAdd_Wire.class);
		assertEquals("", text(wire, R.id.et_uid));
		((EditText) wire.findViewById(R.id.et_uid)).setText(TestSupport.CAM1);
		fillWire(wire, "", "Nursery2");
		// The form finishes only once the camera has been added.
		TestSupport.waitFor(wire::isFinishing);

		backToMainShows(TestSupport.CAM1, "Nursery2");
	}

	/** taps the camera with the given UID in the LAN search list the app shows (both online cameras are found) */
	public static void pickFromLanSearch(String uid) {
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_camerasearch);
		ListAdapter found = list.getAdapter();
		// Both online cameras appear, so the search result can be matched on its UID.
		assertEquals(2, found.getCount());
		for (int i = 0; i < found.getCount(); i++) {
			if (((FosDiscovery_Node) found.getItem(i)).uid.equals(uid)) {
				list.performItemClick(found.getView(i, null, list), i, i);
			}
		}
	}

	@Test
	public void wiredAddPickedFromTheLanSearchWithAWrongPasswordShowsTheError() throws Exception {
		// Opened directly with an empty actionkey extra, without going through the scanner.
		IPCAdd_Wire wire = Robolectric.buildActivity(IPCAdd_Wire.class, new Intent().putExtra("actionkey", ""))
				.setup().get();
		wire.findViewById(R.id.btn_lan_scan).performClick();
		pickFromLanSearch(TestSupport.CAM2);
		assertEquals(TestSupport.CAM2, text(wire, R.id.et_uid));
		fillWire(wire, "wrong", "Playroom2");
		// The wrong password produces the error toast, and the form stays open for another try.
		TestSupport.waitFor(() -> wire.getString(R.string.username_pwd_err).equals(toast()));
		assertFalse(wire.isFinishing());
	}

	@Test
	public void wirelessAddSendsTheWifiBySmartConnectAndRegisters() throws Exception {
		// CAM2 is taken offline, so the final check can show that smart connect set up only the
		// scanned camera.
		FosCamera.find(TestSupport.CAM2).online = false;
		Activity scanner = scanFromMain(R.id.btn_disconn, IPCAdd_Wireless_Diagram.class, R.id.btn_wireless,
				TestSupport.CAM_OFFLINE);
		IPCAdd_Progress progress = submitWireless(TestSupport.next(scanner, IPCAdd_Wireless.class), "Bedroom2");
		succeeds(progress);

		FosCamera camera = FosCamera.find(TestSupport.CAM_OFFLINE);
		assertTrue(camera.online);
		assertTrue(camera.cgi("cmd=getWifiConfig").contains("<ssid>HomeWiFi</ssid>"));
		// the Wi-Fi password travels in the payload, encrypted with the shipped 2048-bit public key, for this camera only
		assertEquals(256, camera.smartConnectData.length);
		assertEquals("wifi-secret", camera.wifiPsk);
		assertFalse(FosCamera.find(TestSupport.CAM2).online);
		backToMainShows(TestSupport.CAM_OFFLINE, "Bedroom2");
	}

	@Test
	public void twoFailedWirelessAddsLeadThroughResetToSoftApWhichRegistersTheCamera() throws Exception {
		FosCamera camera = FosCamera.find(TestSupport.CAM_OFFLINE);
		// A password the app doesn't know makes its login fail with the username and password
		// error.
		camera.password = "set-by-someone-else";
		IPCAdd_Wireless form = Robolectric.buildActivity(IPCAdd_Wireless.class,
				new Intent().putExtra("actionkey", TestSupport.CAM_OFFLINE)).setup().get();
		IPCAdd_Progress first = submitWireless(form, "Bedroom3");
		// running turns false once the attempt has ended.
		TestSupport.waitFor(() -> !first.running);
		assertEquals(first.getString(R.string.username_pwd_err), text(first, R.id.tv_tip));
		assertEquals(first.getString(R.string.ipcamera_retry), text(first, R.id.btn_finish));
		first.findViewById(R.id.btn_finish).performClick();
		IPCAdd_Reset reset = TestSupport.next(first, IPCAdd_Reset.class);
		reset.findViewById(R.id.btn_ok).performClick();
		// Confirming the reset leads back to the wired or wireless chooser.
		TestSupport.next(reset, IPCAdd.class);

		form = Robolectric.buildActivity(IPCAdd_Wireless.class,
				new Intent().putExtra("actionkey", TestSupport.CAM_OFFLINE)).setup().get();
		IPCAdd_Progress second = submitWireless(form, "Bedroom3");
		TestSupport.waitFor(() -> !second.running);
		// After the second failure the page offers soft AP in place of a retry.
		assertEquals(View.VISIBLE, second.findViewById(R.id.tv_tipsoftap).getVisibility());
		assertEquals(second.getString(R.string.ipcamera_softap), text(second, R.id.btn_finish));
		second.findViewById(R.id.btn_finish).performClick();
		IPCAdd_SoftAP_Tip tip = TestSupport.next(second, IPCAdd_SoftAP_Tip.class);
		// Next stays disabled until the confirmation box is ticked.
		assertFalse(tip.findViewById(R.id.btn_next).isEnabled());
		((CheckBox) tip.findViewById(R.id.cb_ok)).setChecked(true);
		tip.findViewById(R.id.btn_next).performClick();
		IPCAdd_SoftAP_WiFi softAp = TestSupport.next(tip, IPCAdd_SoftAP_WiFi.class);
		assertEquals("HomeWiFi", text(softAp, R.id.et_wifi_ssid));

		// the camera is reset into hotspot mode: factory password, its own access point
		camera.password = "";
		// A network with no security flags in its capabilities is open, as the reset camera's
		// hotspot is.
		nearby.add(network("FosBao_BYAAAAA", "[ESS]"));
		wifi.setScanResults(nearby);
		softAp.findViewById(R.id.btn_next).performClick();
		// the app joins the hotspot (the phone joins the network enabled last on reconnect()), logs in there, gives
		// the camera the home Wi-Fi and switches the phone back
		TestSupport.waitFor(softAp::isFinishing);
		// Configured networks store the SSID in double quotes, so the comparison includes them.
		assertTrue(wifiManager.getConfiguredNetworks().stream().anyMatch(c -> c.SSID.equals("\"FosBao_BYAAAAA\"")));
		// The phone is back on the home network once the soft-AP screen has finished.
		assertEquals("\"HomeWiFi\"", wifiManager.getConnectionInfo().getSSID());
		assertTrue(camera.cgi("cmd=getWifiConfig").contains("<ssid>HomeWiFi</ssid>"));

		IPCAdd_Progress last = TestSupport.next(softAp, IPCAdd_Progress.class);
		succeeds(last);
		backToMainShows(TestSupport.CAM_OFFLINE, "Bedroom3");
	}
}
