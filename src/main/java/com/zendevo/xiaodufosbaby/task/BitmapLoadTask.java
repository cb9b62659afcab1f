/*
 * Loads one thumbnail for a list row in the background and shows it when done. doInBackground
 * looks the image up in the adapter's disk cache under the hash of the key, downloads it into that
 * cache on a miss, decodes it and stores it in the adapter's memory cache. onPostExecute then
 * finds the row view tagged with the same key, scales and shows the bitmap, and removes the task
 * from the adapter's pending set.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.jakewharton.disklrucache.DiskLruCache;

import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;

/**
 * 加载图片异步任务
 *
 */
class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
	
	private String imageKey;

	private DeviceInfo device;
	/**
	 * Adapter that owns the disk and memory caches, the list view, the thumbnail size and the
	 * pending-task set this task reads and updates.
	 */
	final RecordVideoAdapter cache;

	public BitmapLoadTask(RecordVideoAdapter recordVideoAdapter, String imageKey, DeviceInfo deviceInfo) {
		this.cache = recordVideoAdapter;
		this.imageKey = imageKey;
		this.device = deviceInfo;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return decodeBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}

	protected Bitmap decodeBitmap(Void... params) {
		FileDescriptor fileDescriptor = null;
		FileInputStream fileInputStream = null;
		DiskLruCache.Snapshot snapShot = null;
		Bitmap bitmap = null;
		try {
			// Disk entries are keyed by the hash of imageKey, while the memory cache and the view
			// tag use imageKey itself.
			final String key = cache.md5(imageKey);
			snapShot = cache.diskCache.get(key);
			if (snapShot == null) {
			    String url = cache.fetchThumbnailUrl(device.startTime, device.endTime);
				if (!"".equals(url)) {
					DiskLruCache.Editor editor = cache.diskCache.edit(key);
					// edit returns null while another edit of the same key is open; the download
					// is then skipped, and the re-read below may still find nothing.
					if (editor != null) {
						OutputStream outputStream = editor.newOutputStream(0);
						if (cache.downloadUrlToStream(url, outputStream)) {
							editor.commit();
						} else {
							editor.abort();
						}
					}
					// Re-read so that decoding always comes from the cached file; after an abort
					// this stays null and the task yields null.
					snapShot = cache.diskCache.get(key);
				}
			}
			if (snapShot != null) {
				// The cast gives access to getFD, which decodeFileDescriptor needs.
				fileInputStream = (FileInputStream) snapShot.getInputStream(0);
				fileDescriptor = fileInputStream.getFD();
			}

			if (fileDescriptor != null) {
				bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
			}
			if (bitmap != null) {
				cache.cacheBitmap(imageKey, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on success and also after a caught exception, which makes the method return
			// null.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
			if (snapShot != null) {
				snapShot.close();
			}
		}
		return bitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// If the row has been rebound to another key, no view carries this tag and the bitmap is
		// not shown.
		ImageView imgView = (ImageView) cache.listView.findViewWithTag(imageKey);
		if (imgView != null && bitmap != null) {
			// Scaling happens only when both sizes are known; with either still 0 the bitmap is
			// shown at its decoded size.
			if (cache.thumbHeight != 0 && cache.thumbWidth != 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, cache.thumbWidth, cache.thumbHeight, true);
			}
			imgView.setImageBitmap(bitmap);
		}
		// Removed in every case, including a null bitmap, so the adapter stops tracking this task.
		cache.pendingTasks.remove(this);
	}
}
