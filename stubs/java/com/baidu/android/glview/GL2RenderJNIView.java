// Stand-in for the player SDK's GL render view: a black view whose handle the player is given (the stand-in player
// draws nothing).
package com.baidu.android.glview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class GL2RenderJNIView extends View {
	public GL2RenderJNIView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	public int GetRenderHandle() {
		return System.identityHashCode(this);
	}
}
