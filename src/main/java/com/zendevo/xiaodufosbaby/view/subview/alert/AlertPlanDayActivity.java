/*
 * Lets the user edit the alert time ranges of one weekday for one alert type and sends the result
 * to the current camera. The ranges live in scheduleList as a flat list of "HH:mm" strings, two
 * per row (start, end). Adding, editing or deleting rows changes scheduleList. submitPlan then
 * turns every pair into a 48-character half-hour bit string and ORs them into one number. It
 * writes that number as a decimal string into the matching day field of the shared
 * AppState.alertPlanData config and submits that config as a background task. One popup with two
 * time pickers serves both add and update, and the OK button reads editMode to choose between
 * them.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.AlertPlanData;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.SetHumidityAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetMotionDetectRunnable;
import com.zendevo.xiaodufosbaby.task.SetSoundAlertRunnable;
import com.zendevo.xiaodufosbaby.task.SetTemperatureAlertRunnable;
import com.zendevo.xiaodufosbaby.util.Toaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AlertPlanDayActivity extends BaseActivity implements View.OnClickListener, TimePicker.OnTimeChangedListener {
    /**
     * Flat list of times: entry 2t is the start and entry 2t+1 is the end of row t, and an end at
     * midnight is stored as "24:00". It is passed to each AlertPlanAdapter built here.
     */
    public ArrayList scheduleList;
    public PopupWindow popupWindow;
    public TimePicker startTimePicker;
    public TimePicker endTimePicker;
    public View popupView;
    /**
     * Replaced in initViews by a clone of the list received in the intent, taken before any edit.
     */
    public ArrayList scheduleBackup = new ArrayList<String>();
    /**
     * Only the field for the current alertType is filled, with a copy of the shared config taken
     * in initViews. The save methods change AppState.alertPlanData, not this copy.
     */
    public AlertPlanData planData = new AlertPlanData();
    /**
     * Row number used by updateTimeRange, which writes entries selectedIndex*2 and
     * selectedIndex*2+1, so it must name an existing row when editMode is 1.
     */
    public short selectedIndex = -1;
    // 0 motion detection, 1 sound, 2 temperature, 3 humidity
    short alertType = -1;
    // 0 add, 1 update, 2 delete, 3 delete cancelled
    public short editMode = -1;
    /**
     * Given to the adapter and to every Set...Runnable submitted from this screen.
     */
    Handler handler = new AlertPlanDayHandler(this);
    /**
     * Blocks a second delete until onResume clears it.
     */
    boolean isDeleting = false;
    RelativeLayout deletePanel;
    private ListView planListView;
    private LayoutInflater layoutInflater;
    private AlertPlanAdapter planAdapter;
    private Button allChooseButton;
    private Button deleteButton;
    private Button cancelDeleteButton;
    /**
     * Weekday 0 to 6, Monday to Sunday as weekdayName maps it. It picks which scheduleN field the
     * save methods write.
     */
    private short dayPosition;

    /**
     * Returns minutes since midnight, so "07:30" gives 450. "24:00" is the stored form of an end
     * at midnight and is handled first, giving 1440.
     */
    private int parseTimeToMinutes(String timeStr) {
        if (timeStr.equals("24:00")) {
            return 24 * 60;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date d = null;
            try {
                d = sdf.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return d.getHours() * 60 + d.getMinutes();
        }
    }


    // ORs all slot bit strings together and converts the result to a number
    private long buildBitmask(ArrayList bitwiseOpresult) {
        // Folds the list from left to right: each step ORs entry index into entry index+1
        // character by character, so after the loop the last entry holds the OR of all entries.
        // Example with "0011" and "0100": the last entry becomes "0111". The caller's list is
        // changed in place, and the loop relies on all entries having the same length, which
        // buildSlotBits gives (48).
        for (int index = 0; index < bitwiseOpresult.size() - 1; index++) {
            String s = "";
            for (int i = 0; i < ((String) bitwiseOpresult.get(index)).length(); i++) {
                if (((String) bitwiseOpresult.get(index)).charAt(i) == '1' || ((String) bitwiseOpresult.get(index + 1)).charAt(i) == '1') {
                    s = s + "1";
                } else {
                    s = s + "0";
                }
            }
            bitwiseOpresult.set(index + 1, s);
        }
        // A single-entry list skips the loop and is converted as it is.
        return parseBinaryToLong((String) bitwiseOpresult.get(bitwiseOpresult.size() - 1));
    }

    private String padTwoDigits(int val) {
        // Adds a leading zero to one-digit values, so 5 becomes "05" and 12 stays "12", giving the
        // "HH:mm" form that parseTimeToMinutes reads.
        if (String.valueOf(val).length() == 1) {
            String paddedVal = "0" + String.valueOf(val);
            return paddedVal;
        }
        return String.valueOf(val);
    }

    // 48 half-hour slots; the first character stands for the last slot of the day
    private String buildSlotBits(int start, int end) {
        // Slot k covers minutes 30k to 30k+30 and sits at character 47-k, so after
        // parseBinaryToLong it becomes bit k. Example: start 60 (01:00) and end 150 (02:30) give
        // tempStart = 47 - (5 - 1) = 43 and tempEnd = 47 - 2 = 45. That sets characters 43 to 45,
        // which are slots 4, 3 and 2. An end of 1440 ("24:00") gives tempStart 0, so the last slot
        // is included. Integer division drops minutes that are not on a half hour.
        int tempStart = 47 - (end / 30 - 1);
        int tempEnd = 47 - start / 30;
        String s = "";
        int i = 0;
        while (i < 48) {
            if (i >= tempStart && i <= tempEnd) {
                s = s + "1";
            } else {
                s = s + "0";
            }
            i += 1;
        }
        return s;
    }

    /**
     * Any value outside 0 to 6 gives an empty title.
     */
    private String weekdayName(short pos) {
        String result = "";
        switch (pos) {
            case 0:
                result = getString(R.string.mon);
                break;
            case 1:
                result = getString(R.string.tue);
                break;
            case 2:
                result = getString(R.string.wed);
                break;
            case 3:
                result = getString(R.string.thu);
                break;
            case 4:
                result = getString(R.string.fri);
                break;
            case 5:
                result = getString(R.string.sat);
                break;
            case 6:
                result = getString(R.string.sun);
                break;
        }
        return result;
    }

    /**
     * Must run after setContentView, since it looks up views in that layout. The "position" extra
     * is a string parsed to a short, while "alertType" is a short extra that defaults to 0
     * (motion).
     */
    private void initViews() throws CloneNotSupportedException {
        scheduleList = new ArrayList();
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.navigate_left);
        backButton.setOnClickListener(this);
        deletePanel = (RelativeLayout) findViewById(R.id.rl_show_delete_plan);
        cancelDeleteButton = (Button) findViewById(R.id.btn_delete_plan_cancel);
        cancelDeleteButton.setOnClickListener(this);
        allChooseButton = (Button) findViewById(R.id.btn_delete_plan_allchoose);
        allChooseButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_delete_plan_delete);
        deleteButton.setOnClickListener(this);
        Intent intent = getIntent();
        dayPosition = Short.parseShort(intent.getStringExtra("position"));

        scheduleList = intent.getStringArrayListExtra("scheduleList");

        alertType = intent.getShortExtra("alertType", (short) 0);

        // The clone is taken before the adapter or any edit touches scheduleList.
        scheduleBackup = (ArrayList<String>) scheduleList.clone();

        if (alertType == 0) {
            planData.motion = AppState.alertPlanData.motion.copy();
        } else if (alertType == 1) {
            planData.sound = AppState.alertPlanData.sound.copy();
        } else if (alertType == 2) {
            planData.temperature = AppState.alertPlanData.temperature.copy();
        } else if (alertType == 3) {
            planData.humidity = AppState.alertPlanData.humidity.copy();
        }
        ((TextView) findViewById(R.id.navigate_title)).setText(weekdayName(dayPosition));
        ((LinearLayout) findViewById(R.id.ll_alert_set_day_plan)).setOnClickListener(this);
        planListView = (ListView) findViewById(R.id.lv_day_alert_plan);

        planAdapter = new AlertPlanAdapter(this, scheduleList, planListView, handler);
        planListView.setAdapter(planAdapter);
        planAdapter.notifyDataSetChanged();

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup view is inflated once and kept, so the pickers keep their last values between
        // openings.
        popupView = layoutInflater.inflate(R.layout.alert_plan_day_pop_window, null, true);

        if (null == popupWindow) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        startTimePicker = (TimePicker) popupView.findViewById(R.id.tp_pop_start_time);
        endTimePicker = (TimePicker) popupView.findViewById(R.id.tp_pop_end_time);
        // Blocks focus on the pickers' inner fields, so values change through the spinners rather
        // than by typing.
        startTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        endTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        startTimePicker.setIs24HourView(true);
        endTimePicker.setIs24HourView(true);
        // Both pickers report to onTimeChanged, which keeps their minutes on 0 or 30.
        startTimePicker.setOnTimeChangedListener(this);
        endTimePicker.setOnTimeChangedListener(this);
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.AnimFade);
        }
        ((LinearLayout) popupView.findViewById(R.id.ll_pop_total)).setOnClickListener(this);
        ((Button) popupView.findViewById(R.id.btn_plan_day_cancel)).setOnClickListener(this);
        ((Button) popupView.findViewById(R.id.btn_plan_day_ok)).setOnClickListener(this);
    }

    /**
     * Writes the plan number as a decimal string into the motion field for dayPosition. It then
     * sends the whole shared motion config, not planData, to the current camera on the executor. A
     * dayPosition outside 0 to 6 changes no field, but the config is still sent.
     */
    private void saveMotionPlan(long planResult) {
        switch (this.dayPosition) {
            case 0:
                AppState.alertPlanData.motion.schedule0 = String.valueOf(planResult);
                break;
            case 1:
                AppState.alertPlanData.motion.schedule1 = String.valueOf(planResult);
                break;
            case 2:
                AppState.alertPlanData.motion.schedule2 = String.valueOf(planResult);
                break;
            case 3:
                AppState.alertPlanData.motion.schedule3 = String.valueOf(planResult);
                break;
            case 4:
                AppState.alertPlanData.motion.schedule4 = String.valueOf(planResult);
                break;
            case 5:
                AppState.alertPlanData.motion.schedule5 = String.valueOf(planResult);
                break;
            case 6:
                AppState.alertPlanData.motion.schedule6 = String.valueOf(planResult);
                break;

        }
        AppState.executorService.submit(new SetMotionDetectRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.motion));
    }

    /**
     * Reads the string as base 2 with the last character as the lowest bit. Each '1' at index i
     * adds 2 to the power (length - i - 1), built by repeated doubling. Example: "101" gives 4 + 1
     * = 5. A 48-character string stays below 2^48, well within a long.
     */
    private long parseBinaryToLong(String binaryString) {
        long decimalValue = 0;
        for (int i = binaryString.length() - 1; i >= 0; i--) {
            char c = binaryString.charAt(i);
            if (c == '1') {
                long decimalPartial = 1;
                for (int j = 0; j < binaryString.length() - i - 1; j++) {
                    decimalPartial *= 2;
                }
                decimalValue += decimalPartial;
            }
        }
        return decimalValue;
    }


    /**
     * Appends one row from the pickers. An end of 00:00 (endMinutes 0) means midnight at the end
     * of the day: it passes the check and is stored as "24:00". Example: 22:00 to 00:00 is kept as
     * "22:00", "24:00". 10:00 to 09:30 is refused with a toast, and the popup stays open.
     */
    private void addTimeRange() {
        long startMinutes = startTimePicker.getCurrentHour() * 60 + startTimePicker.getCurrentMinute();
        long endMinutes = endTimePicker.getCurrentHour() * 60 + endTimePicker.getCurrentMinute();
        if (startMinutes >= endMinutes && endMinutes != 0) {
            Toaster.showToast(this, R.string.time_is_illegal);
            return;
        }
        scheduleList.add(padTwoDigits(startTimePicker.getCurrentHour()) + ":" + padTwoDigits(startTimePicker.getCurrentMinute()));
        if (endMinutes != 0) {
            scheduleList.add(padTwoDigits(endTimePicker.getCurrentHour()) + ":" + padTwoDigits(endTimePicker.getCurrentMinute()));
        } else {
            scheduleList.add("24:00");
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Same as saveMotionPlan, for the temperature config.
     */
    private void saveTemperaturePlan(long planResult) {
        switch (this.dayPosition) {
            case 0:
                AppState.alertPlanData.temperature.schedule0 = String.valueOf(planResult);
                break;
            case 1:
                AppState.alertPlanData.temperature.schedule1 = String.valueOf(planResult);
                break;
            case 2:
                AppState.alertPlanData.temperature.schedule2 = String.valueOf(planResult);
                break;
            case 3:
                AppState.alertPlanData.temperature.schedule3 = String.valueOf(planResult);
                break;
            case 4:
                AppState.alertPlanData.temperature.schedule4 = String.valueOf(planResult);
                break;
            case 5:
                AppState.alertPlanData.temperature.schedule5 = String.valueOf(planResult);
                break;
            case 6:
                AppState.alertPlanData.temperature.schedule6 = String.valueOf(planResult);
                break;
        }
        AppState.executorService.submit(new SetTemperatureAlertRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.temperature));
    }

    /**
     * Uses the same check and midnight rule as addTimeRange, but overwrites the two entries of row
     * selectedIndex instead of appending.
     */
    private void updateTimeRange() {
        long startMinutes = startTimePicker.getCurrentHour() * 60 + startTimePicker.getCurrentMinute();
        long endMinutes = endTimePicker.getCurrentHour() * 60 + endTimePicker.getCurrentMinute();
        if (startMinutes >= endMinutes && endMinutes != 0) {
            Toaster.showToast(this, R.string.time_is_illegal);
            return;
        }
        scheduleList.set(selectedIndex * 2, padTwoDigits(startTimePicker.getCurrentHour()) + ":" + padTwoDigits(startTimePicker.getCurrentMinute()));
        if (endMinutes != 0) {
            scheduleList.set(selectedIndex * 2 + 1, padTwoDigits(endTimePicker.getCurrentHour()) + ":" + padTwoDigits(endTimePicker.getCurrentMinute()));
        } else {
            scheduleList.set(selectedIndex * 2 + 1, "24:00");
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Same as saveMotionPlan, for the sound config.
     */
    private void saveSoundPlan(long planResult) {
        switch (this.dayPosition) {
            case 0:
                AppState.alertPlanData.sound.schedule0 = String.valueOf(planResult);
                break;
            case 1:
                AppState.alertPlanData.sound.schedule1 = String.valueOf(planResult);
                break;
            case 2:
                AppState.alertPlanData.sound.schedule2 = String.valueOf(planResult);
                break;
            case 3:
                AppState.alertPlanData.sound.schedule3 = String.valueOf(planResult);
                break;
            case 4:
                AppState.alertPlanData.sound.schedule4 = String.valueOf(planResult);
                break;
            case 5:
                AppState.alertPlanData.sound.schedule5 = String.valueOf(planResult);
                break;
            case 6:
                AppState.alertPlanData.sound.schedule6 = String.valueOf(planResult);
                break;
        }
        AppState.executorService.submit(new SetSoundAlertRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.sound));
    }


    /**
     * Rebuilds the whole day's number from scheduleList each time, so any added, edited or deleted
     * row is sent as the full day. Pairs are read as (i, i+1), and the bound size-1 keeps i+1 in
     * range, so a trailing unpaired entry is ignored.
     */
    private void submitPlan() {
        long planResult = 0;
        ArrayList bitwiseResult = new ArrayList();
        for (int i = 0; i < scheduleList.size() - 1; i += 2) {
            int startMinutes = parseTimeToMinutes((String) scheduleList.get(i));
            int endMinutes = parseTimeToMinutes((String) scheduleList.get(i + 1));
            bitwiseResult.add(buildSlotBits(startMinutes, endMinutes));
        }
        // An empty list leaves planResult at 0, which is still saved and sent, clearing every slot
        // of the day.
        if (bitwiseResult.size() > 0) {
            planResult = buildBitmask(bitwiseResult);
        }
        if (alertType == 0) {
            saveMotionPlan(planResult);
        } else if (alertType == 1) {
            saveSoundPlan(planResult);
        } else if (alertType == 2) {
            saveTemperaturePlan(planResult);
        } else if (alertType == 3) {
            saveHumidityPlan(planResult);
        }
    }

    /**
     * Same as saveMotionPlan, for the humidity config.
     */
    private void saveHumidityPlan(long planResult) {
        switch (this.dayPosition) {
            case 0:
                AppState.alertPlanData.humidity.schedule0 = String.valueOf(planResult);
                break;
            case 1:
                AppState.alertPlanData.humidity.schedule1 = String.valueOf(planResult);
                break;
            case 2:
                AppState.alertPlanData.humidity.schedule2 = String.valueOf(planResult);
                break;
            case 3:
                AppState.alertPlanData.humidity.schedule3 = String.valueOf(planResult);
                break;
            case 4:
                AppState.alertPlanData.humidity.schedule4 = String.valueOf(planResult);
                break;
            case 5:
                AppState.alertPlanData.humidity.schedule5 = String.valueOf(planResult);
                break;
            case 6:
                AppState.alertPlanData.humidity.schedule6 = String.valueOf(planResult);
                break;
        }
        AppState.executorService.submit(new SetHumidityAlertRunnable(AppSession.currentCamera.getUuid(), handler, AppState.alertPlanData.humidity));
    }

    /**
     * Builds a new adapter over scheduleList instead of only notifying the old one. Checkbox mode
     * is on only while editMode is 2 (delete).
     */
    final void refreshAdapter() {
        planAdapter = new AlertPlanAdapter(this, scheduleList, planListView, handler);
        if (editMode == 2) {
            planAdapter.editMode = true;
        } else {
            planAdapter.editMode = false;
        }
        planListView.setAdapter(planAdapter);
        planAdapter.notifyDataSetChanged();
    }

    /**
     * initViews needs the layout, so setContentView comes first. A CloneNotSupportedException is
     * only printed and stops initViews where it was thrown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_plan_day_activity);
        try {
            initViews();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception from a branch, such as a bad row number or a failed parse, is caught here
        // and shown as a set-failure toast.
        try {
            switch (v.getId()) {
                case R.id.navigate_left:
                    finish();
                    break;
                case R.id.ll_alert_set_day_plan:
                    // Only the minutes are reset, to 0 and 30; the hours keep whatever the pickers
                    // last showed.
                    editMode = 0;
                    startTimePicker.setCurrentMinute(0);
                    endTimePicker.setCurrentMinute(30);
                    if (popupWindow != null) {
                        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    }
                    break;
                case R.id.btn_plan_day_ok:
                    if (editMode == 0) {
                        addTimeRange();
                    } else if (editMode == 1) {
                        updateTimeRange();
                    }
                    // Runs after add or update even when the range was refused, so the list as it
                    // stands is sent either way.
                    submitPlan();
                    break;
                // Tapping the popup's outer layout closes it like Cancel, without saving.
                case R.id.ll_pop_total:
                case R.id.btn_plan_day_cancel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.btn_delete_plan_delete:
                    if (!isDeleting) {
                        isDeleting = true;
                        editMode = 2;
                        ArrayList del = new ArrayList();
                        ArrayList delEndTime = new ArrayList();
                        // selectedIndices holds row numbers as strings, and row t is entries 2t
                        // and 2t+1. Entries are marked with null first and removed afterwards,
                        // because removing by index would shift later rows under the indices
                        // still to be read.
                        if (planAdapter.selectedIndices.size() > 0) {

                            for (int i = 0; i < planAdapter.selectedIndices.size(); i++) {
                                int t = Integer.parseInt((String) planAdapter.selectedIndices.get(i));
                                del.add(scheduleList.get(t * 2));
                                delEndTime.add(scheduleList.get(t * 2 + 1));
                                scheduleList.set(t * 2, null);
                                scheduleList.set(t * 2 + 1, null);

                            }

                            // If a row number appears twice, as after pressing All twice, its
                            // entries are marked null again. The extra remove(null) calls then
                            // find nothing and return false.
                            for (int i = 0; i < del.size(); i++) {
                                // remove(null) drops the first marked entry in the list.
                                scheduleList.remove(null);
                                scheduleList.remove(null);

                            }
                        }

                        // The day is resent even when no row was selected.
                        submitPlan();

                    }
                    break;
                case R.id.btn_delete_plan_allchoose:
                    CheckBox cbPlan;
                    // Only rows that currently have a view are found by tag, and the rest are
                    // skipped. The next loop still selects every row.
                    for (int i = 0; i < scheduleList.size() / 2; i++) {
                        cbPlan = (CheckBox) planListView.findViewWithTag("cb_ada_week_alert_" + i);
                        if (cbPlan != null) {
                            cbPlan.setChecked(true);
                        }
                    }
                    for (int i = 0; i < scheduleList.size() / 2; i++) {
                        // Appends without clearing, so rows already selected appear twice in
                        // selectedIndices.
                        planAdapter.selectedIndices.add(String.valueOf(i));
                    }
                    break;
                case R.id.btn_delete_plan_cancel:
                    CheckBox cb;
                    for (int i = 0; i < scheduleList.size() / 2; i++) {
                        cb = (CheckBox) planListView.findViewWithTag("cb_ada_week_alert_" + i);
                        if (cb != null) {
                            cb.setVisibility(View.GONE);
                        }
                    }
                    // editMode 3 makes refreshAdapter build the adapter with checkbox mode off.
                    editMode = 3;
                    refreshAdapter();
                    deletePanel.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            Toaster.showToast(this, R.string.set_fail);
        }
    }

    @Override
    protected void onResume() {
        // Clears the delete guard each time the screen comes back to the front.
        isDeleting = false;
        super.onResume();
    }

    // Snaps the minute spinners to half-hour steps
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // One step of the minute spinner from 0 gives 1 or 59, and from 30 gives 31 or 29. Each of
        // these is moved to the other half hour, so a single step toggles between 0 and 30. If
        // setting the minute calls this listener again, the new value of 0 or 30 matches no
        // branch. Both pickers are checked on every call, whichever one changed.
        if (startTimePicker.getCurrentMinute() == 1 || startTimePicker.getCurrentMinute() == 59) {
            startTimePicker.setCurrentMinute(30);
        } else if (startTimePicker.getCurrentMinute() == 31 || startTimePicker.getCurrentMinute() == 29) {
            startTimePicker.setCurrentMinute(0);
        }
        if (endTimePicker.getCurrentMinute() == 1 || endTimePicker.getCurrentMinute() == 59) {
            endTimePicker.setCurrentMinute(30);
        } else if (endTimePicker.getCurrentMinute() == 31 || endTimePicker.getCurrentMinute() == 29) {
            endTimePicker.setCurrentMinute(0);
        }
    }

}
