/*
 * Opens the about tab of the main screen for a signed-in user with Wi-Fi-only on, then checks its
 * rows. The version and account rows join a string resource with a value. Help and the two buy
 * rows start their screens, and each buy screen loads a fixed page into its web view. The
 * Wi-Fi-only toggle asks before turning off, and the chosen value goes both to the static flag and
 * to the preferences. Logging out clears the session and the saved fields and returns to the
 * guide.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.view.GuideActivity;
import com.zendevo.xiaodufosbaby.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.signIn("alice");
		// Set before the activity is built, so the toggle starts checked.
		AppState.onlyConnectInWifi = true;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_about).performClick();
		// The about fragment is added after the tab click, so its logout button exists only once
		// the main looper has run.
		TestSupport.waitFor(() -> main.findViewById(R.id.btn_logout) != null);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void showsVersionAndAccountAndOpensHelpAndBuyPages() throws Exception {
		assertEquals(main.getString(R.string.version) + "1.0", text(R.id.book_name_version));
		assertEquals(main.getString(R.string.baidu_account) + "alice", text(R.id.book_name_baidu));

		main.findViewById(R.id.book_name_help).performClick();
		Help help = TestSupport.next(main, Help.class);
		assertEquals(main.getString(R.string.help), ((TextView) help.findViewById(R.id.navigate_title)).getText().toString());
		help.findViewById(R.id.navigate_left).performClick();
		assertTrue(help.isFinishing());

		main.findViewById(R.id.tv_buy_device_no_money).performClick();
		BuyDeviceActivity buy = TestSupport.next(main, BuyDeviceActivity.class);
		assertEquals("http://kankan.baidu.com/Free", shadowOf((WebView) buy.findViewById(R.id.wv_buy_device)).getLastLoadedUrl());
		main.findViewById(R.id.tv_buy_device).performClick();
		buy = TestSupport.next(main, BuyDeviceActivity.class);
		assertEquals("http://a.m.taobao.com/i39495585407.htm", shadowOf((WebView) buy.findViewById(R.id.wv_buy_device)).getLastLoadedUrl());
	}

	@Test
	public void wifiOnlySwitchAsksBeforeTurningOffAndSavesTheChoice() throws Exception {
		ToggleButton toggle = (ToggleButton) main.findViewById(R.id.tb_wifi_set);
		assertTrue(toggle.isChecked());

		toggle.performClick();
		// Cancel leaves the toggle checked; true is also the default here, so the saved check
		// passes whether nothing was written or true was written.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_cancel).performClick();
		assertTrue(toggle.isChecked());
		assertTrue(TestSupport.prefs().getBoolean("only_connect_in_wifi", true));

		toggle.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();
		assertFalse(AppState.onlyConnectInWifi);
		assertFalse(TestSupport.prefs().getBoolean("only_connect_in_wifi", true));

		// Turning the option back on needs no dialog: the flag and the saved value become true at
		// once, and the false default means a real write is needed.
		toggle.performClick();
		assertTrue(toggle.isChecked());
		assertTrue(AppState.onlyConnectInWifi);
		assertTrue(TestSupport.prefs().getBoolean("only_connect_in_wifi", false));
	}

	@Test
	public void logOutClearsTheSessionAndReturnsToTheGuide() throws Exception {
		main.findViewById(R.id.btn_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();

		TestSupport.next(main, GuideActivity.class);
		assertTrue(main.isFinishing());
		assertFalse(AppSession.loggedIn);
		assertEquals("", AppSession.accessToken);
		// The defaults true and "x" make sure these keys were written as false and empty rather
		// than removed.
		assertFalse(TestSupport.prefs().getBoolean("islogin", true));
		assertEquals("", TestSupport.prefs().getString("accesstoken", "x"));
		assertEquals("", TestSupport.prefs().getString("username", "x"));
	}
}
