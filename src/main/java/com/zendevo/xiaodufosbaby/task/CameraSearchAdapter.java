/*
 * Lists camera discovery results, one row per FosDiscovery_Node with its name and uid; the array
 * can be swapped through setNodes, and a null array gives an empty list.
 */
package com.zendevo.xiaodufosbaby.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.R;

public class CameraSearchAdapter extends BaseAdapter {

	private Context context = null;
	private FosDiscovery_Node[] nodes = null;

	private TextView nameText;
	private TextView tagText;

	public CameraSearchAdapter(Context context, FosDiscovery_Node[] nodes) {

		this.context = context;
		this.nodes = nodes;

	}

	/**
	 * Only swaps the array; observers are not notified here, so the list shows the new nodes after
	 * notifyDataSetChanged is called.
	 */
	public void setNodes(FosDiscovery_Node[] nodes) {

		this.nodes = nodes;
	}

	@Override
	public int getCount() {

		return nodes != null ? nodes.length : 0;
	}

	@Override
	public Object getItem(int position) {

		return nodes != null ? nodes[position] : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FosDiscovery_Node node = nodes[position];
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ada_camerasearch, null);
		}
		nameText = (TextView) convertView.findViewById(R.id.tv_cameraname);
		tagText = (TextView) convertView.findViewById(R.id.tv_cameratag);
		if (node != null) {
			// The node is stored on the row view so it can be read back from the view itself.
			convertView.setTag(node);
			nameText.setText(node.name);
			String uid = node.uid;
			tagText.setText(uid);
		}
		return convertView;
	}
}
