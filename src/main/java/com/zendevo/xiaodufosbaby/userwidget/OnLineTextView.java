/*
 * TextView that draws its text rotated 45 degrees clockwise about the view's top-centre, by moving
 * the canvas origin there and rotating before the normal TextView draw.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class OnLineTextView extends TextView {

	
	
	public OnLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() * 0);
		canvas.rotate(45);
		super.onDraw(canvas);
	}
	
	
}
