/*
 * When Tapjoy reports earned currency, plays the reward sound and shows the amount followed by the
 * localized Rewarded text, so 30 yields "30 " plus that text.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJEarnedCurrencyListener;

class EarnedCurrencyListener2 implements TJEarnedCurrencyListener {
	EarnedCurrencyListener2(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;
	
	public void onEarnedCurrency(String currencyName, int amount) {
		activity.rewardSound.start();
		activity.showMessage(amount + " " + activity.getString(R.string.Rewarded));
		
	}
}
