/*
 * Shows the recording linked to one message. onCreate reads the message time (in seconds) and id
 * from the intent, builds the views with a loading dialog, then starts a worker thread.
 * getPlayList derives a one-day window from the message time through checkTimeRange and asks
 * BaiduApi for the camera's recording segments. It keeps in records the segments that contain the
 * message time and reports success or failure to messageHandler as numeric message codes. The play
 * button then opens MsgVideoPlay for the first kept segment. startTime, endTime and records are
 * shared by these steps, so initViews must run before getPlayList.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util2.TimeUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapMessageActivity extends Activity implements View.OnClickListener{
	
	/**
	 * msgUnique comes from the "msgunique" extra. msgTimestamp comes from "msgtimestamp" and is in
	 * seconds, since it is compared directly with segment bounds.
	 */
	String msgUnique;
	long msgTimestamp;
	Bitmap previewBitmap;
	/**
	 * Holds the DeviceInfo segments whose range contains msgTimestamp; the play button reads only
	 * the first one.
	 */
	ArrayList records;
	FrameLayout loadingLayout;
	
	private int errorCode = 0;
	private String errorMsg = "";
	/**
	 * Window bounds in seconds; both 0 means checkTimeRange has not computed them yet.
	 */
	int startTime,endTime;
	
	private RotatingProgressDialog loadingDialog;
	//play
	Thread previewThread ;
	Runnable previewRunnable;
	
	Handler messageHandler;
	
	
	/**
	 * Runnable and handler are created here, before onCreate. onCreate's worker thread and
	 * getPlayList rely on messageHandler being set. previewThread stays null.
	 */
	public SnapMessageActivity(){
		previewThread = null;
		this.previewRunnable = new SnapMessageLoadRunnable(this);
		this.messageHandler = new SnapMessageHandler(this);
	}

	private final String logTag = "SnapMessageActivity";
	
	/**
	 * 从网加载bitmap数据
	 * 
	 * @return bitmap
	 */
	final Bitmap loadBitmap(String uid, String url) {
		// Returns null when no camera is selected, and also on any connection or decode error,
		// which is logged.
		Bitmap bitmap = null;
		if (AppSession.currentCamera !=null) {
			HttpURLConnection conn = null;
			try {
				URL u = new URL(url);
				conn = (HttpURLConnection) u.openConnection();
				// Connect timeout is 5 s and read timeout is 10 s, so a stalled server fails the
				// load instead of blocking the caller.
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(10 * 1000);
				bitmap = BitmapFactory.decodeStream(conn.getInputStream());
			} catch (Exception e) {
				FosLog.error(logTag, "Exception:" + e.getMessage());
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

		}
		return bitmap;
	}

	/**
	 * Returns the "url" of the last entry in the "list" array, or "" on a non-200 status, a
	 * missing or empty list, or a missing url. IO and JSON errors are rethrown unchecked through
	 * sneakyThrow, so callers see them without a throws clause.
	 */
	final String queryThumbnailUrl(String uid, int startTime, int endTime) {
		String thumbnailUrl = "";
		HttpResponse httpResponse = BaiduApi.getThumbnail(uid, startTime, endTime);
		HttpEntity httpEntity = httpResponse.getEntity();
		if (httpEntity != null) {
			byte[] bytes = null;
			try {
				bytes = EntityUtils.toByteArray(httpEntity);
			} catch (IOException e) {
				throw sneakyThrow(e);
			}
			if (bytes != null) {
				String strData = new String(bytes);
				JSONObject jsData = null;
				try {
					jsData = new JSONObject(strData);
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					if (statusCode == HttpStatus.SC_OK) {
						// 取出播放列表
						if (!jsData.isNull("list")) {
							JSONArray jsArrPlayInfo = jsData.getJSONArray("list");
							if (jsArrPlayInfo != null) {
								if (jsArrPlayInfo.length() > 0) {
									JSONObject jsObjPlayInfo = jsArrPlayInfo.getJSONObject(jsArrPlayInfo.length() - 1); // 取最新的一条
									if (!jsObjPlayInfo.isNull("url")) {
										thumbnailUrl = jsObjPlayInfo.getString("url");
										if (thumbnailUrl != null && !"".equals(thumbnailUrl)) {
											// Strips every backslash left in the returned URL
											// string.
											thumbnailUrl = thumbnailUrl.replace("\\", "");
										}
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					throw sneakyThrow(e);
				}
			}
		}
		return thumbnailUrl;
	}
	
	private void showLoadingDialog(String note) {
		// The dialog is created on first use and then reused; each call only changes its note and
		// shows it again.
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, false);
		}
		loadingDialog.setNote(note);
		loadingDialog.show();
	}
	
	private void initViews() {
		FrameLayout fl_msgSnap =((FrameLayout) findViewById(R.id.fl_message_snap));
		// The snapshot frame keeps a 16:9 ratio at full screen width, e.g. 1080 px wide gives
		// 1080*9/16 = 607 px high (integer division).
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppState.screenWidth,AppState.screenWidth*9/16);
		fl_msgSnap.setLayoutParams(params);
		loadingLayout =((FrameLayout) findViewById(R.id.fl_frameloading));
		((TextView) findViewById(R.id.navigate_title)).setText(R.string.title_message);
		findViewById(R.id.navigate_left).setOnClickListener(this);
		findViewById(R.id.imgv_cameraplay).setOnClickListener(this);
		showLoadingDialog(getResources().getString(R.string.data_loading));
		// records and the zero window are set before onCreate starts the worker thread, so
		// getPlayList finds an empty list and computes the range.
		records = new ArrayList();
		startTime = 0;
		endTime = 0;
	}
	
	final void getPlayList() {
		boolean success = true;
		FosLog.info(logTag , "=============  getPlayList start ================");
		try {
			// The window is computed only on the first call; later calls reuse the stored bounds.
			if(startTime == 0&&endTime == 0){
				checkTimeRange();
			}
			// The cast to long comes before the multiply because seconds times 1000 overflows int,
			// e.g. 1,700,000,000 * 1000.
			String startdate = TimeUtil.formatTimestamp((long) startTime*1000);
			String enddate = TimeUtil.formatTimestamp((long) endTime*1000);
			FosLog.error(logTag, "name = "+AppSession.currentCamera.getDescription()+"  , uid = "+AppSession.currentCamera.getUuid()+",  startdate = "+startdate+"  , enddate = "+enddate+" , startTime = "+startTime+"  , endTime= "+endTime);
			HttpResponse httpResponse = BaiduApi.getPlayList(AppSession.currentCamera.getUuid(), startTime, endTime);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				byte[] bytes = EntityUtils.toByteArray(httpEntity);
				if (bytes != null) {
					String strData = new String(bytes);
					JSONObject jsData = new JSONObject(strData);
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					if (statusCode == HttpStatus.SC_OK) {
						if (!jsData.isNull("results")) {
							JSONArray jsArrPlayInfo = jsData.getJSONArray("results");
							if (jsArrPlayInfo != null && jsArrPlayInfo.length() > 0) {
								// Earlier records are cleared only when a non-empty "results"
								// array arrives; otherwise they are kept.
								records.clear();
								for (int i = 0; i < jsArrPlayInfo.length(); i++) {
									JSONArray jsObjArr = jsArrPlayInfo.getJSONArray(i);
									DeviceInfo deviceInfo = new DeviceInfo();
									deviceInfo.startTime = jsObjArr.getInt(0);
									deviceInfo.endTime = jsObjArr.getInt(1);
									deviceInfo.startTimeText = TimeUtil.formatTimestamp((long) deviceInfo.startTime*1000);
									deviceInfo.endTimeText = TimeUtil.formatTimestamp((long) deviceInfo.endTime*1000);
									// Bounds are inclusive: for a segment 100..200, message times
									// 100, 150 and 200 are kept and 201 is not.
									if(this.msgTimestamp>=deviceInfo.startTime && this.msgTimestamp<=deviceInfo.endTime){
										deviceInfo.startTimeText = TimeUtil.formatTimestamp((long) deviceInfo.startTime*1000);
										deviceInfo.endTimeText = TimeUtil.formatTimestamp((long) deviceInfo.endTime*1000);
										deviceInfo.type = jsObjArr.getInt(2);
										records.add(deviceInfo);
										// The dialog is dismissed as soon as a matching segment is
										// found.
										dismissLoadingDialog();
									}
								}
							} else {
								success = false;
							}
						} else {
							success = false;
						}
					} else {
						// On a non-200 status, error_code picks a message: 400/403 give 100300,
						// 503 gives 100305, 110/111 give 100320, and 404 gives 100380. Other codes
						// send nothing here, and the closing step then also sends 100300.
						if (!jsData.isNull("error_code")) {
							errorCode = jsData.getInt("error_code");
							switch (errorCode) {
								case 400:
								case 403:
									messageHandler.sendEmptyMessage(100300);
									break;
								case 503:
									messageHandler.sendEmptyMessage(100305);
									break;

								case 110:
								case 111:
									messageHandler.sendEmptyMessage(100320);
									break;
								case 404:
									messageHandler.sendEmptyMessage(100380);
									break;
							}
						}
						if (!jsData.isNull("error_msg")) {
							errorMsg = jsData.getString("error_msg");
							FosLog.error(logTag, "获取云摄像头录像播放列表 :" + errorMsg);
							success = false;
						} else {
							success = false;
						}
					}
				} else {
					success = false;
				}
			} else {
				success = false;
			}
		} catch (Exception e) {
			// Any exception, such as no selected camera or malformed JSON, is treated as a
			// failure.
			e.printStackTrace();
			success = false;
		}
		// success is true only after a 200 response with a non-empty "results" array, even if no
		// segment matched. Every other path sends 100300.
		if (messageHandler != null) {
			if (success) {	// 成功
				messageHandler.sendEmptyMessage(100301);
			} else {		// 失败
				messageHandler.sendEmptyMessage(100300);
			}
		}
		FosLog.info(logTag, "=============  getPlayList end ================");
	}
	
	private void checkTimeRange(){
		try {
			String startdate;
			// The storage window starts at midnight of the date TimeUtil gives for offset 1 -
			// storageDays; with 7 storage days the offset is -6.
			startdate = TimeUtil.getDateStringOffset(1 - AppSession.currentCamera.getStorageDays()) +" 00:00:00";
			long startTimecount =TimeUtil.parseTimestamp(startdate)/1000;
			// A message inside the window, or one with no time (0), gets the window from that
			// day's 00:00:00 to its 24:00:00. An older message only sends 100302 and leaves both
			// bounds at 0.
			if (msgTimestamp >= startTimecount || msgTimestamp == 0) {
				startTime = (int)(TimeUtil.parseTimestamp(TimeUtil.formatDateFromSeconds(msgTimestamp) +" 00:00:00")/1000);
				endTime = (int)(TimeUtil.parseTimestamp(TimeUtil.formatDateFromSeconds(msgTimestamp) +" 24:00:00")/1000);
				if (msgTimestamp == 0) {
					// A 0 timestamp means the intent carried no time, so the user is asked to
					// enter the screen again.
					Toaster.showToast(this, R.string.re_go_into);
				}
			} else {
				// 时间过期
				messageHandler.sendEmptyMessage(100302);
			}
		} catch (ParseException e) {
			// On a parse failure the bounds keep their previous values.
			e.printStackTrace();
		}
	}
	
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	
	public void showLoadingIndicator() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			// Child 0 of loadingLayout must be the ImageView that spins; the linear interpolator
			// keeps the rotation at a constant speed.
			ImageView progress = (ImageView) loadingLayout.getChildAt(0);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_progressdialog);
			LinearInterpolator lir = new LinearInterpolator();
			anim.setInterpolator(lir);
			progress.startAnimation(anim);
		}
	}

	/**
	 * 隐藏缓冲动画
	 */
	public void hideLoadingIndicator() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			ImageView progress = (ImageView) loadingLayout.getChildAt(0);
			// Clearing the animation stops the spin on a view that is already hidden.
			progress.clearAnimation();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.navigate_left:
				// Back explicitly starts MessageActivity and then finishes this screen, instead of
				// relying on the back stack.
				Intent intent = new Intent(this, MessageActivity.class);
				startActivity(intent);
				this.finish();
				break;
			
			case R.id.imgv_cameraplay:
				// Only the first matching segment is played. With no match, the dialog is closed
				// and a no-video toast is shown.
				if (records.size() > 0) {
					Intent snapIntent = new Intent(this, MsgVideoPlay.class);
					snapIntent.putExtra("startTime", ((DeviceInfo)this.records.get(0)).startTime);
					snapIntent.putExtra("endTime", ((DeviceInfo)this.records.get(0)).endTime);
					startActivity(snapIntent);
				} else {
					dismissLoadingDialog();
					Toaster.showToast(this, R.string.msg_video_is_null);
				}
				break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.snap_message_activity);
		Intent intent =getIntent();
		// A missing extra yields 0, which checkTimeRange handles as a special case.
		msgTimestamp = intent.getLongExtra("msgtimestamp", 0);
		msgUnique = intent.getStringExtra("msgunique");
		initViews();
		// The thread starts only after initViews, so records and the loading dialog already exist
		// when it runs.
		new Thread(new SnapMessageRefreshRunnable(this)).start();
		super.onCreate(savedInstanceState);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
