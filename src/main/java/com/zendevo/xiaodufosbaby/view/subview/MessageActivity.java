/*
 * Lists the push messages stored in tab_pushmsg for the current camera, grouped by day in an
 * expandable list, with an alarm mode, a system-message mode, multi-select and deletion. onResume
 * builds the SQL filters from the camera uuid and calls loadAlarms or loadSystemMessages; these
 * query through DatabaseHelper, group the rows with groupAlarms and feed a MessageWarningAdapter.
 * The selection is held in MessageWarningAdapter's static checkedItems (checkbox tags) and
 * checkedKeys (date keys), and in each alarm's checked flag. deleteSelected turns the tags into
 * one delete statement and then removes alarm picture folders. Ticks survive a stop as
 * pendingAlarmKeys, written in onStop and read back by loadAlarms.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppFlags;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;
import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessageComparator;
import com.zendevo.xiaodufosbaby.alertconfig.DateKeyComparator;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.ApList;
import com.zendevo.xiaodufosbaby.task.MessageWarningAdapter;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 消息
 * 
 * 
 */
public class MessageActivity extends BaseActivity
{
	/**
	 * Filter suffix appended to the message query. It is static, so loadSystemMessages swaps it
	 * temporarily and then restores it.
	 */
	public static String whereClause = "";
	public static String filterCondition = "";
	public static String markReadSql = "";
	public static String deviceFilter = "";

	/**
	 * 0 while alarms are shown and 1 for system messages; onResume reloads whichever was shown
	 * last.
	 */
	public static int currentMode = 0;
	/**
	 * Entries of the form dateKey + id + "," for each alarm that was checked when the activity
	 * stopped.
	 */
	static List pendingAlarmKeys = new ArrayList();
	public static boolean editMode = false;
	boolean selectionMode;
	View backButton = null;
	TextView chooseAllButton = null;
	TextView chooseText = null;
	private TextView titleText;
	private View warningTab;
	private View systemTab;
	TextView emptyText;
	ExpandableListView alarmList;
	View readAllButton;
	View footer;
	TextView countText;
	private View deleteButton;
	MessageWarningAdapter adapter = null;
	MessageHandler messageHandler;

	ArrayList groups = new ArrayList();

	AlarmMessage[] alarms;
	DatabaseHelper dao;
	private ApList currentGroup;

	int selectedCount = 0;
	boolean chooseAllFlag = false;

	View.OnClickListener clickListener = new MessageClickListener(this);

	/**
	 * Refills and returns the shared groups field, or returns null when alarms is null (groups is
	 * then left empty). Null entries are skipped.
	 */
	ArrayList groupAlarms(AlarmMessage[] alarms)
	{
		if (groups != null)
		{
			groups.clear();
		}

		if (alarms != null)
		{
			Map alarmMap = new HashMap();

			for (AlarmMessage alarm : alarms)
			{
				if (alarm != null)
				{
					String key = alarm.getDateKey();

					// A key containing dashes loses them and keeps its first eight characters,
					// e.g. "YYYY-MM-DD hh:mm" becomes "YYYYMMDD". A key without a dash is used
					// unchanged.
					if (!TextUtils.isEmpty(key) && key.contains("-"))
					{
						key = key.replace("-", "").substring(0, 8).trim();
					}

					if (!alarmMap.containsKey(key))
					{
						ArrayList dayAlarms = new ArrayList();
						dayAlarms.add(alarm);

						alarmMap.put(key, dayAlarms);
					}
					else
					{
						((ArrayList) alarmMap.get(key)).add(alarm);
					}
				}
			}

			if (alarmMap != null)
			{
				// The TreeMap orders the day groups with DateKeyComparator, and each day's alarms
				// are then sorted with AlarmMessageComparator.
				Map sortedMap = new TreeMap(new DateKeyComparator());
				sortedMap.putAll(alarmMap);

				Iterator iterator = sortedMap.entrySet().iterator();

				while (iterator.hasNext())
				{
					Map.Entry entry = (Map.Entry) iterator.next();

					AlarmMessageComparator amc = new AlarmMessageComparator();
					Collections.sort((ArrayList) entry.getValue(), amc);

					this.currentGroup = new ApList(entry.getKey().toString(),
							(ArrayList) entry.getValue());

					groups.add(currentGroup);
				}
			}

			return groups;
		}

		return null;
	}

