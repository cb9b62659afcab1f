/*
 * Screen for adding a camera by uid. The user types or picks a uid and enters a username, a
 * password and an optional device name; the work runs on background threads whose runnables post
 * message codes to a shared handler. The LAN scan runs DiscoveryTask, and showSearchResults lists
 * devices in a popup where a tap fills the uid field. Next validates the input, captures the
 * credentials and starts LoginResultTask. Each thread field doubles as a busy marker, and
 * resetState clears them all; connecting tells the workers whether the screen still wants their
 * results.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.base.SlideFragment;
import com.zendevo.xiaodufosbaby.task.CameraSearchAdapter;
import com.zendevo.xiaodufosbaby.userwidget.PassWordInput;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;
import com.jallevan.sdk.DevInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IPCameraConnFragment extends SlideFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private final String logTag = "IPCamera_conn";

	EditText uidField;
	private EditText usernameField;
	private PassWordInput passwordField;
	EditText deviceNameField;

	private ListView searchListView;

	/**
	 * Connection strings shared with the worker tasks: startConnect sets username and password,
	 * and parseStreamInfo sets streamId and devId.
	 */
	String isEnable = "1", accessToken = "", refreshToken = "", username = "", password = "", isEnableAudio = "1",
			isMainStream = "1", iProperty = "", publishToken = "", streamId = "", devId = "",
			guid = "";
	private PopupWindow searchPopup = null;
	CameraSearchAdapter searchAdapter = null;
	private RotatingProgressDialog progressDialog = null;

	/**
	 * Written by DiscoveryTask on its own thread; it is set to null at the start of each scan.
	 */
	DevInfo[] devices = null;

	CameraInfo2 cameraInfo = null;

	/**
	 * The device picked from the search popup; it stays null when the uid was typed by hand.
	 */
	DevInfo selectedDevice = null;

	/**
	 * ConnectTask reads this flag and drops its result as cancelled once it is false.
	 */
	boolean connecting = false;
	/**
	 * Each Thread field stays set from the moment its job starts until resetState, and while it is
	 * set the matching button ignores taps.
	 */
	private Thread scanThread = null;
	private Runnable scanRunnable = new DiscoveryTask(this);

	Thread registerThread = null;
	Runnable registerRunnable = new ConnectTask(this);
	private Thread queryConfigThread = null;
	private Runnable queryConfigRunnable = new LoginResultTask(this);
	
	Thread saveConfigThread = null;
	Runnable saveConfigRunnable = new RegisterResultTask(this);
	/**
	 * Receives every worker's message codes; the workers reach it through this package-private
	 * field.
	 */
	Handler handler =  new ConnectHandler(this);

	/**
	 * Views are looked up on the host activity rather than on this fragment's own view, so this
	 * runs from onActivityCreated, once the layout is attached.
	 */
	private void bindViews() {
		getActivity().findViewById(R.id.navigate_left).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_lan_scan).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_next).setOnClickListener(this);
		uidField = (EditText) getActivity().findViewById(R.id.et_uid);
		usernameField = (EditText) getActivity().findViewById(R.id.et_username);
		passwordField = (PassWordInput) getActivity().findViewById(R.id.et_pwd);
		deviceNameField = (EditText) getActivity().findViewById(R.id.et_devname);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ipcamera_conn, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}

	/**
	 * onResume marks the fragment as connecting before the superclass step runs.
	 */
	@Override
	public void onResume() {
		connecting = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		// onPause clears the connecting flag before the superclass step runs.
		connecting = false;
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		((IPCameraFragmentActivity) getActivity()).hideSoftInput();
		// The soft keyboard is hidden before any click is dispatched.
		switch (v.getId()) {
		case R.id.navigate_left:
			replaceWithSlideBack(getActivity().getSupportFragmentManager().beginTransaction(), R.id.ll_ipcamerafragmentactivity,
					new ConnDiagramFragment());
			break;

		case R.id.btn_lan_scan:
			// While scanThread is set, the tap is ignored; a scan's progress dialog offers a
			// cancel button, and a connect's does not.
			if (scanThread == null) {
				showConnectProgress(getString(R.string.ipc_searching), true);
				scanThread = new Thread(scanRunnable);
				scanThread.start();
			}
			break;

		// The popup's cancel button and its background both close the popup; showSearchResults
		// wires them.
		case R.id.imgbtn_cancel:
		case R.id.ll_pw_searchcameralist:
			if (searchPopup != null) {
				searchPopup.dismiss();
			}
			break;
		case R.id.btn_next:
			startConnect();
			break;
		default:
			break;
		}
	}

	/**
	 * The credentials are read only after validation passes. A second tap is ignored while
	 * queryConfigThread is set.
	 */
	private void startConnect() {
		if (validateInput()) {
			username = usernameField.getText().toString();
			password = passwordField.passwordEdit.getText().toString();
			if (queryConfigThread == null) {
				showConnectProgress(getString(R.string.get_info_from_ipc), false);
				queryConfigThread = new Thread(queryConfigRunnable);
				queryConfigThread.start();
			}
		}
	}

	void showSearchResults(DevInfo[] devs) {
		View contentView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pw_searchcamera_list, null, true);
		// The popup is built once, full screen and focusable, and each later call reuses it.
		if (searchPopup == null) {
			searchPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
		}
		searchPopup.setAnimationStyle(R.style.AnimFade);
		searchPopup.setOutsideTouchable(true);
		searchPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_black_tran));
		searchPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		searchListView = (ListView) contentView
				.findViewById(R.id.lv_camerasearch);
		// The shared search adapter lists discovery nodes, so each device goes back into the node
		// it was read from.
		FosDiscovery_Node[] nodes = new FosDiscovery_Node[devs.length];
		for (int i = 0; i < devs.length; i++) {
			nodes[i] = new FosDiscovery_Node();
			// Only the uid, mac, ip and web port are copied; the other node fields keep their
			// defaults.
			nodes[i].uid = devs[i].uid;
			nodes[i].mac = devs[i].mac;
			nodes[i].ip = devs[i].ip;
			nodes[i].port = devs[i].webPort;
		}
		// The adapter is created once; later calls give it the new nodes and refresh it.
		if (searchAdapter == null) {
			searchAdapter = new CameraSearchAdapter(getActivity(), nodes);
			searchListView.setAdapter(searchAdapter);
		} else {
			searchAdapter.setNodes(nodes);
			searchAdapter.notifyDataSetChanged();
		}
		searchListView.setOnItemClickListener(this);
		contentView.findViewById(R.id.imgbtn_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.ll_pw_searchcameralist)
				.setOnClickListener(this);
	}

	/**
	 * Keys that are missing keep their previous values. devId becomes the camera's id. Malformed
	 * JSON is logged, and cameraInfo keeps its old contents.
	 */
	void parseStreamInfo(String json) {
		try {
			JSONObject jObj = new JSONObject(json);
			if (!jObj.isNull("stream_id")) {
				streamId = jObj.getString("stream_id");
			}
			if (!jObj.isNull("deviceid")) {
				devId = jObj.getString("deviceid");
			}
			if (cameraInfo == null) {
				cameraInfo = new CameraInfo2();
			}
			// cameraInfo is created lazily, and both ids are set even when one of them came from
			// an earlier call.
			cameraInfo.setUuid(devId);
			cameraInfo.setStreamId(streamId);
		} catch (JSONException e) {
			FosLog.error(logTag, "JSONException:" + e.getMessage());
		}
	}

	/**
	 * Checks the uid, the username, then the device name, stopping at the first failure with a
	 * long toast; the password is not checked here. An empty name passes, because ConnectTask then
	 * uses the hint.
	 */
	private boolean validateInput() {
		boolean validated = false;
		String uid = uidField.getText().toString().trim();
		String username = usernameField.getText().toString().trim();
		String name = deviceNameField.getText().toString().trim();
		if (uid.equals("")) {
			Toaster.showLongToast(getActivity(), R.string.uid_is_null);
		} else if (username.equals("")) {
			usernameField.requestFocus();
			Toaster.showLongToast(getActivity(), R.string.username_is_null);
		} else if (!(name.equals("") || name.matches("[0-9a-zA-Z_\\-\u4e00-\u9fa5]{1,20}"))) {
			deviceNameField.requestFocus();
			Toaster.showLongToast(getActivity(), R.string.err_name_format);
		} else {
			validated = true;
		}
		return validated;
	}

	/**
	 * Sets connecting so the workers keep their results, creates the dialog on first use only, and
	 * shows or hides the cancel button on each call. The constructor's cancelable argument
	 * therefore comes from the first call.
	 */
	void showConnectProgress(String note, boolean cancelable) {
		connecting = true;
		if (progressDialog == null) {
			progressDialog = new RotatingProgressDialog(getActivity(), cancelable);
			progressDialog.setCancelListener(new CancelListener(this));
		}
		if (cancelable) {
			progressDialog.showCancelButton();
		} else {
			progressDialog.hideCancelButton();
		}
		progressDialog.setNote(note);
		progressDialog.show();
	}

	/**
	 * Clears the connecting flag and every busy marker and dismisses the dialog, so each button
	 * can start its job again and ConnectTask treats late results as cancelled.
	 */
	final void resetState() {
		connecting = false;
		scanThread = null;
		queryConfigThread = null;
		registerThread = null;
		saveConfigThread = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The node comes from the row view's tag, not from position; it is converted to a DevInfo and
	 * the uid field gets the forbidden background. The popup closes even when the tag is null, and
	 * any exception is only printed.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			FosDiscovery_Node node = (FosDiscovery_Node) view.getTag();
			if (node != null) {
				DevInfo dev = DevInfo.fromDiscoveryNode(node);
				selectedDevice = dev;
				uidField.setText(dev.uid);
				uidField.setBackgroundResource(R.drawable.edit_forbidden);
			}
			if (searchPopup != null) {
				searchPopup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
