// Stand-in for Google Play services' GoogleApiClient (the sign-in connection) with its Builder and callbacks, written from the game's calls.
// connect/disconnect change a real connected state; callbacks run at once on the main thread, or are posted to it from other threads.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	/** Test hook: when set, the next connect fails with this result (the hook is then cleared). */
	public static ConnectionResult nextConnectFailure;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			// Keeps only the last listener; Play services keeps each one added.
			callbacks = listener;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListener = listener;
			return this;
		}

		public Builder addApi(Api api) {
			// Ignored; Play services' build() throws unless an API was added.
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, failedListener);
		}
	}

	GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		if (connected) return;
		final ConnectionResult failure = nextConnectFailure;
		nextConnectFailure = null;
		if (failure == null) connected = true;
		Runnable answer = new Runnable() {
			public void run() {
				if (failure != null && failedListener != null) failedListener.onConnectionFailed(failure);
				if (failure == null && callbacks != null) callbacks.onConnected(null);
			}
		};
		// Runs at once on the main thread; Play services always answers later through the looper.
		if (Looper.myLooper() == Looper.getMainLooper()) answer.run();
		else new Handler(Looper.getMainLooper()).post(answer);
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
