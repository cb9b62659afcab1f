/*
 * Checks that the application's start reads the saved username and sign-in flag from the private
 * preferences into the static session fields, and that the Wi-Fi-only flag ends up on when only
 * those two keys are saved.
 */
package com.zendevo.xiaodufosbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

	@Test
	public void onCreateLoadsSavedSession() {
		GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
		app.getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE).edit()
				.putString("username", "alice").putBoolean("islogin", true).commit();

		// Called again by hand so that it runs after the preferences were committed; the test
		// runner's own start ran before them.
		app.onCreate();

		assertEquals("alice", AppSession.username);
		assertTrue(AppSession.loggedIn);
		assertTrue(AppState.onlyConnectInWifi);
	}
}
