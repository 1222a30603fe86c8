/*
 * A runnable that shows a message as a short toast centered on the screen; showToast hands it to
 * runOnUiThread, so callers need not be on the UI thread.
 */
package com.quavilor.javelinhunt;

import android.view.Gravity;
import android.widget.Toast;

class ShowToastTask implements Runnable {
	final JavelinHuntFreeAndroidActivity activity;
	final String message;
	
	ShowToastTask(JavelinHuntFreeAndroidActivity activity_, String message_) {
		activity = activity_;
		message = message_;
	}
	
	@Override public void run() {
		// Create a toast widget.
		Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
		// Set the location for the widget pop-up.
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Show the toast message.
		toast.show();
	}
}
