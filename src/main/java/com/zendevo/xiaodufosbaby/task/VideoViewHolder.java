/*
 * Caches the child views of one list row so that getView looks them up only once per inflated
 * view. textLayout, dateText and countText serve header rows, while videoLayout and the three
 * numbered cell groups serve recording rows.
 */
package com.zendevo.xiaodufosbaby.task;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频listview专用ViewHolder
 */
class VideoViewHolder{
    LinearLayout textLayout;
    TextView dateText;
    TextView countText;
    
    LinearLayout videoLayout;
    FrameLayout frame1;
    ImageView image1;
    CheckBox check1;
    TextView rangeTime1;
    TextView lengthTime1;
        
    FrameLayout frame2;
    ImageView image2;
    CheckBox check2;
    TextView rangeTime2;
    TextView lengthTime2;
    
    FrameLayout frame3;
    ImageView image3;
    CheckBox check3;
    TextView rangeTime3;
    TextView lengthTime3;
}
