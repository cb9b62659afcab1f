/*
 * Loads alarm thumbnails in the background. onPreExecute shows a spinner on the row,
 * doInBackground fetches the snapshot URL and downloads the image, and onPostExecute shows either
 * the picture and its title or the failure text. Each step finds its views through the adapter's
 * list by tag, so a row that has scrolled off is skipped.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.AlarmMessage;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the cloud snapshot nearest one MOTION alarm, stores it as the alarm's thumbnail file
 * and in the adapter cache under its id, and shows it on the views tagged "<tag>_<id>" that are
 * still on screen.
 */
class ImageLoadTask extends AsyncTask<String, Object, Bitmap> {

	final MessageWarningAdapter adapter;

	private AlarmMessage alarm;

	/**
	 * Seconds searched on each side of the alarm time for the nearest snapshot.
	 */
	private static final int searchWindow = 60;

	ImageLoadTask(MessageWarningAdapter adapter, AlarmMessage alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	}

	/**
	 * Returns null for an empty URL, a connection or read failure, or data that BitmapFactory
	 * cannot decode.
	 */
	private Bitmap downloadBitmap(String imgUrl) {
		Bitmap bitmap = null;
		HttpURLConnection urlConnection = null;
		if (!TextUtils.isEmpty(imgUrl)) {
			try {
				urlConnection = (HttpURLConnection) new URL(imgUrl).openConnection();
				// Waits 5 seconds to connect and 10 seconds to read, so a stalled server ends the
				// task instead of holding a pool thread.
				urlConnection.setConnectTimeout(5000);
				urlConnection.setReadTimeout(10000);
				bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
			} catch (Exception e) {
				FosLog.error("ImageLoadTask", "Exception:" + e.getMessage());
			} finally {
				if (urlConnection != null) {
					// Disconnects in every case, including after a failed decode.
					urlConnection.disconnect();
				}
			}
		}
		return bitmap;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Hides any earlier failure text and starts the spinner before the download begins.
		ImageView loadingView = (ImageView) adapter.listView.findViewWithTag(adapter.loadingTag + "_" + alarm.getId());
		TextView resultView = (TextView) adapter.listView.findViewWithTag(adapter.loadResultTag + "_" + alarm.getId());
		if (resultView != null) {
			resultView.setVisibility(View.GONE);
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			Animation rotaAnimation = AnimationUtils.loadAnimation(adapter.activity, R.anim.rotate_progressdialog);
			rotaAnimation.setInterpolator(new LinearInterpolator());
			loadingView.startAnimation(rotaAnimation);
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		try {
			// With an alarm time of 1000, the snapshot is searched between 940 and 1060.
			int time = (int) alarm.getTime();
			String url = alarm.getVideoUrl(time - searchWindow, time + searchWindow);
			bitmap = downloadBitmap(url);
		} catch (Exception e) {
			FosLog.error("ImageLoadTask", "Exception:" + e.getMessage());
		}
		if (bitmap != null) {
			// Saving the file and filling the cache on the background thread lets later row
			// bindings find the image without another download.
			ThumbFileUtil.saveThumb(adapter.activity, alarm, bitmap);
			adapter.cacheBitmap("" + alarm.getId(), bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// Looked up again at completion, because the rows may have been recycled meanwhile.
		ImageView loadingView = (ImageView) adapter.listView.findViewWithTag(adapter.loadingTag + "_" + alarm.getId());
		TextView resultView = (TextView) adapter.listView.findViewWithTag(adapter.loadResultTag + "_" + alarm.getId());
		ImageView picView = (ImageView) adapter.listView.findViewWithTag(adapter.picTag + "_" + alarm.getId());
		TextView picTitleView = (TextView) adapter.listView.findViewWithTag(adapter.picTitleTag + "_" + alarm.getId());
		// The spinner stops whatever the result.
		if (loadingView != null) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
		if (bitmap != null) {
			if (picView != null) {
				picView.setVisibility(View.VISIBLE);
				picView.setImageBitmap(bitmap);
			}
			if (picTitleView != null) {
				picTitleView.setVisibility(View.VISIBLE);
				picTitleView.setText(alarm.getTitle());
			}
		} else if (resultView != null) {
			resultView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCancelled() {
		// A cancelled task stops only the spinner; the failure text stays hidden and no picture is
		// set.
		ImageView loadingView = (ImageView) adapter.listView.findViewWithTag(adapter.loadingTag + "_" + alarm.getId());
		if (loadingView != null) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
		super.onCancelled();
	}
}
