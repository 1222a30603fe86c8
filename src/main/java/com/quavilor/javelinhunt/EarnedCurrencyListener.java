/*
 * Turns Tapjoy's earned-currency callback into a centered toast showing the amount followed by the
 * localized Rewarded text.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJEarnedCurrencyListener;

class EarnedCurrencyListener implements TJEarnedCurrencyListener {
	final JavelinHuntFreeAndroidActivity activity;

	EarnedCurrencyListener(JavelinHuntFreeAndroidActivity activity_) {
		activity = activity_;
	}

	@Override 
	public void onEarnedCurrency(String currency, int amount) {
		activity.showToast(amount +" "+ activity.getString(R.string.Rewarded));
	}
}
