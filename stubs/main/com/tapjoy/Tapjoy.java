// Stand-in for the Tapjoy SDK's Tapjoy class (ad network connection and its virtual currency), written from the game's calls.
// The coin balance starts at 0; only a test's own awardCurrency call adds coins. Every answer comes synchronously on the caller's thread.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
	private static final String CURRENCY = "Coins";
	private static int balance;
	private static int userLevel;
	private static String gcmSender;
	private static Activity startedActivity;
	private static TJEarnedCurrencyListener earnedCurrencyListener;

	/**
	 * Only stored: nothing here reads gcmSender or userLevel afterwards.
	 */
	public static void setGcmSender(String senderId) {
		gcmSender = senderId;
	}

	/**
	 * Ignores context, key and flags and never calls onConnectFailure, unlike the SDK, which
	 * checks the key over the network.
	 */
	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
		listener.onConnectSuccess();
	}

	public static void onActivityStart(Activity activity) {
		startedActivity = activity;
	}

	public static void onActivityStop(Activity activity) {
		if (startedActivity == activity) startedActivity = null;
	}

	public static void setUserLevel(int level) {
		userLevel = level;
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		earnedCurrencyListener = listener;
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		synchronized (Tapjoy.class) {
			if (amount > balance) {
				listener.onSpendCurrencyResponseFailure("Balance too low to spend " + amount + " " + CURRENCY);
				return;
			}
			balance -= amount;
		}
		listener.onSpendCurrencyResponse(CURRENCY, balance);
	}

	/** Test hook (nothing in the game calls it): the network credits coins and tells the earned-currency listener. */
	public static void awardCurrency(int amount) {
		synchronized (Tapjoy.class) {
			balance += amount;
		}
		if (earnedCurrencyListener != null) earnedCurrencyListener.onEarnedCurrency(CURRENCY, amount);
	}
}
