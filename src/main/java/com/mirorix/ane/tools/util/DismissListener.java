/*
 * Click listener that closes the dialog it was clicked in and does nothing else.
 */
package com.mirorix.ane.tools.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final PositiveDialogTask owner;

	DismissListener(PositiveDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
