/*
 * On click, spends 1800 through GetCoinAndBuy and waits in 100 ms sleeps until offerWallLoaded is
 * true. If offerWallReady is set, it adds 20 to the "Bomb1" count, the same key used by the
 * five-bomb and fifty-bomb listeners.
 */
package com.quavilor.javelinhunt;

import android.view.View;

import com.quavilor.javelinhunt.crypto.CryptoException;

class AddTwentyBombsClickListener implements View.OnClickListener {

	final GetCoinAndBuy getCoinAndBuy;
	
	AddTwentyBombsClickListener(GetCoinAndBuy getCoinAndBuy) {
		this.getCoinAndBuy = getCoinAndBuy;
	}
	
	@Override
	public void onClick(View view) {
		getCoinAndBuy.spend(1800);
		
		while(!getCoinAndBuy.offerWallLoaded) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		};
		
		// Resetting the flag forces the next click to wait for a new signal.
		getCoinAndBuy.offerWallLoaded = false;
		
		if (getCoinAndBuy.offerWallReady) {
			try {
				// A missing key starts from 0, giving 20. A stored 7 gives 27, which is written
				// back under the same key.
				getCoinAndBuy.coinBalance = Integer.parseInt(JavelinHuntFreeAndroidActivity.secureStore.decrypt(getCoinAndBuy.prefs.getString("Bomb1", JavelinHuntFreeAndroidActivity.secureStore.encrypt("0", JavelinHuntFreeAndroidActivity.tag)), JavelinHuntFreeAndroidActivity.tag)) + 20;
			} catch (CryptoException e) {
				e.printStackTrace();
			}
			
			getCoinAndBuy.prefs.edit().putString("Bomb1", JavelinHuntFreeAndroidActivity.secureStore.encrypt(Integer.toString(getCoinAndBuy.coinBalance), JavelinHuntFreeAndroidActivity.tag)).commit();
		}
	}
}
