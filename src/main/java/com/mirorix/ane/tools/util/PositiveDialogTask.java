/*
 * Builds and shows a two-button alert when run, passing the confirm click to the caller's
 * listener. DialogUtils.showAlertDialog posts it through runOnUiThread.
 */
package com.mirorix.ane.tools.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** 
* 创建一个带positiveListener的消息处理器. 这些处理器可以在主线程中
* 通过AppContext.getActivity().runOnUiThread方法调用我们的代码
*/
class PositiveDialogTask implements Runnable {
	private final String title;
	private final String message;
	private final DialogInterface.OnClickListener positiveListener;

	/** 
	 * 创建一个positiveListener消息处理器
	 * @param title 标题
	 * @param message 信息
	 * @param positiveListener 接受事件处理器
	 */
	PositiveDialogTask(String title, String message,
			DialogInterface.OnClickListener positiveListener) {
		this.title = title;
		this.message = message;
		this.positiveListener = positiveListener;
	}

	@Override
	public void run() {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
				AppContext.getActivity());
		dlgAlert.setTitle(title);
		dlgAlert.setMessage(message);
		dlgAlert.setPositiveButton("确定", positiveListener);
		// The cancel button gets a DismissListener, which only closes the dialog, so callers get
		// no callback when the user cancels.
		dlgAlert.setNegativeButton("取消", new DismissListener(this));
		dlgAlert.show();
	}
}
