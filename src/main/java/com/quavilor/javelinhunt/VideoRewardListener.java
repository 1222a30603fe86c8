/*
 * The video listener for the rewarded video placement. When playback completes, it asks Tapjoy for
 * the currency balance, with the activity receiving the response, so a reward for watching can be
 * reported.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

class VideoRewardListener implements TJPlacementVideoListener {
	final JavelinHuntFreeAndroidActivity activity;

	VideoRewardListener(JavelinHuntFreeAndroidActivity activity_) {
		activity = activity_;
	}

	@Override 
	public void onVideoComplete(TJPlacement placement) {
		Tapjoy.getCurrencyBalance(activity);
	}

	@Override 
	public void onVideoError(TJPlacement placement, String message) {
		// called when an error is encountered during playback
	}

	@Override 
	public void onVideoStart(TJPlacement placement) {
		// called when video content is ready for playback
	}
}
