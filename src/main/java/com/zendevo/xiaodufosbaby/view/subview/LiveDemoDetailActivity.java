/*
 * Plays the live stream of a shared demo camera. onCreate reads the share id, user key and title
 * from the intent, builds the GL render view and player, then shows a loading dialog while
 * loadRunnable runs on its own thread. fetchLiveUrl asks the PCS endpoint for a stream address,
 * configures the player, and reports each outcome as an integer code to the current
 * DetailMessageHandler2. Player callbacks close the loading dialog on PLAYER_PLAYING and mark
 * PLAYER_COMPLETE so that the next onResume loads again. onDestroy detaches the handlers before
 * releasing the player on a background thread.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.glview.GL2RenderJNIView;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl.CACHE_STATUS;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControl.PLAYER_STATUS;
import com.baidu.lightapp.plugin.videoplayer.coreplayer.LivePlayerControllerListener;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LiveDemoDetailActivity extends BaseActivity implements View.OnClickListener,
		LivePlayerControllerListener
{
	private LinearLayout videoContainer;
	private GL2RenderJNIView glView;
	LivePlayerControl player;
	Object lock = new Object();
	/**
	 * Starts true and is set false when the first PLAYER_PLAYING status arrives.
	 */
	boolean playPending = true;
	private String shareId = "";
	private String userKey = "";
	private String cameraName= "";
	final int timeoutMs = 5000;
	private RotatingProgressDialog loadingDialog = null;
	/**
	 * Non-null while a load is in progress: onCreate and onResume start a load only when it is
	 * null, and dismissLoading resets it.
	 */
	private Thread loadingThread = null;
	private Runnable loadRunnable = new DetailConnectTask(this);
	private boolean playCompleted = false;
	private Handler handler = null;
	
	private void initPlayer() {
		TextView titleTextView = (TextView) findViewById(R.id.navigate_title);
		titleTextView.setText(cameraName);
		View backButton = findViewById(R.id.navigate_left);
		backButton.setOnClickListener(this);
		videoContainer =  (LinearLayout) findViewById(R.id.video_view);		
		glView = new GL2RenderJNIView(getApplication());
		videoContainer.addView(glView);	
		player = new LivePlayerControl();
		player.setControllerListener(this);
		player.setRender(glView.GetRenderHandle());
	}

	/**
	 * The dialog is created once and reused; each call only replaces its note and shows it again.
	 */
	private void showLoading(final String msg) {
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, false);
		}
		loadingDialog.setNote(msg);
		loadingDialog.show();
	}
	
	// Requests the live stream URL of the shared camera and reports the result to the handler
	final void fetchLiveUrl() {
		// shareId and userKey are appended without encoding.
		String requestUrl = "https://pcs.baidu.com/rest/2.0/pcs/device?method=liveplay&shareid="+shareId+"&uk="+userKey;
		boolean success = true;
		try {
	    	HttpGet request = new HttpGet(requestUrl);
	    	HttpResponse response = HttpClientHolder.getHttpClient().execute(request);
	    	HttpEntity entity = response.getEntity();
	        if (entity != null) {
	            byte[] r = EntityUtils.toByteArray(entity);
	            if (r != null)
	            {     	
	            	String result = new String(r);
	            	int statusCode = response.getStatusLine().getStatusCode();
	            	if (statusCode == HttpStatus.SC_OK) {
		    			try {
		    				JSONObject data = new JSONObject(result);
		    				// A missing status counts as 0. For example, {"status":1,"url":"u"}
		    				// configures the player with u and sends 10000, while {"status":0}
		    				// sends 5000.
		    				boolean flag = (data.isNull("status")? 0 : data.getInt("status")) != 0;
		    				if (flag) {
		    					// A missing url sets success to false, so the single 10001 is sent
		    					// by the check at the end.
		    					if (data.isNull("url")) {
		    						success = false;
		    					} else if (result.contains("msg") && 
		    							data.getString("msg").equals("concurrency exceed")) {
		    						sendCode(100);
		    						success = false;
		    						return;
		    					} else {
		    						String url = data.getString("url");
		    						// The player gets play mode 1, a 1000 ms target delay and the
		    						// path; nothing here starts playback.
		    						player.setPlayMode(1); 
		    						player.setTargetDelayMS(1000);
		    						player.setVideoPath(url);
		    						sendCode(10000);
		    					}
		    				} else {
		    					sendCode(5000);
		    				}
		    				
		    			} catch (JSONException e) {
		    				e.printStackTrace();
		    				sendCode(10001);
		    			}
	            	}else {
	            		// Non-200 bodies map error_code to a message code: 110 and 111 both give
	            		// 100320, 31023 gives 10002, an unknown code gives 99999 and a missing
	            		// code gives 10001. The return skips the final check, so no second code is
	            		// sent.
	            		try {
		    				JSONObject data = new JSONObject(result);
		    				if (!data.isNull("error_code")) {
		    					int errorCode = data.getInt("error_code");
		    					switch (errorCode) {
		    					case 110:
		    					case 111:
		    						sendCode(100320);
		    						break;
		    					case 31021:
		    						sendCode(10003);
		    						break;
		    					case 31023:
		    						sendCode(10002);
		    						break;
		    					case 31354:
		    						sendCode(10005);
		    						break;
		    					case 31361:
		    						sendCode(10007);
		    						break;
		    					default:
		    						sendCode(99999);
		    						break;
		    					}
		    				}else {
		    					sendCode(10001);
		    				}
		    				return;
		    			} catch (JSONException e) {
		    				e.printStackTrace();
		    				sendCode(10001);
		    			}
	            	}
	            } else {
	            	// success is still true on the empty-body paths, so each sends 10001 exactly
	            	// once.
	            	sendCode(10001);
	            }
	        } else {
	        	sendCode(10001);
	        }
	    }
	    catch (IOException e) {
	    	// A network failure sends nothing here; the check below sends one 10001.
	    	success = false;
	    	e.printStackTrace();
	    }
	    if (!success) {
			sendCode(10001);
		}
	}

	/**
	 * The field is read once into a local, so if onDestroy sets it to null during a send, no
	 * NullPointerException results; after that, codes are dropped.
	 */
	private void sendCode(int code) {
		Handler h = handler;
		if (h != null) {
			h.sendEmptyMessage(code);
		}
	}
	
	/**
	 * Resetting loadingThread lets a later resume start a new load.
	 */
	final void dismissLoading() {
		loadingThread = null;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Runs DetailPlayerCloseTask on a new thread, so onDestroy returns without waiting for the
	 * player to close.
	 */
	private void releasePlayerAsync() {
		new Thread(new DetailPlayerCloseTask(this)).start();
	}
	
	
	@Override
	public void onCacheStatusChanged(CACHE_STATUS status) {
		
	}
	
	@Override
	public void onCachingUpdate(int percent) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.navigate_left:
				doBack();
				break;
			default:
					break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the title bar and the status bar.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.icl_bar).setVisibility(View.GONE);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}else  {
			findViewById(R.id.icl_bar).setVisibility(View.VISIBLE);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.livedemodetailactivity);
		// The same check runs at creation, so starting in landscape also hides the bars.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			findViewById(R.id.icl_bar).setVisibility(View.GONE);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		Intent data = getIntent();
		if (data != null) {
			// When an intent is present, the extra must be an array of at least three entries:
			// share id, user key and title. A missing extra throws NullPointerException.
			String[] mp4url = data.getStringArrayExtra("camerademo");
			shareId = mp4url[0];
			userKey = mp4url[1];
			cameraName = mp4url[2];
		}
		this.initPlayer();
		// The load may end before onResume, so its handler exists before it starts.
		handler = new DetailMessageHandler2(this);
		if (loadingThread == null) {
			showLoading(getString(R.string.data_loading));
			loadingThread = new Thread(loadRunnable);
			loadingThread.start();
		}
	}
	
	@Override
	public void onDebugInfoUpdate(String info) {
	}

	@Override
	protected void onDestroy() {
		// Clearing both handlers first means results that arrive late from background threads are
		// dropped by sendCode.
		handler = null;
		AppState.liveDemoHandler = null;
		this.releasePlayerAsync();
		super.onDestroy();
	}

	@Override
	public void onDurationUpdate(int duration) {
		
	}

	@Override
	public void onError(int error) {

	}

	@Override
	public void onHardDecodeFailed(int error) {
	}
	
	@Override
	public void onPlayStatusChanged(PLAYER_STATUS status, int position, int duration) {
		if (status == PLAYER_STATUS.PLAYER_PLAYING) {
			FosLog.error("onPlayStatusChanged", "PLAYER_PLAYING");
			dismissLoading();
			playPending = false;
		}else if(status == PLAYER_STATUS.PLAYER_INIT){
			// DetailPlayerInitWaitTask runs on its own thread, so this callback returns at once.
			new Thread(new DetailPlayerInitWaitTask(this)).start();
		}
		if (status==PLAYER_STATUS.PLAYER_COMPLETE) {
			playCompleted  = true;
		}
	}
	
	@Override
	public void onPositionUpdate(int position) { 
	}

	@Override
	public void onReadedBytes(int bytes) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new handler is created on each resume and is also published as AppState.liveDemoHandler.
		// fetchLiveUrl reads the field at each send.
		handler = new DetailMessageHandler2(this);
		AppState.liveDemoHandler = handler;
		// A reload happens only after playback has completed and no load is running.
		if(playCompleted){
			playCompleted = false;
			if (loadingThread == null) {
				showLoading(getString(R.string.data_loading));
				loadingThread = new Thread(loadRunnable);
				loadingThread.start();
			}
		}
	}

	@Override
	protected void onStop() {

		// The player is only paused when the activity stops; it is released in onDestroy.
		if (player != null) {
			player.pause();
		}
		super.onStop();
	}
	
	@Override
	public void onWarning(int warning) {
	}

}
