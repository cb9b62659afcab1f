/*
 * Shows a message dialog from exit_dialog_layout with a title, a note, optional OK and Cancel
 * buttons and an optional remind checkbox. The constructors fix the text and which controls
 * appear, and the setters store the listeners and the OK label. show() reads all of it when it
 * inflates the layout, so every setter must be called before show() to take effect.
 */
package com.zendevo.xiaodufosbaby.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

//提示dialog显示类
public class ExitDialog {
   private AlertDialog dialog = null;
    private Window window;

    private String title, note;
    private String okText = "";
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;
    boolean showRemind = false;
    private CompoundButton.OnCheckedChangeListener remindListener = null;
    private Context context;

    boolean showOk, showCancel;

    private CheckBox remindCheck;
    private TextView titleView, noteView;
    private Button okButton, cancelButton;

    /**
     * Delegates to the six-argument constructor, then enables the remind checkbox; the checkbox
     * still appears only if a remind listener is set before show().
     */
    public ExitDialog(Context ctx, String title, String note, String ok, boolean showOk, boolean showCancel, boolean showRemind) {
        this(ctx, title, note, ok, showOk, showCancel);
        this.showRemind = showRemind;
    }

    public ExitDialog(Context ctx, String title, String note, String ok, boolean showOk, boolean showCancel) {
        context = ctx;
        this.title = title;
        this.note = note;
        this.showOk = showOk;
        // A null or empty label falls back to the R.string.ok text, so passing null gives callers
        // the default label.
        if (TextUtils.isEmpty(ok)) {
            this.okText = context.getString(R.string.ok);
        } else {
            this.okText = ok;
        }
        this.showCancel = showCancel;
        dialog = new AlertDialog.Builder(context).create();
    }

    public ExitDialog(Context ctx, String title, String note, boolean showOk, boolean showCancel) {
        context = ctx;
        this.title = title;
        this.note = note;
        this.showOk = showOk;
        // okText starts as the empty string from its initializer, so this check always passes and
        // this constructor always uses the R.string.ok label until setOkText changes it.
        if (TextUtils.isEmpty(this.okText)) {
            this.okText = context.getString(R.string.ok);
        }
        this.showCancel = showCancel;
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * @Title: show
     * @Description: 显示对外方法
     */
    public void show() {
        dialog.show();
        window = dialog.getWindow();
        // Content is set after dialog.show() because the AlertDialog builds its own layout on
        // first show and would overwrite one set earlier.
        window.setContentView(R.layout.exit_dialog_layout);

        titleView = (TextView) window.findViewById(R.id.tv_dialog_title);
        noteView = (TextView) window.findViewById(R.id.tv_dialog_note);
        okButton = (Button) window.findViewById(R.id.bt_exit_ok);
        okButton.setText(okText);
        cancelButton = (Button) window.findViewById(R.id.bt_exit_cancel);

        titleView.setText(title);
        noteView.setText(note);

        // GONE rather than INVISIBLE, so a hidden button frees its space in the layout.
        if (!showOk) {
            okButton.setVisibility(View.GONE);
        }

        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);

        remindCheck = (CheckBox) window.findViewById(R.id.cb_remind);

        // Both conditions are required: showRemind set to true with no listener still hides the
        // checkbox.
        if (showRemind && remindListener != null) {
            remindCheck.setVisibility(View.VISIBLE);
            remindCheck.setOnCheckedChangeListener(remindListener);
        } else {
            remindCheck.setVisibility(View.GONE);
        }
    }

    public void setOkListener(View.OnClickListener okLis) {
        this.okListener = okLis;
    }

    public void setRemindListener(CompoundButton.OnCheckedChangeListener remLis) {
        this.remindListener = remLis;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancelListener(View.OnClickListener canLis) {
        this.cancelListener = canLis;
    }

}
