/*
 * Opens the main screen for a signed-in user and checks its bottom tabs and its back key. Each tab
 * tap shows one fragment of the container and hides the others, and it sets the title; the live
 * demo tab also hides the right navigation button. Going back to My cameras after visiting all
 * tabs leaves three fragments added, so tabs are reused and not added again. Back opens a confirm
 * dialog: cancel keeps the screen, OK finishes it.
 */
package com.zendevo.xiaodufosbaby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.view.subview.About;
import com.zendevo.xiaodufosbaby.view.subview.LiveDemoListFragment;
import com.zendevo.xiaodufosbaby.view.subview.MyCameraFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.signIn("alice");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** the one fragment of the container that is showing */
	private Class<?> shown() {
		Class<?> shown = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				// Fails as soon as a second unhidden fragment turns up, so a switch that leaves
				// the old tab showing is caught.
				assertEquals(null, shown);
				shown = f.getClass();
			}
		}
		return shown;
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.navigate_title)).getText().toString();
	}

	@Test
	public void tabsSwitchTheShownFragmentAndTitle() throws Exception {
		assertEquals(MyCameraFragment.class, shown());
		assertEquals(View.VISIBLE, main.findViewById(R.id.navigate_right).getVisibility());

		main.findViewById(R.id.tv_livedemo).performClick();
		// The fragment switch may run later on the main looper, so the test waits until the shown
		// fragment has changed.
		TestSupport.waitFor(() -> LiveDemoListFragment.class.equals(shown()));
		assertEquals(main.getString(R.string.title_livedemo), title());
		assertEquals(View.GONE, main.findViewById(R.id.navigate_right).getVisibility());

		main.findViewById(R.id.tv_about).performClick();
		TestSupport.waitFor(() -> About.class.equals(shown()));
		assertEquals(main.getString(R.string.title_about), title());

		main.findViewById(R.id.tv_mycamera).performClick();
		TestSupport.waitFor(() -> MyCameraFragment.class.equals(shown()));
		assertEquals(main.getString(R.string.title_mycamera), title());
		assertEquals(3, main.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void backAsksBeforeClosingTheApp() throws Exception {
		// True means the key was consumed: the first back only opens the dialog and does not
		// finish the screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_exit_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();
		assertTrue(main.isFinishing());
	}
}
