/*
 * Runnable that, when run, puts the string fixed at construction into the activity's coins
 * TextView.
 */
package com.quavilor.javelinhunt;

import android.widget.TextView;

class CoinsTextUpdater implements Runnable {
	CoinsTextUpdater(GetCoinAndBuy activity, String text) {
		this.text = text;
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;
	private final String text;
	
	public void run() {
		((TextView)activity.findViewById(R.id.coins)).setText(text);
	}
}
