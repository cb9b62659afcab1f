/*
 * Tests the photo browser opened from the album: swiping, zooming by double tap, deleting, and
 * sharing the shown photo to the chat app. setUp writes three CAM1 snapshots one second apart,
 * opens the album and taps the middle one. Each test therefore starts on page 1 of 3, newest
 * first, with older photos at higher indexes. Touches are hand-built MotionEvents, and idle
 * advances the main looper in 16 ms steps while drawing the window, so scroll and zoom animations
 * move frame by frame.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.view.subview.MediaFileActivity;
import com.zendevo.xiaodufosbaby.view.subview.MediaFileActivityTest;
import com.zendevo.xiaodufosbaby.wxapi.WXEntryActivity_;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {
	/**
	 * Kept so tests can check which files are still on disk after a delete.
	 */
	File newest, middle, oldest;
	PhotoBrowserActivity browser;

	/** three snapshots, the middle one opened from the album */
	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.signIn("alice");
		oldest = MediaFileActivityTest.snap(TestSupport.CAM1, "2024-05-01-10-00-01", 1714557601000L);
		middle = MediaFileActivityTest.snap(TestSupport.CAM1, "2024-05-01-10-00-02", 1714557602000L);
		newest = MediaFileActivityTest.snap(TestSupport.CAM1, "2024-05-01-10-00-03", 1714557603000L);
		MediaFileActivity album = MediaFileActivityTest.openAlbum(TestSupport.CAM1);
		MediaFileActivityTest.cell(album, middle).performClick();
		// Idled so work posted by the tap runs before the started browser is taken.
		shadowOf(Looper.getMainLooper()).idle();
		browser = TestSupport.next(album, PhotoBrowserActivity.class);
	}

	private static void touch(View view, int action, float x, float y, long down, long at) {
		// The last argument 0 is the meta state; down is the gesture's start time and at is this
		// event's time, both on the uptime clock.
		MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Recycled after dispatch, since obtain takes events from a shared pool.
		event.recycle();
	}

	/** lets the given time pass in frames, drawing the screen each frame as the display would */
	private void idle(long ms) {
		// A 1x1 bitmap is enough; the draw is needed for the computeScroll calls it makes, not for
		// pixels.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// About one frame at 60 Hz; a time that is not a multiple of 16 rounds up, e.g. 500 runs
		// 32 steps, 512 ms.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			browser.getWindow().getDecorView().draw(canvas);
		}
	}

	private ZoomImageView currentPage() {
		PhotoBrowserViewPager pager = browser.viewPager;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Pages sit side by side, so the shown one is the child whose left edge equals the
			// pager's scroll.
			if (page.getLeft() == pager.getScrollX()) {
				return (ZoomImageView) page;
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void browserSwipesZoomsAndDeletes() {
		PhotoBrowserViewPager pager = browser.viewPager;
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		// swipe right to left: the next (older) photo
		long t = SystemClock.uptimeMillis();
		float w = pager.getWidth();
		// Drags from 90% to 10% of the width in ten moves of 8% over 220 ms, far and fast enough
		// to turn one page.
		touch(pager, MotionEvent.ACTION_DOWN, w * 0.9f, 100, t, t);
		for (int i = 1; i <= 10; i++) {
			touch(pager, MotionEvent.ACTION_MOVE, w * (0.9f - 0.08f * i), 100, t, t + 20 * i);
		}
		touch(pager, MotionEvent.ACTION_UP, w * 0.1f, 100, t, t + 220);
		// 500 ms of frames lets the settling scroll finish.
		idle(500);
		assertEquals(2, pager.getCurrentItem());

		// double tap: zoom in
		ZoomImageView page = currentPage();
		float[] before = new float[9];
		// Only the ratio of scales is checked, so the starting fit-to-screen scale does not
		// matter.
		page.getImageMatrix().getValues(before);
		t = SystemClock.uptimeMillis();
		// Two 50 ms taps at the same spot, 120 ms apart, make a double tap.
		touch(page, MotionEvent.ACTION_DOWN, 100, 100, t, t);
		touch(page, MotionEvent.ACTION_UP, 100, 100, t, t + 50);
		touch(page, MotionEvent.ACTION_DOWN, 100, 100, t + 120, t + 120);
		touch(page, MotionEvent.ACTION_UP, 100, 100, t + 120, t + 170);
		idle(500);
		float[] after = new float[9];
		page.getImageMatrix().getValues(after);
		// The double tap multiplies the scale by 1.75, within 0.01.
		assertEquals(1.75f, after[Matrix.MSCALE_X] / before[Matrix.MSCALE_X], 0.01f);

		// delete the last photo: the one before it is shown
		browser.findViewById(R.id.photo_menu_btn2).performClick();
		MediaFileActivityTest.confirm();
		// The shown page, index 2, is the oldest photo, and only its file is gone.
		assertFalse(oldest.exists());
		assertTrue(middle.exists() && newest.exists());
		assertEquals(2, pager.getAdapter().getCount());
		// The middle photo, now at index 1, is shown.
		assertEquals(1, pager.getCurrentItem());
	}

	private void shareToChat() {
		// Opens the share popup and taps the chat target; the popup closes on that tap whether or
		// not the chat app is installed.
		browser.findViewById(R.id.photo_menu_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup instanceof SharePopupWindow && popup.isShowing());
		popup.getContentView().findViewById(R.id.wechat).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void browserSharesTheShownPhotoToChat() throws Exception {
		// The request list is static, so it is emptied before this test counts on it.
		WXAPIFactory.sentRequests.clear();
		shareToChat();
		// Without the chat app installed, a toast says so and no request goes out.
		assertEquals(browser.getString(R.string.weixin_un_install), ShadowToast.getTextOfLatestToast());
		assertTrue(WXAPIFactory.sentRequests.isEmpty());

		PackageInfo chat = new PackageInfo();
		chat.packageName = "com.tencent.mm";
		// Installing a package under the chat app's name is all the install check needs.
		shadowOf(browser.getPackageManager()).installPackage(chat);
		shareToChat();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		// The request goes to a one-to-one chat, carries the middle photo's path and has a
		// non-empty thumbnail.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(middle.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
		assertTrue(req.message.thumbData.length > 0);

		// the chat app answers at <package>.wxapi.WXEntryActivity, which the manifest gives the app's callback screen
		Intent answer = shadowOf(browser).getNextStartedActivity();
		assertEquals(browser.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
		// The manifest entry is an alias whose target is the generated WXEntryActivity_.
		assertEquals(WXEntryActivity_.class.getName(),
				browser.getPackageManager().getActivityInfo(answer.getComponent(), 0).targetActivity);
		Robolectric.buildActivity(WXEntryActivity_.class, answer).setup();
		// Starting that target with the answer intent shows the success toast.
		assertEquals(browser.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
	}
}
