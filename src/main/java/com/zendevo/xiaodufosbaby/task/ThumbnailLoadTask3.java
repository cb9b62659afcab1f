/*
 * Downloads one camera's thumbnail in the background, stores it in the adapter's memory cache and
 * as a JPEG on disk, and puts it into the row's image view. onPreExecute shows the spinner in the
 * fl_<id> frame, and doInBackground runs loadBitmap. Then onPostExecute, or onCancelled after a
 * cancel, hides the spinner and removes the task from adapter.loadingTasks. Only onPostExecute
 * shows the image.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

class ThumbnailLoadTask3 extends AsyncTask {
	
	final CameraAdapter adapter;
	
	private String cameraId;
	
	FrameLayout loadingFrame;
	
	public ThumbnailLoadTask3(CameraAdapter adapter,
			String cameraId) {
		this.adapter = adapter;
		this.cameraId = cameraId;
		// Looked up once at construction; it is null if no row with that tag is attached, and then
		// the spinner methods do nothing.
		this.loadingFrame = ((FrameLayout) adapter.listView
			.findViewWithTag("fl_" + cameraId));
	}
	
	/**
	 * Finds the camera by id in adapter.cameras to get its thumbnail URL, with 5 s connect and 10
	 * s read timeouts. Returns null when the id is absent, on any exception, or when the data
	 * cannot be decoded.
	 */
	private Bitmap downloadBitmap(String cameraId) {
		HttpURLConnection urlConnection = null;
		CameraInfo2 camera = null;
		if (adapter.cameras != null)
			for (Iterator iterator = this.adapter.cameras.iterator(); iterator
				.hasNext();) {
				CameraInfo2 candidate = (CameraInfo2) iterator.next();
				if (candidate.getUuid().equals(cameraId)) {
					camera = candidate;
					break;
				}
			}
		if (camera != null) {
			try {
				URL url = new URL(camera.getThumbnailUrl());
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(5000);
				urlConnection.setReadTimeout(10000);
				InputStream in = urlConnection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// The return value is computed before finally disconnects, so decoding has read
				// the stream by then.
				return bitmap;
			} catch (Exception ex) {
				FosLog.error("CameraAdapter", "downloadBitmap Exception");
				ex.printStackTrace();
			} finally {
				if (urlConnection != null)
					urlConnection.disconnect();
			}
		}
		return null;
	}
	
	/**
	 * Writes to the path setCameraBackground reads, replacing any old file, at JPEG quality 100.
	 * I/O errors are printed and ignored, and the memory cache entry stays.
	 */
	private void saveBitmap(String cameraId, Bitmap bitmap) {
		try {
			String filePath = AppState.storagePath + cameraId + "_backPicture/";
			File fileDir = new File(filePath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			String strFileName = filePath + cameraId + ".jpg";
			File file = new File(strFileName);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs on the background thread; a null download leaves both caches untouched.
	 */
	protected Bitmap loadBitmap(String[] params) {
		Bitmap bitmap = downloadBitmap(cameraId);
		if (bitmap != null) {
			adapter.putBitmap(cameraId, bitmap);
			saveBitmap(cameraId, bitmap);
		}
		return bitmap;
	}
	
	public void showLoading() {
		if (loadingFrame != null) {
			// Child 0 is the spinner image.
			loadingFrame.setVisibility(View.VISIBLE);
			ImageView spinner = (ImageView) loadingFrame.getChildAt(0);
			Animation animation = AnimationUtils.loadAnimation(
				adapter.context, R.anim.rotate_progressdialog);
			LinearInterpolator interpolator = new LinearInterpolator();
			animation.setInterpolator(interpolator);
			spinner.startAnimation(animation);
		}
	}
	
	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// Looked up when the result arrives, so it finds whichever row carries the tag now; a null
		// bitmap keeps the current image.
		ImageView imageView = (ImageView) adapter.listView
			.findViewWithTag("img_" + cameraId);
		if (imageView != null)
			if (bitmap != null){
				imageView.setImageBitmap(bitmap);
			}
		hideLoading();
		// Counterpart of the add in loadVisibleImages; onCancelled does the same after a cancel.
		adapter.loadingTasks.remove(this);
	}
	
	public void hideLoading() {
		if (loadingFrame != null) {
			this.loadingFrame.setVisibility(View.GONE);
			((ImageView) this.loadingFrame.getChildAt(0)).clearAnimation();
		}
	}
	
	protected Object doInBackground(Object[] params) {
		return loadBitmap((String[]) params);
	}
	
	protected void onCancelled() {
		hideLoading();
		this.adapter.loadingTasks.remove(this);
		super.onCancelled();
	}
	
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
	
	protected void onPreExecute() {
		showLoading();
		super.onPreExecute();
	}
}
