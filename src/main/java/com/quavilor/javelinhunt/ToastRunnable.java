/*
 * Runnable that shows the given text as a short toast, centred on screen with no offset and built
 * from the application context.
 */
package com.quavilor.javelinhunt;

import android.view.Gravity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
	ToastRunnable(GetCoinAndBuy activity, String text) {
		toastText = text;
		this.activity = activity;
	}
	
	final GetCoinAndBuy activity;
	private final String toastText;
	
	public void run() {
   		Toast toast = Toast.makeText(activity.getApplicationContext(), toastText,
   				Toast.LENGTH_SHORT);
   		toast.setGravity(Gravity.CENTER, 0, 0);
   		toast.show();
	}
}
