/*
 * Backs an ExpandableListView of alarm messages grouped by day: each group is an ApList whose
 * children are AlarmMessage rows, and every row's subviews are tagged with a prefix, "_" and the
 * alarm id so later code can find them with findViewWithTag. getChildView binds text rows or
 * picture rows, drawing pictures only from the bitmap cache. refreshVisibleRange fills in missing
 * pictures by trying the cache, then a stored thumbnail, then an ImageLoadTask on a shared
 * three-thread pool. That refresh runs when scrolling goes idle, through ScrollRefreshTask, or
 * once after an expand or collapse, through ScrollUpdateTask and AppFlags.refreshOnNextScroll;
 * starting a scroll or collapsing a group cancels pending loads. A row click either toggles its
 * selection in edit mode, recorded in the static checkedItems and checkedKeys, or marks the
 * message read in the database and opens a follow-up screen.
 */
package com.zendevo.xiaodufosbaby.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppFlags;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;
import com.zendevo.xiaodufosbaby.alertconfig.PushMsgType;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;
import com.zendevo.xiaodufosbaby.view.subview.CloudServiceActivity;
import com.zendevo.xiaodufosbaby.view.subview.MessageActivity;
import com.zendevo.xiaodufosbaby.view.subview.SnapMessageActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MessageWarningAdapter extends BaseExpandableListAdapter
		implements OnClickListener, OnScrollListener {

	private LayoutInflater inflater;
	Activity activity = null;
	/**
	 * One ApList per day; getGroup, getChild and getChildrenCount all cast elements to ApList.
	 */
	private ArrayList groups;
	/**
	 * Flat array that the click handlers search by id; when it is null, both search loops are
	 * skipped and the click changes no alarm state.
	 */
	private AlarmMessage[] warningItems = null;
	/**
	 * Download tasks keyed by the alarm id as a string, so cancelLoadTasks can reach them; putting
	 * a second task for the same id replaces the first in the map.
	 */
	Map loadTasks;
	/**
	 * The tag prefixes below are joined to the id with "_", and the click handlers split on "_"
	 * and read ids[0] and ids[1], so no prefix may contain "_".
	 */
	public static String checkBoxTagPrefix = "WarningCheckBoxTag";
	public String viewTag = "WarningViewTag";
	public String loadingTag = "WarningLoadingTag";
	public String picTag = "WarningPicTag";
	public String picTitleTag = "WarningPicTitleTag";
	public String loadResultTag = "WarningLoadResult";
	public String alreadyReadTag = "WarningAlreadyRead";
	private BitmapCache bitmapCache;
	public boolean scrollIdle = false;
	ExpandableListView listView;
	/**
	 * firstVisible and visibleCount are the last values seen by onScroll, read later by the posted
	 * refresh runnables.
	 */
	int firstVisible;
	int visibleCount;
	public boolean selectionEnabled = false;
	/**
	 * Holds the checkbox tags of selected rows; checkedKeys holds the date keys of the same
	 * alarms. Both are static, so every adapter instance shares them.
	 */
	public static ArrayList checkedItems = new ArrayList();
	public static ArrayList checkedKeys = new ArrayList();
	private DatabaseHelper dbHelper;
	private int imageWidth;
	private double imageAspectRatio = 0.5625;
	/**
	 * Static copy of the last read-marking statement built in handleWarningClick.
	 */
	public static String updateSql = "";
	/**
	 * Shared by every adapter instance, so no more than three executor-run downloads proceed at
	 * once.
	 */
	private static final Executor loadExecutor = Executors.newFixedThreadPool(3);

	@SuppressLint("NewApi")
	public MessageWarningAdapter(Activity a, AlarmMessage[] warningItems,
			ArrayList groups, ExpandableListView listView) {
		activity = a;
		this.groups = groups;
		this.listView = listView;
		this.warningItems = warningItems;
		inflater=LayoutInflater.from(activity);
		loadTasks = new HashMap();

		// The cache budget is an eighth of the maximum heap in bytes; for example, a 256 MB heap
		// gives a 32 MB bitmap cache.
		final int Maxmemory = (int) Runtime.getRuntime().maxMemory();
		final int cachesize = Maxmemory / 8;
		bitmapCache = new BitmapCache(this, cachesize);
		// The adapter makes itself the list's scroll listener, which is what drives picture
		// refreshes and cancellations.
		listView.setOnScrollListener(this);

		final float scale = activity.getResources().getDisplayMetrics().density;
		// Picture width is the screen width minus 126dp in pixels; for example, at density 2.0 on
		// a 1080 px screen it is 1080 - 252 = 828 px.
		imageWidth = AppState.screenWidth - (int) (126 * scale);

	}

	@SuppressLint("NewApi")
	void refreshVisibleRange(int firstVisible, int visibleCount) {
		try {
			for (int pos = firstVisible; pos < firstVisible + visibleCount; pos++) {

				if (listView.getItemAtPosition(pos).getClass()
						.equals(AlarmMessage.class)) {
					AlarmMessage alarm = (AlarmMessage) listView
							.getItemAtPosition(pos);

					if (alarm == null)
						continue;

					// The picture title is hidden first and shown again only once a bitmap has
					// been drawn below.
					TextView pic_tv = (TextView) listView.findViewWithTag(picTitleTag
							+ "_" + alarm.getId());
					if (pic_tv != null)
						pic_tv.setVisibility(View.GONE);

					// Only MOTION alarms carry a picture.
					if (alarm.getMsgType() != PushMsgType.MOTION) {
						continue;
					}

					// The id as a decimal string is the same key getChildView and cacheBitmap use.
					String long_cacheKey = "" + alarm.getId();
					Bitmap bitmap = getBitmap(long_cacheKey);
					if (null == bitmap) {
						FosLog.debug("MessageWarningAdapterGroup",
								"Lrucache内存中没有，去手机中取");
						// On a cache miss, try the thumbnail stored on the phone before
						// downloading.
						bitmap = ThumbFileUtil.loadRichMediaThumb(activity,
								alarm);
					}
					if (null == bitmap) {
						FosLog.debug("MessageWarningAdapterGroup",
								"手机中也没有，去设备端下载");
						// The alarm's monitor is held while the task is created, registered and
						// started. A later call for the same id replaces the map entry, so
						// cancelLoadTasks reaches only the newest task per id.
						synchronized (alarm) {
							ImageLoadTask task = new ImageLoadTask(this, alarm);
							loadTasks.put(long_cacheKey, task);
							// Above API 10 tasks go to the shared pool; older releases use the
							// plain execute path.
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
								task.executeOnExecutor(loadExecutor,
										new String[] {});
							} else {
								task.execute(new String[] {});
							}
						}
					} else {
						FosLog.debug("MessageWarningAdapterGroup", "内存或手机中有图片信息  直接显示UID->"
										+ alarm.getId());
						// The lookups search only views attached to the list, so each result is
						// null when the row for this id is off screen or has been rebound to
						// another alarm.
						ImageView load_iv = (ImageView) listView
								.findViewWithTag(loadingTag + "_" + alarm.getId());
						TextView load_result_view = (TextView) listView
								.findViewWithTag(loadResultTag + "_" + alarm.getId());
						ImageView pic_iv = (ImageView) listView.findViewWithTag(picTag
								+ "_" + alarm.getId());
						if (pic_iv != null && bitmap != null) {
							pic_iv.setVisibility(View.VISIBLE);
							pic_iv.setImageBitmap(bitmap);
							// Caching lets getChildView draw the picture directly on the next
							// bind; cacheBitmap leaves an existing entry untouched.
							cacheBitmap("" + alarm.getId(), bitmap);
							if (pic_tv != null) {
								pic_tv.setVisibility(View.VISIBLE);
								pic_tv.setText(alarm.getTitle());
							}
							if (load_iv != null) {
								load_iv.setVisibility(View.GONE);
							}
							if (load_result_view != null) {
								load_result_view.setVisibility(View.GONE);
							}

						} else {
							// No picture view is attached for this id, so the title stays hidden.
							if(pic_iv == null)
								FosLog.debug("MessageWarningAdapterGroup",
										"picView为空  显示失败");
							if (pic_tv != null) {
								pic_tv.setVisibility(View.GONE);
							}
						}
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null on a miss; LruCache.get also marks a hit as most recently used.
	 */
	public Bitmap getBitmap(String key) {
		return (Bitmap) bitmapCache.get(key);
	}

	/**
	 * Keeps the last 8 characters of the date key, so a 14-character key yields characters 7 to
	 * 14. A null or empty key is returned unchanged, and a non-empty key shorter than 8 characters
	 * makes substring throw.
	 */
	public String getShortKey(AlarmMessage alarm) {
		String key = alarm.getDateKey();
		if (!TextUtils.isEmpty(key)) {
			key = key.substring(key.length() - 8, key.length());
		}
		return key;
	}

	/**
	 * Calls cancel(true) on each registered task, which may interrupt running ones; this method
	 * leaves the map entries in place.
	 */
	public void cancelLoadTasks() {
		if ((loadTasks != null) && ((loadTasks.size() > 0))) {
			Iterator iter = loadTasks.values().iterator();
			while (iter.hasNext()) {
				ImageLoadTask task = (ImageLoadTask) iter.next();
				task.cancel(true);
			}
		}
	}

	/**
	 * 点击消息的事件响应函数
	 */
	public void handleWarningClick(View v) {

		// Row tags have the form "WarningViewTag_<id>", so the split gives the prefix and the id,
		// and only viewTag rows go on.
		String id = (String) v.getTag();
		if (!"".equals(id)) {
			String ids[] = id.split("_");
			if (ids != null) {
				if (dbHelper == null) {
					dbHelper = new DatabaseHelper(activity);
				}

				if (viewTag.equals(ids[0])) {
					// Read handling happens only when currentMode is 0; any other mode shows a
					// failure toast.
					if (MessageActivity.currentMode == 0) {
						String key = ids[1];

						if (warningItems != null) {
							// Linear search by id; only the first match is handled, then the loop
							// breaks.
							for (AlarmMessage alarm : warningItems) {
								if (("" + alarm.getId()).equals(key)) {
									// 标记为已读
									updateSql = "update tab_pushmsg set read = 1  where seqno="
											+ alarm.getId();
									boolean isSucc = dbHelper
											.executeSqlCommand(updateSql);
									FosLog.info("MessageWarningAdapterGroup", "update setRead isSucc-->" + isSucc);
									// The view and model change only when the database update
									// reports success.
									if (isSucc) {
										// 已读标示
										String alread_id = ((String) v
												.getTag()).replace(viewTag,
												alreadyReadTag);
										TextView already_read = (TextView) listView
												.findViewWithTag(alread_id);
										ImageView picView = (ImageView) listView.findViewWithTag(((String) v
														.getTag()).replace(
														viewTag, picTag));
										if (null != already_read) {
											already_read
													.setVisibility(View.GONE);
										}

										// Updating the model keeps the unread marker hidden when
										// getChildView rebinds this row.
										alarm.setRead(true);

										// With 0 cloud storage days the user is sent to
										// CloudServiceActivity. Otherwise the snapshot opens only
										// once the picture has been drawn.
										if (AppSession.currentCamera.getStorageDays() == 0) {
											SystemUtil.startActivity(activity, CloudServiceActivity.class, false);
											
										} else {
											if(picView.getDrawable()!=null){
												Intent intent = new Intent(
														activity,
														SnapMessageActivity.class);
												// The device id and the time go to
												// SnapMessageActivity as extras under "msgunique"
												// and "msgtimestamp".
												Bundle bundle = new Bundle();
												bundle.putString("msgunique", alarm.getDeviceId());
												bundle.putLong("msgtimestamp",
														alarm.getTime());

												intent.putExtras(bundle);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												activity.startActivity(intent);
											}

										}
									}
									break;
								}
							}
						}
					} else {
						Toaster.showToast(activity, R.string.set_all_read_fail);
					}
				}
			}
		}

	}

	/**
	 * Acts as put-if-absent, so an existing bitmap for the key is kept.
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		if (getBitmap(key) == null) {
			bitmapCache.put(key, bitmap);
		}
	}

	/**
	 * groups feeds the rows while warningItems feeds the click searches, so a row whose alarm is
	 * missing from warningItems changes no alarm state when clicked.
	 */
	public void setGroups(ArrayList items) {
		this.groups = items;
		notifyDataSetChanged();
	}

	public void setItems(AlarmMessage[] items) {
		this.warningItems = items;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ApList) groups.get(groupPosition)).getItem(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled view may come from another row, so every tag, text and visibility is set
		// again below for a non-null alarm.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.ada_messagewarning_childlayout, null);
		}

		ImageView show_iv = (ImageView) convertView.findViewById(R.id.iv_pic_show);
		ImageView pic_iv = (ImageView) convertView.findViewById(R.id.iv_pic);
		ImageView loading_iv = (ImageView) convertView.findViewById(R.id.iv_loading);

		TextView title_tv = (TextView) convertView.findViewById(R.id.tv_msgWtitle);
		TextView content_tv = (TextView) convertView.findViewById(R.id.tv_msgWcontent);
		TextView pic_title_tv = (TextView) convertView.findViewById(R.id.tv_pic_title);

		TextView time_tv = (TextView) convertView.findViewById(R.id.tv_time);
		TextView load_result_tv = (TextView) convertView.findViewById(R.id.tv_load_result);
		TextView already_read_tv = (TextView) convertView.findViewById(R.id.imgv_msgWread);

		View pic_layout = convertView.findViewById(R.id.ly_pic);

		View view_down = convertView.findViewById(R.id.view_down);
		View childlayout = convertView.findViewById(R.id.child_layout);
		CheckBox cb_delete = (CheckBox) convertView
				.findViewById(R.id.cb_delete);
		// Clicks reach onClick, which only acts on the R.id.child_layout id.
		childlayout.setOnClickListener(this);

		// The divider below a row is hidden on the last child of a group.
		if(childPosition == (getChildrenCount(groupPosition)-1)){
			view_down.setVisibility(ViewGroup.GONE);
		}else{
			view_down.setVisibility(ViewGroup.VISIBLE);
		}

		final AlarmMessage alarm = ((ApList) groups.get(groupPosition))
				.getItem(childPosition);

		if (alarm != null) {

			// These tags are the handles refreshVisibleRange and the click handlers later pass to
			// findViewWithTag.
			convertView
					.setTag(viewTag + "_" + alarm.getId());
			childlayout
					.setTag(viewTag + "_" + alarm.getId());
			cb_delete.setTag(checkBoxTagPrefix + "_"
					+ alarm.getId());
			loading_iv.setTag(loadingTag + "_"
					+ alarm.getId());
			pic_iv.setTag(picTag + "_" + alarm.getId());
			pic_title_tv.setTag(picTitleTag + "_"
					+ alarm.getId());
			load_result_tv.setTag(loadResultTag + "_"
					+ alarm.getId());
			already_read_tv.setTag(alreadyReadTag + "_"
					+ alarm.getId());
			time_tv.setText(getShortKey(alarm));
			pic_title_tv.setVisibility(View.GONE);

			if (alarm.getMsgType() == PushMsgType.MOTION) {
				title_tv.setVisibility(View.GONE);
				content_tv.setVisibility(View.GONE);
				pic_layout.setVisibility(View.VISIBLE);
				// Height follows width at the 0.5625 ratio; for example, width 828 gives
				// (int)(465.75) = 465 px.
				pic_iv.setLayoutParams(new RelativeLayout.LayoutParams(
						imageWidth, 
						(int)(imageWidth * imageAspectRatio)));

				// Bind only consults memory; a missing picture waits for refreshVisibleRange.
				Bitmap bitmap = getBitmap(alarm.getId() + "");

				if (bitmap != null) {
					pic_iv.setVisibility(View.VISIBLE);
					pic_iv.setImageBitmap(bitmap);
					pic_title_tv.setVisibility(View.VISIBLE);
					pic_title_tv.setText(alarm.getTitle());

				} else {
					// INVISIBLE rather than GONE keeps the picture's laid-out space while it
					// loads.
					pic_iv.setVisibility(View.INVISIBLE);
				}

			} else {
				title_tv.setVisibility(View.VISIBLE);
				content_tv.setVisibility(View.VISIBLE);
				pic_layout.setVisibility(View.GONE);
				title_tv.setText(alarm.getTitle());
				content_tv.setText(alarm.getContent());
			}

			// When MessageActivity.editMode is set, the type icon is replaced by a checkbox
			// that reflects alarm.checked.
			if (!MessageActivity.editMode) {
				show_iv.setVisibility(View.VISIBLE);
				cb_delete.setVisibility(View.INVISIBLE);
				if (alarm.getMsgType() == PushMsgType.MOTION) {
					show_iv.setImageResource(R.drawable.message_pic);
				} else {
					show_iv.setImageResource(R.drawable.message_text);
				}
			} else {
				show_iv.setVisibility(View.INVISIBLE);
				cb_delete.setVisibility(View.VISIBLE);
				cb_delete.setChecked(alarm.checked);
				if (alarm.checked) {
					cb_delete.setBackgroundResource(R.drawable.message_checkbox_selected);
				} else {

					cb_delete.setBackgroundResource(R.drawable.message_checkbox_unselected);
				}
			}
			// Loading and result views are hidden on every bind, whatever the recycled view
			// showed.
			loading_iv.setVisibility(View.GONE);
			load_result_tv.setVisibility(View.GONE);
			if (alarm.isRead()) {
				already_read_tv.setVisibility(View.GONE);
			} else {
				already_read_tv.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ApList) groups.get(groupPosition)).getCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group names are compared as yyyyMMdd strings against today and then yesterday; other
		// names are parsed and reformatted with the month-and-day pattern below. A null or empty
		// name is returned unchanged.
		String showString = ((ApList)groups.get(groupPosition)).getName();
		if(!TextUtils.isEmpty(showString)){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			Calendar c = Calendar.getInstance();
			if(showString.equals(dateFormat.format(c.getTime())))
			{
				showString = activity.getResources().getString(R.string.today);
			}else{
				// add moves back one day and also changes the year when needed.
				c.add(Calendar.DAY_OF_YEAR, -1);
				if(showString.equals(dateFormat.format(c.getTime()))){
					showString = activity.getResources().getString(R.string.yestoday);
				}else{
					try {
						Date d = dateFormat.parse(showString);
						 dateFormat = new SimpleDateFormat("MM月dd日");
						showString = dateFormat.format(d);
					} catch (ParseException e) {
						e.printStackTrace();
						// When parsing fails, the name is cut at characters 4 and 6 with the same
						// labels inserted; a name shorter than 6 characters makes substring throw.
						showString = showString.substring(0,4)+"年"+showString.substring(4,6)+"月"
						+showString.substring(6)+"日";
					}
				}
			}
		}
		
		return showString;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The holder is stored as the header view's tag, so recycled headers skip the findViewById
		// lookups.
		final GroupViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GroupViewHolder(this);
			convertView = inflater.inflate(R.layout.ada_messagewarning_grouplayout, null);

			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_message_title);
			viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arrow);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		viewHolder.titleText.setText(getGroup(groupPosition).toString());
		// The arrow reflects the current expansion state on every bind.
		if (isExpanded){
			viewHolder.arrowImage.setBackgroundResource(R.drawable.a_sel_up_arrow);
		}else{
			viewHolder.arrowImage.setBackgroundResource(R.drawable.a_sel_down_arrow);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.child_layout:
			{

				if (dbHelper == null) {
					dbHelper = new DatabaseHelper(activity);
				}

				String[] ids = ((String) v.getTag()).split("_");
				if (v.getTag() != null) {
					// In edit mode a click toggles the checkbox of the same row, found by swapping
					// viewTag for checkBoxTagPrefix.
					if (MessageActivity.editMode) {

						String cb_id = ((String) v.getTag()).replace(
								viewTag, checkBoxTagPrefix);
						CheckBox cb = (CheckBox) listView
								.findViewWithTag(cb_id);
						FosLog.info("MessageWarningAdapterGroup", "点击的chebox tag = " + cb_id);
						// The checkbox is flipped by hand because the click lands on the row
						// layout, not on the box.
						cb.setChecked(!cb.isChecked());
						if (cb.isChecked()) {
							FosLog.info("MessageWarningAdapterGroup", "点击的chebox tag 被选中= ");
							cb.setBackgroundResource(R.drawable.message_checkbox_selected);
							// The contains check stops the same tag being added twice; the date
							// key is added only when the alarm is found in warningItems.
							if (!checkedItems.contains(cb_id)) {
								checkedItems.add(cb_id);
								if (warningItems != null) {
									for (AlarmMessage alarm : warningItems) {
										if (("" + alarm.getId())
												.equals(ids[1])) {
											alarm.checked = true;
											checkedKeys.add(alarm.getDateKey());
											break;
										}
									}
								}
								FosLog.info("MessageWarningAdapterGroup",
										"点击的chebox tag 被添加到 checkedItems ");
							}

						} else {
							FosLog.info("MessageWarningAdapterGroup",
									"点击的chebox tag  没有被选中= ");
							cb.setBackgroundResource(R.drawable.message_checkbox_unselected);
							if (checkedItems.contains(cb_id)) {

								checkedItems.remove(cb_id);
								FosLog.info("MessageWarningAdapterGroup",
										"checkedItems 删除 chebox tag  ");
								if (warningItems != null) {
									for (AlarmMessage alarm : warningItems) {
										if (("" + alarm.getId())
												.equals(ids[1])) {
											alarm.checked = false;
											// remove takes out one occurrence of the date key.
											checkedKeys
													.remove(alarm.getDateKey());
											break;
										}
									}
								}

							}

						}
						FosLog.info("MessageWarningAdapterGroup",
								"checkedItems.size = "
										+ checkedItems.size());

					} else {
						// Outside edit mode the click marks the row read and may open a follow-up
						// screen.
						handleWarningClick(v);
					}
				}
				break;
			}
		
		default:
			break;
		}

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		// Collapsing cancels pending downloads. Setting AppFlags.refreshOnNextScroll lets the next scroll
		// callback run one refresh.
		cancelLoadTasks();
		AppFlags.refreshOnNextScroll=true;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		// Expanding only sets the flag; the next onScroll callback then refreshes the rows just
		// shown.
		AppFlags.refreshOnNextScroll=true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The posted runnable reads these fields when it runs, so it uses the newest range and not
		// the one seen by this call.
		this.firstVisible = firstVisibleItem;
		this.visibleCount = visibleItemCount;
		view.post(new ScrollUpdateTask(this, visibleItemCount));
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle posts a refresh of the visible rows; a touch scroll or fling cancels downloads, and
		// rows left unloaded are picked up by the next idle refresh.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			view.post(new ScrollRefreshTask(this));
		} else {
			cancelLoadTasks();
		}

	}

}
