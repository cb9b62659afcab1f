/*
 * Posts raw Messages to the soft-AP Wi-Fi screen's connector handler and checks that each one
 * reaches the right override, which shows a dialog. In each Message, what carries the result (-1
 * for the failure, 0 for the success) and arg1 carries the SDK command code. After each post the
 * main looper is run, and the latest dialog is checked to be showing with the expected text.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SDK results posted to the SdkMessageHandler reach the app's own MessageHandler overrides. */
@RunWith(RobolectricTestRunner.class)
public class SdkResultRoutingTest {

	@Test
	public void successAndFailureReachTheirOverrides() {
		IPCAdd_SoftAP_WiFi activity = Robolectric.buildActivity(IPCAdd_SoftAP_WiFi.class).setup().get();

		// SetWifi (10167) failed: onSetWifiFailed shows the reminder
		Message.obtain(activity.connector, -1, 10167, 0).sendToTarget();
		// The handler runs on the main looper, so idling it runs the override before the dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertTrue(reminder.isShowing());
		assertEquals("摄像机的Wi-Fi设置失败，请重试。", ((TextView) reminder.findViewById(R.id.tv_dialog_note)).getText().toString());

		// ChangeNetMode (10192) succeeded: onChangeNetModeSuccess switches the phone's Wi-Fi back
		Message.obtain(activity.connector, 0, 10192, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is now the waiting dialog from the second message, not the earlier
		// reminder.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		assertEquals("正在切换手机Wi-Fi...", ((TextView) waiting.findViewById(R.id.tv_conn)).getText().toString());
	}
}
