/*
 * Checks where the splash screen goes after its delay: to the guide when signed out, to main when
 * signed in, and to sign-in when the saved version is newer than the app's.
 */
package com.zendevo.xiaodufosbaby.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	private static Activity splash() throws Exception {
		Activity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// Moves the main looper's clock on by 2 s, so the splash's delayed start has run before
		// the finishing check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(load.isFinishing());
		return load;
	}

	@Test
	public void splashRoutesToGuideWhenSignedOutAndToMainWhenSignedIn() throws Exception {
		TestSupport.next(splash(), GuideActivity.class);

		TestSupport.signIn("alice");
		assertTrue(TestSupport.next(splash(), MainActivity.class).findViewById(R.id.fl_container) != null);
	}

	@Test
	public void savedVersionNewerThanTheAppLeadsToSignIn() throws Exception {
		TestSupport.signIn("alice");
		// signIn saves version 1; raising it to 2 makes the saved version newer than the app's
		// own.
		TestSupport.prefs().edit().putInt("lastversion", 2).commit();

		TestSupport.next(splash(), LoginActivity.class);
	}
}
