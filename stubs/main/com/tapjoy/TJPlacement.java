// Stand-in for the Tapjoy SDK's TJPlacement (an ad placement: interstitial, offer wall, video), written from the game's calls.
// requestContent answers onRequestSuccess then onContentReady; showContent answers onContentShow, the video listener's
// onVideoStart/onVideoComplete, then onContentDismiss. Every answer comes synchronously on the caller's thread.
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TJPlacement {
	/** Names of the placements whose content was shown, in order (readable by tests). */
	public static final List<String> shown = new ArrayList<String>();
	private final String name;
	private final TJPlacementListener listener;
	private TJPlacementVideoListener videoListener;
	private boolean contentAvailable;

	public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
		this.name = placementName;
		this.listener = listener;
	}

	public void setVideoListener(TJPlacementVideoListener listener) {
		videoListener = listener;
	}

	/**
	 * Never reports onRequestFailure and always marks content available, unlike the SDK, whose
	 * request can fail or find no content.
	 */
	public void requestContent() {
		contentAvailable = true;
		listener.onRequestSuccess(this);
		listener.onContentReady(this);
	}

	public boolean isContentAvailable() {
		return contentAvailable;
	}

	public void showContent() {
		if (!contentAvailable) return;
		contentAvailable = false;
		shown.add(name);
		listener.onContentShow(this);
		if (videoListener != null) {
			videoListener.onVideoStart(this);
			videoListener.onVideoComplete(this);
		}
		listener.onContentDismiss(this);
	}
}
