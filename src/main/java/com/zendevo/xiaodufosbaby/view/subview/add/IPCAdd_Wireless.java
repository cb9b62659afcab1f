/*
 * Collects what a camera needs to join Wi-Fi: its 16-character UID, the network SSID and password,
 * and a device name. Each onResume refills the SSID from the phone's current connection and
 * derives mPsk_Type from the matching scan result. On next, validateInput checks the fields; the
 * values are then written to AppState globals and passed as extras to IPCAdd_Progress. A non-empty
 * actionkey extra prefills the UID.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.net.WifiUtils;
import com.zendevo.xiaodufosbaby.userwidget.PassWordInput;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPCAdd_Wireless extends BaseActivity implements View.OnClickListener {

    ExitDialog exitDialog;
    /**
     * Sent as the wifi_psktype extra. It is -1 until a scan result with the current SSID is found,
     * and 0 to 4 after that. It is never reset, so a later resume with no match keeps the earlier
     * value.
     */
    private byte mPsk_Type = -1;
    private EditText et_uid = null;
    private EditText et_ssid = null;
    private PassWordInput et_wifi_pwd = null;
    private EditText et_devName = null;

    public IPCAdd_Wireless() {
        super();
    }


    private void bindViews() {
        findViewById(R.id.navigate_left).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.ipcamera_title_add);

        et_uid = (EditText) findViewById(R.id.et_uid);
        et_ssid = (EditText) findViewById(R.id.et_ssid);
        et_wifi_pwd = (PassWordInput) findViewById(R.id.et_wifi_pwd);
        et_devName = (EditText) findViewById(R.id.et_devname);
    }

    /**
     * When Wi-Fi is off, only a toast appears. Otherwise the first scan result whose SSID equals
     * the connected one decides the type: WEP gives 1, both WPA2- and WPA- give 4 (for example
     * "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"), only WPA2- gives 3, only WPA- gives 2, and anything
     * else, such as "[ESS]", gives 0. The combined check must come before the single ones, or
     * mixed networks would read as 3.
     */
    private void fillWifiInfo() {
        String ssid = null;
        if (WifiUtils.isWifiEnabled(this)) {
            WifiInfo wifiInfo = WifiUtils.getConnectionInfo(this);
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
                //去掉 ssid的引号
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                List<ScanResult> list = WifiUtils.getScanResults(this);
                for (ScanResult scanResult : list) {
                    if (scanResult.SSID.equals(ssid)) {
                        String attrString = scanResult.capabilities;
                        if (attrString.contains("WEP")) {
                            mPsk_Type = 1;
                        } else if (attrString.contains("WPA2-") && attrString.contains("WPA-")) {
                            mPsk_Type = 4;
                        } else if (attrString.contains("WPA2-")) {
                            mPsk_Type = 3;
                        } else if (attrString.contains("WPA-")) {
                            mPsk_Type = 2;
                        } else {
                            mPsk_Type = 0;
                        }
                        break;
                    }
                }
                // The field is overwritten on every resume with connection info, replacing
                // anything the user typed.
                et_ssid.setText(ssid);
            }
        } else {
            Toaster.showLongToast(this, R.string.wifi_disenable);
        }
    }


    /**
     * Stops at the first failing check and focuses that field. The UID must be exactly 16 letters
     * or digits from 2 to 9, so 0 and 1 are rejected. The password is not checked, and the
     * device-name rule matches IPCAdd_Wire.
     */
    private boolean validateInput() {
        boolean result = false;
        String uid = et_uid.getText().toString().trim();
        String ssid = et_ssid.getText().toString().trim();
        String devName = et_devName.getText().toString().trim();

        if (uid.equals("")) {
            et_uid.requestFocus();
            Toaster.showLongToast(this, R.string.uid_is_null);
        } else if (!uid.matches("[a-zA-Z2-9]{16}")) {
            et_uid.requestFocus();
            Toaster.showLongToast(this, R.string.uid_format_err);
        } else if (ssid.equals("")) {
            et_ssid.requestFocus();
            Toaster.showLongToast(this, R.string.ssid_is_null);
        } else if (devName.equals("") || devName.matches("[0-9a-zA-Z_\\-\u4e00-\u9fa5]{1,20}")) // 匹配
        {
            result = true;
        } else {
            et_devName.requestFocus();
            Toaster.showLongToast(this, R.string.err_name_format);
        }
        return result;
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this, getString(R.string.tip), getString(R.string.ipcamera_stop), true, true);
            exitDialog.setOkListener(new WirelessBackClickListener(this));
            exitDialog.setCancelListener(new WirelessRetryClickListener(this));
        }
        exitDialog.show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_left:
                showExitDialog();
                break;
            case R.id.btn_next:
                if (validateInput()) {
                    String uid = et_uid.getText().toString().trim();
                    String devName = et_devName.getText().toString().trim();
                    // An empty name is replaced by the hint before both the AppState copy and the
                    // extra are stored.
                    if (devName.equals("")) {
                        devName = et_devName.getHint().toString().trim();
                    }
                    String ssid = et_ssid.getText().toString().trim();
                    String pwd = et_wifi_pwd.passwordEdit.getText().toString().trim();
                    // The same values go into AppState globals and into the extras; the UID and
                    // name are stored as ipcUid and ipcName.
                    AppState.ssid = ssid;
                    AppState.password = pwd;
                    AppState.ipcUid = uid;
                    AppState.ipcName = devName;
                    Map<String, Object> mapExtras = new HashMap<String, Object>();
                    mapExtras.put("actionkey", "IPCAdd_Wireless");
                    mapExtras.put("ipc_uid", uid);
                    mapExtras.put("ipc_name", devName);
                    mapExtras.put("wifi_ssid", ssid);
                    mapExtras.put("wifi_password", pwd);
                    mapExtras.put("wifi_psktype", mPsk_Type);

                    SystemUtil.startActivityWithExtras(this, IPCAdd_Progress.class, true, mapExtras);
                }

                break;
        }

    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ipcadd_wireless);
        bindViews();
        Intent intent = getIntent();
        if (intent != null) {
            String uid = intent.getStringExtra("actionkey");
            if (!TextUtils.isEmpty(uid)){
                et_uid.setText(uid);
            }
        }
    }

    protected void onResume() {
        // Runs before super.onResume on every return to this screen, so a network change made
        // while away is picked up.
        fillWifiInfo();
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

}
