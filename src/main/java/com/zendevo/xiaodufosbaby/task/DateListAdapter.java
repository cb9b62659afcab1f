/*
 * Shows a list of date strings, one TextView row per entry, reusing recycled rows.
 */
package com.zendevo.xiaodufosbaby.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

import java.util.ArrayList;

public class DateListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList dates;

	public DateListAdapter(Context context, ArrayList dates) {

		this.dates = dates;
		this.context = context;
	}

	public int getCount() {

		// A null list gives a count of zero, so getView, which reads dates without a null check,
		// is not asked for any row then.
		return dates != null ? dates.size() : 0;
	}

	public Object getItem(int position) {

		return dates != null ? (String) dates.get(position) : null;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ada_datelist, null);
		}
		((TextView) convertView.findViewById(R.id.tv_date)).setText((CharSequence) dates.get(position));
		return convertView;
	}
}
