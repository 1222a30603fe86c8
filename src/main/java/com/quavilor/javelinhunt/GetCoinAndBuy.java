/*
 * Runs the shop Activity on top of the Tapjoy currency service. It connects on creation, shows the
 * coin balance and wires twelve item buttons. Each item button goes through bind, so its listener
 * runs on the single buyer thread, where it can wait for the answer to spend without blocking the
 * UI thread. Balance answers come back through onGetCurrencyBalanceResponse, which stores
 * coinBalance and pushes the text to the UI thread. setText and showMessage post to the UI thread
 * for the same reason: their callers run off it.
 */
package com.quavilor.javelinhunt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GetCoinAndBuy extends Activity implements TJGetCurrencyBalanceListener {
	SharedPreferences prefs;
	int coinBalance;
	// Set by SpendCurrencyListener on whatever thread the answer comes; read by the waiting buy listener.
	volatile boolean offerWallLoaded = false;
	volatile boolean offerWallReady = false;
	MediaPlayer boughtSound, notEnoughSound, rewardSound;
	// The buy listeners wait for the spend answer: they run here, one at a time, never on the UI thread.
	final ExecutorService buyer = Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_coin_and_buy);
		// One preferences file, named after the package and private to the app.
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		boughtSound = MediaPlayer.create(this, R.raw.bought);
		notEnoughSound = MediaPlayer.create(this, R.raw.not_enough);
		rewardSound = MediaPlayer.create(this, R.raw.reward);
		// The network is checked only once, at creation; with none, a ShowDialogRunnable is posted
		// to the main looper instead of running inside onCreate.
		if(!new NetworkChecker().isNetworkAvailable(getApplicationContext()))
			new Handler(getMainLooper()).post(new ShowDialogRunnable(this));

		// Set directly, not through bind, so this listener runs on the UI thread.
		findViewById(R.id.buy_coins).setOnClickListener(new BuyCoinsClickListener(this));
		bind(R.id.javelins_5, new JavelinsBuy50Listener(this));
		bind(R.id.javelins_20, new JavelinsBuy180Listener(this));
		bind(R.id.javelins_50, new JavelinsBuy400Listener(this));
		bind(R.id.bomb0_5, new Bomb0Buy250Listener(this));
		bind(R.id.bomb0_20, new Bomb0Buy900Listener(this));
		bind(R.id.bomb0_50, new Bomb0Buy2000Listener(this));
		bind(R.id.bomb1_5, new AddFiveBombsClickListener(this));
		bind(R.id.bomb1_20, new AddTwentyBombsClickListener(this));
		bind(R.id.bomb1_50, new AddFiftyBombsClickListener(this));
		bind(R.id.bomb2_5, new AddFiveBomb2ClickListener(this));
		bind(R.id.bomb2_20, new Bomb2Buy2700Listener(this));
		bind(R.id.bomb2_50, new Bomb2Buy6000Listener(this));

		Tapjoy.connect(this, "YOUR_TAPJOY_SDK_KEY", new Hashtable<String, Object>(), new ConnectListener(this));
		Tapjoy.setEarnedCurrencyListener(new EarnedCurrencyListener2(this));
	}

	/**
	 * The click returns at once, and the wrapped onClick runs later on buyer with the clicked
	 * view. Clicks queue in order: two quick taps give two onClick calls, and the second starts
	 * only after the first returns.
	 */
	private void bind(int id, final View.OnClickListener buy) {
		findViewById(id).setOnClickListener(v -> buyer.execute(() -> buy.onClick(v)));
	}

	/**
	 * Only id 1 has a dialog; for other ids null means no dialog is made. It is not cancelable, so
	 * the back key cannot dismiss it and the exit button is the only way out.
	 */
	@Override protected Dialog onCreateDialog(int id) {
		if(id != 1) return null;
		// Network check dialog: its exit button finishes the shop.
		return new AlertDialog.Builder(this).setCancelable(false).setMessage(getString(R.string.check_network))
				.setNegativeButton(getString(R.string.exit), new ExitOnClickListener(this)).create();
	}

	/**
	 * Asynchronous: returns at once, and the result later reaches a new SpendCurrencyListener.
	 */
	void spend(int amount) {
		Tapjoy.spendCurrency(amount, new SpendCurrencyListener(this));
	}

	void loadOfferWall() {
		new TJPlacement(this, "OfferWall", new PlacementListener(this)).requestContent();
	}

	/**
	 * Also asynchronous; the answer comes back to this activity through the two balance callbacks
	 * below.
	 */
	void fetchBalance() {
		Tapjoy.getCurrencyBalance(this);
	}

	void onCoinsUpdated() {
		setText("" + coinBalance);
	}

	/**
	 * Posted with runOnUiThread because callers include Tapjoy callbacks and buyer tasks, which
	 * may run off the UI thread.
	 */
	void setText(String text) {
		runOnUiThread(new CoinsTextUpdater(this, text));
	}

	void showMessage(String text) {
		runOnUiThread(new ToastRunnable(this, text));
	}

	/**
	 * The balance is stored first, so onCoinsUpdated shows the new value.
	 */
	@Override public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		coinBalance = balance;
		onCoinsUpdated();
	}

	/**
	 * A failed balance query changes nothing; the last shown balance stays.
	 */
	@Override public void onGetCurrencyBalanceResponseFailure(String error) {
	}
}
