/*
 * Tests the alert settings screens against one registered camera: the master switch, per-alert
 * enable and sensitivity, the temperature range, weekly and per-day time plans, and failed saves.
 * Each test opens screens the way a user would and acts on them. It then waits until the camera,
 * read back with its own get commands, holds the new value, and often reopens a screen to see the
 * value loaded again. setUp registers CAM1, makes it the current camera and replaces the shared
 * AppState.alertPlanData, which the screens fill and read. A day's plan is a bit mask of half
 * hours: bit n is the half hour that starts n*30 minutes into the day.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.fos.sdk.FosCamera;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.TestSupport;
import com.zendevo.xiaodufosbaby.alertconfig.AlertPlanData;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the alert settings of a camera, from the camera settings screen to the camera and back. */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingsTest {
	/**
	 * Get commands in the order motion, sound, temperature, humidity; tests index into this array,
	 * so GETS[0] is motion and GETS[2] is temperature.
	 */
	private static final String[] GETS = {"getMotionDetectConfig", "getAudioAlarmConfig", "getTemperatureAlarmConfig",
			"getHumidityAlarmConfig"};

	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.signIn("alice");
		TestSupport.register(TestSupport.CAM1, "Nursery");
		// the camera as the cloud device list gives it to the camera settings screen
		AppSession.currentCamera = new CameraInfo2(TestSupport.CAM1, "", "Nursery", -1, 0, 1, "", 0);
		// Replaced so settings loaded in an earlier test do not leak into this one.
		AppState.alertPlanData = new AlertPlanData();
		// Reset so the confirmation asked for when alerts are turned off is shown again.
		AppState.notShowAlertOffDialog = false;
	}

	/** a value the camera keeps, read with its own get command */
	private static String cam(String get, String tag) {
		// Sends the get command to CAM1 and returns the reply as XML text.
		String xml = FosCamera.find(TestSupport.CAM1).cgi("cmd=" + get);
		// Takes the text between the first <tag> and </tag>; tag.length()+2 skips the name and
		// both angle brackets, e.g. isEnable (8 letters) starts its value 10 characters after the
		// '<'. A missing tag makes indexOf give -1, and substring then throws.
		return xml.substring(xml.indexOf("<" + tag + ">") + tag.length() + 2, xml.indexOf("</" + tag + ">"));
	}

	/** the alert screen as the camera settings screen opens it, once the four settings are loaded */
	private static AlertAllSetActivity openAlerts() throws Exception {
		// A new object on each open, so the wait below cannot be satisfied by the object an
		// earlier open filled.
		AppState.alertPlanData = new AlertPlanData();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertAllSetActivity.class);
		final AlertAllSetActivity activity = Robolectric.buildActivity(AlertAllSetActivity.class, intent).setup().get();
		// Returns only once motion, sound, temperature and humidity are all set in the shared plan
		// data.
		TestSupport.waitFor(() -> AppState.alertPlanData.motion != null && AppState.alertPlanData.sound != null
				&& AppState.alertPlanData.temperature != null && AppState.alertPlanData.humidity != null);
		return activity;
	}

	/**
	 * The master switch changes all four kinds, so this waits until every kind holds the value;
	 * the check fails at the first kind that differs.
	 */
	private static void waitForCamera(final String tag, final String value) throws Exception {
		TestSupport.waitFor(() -> {
			for (String get : GETS) {
				if (!cam(get, tag).equals(value)) {
					return false;
				}
			}
			return true;
		});
	}

	/** the screen of one alert (motion, sound, temperature or humidity row of the alert screen) */
	private static MixAlertSetActivity openAlert(int row) throws Exception {
		// A new alert list is opened first, so the row's screen works from freshly loaded
		// settings.
		AlertAllSetActivity alerts = openAlerts();
		alerts.findViewById(row).performClick();
		return TestSupport.next(alerts, MixAlertSetActivity.class);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the plan text the week list of an alert screen shows for a day (0 = Monday) */
	private static String dayPlan(MixAlertSetActivity alert, int day) throws Exception {
		final ListView week = (ListView) alert.findViewById(R.id.lv_alert_set_day);
		// Rows only exist once the adapter has bound them, so this waits for the day's row; 6 is
		// Sunday.
		TestSupport.waitFor(() -> week.getChildCount() > day);
		return ((TextView) week.getChildAt(day).findViewById(R.id.tv_ada_alert_plan)).getText().toString();
	}

	private static void waitForToast(final int resId) throws Exception {
		final String text = RuntimeEnvironment.getApplication().getString(resId);
		// Only the newest toast counts, so tests call ShadowToast.reset where the expected text
		// would already be the newest.
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** motion plans of the week, Monday first, as the camera keeps them */
	private static void cameraMotionPlans(String... plans) {
		// Sends one set command with schedule0 to schedule6, so exactly seven plans are needed;
		// fewer throw ArrayIndexOutOfBoundsException. Each test gets a known week before any
		// screen loads.
		String query = "cmd=setMotionDetectConfig";
		for (int i = 0; i < 7; i++) {
			query += "&schedule" + i + "=" + plans[i];
		}
		FosCamera.find(TestSupport.CAM1).cgi(query);
	}

	@Test
	public void masterSwitchTurnsEveryAlertOnAndOff() throws Exception {
		AlertAllSetActivity alerts = openAlerts();
		ToggleButton master = (ToggleButton) alerts.findViewById(R.id.tb_all_alert_switch);
		// No alert is on at the start, so the master switch shows off.
		assertFalse(master.isChecked());

		master.performClick();
		// One click turns all four alerts on at the camera.
		waitForCamera("isEnable", "1");
		// A freshly opened screen reads the switch back as on.
		assertTrue(((ToggleButton) openAlerts().findViewById(R.id.tb_all_alert_switch)).isChecked());

		alerts = openAlerts();
		master = (ToggleButton) alerts.findViewById(R.id.tb_all_alert_switch);
		master.performClick();
		// turning alerts off asks first; the reminder can be turned off for good
		ShadowDialog.getLatestDialog().findViewById(R.id.cb_remind).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit_ok).performClick();
		// Ticking the box stores the choice in shared preferences under not_show_alert_off_dialog.
		assertTrue(TestSupport.prefs().getBoolean("not_show_alert_off_dialog", false));
		// After OK, all four alerts go to isEnable 0 at the camera.
		waitForCamera("isEnable", "0");
		assertFalse(((ToggleButton) openAlerts().findViewById(R.id.tb_all_alert_switch)).isChecked());
	}

	@Test
	public void motionOnWithASensitivity() throws Exception {
		MixAlertSetActivity motion = openAlert(R.id.tv_all_motion_alert);
		ToggleButton enable = (ToggleButton) motion.findViewById(R.id.tb_alert_set_switch);
		assertFalse(enable.isChecked());
		// Motion starts off, and its sensitivity is shown as Medium.
		assertEquals("Medium", text(motion, R.id.tv_alert_set_sensitivity_level));

		enable.performClick();
		// The switch saves at once; no save button is pressed.
		TestSupport.waitFor(() -> cam(GETS[0], "isEnable").equals("1"));
		motion.findViewById(R.id.rl_alert_set_sensitivity).performClick();
		AlertSensitivityActivity levels = TestSupport.next(motion, AlertSensitivityActivity.class);
		// The levels screen marks the current level, Medium, before any click.
		assertEquals(View.VISIBLE, levels.findViewById(R.id.iv_sensitivity_middle_check).getVisibility());
		levels.findViewById(R.id.rl_sensitivity_high).performClick();
		// High is stored on the camera as sensitivity 2; Medium is 1, as the failed save test
		// shows.
		TestSupport.waitFor(() -> cam(GETS[0], "sensitivity").equals("2"));
		waitForToast(R.string.set_succ);

		motion = openAlert(R.id.tv_all_motion_alert);
		assertTrue(((ToggleButton) motion.findViewById(R.id.tb_alert_set_switch)).isChecked());
		assertEquals("High", text(motion, R.id.tv_alert_set_sensitivity_level));
		// Changing motion leaves the sound alert off.
		assertEquals("0", cam(GETS[1], "isEnable"));
	}

	@Test
	public void temperatureRangeSaved() throws Exception {
		MixAlertSetActivity temperature = openAlert(R.id.tv_all_temprature_alert);
		// The default range is shown as 15℃-30℃, and the range screen starts from those bounds.
		assertEquals("15℃-30℃", text(temperature, R.id.tv_alert_set_sensitivity_level));
		temperature.findViewById(R.id.rl_alert_set_sensitivity).performClick();
		TemperatureValueSetActivity range = TestSupport.next(temperature, TemperatureValueSetActivity.class);
		EditText from = (EditText) range.findViewById(R.id.et_from_temperature);
		EditText to = (EditText) range.findViewById(R.id.et_to_temperature);
		assertEquals("15", from.getText().toString());
		assertEquals("30", to.getText().toString());

		// a range under 5 degrees is refused and nothing is sent
		from.setText("22");
		to.setText("25");
		range.findViewById(R.id.navigate_right).performClick();
		// 22 to 25 spans only 3 degrees, so the minimum range toast shows.
		waitForToast(R.string.minimum_temperature_range);
		from.setText("18");
		to.setText("26");
		range.findViewById(R.id.navigate_right).performClick();
		// 18 to 26 spans 8 degrees and is sent as lowerLimit and topLimit.
		TestSupport.waitFor(() -> cam(GETS[2], "lowerLimit").equals("18") && cam(GETS[2], "topLimit").equals("26"));
		waitForToast(R.string.set_succ);

		temperature = openAlert(R.id.tv_all_temprature_alert);
		assertEquals("18℃-26℃", text(temperature, R.id.tv_alert_set_sensitivity_level));

		// the camera refuses a save while a field is cleared: the range that was sent stays
		temperature.findViewById(R.id.rl_alert_set_sensitivity).performClick();
		range = TestSupport.next(temperature, TemperatureValueSetActivity.class);
		from = (EditText) range.findViewById(R.id.et_from_temperature);
		// Taking the camera offline makes the next save fail.
		FosCamera.find(TestSupport.CAM1).online = false;
		from.setText("10");
		range.findViewById(R.id.navigate_right).performClick();
		// Cleared after the click, before the failure toast is waited for.
		from.setText("");
		waitForToast(R.string.set_fail);
		// The cached data keeps 10, the lower limit the failed save carried, not 18 and not the
		// cleared field.
		assertEquals(10, AppState.alertPlanData.temperature.lowerLimit);
	}

	@Test
	public void weeklyPlanAppliedToChosenDays() throws Exception {
		// Starts from an empty week so only the days picked below get the plan.
		cameraMotionPlans("0", "0", "0", "0", "0", "0", "0");
		MixAlertSetActivity motion = openAlert(R.id.tv_all_motion_alert);
		motion.findViewById(R.id.ll_add_alert_set_plan).performClick();
		AlertCycleActivity cycle = TestSupport.next(motion, AlertCycleActivity.class);
		TimePicker start = (TimePicker) cycle.findViewById(R.id.tp_start_time);
		TimePicker end = (TimePicker) cycle.findViewById(R.id.tp_end_time);
		start.setCurrentHour(8);
		end.setCurrentHour(9);
		final ListView days = (ListView) cycle.findViewById(R.id.lv_cycle_weekday);
		TestSupport.waitFor(() -> days.getChildCount() > 2);
		// Rows 0 and 2 are Monday and Wednesday; Tuesday stays unpicked.
		days.getChildAt(0).findViewById(R.id.rl_ada_cycle).performClick();
		days.getChildAt(2).findViewById(R.id.rl_ada_cycle).performClick();
		cycle.findViewById(R.id.navigate_right).performClick();

		// 08:00-09:30 is the half hours 16, 17 and 18 of the day
		final String plan = "" + (7L << 16);
		TestSupport.waitFor(() -> cam(GETS[0], "schedule0").equals(plan) && cam(GETS[0], "schedule2").equals(plan));
		waitForToast(R.string.set_succ);
		// Tuesday, not picked, stays at 0.
		assertEquals("0", cam(GETS[0], "schedule1"));

		motion = openAlert(R.id.tv_all_motion_alert);
		assertEquals("08:00-09:30", dayPlan(motion, 0));
		// A day with no plan shows empty text.
		assertEquals("", dayPlan(motion, 1));
		assertEquals("08:00-09:30", dayPlan(motion, 2));
	}

	@Test
	public void daysPlanEdited() throws Exception {
		// Only Wednesday holds 08:00-09:30 before the screen opens.
		cameraMotionPlans("0", "0", "" + (7L << 16), "0", "0", "0", "0");
		MixAlertSetActivity motion = openAlert(R.id.tv_all_motion_alert);
		assertEquals("08:00-09:30", dayPlan(motion, 2));
		((ListView) motion.findViewById(R.id.lv_alert_set_day)).getChildAt(2).findViewById(R.id.rl_ada_alert).performClick();
		AlertPlanDayActivity wednesday = TestSupport.next(motion, AlertPlanDayActivity.class);
		// Row 2 opens the day titled Wednesday, which confirms the Monday-first index.
		assertEquals("Wednesday", text(wednesday, R.id.navigate_title));
		final ListView plans = (ListView) wednesday.findViewById(R.id.lv_day_alert_plan);
		// One range shows as one row in the day list.
		TestSupport.waitFor(() -> plans.getChildCount() == 1);

		plans.getChildAt(0).findViewById(R.id.rl_ada_alert).performClick();
		// Tapping the row opens the editor on that range; the end picker shows hour 9, from 09:30.
		assertEquals(9, (int) wednesday.endTimePicker.getCurrentHour());
		wednesday.endTimePicker.setCurrentHour(11);
		wednesday.endTimePicker.setCurrentMinute(0);
		wednesday.popupView.findViewById(R.id.btn_plan_day_ok).performClick();

		// 08:00-11:00 is the half hours 16 to 21
		TestSupport.waitFor(() -> cam(GETS[0], "schedule2").equals("" + (63L << 16)));
		waitForToast(R.string.set_succ);
		// The day list updates in place, and a newly opened alert screen loads the same range from
		// the camera.
		assertEquals("08:00-11:00",
				((TextView) plans.getChildAt(0).findViewById(R.id.tv_ada_alert_plan)).getText().toString());
		assertEquals("08:00-11:00", dayPlan(openAlert(R.id.tv_all_motion_alert), 2));
	}

	@Test
	public void dayPlanRowDeletedWhereAnEarlierRowStartsAtItsEnd() throws Exception {
		// Monday 10:00-11:00, then 08:00-10:00 added after it
		cameraMotionPlans("" + (3L << 20), "0", "0", "0", "0", "0", "0");
		MixAlertSetActivity motion = openAlert(R.id.tv_all_motion_alert);
		((ListView) motion.findViewById(R.id.lv_alert_set_day)).getChildAt(0).findViewById(R.id.rl_ada_alert).performClick();
		AlertPlanDayActivity monday = TestSupport.next(motion, AlertPlanDayActivity.class);
		// The new range ends at 10:00, exactly where Monday's range begins, so the two touch
		// without overlapping.
		monday.findViewById(R.id.ll_alert_set_day_plan).performClick();
		monday.startTimePicker.setCurrentHour(8);
		monday.endTimePicker.setCurrentHour(10);
		monday.endTimePicker.setCurrentMinute(0);
		monday.popupView.findViewById(R.id.btn_plan_day_ok).performClick();
		waitForToast(R.string.set_succ);
		final ListView plans = (ListView) monday.findViewById(R.id.lv_day_alert_plan);
		// The added 08:00-10:00 is row 1, after the original, so deleting that row has to leave
		// 10:00-11:00.
		TestSupport.waitFor(() -> plans.getChildCount() == 2);

		// a long press starts choosing; the second row is ticked and deleted
		plans.getChildAt(1).findViewById(R.id.rl_ada_alert).performLongClick();
		plans.getChildAt(1).findViewById(R.id.rl_ada_alert).performClick();
		// The add just left set_succ as the newest toast, which would otherwise let the next wait
		// pass before the delete is saved.
		ShadowToast.reset();
		monday.findViewById(R.id.btn_delete_plan_delete).performClick();
		waitForToast(R.string.set_succ);
		// scheduleList holds a range as its start and end times, so a single range is two entries.
		assertEquals("[10:00, 11:00]", monday.scheduleList.toString());
		// The camera's Monday mask is back to bits 20 and 21 alone.
		assertEquals("" + (3L << 20), cam(GETS[0], "schedule0"));
	}

	@Test
	public void dayScrolledToOpensThatDaysPlan() throws Exception {
		// each day a different half hour: Monday 00:00-00:30, Tuesday 01:00-01:30, ...
		cameraMotionPlans("1", "" + (1L << 2), "" + (1L << 4), "" + (1L << 6), "" + (1L << 8), "" + (1L << 10), "" + (1L << 12));
		MixAlertSetActivity motion = openAlert(R.id.tv_all_motion_alert);
		final ListView week = (ListView) motion.findViewById(R.id.lv_alert_set_day);
		TestSupport.waitFor(() -> week.getChildCount() > 0);
		// the week is taller than the screen: scrolling down to Sunday binds rows again
		week.setSelection(6);
		// Idling the main looper lets the list lay out and bind the rows scrolled into view.
		shadowOf(Looper.getMainLooper()).idle();

		// Found by the row's tag, rl_ada_alert_ plus the day, because getChildAt counts from the
		// first visible row and that changes once the list scrolls.
		week.findViewWithTag("rl_ada_alert_6").performClick();
		AlertPlanDayActivity sunday = TestSupport.next(motion, AlertPlanDayActivity.class);
		assertEquals("Sunday", text(sunday, R.id.navigate_title));
		assertEquals("[06:00, 06:30]", sunday.scheduleList.toString());
	}

	@Test
	public void invalidTimeRangeRefused() throws Exception {
		// Monday holds 08:00-09:30, bits 16 to 18.
		final String monday = "" + (7L << 16);
		cameraMotionPlans(monday, "0", "0", "0", "0", "0", "0");
		MixAlertSetActivity motion = openAlert(R.id.tv_all_motion_alert);

		// the weekly plan: no day chosen, then an end before its start
		motion.findViewById(R.id.ll_add_alert_set_plan).performClick();
		AlertCycleActivity cycle = TestSupport.next(motion, AlertCycleActivity.class);
		cycle.findViewById(R.id.navigate_right).performClick();
		// Saving with no day ticked is refused with the no-day toast.
		waitForToast(R.string.no_select_week);
		((TimePicker) cycle.findViewById(R.id.tp_start_time)).setCurrentHour(10);
		((TimePicker) cycle.findViewById(R.id.tp_end_time)).setCurrentHour(9);
		final ListView days = (ListView) cycle.findViewById(R.id.lv_cycle_weekday);
		TestSupport.waitFor(() -> days.getChildCount() > 0);
		days.getChildAt(0).findViewById(R.id.rl_ada_cycle).performClick();
		cycle.findViewById(R.id.navigate_right).performClick();
		// A start of 10 with an end of 9 is refused as an illegal time.
		waitForToast(R.string.time_is_illegal);

		// a day's plan: a new range ending before it starts is not added; the day's plan is sent again unchanged
		((ListView) motion.findViewById(R.id.lv_alert_set_day)).getChildAt(0).findViewById(R.id.rl_ada_alert).performClick();
		AlertPlanDayActivity day = TestSupport.next(motion, AlertPlanDayActivity.class);
		day.findViewById(R.id.ll_alert_set_day_plan).performClick();
		day.startTimePicker.setCurrentHour(12);
		day.endTimePicker.setCurrentHour(10);
		// 12 to 10 ends before it starts.
		day.popupView.findViewById(R.id.btn_plan_day_ok).performClick();
		// The illegal-time toast is checked at once; the success toast of the resend comes after
		// it.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.time_is_illegal),
				ShadowToast.getTextOfLatestToast());
		waitForToast(R.string.set_succ);
		// Two entries are Monday's one range as start and end, so nothing was added, and the
		// camera's masks stay as they were.
		assertEquals(2, day.scheduleList.size());
		assertEquals(monday, cam(GETS[0], "schedule0"));
		assertEquals("0", cam(GETS[0], "schedule1"));
	}

	@Test
	public void failedSaveRestoresThePreviousSetting() throws Exception {
		// Sound starts at Medium, sensitivity 1.
		MixAlertSetActivity sound = openAlert(R.id.tv_all_sound_alert);
		sound.findViewById(R.id.rl_alert_set_sensitivity).performClick();
		AlertSensitivityActivity levels = TestSupport.next(sound, AlertSensitivityActivity.class);
		// Taken offline after the screens have loaded, so loading succeeded and the saves below
		// fail.
		FosCamera.find(TestSupport.CAM1).online = false;

		levels.findViewById(R.id.rl_sensitivity_high).performClick();
		waitForToast(R.string.set_fail);
		// The tick stays on Medium and the cached sensitivity stays 1, as before the click.
		assertEquals(View.VISIBLE, levels.findViewById(R.id.iv_sensitivity_middle_check).getVisibility());
		assertEquals(View.INVISIBLE, levels.findViewById(R.id.iv_sensitivity_high_check).getVisibility());
		assertEquals(1, AppState.alertPlanData.sound.sensitivity);

		// Reset so the first set_fail cannot satisfy the second wait.
		ShadowToast.reset();
		ToggleButton enable = (ToggleButton) sound.findViewById(R.id.tb_alert_set_switch);
		enable.performClick();
		waitForToast(R.string.set_fail);
		// The switch is turned back off, and isEnable stays 0 in the cache.
		assertFalse(enable.isChecked());
		assertEquals(0, AppState.alertPlanData.sound.isEnable);
	}
}
