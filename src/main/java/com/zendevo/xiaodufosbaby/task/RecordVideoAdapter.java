/*
 * A ListView adapter over cloud recording entries (DeviceInfo) that shows each entry's start and
 * end times, a thumbnail, and a delete checkbox in edit mode. Thumbnails are looked up by URL in a
 * byte-sized memory LruCache. On a miss, loadThumbnail starts a BitmapLoadTask and adds it to
 * pendingTasks, which cancelLoads cancels and clears. Selection state lives in
 * AppState.cloudVideoList, matched to rows by the start-time text stored in each checkbox tag,
 * which onClick and onLongClick read back. A long press turns on editMode and notifies the
 * Handler. ThumbnailPreDrawListener supplies the size used to scale cached thumbnails.
 */
package com.zendevo.xiaodufosbaby.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.disklrucache.DiskLruCache;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.subview.VideoViewPlayingActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RecordVideoAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	private ArrayList records; // adapter data
	private Context context;
	private CheckBox deleteCheckBox; // 是否显示删除还是播放
	private LinearLayout allRecordLayout;// 点击跳转的区域

	/**
	 * Raw-typed, so callers cast. Entries are Bitmaps keyed by thumbnail URL and measured in bytes
	 * by BitmapMemoryCache.
	 */
	public LruCache memoryCache;
	public DiskLruCache diskCache;

	/**
	 * Filled in once by ThumbnailPreDrawListener. While either value is 0, cached thumbnails are
	 * shown unscaled.
	 */
	int thumbWidth, thumbHeight;
	/**
	 * Overwritten by each getView call, so it holds the last bound row's image view, which is the
	 * one the pre-draw listener measures.
	 */
	ImageView thumbView;
	boolean sizeMeasured = false;
	ListView listView;

	public boolean editMode = false; // edit打开或关闭
	public boolean selectAll = false; // 选中
	private Handler handler;

	Set pendingTasks;

	public RecordVideoAdapter(Context context, ListView listView, ArrayList records, Handler handler) {
		this.records = records;
		this.context = context;
		this.listView = listView;
		this.handler = handler;
		pendingTasks = new HashSet();

		// memory cache
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// maxMemory is in bytes and sizeOf reports bytes, so the cache gets an eighth of the heap
		// limit: a 64 MB limit gives about 8 MB of bitmaps.
		int cacheSize = maxMemory / 8;
		memoryCache = new BitmapMemoryCache(this, cacheSize);

		// disk cache
		try {
			File cacheDir = getThumbCacheDir(context, "thumb");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			// Passing the app's version code as the cache version makes DiskLruCache discard its
			// old entries after an upgrade. The cache holds one value per key and is capped at 10
			// MiB. On IOException diskCache stays null.
			int ver = getVersionCode(context);
			diskCache = DiskLruCache.open(cacheDir, ver, 1, 10 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the device thumbnail URL for the current camera and time span. The URL serves as both
	 * the cache key and the image view tag, and the token is read from AppSession at call time.
	 */
	private String buildThumbnailUrl(int startTime, int endTime) {
		StringBuilder url = new StringBuilder("https://pcs.baidu.com/rest/2.0/pcs/device");
		url.append("?method=thumbnail");
		url.append("&access_token=");
		url.append(AppSession.accessToken);
		url.append("&deviceid=");
		url.append(AppSession.currentCamera.getUuid());
		url.append("&st=");
		url.append(startTime);
		url.append("&et=");
		url.append(endTime);
		return url.toString();
	}

	/**
	 * Masks each byte to 0..255 and pads single hex digits, so byte 0x0A becomes "0a" and a
	 * 16-byte MD5 digest gives 32 characters.
	 */
	private String toHex(byte[] digest) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			String hex = Integer.toHexString(0xFF & digest[i]);
			if (hex.length() == 1) {
				builder.append('0');
			}
			builder.append(hex);
		}
		return builder.toString();
	}

	/**
	 * Copies the checkbox state onto the first cloudVideoList entry whose startTimeText equals
	 * date. If nothing matches, the list is left unchanged.
	 */
	private void setRecordChecked(CheckBox cb, String date) {
		for (int i = 0; i < AppState.cloudVideoList.size(); i++) {
			if (!(((DeviceInfo) AppState.cloudVideoList.get(i)).startTimeText).equals(date)) {
				continue;
			}
			if (cb.isChecked()) {
				((DeviceInfo) AppState.cloudVideoList.get(i)).selected = true;
				break;
			} else {
				((DeviceInfo) AppState.cloudVideoList.get(i)).selected = false;
				break;
			}
		}
	}

	// Copies the content at urlString into outputStream; returns false on I/O failure.
	boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
			// Bytes are copied one at a time through 8 KB buffers. Closing out in finally flushes
			// them and also closes the caller's outputStream.
			out = new BufferedOutputStream(outputStream, 8192);
			int read;
			while ((read = in.read()) != -1) {
				out.write(read);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	final String fetchThumbnailUrl(int startTime, int endTime) throws IOException, JSONException {
		String thumbUrl="";
		HttpResponse httpResponse = BaiduApi.getThumbnail(AppSession.currentCamera.getUuid(),startTime,endTime);
		HttpEntity entity = httpResponse.getEntity();
		if (entity != null) {
			byte[] responseArray = EntityUtils.toByteArray(entity);
			if(responseArray!=null) {
				String responseStr = new String(responseArray);
				JSONObject jsonResp = new JSONObject(responseStr);
				int httpStatus = httpResponse.getStatusLine().getStatusCode();
				if (httpStatus == HttpStatus.SC_OK && !jsonResp.isNull("list")) {
					JSONArray array = jsonResp.getJSONArray("list");
					if(array!=null && array.length()>0) {
						JSONObject arr0 = array.getJSONObject(array.length()-1);
						if(!arr0.isNull("url")) {
							thumbUrl = arr0.getString("url");
							if(null!=thumbUrl && !"".equals(thumbUrl)){
								thumbUrl = thumbUrl.replace("\\", "");
							}
						}
					}
				}
			}
		}

		return thumbUrl;
	}

	/**
	 * Falls back to 1 when the package isn't found, so DiskLruCache.open still gets a version.
	 */
	public int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 1;
		}
	}

	public Bitmap getCachedBitmap(String url) {
		return (Bitmap) memoryCache.get(url);
	}

	/**
	 * Uses the external cache directory when external storage is mounted and the internal one
	 * otherwise, then appends uniqueName as a subdirectory.
	 */
	public File getThumbCacheDir(Context context, String uniqueName) {
		String cachePath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}

		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * cancel(false) does not interrupt work already running, but AsyncTask then calls onCancelled
	 * instead of onPostExecute. The set is emptied after every task has been asked to cancel.
	 */
	public void cancelLoads() {
		if (pendingTasks != null) {
			Iterator iterator = pendingTasks.iterator();

			while (true) {
				if (!iterator.hasNext()) {
					pendingTasks.clear();
					break;
				}

				BitmapLoadTask task = (BitmapLoadTask) iterator.next();
				task.cancel(false);
			}
		}
	}

	/**
	 * On a cache hit the bitmap is shown at once, scaled to the measured thumbnail size when one
	 * is known. On a miss a BitmapLoadTask is created for the URL and started. Any exception is
	 * only printed.
	 */
	public void loadThumbnail(ImageView thumbView, String urlStr, DeviceInfo recordVideo) {

		Bitmap result;
		try {
			result = getCachedBitmap(urlStr);
			if (result == null) {

				BitmapLoadTask task = new BitmapLoadTask(this, urlStr, recordVideo);
				pendingTasks.add(task);

				// Above API 10, executeOnExecutor with THREAD_POOL_EXECUTOR lets several rows load
				// in parallel; older versions use plain execute.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					task.execute(new Void[0]);
				}
			} else {
				if (thumbView != null && result != null) {
					if (thumbWidth != 0 && thumbHeight != 0) {

						// createScaledBitmap produces a new bitmap for display, so the cached
						// original keeps its size.
						result = Bitmap.createScaledBitmap(result, thumbWidth, thumbHeight, true);
					}
					thumbView.setImageBitmap(result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Keeps the first bitmap stored for a URL and ignores later puts for the same key.
	 */
	public void cacheBitmap(String url, Bitmap bm) {
		Bitmap old = getCachedBitmap(url);
		if (old == null) {
			memoryCache.put(url, bm);
		}
	}

	/**
	 * Hex MD5 of the URL's bytes in the platform charset. If MD5 is unavailable, the decimal
	 * hashCode is used instead.
	 */
	public String md5(String url) {
		String digest;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(url.getBytes());
			digest = toHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			digest = String.valueOf(url.hashCode());
		}
		return digest;
	}

	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return records != null ? (DeviceInfo) records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A position past the end of records returns null instead of a row.
		if (position >= records.size()) {
			view = null;
		} else {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.ada_recordvideo, null);
			}

			thumbView = (ImageView) view.findViewById(R.id.iv_recordvideo); // video thumb
			thumbView.setImageResource(R.drawable.default_snap);
			TextView tvStartTime = (TextView) view.findViewById(R.id.tv_starttime);
			TextView tvEndTime = (TextView) view.findViewById(R.id.tv_endtime);

			try {
				DeviceInfo recordVideo = (DeviceInfo) (records.get(position));
					
				thumbView.setTag(null);
				tvStartTime.setText(recordVideo.startTimeText);
				tvEndTime.setText(recordVideo.endTimeText);
				deleteCheckBox = (CheckBox) view.findViewById(R.id.cb_delete_record); // delete/play
				// The tag format cb_delete_record_<startTimeText> is parsed back in onClick and
				// looked up by onLongClick through findViewWithTag.
				deleteCheckBox.setTag("cb_delete_record_" + ((DeviceInfo) (records.get(position))).startTimeText);
				// In edit mode the checkbox mirrors the selected flag of the first cloudVideoList
				// entry with the same start time. If none matches, a recycled view keeps its
				// previous check state.
				if (editMode) {
					deleteCheckBox.setVisibility(View.VISIBLE);
					for (int i = 0; i < AppState.cloudVideoList.size(); i++) {
						if (((DeviceInfo) (AppState.cloudVideoList.get(i))).startTimeText.equals(
								recordVideo.startTimeText)) {
							if (((DeviceInfo) (AppState.cloudVideoList.get(i))).selected) {
								deleteCheckBox.setChecked(true);
							} else {
								deleteCheckBox.setChecked(false);
							}
							break;
						}
					}
				} else {
					deleteCheckBox.setVisibility(View.GONE);
				}
				
				
				String url = buildThumbnailUrl(recordVideo.startTime,recordVideo.endTime);
				thumbView.setTag(url);
				loadThumbnail(thumbView, url, recordVideo);
			} catch (Exception e) {
				if (tvStartTime != null) {
					tvStartTime.setText(R.string.unknown_time);
				}

				if (tvEndTime != null) {
					tvEndTime.setText(R.string.unknown_time);
				}

				if (thumbView != null) {
					thumbView.setTag(null);
				}
				e.printStackTrace();
			}

			allRecordLayout = (LinearLayout) view.findViewById(R.id.ll_all_record_list);
			allRecordLayout.setOnLongClickListener(this);
			allRecordLayout.setOnClickListener(this);
			deleteCheckBox.setOnClickListener(this);
			
			// A new listener is added on every bind, but after the first measurement sizeMeasured
			// makes later ones do nothing.
			thumbView.getViewTreeObserver().addOnPreDrawListener(new ThumbnailPreDrawListener(this));
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_all_record_list:
			String tagStr = (String) ((CheckBox) view.findViewById(R.id.cb_delete_record)).getTag();
			// 17 is the length of "cb_delete_record_", so the tag cb_delete_record_10:05 yields
			// 10:05.
			tagStr = tagStr
					.substring(tagStr.indexOf("cb_delete_record_") + 17, tagStr.length());
			for (int i = 0; i < records.size(); i++) {
				if (tagStr.equals((((DeviceInfo) (records.get(i)))).startTimeText)) {
					// The index found in records is used on AppState.cloudVideoList, so both lists
					// must keep the same order.
					AppState.currentCloudVideo = ((DeviceInfo) (AppState.cloudVideoList.get(i)));
					break;
				}
			}

			// A hidden checkbox means normal mode, so the click plays AppState.currentCloudVideo.
			// In edit mode the row click flips the checkbox itself and then records the new state.
			if (view.findViewById(R.id.cb_delete_record).getVisibility() == View.GONE) {
				if (AppState.currentCloudVideo != null) {
					Intent playIntent = new Intent(context, VideoViewPlayingActivity.class);
					playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(playIntent);
				} else {
					Toaster.showToast(context, R.string.play_video_error);
				}
			} else if (view.findViewById(R.id.cb_delete_record).getVisibility() == View.VISIBLE) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_delete_record);
				checkBox.setChecked(checkBox.isChecked() ? false : true);
				String tag = view.findViewById(R.id.cb_delete_record).getTag().toString();
				// Keeps the text after the last underscore as the start time to match.
				tag = tag.substring(tag.lastIndexOf("_") + 1, tag.length());
				setRecordChecked(checkBox, tag);
			}
			break;
		// A click on the checkbox has already toggled it, so only the selection is synced, without
		// flipping it again.
		case R.id.cb_delete_record:
			String tagStr2 = (String) ((CheckBox) view.findViewById(R.id.cb_delete_record)).getTag();
			tagStr2 = tagStr2.substring(tagStr2.indexOf("cb_delete_record_") + 17,
					tagStr2.length());
			for (int i = 0; i < records.size(); i++) {
				if (tagStr2.equals((((DeviceInfo) (records.get(i)))).startTimeText)) {
					AppState.currentCloudVideo = ((DeviceInfo) (AppState.cloudVideoList.get(i)));
					break;
				}
			}

			if (view.findViewById(R.id.cb_delete_record).getVisibility() == View.VISIBLE) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_delete_record);
				String tag = view.findViewById(R.id.cb_delete_record).getTag().toString();
				tag = tag.substring(tag.lastIndexOf("_") + 1, tag.length());
				setRecordChecked(checkBox, tag);
			}
			break;
		}

	}

	@Override
	public boolean onLongClick(View view) {
		// Visible rows get their checkbox shown here, and rows bound later show it through getView
		// because editMode is now true. Returning true consumes the long press, so no click
		// follows.
		editMode = true;
		handler.sendEmptyMessage(100420);
		for (int i = 0; i < records.size(); i++) {
			CheckBox checkbox = (CheckBox) listView.findViewWithTag("cb_delete_record_"
					+ ((DeviceInfo) (records.get(i))).startTimeText);

			if (checkbox != null) {
				checkbox.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}
}
