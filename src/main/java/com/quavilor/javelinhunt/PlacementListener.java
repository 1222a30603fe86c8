/*
 * Tapjoy placement callbacks: content is shown as soon as it is ready, and once it is dismissed
 * the currency balance is requested with the activity as listener. The other callbacks take no
 * action.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

class PlacementListener implements TJPlacementListener {
	PlacementListener(GetCoinAndBuy activity) {
		this.activity = activity;
	}
	private final GetCoinAndBuy activity;

	public void onContentDismiss(TJPlacement placement) {
		Tapjoy.getCurrencyBalance(activity);
	}

	public void onContentReady(TJPlacement placement) {
		placement.showContent();
	}
	
	public void onContentShow(TJPlacement placement) {
		;
	}

	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
		;
	}

	public void onRequestFailure(TJPlacement placement, TJError error) { 
		;
	}

	public void onRequestSuccess(TJPlacement placement) {
		// The branch for unavailable content is empty, so a successful request with nothing to
		// show does nothing further.
		if (!placement.isContentAvailable()) {
			;
		}
	}

	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
		;
	}
}
