/*
 * Callback run by RotatingProgressDialog when its cancel button is tapped, before the dialog
 * dismisses itself.
 */
package com.zendevo.xiaodufosbaby.userwidget;

public interface CancelListener
{
	void onCancel();
}
