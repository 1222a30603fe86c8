/*
 * Dialog button handler that finishes the game activity it was built with, whatever button was
 * pressed.
 */
package com.quavilor.javelinhunt;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	ExitDialogListener(JavelinHuntFreeAndroidActivity activity) {
		this.activity = activity;
	}
	private final JavelinHuntFreeAndroidActivity activity;

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.finish();
	}
}
