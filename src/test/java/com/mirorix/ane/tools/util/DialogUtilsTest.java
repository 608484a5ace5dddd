/*
 * Opens the real launcher so dialogs have a screen. It then checks that each dialog helper shows
 * its title and message, labels its buttons, closes on a click and calls only the listener of the
 * clicked button.
 */
package com.mirorix.ane.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.mirorix.crazyfood.Main;
import com.mirorix.game.Player;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
	private final List<String> clicks = new ArrayList<String>();

	private DialogInterface.OnClickListener listener(String name) {
		// Records the name followed by the button constant. BUTTON_POSITIVE is -1 and
		// BUTTON_NEGATIVE is -2, so the records read "ok-1" or "no-2".
		return (dialog, which) -> clicks.add(name + which);
	}

	private static AlertDialog shown(String title, String message) {
		// Idling the main looper first runs any pending work, so a posted dialog is already
		// showing when the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void click(AlertDialog dialog, int which, String text) {
		assertEquals(text, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void messageShowsItsTextsAndItsButtonCloses() {
		Player.start(Main.class);
		DialogUtils.showMessage("提示", "hello");
		AlertDialog dialog = shown("提示", "hello");
		// A plain message hides the negative button and leaves only OK.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(dialog, DialogInterface.BUTTON_POSITIVE, "确定");
	}

	@Test
	public void alertRunsItsListenerOnOkOnly() {
		Player.start(Main.class);
		DialogUtils.showAlertDialog("确认", "quit?", listener("ok"));
		click(shown("确认", "quit?"), DialogInterface.BUTTON_NEGATIVE, "取消");
		// Cancel closes the alert without calling the listener, which is kept for OK.
		assertEquals(0, clicks.size());

		DialogUtils.showAlertDialog("确认", "quit?", listener("ok"));
		click(shown("确认", "quit?"), DialogInterface.BUTTON_POSITIVE, "确定");
		assertEquals("[ok-1]", clicks.toString());
	}

	@Test
	public void confirmRunsTheListenerOfEachButton() {
		Player.start(Main.class);
		DialogUtils.showConfirmDialog("Hint", "sure?", listener("yes"), listener("no"));
		click(shown("Hint", "sure?"), DialogInterface.BUTTON_NEGATIVE, "取消");
		DialogUtils.showConfirmDialog("Hint", "sure?", listener("yes"), listener("no"));
		click(shown("Hint", "sure?"), DialogInterface.BUTTON_POSITIVE, "确定");
		// Each button runs only its own listener, in the order of the clicks, cancel first.
		assertEquals("[no-2, yes-1]", clicks.toString());
	}
}
