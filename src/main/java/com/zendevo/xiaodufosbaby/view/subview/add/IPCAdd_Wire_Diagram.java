/*
 * Shows the wired-setup preparation screen with the preparation title. The back button starts
 * IPCAdd, and the wire button starts CaptureActivity with an actionkey extra naming this screen.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class IPCAdd_Wire_Diagram extends BaseActivity implements View.OnClickListener {

    public IPCAdd_Wire_Diagram() {
        super();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigate_left:
                SystemUtil.startActivity(this, IPCAdd.class,true);
                break;
            case R.id.btn_wire:
                Map<String, Object> mapExtras = new HashMap<String, Object>();
                // The value here is this screen's name, whereas IPCAdd_Wire reads the same key as
                // a camera UID.
                mapExtras.put("actionkey", "IPCAdd_Wire_Diagram");

                SystemUtil.startActivityWithExtras(this, CaptureActivity.class, true, mapExtras);
                break;

        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ipcadd_wire_diagram);

        findViewById(R.id.navigate_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.ipcamera_title_prepare);

        findViewById(R.id.btn_wire).setOnClickListener(this);

    }
}
