/*
 * Holds the texts and two click listeners for a two-button confirmation dialog, and builds and
 * shows that dialog when run. DialogUtils posts it with runOnUiThread because the dialog must be
 * created on the activity's UI thread.
 */
package com.mirorix.ane.tools.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** 
 * 创建Confirm消息处理器
 */
class ConfirmDialogTask implements Runnable {
	private final String title;
	private final String message;
	private final DialogInterface.OnClickListener positiveListener;
	private final DialogInterface.OnClickListener negativeListener;

	/** 
	 * 创建Confirm消息处理器
	 * @param title 标题
	 * @param message 信息
	 * @param positiveListener 接受事件处理器
	 * @param negativeListener 不接受事件处理器
	 */
	ConfirmDialogTask(final String title, final String message,
			final DialogInterface.OnClickListener positiveListener,
			final DialogInterface.OnClickListener negativeListener) {
		this.title = title;
		this.message = message;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
	}

	@Override
	public void run() {
		// The builder uses whatever activity AppContext returns when the task runs, not when it
		// was created.
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
				AppContext.getActivity());
		dlgAlert.setTitle(title);
		dlgAlert.setMessage(message);
		dlgAlert.setPositiveButton("确定", positiveListener);
		dlgAlert.setNegativeButton("取消", negativeListener);
		dlgAlert.show();
	}
}
