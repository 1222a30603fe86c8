/*
 * Forwards the result of Tapjoy.connect to the activity: success starts the video placement and
 * the currency listener, and failure calls an empty handler.
 */
package com.quavilor.javelinhunt;

import com.tapjoy.TJConnectListener;

class TapjoyConnectListener implements TJConnectListener {
	final JavelinHuntFreeAndroidActivity activity;

	TapjoyConnectListener(JavelinHuntFreeAndroidActivity activity_) {
		activity = activity_;
	}

	@Override 
	public void onConnectFailure() {
		activity.onTapjoyConnectFailed();
	}

	@Override 
	public void onConnectSuccess() {
		activity.onTapjoyConnected();
	}
}
