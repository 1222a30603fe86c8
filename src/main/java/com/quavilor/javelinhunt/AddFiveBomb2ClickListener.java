/*
 * On click, spends 750 through GetCoinAndBuy and blocks in 100 ms sleeps until offerWallLoaded is
 * true. If offerWallReady is set, it adds 5 to the count kept under "Bomb2", unlike the other bomb
 * listeners, which use "Bomb1".
 */
package com.quavilor.javelinhunt;

import android.view.View;

import com.quavilor.javelinhunt.crypto.CryptoException;

class AddFiveBomb2ClickListener implements View.OnClickListener {

	final GetCoinAndBuy getCoinAndBuy;
	
	AddFiveBomb2ClickListener(GetCoinAndBuy getCoinAndBuy) {
		this.getCoinAndBuy = getCoinAndBuy;
	}
	
	@Override
	public void onClick(View view) {
		getCoinAndBuy.spend(750);
		
		while (!getCoinAndBuy.offerWallLoaded) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		};
	
		// Resets the flag so the next purchase waits for its own result.
		getCoinAndBuy.offerWallLoaded = false;
			
		if (getCoinAndBuy.offerWallReady) {
			try {
				// The key defaults to the encrypted "0", so a first purchase stores 5, and a
				// stored 3 becomes 8.
				getCoinAndBuy.coinBalance = Integer.parseInt(JavelinHuntFreeAndroidActivity.secureStore.decrypt(getCoinAndBuy.prefs.getString("Bomb2", JavelinHuntFreeAndroidActivity.secureStore.encrypt("0", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag)) + 5;
			} catch (CryptoException e) {
				e.printStackTrace();
			}
			
			getCoinAndBuy.prefs.edit().putString("Bomb2", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Integer.toString(getCoinAndBuy.coinBalance), JavelinHuntFreeAndroidActivity.tag)).commit();
		}
	}
}
