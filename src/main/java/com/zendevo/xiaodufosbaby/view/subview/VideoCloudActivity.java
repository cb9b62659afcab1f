/*
 * Lists the current camera's cloud recordings, grouped by key and laid out three per row, and lets
 * the user select, delete or share them. onCreate starts VideoListRunnable for the span from
 * today's midnight to now, with VideoCloudHandler receiving the results. buildDisplayItems
 * flattens videoMap into displayItems, which mixes header strings with DeviceInfo row arrays, and
 * refreshAdapter binds that list to the pull-to-refresh view. The right navigation text toggles
 * edit mode, and the selection lives in videoAdapter.selectedItems. deleteSelected turns the
 * selection into time bounds through collectSelected and passes them to DropVideoRunnable on a
 * worker thread.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.task.DropVideoRunnable;
import com.zendevo.xiaodufosbaby.task.VideoCloudAdapter;
import com.zendevo.xiaodufosbaby.task.VideoListRunnable;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.view.subview.media.SharePopupWindow;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoCloudActivity extends BaseActivity implements View.OnClickListener {

	PullToRefreshListView videoListView;
	VideoCloudAdapter videoAdapter = null;
	/**
	 * Insertion order of the groups sets both the on-screen order and the order collectSelected
	 * walks the recordings in.
	 */
	Map<String, ArrayList<DeviceInfo>> videoMap = new LinkedHashMap();
	/**
	 * Holds header strings of the form "key#count" and DeviceInfo[] rows of one to three items.
	 */
	List displayItems = new ArrayList();
	
	RelativeLayout operateLayout = null;
	Button shareButton = null;
	TextView selectedCountText = null;
	
	private View leftNavView = null;
	TextView chooseAllText = null;
	private TextView rightChooseText = null;
	VideoCloudHandler handler = null;
	/**
	 * Number of recordings across all groups, recomputed by buildDisplayItems; while it is 0 the
	 * edit, select-all and delete buttons do nothing.
	 */
	int totalCount = 0;
	boolean allChosen = false;
	private boolean editMode = false;
	private RotatingProgressDialog loadingDialog;
	ExitDialog dialog;
	int daysBack = 0;
	
	private void initViews() {
		((TextView) findViewById(R.id.navigate_title)).setText(R.string.video_cloud_title);		
		this.chooseAllText = (TextView) findViewById(R.id.navigate_chooseall);
		this.leftNavView = findViewById(R.id.navigate_left);
		this.rightChooseText = (TextView) findViewById(R.id.navigate_right_chosetext);
		rightChooseText.setVisibility(View.VISIBLE); 
		 
		this.shareButton = (Button) findViewById(R.id.btn_share);
		videoListView = (PullToRefreshListView) findViewById(R.id.prlv_video);
		// BOTH lets the list be pulled from either its top or its bottom end.
		videoListView.setMode(Mode.BOTH);
		videoListView.setOnRefreshListener(new VideoCloudRefreshListener(this));
		
		operateLayout = (RelativeLayout) findViewById(R.id.rl_opervideo);
		selectedCountText = (TextView) findViewById(R.id.tv_count);
		
		chooseAllText.setOnClickListener(this);
		leftNavView.setOnClickListener(this);
		rightChooseText.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
	}
	
	/**
	 * The cancel listener is attached only when the dialog is first created; the cancel button is
	 * shown or hidden again on every call.
	 */
	private void showLoadingDialog(String note, boolean bccancel) {
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, bccancel);
			loadingDialog.setCancelListener(new VideoCloudActionListener(this));
		}
		if (bccancel) {
			loadingDialog.showCancelButton();
		} else {
			loadingDialog.hideCancelButton();
		}
		loadingDialog.setNote(note);
		loadingDialog.show();
	}
	
	
	/**
	 * Checkboxes are changed only for rows currently on screen, found by their DeviceInfo tag with
	 * the checkbox as child 1. selectedItems is still updated for every item, so off-screen rows
	 * count too. selectMode is set even when unchecking.
	 */
	private void setAllChecked(boolean isChecked) {
		if (videoAdapter != null) {
			videoAdapter.allChecked = isChecked;
			videoAdapter.selectMode = true;
			for (int i = 0; i < this.displayItems.size(); i++) {
				Object currentObj = displayItems.get(i);
				if (currentObj.getClass().equals(String.class)) {
					continue;
				}
				DeviceInfo[] currentDevice = (DeviceInfo[]) currentObj;
				for (DeviceInfo info : currentDevice) {
					FrameLayout flayout = (FrameLayout) videoListView.findViewWithTag(info);
					if (flayout != null) {
						CheckBox checkBox = (CheckBox) flayout.getChildAt(1);
						if (checkBox != null) {
							checkBox.setVisibility(View.VISIBLE);
							checkBox.setChecked(isChecked);
						}
					}
					if (isChecked) {
						if (!videoAdapter.selectedItems.contains(info)) {
							videoAdapter.selectedItems.add(info);
						}
					}
				}
			}
			// Unchecking empties the whole selection in one step after the loop.
			if (!isChecked) {
				this.videoAdapter.selectedItems.clear();
			}
		}
	}
	
	final void buildDisplayItems() {
		if (AppSession.currentCamera == null) {
			Toaster.showToast(this, "摄像头为空。");
		} else {
			if (this.displayItems == null) {
				this.displayItems = new ArrayList();
			} else {
				// The existing list object is cleared and refilled rather than replaced.
				this.displayItems.clear();
			}
			totalCount = 0;
			Set keys = this.videoMap.keySet();
			Iterator iter = keys.iterator();
			while (iter.hasNext()) {
				String currentKey = (String) iter.next();
				List itemsByTag = this.videoMap.get(currentKey);
				totalCount += itemsByTag.size();
				// Example: a group holding 7 recordings adds the header "key#7", then the rows
				// [0,1,2] and [3,4,5], then the remainder row [6], since index 7 - 7%3 + 0 = 6.
				displayItems.add(currentKey + "#" + itemsByTag.size());
				DeviceInfo info[];
				for (int j = 0; j < itemsByTag.size() / 3; j++) {
					info = new DeviceInfo[] { (DeviceInfo) itemsByTag.get(j * 3), (DeviceInfo) itemsByTag.get(j * 3 + 1), (DeviceInfo) itemsByTag.get(j * 3 + 2) };
					displayItems.add(info);
				}
				if (itemsByTag.size() % 3 > 0) {
					info = new DeviceInfo[itemsByTag.size() % 3];
					for (int i = 0; i < itemsByTag.size() % 3; i++) {
						info[i] = (DeviceInfo) itemsByTag.get(itemsByTag.size() - itemsByTag.size() % 3 + i);
					}
					displayItems.add(info);
				}
			}
		}
	}
	
	// 设置编辑模式
	final void setEditMode(boolean leave) {
		if (leave) {
			this.rightChooseText.setText(R.string.choose);
			this.leftNavView.setVisibility(View.VISIBLE);
			this.chooseAllText.setVisibility(View.GONE);
			this.operateLayout.setVisibility(View.GONE);
			this.setAllChecked(false);
			this.clearChecks();
		} else {
			this.rightChooseText.setText(R.string.cancel);
			this.leftNavView.setVisibility(View.GONE);
			this.chooseAllText.setVisibility(View.VISIBLE);
			this.operateLayout.setVisibility(View.VISIBLE);
			// Entering edit mode starts with nothing selected, the counter at "0/total" and the
			// share button disabled.
			this.setAllChecked(false);
			this.selectedCountText.setText("0/" + this.totalCount);
			this.chooseAllText.setText(R.string.choose_all);
			this.allChosen = false;
			shareButton.setEnabled(false);
		}
		this.editMode = !leave;
	}
	
	/**
	 * The first call creates the adapter with pendingInitialLoad set; later calls clear the checks
	 * and redraw. An empty list hides the list view and shows the tv_video placeholder.
	 */
	final void refreshAdapter() {
		if (videoAdapter == null) {
			videoAdapter = new VideoCloudAdapter(this, handler, this.displayItems, this.videoListView);
			videoAdapter.pendingInitialLoad = true;
			this.videoListView.setAdapter(videoAdapter);
		} else {
			clearChecks();
			this.videoAdapter.notifyDataSetChanged();
		}
		if (displayItems == null || displayItems.size() == 0) {
			this.videoListView.setVisibility(View.GONE);
			findViewById(R.id.tv_video).setVisibility(View.VISIBLE);
		} else {
			this.videoListView.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_video).setVisibility(View.GONE);
		}
	}
	
	// 清除选中状态
	private void clearChecks() {
		if (videoAdapter != null) {
			videoAdapter.allChecked = false;
			videoAdapter.selectedItems.clear();
			videoAdapter.selectMode = false;
			for (int i = 0; i < this.displayItems.size(); i++) {
				Object currentObj = displayItems.get(i);
				if (currentObj.getClass().equals(String.class)) {
					continue;
				}
				DeviceInfo[] currentDevice = (DeviceInfo[]) currentObj;
				for (DeviceInfo info : currentDevice) {
					String tag = "cb_" + info.startTime;
					CheckBox cbEmail = (CheckBox) videoListView.findViewWithTag(tag);
					if (cbEmail != null) {
						cbEmail.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	final void deleteSelected() {
		// The bounds are collected before the dialog shows, from the selection as it stands now.
		ArrayList ids = this.collectSelected();
		showLoadingDialog(getString(R.string.is_deleting), false);
		// Deletion runs on a worker thread and reports back through handler.
		new Thread(new DropVideoRunnable(AppSession.currentCamera.getUuid(), this.handler, ids)).start();
	}
	
	/**
	 * Walks all recordings in map order and, for each run of consecutive selected items, adds the
	 * first item's endTime and then the last item's startTime. Example: for A, B, C, D with B and
	 * C selected, the result is [B.end, C.start].
	 */
	private ArrayList collectSelected() {
		int serial = 0;
		boolean known = false;
		int currentStart = 0;
		ArrayList result = new ArrayList();
		Collection<ArrayList<DeviceInfo>> values = this.videoMap.values();
		Iterator iter = values.iterator();
		while (iter.hasNext()) {

			ArrayList<DeviceInfo> vlist = (ArrayList<DeviceInfo>) iter.next();
			for (DeviceInfo con : vlist) {
				serial++;
				if (videoAdapter.selectedItems.contains(con) && !known) {
					result.add(Integer.valueOf(con.endTime));
					currentStart = con.startTime;
					known = true;
					// A run that reaches the final recording is closed here, because no unselected
					// item follows it.
					if (serial == totalCount) {
						result.add(Integer.valueOf(currentStart));
					}
				} else if (videoAdapter.selectedItems.contains(con) && known) {
					currentStart = con.startTime;
					if (serial == totalCount) {
						result.add(Integer.valueOf(currentStart));
					}
				} else if (!videoAdapter.selectedItems.contains(con) && known) {
					// A run whose tracked start is 0 ends without adding a closing value.
					if (currentStart != 0) {
						result.add(Integer.valueOf(currentStart));
						currentStart = 0;
						known = false;
					} else {
						known = false;
					}
				}
			}
		}

		return result;
	}


	/**
	 * Shares the chosen recording by the picture the list keeps for it, as the album shares a photo.
	 * A picture not yet on disk takes the failed-share toast.
	 */
	private void onShareHook() {
		File picture = new File(videoAdapter.cacheDir + ((DeviceInfo) videoAdapter.selectedItems.get(0)).startTime + ".jpg");
		if (!picture.isFile()) {
			Toaster.showToast(this, R.string.errcode_unknown);
			return;
		}
		new SharePopupWindow(this, picture).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	private void showDeleteConfirm() {
		// Asks for confirmation first; the OK listener is what leads on to the deletion.
		dialog = new ExitDialog(this, getString(R.string.tip), getString(R.string.photo_confirm_delete_item), true, true);
		dialog.setOkListener(new VideoCloudDeleteClickListener(this));
		dialog.setCancelListener(new VideoCloudCancelClickListener(this));
		dialog.show();
		
	}
	
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.navigate_left:
				doBack();
				break;
			case R.id.navigate_right_chosetext:
				if (videoAdapter != null && this.totalCount != 0) {
					this.setEditMode(editMode);
				}
				break;
			case R.id.navigate_chooseall:
				if (videoAdapter != null && this.totalCount != 0) {
					if (allChosen) {
						this.setAllChecked(false);
						this.shareButton.setEnabled(false);
						this.selectedCountText.setText("0/" + this.totalCount);
						chooseAllText.setText(R.string.choose_all);
					} else {
						this.setAllChecked(true);
						// After choosing all, selectedItems holds every recording, so 7 recordings
						// show "7/7".
						this.shareButton.setEnabled(false);
						this.selectedCountText.setText(this.videoAdapter.selectedItems.size() + "/" + this.totalCount);
						chooseAllText.setText(R.string.choose_all_cancel);
					}
					allChosen = !allChosen;
				}
				break;
			case R.id.btn_cancel:
				if (videoAdapter != null && this.totalCount != 0) {
					this.operateLayout.setVisibility(View.GONE);
					this.setAllChecked(false);
					this.clearChecks();
				}
				break;
			case R.id.btn_delete:
				if (videoAdapter != null && this.totalCount != 0) {
					if (videoAdapter.selectedItems != null && videoAdapter.selectedItems.size() > 0) {
						showDeleteConfirm();
					} else {
						Toaster.showToast(this, R.string.photo_no_image_items_selected);
					}
				}
				break;
			case R.id.btn_share:
				if (this.videoAdapter.selectedItems != null && this.videoAdapter.selectedItems.size() > 0) {
					// Only the first selected recording is shared, and afterwards the screen
					// leaves edit mode.
					this.onShareHook();
					this.setAllChecked(false);
					this.clearChecks();
					this.operateLayout.setVisibility(View.GONE);
					this.setEditMode(true);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videocloudactivity);
		initViews();
		
		// The handler is created before the list thread starts and before refreshAdapter hands it
		// to the adapter.
		this.handler = new VideoCloudHandler(this);
		
		// With 0 storage days the screen shows an expiry toast and loads nothing.
		if (AppSession.currentCamera.getStorageDays() == 0) {
			Toaster.showToast(this, R.string.msg_expire);
		} else {
			showLoadingDialog(getResources().getString(R.string.get_video_list), false);
			int start = 0;
			try {
				// The range runs from today's midnight to now, both in seconds.
				start = (int) (TimeUtil.getTodayStartTimestamp() / 1000);
			} catch (ParseException e) {
				// start stays 0 when today's start can't be parsed
			}
			int end = (int) (System.currentTimeMillis() / 1000);
			new Thread(new VideoListRunnable(AppSession.currentCamera.getUuid(), start, end, this.handler)).start();
		}
	}
}
