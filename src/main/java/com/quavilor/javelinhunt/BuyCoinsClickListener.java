/*
 * Opens the offer wall through the shared GetCoinAndBuy on every click, keeping no state of its
 * own.
 */
package com.quavilor.javelinhunt;

import android.view.View;

class BuyCoinsClickListener implements View.OnClickListener {

	final GetCoinAndBuy getCoinAndBuy;
	
	BuyCoinsClickListener(GetCoinAndBuy getCoinAndBuy) {
		this.getCoinAndBuy = getCoinAndBuy;
	}
	
	@Override
	public void onClick(View view) {
		getCoinAndBuy.loadOfferWall();
	}
}
