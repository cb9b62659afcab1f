/*
 * Shows the connection-diagram step of the add-camera screens and moves between steps. The back
 * arrow slides back to IPCameraMenuFragment, and the connect button slides forward to
 * IPCameraConnFragment, both in the same activity container.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.SlideFragment;

public class ConnDiagramFragment extends SlideFragment implements View.OnClickListener {

    /**
     * The views are looked up through the activity, not the fragment's own view, so this runs from
     * onActivityCreated.
     */
    private void bindListeners() {
        this.getActivity().findViewById(R.id.navigate_left).setOnClickListener(this);
        this.getActivity().findViewById(R.id.btn_conn_connect).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ipcamera_conn_diagram, group, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        bindListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigate_left:
                // Each click builds a new transaction and a new fragment instance.
                replaceWithSlideBack(this.getActivity().getSupportFragmentManager().beginTransaction(), R.id.ll_ipcamerafragmentactivity, new IPCameraMenuFragment());
                break;
            case R.id.btn_conn_connect:
                replaceWithSlideIn(this.getActivity().getSupportFragmentManager().beginTransaction(), R.id.ll_ipcamerafragmentactivity, new IPCameraConnFragment());
                break;
            default:
                break;
        }
    }
}
