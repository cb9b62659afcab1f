/*
 * Downloads one camera thumbnail off the UI thread for CameraDemoAdapter, then stores it in the
 * adapter's memory cache and as a JPEG under AppState.storagePath, where showImage looks for it.
 * The row's loading frame is looked up once at construction and spins from onPreExecute until the
 * task finishes or is cancelled. On completion the row image is looked up again by its tag, since
 * the row may have been recycled. The task then removes itself from the adapter's loadTasks.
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageLoadTask2 extends AsyncTask {

	final CameraDemoAdapter outer;

	public ImageLoadTask2(CameraDemoAdapter camerademoadapter, String url) {

		super();
		this.outer = camerademoadapter;
		this.url = url;
		// Null when no row with this tag is on screen; showLoading and hideLoading then do
		// nothing.
		loadingContainer = (FrameLayout) outer.listView.findViewWithTag((new StringBuilder("fl_"))
				.append(this.url).toString());
	}

	private Bitmap fetchBitmap(String urlString) {

		Bitmap bitmap = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Connecting waits up to 5 seconds and reading up to 10; a timeout or any other
			// failure returns null.
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(10000);
			bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return bitmap;
	}

	private void saveBitmap(String url, Bitmap bmp) {

		try {
			if (url != null) {
				int startPosition = url.indexOf("?fid=");
				int endPosition = url.indexOf("-1247706");
				// Same file-id rule and path as CameraDemoAdapter.showImage, so the saved file is
				// the one it reads back.
				String fileId = url.substring(startPosition + 5, endPosition);

				String storageDir = AppState.storagePath + fileId + "_backPicture/";
				File storageDirFile = new File(storageDir);
				if (!storageDirFile.exists()) {
					storageDirFile.mkdirs();
				}
				String path = storageDir + fileId + ".jpg";
				File file = new File(path);
				// An existing file is deleted and created again, so the new JPEG replaces it.
				if (file.exists() && file.isFile())
					file.delete();

				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				try {
					// Quality 100 is the highest JPEG quality; the stream is closed even if
					// compressing fails.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
				} finally {
					out.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected Bitmap fetchAndCache(String... params) {

		// Uses the URL given to the constructor; the parameters passed to execute are not read.
		Bitmap bitmap = fetchBitmap(url);
		if (bitmap != null) {
			outer.putBitmap(url, bitmap);
			saveBitmap(url, bitmap);
		}

		return bitmap;
	}

	public void showLoading() {

		if (loadingContainer != null) {
			loadingContainer.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) loadingContainer.getChildAt(0);
			Animation rotaAnimation = AnimationUtils.loadAnimation(outer.context,
					R.anim.rotate_progressdialog);
			LinearInterpolator lir = new LinearInterpolator();
			rotaAnimation.setInterpolator(lir);
			imageView.startAnimation(rotaAnimation);
		}

	}

	protected void handleResult(Bitmap result) {

		super.onPostExecute(result);
		ImageView imageView = (ImageView) outer.listView
				.findViewWithTag((new StringBuilder("img_")).append(url).toString());
		// A failed download leaves whatever image the row already shows.
		if (imageView != null && result != null) {
			imageView.setImageBitmap(result);
		}
		hideLoading();
		outer.loadTasks.remove(this);
	}

	public void hideLoading() {

		if (loadingContainer != null) {
			loadingContainer.setVisibility(View.GONE);
			ImageView imageView = (ImageView) loadingContainer.getChildAt(0);
			imageView.clearAnimation();
		}
	}

	@Override
	protected Bitmap doInBackground(Object[] params) {

		return fetchAndCache((String[]) params);
	}

	@Override
	protected void onCancelled() {

		hideLoading();
		outer.loadTasks.remove(this);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {

		handleResult((Bitmap) result);
	}

	@Override
	protected void onPreExecute() {

		showLoading();
		super.onPreExecute();
	}

	private String url;
	FrameLayout loadingContainer;

}
