/*
 * Robolectric tests of the app's push receiver. setUp resets shared state, clears the receiver's
 * static notification objects and adds a signed-in user with one named camera. One test sends a
 * pass-through message and follows it into the database, the notification and the message list,
 * where a second message joins it; the other sends a tag-deletion result and checks where the
 * pending tag goes.
 */
package com.baidu.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.zendevo.xiaodufosbaby.view.MainActivity;
import com.zendevo.xiaodufosbaby.view.subview.MessageActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduPushMessageReceiverTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		app = RuntimeEnvironment.getApplication();
		// the receiver keeps its notification manager in statics; this test's application has a new one
		for (String name : new String[] {"nm", "pi_toMain", "notificationBuilder"}) {
			// The names must match the receiver's fields exactly, or getDeclaredField throws and
			// setUp fails.
			Field field = BaiduPushMessageReceiver.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		// Runs on the test thread, so the camera list holds the registered camera before any push
		// is sent.
		new GetDeviceListRunnable(null).run();
	}

	/** a pass-through message as the push SDK stand-in hands it to the app's receiver */
	private static void push(Context context, String message) {
		// setPackage limits the broadcast to this app's receivers.
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(context.getPackageName())
				.putExtra("message", message));
		// Idling the main looper delivers the broadcast and runs the work it posts before push
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushIsStoredNotifiedAndListedUnderItsDate() throws Exception {
		push(app, "{\"msg_type\":2,\"title\":\"Noise\",\"description\":\"Crying heard\",\"mac\":\"00:11:22:33:44:55\","
				+ "\"uid\":\"" + TestSupport.CAM1 + "\",\"timestamp\":\"1700000000\"}");

		Cursor c = new DatabaseHelper(app).query("select type, title, content, deviceid, msgtimestamp, read from tab_pushmsg", null);
		c.moveToFirst();
		assertEquals(1, c.getCount());
		// The six columns are joined with spaces so one assertion checks the whole row; read is 0
		// for a new message.
		assertEquals("2 Noise Crying heard " + TestSupport.CAM1 + " 1700000000 0", c.getInt(0) + " " + c.getString(1) + " "
				+ c.getString(2) + " " + c.getString(3) + " " + c.getLong(4) + " " + c.getInt(5));
		c.close();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		assertEquals("Noise", shadowOf(notification).getContentTitle());
		// The text is the camera name registered in setUp, a colon and the description.
		assertEquals("Nursery:Crying heard", shadowOf(notification).getContentText());

		// the notification opens the home screen; My cameras opens the camera's messages
		Intent toMain = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		// Waits until the view exists before clicking it.
		TestSupport.waitFor(() -> main.findViewById(R.id.rl_msg) != null);
		main.findViewById(R.id.rl_msg).performClick();
		MessageActivity list = TestSupport.next(main, MessageActivity.class);
		// a second push while the list is open comes in through the list's own receiver
		push(app, "{\"msg_type\":1,\"title\":\"Motion\",\"description\":\"Movement\",\"uid\":\"" + TestSupport.CAM1
				+ "\",\"timestamp\":\"1700000100\"}");
		// Idles again so the open list handles the second message before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		ExpandableListView rows = (ExpandableListView) list.findViewById(R.id.lv_msg);
		assertEquals(View.GONE, list.findViewById(R.id.tv_msg).getVisibility());
		// Both messages sit in one date group, with two children in it.
		assertEquals(1, rows.getExpandableListAdapter().getGroupCount());
		assertEquals(2, rows.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(app.getString(R.string.today),
				((TextView) rows.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
		// The view is found by its tag; its content must match the first push's description.
		TextView content = (TextView) rows.findViewWithTag("WarningViewTag_1").findViewById(R.id.tv_msgWcontent);
		assertEquals("Crying heard", content.getText().toString());
		assertEquals(View.VISIBLE, rows.findViewWithTag("WarningAlreadyRead_1").getVisibility());
	}

	@Test
	public void delTagsResultWithNoSuccessListKeepsThePendingTag() {
		// Only CAM1 is pending, so any row in the table below can only come from it.
		AppState.pendingDelTags.clear();
		AppState.pendingDelTags.add(TestSupport.CAM1);
		// The result carries an empty fail_tags list and no success list.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
				.putExtra("method", "method_del_tags").putStringArrayListExtra("fail_tags", new ArrayList<String>()));
		shadowOf(Looper.getMainLooper()).idle();

		Cursor c = new DatabaseHelper(app).query("select deviceid from tab_delete_tag_fail", null);
		// The pending tag is recorded as a failed deletion in tab_delete_tag_fail.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(TestSupport.CAM1, c.getString(0));
		c.close();
		// The tag is also removed from the pending list.
		assertEquals(0, AppState.pendingDelTags.size());
	}
}
