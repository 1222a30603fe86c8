/*
 * Reacts to the Tapjoy connect result: success makes the activity fetch its balance, while failure
 * calls onCoinsUpdated directly.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJConnectListener;

class ConnectListener implements TJConnectListener {
	ConnectListener(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;
	
	public void onConnectFailure() {
		activity.onCoinsUpdated();
	}

	public void onConnectSuccess() {
		activity.fetchBalance();
	}
}
