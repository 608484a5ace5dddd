/*
 * Builds and shows, when run on the UI thread, an alert with a title, a message and one confirm
 * button whose click goes to a DismissClickListener given this task.
 */
package com.mirorix.ane.tools.util;

import android.app.AlertDialog;

/** 创建一个任务消息处理器. 这些处理器可以在主线程中
* 通过AppContext.getActivity().runOnUiThread方法调用我们的代码
*/
class MessageDialogTask implements Runnable {
	private final String title;
	private final String message;

	MessageDialogTask(String title, String message) {
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(AppContext.getActivity());
		dlgAlert.setTitle(title);
		dlgAlert.setMessage(message);
		dlgAlert.setPositiveButton("确定", new DismissClickListener(this));
		dlgAlert.show();
	}
}
