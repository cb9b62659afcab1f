/*
 * Binds a list of CameraInfo2 entries to pull-to-refresh rows, with a null entry becoming the
 * add-camera row, and routes taps on a row to a rename dialog or to message, media file, camera
 * detail and add-camera activities. getView tags each row's views with the camera object or with
 * prefixed id strings, and click handlers, ThumbnailLoadTask3 and RenameClickListener use those
 * tags later to find the camera and its views. Thumbnails come from a byte-bounded
 * BitmapLruCache2. As the list's scroll listener, the adapter starts ThumbnailLoadTask3 downloads
 * for visible rows when scrolling goes idle and cancels them while it moves. The rename and Wi-Fi
 * dialogs are built once and reused.
 */
package com.zendevo.xiaodufosbaby.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.view.subview.MediaFileActivity;
import com.zendevo.xiaodufosbaby.view.subview.MessageActivity;
import com.zendevo.xiaodufosbaby.view.subview.MyCameraDetailActivity;
import com.zendevo.xiaodufosbaby.view.subview.add.IPCAdd;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CameraAdapter extends BaseAdapter implements
		OnClickListener, OnScrollListener {
	Context context = null;
	/**
	 * Rows in display order, where a null entry becomes the add-camera row. ThumbnailLoadTask3
	 * searches this same list for thumbnail URLs.
	 */
	ArrayList cameras = null;
	/**
	 * Handed to each RenameRunnable that RenameClickListener starts.
	 */
	Handler handler = null;
	/**
	 * The view fields below point into whichever row bindViews handled last, so they are valid
	 * only within one getView call.
	 */
	private LinearLayout cameraShowLayout;
	private TextView cameraNameView;
	private RelativeLayout msgLayout;
	private TextView msgCountView;
	private ImageButton picButton;
	private FrameLayout cameraLayout;
	private ImageView cameraFrameView;
	private ImageButton playButton;
	private TextView onlineView;
	private FrameLayout loadingFrame;
	private LinearLayout hiddenLayout;
	private ImageButton addCameraButton;
	private ImageView renameLoadingView;
	private TextView shareStatusView;
	private int firstVisible;
	private int visibleCount;
	/**
	 * Stays true until the first onScroll with visible rows triggers the initial thumbnail load.
	 */
	private boolean needsLoad = true;
	/**
	 * Created on first need in showWifiDialog; ContinuePlayClickListener and DismissDialogListener
	 * dismiss it.
	 */
	ExitDialog wifiDialog = null;
	PullToRefreshListView listView;
	Dialog renameDialog;// 重命名窗口
	Animation rotateAnimation;// 重命名属性未完成的动画
	/**
	 * RenameClickListener reads this when OK is tapped, so it must be the field set by the latest
	 * showRenameDialog.
	 */
	EditText nameInput;// 输入框
	private View renameDialogView;
	private LruCache bitmapCache;
	/**
	 * loadVisibleImages adds each task before executing it; the task removes itself in showBitmap
	 * or onCancelled.
	 */
	Set loadingTasks;// 缩略图加载任务的集合
	
	@SuppressLint("NewApi") public CameraAdapter(Context context, ArrayList cameras,
			Handler handler, PullToRefreshListView listView) {
		this.context = context;
		this.cameras = cameras;
		this.handler = handler;
		this.listView = listView;
		loadingTasks = new HashSet();
		// maxMemory is the heap limit in bytes; an eighth of it, e.g. 32 MB of 256 MB, becomes the
		// cache budget, matching sizeOf's byte counts.
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = maxMemory / 8;
		bitmapCache = new BitmapLruCache2(this, cacheSize);
		this.listView.setOnScrollListener(this);
	}
	
	/**
	 * cancel(false) lets a download that is already running finish and still cache and save its
	 * bitmap. onCancelled then runs instead of onPostExecute, so nothing is shown. Removal from
	 * loadingTasks happens later in onCancelled, not during this loop.
	 */
	public void cancelLoadTasks() {
		if (loadingTasks != null) {
			for (Iterator itr = loadingTasks.iterator(); itr.hasNext();) {
				ThumbnailLoadTask3 task = (ThumbnailLoadTask3) itr.next();
				task.cancel(false);
			}
		}
	}
	
	/**
	 * Covers positions start to start+count-1, e.g. 3 and 4 give 3 to 6, skipping indices past the
	 * end and null entries. Cached bitmaps go straight into the img_<id> view; other ids get a new
	 * task, registered before it executes. An exception stops the rest of the loop and is only
	 * printed.
	 */
	private void loadVisibleImages(int start, int count) {
		try {
			for (int i = start; i < (start + count); i++) {
				if (i < cameras.size()) {
					CameraInfo2 camera = (CameraInfo2) cameras.get(i);
					if (camera != null) {
						String cameraId = camera.getUuid();
						Bitmap bitmap = getBitmap(cameraId);
						if (bitmap == null) {
							ThumbnailLoadTask3 task = new ThumbnailLoadTask3(this,
								cameraId);
							loadingTasks.add(task);
							task.execute(new String[] { cameraId });
						} else {
							ImageView iv = (ImageView) listView
								.findViewWithTag("img_" + cameraId);
							if (iv != null && bitmap != null) {
								iv.setImageBitmap(bitmap);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Stores the row's child views in the adapter fields and clears their tags, so a recycled row
	 * stops matching findViewWithTag lookups for its previous camera until getView tags it again.
	 * It also hides the message count and sizes the image frames.
	 */
	private void bindViews(View base) {
		cameraShowLayout = (LinearLayout) base.findViewById(R.id.ll_camerashow);
		cameraNameView = (TextView) base.findViewById(R.id.tv_cameraname);
		msgLayout = (RelativeLayout) base.findViewById(R.id.rl_msg);
		msgCountView = (TextView) base.findViewById(R.id.tv_msgcount);
		picButton = (ImageButton) base.findViewById(R.id.imgbtn_pic);
		cameraLayout = (FrameLayout) base.findViewById(R.id.fl_camera);
		cameraFrameView = (ImageView) base.findViewById(R.id.imgv_cameraframe);
		playButton = (ImageButton) base.findViewById(R.id.imgbtn_cameraplay);
		onlineView = (TextView) base.findViewById(R.id.tv_online);
		loadingFrame = (FrameLayout) base.findViewById(R.id.fl_frameloading);
		hiddenLayout = (LinearLayout) base.findViewById(R.id.ll_camerahideen);
		addCameraButton = (ImageButton) base.findViewById(R.id.imgbtn_addcamera);
		renameLoadingView = (ImageView) base.findViewById(R.id.imgv_rename_loading);
		shareStatusView = (TextView) base.findViewById(R.id.tv_share_status);
		
		msgCountView.setVisibility(View.GONE);
		base.setTag(null);
		cameraNameView.setTag(null);
		playButton.setTag(null);
		msgLayout.setTag(null);
		picButton.setTag(null);
		cameraFrameView.setTag(null);
		loadingFrame.setTag(null);
		onlineView.setTag(null);
		renameLoadingView.setTag(null);
		
		// The frame is AppState.screenWidth wide and 9/16 of that high, e.g. 640 gives 360.
		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
			AppState.screenWidth, AppState.screenWidth * 9 / 16);
		cameraFrameView.setLayoutParams(flParams);
		loadingFrame.setLayoutParams(flParams);
		
		// The container gets the same 16:9 width and height as the image and loading frame it
		// holds.
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
			AppState.screenWidth, 9 * AppState.screenWidth / 16);
		cameraLayout.setLayoutParams(llParams);
	}
	
	/**
	 * 设置摄像头背景
	 * 
	 * @param cameraId
	 *            摄像头ID
	 * @param imageView
	 *            背景视图
	 */
	private void setCameraBackground(String cameraId, ImageView imageView) {
		try {
			Bitmap bitmap = getBitmap(cameraId);
			// ThumbnailLoadTask3.saveBitmap writes this same path, e.g. storagePath "/data/x/" and
			// id "c1" give /data/x/c1_backPicture/c1.jpg.
			String pictureUrl = AppState.storagePath + cameraId + "_backPicture/"
				+ cameraId + ".jpg";
			File bitmapFile = new File(pictureUrl);
			// The order is memory cache, then the saved file, then the default drawable; a bitmap
			// decoded from the file here is not put into the cache.
			if ((bitmap != null)) {
				imageView.setImageBitmap(bitmap);
			} else if ((bitmap == null) && bitmapFile.exists()) {
				imageView.setImageBitmap(BitmapFactory.decodeFile(pictureUrl));
			} else {
				imageView.setImageResource(R.drawable.zendevo_default);
			}
		} catch (Exception ex) {
			// Any exception falls back to the default drawable.
			FosLog.error("CameraAdapter", "setImageView:" + ex.getMessage());
			imageView.setImageResource(R.drawable.zendevo_default);
		}
	}
	
	/**
	 * The view's tag must be the CameraInfo2 that getView set on the play button. When
	 * onlyConnectInWifi is set, live view opens directly only on a connected Wi-Fi network;
	 * otherwise the user is asked first.
	 */
	private void playCamera(View view) {
		if (AppState.onlyConnectInWifi) {
			boolean isWifi = false;
			final ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			if ((activeInfo != null)
				&& (activeInfo.getType() == ConnectivityManager.TYPE_WIFI)
				&& activeInfo.isConnected()) {
				isWifi = true;
			}
			// 如有wifi，直接打开
			if (isWifi) {
				AppSession.currentCamera = (CameraInfo2) view.getTag();
				Intent intent = new Intent(context, MyCameraDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				showWifiDialog(view);
			}
			
		} else {
			AppSession.currentCamera = (CameraInfo2) view.getTag();
			Intent intent = new Intent(context, MyCameraDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Reads from AppSession.cameraList, not from cameras. Status 0 hides the label, 1 shows
	 * public and 2 shows private. Any other value, or no matching id, hides the label.
	 * Writes to the shareStatusView field, so it must run after bindViews for
	 * the same row.
	 */
	private void updateShareStatus(String cameraId) {
		// Cleared first so a recycled row does not keep the previous camera's label.
		shareStatusView.setText("");
		shareStatusView.setVisibility(View.GONE);
		for (CameraInfo2 cameraInfo2 : (ArrayList<CameraInfo2>) AppSession.cameraList) {
			if (cameraInfo2.getUuid().equals(cameraId)) {
				if (cameraInfo2.getShareType() == 0) {
					shareStatusView.setText("");
					shareStatusView.setVisibility(View.GONE);
				} else if (cameraInfo2.getShareType() == 1) {
					shareStatusView.setText(R.string.share_public_going);
					shareStatusView
						.setBackgroundResource(R.drawable.share_public_background);
					shareStatusView.setVisibility(View.VISIBLE);
				} else if (cameraInfo2.getShareType() == 2) {
					shareStatusView.setText(R.string.share_private_going);
					shareStatusView
						.setBackgroundResource(R.drawable.share_private_background);
					shareStatusView.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
	
	/**
	 * 显示wifi对话框
	 * 
	 * @param view
	 */
	private void showWifiDialog(View view) {
		// Built once; each call refreshes only the OK text and both listeners.
		if (wifiDialog == null) {
			wifiDialog = new ExitDialog(context, context.getResources().getString(
				R.string.title_dialog), context.getResources().getString(
				R.string.no_wifi_continue_play), true, true);
		}
		wifiDialog.setOkText(context.getResources()
			.getString(R.string.continue_play));
		// Replacing the listener on each call makes OK open the camera of the play button tapped
		// most recently.
		wifiDialog.setOkListener(new ContinuePlayClickListener(this, view));
		wifiDialog.setCancelListener(new DismissDialogListener(this));
		wifiDialog.show();
	}
	
	public Bitmap getBitmap(String key) {
		return (Bitmap) bitmapCache.get(key);// get the cache
	}
	
	/**
	 * Keeps the first bitmap for a key: a later put for the same key is ignored until that entry
	 * is evicted. ThumbnailLoadTask3 calls this from its background thread; LruCache synchronizes
	 * get and put.
	 */
	public void putBitmap(String key, Bitmap bitmap) {
		if (getBitmap(key) == null) {
			bitmapCache.put(key, bitmap);
		}
	}
	
	@Override
	public int getCount() {
		return cameras != null ? cameras.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return cameras != null ? cameras.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null entry at this position selects the add-camera layout below.
		CameraInfo2 camera = (CameraInfo2) cameras.get(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.ada_camera, null);
		}
		this.bindViews(convertView);
		if (camera != null) {
			cameraShowLayout.setVisibility(View.VISIBLE);
			hiddenLayout.setVisibility(View.GONE);
			
			// 设置摄像头在线信息
			if (camera.isOnline()) {
				onlineView
					.setText(context.getResources().getString(R.string.online));
			} else {
				onlineView.setText(context.getResources()
					.getString(R.string.offline));
			}
			cameraNameView.setText(camera.getDescription());
			// The click handlers cast these tags back to CameraInfo2; the name view carries the
			// bare id instead, which onClick resolves through AppSession.cameraList.
			convertView.setTag(camera);
			msgLayout.setTag(camera);
			picButton.setTag(camera);
			playButton.setTag(camera);
			String cameraId = camera.getUuid();
			cameraNameView.setTag(cameraId);
			// The prefixes keep lookups apart: img_ for the thumbnail, fl_ for the loading frame,
			// imgvname_ for the rename spinner; e.g. id c1 gives img_c1.
			cameraFrameView.setTag("img_" + cameraId);
			loadingFrame.setTag("fl_" + cameraId);
			renameLoadingView.setTag("imgvname_" + cameraId);
			shareStatusView.setTag("tv_share_status_" + cameraId);
			// Must run after bindViews, since it writes the shareStatusView field.
			updateShareStatus(cameraId);
			setCameraBackground(cameraId, cameraFrameView);
			
			cameraNameView.setOnClickListener(this);
			msgLayout.setOnClickListener(this);
			picButton.setOnClickListener(this);
			playButton.setOnClickListener(this);
		} else {
			cameraShowLayout.setVisibility(View.GONE);
			hiddenLayout.setVisibility(View.VISIBLE);
			addCameraButton.setOnClickListener(this);
		}
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cameraname:
			// The camera is looked up in AppSession.cameraList; if no id matches, no dialog
			// opens.
			final String cameraId = v.getTag().toString();
			for (Iterator iterator = AppSession.cameraList.iterator(); iterator
				.hasNext();) {
				CameraInfo2 camera = (CameraInfo2) iterator.next();
				if (camera.getUuid().equals(cameraId)) {
					showRenameDialog(camera);
					break;
				}
			}
			break;
		case R.id.rl_msg:
			// The camera is not put into the Intent; it is left in AppSession.currentCamera.
			AppSession.currentCamera = (CameraInfo2) v.getTag();
			Intent msgIntent = new Intent(context, MessageActivity.class);
			msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(msgIntent);
			break;
		case R.id.imgbtn_pic:
			AppSession.currentCamera = (CameraInfo2) v.getTag();
			Intent pictureIntent = new Intent(context, MediaFileActivity.class);
			pictureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(pictureIntent);
			break;
		case R.id.imgbtn_cameraplay:
			playCamera(v);
			break;
		case R.id.imgbtn_addcamera:
			Intent intent = new Intent(context, IPCAdd.class);
			context.startActivity(intent);
			break;
		}
	}
	
	/**
	 * The view and dialog are created on first use and reused. Title, text, filters and both
	 * button listeners are reset on each call, so OK renames the camera passed in. Null input is
	 * ignored.
	 */
	protected void showRenameDialog(CameraInfo2 camera) {
		if (camera == null) {
			return;
		}
		LayoutInflater layoutInflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (renameDialogView == null) {
			renameDialogView = layoutInflater.inflate(R.layout.dialog_2buttons,
				null, false);
		}
		if (renameDialog == null) {
			renameDialog = new Dialog(context, R.style.ProgressDialogTheme);
		}
		
		renameDialog.setContentView(renameDialogView);
		renameDialog.show();
		Window window = renameDialog.getWindow();
		window.setWindowAnimations(R.style.AnimFade);
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// The size is applied after show(); 280 × 210 dp become pixels through density, e.g. 2.0
		// gives 560 × 420.
		final float scale = dm.density;
		WindowManager.LayoutParams params = window.getAttributes();
		// 设置对话框的高和宽
		params.width = (int) (280 * scale);
		params.height = (int) (210 * scale);
		window.setAttributes(params);
		// 设置标题
		TextView title = (TextView) renameDialogView.findViewById(R.id.tv_title);
		title.setText(context.getResources().getString(R.string.rename_ipcamera));
		// 初始化编辑框
		nameInput = (EditText) renameDialogView.findViewById(R.id.et_input);
		nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		nameInput.setText(camera.getDescription());
		nameInput.selectAll();
		// The 20-character cap matches the upper bound RenameClickListener checks.
		nameInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20),
		});
		renameDialogView.findViewById(R.id.btn_cancel).setOnClickListener(
			new CancelClickListener(this));
		renameDialogView.findViewById(R.id.btn_ok).setOnClickListener(
			new RenameClickListener(this, camera));
	}
	
	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	protected void dismissRenameDialog() {
		if (renameDialog != null && renameDialog.isShowing()) {
			renameDialog.dismiss();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stores the window for onScrollStateChanged, since the idle callback carries no
		// positions.
		this.firstVisible = firstVisibleItem;
		this.visibleCount = visibleItemCount;
		// Covers the first display, before any scroll state change; later loads wait for the idle
		// state.
		if (needsLoad && (visibleItemCount > 0)) {
			loadVisibleImages(firstVisibleItem, visibleItemCount);
			needsLoad = false;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle reloads the last visible window; touch scrolling and flinging cancel pending tasks
		// so downloads are not kept for rows scrolled past.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			loadVisibleImages(firstVisible, visibleCount);
			break;
		default:
			cancelLoadTasks();
			break;
		}
	}
	
}
