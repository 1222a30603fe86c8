/*
 * Runnable that, when run, asks the activity to show its managed dialog with id 1.
 */
package com.quavilor.javelinhunt;

class ShowDialogRunnable implements Runnable {
	ShowDialogRunnable(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	
	private final GetCoinAndBuy activity;
	
	public void run() {
		activity.showDialog(1);
	}
}
