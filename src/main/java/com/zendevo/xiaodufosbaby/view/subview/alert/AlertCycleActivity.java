/*
 * Lets the user pick a half-hour time range and a set of weekdays, and adds that range to the
 * weekly schedule of one alert type chosen by the alertType extra. Each day's schedule is a 48-bit
 * mask with one bit per half hour, stored in the config as a decimal long string. The code turns
 * it into a 48-character binary string, ORs in the new range and turns it back into a number.
 * Saving first refetches the current type's config through loadAlertConfig. buildWeekdaySchedule
 * then merges the range into AppState.alertPlanData per selected day and submits a changed copy.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.HumidityAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.MotionAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.SoundAlertConfig;
import com.zendevo.xiaodufosbaby.alertconfig.TemperatureAlertConfig;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.GetMotionAlertTask;
import com.zendevo.xiaodufosbaby.task.HumidityAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetHumidityAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetMotionDetectRunnable;
import com.zendevo.xiaodufosbaby.task.SetSoundAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetTemperatureAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SoundAlertConfigTask;
import com.zendevo.xiaodufosbaby.task.TemperatureAlertConfigTask;
import com.zendevo.xiaodufosbaby.util.Toaster;

public class AlertCycleActivity extends BaseActivity implements View.OnClickListener, TimePicker.OnTimeChangedListener {

	private TimePicker startTimePicker,endTimePicker;
	private RelativeLayout rightRl;
	private ListView weekdayLv;
	private CyclePlanAdapter weekdayAdapter;
	/**
	 * Holds seven day entries, index 0 to 6 matching schedule0 to schedule6. They are first filled
	 * with the new range as 48-character bit strings, then replaced with decimal strings by the
	 * apply methods.
	 */
	private String[] weekdayTimes = new String[7];
	/**
	 * These hold the config copies that the save methods last changed and submitted.
	 */
	MotionAlertConfig motionConfig ;
	SoundAlertConfig soundConfig ;
	TemperatureAlertConfig temConfig ;
	HumidityAlertConfig humConfig ;
	/**
	 * Uses 0 motion, 1 sound, 2 temperature and 3 humidity. It is set from the intent in onCreate
	 * and defaults to 0.
	 */
	private int alertType = 0;
	private Handler handler = new AlertCycleHandler(this);
        
        /**
	 * 进行位运算
	 * @param newBits
	 * @param oldBits
	 * @return
	 */
	private long mergeSchedules(String newBits,String oldBits){
	    // ORs the two strings position by position and returns the result as a long; e.g. new 0011
	    // and old 0101 give 0111, which is 7. oldBits must be at least as long as newBits,
	    // otherwise charAt throws; here both are 48 characters.
	    String result = "";
		for(int index=0;index<newBits.length();index++){
			if(newBits.charAt(index)=='1'||oldBits.charAt(index)=='1'){					
				result += "1";
			}else{
				result += "0";
			}
		}
		return binaryToLong(result);
	}
	
	/**
	 * Parses a decimal schedule string and left-pads its binary form with zeros to 48 digits; e.g.
	 * 5 becomes 45 zeros followed by 101. A value with more than 48 binary digits is returned
	 * unpadded. A string that is not a decimal long makes Long.parseLong throw
	 * NumberFormatException.
	 */
	private String longToBinary(String longParam){
		String binaryStr = Long.toBinaryString(Long.parseLong(longParam));
		int length = binaryStr.length();
		if(binaryStr.length()<48){
			for(int index = 0;index<48-length;index++){
				binaryStr = "0"+binaryStr;
			}
			return binaryStr;
		}else{
			return binaryStr;
		}
	}

	private void initViews(){
		TextView text = (TextView) findViewById(R.id.navigate_title);
		text.setText(R.string.cycle);
		((RelativeLayout) findViewById(R.id.navigate_left)).setOnClickListener(this);
		rightRl = (RelativeLayout) findViewById(R.id.navigate_right);
		rightRl.setVisibility(View.VISIBLE);
		rightRl.setOnClickListener(this);
		((ImageView)findViewById(R.id.imgv_navigate_right)).setImageResource(R.drawable.sel_save_check);

		startTimePicker = (TimePicker) findViewById(R.id.tp_start_time);
		startTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		endTimePicker = (TimePicker) findViewById(R.id.tp_end_time);
		endTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

		startTimePicker.setIs24HourView(true);
		endTimePicker.setIs24HourView(true);
		// Both pickers start on the same hour, so start :00 and end :30 form a 30-minute default
		// range; onTimeChanged keeps minutes at 0 or 30.
		startTimePicker.setCurrentMinute(0);
		endTimePicker.setCurrentMinute(30);
		startTimePicker.setOnTimeChangedListener(this);
		endTimePicker.setOnTimeChangedListener(this);

		weekdayLv = (ListView) findViewById(R.id.lv_cycle_weekday);
		weekdayAdapter = new CyclePlanAdapter(this);
		weekdayLv.setAdapter(weekdayAdapter);
		weekdayAdapter.notifyDataSetChanged();
		// Entries start empty; buildWeekdaySchedule overwrites them before they are used.
		for(int index=0;index<7;index++){
			weekdayTimes[index] = "";
		}
	}
	
	/**
	 * 将二进制数转换为long型
	 * @param inStr
	 * @return
	 */
	private long binaryToLong(String inStr){
		// Reads the string as base 2 with the leftmost character most significant. Each '1' adds 2
		// to the power of its distance from the right end; e.g. 101 gives 4 + 1 = 5. Any character
		// other than '1' counts as 0, and 48 characters reach at most 2^48 − 1, which fits in a
		// long.
		long result = 0;
		for(int index=inStr.length()-1;index>=0;index--){
			long temp = 1;
			if(inStr.charAt(index)=='1'){
				for(int index2=0;index2<inStr.length()-index-1;index2++){
					temp *= 2;
				}
				result += temp;
			}
		}
		return result;
				
	}

	/**
	 * 根据alertType获取对应类型的布防参数
	 */
	private void loadAlertConfig(){
		// Starts fetching the current type's config from the camera; the result comes back through
		// handler. An alertType outside 0 to 3 fetches nothing.
		if(alertType == 0){
			AppState.executorService.execute(new GetMotionAlertTask(AppSession.currentCamera.getUuid(), handler));
		}else if(alertType == 1){
			AppState.executorService.execute(new SoundAlertConfigTask(AppSession.currentCamera.getUuid(), handler));
		}else if(alertType == 2){
			AppState.executorService.execute(new TemperatureAlertConfigTask(AppSession.currentCamera.getUuid(), handler));
		}else if(alertType == 3){
			AppState.executorService.execute(new HumidityAlertRunnable(AppSession.currentCamera.getUuid(), handler));
		}
	}
	
	/**
	 * Converts both picker times to minutes and marks the half-hour slots of [start, end) in a
	 * 48-character string, where index 47 − k stands for slot k. For 08:00 to 09:30, start = 480
	 * and end = 570, so timeLim = 47 − 16 = 31 and endIndex = 47 − 18 = 29, setting indices 29 to
	 * 31. It reads AppState.alertPlanData for the current alertType, so that config must already
	 * be loaded.
	 */
	final void buildWeekdaySchedule() {
		int startHour = startTimePicker.getCurrentHour();
		int startMinute = startTimePicker.getCurrentMinute();
		int start = (startHour * 60) + startMinute;
		int endHour = endTimePicker.getCurrentHour();
		int endMinute = endTimePicker.getCurrentMinute();
		int end = (endHour * 60) + endMinute;
		// An end of 00:00 means the end of the day. So 22:00 to 00:00 becomes 1320 to 1440, giving
		// endIndex 0 and timeLim 3.
		if (end == 0) {
			end = 24 * 60;
		}
		// 48个半小时时段，高位对应一天的开始
		int endIndex = 47 - (end / 30 - 1);
		int timeLim = 47 - (start / 30);
		// Ranges that cross midnight or are empty, such as 22:00 to 06:00 or 08:00 to 08:00, are
		// rejected with a toast and nothing is saved.
		if (start < end) {
			weekdayTimes[0] = "";
			for (int index = 0; index < 48; index++) {
				if (index >= endIndex && index <= timeLim) {
					weekdayTimes[0] += "1";
				} else {
					weekdayTimes[0] += "0";
				}
			}
			// Every day gets the same new range at first; the apply method then decides per day
			// whether it is used.
			for (int index = 1; index < 7; index++) {
				weekdayTimes[index] = weekdayTimes[0];
			}
			if (alertType == 0) {
				applyMotionWeekdays();
				saveMotionConfig();
			} else if (alertType == 1) {
				applySoundWeekdays();
				saveSoundConfig();
			} else if (alertType == 2) {
				applyTemperatureWeekdays();
				saveTemperatureConfig();
			} else if (alertType == 3) {
				applyHumidityWeekdays();
				saveHumidityConfig();
			}
		} else {
			Toaster.showToast(this, R.string.time_is_illegal);
		}
	}
	
	private void saveMotionConfig(){
		// If copy throws CloneNotSupportedException, the trace is printed and nothing is
		// submitted; the other three save methods follow the same pattern.
		try {
			motionConfig = AppState.alertPlanData.motion.copy();
			// At this point weekdayTimes holds decimal strings from applyMotionWeekdays, the same
			// form as the config's schedule fields.
			motionConfig.schedule0 = weekdayTimes[0];
			motionConfig.schedule1 = weekdayTimes[1];
			motionConfig.schedule2 = weekdayTimes[2];
			motionConfig.schedule3 = weekdayTimes[3];
			motionConfig.schedule4 = weekdayTimes[4];
			motionConfig.schedule5 = weekdayTimes[5];
			motionConfig.schedule6 = weekdayTimes[6];
			AppState.executorService.submit(new SetMotionDetectRunnable(AppSession.currentCamera.getUuid(), handler, motionConfig));
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
	private void saveSoundConfig(){
		try {
			soundConfig = AppState.alertPlanData.sound.copy();
			soundConfig.schedule0 = weekdayTimes[0];
			soundConfig.schedule1 = weekdayTimes[1];
			soundConfig.schedule2 = weekdayTimes[2];
			soundConfig.schedule3 = weekdayTimes[3];
			soundConfig.schedule4 = weekdayTimes[4];
			soundConfig.schedule5 = weekdayTimes[5];
			soundConfig.schedule6 = weekdayTimes[6];
			AppState.executorService.submit(new SetSoundAlertRunnable(AppSession.currentCamera.getUuid(), handler, soundConfig));
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
	private void saveTemperatureConfig(){
		try {
			temConfig = AppState.alertPlanData.temperature.copy();
			temConfig.schedule0 = weekdayTimes[0];
			temConfig.schedule1 = weekdayTimes[1];
			temConfig.schedule2 = weekdayTimes[2];
			temConfig.schedule3 = weekdayTimes[3];
			temConfig.schedule4 = weekdayTimes[4];
			temConfig.schedule5 = weekdayTimes[5];
			temConfig.schedule6 = weekdayTimes[6];
			AppState.executorService.submit(new SetTemperatureAlertRunnable(AppSession.currentCamera.getUuid(), handler, temConfig));
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
	private void saveHumidityConfig(){
		try {
			humConfig = AppState.alertPlanData.humidity.copy();
			humConfig.schedule0 = weekdayTimes[0];
			humConfig.schedule1 = weekdayTimes[1];
			humConfig.schedule2 = weekdayTimes[2];
			humConfig.schedule3 = weekdayTimes[3];
			humConfig.schedule4 = weekdayTimes[4];
			humConfig.schedule5 = weekdayTimes[5];
			humConfig.schedule6 = weekdayTimes[6];
			AppState.executorService.submit(new SetHumidityAlertRunnable(AppSession.currentCamera.getUuid(), handler, humConfig));
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 移动侦测布防：选中的日期合并原有周计划，未选中的保留原值
	 */
	private void applyMotionWeekdays(){
		// For a selected day, the new bits are ORed with the stored mask, so existing slots are
		// kept. E.g. stored 7 (indices 45 to 47, 00:00 to 01:30) plus a new range at index 44
		// gives 15. An unselected day keeps its stored string unchanged, so every entry ends up as
		// a decimal string.
		if (CyclePlanAdapter.SELECTED_DAYS[0]) {
			weekdayTimes[0] = mergeSchedules(weekdayTimes[0], longToBinary(AppState.alertPlanData.motion.schedule0)) + "";
		} else {
			weekdayTimes[0] = AppState.alertPlanData.motion.schedule0;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[1]) {
			weekdayTimes[1] = mergeSchedules(weekdayTimes[1], longToBinary(AppState.alertPlanData.motion.schedule1)) + "";
		} else {
			weekdayTimes[1] = AppState.alertPlanData.motion.schedule1;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[2]) {
			weekdayTimes[2] = mergeSchedules(weekdayTimes[2], longToBinary(AppState.alertPlanData.motion.schedule2)) + "";
		} else {
			weekdayTimes[2] = AppState.alertPlanData.motion.schedule2;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[3]) {
			weekdayTimes[3] = mergeSchedules(weekdayTimes[3], longToBinary(AppState.alertPlanData.motion.schedule3)) + "";
		} else {
			weekdayTimes[3] = AppState.alertPlanData.motion.schedule3;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[4]) {
			weekdayTimes[4] = mergeSchedules(weekdayTimes[4], longToBinary(AppState.alertPlanData.motion.schedule4)) + "";
		} else {
			weekdayTimes[4] = AppState.alertPlanData.motion.schedule4;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[5]) {
			weekdayTimes[5] = mergeSchedules(weekdayTimes[5], longToBinary(AppState.alertPlanData.motion.schedule5)) + "";
		} else {
			weekdayTimes[5] = AppState.alertPlanData.motion.schedule5;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[6]) {
			weekdayTimes[6] = mergeSchedules(weekdayTimes[6], longToBinary(AppState.alertPlanData.motion.schedule6)) + "";
		} else {
			weekdayTimes[6] = AppState.alertPlanData.motion.schedule6;
		}
	}
	
	/**
	 * 声音侦测布防：选中的日期合并原有周计划，未选中的保留原值
	 */
	private void applySoundWeekdays(){
		// Same per-day rule as applyMotionWeekdays, reading the sound config.
		if (CyclePlanAdapter.SELECTED_DAYS[0]) {
			weekdayTimes[0] = mergeSchedules(weekdayTimes[0], longToBinary(AppState.alertPlanData.sound.schedule0))+ "";
		} else {
			weekdayTimes[0] = AppState.alertPlanData.sound.schedule0;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[1]) {
			weekdayTimes[1] = mergeSchedules(weekdayTimes[1], longToBinary(AppState.alertPlanData.sound.schedule1))+ "";
		} else {
			weekdayTimes[1] = AppState.alertPlanData.sound.schedule1;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[2]) {
			weekdayTimes[2] = mergeSchedules(weekdayTimes[2], longToBinary(AppState.alertPlanData.sound.schedule2))+ "";
		} else {
			weekdayTimes[2] = AppState.alertPlanData.sound.schedule2;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[3]) {
			weekdayTimes[3] = mergeSchedules(weekdayTimes[3], longToBinary(AppState.alertPlanData.sound.schedule3))+ "";
		} else {
			weekdayTimes[3] = AppState.alertPlanData.sound.schedule3;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[4]) {
			weekdayTimes[4] = mergeSchedules(weekdayTimes[4], longToBinary(AppState.alertPlanData.sound.schedule4))+ "";
		} else {
			weekdayTimes[4] = AppState.alertPlanData.sound.schedule4;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[5]) {
			weekdayTimes[5] = mergeSchedules(weekdayTimes[5], longToBinary(AppState.alertPlanData.sound.schedule5))+ "";
		} else {
			weekdayTimes[5] = AppState.alertPlanData.sound.schedule5;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[6]) {
			weekdayTimes[6] = mergeSchedules(weekdayTimes[6], longToBinary(AppState.alertPlanData.sound.schedule6))+ "";
		} else {
			weekdayTimes[6] = AppState.alertPlanData.sound.schedule6;
		}
	}
	
	/**
	 * 温度侦测布防：选中的日期合并原有周计划，未选中的保留原值
	 */
	private void applyTemperatureWeekdays(){
		// Same per-day rule, reading the temperature config.
		if (CyclePlanAdapter.SELECTED_DAYS[0]) {
			weekdayTimes[0] = mergeSchedules(weekdayTimes[0], longToBinary(AppState.alertPlanData.temperature.schedule0))+ "";
		} else {
			weekdayTimes[0] = AppState.alertPlanData.temperature.schedule0;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[1]) {
			weekdayTimes[1] = mergeSchedules(weekdayTimes[1], longToBinary(AppState.alertPlanData.temperature.schedule1))+ "";
		} else {
			weekdayTimes[1] = AppState.alertPlanData.temperature.schedule1;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[2]) {
			weekdayTimes[2] = mergeSchedules(weekdayTimes[2], longToBinary(AppState.alertPlanData.temperature.schedule2))+ "";
		} else {
			weekdayTimes[2] = AppState.alertPlanData.temperature.schedule2;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[3]) {
			weekdayTimes[3] = mergeSchedules(weekdayTimes[3], longToBinary(AppState.alertPlanData.temperature.schedule3))+ "";
		} else {
			weekdayTimes[3] = AppState.alertPlanData.temperature.schedule3;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[4]) {
			weekdayTimes[4] = mergeSchedules(weekdayTimes[4], longToBinary(AppState.alertPlanData.temperature.schedule4))+ "";
		} else {
			weekdayTimes[4] = AppState.alertPlanData.temperature.schedule4;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[5]) {
			weekdayTimes[5] = mergeSchedules(weekdayTimes[5], longToBinary(AppState.alertPlanData.temperature.schedule5))+ "";
		} else {
			weekdayTimes[5] = AppState.alertPlanData.temperature.schedule5;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[6]) {
			weekdayTimes[6] = mergeSchedules(weekdayTimes[6], longToBinary(AppState.alertPlanData.temperature.schedule6))+ "";
		} else {
			weekdayTimes[6] = AppState.alertPlanData.temperature.schedule6;
		}
	}
	
	/**
	 * 湿度侦测布防：选中的日期合并原有周计划，未选中的保留原值
	 */
	private void applyHumidityWeekdays(){
		// Same per-day rule, reading the humidity config.
		if (CyclePlanAdapter.SELECTED_DAYS[0]) {
			weekdayTimes[0] = mergeSchedules(weekdayTimes[0], longToBinary(AppState.alertPlanData.humidity.schedule0))+ "";
		} else {
			weekdayTimes[0] = AppState.alertPlanData.humidity.schedule0;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[1]) {
			weekdayTimes[1] = mergeSchedules(weekdayTimes[1], longToBinary(AppState.alertPlanData.humidity.schedule1))+ "";
		} else {
			weekdayTimes[1] = AppState.alertPlanData.humidity.schedule1;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[2]) {
			weekdayTimes[2] = mergeSchedules(weekdayTimes[2], longToBinary(AppState.alertPlanData.humidity.schedule2))+ "";
		} else {
			weekdayTimes[2] = AppState.alertPlanData.humidity.schedule2;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[3]) {
			weekdayTimes[3] = mergeSchedules(weekdayTimes[3], longToBinary(AppState.alertPlanData.humidity.schedule3))+ "";
		} else {
			weekdayTimes[3] = AppState.alertPlanData.humidity.schedule3;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[4]) {
			weekdayTimes[4] = mergeSchedules(weekdayTimes[4], longToBinary(AppState.alertPlanData.humidity.schedule4))+ "";
		} else {
			weekdayTimes[4] = AppState.alertPlanData.humidity.schedule4;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[5]) {
			weekdayTimes[5] = mergeSchedules(weekdayTimes[5], longToBinary(AppState.alertPlanData.humidity.schedule5))+ "";
		} else {
			weekdayTimes[5] = AppState.alertPlanData.humidity.schedule5;
		}
		if (CyclePlanAdapter.SELECTED_DAYS[6]) {
			weekdayTimes[6] = mergeSchedules(weekdayTimes[6], longToBinary(AppState.alertPlanData.humidity.schedule6))+ "";
		} else {
			weekdayTimes[6] = AppState.alertPlanData.humidity.schedule6;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigate_left:
			finish();
			break;
		case R.id.navigate_right:
			// Saving requires at least one selected day. CyclePlanAdapter.SELECTED_DAYS is static,
			// with index 0 to 6 matching weekdayTimes and schedule0 to schedule6.
			boolean selected = false;
            for (int index = 0; index < CyclePlanAdapter.SELECTED_DAYS.length; index++) {
				if (CyclePlanAdapter.SELECTED_DAYS[index]) {
					selected = true;
				}
			}
                    if (selected) {
				// Only starts fetching the current type's config; nothing is sent to the camera
				// from here.
				loadAlertConfig();
			} else {
				Toaster.showToast(this, R.string.no_select_week);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the extra is missing, this falls back to 0, the motion type.
		alertType = getIntent().getShortExtra("alertType", (short)0);
		setContentView(R.layout.alert_cycle_activity);
		initViews();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// TimePicker steps minutes by one. From 0, a step up gives 1 and a step down gives 59,
		// both snapped to 30; from 30, a step gives 31 or 29, snapped to 0. The minute field
		// therefore alternates between 00 and 30, and any other value is left as it is.
		if (startTimePicker.getCurrentMinute() == 1 || startTimePicker.getCurrentMinute() == 59) {
			startTimePicker.setCurrentMinute(30);
		} else if (startTimePicker.getCurrentMinute() == 31 || startTimePicker.getCurrentMinute() == 29) {
			startTimePicker.setCurrentMinute(00);
		}
		// Both pickers are checked on every change, whichever one fired it.
		if (endTimePicker.getCurrentMinute() == 1 || endTimePicker.getCurrentMinute() == 59) {
			endTimePicker.setCurrentMinute(30);
		} else if (endTimePicker.getCurrentMinute() == 31 || endTimePicker.getCurrentMinute() == 29) {
			endTimePicker.setCurrentMinute(00);
		}
	}

}
