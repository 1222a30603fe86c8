// Stand-in for the Tapjoy SDK's TJSpendCurrencyListener (answer to Tapjoy.spendCurrency).
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);
	void onSpendCurrencyResponseFailure(String error);
}
