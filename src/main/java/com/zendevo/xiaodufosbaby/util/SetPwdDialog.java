/*
 * Shows a dialog from set_ipc_pwd with two password fields and optional OK and Cancel buttons
 * whose visibility is fixed at construction. The setters store the listeners, and show() attaches
 * them. The two EditText fields are public and assigned by show(), so callers read the entered
 * text straight from them once the dialog is showing.
 */
package com.zendevo.xiaodufosbaby.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zendevo.xiaodufosbaby.R;

//编辑dialog显示类
public class SetPwdDialog {
    private AlertDialog dialog = null;
    private Window window;

    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;
    private CompoundButton.OnCheckedChangeListener checkedListener = null;
    private Context context;

    boolean showOk, showCancel;

    /**
     * Null until show() runs; each show() replaces them with the views of the newly set layout.
     */
    public EditText pwdEdit1;
    public EditText pwdEdit2;

    private Button okButton;
    private Button cancelButton;

    public SetPwdDialog(Context ctx, boolean showOk, boolean showCancel) {
        context = ctx;
        this.showOk = showOk;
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
        // Set after show() because the AlertDialog installs its own layout when first shown, which
        // would replace one set earlier.
        window.setContentView(R.layout.set_ipc_pwd);

        okButton = (Button) window.findViewById(R.id.tv_set_pwd_ok);
        cancelButton = (Button) window.findViewById(R.id.tv_set_pwd_cancel);
        pwdEdit1 = (EditText) window.findViewById(R.id.et_set_pwd_1);
        pwdEdit2 = (EditText) window.findViewById(R.id.et_set_pwd_2);
        // Hidden buttons use GONE, so they take no layout space.
        if (!showOk) {
            okButton.setVisibility(View.GONE);
        }
        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);

        // 设置dialog获取焦点成功才显示软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void setOkListener(View.OnClickListener okLis) {
        this.okListener = okLis;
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
