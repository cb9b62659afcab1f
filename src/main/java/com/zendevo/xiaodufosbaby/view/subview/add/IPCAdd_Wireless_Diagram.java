/*
 * Preparation screen for wireless setup. The back button starts IPCAdd, and the wireless button
 * starts CaptureActivity with an actionkey extra naming this screen, but only while Wi-Fi is
 * enabled.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.net.WifiUtils;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class IPCAdd_Wireless_Diagram extends BaseActivity implements View.OnClickListener {


    public IPCAdd_Wireless_Diagram() {
        super();
    }

    /**
     * Returns the Wi-Fi state from WifiUtils; when Wi-Fi is off it also shows the wifi_disenable
     * toast, so the button press visibly fails instead of doing nothing.
     */
    private boolean isWifiEnabled() {
        boolean flag = WifiUtils.isWifiEnabled(this);
        if (!flag) {
            Toaster.showLongToast(this, R.string.wifi_disenable);
        }
        return flag;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_left:
                SystemUtil.startActivity(this, IPCAdd.class,true);
                break;
            case R.id.btn_wireless:
                if (isWifiEnabled()) {

                    Map<String, Object> mapExtras = new HashMap<String, Object>();
                    // This is the same key that IPCAdd_Wireless reads as a UID; here it holds this
                    // screen's name.
                    mapExtras.put("actionkey", "IPCAdd_Wireless_Diagram");

                    SystemUtil.startActivityWithExtras(this, CaptureActivity.class, true, mapExtras);
                }

                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ipcadd_wireless_diagram);
        findViewById(R.id.navigate_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.ipcamera_title_prepare);

        findViewById(R.id.btn_wireless).setOnClickListener(this);
    }

}
