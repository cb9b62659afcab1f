/*
 * Lists the Wi-Fi networks a device has found and starts joining one when its row is tapped.
 * getView fills each row from an ApInfo entry with the SSID, a lock icon for encrypted networks
 * and a signal icon, and tags the clickable area with its position. onClick reads that position
 * back. An open network is submitted straight to SetWifiConfigRunnable with an empty key, while an
 * encrypted one opens the shared password dialog, whose listeners either submit or cancel the
 * request.
 */
package com.zendevo.xiaodufosbaby.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.ApInfo;
import com.zendevo.xiaodufosbaby.util.EditPwdDialog;
import com.zendevo.xiaodufosbaby.view.subview.SetWifiActivity;

import java.util.ArrayList;

public class WifiListAdapter extends BaseAdapter implements View.OnClickListener {
  
	private Context context = null;
	/**
	 * A raw list whose elements are cast to ApInfo wherever they are read; package access lets the
	 * dialog listeners read it too.
	 */
	ArrayList wifiList = null;
	public int selectedPosition;
	SetWifiActivity activity = null;
	
	/**
	 * Created on first use and reused afterwards; each showPasswordDialog call replaces its title
	 * and both listeners.
	 */
	EditPwdDialog inputDialog = null;

	public WifiListAdapter(Context context,ArrayList wifiList, SetWifiActivity activity) {
		this.context = context;
		this.wifiList = wifiList;
		this.activity = activity;
	}
	
	 
	public void showPasswordDialog(int position)
	{
		if(inputDialog == null)
		{
			inputDialog = new EditPwdDialog(context);
		}
		inputDialog.setTitle(((ApInfo)wifiList.get(position)).ssid);
		inputDialog.setOkListener(new WifiConnectClickListener(this,position));
		inputDialog.setCancelListener(new WifiCancelClickListener(this));
		inputDialog.show();
		
		
	}

	@Override
	public int getCount() {
		return wifiList.size();
	}

	@Override
	public Object getItem(int position) {
		return wifiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused when one is given, and the fields below overwrite its text and
		// icons.
		if (v == null){
			v = View.inflate(context,R.layout.set_wifi_list_adapter, null);
		}

		TextView tv_wifi_name = (TextView) v.findViewById(R.id.tv_list_ssid);
		tv_wifi_name.setText(((ApInfo)wifiList.get(position)).ssid);

		ImageView iv_lock = (ImageView) v.findViewById(R.id.iv_list_lock);
		if (((ApInfo)wifiList.get(position)).encryption == 0) {

			iv_lock.setVisibility(View.GONE);
		} else {

			iv_lock.setVisibility(View.VISIBLE);
		}
		
		ImageView iv_wifi = (ImageView) v.findViewById(R.id.iv_list_signal_strength);
		int tmpStrength = ((ApInfo)wifiList.get(position)).rssi;
		// rssi is bucketed in steps of 20; for example, 65 falls in 60–79 and shows wifi_strong2,
		// while 15 shows wifi_strong5. Values outside 0–100 match no branch.
		if(tmpStrength >= 80 && tmpStrength <= 100){
			iv_wifi.setImageResource(R.drawable.wifi_strong1);
		} else if (tmpStrength >= 60 && tmpStrength < 80) {
			iv_wifi.setImageResource(R.drawable.wifi_strong2);
		} else if (tmpStrength >= 40 && tmpStrength < 60) {
			iv_wifi.setImageResource(R.drawable.wifi_strong3);
		} else if (tmpStrength >= 20 && tmpStrength < 40) {
			iv_wifi.setImageResource(R.drawable.wifi_strong4);
		} else if (tmpStrength >= 0 && tmpStrength < 20) {
			iv_wifi.setImageResource(R.drawable.wifi_strong5);
		}
		
		RelativeLayout rl =  (RelativeLayout)v.findViewById(R.id.rl_ssid_lock);
		// The position travels in the view tag because this adapter is the single listener for
		// every row.
		rl.setTag(position);
		rl.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_ssid_lock:
			// The tag was set from an int in getView, so its string form parses back to the same
			// position.
			selectedPosition = Integer.parseInt(v.getTag().toString());
			int encryptType = ((ApInfo)wifiList.get(selectedPosition)).encryption;
			
			// encryption 0 marks an open network, the same test getView uses to hide the lock
			// icon.
			if(encryptType == 0)
			{
				activity.showLoadingDialog(R.string.is_setting,false);
				AppState.executorService.submit(new SetWifiConfigRunnable(AppSession.currentCamera.getUuid(), ((ApInfo)wifiList.get(selectedPosition)).ssid,
					"", ((ApInfo)wifiList.get(selectedPosition)).encryption, activity.handler));
			}
			else
			{
				showPasswordDialog(selectedPosition);
			}
			break;
			
		default:
			break;
		}
	}
}
