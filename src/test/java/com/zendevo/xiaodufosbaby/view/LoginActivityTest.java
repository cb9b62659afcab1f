/*
 * Walks from the guide's last page to sign-in, enters a username and taps sign-in, then waits for
 * the login screen to finish. It checks that main opens and stays open, and that the username, the
 * sign-in flag and the access token are saved, with the saved token equal to the non-empty one in
 * the session.
 */
package com.zendevo.xiaodufosbaby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	@Test
	public void signingInFromTheGuideSavesTheSessionAndOpensMain() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
		guide.findViewById(R.id.btn_guide_start).performClick();
		final LoginActivity login = TestSupport.next(guide, LoginActivity.class);

		((EditText) login.findViewById(R.id.et_login_username)).setText("bob");
		login.findViewById(R.id.btn_login).performClick();
		// Sign-in completes asynchronously, so the test polls until the login screen finishes
		// instead of checking right after the click.
		TestSupport.waitFor(() -> login.isFinishing());

		MainActivity main = TestSupport.next(login, MainActivity.class);
		assertFalse(main.isFinishing());
		assertEquals("bob", TestSupport.prefs().getString("username", ""));
		assertTrue(TestSupport.prefs().getBoolean("islogin", false));
		assertEquals(AppSession.accessToken, TestSupport.prefs().getString("accesstoken", ""));
		assertFalse(AppSession.accessToken.isEmpty());
	}
}
