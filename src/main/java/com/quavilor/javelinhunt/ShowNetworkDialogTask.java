/*
 * A runnable, posted by the activity's network check, that opens dialog id 1, the network warning
 * that cannot be cancelled.
 */
package com.quavilor.javelinhunt;

class ShowNetworkDialogTask implements Runnable {
	final JavelinHuntFreeAndroidActivity activity;
	
	ShowNetworkDialogTask(JavelinHuntFreeAndroidActivity activity_) {
		activity = activity_;
	}
	
	@Override public void run() {
		// Show the network check dialog.
		activity.showDialog(1);
	}
}
