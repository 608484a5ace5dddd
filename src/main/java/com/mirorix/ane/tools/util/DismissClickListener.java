/*
 * Dialog click handler that dismisses the clicked dialog whichever button was pressed, and holds a
 * reference to its task.
 */
package com.mirorix.ane.tools.util;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final MessageDialogTask owner;
	
	DismissClickListener(MessageDialogTask task) {
		owner = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
