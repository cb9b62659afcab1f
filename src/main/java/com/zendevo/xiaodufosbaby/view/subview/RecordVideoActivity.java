/*
 * Lists a camera's cloud recordings for one day and lets the user pick another day or delete
 * selected recordings. Loads run on a background thread started with loadTask. loadPlayList
 * requests the play list for the startTime/endTime window and reports only through messages to
 * handler. The shown records live in the shared AppState.cloudVideoList, which the adapter, the
 * selection helpers and removeSelectedRecords all read by index. loadGeneration links the UI
 * thread to the loading thread: a date pick bumps it, and a load that sees it changed fetches
 * again with the new window.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.task.DateListAdapter;
import com.zendevo.xiaodufosbaby.task.DropVideoRunnable;
import com.zendevo.xiaodufosbaby.task.RecordVideoAdapter;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RecordVideoActivity extends Activity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener
{
	private Button allChooseButton;
	private Button cancelButton;
	private Button deleteButton;
	private RotatingProgressDialog loadingDialog;
	private RelativeLayout deleteBarLayout;
	private PopupWindow datePopup;
	private ListView dateListView;
	private ListView recordListView;
	private DateListAdapter dateAdapter;
	private LayoutInflater inflater;

	private Thread loadThread = null;
	ArrayList records;
	RecordVideoAdapter adapter;
	int pendingIndex = 0;
	String selectedDate;
	/**
	 * Seconds since the epoch bounding the requested window; both 0 means today, from midnight
	 * until the moment of the request.
	 */
	public  int startTime = 0;
	public  int endTime = 0;
	int errorCode = 0 ;
	String errorMessage = "";
	Handler handler = new RecordVideoHandler(this);
	private ArrayList dateList = new ArrayList();
	ExitDialog deleteConfirmDialog;
	ExitDialog expireDialog = null;
	private Runnable loadTask = new RecordVideoReloadRunnable(this);
	/**
	 * Bumped on the UI thread by each date pick and read by the loading thread, hence volatile; a
	 * load compares it before and after its request to tell whether its bounds went stale.
	 */
	private volatile int loadGeneration = 0;

	private void initViews(){
		findViewById(R.id.navigate_left).setOnClickListener(this);
		((TextView) findViewById(R.id.navigate_title)).setText(R.string.view_record);
		findViewById(R.id.navigate_right_chosetext).setVisibility(View.VISIBLE);
		findViewById(R.id.navigate_right_chosetext).setOnClickListener(this);

		allChooseButton = (Button)findViewById(R.id.btn_delete_video_allchoose);
		cancelButton = (Button)findViewById(R.id.btn_delete_video_cancel);
		deleteButton = (Button)findViewById(R.id.btn_delete_video_delete);
		deleteBarLayout = (RelativeLayout)findViewById(R.id.rl_show_delete_video_cb);

		recordListView = (ListView)findViewById(R.id.lv_recoredvideo);
		adapter = new RecordVideoAdapter(getApplicationContext(), recordListView, AppState.cloudVideoList, handler);
		recordListView.setAdapter(adapter);
		recordListView.setOnItemClickListener(this);

		allChooseButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * The dialog is created once and reused, so the cancel listener is attached only on first
	 * creation; on later calls isCancel only shows or hides the cancel button.
	 */
	final void showLoadingDialog(String note, boolean isCancel) {
		if (loadingDialog == null){
			loadingDialog = new RotatingProgressDialog(this, isCancel);
			loadingDialog.setCancelListener(new RecordVideoActionListener(this));
		}
		if (isCancel){
			loadingDialog.showCancelButton();
		}else {
			loadingDialog.hideCancelButton();
		}
		loadingDialog.setNote(note);
		loadingDialog.show();
	}

	private void showDatePopup(ArrayList dateList)
	{
		// A null or empty date list shows nothing. The dates are copied into this.dateList, the
		// same list the date adapter holds, so notifyDataSetChanged is enough when the popup
		// already exists.
		if (dateList != null && dateList.size() > 0)
		{
			this.dateList.clear();
			this.dateList.addAll(dateList);
			if (inflater == null)
				inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.pw_date_list, null, true);
			// The popup, its list and its adapter are built once and reused while all three are
			// non-null; onStop nulls datePopup, which forces a rebuild next time.
			if (datePopup == null || dateAdapter == null || dateListView == null)
			{
				datePopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
				datePopup.setAnimationStyle(R.style.AnimFade);
				datePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_black_tran));
				datePopup.setOutsideTouchable(true);
				dateListView = (ListView)contentView.findViewById(R.id.lv_dates);
				dateAdapter = new DateListAdapter(this, this.dateList);
				dateListView.setAdapter(dateAdapter);
				dateListView.setOnItemClickListener(this);
			} else {
				dateAdapter.notifyDataSetChanged();
			}
			datePopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
			contentView.findViewById(R.id.imgbtn_cancel).setOnClickListener(this);
			contentView.findViewById(R.id.ll_pw_datelist).setOnClickListener(this);
		}
	}

	final void loadPlayList() {
		FosLog.info("RecordVideoActivity","=============  getPlayList start ================");
		ArrayList list = null;
		boolean isSuccess = false;
		// Captured before the request so that a date pick made while it is in flight can be
		// detected afterwards.
		int generation = loadGeneration;
		try {
			JSONObject jsonObject = null;
			int startTime = this.startTime;
			int endTime = this.endTime;
			// Both bounds 0 selects today, from local midnight until now, each converted from
			// milliseconds to seconds.
			if(startTime == 0 && endTime == 0){
				startTime = (int)(TimeUtil.getTodayStartTimestamp() / 1000L);
				endTime = (int)(System.currentTimeMillis() / 1000L);
			}
			// Widened to long before multiplying, because a seconds value such as 1,700,000,000
			// times 1000 would overflow int.
			long startTimeL = (long)startTime * 1000L;
			long endTimeL = (long)endTime * 1000L;
			String start_date = TimeUtil.formatTimestamp(startTimeL);
			String end_date = TimeUtil.formatTimestamp(endTimeL);
			FosLog.info("RecordVideoActivity","name = " + AppSession.currentCamera.getDescription() + "  , uid = " + AppSession.currentCamera.getUuid() + ",  startdate = " + start_date + "  , enddate = " + end_date + " , startTime = " + startTime + "  , endTime= " + endTime);
			HttpResponse response = BaiduApi.getPlayList(AppSession.currentCamera.getUuid(), startTime, endTime);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				byte bytes[] = EntityUtils.toByteArray(entity);
				if(bytes != null){
					String s = new String(bytes);
					jsonObject = new JSONObject(s);
					if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						// Each result is an array of [start, end, type] in seconds. The parsed
						// list is reversed, so it is shown in the reverse of the server order. A
						// missing or empty results array counts as failure.
						if(!jsonObject.isNull("results")){
							JSONArray jsonArray = jsonObject.getJSONArray("results");
							if(jsonArray != null && jsonArray.length() > 0){
								list = new ArrayList();
								for(int i = 0; i < jsonArray.length(); i++){
									JSONArray j = jsonArray.getJSONArray(i);
									DeviceInfo record = new DeviceInfo();
									record.startTime = j.getInt(0);
									record.endTime = j.getInt(1);
									record.startTimeText = TimeUtil.formatTimestamp((long)record.startTime * 1000L);
									record.endTimeText = TimeUtil.formatTimestamp((long)record.endTime * 1000L);
									record.type = j.getInt(2);
									list.add(record);
								}

								if(list != null && list.size() > 1)
									Collections.reverse(list);
								isSuccess = true;
							}
						}else{
							isSuccess = false;
						}
					}else{
						isSuccess = false;
						// On a non-200 status, error codes 110 and 111 post message 100320 as well
						// as the 100300 failure message sent below. The code and text are kept in
						// errorCode and errorMessage.
						if(!jsonObject.isNull("error_code")){
							errorCode = jsonObject.getInt("error_code");
							switch(errorCode){
								case 110:
								case 111:
									handler.sendEmptyMessage(100320);
									break;
								default:
									break;
							}
						}
						if(!jsonObject.isNull("error_msg")){
							errorMessage = jsonObject.getString("error_msg");
						}

					}
				}else{
					isSuccess = false;
				}
			}else{
				isSuccess = false;
			}

		}catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}

		// If the bounds changed during the request, this result is dropped and the method calls
		// itself with the new window, so only the latest pick's result is posted.
		if(generation != loadGeneration){
			loadPlayList();
			return;
		}
		if(handler != null){
			if(isSuccess){
				// Success needs a non-empty results array, so the list sent with 100301 is never
				// null here.
				Message m = Message.obtain();
				m.obj = list;
				m.what = 100301;
				handler.sendMessage(m);
			}else{
				handler.sendEmptyMessage(100300);
			}
		}
		FosLog.info("RecordVideoActivity","=============  getPlayList end ================");
	}

	final void hideDialogs(){
		// Clearing loadThread lets onResume or the next date pick start a fresh loading thread.
		loadThread = null;
		if (loadingDialog != null)
			loadingDialog.dismiss();
		if (datePopup != null)
			datePopup.dismiss();
	}

	final void deleteSelectedRecords(){
		// Bounds come in pairs, one pair per run of selected records, so fewer than two means
		// nothing is selected. The camera also needs a non-empty uuid.
		ArrayList times = getSelectedTimeBounds();
		if(AppSession.currentCamera != null && !AppSession.currentCamera.getUuid().equals("")){
			if (times.size() >= 2){
				showLoadingDialog(getString(R.string.is_deleting), false);
				new Thread(new DropVideoRunnable(AppSession.currentCamera.getUuid(), handler, times)).start();
			}else{
				Toaster.showToast(getApplicationContext(), R.string.all_video_no_selected);
			}
		}else {
			Toaster.showToast(getApplicationContext(), R.string.camera_null);
		}
	}

	private void cancelDeleteMode(){
		// Only rows currently on screen have a checkbox to find by tag, so null is skipped. The
		// selected flag on every model entry is cleared as well, so a later delete sees no
		// selection.
		deleteBarLayout.setVisibility(View.GONE);
		adapter.editMode = false;
		adapter.selectAll = false;
		for(int i = 0; i < adapter.getCount(); i++){
			CheckBox selectView = (CheckBox) recordListView.findViewWithTag("cb_delete_record_" + ((DeviceInfo) AppState.cloudVideoList.get(i)).startTimeText);
			if(selectView != null){
				selectView.setChecked(false);
				selectView.setVisibility(View.GONE);
				selectView.setFocusable(false);
			}
			((DeviceInfo) AppState.cloudVideoList.get(i)).selected = false;
		}
	}

	/**
	 * Drops the selected entries locally, matched by startTime. A new adapter is built because
	 * AppState.cloudVideoList is replaced by a new list object, and the old adapter still holds the
	 * old one.
	 */
	final void removeSelectedRecords(){
		// Entries are removed from a copy so that the indices used to walk AppState.cloudVideoList
		// stay valid. Each selected entry removes the first copy entry with the same startTime.
		ArrayList list = (ArrayList) AppState.cloudVideoList.clone();
		for(int i = 0; i < AppState.cloudVideoList.size(); i++){
			if(((DeviceInfo) AppState.cloudVideoList.get(i)).selected)
				for(int j = 0; j < list.size(); j++){
					if(((DeviceInfo)list.get(j)).startTime == ((DeviceInfo) AppState.cloudVideoList.get(i)).startTime){
						list.remove(j);
						break;
					}
				}
		}

		// Clearing first empties the old list object, which the old adapter still holds, before
		// the field points at a fresh copy.
		AppState.cloudVideoList.clear();
		AppState.cloudVideoList = (ArrayList) list.clone();
		adapter = new RecordVideoAdapter(getApplicationContext(), recordListView, AppState.cloudVideoList, handler);
		// Edit mode is kept on, so the user stays in delete mode after the removal.
		adapter.editMode = true;
		recordListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		hideDialogs();
	}

	private void showDeleteConfirm(){
		deleteConfirmDialog = new ExitDialog(this, getString(R.string.tip), getString(R.string.delete_chose_record_tip_dialog) , true , true);
		deleteConfirmDialog.setOkListener(new RecordVideoSwitchClickListener(this));
		deleteConfirmDialog.setCancelListener(new RecordVideoRefreshClickListener(this));
		deleteConfirmDialog.show();
	}

	// Builds the time bounds of each run of selected records for the delete request
	private ArrayList getSelectedTimeBounds()
	{
		// For each run of consecutive selected entries, the first entry's endTime is added. The
		// last entry's startTime is added when an unselected entry or the end of the list closes
		// the run. Example as (end, start): 500/400 selected, 390/300 selected, 290/200 not,
		// 190/100 selected gives [500, 300, 190, 100].
		ArrayList bounds = new ArrayList();
		boolean isFirst = true;
		int startSpot = 0;
		int currentItemIndex = 0;
		for (DeviceInfo item : (ArrayList<DeviceInfo>) AppState.cloudVideoList) {
			currentItemIndex++;
			if(item.selected && isFirst){
				bounds.add(item.endTime);
				startSpot = item.startTime;
				isFirst = false;
				if(currentItemIndex == AppState.cloudVideoList.size()){
					bounds.add(startSpot);
					isFirst = false;
				}
			}else{
				if(item.selected && !isFirst){
					startSpot = item.startTime;
					isFirst = false;
					if(currentItemIndex == AppState.cloudVideoList.size()){
						bounds.add(startSpot);
					}
				}else{
					if(!item.selected && !isFirst){
						if(startSpot != 0){
							bounds.add(startSpot);
							startSpot = 0;
							isFirst = true;
						}else{
							isFirst = true;
						}

					}
				}
			}
		}
		return bounds;
	}

	private void showExpireDialog()
	{
		// The dialog is built once, but its listeners and OK text are set again on every call.
		if (expireDialog == null)
			expireDialog = new ExitDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.msg_expire), true, true);
		expireDialog.setCancelListener(new RecordVideoDismissClickListener(this));
		expireDialog.setOkListener(new RecordVideoCloudClickListener(this));
		expireDialog.setOkText(getResources().getString(R.string.buy_cloud_service));
		expireDialog.show();
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.navigate_left :
				finish();
				break;
			case R.id.navigate_right_chosetext :
				if (AppSession.currentCamera != null){
					// storageDays 0 shows the expiry dialog and -1 a fetch-failure toast. Any
					// other value offers the last storageDays dates; for example, 7 passes -7 to
					// getDateRange.
					if(AppSession.currentCamera.getStorageDays() == 0){
						showExpireDialog();
					}else if(AppSession.currentCamera.getStorageDays() == -1){
						Toaster.showToast(this, R.string.get_expiretiem_fail);
					}else{
						showDatePopup(TimeUtil.getDateRange(0 - AppSession.currentCamera.getStorageDays()));
					}
				}
				else
					Toaster.showToast(getApplicationContext(), R.string.camera_null);
				break;
			case R.id.btn_delete_video_allchoose:
				// Select-all marks every model entry but can tick only the checkboxes of rows
				// currently on screen, since other rows have no view to find.
				adapter.editMode = true;
				adapter.selectAll = true;
				for(int i = 0; i < adapter.getCount(); i++){
					CheckBox selectView = (CheckBox) recordListView.findViewWithTag("cb_delete_record_" + ((DeviceInfo) AppState.cloudVideoList.get(i)).startTimeText);
					if(selectView != null)
						selectView.setChecked(true);
				}
				for(int i = 0; i < AppState.cloudVideoList.size(); i++){
					((DeviceInfo) AppState.cloudVideoList.get(i)).selected = true;
				}
				break;
			case R.id.btn_delete_video_cancel:
				cancelDeleteMode();
				break;
			case R.id.btn_delete_video_delete:
				showDeleteConfirm();
				break;
			case R.id.imgbtn_cancel:
			case R.id.ll_pw_datelist:
				// Tapping the cancel button or the popup background closes the date popup.
				if (datePopup != null){
					datePopup.dismiss();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		// Both bounds are reset to 0, so the first load fetches today's recordings.
		startTime = 0;
		endTime = 0;
		// AppState.cloudVideoList is shared app-wide, so entries left by an earlier visit are
		// dropped.
		AppState.cloudVideoList.clear();
		AppState.currentCloudVideo = null;
		records = new ArrayList();
		setContentView(R.layout.recordvideoactivity);
		initViews();
	}

	@Override
	protected void onDestroy(){
		FosLog.info("RecordVideoActivity", "RecordVideoActivity   onDestroy");
		startTime = 0;
		endTime = 0;
		try {
			if (adapter != null){
				// delete can throw IOException, which is caught below; in that case the memory
				// cache clearing that follows is skipped.
				if (adapter.diskCache != null){
					adapter.diskCache.delete();
					adapter.diskCache = null;
					FosLog.info("RecordVideoActivity", "mDiskLruCache   clear cache");
				}
				if (adapter.memoryCache != null){
					adapter.memoryCache.trimToSize(-1);
					adapter.memoryCache = null;
					FosLog.info("RecordVideoActivity", "mMemoryCache   clear cache");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id){
		// The date list and the record list share this listener. Only clicked views that are
		// RelativeLayout are read as date rows.
		if (view instanceof RelativeLayout){
			selectedDate = ((TextView)view.findViewById(R.id.tv_date)).getText().toString().trim();
			// Today maps to 0/0, the window ending now. Another date spans its midnight to the
			// next midnight through "24:00:00", and a parse failure falls back to today.
			if (TimeUtil.getDateStringOffset(0).equals(selectedDate)){
				startTime = 0;
				endTime = 0;
			}else{
				try {
					startTime = (int)(TimeUtil.parseTimestamp(selectedDate + " 00:00:00") / 1000L);
					endTime = (int)(TimeUtil.parseTimestamp(selectedDate + " 24:00:00") / 1000L);
				} catch (ParseException e) {
					e.printStackTrace();
					startTime = 0;
					endTime = 0;
				}
			}
			loadGeneration++;
			if (datePopup != null)
				datePopup.dismiss();
			// At most one load thread runs; a pick made while one is running changes the
			// bounds and makes that load run again.
			if (loadThread == null){
				loadThread = new Thread(loadTask);
				loadThread.start();
			}
		}
	}

	@Override
	protected void onResume(){
		// A load starts each time the activity resumes unless one is still recorded as running;
		// hideDialogs is what clears loadThread.
		if (loadThread == null){
			loadThread = new Thread(loadTask);
			loadThread.start();
		}
		super.onResume();
	}

	@Override
	protected void onStop(){
		FosLog.info("RecordVideoActivity", "RecordVideoActivity   onStop");
		hideDialogs();
		// Dialogs are dropped so they are rebuilt on the next show. errorCode and errorMessage are
		// reset so a stale server error does not carry over.
		loadingDialog = null;
		datePopup = null;
		errorCode = 0;
		errorMessage = "";
		if (adapter != null){
			adapter.cancelLoads();
			FosLog.info("RecordVideoActivity", "RecordVideoActivity   adapter.cancelAllTasks");
		}
		super.onStop();
	}
}
