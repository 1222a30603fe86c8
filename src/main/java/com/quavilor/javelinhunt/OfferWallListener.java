/*
 * Drives the offer wall placement that the activity requests after its video placement fails.
 * Content is shown as soon as it is ready, and dismissing the wall asks Tapjoy for the currency
 * balance so rewards from completed offers can be reported.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

class OfferWallListener implements TJPlacementListener {
	final JavelinHuntFreeAndroidActivity activity;

	OfferWallListener(JavelinHuntFreeAndroidActivity activity_) {
		activity = activity_;
	}

	@Override 
	public void onContentDismiss(TJPlacement placement) {
		// The balance response goes to the activity's own currency callbacks, because the activity
		// is passed as the listener.
		Tapjoy.getCurrencyBalance(activity);
	}

	@Override 
	public void onContentReady(TJPlacement placement) {
		placement.showContent();
	}

	@Override 
	public void onContentShow(TJPlacement placement) {
		// called when content is visible
	}

	@Override 
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
		// called when a purchase request is made from an offer
	}

	@Override 
	public void onRequestFailure(TJPlacement placement, TJError error) {
		// Do nothing.
	}

	@Override 
	public void onRequestSuccess(TJPlacement placement) {
		if (!placement.isContentAvailable()) {
	    }
	}

	@Override 
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
		// called when a reward request is made
	}
}
