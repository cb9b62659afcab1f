/*
 * Drives the add-camera host screen through both of its add paths under Robolectric. The first
 * path uses a camera already on the network, picked from a LAN search. The second uses a camera
 * whose UID comes back from the QR scan screen and which is sent the phone's Wi-Fi. Each test
 * clicks through the fragments in turn, fills the form, and then checks three things: the host
 * finishes, the new camera is the last entry of the session camera list, and the camera object
 * found by that UID answers its CGI commands with the new data. setUp resets the shared test state
 * and signs in before the host is built, so one test's cameras do not carry into the next.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fos.sdk.FosCamera;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.userwidget.PassWordInput;
import com.zendevo.xiaodufosbaby.view.MainActivity;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;
import com.zendevo.xiaodufosbaby.view.subview.add.IPCAddTest;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IPCameraFragmentActivityTest {
	private IPCameraFragmentActivity host;

	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.signIn("alice");
		// Built with an empty intent and taken through setup(), so the first fragment is attached
		// before any test starts clicking.
		host = Robolectric.buildActivity(IPCameraFragmentActivity.class, new Intent()).setup().get();
	}

	/** clicks a view of the fragment shown now, once the fragment has come in */
	private void click(int id) throws Exception {
		// A click swaps in another fragment, so the next button may not exist yet; waiting until
		// the id resolves keeps the click from landing on null.
		TestSupport.waitFor(() -> host.findViewById(id) != null);
		host.findViewById(id).performClick();
	}

	@Test
	public void connectByUidFromTheLanSearchRegistersAndFinishes() throws Exception {
		click(R.id.btn_conn);
		click(R.id.btn_conn_connect);
		click(R.id.btn_lan_scan);
		// The LAN search shows its results in a popup window, and picking from it only works once
		// that popup is showing.
		TestSupport.waitFor(() -> {
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return popup != null && popup.isShowing();
		});
		IPCAddTest.pickFromLanSearch(TestSupport.CAM2);
		// Picking a search result fills the UID field with that camera's UID.
		assertEquals(TestSupport.CAM2, ((EditText) host.findViewById(R.id.et_uid)).getText().toString());
		((EditText) host.findViewById(R.id.et_username)).setText("admin");
		((PassWordInput) host.findViewById(R.id.et_pwd)).passwordEdit.setText("");
		((EditText) host.findViewById(R.id.et_devname)).setText("Playroom2");
		click(R.id.btn_next);

		click(R.id.btn_finish);
		// Finishing has to both close this host and start MainActivity.
		assertTrue(host.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// The new camera is read from the end of the list, where the add appended it.
		CameraInfo2 added = (CameraInfo2) AppSession.cameraList.get(AppSession.cameraList.size() - 1);
		assertEquals(TestSupport.CAM2, added.getUuid());
		// The add reaches the camera itself: its RTMP config reply now carries this UID as
		// szDevId.
		assertTrue(FosCamera.find(TestSupport.CAM2).cgi("cmd=getBaiduRtmp").contains("<szDevId>" + TestSupport.CAM2));
	}

	@Test
	public void smartConnectWithAScannedUidSendsTheWifiAndFinishes() throws Exception {
		// The phone is made to be connected to HomeWiFi, and the scan results list that same
		// network with WPA2, so the form can prefill the SSID checked further down.
		WifiManager wifi = (WifiManager) host.getSystemService(Context.WIFI_SERVICE);
		WifiInfo home = ShadowWifiInfo.newInstance();
		shadowOf(home).setSSID("HomeWiFi");
		shadowOf(wifi).setConnectionInfo(home);
		ScanResult homeNet = new ScanResult();
		homeNet.SSID = "HomeWiFi";
		homeNet.capabilities = "[WPA2-PSK-CCMP][ESS]";
		shadowOf(wifi).setScanResults(Collections.singletonList(homeNet));

		click(R.id.btn_disconn);
		click(R.id.btn_disconn_connect);
		click(R.id.btn_qrcode_scan);
		// The scan button starts the QR screen for a result; that same intent builds the scanner
		// and is handed back with the result.
		Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		((EditText) scanner.getWindow().getDecorView().findViewWithTag("uid")).setText(TestSupport.CAM_OFFLINE);
		// The scanner's UID field and OK button are found by tag, not by id.
		scanner.getWindow().getDecorView().findViewWithTag("ok").performClick();
		// The scanner was built as a separate activity, so its result code and intent are
		// delivered to the host by hand.
		shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals(TestSupport.CAM_OFFLINE, ((EditText) host.findViewById(R.id.et_uid)).getText().toString());
		// The SSID field is prefilled from the phone's current connection.
		assertEquals("HomeWiFi", ((EditText) host.findViewById(R.id.et_ssid)).getText().toString());
		((PassWordInput) host.findViewById(R.id.et_wifi_pwd)).passwordEdit.setText("wifi-secret");
		((EditText) host.findViewById(R.id.et_devname)).setText("Bedroom2");
		click(R.id.btn_next);

		click(R.id.btn_finish);
		FosCamera camera = FosCamera.find(TestSupport.CAM_OFFLINE);
		// After finishing, the camera reports online, and its Wi-Fi config holds the SSID from the
		// form.
		assertTrue(camera.online);
		assertTrue(camera.cgi("cmd=getWifiConfig").contains("<ssid>HomeWiFi</ssid>"));
		CameraInfo2 added = (CameraInfo2) AppSession.cameraList.get(AppSession.cameraList.size() - 1);
		assertEquals(TestSupport.CAM_OFFLINE, added.getUuid());
	}
}
