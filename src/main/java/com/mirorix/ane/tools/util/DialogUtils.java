package com.mirorix.ane.tools.util;

import android.content.DialogInterface;

/**
 * 弹出对话框使用的帮助类
 */
public class DialogUtils {
	/** 
	* 显示一个带Confirm对话框
	* @param title 标题
	* @param message 信息
	* @param positiveListener 接受事件处理器
	* @param negativeListener 不接受事件处理器
	*/
	public static void showConfirmDialog(final String title,
			final String message, final DialogInterface.OnClickListener positiveListener,
			final DialogInterface.OnClickListener negativeListener) {
		AppContext.getActivity().runOnUiThread(
				new ConfirmDialogTask(title, message, positiveListener,
						negativeListener));
	}

	/** 
	 * 显示一个带positiveListener的对话框
	 * @param title 标题
	 * @param message 信息
	 * @param positiveListener 接受事件处理器
	 */
	public static void showAlertDialog(final String title, final String message,
			final DialogInterface.OnClickListener positiveListener) {
		AppContext.getActivity().runOnUiThread(
				new PositiveDialogTask(title, message, positiveListener));
	}

	/** 
	* 显示一个对话框
	* @param title 标题
	* @param message 信息
	*/
	public static void showMessage(String title, String message) {
		AppContext.getActivity().runOnUiThread(new MessageDialogTask(title, message));
	}

}
