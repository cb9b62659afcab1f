/*
 * Tests the snapshot album. JPEGs are written under the per-camera snap directory with the
 * modification times given. The album is opened either through My cameras or directly with a
 * current camera set, and its cells are found by the tag of their image. The tests check grouping
 * by day under a header, deletion of the chosen files after the confirm dialog, the note of an
 * empty album, and choose all after selection was left and entered again.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util2.BitmapUtil;
import com.zendevo.xiaodufosbaby.view.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaFileActivityTest {

	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.signIn("alice");
	}

	/** a snapshot saved where and as the live view saves it (MyCameraDetailActivity.getSnapDirectory/buildSnapFileName) */
	public static File snap(String uid, String name, long modified) {
		File dir = new File(AppState.storagePath + "snap" + File.separator + uid + File.separator);
		dir.mkdirs();
		String path = dir.getPath() + File.separator + name + ".jpg";
		BitmapUtil.saveJpeg(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888), path);
		File file = new File(path);
		// The time is set after saving, because writing the JPEG gives the file the current time.
		file.setLastModified(modified);
		return file;
	}

	/** the album as the live view opens it (tv_go_snap) for the camera in AppSession.currentCamera */
	public static MediaFileActivity openAlbum(String uid) {
		// The album takes its camera from AppSession.currentCamera and not from the intent, so the
		// camera is set before the activity is built.
		AppSession.currentCamera = new CameraInfo2(uid, "", "Nursery", 7, 0, 1, "", 0);
		return Robolectric.buildActivity(MediaFileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MediaFileActivity.class)).setup().get();
	}

	/** the cell of the album list showing the given file */
	public static View cell(Activity album, File file) {
		// Idles the main looper first so the list has laid out its rows; the tag searched is "iv_"
		// followed by the absolute path.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return album.findViewById(R.id.lv_photo).findViewWithTag("iv_" + file.getAbsolutePath());
	}

	@Test
	public void albumFromMyCamerasListsTheSnapshotsByDay() throws Exception {
		// Only this test registers the camera, because it reaches the album through the My cameras
		// list, which is filled from the cloud.
		TestSupport.register(TestSupport.CAM1, "Nursery");
		File a = snap(TestSupport.CAM1, "2024-05-01-10-00-01", 1714557601000L);
		File b = snap(TestSupport.CAM1, "2024-05-01-10-00-02", 1714557602000L);
		File c = snap(TestSupport.CAM1, "2024-05-01-10-00-03", 1714557603000L);
		File d = snap(TestSupport.CAM1, "2024-04-30-09-00-00", 1714467600000L);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-element array lets the lambda hand back the button it found.
		final View[] pic = new View[1];
		TestSupport.waitFor(() -> {
			if (AppSession.cameraList.isEmpty()) {
				return false;
			}
			for (View v : main.getWindow().getDecorView().getTouchables()) {
				// The album button is matched by its id and by its tag being the very first camera
				// object, which ties the button to that camera's row.
				if (v.getId() == R.id.imgbtn_pic && v.getTag() == AppSession.cameraList.get(0)) {
					pic[0] = v;
				}
			}
			return pic[0] != null;
		});
		pic[0].performClick();
		MediaFileActivity album = TestSupport.next(main, MediaFileActivity.class);

		ListView list = (ListView) album.findViewById(R.id.lv_photo);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, album.findViewById(R.id.tv_photo).getVisibility());
		// One item per snapshot, four here; the day header sits inside the first row rather than
		// being an item of its own.
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View header = list.getChildAt(0);
		assertEquals("2024-05-01", ((TextView) header.findViewById(R.id.tv_date)).getText().toString());
		// The newer day comes first, and its count starts with 3, the number of snapshots taken
		// that day.
		assertTrue(((TextView) header.findViewById(R.id.tv_count)).getText().toString().startsWith("3"));
		for (File f : new File[] {a, b, c, d}) {
			assertNotNull(f.getName(), cell(album, f));
		}
	}

	/** the OK button of the confirm dialog the screen shows (util/ExitDialog) */
	public static void confirm() {
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();
		// Idles after OK so the deletion and the list refresh have run before the caller checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenSnapshotsAreDeleted() throws Exception {
		File a = snap(TestSupport.CAM1, "2024-05-01-10-00-01", 1714557601000L);
		File b = snap(TestSupport.CAM1, "2024-05-01-10-00-02", 1714557602000L);
		File c = snap(TestSupport.CAM1, "2024-04-30-09-00-00", 1714467600000L);
		MediaFileActivity album = openAlbum(TestSupport.CAM1);

		album.findViewById(R.id.navigate_right_chosetext).performClick();
		assertEquals(View.VISIBLE, album.findViewById(R.id.rl_operfile).getVisibility());
		cell(album, a).performClick();
		cell(album, c).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The counter reads chosen/total: two cells ticked out of three snapshots.
		assertEquals("2/3", ((TextView) album.findViewById(R.id.rl_operfile).findViewById(R.id.tv_count)).getText().toString());
		album.findViewById(R.id.btn_delete).performClick();
		confirm();

		assertFalse(a.exists());
		assertTrue(b.exists());
		assertFalse(c.exists());
		ListView list = (ListView) album.findViewById(R.id.lv_photo);
		assertEquals(2, list.getAdapter().getCount());
		assertNotNull(cell(album, b));
		// The two chosen files are gone, the list holds the one file left, and the operations bar
		// hides, which ends selection.
		assertEquals(View.GONE, album.findViewById(R.id.rl_operfile).getVisibility());
	}

	@Test
	public void emptyAlbumShowsItsNoteAndDeletesNothing() {
		MediaFileActivity album = openAlbum(TestSupport.CAM2);

		assertEquals(View.GONE, album.findViewById(R.id.lv_photo).getVisibility());
		assertEquals(View.VISIBLE, album.findViewById(R.id.tv_photo).getVisibility());
		album.findViewById(R.id.navigate_right_chosetext).performClick();
		// With no files the counter shows 0/0, and delete shows only the no-selection toast.
		assertEquals("0/0", ((TextView) album.findViewById(R.id.rl_operfile).findViewById(R.id.tv_count)).getText().toString());
		album.findViewById(R.id.btn_delete).performClick();
		assertEquals(album.getString(R.string.photo_no_image_items_selected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chooseAllAgainAfterLeavingSelectionChoosesAll() {
		snap(TestSupport.CAM1, "2024-05-01-10-00-01", 1714557601000L);
		snap(TestSupport.CAM1, "2024-05-01-10-00-02", 1714557602000L);
		MediaFileActivity album = openAlbum(TestSupport.CAM1);
		TextView count = (TextView) album.findViewById(R.id.rl_operfile).findViewById(R.id.tv_count);

		album.findViewById(R.id.navigate_right_chosetext).performClick();
		album.findViewById(R.id.navigate_chooseall).performClick();
		assertEquals("2/2", count.getText().toString());
		// leave selection mode, enter it again and choose all again
		album.findViewById(R.id.navigate_right_chosetext).performClick();
		album.findViewById(R.id.navigate_right_chosetext).performClick();
		album.findViewById(R.id.navigate_chooseall).performClick();
		// Both files must be chosen again after selection was entered a second time.
		assertEquals("2/2", count.getText().toString());
	}
}
