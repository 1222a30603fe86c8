/*
 * Buy handler that spends 2700 coins, waits for the spend outcome, and on success adds 20 to the
 * encrypted "Bomb2" count in the activity's preferences.
 */
package com.quavilor.javelinhunt;

import android.view.View;

import com.quavilor.javelinhunt.crypto.CryptoException;

class Bomb2Buy2700Listener implements View.OnClickListener {
	Bomb2Buy2700Listener(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;
    
	public void onClick(View v) {
		activity.spend(2700);
		// The flag is set by the spend callback whether or not coins were deducted.
		while (activity.offerWallLoaded != true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		activity.offerWallLoaded = false;
		if (activity.offerWallReady == true) {
			try {
				// If decryption throws, coinBalance keeps its earlier value, and that value is
				// what gets written below.
				activity.coinBalance = Integer.parseInt(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("Bomb2",
						JavelinHuntFreeAndroidActivity.secureStore.encrypt("0", JavelinHuntFreeAndroidActivity.tag)),
						JavelinHuntFreeAndroidActivity.tag)) + 20;
			} catch (CryptoException e) {
				e.printStackTrace();
			}
			activity.prefs.edit().putString("Bomb2",
					 JavelinHuntFreeAndroidActivity.secureStore.encrypt(Integer.toString(activity.coinBalance),
							 JavelinHuntFreeAndroidActivity.tag)).commit();
		}
	}
}
