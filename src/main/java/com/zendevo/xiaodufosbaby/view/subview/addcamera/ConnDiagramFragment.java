package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.SlideFragment;

public class ConnDiagramFragment extends SlideFragment implements View.OnClickListener {

    private void bindListeners() {
        this.b().findViewById(R.id.navigate_left).setOnClickListener(this);
        this.b().findViewById(R.id.btn_conn_connect).setOnClickListener(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_ipcamera_conn_diagram, group, false);
    }

    @Override
    public void d(Bundle bundle) {
        super.d(bundle);
        bindListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigate_left:
                replaceWithSlideBack(this.b().e().a(), R.id.ll_ipcamerafragmentactivity, new IPCameraMenuFragment());
                break;
            default:
                break;
        }
    }
}
