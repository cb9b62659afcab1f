/*
 * Lets the user add a wired camera on the local network by typing a UID, username, password and
 * device name, or by picking the UID from a popup of nodes returned by DeviceUtils.discoverNodes.
 * On next, validateInput checks the fields and DeviceUtils.findNodeByUid locates the camera. Its
 * ip, mac and port, plus the typed values, go into a CameraInfo2 that is handed to IpcAddRunnable
 * on AppState.executorService, with mHandler as the reply target. A loading dialog stays up
 * meanwhile, and the back button opens an exit dialog instead of leaving directly.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.CameraSearchAdapter;
import com.zendevo.xiaodufosbaby.task.IpcAddRunnable;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;
import com.zendevo.xiaodufosbaby.userwidget.PassWordInput;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;

public class IPCAdd_Wire extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Handler mHandler;

    // 等待对话框
    private RotatingProgressDialog mDialog = null;

    // 显示搜索到的摄像头列表的PopupWindow
    private PopupWindow mPw_CameraList;

    private EditText et_uid;
    private EditText et_username;
    private PassWordInput et_pwd;
    private EditText et_devName;
    ExitDialog exitDialog;
    private ListView lv_cameraList;
    CameraSearchAdapter mCameraSearchAdapter = null;

    public IPCAdd_Wire() {
        super();
        mDialog = null;
        mPw_CameraList = null;
        mCameraSearchAdapter = null;
        // The handler is built before onCreate, so every IpcAddRunnable started later replies to
        // the same WireHandler bound to this activity.
        mHandler = new WireHandler(this);
    }

    private void bindViews() {
        findViewById(R.id.navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_lan_scan).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        et_uid = (EditText) findViewById(R.id.et_uid);
        et_username = (EditText) findViewById(R.id.et_username);
        et_pwd = (PassWordInput) findViewById(R.id.et_pwd);
        et_devName = (EditText) findViewById(R.id.et_devname);
    }

    /**
     * The dialog is created only on the first call, so the flag also given to the
     * RotatingProgressDialog constructor comes from that call; later calls only toggle the cancel
     * button and replace the note. connectCamera passes false, so no cancel button appears there.
     */
    final void showLoading(String s, boolean flag) {
        if (mDialog == null) {
            mDialog = new RotatingProgressDialog(this, flag);
            mDialog.setCancelListener(new WireDialogListener(this));
        }
        if (flag) {
            mDialog.showCancelButton();
        } else {
            mDialog.hideCancelButton();
        }
        mDialog.setNote(s);
        mDialog.show();
    }

    /**
     * A fresh layout is inflated on every call, while the PopupWindow and the CameraSearchAdapter
     * are each built only once; after that the adapter just receives the new node array and is
     * notified.
     */
    private void showSearchResults(FosDiscovery_Node nodes[]) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.pw_searchcamera_list, null, true);
        if (mPw_CameraList == null) {
            // true makes the popup focusable.
            mPw_CameraList = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        mPw_CameraList.setAnimationStyle(R.style.AnimFade);
        mPw_CameraList.setOutsideTouchable(true);
        mPw_CameraList.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_black_tran));
        mPw_CameraList.showAtLocation(layout, Gravity.CENTER, 0, 0);

        lv_cameraList = (ListView) layout.findViewById(R.id.lv_camerasearch);
        if (mCameraSearchAdapter == null) {
            mCameraSearchAdapter = new CameraSearchAdapter(this, nodes);
            lv_cameraList.setAdapter(mCameraSearchAdapter);
        } else {
            mCameraSearchAdapter.setNodes(nodes);
            mCameraSearchAdapter.notifyDataSetChanged();
        }

        lv_cameraList.setOnItemClickListener(this);
        layout.findViewById(R.id.imgbtn_cancel).setOnClickListener(this);
        layout.findViewById(R.id.ll_pw_searchcameralist).setOnClickListener(this);
    }

    /**
     * An empty device name falls back to the field's hint, so the camera always gets a
     * description. The camera must already be visible to discovery under the typed UID; otherwise
     * nothing is started and only a toast appears.
     */
    private void connectCamera() {
        if (!validateInput())
            return;

        String username = et_username.getText().toString().trim();
        String password = et_pwd.passwordEdit.getText().toString().trim();
        String devName = et_devName.getText().toString().trim();
        if (devName.equals(""))
            devName = et_devName.getHint().toString().trim();

        String uid = et_uid.getText().toString().trim();
        FosDiscovery_Node node = DeviceUtils.findNodeByUid(uid);
        if (node != null) {
            showLoading(getString(R.string.get_info_from_ipc), false);
            //执行连接摄像头
            CameraInfo2 cameraInfo = new CameraInfo2();
            cameraInfo.setUuid(uid);
            cameraInfo.setUsername(username);
            cameraInfo.setPassword(password);
            cameraInfo.setDescription(devName);
            cameraInfo.setIp(node.ip);
            cameraInfo.setMac(node.mac);
            cameraInfo.setPort(node.port);

            AppState.executorService.execute(new IpcAddRunnable(cameraInfo, mHandler, this));
        } else {
            Toaster.showToast(this, "局域网中未搜索到该摄像头，请重试");
        }
    }

    /**
     * Checks stop at the first failure, so at most one toast shows: empty UID, then empty
     * username, then device name. Here the UID is only checked for being non-empty. A name passes
     * if it is empty (the hint is used later) or 1 to 20 digits, Latin letters, underscores,
     * hyphens or characters from U+4E00 to U+9FA5; for example "cam_01" passes and "cam 01" fails
     * on the space.
     */
    private boolean validateInput() {
        boolean result = false;
        String uid = et_uid.getText().toString().trim();
        String username = et_username.getText().toString().trim();
        String devName = et_devName.getText().toString().trim();

        if (uid.equals("")) {
            Toaster.showLongToast(this, R.string.uid_is_null);
        } else if (username.equals("")) {
            et_username.requestFocus();
            Toaster.showLongToast(this, R.string.username_is_null);
        } else if (devName.equals("") || devName.matches("[0-9a-zA-Z_\\-\u4e00-\u9fa5]{1,20}")) // 匹配
        {
            result = true;
        } else {
            et_devName.requestFocus();
            Toaster.showLongToast(this, R.string.err_name_format);
        }
        return result;
    }

    /**
     * The dialog and its listeners are built once and reused: OK goes to WireBackClickListener and
     * cancel to WireRetryClickListener.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this, getString(R.string.tip), getString(R.string.ipcamera_stop), true, true);
            exitDialog.setOkListener(new WireBackClickListener(this));
            exitDialog.setCancelListener(new WireRetryClickListener(this));
        }
        exitDialog.show();
    }

    final void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_left:
                showExitDialog();
                break;
            case R.id.btn_lan_scan:
                FosDiscovery_Node nodeList[] = DeviceUtils.discoverNodes();
                showSearchResults(nodeList);
                break;
            case R.id.btn_next:
                connectCamera();
                break;
            // The cancel button and the popup's outer layout both close the popup, so a tap
            // outside the list dismisses it.
            case R.id.imgbtn_cancel:
            case R.id.ll_pw_searchcameralist:
                if (mPw_CameraList != null)
                    mPw_CameraList.dismiss();
                break;
            default:
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ipcadd_wire);
        bindViews();

        // A non-empty actionkey extra is put into the UID field, so a caller can prefill the
        // camera UID.
        Intent intent = getIntent();
        if (intent != null) {
            String uid = intent.getStringExtra("actionkey");
            if (!TextUtils.isEmpty(uid)){
                et_uid.setText(uid);
            }
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * The row view's tag must hold that row's FosDiscovery_Node; its uid replaces the UID field
     * and the field switches to the edit_forbidden background. Any exception, such as a
     * ClassCastException from a tag of another type, is only printed, and the popup then stays
     * open.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            FosDiscovery_Node node = (FosDiscovery_Node) view.getTag();
            if (node != null) {
                et_uid.setText(node.uid);
                //将uid输入框的背景改为无编辑状态
                et_uid.setBackgroundResource(R.drawable.edit_forbidden);
            }
            if (mPw_CameraList != null) {
                mPw_CameraList.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
