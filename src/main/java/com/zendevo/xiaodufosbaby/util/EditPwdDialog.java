/*
 * Wraps an AlertDialog that shows a title, a text field and OK and Cancel buttons from
 * edit_dialog_lay. The title and both listeners are stored by the setters and applied only when
 * show() builds the view, so they must be set before show(), and getPassword() reads the field
 * that show() looks up.
 */
package com.zendevo.xiaodufosbaby.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

//编辑dialog显示类
public class EditPwdDialog {
    private AlertDialog dialog = null;
    private Window window;

    private String title;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;
    private EditText pwdEdit = null;
    private Context context;

    public EditPwdDialog(Context ctx) {
        context = ctx;
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * @Title: show
     * @Description: 显示对外方法
     */
    public void show() {
        dialog.show();
        window = dialog.getWindow();
        // The layout is set after show() because AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        window.setContentView(R.layout.edit_dialog_lay);

        TextView titleText = (TextView) window.findViewById(R.id.tv_title);
        titleText.setText(title);

        View okButton = window.findViewById(R.id.bt_edit_dialog_ok);
        okButton.setOnClickListener(okListener);

        View cancelButton = window.findViewById(R.id.bt_edit_dialog_cancel);
        cancelButton.setOnClickListener(cancelListener);

        pwdEdit = (EditText) window.findViewById(R.id.et_wifi_pwd);

        // 设置dialog获取焦点成功才显示软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        pwdEdit.requestFocus();
    }


    public void setOkListener(View.OnClickListener okLis) {
        this.okListener = okLis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancelListener(View.OnClickListener canLis) {
        this.cancelListener = canLis;
    }

    public String getPassword() {
        // pwdEdit is null until show() has run, so calling this earlier throws a
        // NullPointerException.
        return pwdEdit.getText().toString();
    }
}
