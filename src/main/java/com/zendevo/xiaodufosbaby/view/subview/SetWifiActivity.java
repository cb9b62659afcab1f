/*
 * Shows the camera's current Wi-Fi network and a list of nearby access points. initViews shows a
 * blocking dialog and starts two worker threads. One fetches the camera's current Wi-Fi config and
 * the other fetches the first page (index 0) of the access-point list. Both report to handler,
 * which is given this activity and so can reach its package-visible fields and methods, such as
 * hideLoadingDialog, showFooterLoading and updateSignalIcon. receivedPages and lastPageIndex are
 * paging counters that are reset on each resume.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.ApInfo;
import com.zendevo.xiaodufosbaby.alertconfig.WifiConfig;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.WifiConfigTask;
import com.zendevo.xiaodufosbaby.task.WifiListAdapter;
import com.zendevo.xiaodufosbaby.task.WifiListRunnable;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;

import java.util.ArrayList;

public class SetWifiActivity extends BaseActivity implements View.OnClickListener {

	ListView wifiListView = null;
	WifiListAdapter wifiAdapter = null;
	private Animation rotateAnimation;
	View footerView;
	private RotatingProgressDialog loadingDialog = null;
	ArrayList wifiList = new ArrayList();
	WifiConfig currentWifi = null;

	TextView currentSsidView = null;
	ImageView lockIcon = null;
	ImageView signalIcon = null;
	int receivedPages = 0;
	int lastPageIndex = 0;
	public Handler handler = new SetWifiHandler(this);

	private void initViews(){
		findViewById(R.id.navigate_left).setOnClickListener(this);
		((TextView) findViewById(R.id.navigate_title)).setText(R.string.wifi_set);
		wifiListView = (ListView) findViewById(R.id.lv_wifi_list);
		currentSsidView = (TextView) findViewById(R.id.tv_curr_ssid);
		lockIcon = (ImageView) findViewById(R.id.iv_curr_lock);
		signalIcon = (ImageView) findViewById(R.id.iv_curr_signal_strength);
		// The blocking dialog stays up until the handler receives the first Wi-Fi list result.
		showLoadingDialog(R.string.get_info, false);
		new Thread(new WifiConfigTask(AppSession.currentCamera, handler)).start();
		// AppSession.currentCamera must be non-null here, since getUuid is called on it.
		new Thread(new WifiListRunnable(AppSession.currentCamera.getUuid(), 0, handler)).start();
	}

	final void hideLoadingDialog(){
		if(loadingDialog != null)
			loadingDialog.dismiss();
	}

	final void showFooterLoading(){
		// A new footer view is inflated and added on each call. The rotation animation is loaded
		// once and reused, with a linear interpolator for a steady spin.
		footerView = View.inflate(this, R.layout.refresh_foot, null);
		wifiListView.addFooterView(footerView);
		ImageView holoCircularProgressBar = (ImageView) footerView.findViewById(R.id.iv_wifi_bottomloading);
		if (rotateAnimation == null){
			rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_progressdialog);
			LinearInterpolator linearInterpolator1 = new LinearInterpolator();
			rotateAnimation.setInterpolator(linearInterpolator1);
		}
		if (holoCircularProgressBar != null){
			holoCircularProgressBar.startAnimation(rotateAnimation);
		}
	}

	final void updateSignalIcon(){
		// Only the first access point whose ssid matches the current network sets the icon. rssi
		// maps to five bands; for example, 65 falls in 60 to 79 and shows wifi_strong2. A value
		// outside 0 to 100, no match, or an empty current ssid leaves the icon unchanged.
		if (wifiList == null || wifiList.size() <= 0)
			return;
		for(int i = 0; i < wifiList.size(); i++){
			if ((i < wifiList.size()) && (currentWifi != null) && (!currentWifi.ssid.equals(""))){
				if(((ApInfo)wifiList.get(i)).ssid.equals(currentWifi.ssid)){
					int strength = ((ApInfo)wifiList.get(i)).rssi;
					if (strength >= 80 && strength <= 100){
						signalIcon.setImageResource(R.drawable.wifi_strong1);
					}else if(strength >= 60 && strength < 80){
						signalIcon.setImageResource(R.drawable.wifi_strong2);
					}else if(strength >= 40 && strength < 60){
						signalIcon.setImageResource(R.drawable.wifi_strong3);
					}else if(strength >= 20 && strength < 40){
						signalIcon.setImageResource(R.drawable.wifi_strong4);
					}else if(strength >= 0 && strength < 20){
						signalIcon.setImageResource(R.drawable.wifi_strong5);
					}
					break;
				}
			}
		}
	}

	public void showLoadingDialog(int resId, boolean isCancel) {
		if (null == loadingDialog) {
			loadingDialog = new RotatingProgressDialog(this, isCancel);
		}

		// The dialog is created only once, but the cancel listener is replaced on every call.
		loadingDialog.setCancelListener(new SetWifiActionListener(this));
		if (isCancel) {
			loadingDialog.showCancelButton();
		} else {
			loadingDialog.hideCancelButton();
		}

		loadingDialog.setNote(getString(resId));
		loadingDialog.show();
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.navigate_left:
				finish();
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.set_wifi_activity);
		initViews();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Paging counters start over whenever the activity returns to the foreground.
		receivedPages = 0;
		lastPageIndex = 0;
	}
}
