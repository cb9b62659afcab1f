/*
 * Fills a pull-to-refresh list with one row per camera, showing its name, online state, a 16:9
 * thumbnail and a play button. A thumbnail comes from an in-memory LRU cache, then from a JPEG
 * saved under AppState.storagePath, then from a default drawable. Missing ones are fetched by
 * ImageLoadTask2 tasks that the scroll callbacks start when the list is idle and cancel while it
 * moves. Rows are found again through view tags built from the thumbnail URL. Tapping play opens
 * LiveDemoDetailActivity, first showing a Wi-Fi warning dialog when playback is limited to Wi-Fi.
 */
package com.zendevo.xiaodufosbaby.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.view.subview.LiveDemoDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class CameraDemoAdapter extends BaseAdapter
		implements View.OnClickListener, AbsListView.OnScrollListener {

	Context context = null;
	private CameraInfo[] cameras = null;

	/**
	 * Views of the row most recently bound; getView overwrites them on every call, so they only
	 * describe that row during that call.
	 */
	private TextView nameText;
	private FrameLayout demoFrame;
	private ImageView coverImage;
	private ImageButton playButton;
	private TextView onlineText;
	private FrameLayout loadingFrame;

	/**
	 * Last range reported by onScroll, kept so onScrollStateChanged can load whatever is on screen
	 * once scrolling stops.
	 */
	private int lastFirstVisible;
	private int visibleCount;
	/**
	 * True until the first onScroll with visible rows, which loads the initial screen without
	 * waiting for a scroll to end.
	 */
	private boolean firstScroll = true;

	/**
	 * Tasks in flight, added by loadImages and removed by each task when it finishes or is
	 * cancelled.
	 */
	Set loadTasks;
	private LruCache bitmapCache;
	PullToRefreshListView listView;

	ExitDialog dialog = null;

	@SuppressLint("NewApi")
	public CameraDemoAdapter(Context context, CameraInfo[] cameras, PullToRefreshListView listView) {

		this.context = context;
		this.cameras = cameras;

		this.listView = listView;
		loadTasks = new HashSet();
		// The budget is an eighth of the heap limit in bytes, since BitmapCache2 measures entries
		// in bytes; a 67108864-byte limit gives 8388608.
		int memoryClass = (int) Runtime.getRuntime().maxMemory() / 8;
		bitmapCache = new BitmapCache2(this, memoryClass);
		this.listView.setOnScrollListener(this);
	}

	@Override
	public int getCount() {

		return cameras != null ? cameras.length : 0;
	}

	@Override
	public Object getItem(int position) {

		return cameras != null ? cameras[position] : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CameraInfo camera = cameras[position];
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ada_camerademo, null);
		}
		bindViews(convertView);
		if (camera != null) {
			nameText.setText(camera.getName());
			// A status of "0" is shown as offline and any other value as online.
			if (camera.getStatus().equals("0"))
				onlineText.setText(R.string.offline);
			else
				onlineText.setText(R.string.online);
			playButton.setTag(camera);
			// These tags let loadImages and ImageLoadTask2 find this row's image and loading frame
			// by URL with findViewWithTag after rows are recycled.
			coverImage.setTag("img_" + camera.getThumbnailUrl());
			loadingFrame.setTag("fl_" + camera.getThumbnailUrl());
			showImage(camera.getThumbnailUrl(), coverImage);
			playButton.setOnClickListener(this);
		}
		return convertView;
	}

	private void showImage(final String url, final ImageView imageView) {

		final Bitmap bitmap = getBitmap(url);
		try {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return;
			}
			// On a cache miss the file id is the text between "?fid=" and "-1247706", and the JPEG
			// that ImageLoadTask2 saves under that id is shown if present.
			if (url != null) {
				int startPosition = url.indexOf("?fid=");
				int endPosition = url.indexOf("-1247706");
				String fileId = url.substring(startPosition + 5, endPosition);
				String path = AppState.storagePath + fileId + "_backPicture/" + fileId + ".jpg";

				File file = new File(path);

				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);

				} else if (bitmap == null && file.exists()) {

					imageView.setImageBitmap(BitmapFactory.decodeFile(path));
				} else {

					imageView.setImageResource(R.drawable.zendevo_default);
				}
			}
		} catch (Exception e) {
			imageView.setImageResource(R.drawable.zendevo_default);
			e.printStackTrace();
		}
	}

	private void bindViews(View convertView) {

		nameText = (TextView) convertView.findViewById(R.id.tv_cameraname);
		demoFrame = (FrameLayout) convertView.findViewById(R.id.fl_camerademo);
		coverImage = (ImageView) convertView.findViewById(R.id.imgv_cameraframe);
		playButton = (ImageButton) convertView.findViewById(R.id.imgbtn_cameraplay);
		onlineText = (TextView) convertView.findViewById(R.id.tv_online);
		loadingFrame = (FrameLayout) convertView.findViewById(R.id.fl_frameloading);

		// The width is AppState.screenWidth pixels and the height is 9/16 of it, e.g. 720 gives 405
		// with integer division.
		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(AppState.screenWidth,
				9 * AppState.screenWidth / 16);
		coverImage.setLayoutParams(fp);
		loadingFrame.setLayoutParams(fp);

		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(AppState.screenWidth,
				9 * AppState.screenWidth / 16);
		demoFrame.setLayoutParams(frameParams);
	}

	public Bitmap getBitmap(String url) {

		return (Bitmap) bitmapCache.get(url);
	}

	/**
	 * Keeps the first bitmap stored for a key; a later one for the same URL is dropped.
	 */
	public void putBitmap(String key, Bitmap bitmap) {

		if (getBitmap(key) == null) {
			bitmapCache.put(key, bitmap);
		}
	}

	public void cancelLoads() {

		if (loadTasks != null) {
			for (ImageLoadTask2 task : (Set<ImageLoadTask2>) loadTasks) {
				// cancel(false) does not interrupt a download already running; the task's
				// onCancelled later hides its spinner and removes it from loadTasks.
				task.cancel(false);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.imgbtn_cameraplay:
			// With the Wi-Fi-only setting on, playback starts directly only on a connected Wi-Fi
			// network; otherwise the dialog asks before continuing.
			if (AppState.onlyConnectInWifi) {
				ConnectivityManager manager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo network = manager.getActiveNetworkInfo();
				if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI
						&& network.isConnected()) {
					Intent intent = new Intent(context, LiveDemoDetailActivity.class);
					CameraInfo camera = (CameraInfo) v.getTag();
					// The extra holds share id, user key and name in this order.
					// PlayClickListener builds the same array.
					String[] param = { camera.getShareId(), camera.getUk(), camera.getName() };
					intent.putExtra("camerademo", param);
					context.startActivity(intent);

				} else {
					showWifiDialog(v);
				}
			} else {
				CameraInfo camera = (CameraInfo) v.getTag();
				String[] param = { camera.getShareId(), camera.getUk(), camera.getName() };
				Intent intent = new Intent(context, LiveDemoDetailActivity.class);
				intent.putExtra("camerademo", param);
				context.startActivity(intent);
			}
			break;
		}
	}

	public void showWifiDialog(View view) {

		// The dialog is built once and reused, but its listeners are replaced on each call so
		// Continue plays the camera of the latest tapped button.
		if (dialog == null) {
			dialog = new ExitDialog(context,
					context.getResources().getString(R.string.title_dialog), context.getResources()
							.getString(R.string.no_wifi_continue), true, true);
		}
		dialog.setOkText(context.getResources().getString(R.string.continue_play));
		dialog.setOkListener(new PlayClickListener(this, view));
		dialog.setCancelListener(new DismissClickListener(this));
		dialog.show();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

		lastFirstVisible = firstVisibleItem;
		visibleCount = visibleItemCount;
		// Example: the first callback with 5 rows visible from row 0 loads rows 0 to 4; later
		// callbacks only record the range.
		if (firstScroll && visibleItemCount > 0) {
			loadImages(firstVisibleItem, visibleItemCount);
			firstScroll = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Any state other than idle, such as touch scrolling or a fling, cancels pending loads so
		// only the rows where the list stops are fetched.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadImages(lastFirstVisible, visibleCount);
		} else {
			cancelLoads();
		}

	}

	private void loadImages(int start, int count) {

		try {
			for (int i = start; i < start + count && i < cameras.length; i++) {
				String url = cameras[i].getThumbnailUrl();
				Bitmap bitmap = getBitmap(url);
				// Uncached non-empty URLs start a download; a cached bitmap is set straight on the
				// row's image if that row is on screen.
				if (bitmap == null && !url.equals("")) {
					ImageLoadTask2 task = new ImageLoadTask2(this, url);
					loadTasks.add(task);
					task.execute(new String[] { url });
				} else {
					ImageView imageView = (ImageView) listView.findViewWithTag("img_" + url);
					if (imageView != null && bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
