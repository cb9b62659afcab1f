/*
 * Shows the cameras in AppSession.cameraList in a pull-to-refresh list and keeps that list in step
 * with the session. Device-list loads, the token fetch and firmware checks each run on their own
 * thread and report result codes to MyCameraHandler. That handler calls back into the
 * package-private methods here, such as setupAdapter, startCameraUpdates and dismissLoading. On
 * resume the fragment reloads only when AppState.cameraListChanged is set, then updates the share
 * badge and the no-network banner.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.annotation.SuppressLint;
import android.app.Service;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.base.SlideFragment;
import com.zendevo.xiaodufosbaby.task.CameraAdapter;
import com.zendevo.xiaodufosbaby.task.GetDeviceListRunnable;
import com.zendevo.xiaodufosbaby.task.UpgradeFirmRunnable;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists the user's cameras from AppSession.cameraList. Network work runs on separate threads, and
 * results come back as message codes to handler.
 */
public class MyCameraFragment extends SlideFragment {
	private final String tag = "MyCamera";
	PullToRefreshListView listView;
	CameraAdapter adapter = null;
	/**
	 * A copy of AppSession.cameraList plus one trailing null. This is the list the adapter reads.
	 */
	ArrayList cameraList = new ArrayList();
	/**
	 * Set while a token fetch may be running; onActivityCreated starts a fetch only when this is
	 * null.
	 */
	Thread tokenFetchThread = null;
	/**
	 * Created lazily by showLoading and then reused, so the fragment has one dialog at most.
	 */
	private RotatingProgressDialog loadingDialog;

	/**
	 * Started once from onActivityCreated. Only a success message (100262) clears tokenFetchThread, so
	 * after a failure it is not started again.
	 */
	private Runnable tokenFetchTask = new TokenFetchRunnable(this);

	@SuppressLint("HandlerLeak")
	Handler handler = new MyCameraHandler(this);

	/**
	 * The dialog stays up until MyCameraHandler gets one of the list result codes, each of which
	 * calls dismissLoading.
	 */
	private void loadCameras() {
		showLoading(getString(R.string.data_loading));
		new Thread(new GetDeviceListRunnable(handler)).start();
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Collects every camera UUID as a push tag. An empty session list or a detached fragment
	 * (getActivity() is null) skips the PushManager call entirely.
	 */
	final void updatePushTags() {
		ArrayList tags = new ArrayList();
		if (AppSession.cameraList.size() > 0) {
			Iterator it = AppSession.cameraList.iterator();
			while (it.hasNext()) {
				tags.add(((CameraInfo2) it.next()).getUuid());
			}
		}
		if (!tags.isEmpty() && getActivity() != null) {
			PushManager.setTags(getActivity().getApplicationContext(), tags);
		}
	}

	// Updates the share badge of the first camera whose row is on screen.
	private void refreshShareStatus() {
		TextView status = null;
		CameraInfo2 camera = null;
		// Reads the session list, not the adapter copy, and finds each row by its tag; a camera
		// whose row is not in the list view gives null and is skipped.
		for (int i = 0; i < AppSession.cameraList.size(); i++) {
			camera = (CameraInfo2) AppSession.cameraList.get(i);
			status = (TextView) listView.findViewWithTag("tv_share_status_"
					+ camera.getUuid());
			if (status != null) {
				if (camera.getShareType() == 0) {
					status.setText("");
					status.setVisibility(View.GONE);
					break;
				}
				if (camera.getShareType() == 1) {
					status.setText(R.string.share_public_going);
					status.setBackgroundResource(R.drawable.share_public_background);
					status.setVisibility(View.VISIBLE);
					break;
				}
				if (camera.getShareType() == 2) {
					status.setText(R.string.share_private_going);
					status.setBackgroundResource(R.drawable.share_private_background);
					status.setVisibility(View.VISIBLE);
				}
				// A share type other than 0, 1 or 2 leaves the badge untouched but still ends the
				// loop.
				break;
			}
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. Only the last index can set false, so
	 * with three networks and none connected, the third pass sets false. With an empty array the
	 * loop never runs and the result stays true.
	 */
	final boolean isNetworkConnected() {
		boolean result = true;
		ConnectivityManager info = (ConnectivityManager) getActivity()
				.getApplicationContext().getSystemService(
						Service.CONNECTIVITY_SERVICE);
		NetworkInfo[] infos = info.getAllNetworkInfo();
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
				break;
			}
			if (i == infos.length - 1) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Runs on the shared AppState executor rather than on a new thread.
	 */
	final void markLanCameras() {
		AppState.executorService.submit(new DiscoveredNodeMarker(this));
	}

	private void showLoading(String note) {
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(getActivity(), false);
		}
		loadingDialog.setNote(note);
		loadingDialog.show();
	}

	/**
	 * Must run before setupAdapter, which hands listView to the adapter; only a pull from the
	 * start is allowed, and it triggers PullRefreshListener.
	 */
	private void initListView() {
		listView = (PullToRefreshListView) getActivity().findViewById(R.id.lv_mycameras);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		listView.setOnRefreshListener(new PullRefreshListener(this));
	}

	/**
	 * Starts one UpgradeFirmRunnable thread for each online camera, and each thread reports to
	 * handler; offline cameras are skipped. MyCameraHandler calls this after a list load and after
	 * the token fetch succeeds.
	 */
	final void startCameraUpdates() {
		Iterator it = AppSession.cameraList.iterator();
		while (it.hasNext()) {
			CameraInfo2 camera = (CameraInfo2) it.next();
			if (camera.isOnline()) {
				new Thread(new UpgradeFirmRunnable(camera, handler)).start();
			}
		}
	}

	/**
	 * Builds a new CameraAdapter over the copied list; it runs from onActivityCreated and after
	 * each successful load, so each load replaces the adapter.
	 */
	public final void setupAdapter() {
		try {
			// A shallow copy, so later adds or removes on cameraList do not change the adapter's
			// list. A failure is only logged, and the list may be left cleared.
			ArrayList itemCloned = (ArrayList) AppSession.cameraList.clone();
			cameraList.clear();
			cameraList.addAll(itemCloned);
			// extra null entry at the end of the list
			cameraList.add(null);
			adapter = new CameraAdapter(getActivity(), cameraList, handler, listView);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			FosLog.error("MyCamera", "Exception:" + e.getMessage());
		}

	}

	/**
	 * Keeps the existing adapter and only notifies it, so setupAdapter must have created one
	 * first; otherwise the failure is only logged.
	 */
	final void refreshAdapter() {
		try {
			ArrayList itemCloned = (ArrayList) AppSession.cameraList.clone();
			cameraList.clear();
			cameraList.addAll(itemCloned);
			cameraList.add(null);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			FosLog.error("MyCamera", "Exception:" + e.getMessage());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mycamera, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initListView();

		setupAdapter();

		// The view can be recreated and run this again, and the null check stops a second fetch
		// while the field is set.
		if (tokenFetchThread == null) {
			tokenFetchThread = new Thread(tokenFetchTask);
			tokenFetchThread.start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the load starts, so one change causes one reload.
		if (AppState.cameraListChanged) {
			AppState.cameraListChanged = false;
			loadCameras();
		}

		// Runs even while a reload is in flight, so the badge reflects the session list as it is
		// now.
		refreshShareStatus();

		if (isNetworkConnected()) {
			getActivity().findViewById(R.id.tv_no_network).setVisibility(View.GONE);
		} else {
			getActivity().findViewById(R.id.tv_no_network).setVisibility(View.VISIBLE);
		}

	}
}
