/*
 * Shows short, long and warning toasts through one static Toast reference and cancels the previous
 * toast before each new one, so only the latest message stays on screen. Every method ignores a
 * null context and invalid input, meaning a resource id of zero or less or an empty string. The
 * warning and long variants build their own LinearLayout with a white TextView instead of the
 * default toast view.
 */
package com.zendevo.xiaodufosbaby.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util2.DisplayUtil;

/**
 * 显示Toast的工具类，同一时间只保留一个Toast
 */
public class Toaster {
    /**
     * Shared by all methods and replaced on every show; it is never cleared, so cancel() is also
     * called on toasts that have already disappeared.
     */
    private static Toast toast;


    public static void showWarning(Activity activity, int msgId, int offsetY) {

        if ( null == activity||msgId <= 0) {
            return;
        }

        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        // makeText gives no view on newer systems, so the layout is set here
        LinearLayout toastView = new LinearLayout(activity);
        toast.setView(toastView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        // These margins are in pixels, not dp.
        textParams.setMargins(5, 5, 5, 5);
        TextView textView = new TextView(activity);
        textView.setLayoutParams(textParams);
        textView.setText(msgId);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        toastView.setBackgroundResource(R.drawable.bg_warning);
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.addView(textView);

        // The vertical offset is half the screen height minus the dp-to-px value of half offsetY,
        // and offsetY/2 is integer division, so offsetY 75 uses 37; for a 1920-pixel screen and
        // offsetY 100, y = 960 - dpToPx(activity, 50).
        int y = (int) (DisplayUtil.getScreenHeight(activity) * 0.5 -DisplayUtil.dpToPx(activity,offsetY/2));
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, y);
        toast.show();
    }


    public static void showToast(Context ctx, int msgId) {

        if (null == ctx || msgId <= 0) {
            return;
        }

        if (null != toast) {
            toast.cancel();
        }

        toast = Toast.makeText(ctx, msgId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context ctx, String msg) {

        // TextUtils.isEmpty treats null and "" alike, so both are skipped.
        if (null == ctx || TextUtils.isEmpty(msg)) {
            return;
        }

        if (null != toast) {
            toast.cancel();
        }

        toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长时间的Toast，显示在屏幕中间
     */
    public static void showLongToast(Context ctx, int msgId) {

        if (null == ctx || msgId <= 0) {
            return;
        }

        if (null != toast) {
            toast.cancel();
        }

        // The text is empty because the message comes from the custom TextView set below, not from
        // makeText.
        toast = Toast.makeText(ctx, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = new LinearLayout(ctx);
        toastView.setBackgroundResource(android.R.drawable.toast_frame);
        toast.setView(toastView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(10, 10, 10, 10);

        TextView textView = new TextView(ctx);
        textView.setLayoutParams(textParams);
        textView.setText(msgId);
        textView.setTextColor(ctx.getResources().getColor(R.color.white));
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.addView(textView);
        toast.show();
    }

}
