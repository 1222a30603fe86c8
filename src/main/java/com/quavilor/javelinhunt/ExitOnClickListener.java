/*
 * Dialog button handler that finishes the coin-and-buy activity, ignoring which button fired.
 */
package com.quavilor.javelinhunt;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
	ExitOnClickListener(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;
	
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.finish();
	}
}
