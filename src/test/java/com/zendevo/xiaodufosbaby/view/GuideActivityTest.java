/*
 * Drives the guide to its last page and taps start while a refresh token is saved but the
 * in-memory session is signed out, then waits on the app's threads. A token the cloud issued leads
 * to the main screen with the saved session and version kept. An unknown token leaves the guide
 * open with a failure toast and the session still signed out.
 */
package com.zendevo.xiaodufosbaby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	/**
	 * Page 2 is selected before the click, so the start button is tapped as on the last page.
	 */
	private static GuideActivity startOnLastPage() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
		guide.findViewById(R.id.btn_guide_start).performClick();
		return guide;
	}

	@Test
	public void savedRefreshTokenIsRenewedAndOpensMain() throws Exception {
		TestSupport.signIn("carol");
		// signIn saves the tokens and sets the flag; only the in-memory flag is cleared, so the
		// guide has to renew from the refresh token.
		AppSession.loggedIn = false;

		final GuideActivity guide = startOnLastPage();
		TestSupport.waitFor(() -> guide.isFinishing());

		TestSupport.next(guide, MainActivity.class);
		assertTrue(TestSupport.prefs().getBoolean("islogin", false));
		assertEquals(1, TestSupport.prefs().getInt("lastversion", 0));
	}

	@Test
	public void refusedRefreshTokenKeepsTheGuide() throws Exception {
		TestSupport.signIn("carol");
		AppSession.loggedIn = false;
		// Only the in-memory refresh token is replaced, with one the cloud never issued; the
		// preferences keep the real one.
		AppSession.refreshToken = "unknown";

		final GuideActivity guide = startOnLastPage();
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals(guide.getString(R.string.refresh_token_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(guide.isFinishing());
		assertFalse(AppSession.loggedIn);
	}
}
