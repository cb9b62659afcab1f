/*
 * Pull-to-refresh callbacks for VideoCloudActivity's video list. Pulling down fetches today from
 * midnight until now. Pulling up moves daysBack one day further back and fetches that whole day,
 * or stops once the camera's storage days are reached. Each fetch runs VideoListRunnable on a new
 * thread that reports to activity.handler.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.task.VideoListRunnable;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.ParseException;

final class VideoCloudRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	private final VideoCloudActivity activity;

	VideoCloudRefreshListener(VideoCloudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		int startTime = 0;
		// If today's start cannot be parsed, startTime stays 0 and the request is still sent from
		// 0.
		try {
			startTime = (int) (TimeUtil.getTodayStartTimestamp() / 1000);
		} catch (ParseException e) {

		}

		int endTime = (int) (System.currentTimeMillis() / 1000);
		new Thread(new VideoListRunnable(AppSession.currentCamera.getUuid(), startTime, endTime,
						this.activity.handler)).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// daysBack rises before the check, so with getStorageDays 7 the pulls fetch daysBack 1 to
		// 6 and the seventh reports no more.
		activity.daysBack += 1;
		if (AppSession.currentCamera.getStorageDays() <= activity.daysBack) {
			// 1000 makes VideoCloudHandler end the refresh animation.
			activity.handler.sendEmptyMessage(1000);
			Toaster.showToast(activity, R.string.no_more_video);
		} else {
			int startTime = 0;
			int endTime = 0;
			try {
				// A parse failure leaves both times at 0, and the request is still sent.
				String date = TimeUtil.getDateStringOffset(0 - activity.daysBack);
				long startTimestamp = TimeUtil.parseTimestamp(date + " 00:00:00");
				long endTimestamp = TimeUtil.parseTimestamp(date + " 23:59:59");
				startTime = (int) (startTimestamp / 1000);
				endTime = (int) (endTimestamp / 1000);

			} catch (ParseException e) {

			}

			new Thread(new VideoListRunnable(AppSession.currentCamera.getUuid(), startTime, endTime, activity.handler)).start();
		}
	}

}
