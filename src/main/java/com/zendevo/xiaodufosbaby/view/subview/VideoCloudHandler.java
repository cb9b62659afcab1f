/*
 * Applies VideoCloudActivity's background results on the handler's thread: refresh ends, per-day
 * video lists, selection counts, delete results and playback start. It holds the activity through
 * a WeakReference and drops every message once that reference is cleared. Lists are kept in
 * videoMap by day; after a change, buildDisplayItems and then refreshAdapter are called. Playing a
 * video copies all of videoMap into AppState.cloudVideoList and sets AppState.currentCloudVideo
 * before VideoViewPlayingActivity opens.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.util.Toaster;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
final class VideoCloudHandler extends Handler {

	// A weak reference does not keep the activity reachable, so each message checks get() for null
	// first.
	private WeakReference activityRef;

	VideoCloudHandler(VideoCloudActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		VideoCloudActivity activity = (VideoCloudActivity) this.activityRef
				.get();

		if (activity != null) {
			switch (msg.what) {

			// VideoCloudRefreshListener sends 1000 when no older days remain; it only ends the
			// pull-to-refresh and re-enters edit mode.
			case 1000:
				activity.videoListView.onRefreshComplete();
				activity.setEditMode(true);
				break;

			// 获取云视频列表失败
			case 100300:
				activity.videoListView.onRefreshComplete();
				activity.setEditMode(true);
				activity.dismissLoadingDialog();
				// arg1 carries the error code, and only 404 is shown as an empty list.
				if (msg.arg1 == 404) {
					Toaster.showToast(activity, R.string.video_list_is_null);
				} else {
					Toaster.showToast(activity, R.string.get_video_list_fail);
				}
				break;

			// 获取云视频列表成功
			case 100301:
				activity.videoListView.onRefreshComplete();
				activity.setEditMode(true);
				activity.dismissLoadingDialog();
				if (msg.obj != null) {
					ArrayList<DeviceInfo> videoList = (ArrayList<DeviceInfo>) msg.obj;

					// arg1 is the queried start in seconds. The long cast matters because
					// 1700000000 * 1000 would overflow an int. The value is formatted as a
					// yyyy-MM-dd day in GMT+8 to key videoMap, so a second result for the same day
					// replaces the first.
					int startTime = msg.arg1;
					Date date = new Date((long) startTime * 1000);
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.US);
					format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
					String dateString = format.format(date);
					activity.videoMap.put(dateString, videoList);
					activity.buildDisplayItems();
					activity.refreshAdapter();
				}
				break;

			case 100320:
				activity.videoListView.onRefreshComplete();
				activity.setEditMode(true);
				activity.dismissLoadingDialog();
				break;

			case 100555:
				activity.operateLayout.setVisibility(View.VISIBLE);
				break;

			case 100556:
				// 100556 and 100557 differ only in whether shareButton is enabled. Both show
				// selected/total, such as 3/10, and flip the choose-all label once all totalCount
				// items are picked.
				activity.shareButton.setEnabled(false);
				activity.selectedCountText.setText(new StringBuilder(String
						.valueOf(activity.videoAdapter.selectedItems.size()))
						.append("/").append(activity.totalCount).toString());
				if (activity.videoAdapter.selectedItems.size() == activity.totalCount) {
					activity.chooseAllText
							.setText(R.string.choose_all_cancel);
					activity.allChosen = true;
				} else {
					activity.allChosen = false;
					activity.chooseAllText.setText(R.string.choose_all);
				}
				break;

			case 100557:
				activity.shareButton.setEnabled(true);
				activity.selectedCountText.setText(new StringBuilder(String
						.valueOf(activity.videoAdapter.selectedItems.size()))
						.append("/").append(activity.totalCount).toString());
				if (activity.videoAdapter.selectedItems.size() == activity.totalCount) {
					activity.chooseAllText
							.setText(R.string.choose_all_cancel);
					activity.allChosen = true;
				} else {
					activity.allChosen = false;
					activity.chooseAllText.setText(R.string.choose_all);
				}
				break;

			case 100421:
				activity.dismissLoadingDialog();
				Toaster.showToast(activity, R.string.delete_msg_succ);

				// leftCount counts down the selected items still to find; with 2 selected, the
				// scan stops after the second match instead of walking the remaining days.
				// Iterator.remove keeps the removal from breaking iteration.
				int leftCount = activity.videoAdapter.selectedItems.size();
				for (ArrayList<DeviceInfo> items : activity.videoMap.values()) {
					if (leftCount == 0) {
						break;
					}
					Iterator<DeviceInfo> iterator = items.iterator();
					while (iterator.hasNext() && (leftCount != 0)) {
						DeviceInfo item = iterator.next();
						if (activity.videoAdapter.selectedItems
								.contains(item)) {
							leftCount -= 1;
							iterator.remove();
						}
					}
				}
				// The display items are rebuilt from the trimmed videoMap so the deleted videos
				// leave the list.
				activity.setEditMode(true);
				activity.buildDisplayItems();
				activity.refreshAdapter();
				break;

			case 100422:
				activity.dismissLoadingDialog();
				Toaster.showToast(activity, R.string.delete_msg_fail);
				break;

			case 100558:
				// Flattens every day's videos into AppState.cloudVideoList in videoMap's iteration
				// order before starting the player.
				AppState.currentCloudVideo = (DeviceInfo) msg.obj;
				AppState.cloudVideoList.clear();
				Iterator iterator = activity.videoMap.values()
						.iterator();
				while (iterator.hasNext()) {
					ArrayList<DeviceInfo> videoList = (ArrayList<DeviceInfo>) iterator
							.next();
					for (DeviceInfo info : videoList) {
						AppState.cloudVideoList.add(info);
					}
				}

				Intent intent = new Intent(activity,
						VideoViewPlayingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				break;

			}
			// Only reached while the activity is still alive.
			super.handleMessage(msg);
		}
	}

}
