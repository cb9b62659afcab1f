/*
 * Lists the seven weekday names, Monday first, as rows with a check image, and records the picked
 * days in the static SELECTED_DAYS array, which uses the same order. A row click flips its image
 * between visible and invisible and writes the matching flag. getView redraws each image from the
 * array, so recycled rows stay correct. The array is static, so every instance shares it, and each
 * new adapter clears it.
 */
package com.zendevo.xiaodufosbaby.view.subview.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

import java.util.ArrayList;

/**
 * 设置安防时间列表内容
 */
public class CyclePlanAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
	/**
	 * Position i here matches SELECTED_DAYS[i], so the order of the adds fixes each day's index.
	 */
	private ArrayList dayNames = new ArrayList(); // 星期名称
	/**
	 * Holds only the image last bound or clicked; each use looks it up again first.
	 */
	private ImageView checkView;
	
	//每一天是否被选中。从0-6|周一--周天
	public static boolean[] SELECTED_DAYS = new boolean[7];
	
    public CyclePlanAdapter(Context context) {
        this.context = context;
        dayNames.add(context.getString(R.string.mon));
        dayNames.add(context.getString(R.string.tue));
        dayNames.add(context.getString(R.string.wed));
        dayNames.add(context.getString(R.string.thu));
        dayNames.add(context.getString(R.string.fri));
        dayNames.add(context.getString(R.string.sat));
        dayNames.add(context.getString(R.string.sun));
        
        // Each construction clears selections made through any earlier adapter.
        for(int i = 0 ; i < SELECTED_DAYS.length ; i ++){
        	SELECTED_DAYS[i] = false;
        }
    }

	@Override
	public int getCount() {
		return dayNames.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    if (convertView == null) {
	        convertView = View.inflate(context, R.layout.ada_cycle_plan_list, null);
	    }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_ada_cycle);
        textView.setText((String) dayNames.get(position));
        RelativeLayout relativeLayout = (RelativeLayout) convertView
                .findViewById(R.id.rl_ada_cycle);
        
        //在每个Item上加上tag
        relativeLayout.setTag("rl_ada_cycle_" + position);
        // The tag carries the position for onClick, because the shared view id cannot tell rows
        // apart.
        relativeLayout.setOnClickListener(this);
        checkView=(ImageView) convertView.findViewById(R.id.iv_cycle_check);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the day is
        // picked.
        checkView.setVisibility(SELECTED_DAYS[position] ? View.VISIBLE : View.INVISIBLE);

	    return convertView;
	}

    /**
     * 单击某一条目
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ada_cycle:
                String tag=v.getTag().toString();
                // 13 is the length of "rl_ada_cycle_"; "rl_ada_cycle_6" gives index 6, Sunday.
                int at = Integer.parseInt(tag.substring(
                        tag.indexOf("rl_ada_cycle_") + 13, tag.length()));
                
				checkView = (ImageView) v.findViewById(R.id.iv_cycle_check);
				
				// The image's visibility is the toggle state; any other state, such as GONE,
				// leaves the row and the flag unchanged.
				if(checkView.getVisibility()==View.INVISIBLE){
					checkView.setVisibility(View.VISIBLE);
					//记录选中状态，实现多选
					SELECTED_DAYS[at]=true;
					
				} else if(checkView.getVisibility()==View.VISIBLE){
					checkView.setVisibility(View.INVISIBLE);
					SELECTED_DAYS[at]=false;
				}
				
                break;
            default:
                break;
        }
    }
}
