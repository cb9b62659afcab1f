/*
 * Tests the alarm message list of the current camera. Setup signs in, registers one camera,
 * fetches the device list on the test thread and makes that camera current. push sends a JSON
 * pass-through broadcast to the app's receiver, and rows reads one column of tab_pushmsg in seqno
 * order. The tests cover marking read, deleting chosen rows, marking all read, the alarm's
 * snapshot and clip screens, an expired message, filtering out other cameras and system messages,
 * the system tab, and a tick that survives leaving the screen.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.zendevo.xiaodufosbaby.task.MessageWarningAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	private Application app;

	@Before
	public void setUp() {
		TestSupport.reset();
		app = RuntimeEnvironment.getApplication();
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		new GetDeviceListRunnable(null).run();
		// The first entry of the freshly fetched list is the one registered camera.
		AppSession.currentCamera = (CameraInfo2) AppSession.cameraList.get(0);
	}

	/** a pass-through message as the push SDK stand-in hands it to the app's receiver */
	private void push(String uid, int type, String text, long timestamp) {
		// The JSON carries type, title, description, uid and a timestamp in seconds written as a
		// string; idling lets the receiver's posted work finish.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra("message", "{\"msg_type\":" + type + ",\"title\":\"Alarm\",\"description\":\"" + text
						+ "\",\"uid\":\"" + uid + "\",\"timestamp\":\"" + timestamp + "\"}"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the camera's message list, opened as My cameras opens it (task/CameraAdapter, rl_msg) */
	private MessageActivity open() {
		return Robolectric.buildActivity(MessageActivity.class,
				new Intent(app, MessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
	}

	/** a tap on a message row (its child_layout, which carries the row's click) */
	private static void tap(MessageActivity list, int id) {
		// The number in the tag is the message's seqno, 1 for the first push, as the read and
		// delete checks below show.
		list.alarmList.findViewWithTag("WarningViewTag_" + id).findViewById(R.id.child_layout).performClick();
	}

	private String rows(String column) {
		StringBuilder all = new StringBuilder();
		// Values are joined with spaces in seqno order, so three rows read like "1 0 0".
		Cursor c = new DatabaseHelper(app).query("select " + column + " from tab_pushmsg order by seqno", null);
		while (c.moveToNext()) {
			all.append(c.getString(0)).append(' ');
		}
		c.close();
		return all.toString().trim();
	}

	@Test
	public void readAndDelete() {
		push(TestSupport.CAM1, 2, "Crying", 1700000000L);
		push(TestSupport.CAM1, 3, "Too warm", 1700000100L);
		push(TestSupport.CAM1, 2, "Crying again", 1700000200L);
		MessageActivity list = open();

		// a tap on a message marks it read
		tap(list, 1);
		// Only the first message's read column turns 1, and its unread marker is hidden.
		assertEquals("1 0 0", rows("read"));
		assertEquals(View.GONE, list.alarmList.findViewWithTag("WarningAlreadyRead_1").getVisibility());

		// choose, tick one message, delete, confirm
		list.findViewById(R.id.navigate_right_chosetext).performClick();
		tap(list, 2);
		list.findViewById(R.id.btn_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.delete_ok).performClick();
		// Ticking row 2 and confirming removes only seqno 2, which leaves two children in the
		// single group and the footer hidden.
		assertEquals("1 3", rows("seqno"));
		assertEquals(2, list.adapter.getChildrenCount(0));
		assertEquals(View.GONE, list.footer.getVisibility());

		// mark all read
		list.findViewById(R.id.btn_msgallread).performClick();
		// Idles so that the mark-all-read update has run before the database is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1 1", rows("read"));
		assertEquals(View.GONE, list.alarmList.findViewWithTag("WarningAlreadyRead_3").getVisibility());
	}

	@Test
	public void snapshotShowsAlarmPictureAndPlaysClip() throws Exception {
		// An alarm five minutes ago, in seconds, so it is recent, unlike the 30-day-old one of the
		// expiry test.
		final long alarm = System.currentTimeMillis() / 1000 - 300;
		// the screen asks for the alarm's day as dated in UTC+8, so the recording spans a day each side
		CloudServer.addRecording(TestSupport.CAM1, (int) alarm - 86400, (int) alarm + 86400, 1);
		push(TestSupport.CAM1, 1, "Movement", alarm);
		final MessageActivity list = open();
		final ImageView rowPicture = (ImageView) list.alarmList.findViewWithTag("WarningPicTag_1");
		// The row's picture loads asynchronously, so the test waits for a drawable before tapping.
		TestSupport.waitFor(() -> rowPicture.getDrawable() != null);

		tap(list, 1);
		final SnapMessageActivity snap = TestSupport.next(list, SnapMessageActivity.class);
		final ImageView picture = (ImageView) snap.findViewById(R.id.imgv_message_snap);
		TestSupport.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);

		snap.findViewById(R.id.imgv_cameraplay).performClick();
		final MsgVideoPlay player = TestSupport.next(snap, MsgVideoPlay.class);
		TestSupport.waitFor(() -> player.playerStatus == LivePlayerControl.PLAYER_STATUS.PLAYER_PREPARED);
		// The clip's range arrives in the intent and matches both ends of the recording, one day
		// on either side of the alarm.
		assertEquals((int) alarm - 86400, player.getIntent().getIntExtra("startTime", 0));
		assertEquals((int) alarm + 86400, player.getIntent().getIntExtra("endTime", 0));
	}

	@Test
	public void snapshotOfExpiredMessageSaysSo() throws Exception {
		Intent intent = new Intent(app, SnapMessageActivity.class);
		intent.putExtra("msgunique", TestSupport.CAM1);
		// A timestamp 30 days old: the screen shows the video failure toast and, along with it,
		// the expiry toast.
		intent.putExtra("msgtimestamp", System.currentTimeMillis() / 1000 - 30 * 86400L);
		Robolectric.buildActivity(SnapMessageActivity.class, intent).setup();
		TestSupport.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.get_video_fail)));
		assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_expire)));
	}

	@Test
	public void emptyListShowsItsNotice() {
		// a system message and another camera's alarm are not this camera's alarms
		push(TestSupport.CAM1, 0, "Signed in elsewhere", 1700000000L);
		push(TestSupport.CAM2, 1, "Movement", 1700000000L);
		MessageActivity list = open();

		// With no alarm of its own, the camera's list is hidden and the empty notice shows.
		assertEquals(View.VISIBLE, list.emptyText.getVisibility());
		assertEquals(app.getString(R.string.photo_warning_msg_empty), list.emptyText.getText().toString());
		assertEquals(View.GONE, list.alarmList.getVisibility());
	}

	@Test
	public void systemTabListsTheSystemMessagesOnly() {
		push("", 0, "Signed in elsewhere", 1700000000L);
		push(TestSupport.CAM1, 1, "Movement", 1700000100L);
		push("", 0, "New version", 1700000200L);
		MessageActivity list = open();
		// The alarm tab lists only the one camera alarm; the two system messages with an empty uid
		// are left out.
		assertEquals(1, list.adapter.getChildrenCount(0));

		list.findViewById(R.id.btn_msgsystem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.alarmList.getVisibility());
		assertEquals(2, list.adapter.getChildrenCount(0));
		// The system tab lists the newest message first.
		assertEquals("New version", ((AlarmMessage) list.adapter.getChild(0, 0)).getContent());
		assertEquals("Signed in elsewhere", ((AlarmMessage) list.adapter.getChild(0, 1)).getContent());

		// choose all ticks the system messages, as on the alarm tab
		list.findViewById(R.id.navigate_right_chosetext).performClick();
		list.findViewById(R.id.navigate_chooseall).performClick();
		// checkedItems is static on the adapter, and its size counts both ticked system messages.
		assertEquals(2, MessageWarningAdapter.checkedItems.size());
		assertTrue(((AlarmMessage) list.adapter.getChild(0, 1)).checked);
	}

	@Test
	public void tickedAlarmStaysTickedWhenTheScreenComesBack() {
		push(TestSupport.CAM1, 2, "Crying", 1700000000L);
		push(TestSupport.CAM1, 3, "Too warm", 1700000100L);
		push(TestSupport.CAM1, 2, "Crying again", 1700000200L);
		ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class,
				new Intent(app, MessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
		MessageActivity list = screen.get();
		// the choose mode is a static flag, which an earlier test may have left on
		MessageActivity.editMode = false;
		list.findViewById(R.id.navigate_right_chosetext).performClick();
		tap(list, 2);

		// the screen is left (another app, the lock) and returned to
		screen.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The checkbox is looked up again by tag after the resume, so a rebuilt row must also show
		// the tick.
		assertTrue(((CheckBox) list.alarmList.findViewWithTag("WarningCheckBoxTag_2")).isChecked());
		list.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();
		// Deleting after the return removes seqno 2, the row that was ticked before the screen was
		// left.
		assertEquals("1 3", rows("seqno"));
	}
}
