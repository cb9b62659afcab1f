/*
 * Lists the seven weekdays, Monday first. Each row shows that day's time ranges from one section
 * of AppState.alertPlanData, chosen by alertType: 0 motion, 1 sound, 2 temperature, 3 humidity.
 * Binding a row reads the day's stored number, turns it into a binary string for
 * TimeUtil.decodeSchedule and keeps the decoded list in scheduleLists. The list is then shown as
 * comma-separated ranges. Tapping a row opens AlertPlanDayActivity with the day position, the
 * alert type and that row's stored list.
 */
package com.zendevo.xiaodufosbaby.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;
import com.zendevo.xiaodufosbaby.view.subview.alert.AlertPlanDayActivity;

import java.util.ArrayList;

public class WeekAlertAdapter extends BaseAdapter
  implements View.OnClickListener
{
  private Context context;
  private ArrayList dayNames;
  /**
   * These point at the views of the row bound most recently. updateScheduleText writes into
   * tvAlertPlan, so it must be set before that call.
   */
  private TextView tvAlertPlan;
  private RelativeLayout rlAlert;
  private short alertType = 0;

  /**
   * Decoded schedules indexed by row position, filled as rows are bound and read by onClick. Slots
   * for rows not yet bound stay null.
   */
  ArrayList scheduleLists = new ArrayList();

  /**
   * The Monday-to-Sunday row order matches schedule0 to schedule6 in the lookups below.
   */
  public WeekAlertAdapter(Context context, short alertType) {
    this.context = context;
    this.dayNames = new ArrayList();
    this.dayNames.add(context.getString(R.string.mon));
    this.dayNames.add(context.getString(R.string.tue));
    this.dayNames.add(context.getString(R.string.wed));
    this.dayNames.add(context.getString(R.string.thu));
    this.dayNames.add(context.getString(R.string.fri));
    this.dayNames.add(context.getString(R.string.sat));
    this.dayNames.add(context.getString(R.string.sun));

    this.alertType = alertType;
  }

  /**
   * alertType must be 0 to 3 and the stored value must be a decimal number. Otherwise str2 is null
   * or malformed, and Long.parseLong throws NumberFormatException.
   */
  private void updateScheduleText(int position) {
    String str2 = null;

    if (this.alertType == 0) {
      str2 = getTypeZeroLabel(position);
    } else if (this.alertType == 1) {
      str2 = getTypeOneLabel(position);
    } else if (this.alertType == 2) {
      str2 = getTypeTwoLabel(position);
    } else if (this.alertType == 3) {
      str2 = getTypeThreeLabel(position);
    }

    // Example: a stored value of 5 becomes the string 101 for decoding.
    String str1 = Long.toBinaryString(Long.parseLong(str2));

    String str3 = "";
    ArrayList schedule = TimeUtil.decodeSchedule(str1);
    // Stored at the row's position; onClick reads this list by row position.
    while (this.scheduleLists.size() <= position) {
      this.scheduleLists.add(null);
    }
    this.scheduleLists.set(position, schedule);
    if ((this.scheduleLists != null) && (schedule.size() > 0)) {
      // Entries come in start/end pairs, joined as "start-end,..."
      for (int i = 0; i < schedule.size(); ) {
        str3 = str3 + (String)schedule.get(i) + "-" + (String)schedule.get(i + 1) + ",";

        i += 2;
      }
      // Drops the trailing comma. This line runs only when at least one pair was appended, so the
      // string always holds a comma here.
      str3 = str3.substring(0, str3.length() - 1);
    }
    // An empty schedule sets an empty string, which clears whatever a recycled row displayed
    // before.
    this.tvAlertPlan.setText(str3);
  }

  /**
   * Returns the motion schedule for day 0 to 6. Any other index returns null.
   */
  private String getTypeZeroLabel(int dayIndex) {
    String str2 = null;

    switch (dayIndex)
    {
    case 0:
      String str1 = AppState.alertPlanData.motion.schedule0;
      str2 = str1;
      break;
    case 1:
      str2 = AppState.alertPlanData.motion.schedule1;
      break;
    case 2:
      str2 = AppState.alertPlanData.motion.schedule2;
      break;
    case 3:
      str2 = AppState.alertPlanData.motion.schedule3;
      break;
    case 4:
      str2 = AppState.alertPlanData.motion.schedule4;
      break;
    case 5:
      str2 = AppState.alertPlanData.motion.schedule5;
      break;
    case 6:
      str2 = AppState.alertPlanData.motion.schedule6;
    }

    return str2;
  }

  /**
   * Uses the same day mapping as getTypeZeroLabel, over the sound schedules.
   */
  private String getTypeOneLabel(int dayIndex) {
    String str2 = null;

    switch (dayIndex)
    {
    case 0:
      str2 = AppState.alertPlanData.sound.schedule0;
      break;
    case 1:
      str2 = AppState.alertPlanData.sound.schedule1;
      break;
    case 2:
      str2 = AppState.alertPlanData.sound.schedule2;
      break;
    case 3:
      str2 = AppState.alertPlanData.sound.schedule3;
      break;
    case 4:
      str2 = AppState.alertPlanData.sound.schedule4;
      break;
    case 5:
      str2 = AppState.alertPlanData.sound.schedule5;
      break;
    case 6:
      str2 = AppState.alertPlanData.sound.schedule6;
      break;
    }

    return str2;
  }

  /**
   * Uses the same day mapping, over the temperature schedules.
   */
  private String getTypeTwoLabel(int dayIndex) {
    String str2 = null;

    switch (dayIndex)
    {
    case 0:
      str2 = AppState.alertPlanData.temperature.schedule0;
      break;
    case 1:
      str2 = AppState.alertPlanData.temperature.schedule1;
      break;
    case 2:
      str2 = AppState.alertPlanData.temperature.schedule2;
      break;
    case 3:
      str2 = AppState.alertPlanData.temperature.schedule3;
      break;
    case 4:
      str2 = AppState.alertPlanData.temperature.schedule4;
      break;
    case 5:
      str2 = AppState.alertPlanData.temperature.schedule5;
      break;
    case 6:
      str2 = AppState.alertPlanData.temperature.schedule6;
      break;
    }

    return str2;
  }

  /**
   * Uses the same day mapping, over the humidity schedules.
   */
  private String getTypeThreeLabel(int dayIndex) {
    String str2 = null;

    switch (dayIndex)
    {
    case 0:
      str2 = AppState.alertPlanData.humidity.schedule0;
      break;
    case 1:
      str2 = AppState.alertPlanData.humidity.schedule1;
      break;
    case 2:
      str2 = AppState.alertPlanData.humidity.schedule2;
      break;
    case 3:
      str2 = AppState.alertPlanData.humidity.schedule3;
      break;
    case 4:
      str2 = AppState.alertPlanData.humidity.schedule4;
      break;
    case 5:
      str2 = AppState.alertPlanData.humidity.schedule5;
      break;
    case 6:
      str2 = AppState.alertPlanData.humidity.schedule6;
      break;
    }

    return str2;
  }

  /**
   * One row for each of the seven day names.
   */
  public int getCount() {
    return this.dayNames.size();
  }

  public Object getItem(int position)
  {
    return this.dayNames.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Rows are recycled, and each bind resets the day label, tag, listener and schedule text, so
   * nothing from the previous day remains.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;

    if (convertView == null) {
      view = View.inflate(this.context, R.layout.ada_week_alert_list, null);
    }
    TextView dayText = (TextView)view.findViewById(R.id.tv_ada_alert);
    dayText.setText((CharSequence)this.dayNames.get(position));

    this.rlAlert = ((RelativeLayout)view.findViewById(R.id.rl_ada_alert));
    // The position in the tag lets onClick find the row: rl_ada_alert_3, for example, is the
    // Thursday row.
    this.rlAlert.setTag("rl_ada_alert_" + position);
    this.rlAlert.setOnClickListener(this);
    this.tvAlertPlan = ((TextView)view.findViewById(R.id.tv_ada_alert_plan));

    updateScheduleText(position);

    return view;
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.rl_ada_alert:
      // The clicked view has this id itself, so findViewById returns that same view.
      String tag = v.findViewById(R.id.rl_ada_alert).getTag().toString();
      int prefixIndex = tag.indexOf("rl_ada_alert_");
      // Skips the 13-character prefix: the tag rl_ada_alert_4 gives 4.
      String positionText = tag.substring(prefixIndex + 13, tag.length());
      // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
      // non-activity context.
      Intent intent = new Intent(this.context, AlertPlanDayActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("position", positionText);
      intent.putExtra("alertType", this.alertType);
      // Sends the list decoded when this row was last bound. The position extra is passed as a
      // String.
      intent.putStringArrayListExtra("scheduleList", (ArrayList)this.scheduleLists.get(Integer.parseInt(positionText)));
      this.context.startActivity(intent);
    }
  }
}
