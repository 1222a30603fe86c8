/*
 * Receives the Tapjoy spend result and sets the two flags the buy listeners poll: offerWallLoaded
 * becomes true in both cases, and offerWallReady records success. Success plays a sound and shows
 * the new balance; failure plays another sound and shows the not-enough-coins message.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJSpendCurrencyListener;

class SpendCurrencyListener implements TJSpendCurrencyListener {
	SpendCurrencyListener(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;
	
	public void onSpendCurrencyResponse(String currencyName, int balance) {
		activity.offerWallReady = true;
		activity.offerWallLoaded = true;
		activity.boughtSound.start();
		activity.setText("" + balance);
	}

	public void onSpendCurrencyResponseFailure(String error) {
		activity.offerWallReady = false;
		activity.offerWallLoaded = true;
		activity.notEnoughSound.start();
		activity.showMessage(activity.getString(R.string.NotEnoughCoins));
	}
}