	/**
	 * cnt is the alarm count from before the delete. If either selection list has exactly that
	 * many entries, the whole camera folder is removed; otherwise only per-date folders are
	 * removed. Example: 4 alarms with all 4 ticked removes the folder, while 1 of 4 ticked removes
	 * only that alarm's date folder.
	 */
	private void deleteAlarmFiles(int cnt)
	{
		if (MessageWarningAdapter.checkedItems != null
				&& MessageWarningAdapter.checkedKeys != null
				&& (MessageWarningAdapter.checkedItems.size() == cnt || MessageWarningAdapter.checkedKeys
						.size() == cnt))
		{
			String filePath = null;
			// The root depends on storage state: AppState.storagePath when external storage is
			// mounted, otherwise the app's files directory.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{
				filePath = AppState.storagePath
						+ "AlarmPic"
						+ File.separator
						+ AppSession.currentCamera.getUuid();
			}
			else
			{
				filePath = getFilesDir().getAbsolutePath() + "/FosbabyApp/"
						+ "AlarmPic" + File.separator
						+ AppSession.currentCamera.getUuid();
			}

			File alarmDir = new File(filePath);
			ThumbFileUtil.deleteRecursive(alarmDir);
		}
		else
		{
			// 部分删除
			ArrayList alarmDates = MessageWarningAdapter.checkedKeys;
			if (alarmDates != null && alarmDates.size() > 0)
			{
				for (int i = 0; i < alarmDates.size(); i++)
				{
					File alarmDir = ThumbFileUtil.getAlarmPicDir(getApplication(),
							AppSession.currentCamera.getUuid(),
							(String) alarmDates.get(i));

					// A date with no folder returns null and is skipped.
					if (alarmDir != null)
					{
						ThumbFileUtil.deleteRecursive(alarmDir);
					}
				}
			}
		}
	}

	/**
	 * This also empties pendingAlarmKeys, which is why onResume copies that list first.
	 */
	final void clearPending()
	{
		if (MessageWarningAdapter.checkedItems != null)
		{
			MessageWarningAdapter.checkedItems.clear();
		}

		if (MessageWarningAdapter.checkedKeys != null)
		{
			MessageWarningAdapter.checkedKeys.clear();
		}

		if (pendingAlarmKeys != null)
		{
			pendingAlarmKeys.clear();
		}
	}

	final void setAllAlarmsChecked(boolean flag)
	{
		if (adapter == null || alarms == null || alarms.length <= 0)
		{
			return;
		}

		// Each alarm's flag is set as well as any attached checkbox found by tag, so alarms whose
		// rows are not on screen still carry the state.
		adapter.selectionEnabled = true;

		for (int i = 0; i < alarms.length; i++)
		{
			alarms[i].checked = flag;

			String checkboxId = MessageWarningAdapter.checkBoxTagPrefix + "_"
					+ alarms[i].getId();

			CheckBox checkBox = (CheckBox) alarmList
					.findViewWithTag(checkboxId);

			if (checkBox != null)
			{
				checkBox.setChecked(flag);
			}

			if (flag == true)
			{
				// Ticking adds each tag and each date key once; unticking clears both lists after
				// the loop.
				if (!MessageWarningAdapter.checkedItems.contains(checkboxId))
				{
					MessageWarningAdapter.checkedItems.add(checkboxId);

					if (!MessageWarningAdapter.checkedKeys.contains(alarms[i]
							.getDateKey()))
					{
						MessageWarningAdapter.checkedKeys
								.add(alarms[i].getDateKey());
					}
				}
			}
		}

		if (!flag)
		{
			MessageWarningAdapter.checkedItems.clear();
			MessageWarningAdapter.checkedKeys.clear();
		}
	}

	private MessageReceiver pushReceiver;
	private RotatingProgressDialog progressDialog;

	private void registerPushReceiver()
	{
		try
		{
			// An existing receiver is reused. Registration failures are only printed, and
			// onDestroy copes with that.
			if (pushReceiver == null)
			{
				pushReceiver = new MessageReceiver(this);
			}

			IntentFilter pushReceiverFilter = new IntentFilter();
			pushReceiverFilter.addAction("com.zendevo.fosbaby.action_pushmsg_received");

			registerReceiver(pushReceiver, pushReceiverFilter);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initViews()
	{
		backButton = (RelativeLayout) findViewById(R.id.navigate_left);
		backButton.setOnClickListener(clickListener);

		chooseAllButton = (TextView) findViewById(R.id.navigate_chooseall);
		chooseAllButton.setOnClickListener(clickListener);

		titleText = (TextView) findViewById(R.id.navigate_title);
		titleText.setText(getResources().getString(R.string.title_message));
		titleText.setOnClickListener(clickListener);

		chooseText = (TextView) findViewById(R.id.navigate_right_chosetext);
		chooseText.setOnClickListener(clickListener);
		chooseText.setVisibility(View.VISIBLE);

		warningTab = findViewById(R.id.btn_msgwarning);
		warningTab.setOnClickListener(clickListener);

		systemTab = findViewById(R.id.btn_msgsystem);
		systemTab.setOnClickListener(clickListener);

		emptyText = (TextView) findViewById(R.id.tv_msg);

		alarmList = (ExpandableListView) findViewById(R.id.lv_msg);

		readAllButton = findViewById(R.id.btn_msgallread);
		readAllButton.setOnClickListener(clickListener);

		footer = findViewById(R.id.rl_footer);

		countText = (TextView) findViewById(R.id.tv_count);

		deleteButton = findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(clickListener);
	}

	private void dismissProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	/**
	 * Select-all and clear-all of the System tab: its messages are ticked and unticked as the
	 * alarms are.
	 */
	protected void onSelectionChanged(boolean isSelection)
	{
		setAllAlarmsChecked(isSelection);

		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除选中的
	 */
	final void deleteSelected()
	{
		if (MessageWarningAdapter.checkedItems == null
				|| MessageWarningAdapter.checkedItems.size() <= 0)
		{
			// An empty list gives a toast; a null list does nothing.
			if (MessageWarningAdapter.checkedItems != null
					&& MessageWarningAdapter.checkedItems.size() == 0)
			{
				Toaster.showToast(this, R.string.no_items_selected);
			}
		}
		else
		{
			StringBuilder builder = new StringBuilder();

			builder.append("(");

			Iterator iterator = MessageWarningAdapter.checkedItems.iterator();

			while (iterator.hasNext())
			{
				String alarmKey = (String) iterator.next();

				// Tags have the form prefix + "_" + id, so element 1 of the split is the id as
				// long as the prefix has no underscore. Ids 3 and 7 build "(3,7)" once the
				// trailing comma is removed.
				int msgId = Integer.parseInt(alarmKey.split("_")[1]);

				builder.append(msgId + ",");
			}

			builder = builder.deleteCharAt(builder.length() - 1);
			builder.append(")");

			String sql = "delete from tab_pushmsg where seqno in "
					+ builder.toString();

			boolean succ = false;

			if (dao == null)
			{
				dao = new DatabaseHelper(this);
			}

			// Taken before the requery because alarms is replaced on success; deleteAlarmFiles
			// compares the selection size with it.
			int alarmCount = 0;

			if (alarms != null)
			{
				alarmCount = alarms.length;
			}

			succ = dao.executeSql(sql);

			if (!succ)
			{
				Toaster.showLongToast(this, R.string.delete_msg_fail);
			}
			else
			{
				AppFlags.refreshOnNextScroll = true;
				// alarms stays null when whereClause is empty; groupAlarms then returns null, so
				// the adapter is left as it is.
				alarms = null;

				if (!TextUtils.isEmpty(whereClause))
				{
					alarms = dao.queryPushMessages(whereClause);
				}

				readAllButton.setVisibility(View.VISIBLE);

				if (groupAlarms(alarms) != null)
				{
					if (adapter == null)
					{
						adapter = new MessageWarningAdapter(this, alarms,
								groups, alarmList);

						alarmList.setAdapter(adapter);
					}
					else
					{
						adapter.setItems(alarms);
						adapter.setGroups(groups);

						if (alarmList.getAdapter() == null)
						{
							alarmList.setAdapter(adapter);
						}
					}

					adapter.notifyDataSetChanged();
				}

				editMode = false;
				Toaster.showToast(this, R.string.delete_msg_succ);
			}

			// Picture folders are removed only after the rows are deleted. The selection lists are
			// cleared in both cases, after deleteAlarmFiles has read them.
			if (succ)
			{
				deleteAlarmFiles(alarmCount);
			}

			MessageWarningAdapter.checkedItems.clear();
			MessageWarningAdapter.checkedKeys.clear();
		}
	}

	/**
	 * 加载系统消息: the stored system messages (type 0), newest first, in the alarm list
	 */
	final void loadSystemMessages()
	{
		String alarmClause = whereClause;

		// currentMode is set after loadAlarms because loadAlarms resets it to 0.
		whereClause = " where type=0 order by seqno desc";
		loadAlarms();
		whereClause = alarmClause;
		currentMode = 1;
	}

	/**
	 * 加载所有警报消息
	 */
	final void loadAlarms()
	{
		currentMode = 0;

		if (dao == null)
		{
			dao = new DatabaseHelper(this);
		}

		// An empty whereClause skips the query and keeps the previous alarms array.
		if (!TextUtils.isEmpty(whereClause))
		{
			alarms = dao.queryPushMessages(whereClause);
		}

		if (alarms != null && alarms.length > 0)
		{
			readAllButton.setVisibility(View.VISIBLE);

			alarmList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);

			// 设置选中
			for (AlarmMessage alarm : alarms)
			{
				// Restores the ticks saved by onStop, matched in the same dateKey + id + "," form.
				if (alarm != null
						&& pendingAlarmKeys != null
						&& pendingAlarmKeys.contains(alarm.getDateKey()
								+ alarm.getId() + ","))
				{
					alarm.checked = true;

					String checkboxId = MessageWarningAdapter.checkBoxTagPrefix + "_"
							+ alarm.getId();

					if (!MessageWarningAdapter.checkedItems.contains(checkboxId))
					{
						MessageWarningAdapter.checkedItems.add(checkboxId);

						if (!MessageWarningAdapter.checkedKeys.contains(alarm.getDateKey()))
						{
							MessageWarningAdapter.checkedKeys.add(alarm.getDateKey());
						}
					}
				}
			}

			if (groupAlarms(alarms) != null)
			{
				AppFlags.refreshOnNextScroll = true;
				if (adapter == null)
				{
					adapter = new MessageWarningAdapter(this, alarms, groups,
							alarmList);

					alarmList.setAdapter(adapter);

					// Groups are expanded only when the adapter is first created.
					for (int i = 0; i < adapter.getGroupCount(); i++)
					{
						alarmList.expandGroup(i);
					}
				}
				else
				{
					adapter.setItems(alarms);
					adapter.setGroups(groups);
				}

				adapter.notifyDataSetChanged();
			}
		}
		else
		{
			readAllButton.setVisibility(View.GONE);

			alarmList.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);

			emptyText.setText(getResources().getString(
					R.string.photo_warning_msg_empty));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		currentMode = 0;

		setContentView(R.layout.messageactivity);

		initViews();

		this.messageHandler = new MessageHandler(this);

		registerPushReceiver();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		try
		{
			// unregisterReceiver throws IllegalArgumentException for a receiver that was never
			// registered; it is caught and printed.
			unregisterReceiver(pushReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		pushReceiver = null;
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onResume()
	{
		super.onResume();

		// clearPending also empties pendingAlarmKeys, so the keys saved by onStop are copied and
		// put back.
		List savedAlarmKeys = new ArrayList(pendingAlarmKeys);
		clearPending();
		pendingAlarmKeys.addAll(savedAlarmKeys);

		// sqlEscapeString wraps the uuid in quotes and escapes it as an SQL string literal.
		String deviceIdLiteral = DatabaseUtils.sqlEscapeString(String
				.valueOf(AppSession.currentCamera.getUuid()));

		// type>0 selects the alarm messages for this device, while loadSystemMessages uses type=0
		// without a device filter.
		whereClause = " where deviceid="
				+ deviceIdLiteral + " and type>0 order by seqno desc";
		markReadSql = "update tab_pushmsg set read=1  where deviceid="
				+ deviceIdLiteral + " and type>0";

		if (currentMode == 0)
		{
			loadAlarms();
		}
		else
		{
			loadSystemMessages();
		}
	}

	@Override
	protected void onStop()
	{
		dismissProgress();

		// Rebuilds pendingAlarmKeys from the alarms ticked now; loadAlarms reads them back on the
		// next resume.
		if (pendingAlarmKeys != null)
		{
			pendingAlarmKeys.clear();
		}

		if (alarms != null)
		{
			for (AlarmMessage alarm : alarms)
			{
				if (alarm != null && alarm.checked)
				{
					FosLog.debug("MessageActivity",
							"  onstop alarm.getAlarmDate->" + alarm.getDateKey());
					pendingAlarmKeys.add(alarm.getDateKey() + alarm.getId() + ",");
				}
			}
		}

		super.onStop();
	}
}
