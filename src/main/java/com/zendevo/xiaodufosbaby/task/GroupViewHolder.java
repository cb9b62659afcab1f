/*
 * Holds the title text and arrow image of one alarm-message group row, together with its adapter.
 */
package com.zendevo.xiaodufosbaby.task;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 报警消息分组listview专用ViewHolder
 */
class GroupViewHolder{
    TextView titleText;
    ImageView arrowImage;
    final MessageWarningAdapter adapter;

    GroupViewHolder(MessageWarningAdapter adapter){
        this.adapter=adapter;
    }
}
