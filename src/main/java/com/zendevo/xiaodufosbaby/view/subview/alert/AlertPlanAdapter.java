/*
 * Shows one day's alert time slots as list rows, built from a flat list of time strings taken two
 * at a time, start then end. Each row layout and checkbox carries a tag ending in its position,
 * and onClick parses that number back to an index. Outside edit mode, a row click loads that
 * slot's times from the hosting AlertPlanDayActivity into its time pickers and opens its popup. A
 * long click turns on edit mode, where clicks toggle the row's entry in selectedIndices.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 每个安防项配置界面下的时间段列表
 */
public class AlertPlanAdapter extends BaseAdapter implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Even indices hold start strings and odd indices hold end strings; a trailing unpaired entry
	 * gets no row.
	 */
	private ArrayList items = new ArrayList();
    /**
     * onClick casts this to AlertPlanDayActivity, so the adapter needs that activity as its
     * context.
     */
    private Context context;
    // 安防时间列表
    private ListView listView;
    /**
     * Gets message 100480 on a long click; AlertPlanDayHandler answers that code by showing
     * deletePanel.
     */
    private Handler handler;
    
    // 多选模式状态
    public boolean editMode = false;

    // 统计已选中列表
    public ArrayList selectedIndices = new ArrayList();

	/**
	 * 构造函数
	 */
	public AlertPlanAdapter(Context context, ArrayList arrayList,
                            ListView listView, Handler handler) {
		this.context = context;
		this.items = arrayList;
        this.listView = listView;
        this.handler = handler;
	}

	@Override
	public int getCount() {
		// Integer division: five strings give two rows, and the fifth string is ignored.
		return items.size() / 2;
	}

	/**
	 * 返回条目位置
	 * @param position
	 * @return
	 */
	public Object getItem(int position) {
		// Returns the position itself, not the slot strings.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Positions past the last full pair get a null view.
		if (position < items.size() / 2) {

			if (convertView == null) {
				convertView = View.inflate(context, R.layout.ada_week_alert_list, null);
			}
			// Example: items "08:00" and "12:00" at indices 2 and 3 make row 1 read 08:00-12:00.
			TextView textView = (TextView) convertView.findViewById(R.id.tv_ada_alert_plan);
			
			//把时间点每两个组成1个时间段
			textView.setText(((String) items.get(position * 2)) + "-"
					+ (String) items.get(position * 2 + 1));
			
			RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_ada_alert);
			// Both listeners go on the row layout; onLongClick returns true, so a long press does
			// not also fire the click.
			relativeLayout.setOnLongClickListener(this);
			relativeLayout.setOnClickListener(this);

            //在每个Item上加上tag
			relativeLayout.setTag("rl_ada_alert_" + position);
			
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_ada_week_alert);
			// onClick finds this checkbox by the same tag through listView, which only holds the
			// rows currently built.
			checkBox.setTag("cb_ada_week_alert_" + position);
			// selectedIndices stores positions as strings, so contains and remove must be given
			// String.valueOf(position), not an int.
			checkBox.setOnClickListener(this);

			// Visibility and checked state are set on every bind, so a recycled row shows this
			// row's state.
			checkBox.setChecked(selectedIndices.contains(String.valueOf(position)));
			if (editMode)
				checkBox.setVisibility(View.VISIBLE);
			else
				checkBox.setVisibility(View.GONE);

		} else {
            convertView = null;
        }

		return convertView;
	}

	/**
	 * 单击某一条目
	 */
	@Override
	public void onClick(View v) {

		// 点击条目的处理
		if (v.getTag().toString().contains("rl_ada_alert_")) {
			String tag = v.getTag().toString();
			// 13 is the length of "rl_ada_alert_", so only the digits remain; "rl_ada_alert_4"
			// gives 4.
			short at = Short.parseShort(tag.substring(tag.indexOf("rl_ada_alert_") + 13, tag.length()));

			if (!editMode) {
				//打开时间轴 ,修改时间段
				AlertPlanDayActivity activity = (AlertPlanDayActivity) context;
				
				// Times come from the activity's scheduleList, not from items, so both lists must
				// use the same pair layout.
				String startTime = (String) activity.scheduleList.get(at * 2);
				String endTime = (String) activity.scheduleList.get(at * 2 + 1);
				
				Date start = null;
				Date end = null;
				// Set before the popup opens, together with selectedIndex, so the activity knows
				// which existing slot the pickers are editing.
				activity.editMode  = 1;
				activity.selectedIndex   = at;
				
				// Strings are parsed as 24-hour "HH:mm"; the parsed Dates only supply an hour and
				// a minute to the pickers.
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				try {
					start = formatter.parse(startTime);
					end = formatter.parse(endTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				activity.startTimePicker.setCurrentHour(start.getHours());
				activity.startTimePicker.setCurrentMinute(start.getMinutes());
				
				activity.endTimePicker.setCurrentHour(end.getHours());
				activity.endTimePicker.setCurrentMinute(end.getMinutes());
				
				activity.popupWindow.showAtLocation(activity.popupView, Gravity.CENTER, 0, 0);
			} else {
				
				// In edit mode a row click flips the checkbox itself and keeps selectedIndices in
				// step without adding duplicates.
				CheckBox checkBox = (CheckBox) listView.findViewWithTag("cb_ada_week_alert_" + at);

                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    if (selectedIndices.contains(String.valueOf(at))) {
                        selectedIndices.remove(String.valueOf(at));
                    }
                } else {
                    checkBox.setChecked(true);
                    if (!selectedIndices.contains(String.valueOf(at))) {
                        selectedIndices.add(String.valueOf(at));
                    }
                }
			}
		} else if (v.getTag().toString().contains("cb_ada_week_alert_")) { // 点击复选框的处理
            String tag = v.getTag().toString();
            // 18 is the length of "cb_ada_week_alert_".
            short at = Short.parseShort(tag.substring(
                    tag.indexOf("cb_ada_week_alert_") + 18, tag.length()));

            CheckBox checkBox = (CheckBox) listView
                    .findViewWithTag("cb_ada_week_alert_" + at);

            // A click on a checkbox has already toggled it, so its new state decides whether the
            // position is removed or added.
            if (!checkBox.isChecked()) {
                checkBox.setChecked(false);
                if (selectedIndices.contains(String.valueOf(at))) {
                    selectedIndices.remove(String.valueOf(at));
                }
            } else {
                checkBox.setChecked(true);
                if (!selectedIndices.contains(String.valueOf(at))) {
                    selectedIndices.add(String.valueOf(at));
                }
            }
        }
	}

	@Override
	public boolean onLongClick(View v) {
		// Rows bound later read this flag in getView; the loop below only reaches rows already
		// built.
		editMode = true; // 根据数据类改变编辑状态值
		
		//发出弹出删除面板的消息
		handler.sendEmptyMessage(100480);
		
		// 显示多选框
		for (int i = 0; i < items.size() / 2; i++) {
			// findViewWithTag returns null for a position that has no row built, hence the check.
			CheckBox checkBox = (CheckBox) listView.findViewWithTag("cb_ada_week_alert_" + i);
			if (checkBox != null) {
				checkBox.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}
}
