/*
 * Buy handler that spends 50 coins, waits for the spend result, and on success adds 5 to the
 * encrypted "Javelins" count in preferences.
 */
package com.quavilor.javelinhunt;

import android.view.View;

import com.quavilor.javelinhunt.crypto.CryptoException;

class JavelinsBuy50Listener implements View.OnClickListener {
	JavelinsBuy50Listener(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;
    
	public void onClick(View v) {
		activity.spend(50);
		// Waits in 100 ms steps for offerWallLoaded, then resets it for the next click.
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
				// When the key is absent the default decrypts to "0", giving 5; a stored 7 gives
				// 12.
				activity.coinBalance = Integer.parseInt(JavelinHuntFreeAndroidActivity.secureStore.decrypt(activity.prefs.getString("Javelins",
						JavelinHuntFreeAndroidActivity.secureStore.encrypt("0", JavelinHuntFreeAndroidActivity.tag)),
						JavelinHuntFreeAndroidActivity.tag)) + 5;
			} catch (CryptoException e) {
				e.printStackTrace();
			}
			activity.prefs.edit().putString("Javelins",
					JavelinHuntFreeAndroidActivity.secureStore.encrypt(Integer.toString(activity.coinBalance),
							JavelinHuntFreeAndroidActivity.tag)).commit();
		}
	}
}
