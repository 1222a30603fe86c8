/*
 * Hosts the libGDX game on Android and serves as its GameCallback, linking gameplay to device
 * storage, Google Play Games and Tapjoy ads. onCreate builds the encrypted preference store, loads
 * AchievementStore progress, connects Tapjoy and starts the game. The game then calls back to read
 * and write bomb, javelin and score values, which are kept encrypted in SharedPreferences. When a
 * run ends, saveScore updates the local achievement flags and best scores, then saves them locally
 * or, if signed in, also pushes them to Play Games. The video, interstitial and offer wall
 * placements are chained through listener callbacks that show content and refresh the currency
 * balance.
 */
package com.quavilor.javelinhunt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.quavilor.javelinhunt.crypto.CryptoException;
import com.quavilor.javelinhunt.crypto.Decoder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

/**
 * Also acts as the Google API client connection listener, the Tapjoy balance listener, the
 * placement listener for the video placement, and the video listener for the interstitial and
 * offer wall placements.
 */
public class JavelinHuntFreeAndroidActivity extends AndroidApplication
			implements GameCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
			TJGetCurrencyBalanceListener, TJPlacementListener, TJPlacementVideoListener {
	/**
	 * A private preferences file named after the package; every value written here goes through
	 * secureStore first.
	 */
	SharedPreferences prefs;
	/**
	 * Static so the game can reach it through getDecoder; every onCreate rebuilds it from the key,
	 * the package name and the device ID.
	 */
	static Decoder secureStore;
	public GoogleApiClient apiClient;
	/**
	 * Passed as the second argument to every encrypt and decrypt call, so a value must be read
	 * back with the same tag it was written with.
	 */
	static String tag = "JavelinTag";
	/**
	 * These are compile-time constants, so they can serve as switch case labels. The score-mode
	 * ids share the same values, so a mode number also selects the matching best score.
	 */
	private final int arcadeModeId = 0;
	private final int timedModeId = 1;
	private final int arcadeScoreModeId = 0;
	private final int timedScoreModeId = 1;

	/**
	 * Thresholds in steps of 24 define five exclusive achievement bands: [24,48) beginner, [48,72)
	 * experienced, [72,96) skilled, [96,120) excellent, and 120 and up master.
	 */
	private final int beginnerLevel = 24;
	private final int experiencedLevel = 48;
	private final int skilledLevel = 72;
	private final int excellentLevel = 96;
	private final int masterLevel = 120;
	
	// Salt for the preference obfuscator; set the app's own value.
	private static final byte[] secretKey = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    
    /**
     * Each request replaces these placements, so only the latest interstitial or offer wall
     * placement stays referenced.
     */
    private TJPlacement offerWallPlacement;
    private TJPlacement videoPlacement;
    private TJPlacement interstitialPlacement;
    /**
     * Set by InterstitialListener when an interstitial request fails, and cleared in
     * onContentReady once the video is shown.
     */
    boolean videoPending = false;
	/**
	 * Created during construction on the main thread, so tasks posted to it run there.
	 */
	private final Handler handler = new Handler();
	private NetworkChecker networkChecker = new NetworkChecker();

	/**
	 * Sign-in state for onConnectionFailed. resolvingError blocks a second resolution while one is
	 * open, signInRequested marks an explicit signIn call, and autoSignIn allows one automatic
	 * resolution per activity instance.
	 */
	private boolean resolvingError = false;
	private boolean signInRequested = false;
	private boolean autoSignIn = true;
	
	/**
	 * Built during field initialization, before onCreate; load() is called only after secureStore
	 * and prefs are set.
	 */
	AchievementStore progress = new AchievementStore(this);
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If the launch intent carries a link, open it in the browser.
		if(getIntent().getExtras() != null && getIntent().getExtras().getString("web") != null
				&& !getIntent().getExtras().getString("web").matches("empty")) {            		
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getExtras().getString("web"))));
			// finish() does not return from onCreate, so the remaining setup still runs for this
			// activity.
			finish();
		}
		
		// secureStore and prefs must exist before progress.load and before the game starts,
		// because the accessors below read both.
		final String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		secureStore = new Decoder(secretKey, getPackageName(), deviceID);
		prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		// Check network connection availability.
		checkNetwork();
		
		// Initialize Google Play Services.
		apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
							   .addOnConnectionFailedListener(this).addApi(Games.API)
							   .addScope(Games.SCOPE_GAMES).build();
		
		// Load player's progress.
		try {
			// A CryptoException while loading is only logged, and startup continues with whatever
			// state progress holds.
			progress.load();
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		
		// Initialize Tapjoy.
		initTapjoy();
		
		// libGDX Android backend configuration.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		// Keeps the screen awake during play; the accelerometer and compass are turned off.
		config.useWakelock = true;
		config.useAccelerometer = false;
		config.useCompass = false;
		
		// The game receives this activity as its GameCallback, so every callback below can be
		// driven from the game.
		initialize(new JavelinHuntGame(this), config);
	}
	
	/**
	 * Posts through the main-thread handler instead of showing the dialog directly, so showDialog
	 * runs on that thread no matter which thread calls handleEvent.
	 */
	private void checkNetwork() {
		if(!networkChecker.isNetworkAvailable(getApplicationContext())) {
    		handler.post(new ShowNetworkDialogTask(this));
		}
	}
	
	private void initTapjoy() {
    	// The logging option is passed as the string false. The result of connect arrives in
    	// TapjoyConnectListener.
    	Hashtable<String,Object> flags = new Hashtable<String,Object>();
        flags.put("TJC_OPTION_ENABLE_LOGGING", "false");
        
        Tapjoy.setGcmSender("YOUR_GCM_SENDER_ID");
        Tapjoy.connect(this, "YOUR_TAPJOY_SDK_KEY", flags, new TapjoyConnectListener(this));
    }
	
	/**
	 * Each call creates a fresh placement. InterstitialListener shows it when it is ready, and
	 * this activity receives its video events.
	 */
	private void requestInterstitial() {
		interstitialPlacement = new TJPlacement(this, "interstitial", new InterstitialListener(this));
		interstitialPlacement.setVideoListener(this);
		interstitialPlacement.requestContent();
	}	
	
	/**
	 * Reached only from onRequestFailure of the video placement; OfferWallListener shows the wall
	 * once its content is ready.
	 */
	private void requestOfferWall() {
		offerWallPlacement = new TJPlacement(this, "OfferWall", new OfferWallListener(this));
		offerWallPlacement.setVideoListener(this);
        offerWallPlacement.requestContent();
	}
	
	/**
	 * Hands the message to runOnUiThread, so callers such as Tapjoy callbacks need not be on the
	 * UI thread.
	 */
	void showToast(final String message) {
		runOnUiThread(new ShowToastTask(this, message));
	}

	/**
	 * Builds dialogs requested through showDialog. Id 1 is the network warning, which cannot be
	 * cancelled, so only its exit button closes it; any other id returns null.
	 */
	@Override protected Dialog onCreateDialog(int id) {
		Dialog dialog;		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        
		switch(id) {
		case 1: // network check dialog
			builder.setMessage(getString(R.string.check_network));
			builder.setNegativeButton(getString(R.string.exit), new ExitDialogListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		
		return dialog;
	}
	
	/**
	 * Fires for the video placement; the balance request reports back to
	 * onGetCurrencyBalanceResponse.
	 */
	@Override public void onContentDismiss(TJPlacement placement) {
		Tapjoy.getCurrencyBalance(this);
	}

	/**
	 * Shows video content only after an interstitial has failed. Clearing the flag first means one
	 * failure shows at most one video.
	 */
	@Override public void onContentReady(TJPlacement placement) {
		if(videoPending) {
			videoPending = false;
			placement.showContent();
		}
	}

	@Override public void onContentShow(TJPlacement placement) {
		// called when content is visible
	}

	@Override public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
		// called when a purchase request is made from an offer
	}

	/**
	 * When the video placement request fails, the offer wall is requested instead.
	 */
	@Override public void onRequestFailure(TJPlacement placement, TJError error) {
		requestOfferWall();
	}

	@Override public void onRequestSuccess(TJPlacement placement) {
		if (!placement.isContentAvailable()) {
	    }
	}

	@Override public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
		// called when a reward request is made
	}

	/**
	 * Connecting here and disconnecting in onStop ties the Play Games session to the visible
	 * lifetime; results arrive in onConnected or onConnectionFailed.
	 */
	@Override protected void onStart() {
		super.onStart();
		// Connect the Google API client.
		apiClient.connect();
		Tapjoy.onActivityStart(this);
	}
	
	/**
	 * The isConnected check skips disconnect when the client is still connecting or signed out.
	 */
	@Override protected void onStop() {
		super.onStop();
		// Disconnect the Google API client if connected.
		if(apiClient.isConnected()) 
			apiClient.disconnect();
		Tapjoy.onActivityStop(this);
	}
	
	/**
	 * When a video finishes on the interstitial or offer wall placement, the currency balance is
	 * refreshed.
	 */
	@Override public void onVideoComplete(TJPlacement placement) {
		Tapjoy.getCurrencyBalance(this);
	}

	@Override public void onVideoError(TJPlacement placement, String message) {
		// called when an error is encountered during playback
	}

	@Override public void onVideoStart(TJPlacement placement) {
		// called when video content is ready for playback
	}
	
	/**
	 * Runs when Tapjoy connects. It requests the rewarded video with this activity as the
	 * placement listener and VideoRewardListener for playback, then registers the earned-currency
	 * toast.
	 */
	public void onTapjoyConnected() {
		videoPlacement = new TJPlacement(this, "Video", this);
        videoPlacement.setVideoListener(new VideoRewardListener(this));
        videoPlacement.requestContent();
		
        Tapjoy.setEarnedCurrencyListener(new EarnedCurrencyListener(this));
	}
	
	@Override public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		
	}

	@Override public void onGetCurrencyBalanceResponseFailure(String error) {
		
	}
	
	public void onTapjoyConnectFailed() {
		
	}
	
	@Override public void showMoreGames() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website))));
	}
	
	/**
	 * Each bomb slot is stored as an encrypted string under Bomb plus its index. commit writes
	 * synchronously, so the value is on disk when this returns.
	 */
	@Override	public void setBombCount(int index, int count) {
		prefs.edit().putString("Bomb"+index, secureStore.encrypt(Integer.toString(count), tag)).commit();
	}
	
	/**
	 * Order matters: achievement flags and the best score must be updated before submitProgress
	 * saves and uploads them.
	 */
	@Override	public void saveScore(int score, int level, int mode) {
		updateAchievements(level, mode);
    	updateBestScore(score, mode);
    	submitProgress(mode);
	}
	
	/**
	 * Retries the Play Games connection; the result arrives in onConnected or onConnectionFailed.
	 */
	public void retrySignIn(int level) {
		apiClient.connect();
	}
	
	/**
	 * Read and clear: returns true once after updateAchievements earns a new flag, then false
	 * until another flag is earned.
	 */
	@Override public boolean hasNewAchievement() {
		boolean hadNewAchievement = newAchievement;
		
		if(hadNewAchievement) newAchievement = false;
		
		return hadNewAchievement;
	}
	
	private boolean newAchievement = false;
	
	/**
	 * The bands are exclusive, so only the band that contains the level is set. For example,
	 * arcade level 50 sets experiencedArcade alone (48 <= 50 < 72), and level 130 sets only
	 * masterArcade. newAchievement is raised only when that flag was false before, and no flag is
	 * ever cleared here. Modes other than 0 and 1 change nothing.
	 */
	void updateAchievements(int level, int mode) {
		switch(mode) {
		case arcadeModeId:
			if(level >= beginnerLevel && level < experiencedLevel) {
				if(!progress.beginnerArcade)
					newAchievement = true;
				
				progress.beginnerArcade = true;	
			}
			if(level >= experiencedLevel && level < skilledLevel) {
				if(!progress.experiencedArcade)
					newAchievement = true;
				
				progress.experiencedArcade = true;	
			}
			if(level >= skilledLevel && level < excellentLevel) {
				if(!progress.skilledArcade)
					newAchievement = true;
				
				progress.skilledArcade = true;	
			}
			if(level >= excellentLevel && level < masterLevel) {
				if(!progress.excellentArcade)
					newAchievement = true;
				
				progress.excellentArcade = true;	
			}
			if(level >= masterLevel) {
				if(!progress.masterArcade)
					newAchievement = true;
				
				progress.masterArcade = true;	
			}

			break;
		case timedModeId:
			if(level >= beginnerLevel && level < experiencedLevel) {
				if(!progress.beginnerTimed)
					newAchievement = true;
				
				progress.beginnerTimed = true;	
			}
			if(level >= experiencedLevel && level < skilledLevel) {
				if(!progress.experiencedTimed)
					newAchievement = true;
				
				progress.experiencedTimed = true;	
			}
			if(level >= skilledLevel && level < excellentLevel) {
				if(!progress.skilledTimed)
					newAchievement = true;
				
				progress.skilledTimed = true;	
			}
			if(level >= excellentLevel && level < masterLevel) {
				if(!progress.excellentTimed)
					newAchievement = true;
				
				progress.excellentTimed = true;	
			}
			if(level >= masterLevel) {
				if(!progress.masterTimed)
					newAchievement = true;
				
				progress.masterTimed = true;	
			}
			
			break;
		}
	}
	
	/**
	 * Keeps the maximum for each mode; a tie or a lower score leaves it as it is, so a best of 300
	 * stays 300 after a score of 300.
	 */
	void updateBestScore(int score, int mode) {
		switch(mode) {
		case arcadeScoreModeId:
			if(progress.arcadeScore < score)
				progress.arcadeScore = score;
			break;
		case timedScoreModeId:
			if(progress.timedScore < score)
				progress.timedScore = score;
			break;	
		}
	}
	
	/**
	 * When signed out, progress is only saved locally. When signed in, every earned achievement
	 * for the mode is unlocked again and the best score is submitted, then progress is saved. For
	 * a mode other than 0 or 1, the switch ends without saving.
	 */
	void submitProgress(int mode) {
		if(!isSignedIn()) {
			// If not logged in, just save the progress normally
			progress.save(mode);
			return;
		}
		
		switch(mode) {
		case arcadeModeId:
			if(progress.beginnerArcade)		Games.Achievements.unlock(apiClient, getString(R.string.achievement_beginner_in_arcade));
			
			if(progress.experiencedArcade)	Games.Achievements.unlock(apiClient, getString(R.string.achievement_experienced_in_arcade));
			
			if(progress.skilledArcade)		Games.Achievements.unlock(apiClient, getString(R.string.achievement_skilled_in_arcade));
			
			if(progress.excellentArcade)	Games.Achievements.unlock(apiClient, getString(R.string.achievement_excellent_in_arcade));
			
			if(progress.masterArcade)		Games.Achievements.unlock(apiClient, getString(R.string.achievement_master_in_arcade));
			
			// The best score is submitted only when it is zero or more.
			if(progress.arcadeScore >= 0)	Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_top_hunter_in_arcade), progress.arcadeScore);
			
			
			// Save the game progress.
			progress.save(mode);
			return;
		case timedModeId:
			if(progress.beginnerTimed)		Games.Achievements.unlock(apiClient, getString(R.string.achievement_beginner_in_timed));
			
			if(progress.experiencedTimed)	Games.Achievements.unlock(apiClient, getString(R.string.achievement_experienced_in_timed));
			
			if(progress.skilledTimed)		Games.Achievements.unlock(apiClient, getString(R.string.achievement_skilled_in_timed));
			
			if(progress.excellentTimed) 	Games.Achievements.unlock(apiClient, getString(R.string.achievement_excellent_in_timed));
			
			if(progress.masterTimed) 		Games.Achievements.unlock(apiClient, getString(R.string.achievement_master_in_timed));
			
			if(progress.timedScore >= 0)	Games.Leaderboards.submitScore(apiClient, getString(R.string.leaderboard_top_hunter_in_timed), progress.timedScore);
			
			
			// Save the game progress.
			progress.save(mode);
			return;
		}
	}
	
	/**
	 * When nothing is stored, the default is an encryption of 0, which decrypts back to 0; a
	 * CryptoException also yields 0.
	 */
	@Override public int getBombCount(int index) {
		int count=0;
		try {
			count = Integer.parseInt(secureStore.decrypt(prefs.getString("Bomb"+index, secureStore.encrypt("0", tag)), tag));
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		
		return count;
	}

	@Override public Decoder getDecoder() {
		return secureStore;
	}

	/**
	 * A successful arcade read breaks out of the switch; an unknown mode returns 0.
	 */
	@Override public int getTotalScore(int mode) {
		int score=0;
		
		switch(mode) {
		case arcadeModeId:
			try {
				score = Integer.parseInt(secureStore.decrypt(prefs.getString("mScore_Arcade", secureStore.encrypt("0", tag)), tag));
				break;
			} catch (CryptoException e) {
				e.printStackTrace();
			}
			// On failure, fall back to the timed score.
		case timedModeId:
			try {
				score = Integer.parseInt(secureStore.decrypt(prefs.getString("mScore_Timed", secureStore.encrypt("0", tag)), tag));
			} catch (CryptoException e) {
				e.printStackTrace();
			}
			break;
		}
		
		return score;
	}

	@Override public void showPrivacyPolicy() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy))));		
	}

	@Override public void showPurchasePrompt() {
		// Opens GetCoinAndBuy as a separate activity.
		startActivity(new Intent(this, GetCoinAndBuy.class));
	}

	/**
	 * When signed out, this only starts a connection, and the leaderboard opens only if the player
	 * asks again after connecting. onActivityResult acts only on 9001, so the 5001 result is
	 * ignored.
	 */
	@Override public void showLeaderboard(int mode) {
		if(isSignedIn()) {
			switch(mode) {
			case arcadeModeId:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, 
						getString(R.string.leaderboard_top_hunter_in_arcade)), 5001);
				break;
			case timedModeId:
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, 
						getString(R.string.leaderboard_top_hunter_in_timed)), 5001);
				break;
			}
		} else {
			// Sign in the Google Play Services client.
			apiClient.connect();
		}
	}

	/**
	 * Uses the same decoding and fallback to 0 as getBombCount, under the key Javelins.
	 */
	@Override public int getExtraJavelins() {
		int count=0;
		
		try {
			count = Integer.parseInt(secureStore.decrypt(prefs.getString("Javelins", secureStore.encrypt("0", tag)), tag));
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		
		return count;
	}
	
	/**
	 * Passes the level to Tapjoy as the user level; nothing is stored locally.
	 */
	@Override public void unlockLevel(int level) {
		Tapjoy.setUserLevel (level);
	}

	@Override public void showAchievements() {
		if(isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), 5001);
		} else {
			// Sign in the Google Play Services client.
			apiClient.connect();
		}
	}

	/**
	 * Setting signInRequested lets onConnectionFailed start a resolution even after the automatic
	 * attempt has been used up.
	 */
	@Override public void signIn() {
		signInRequested = true;
		// Sign in the Google Play Services client.
		apiClient.connect();
	}

	/**
	 * Clearing signInRequested keeps a later failure from prompting again, unless autoSignIn is
	 * still set.
	 */
	@Override public void signOut() {
		signInRequested = false;
		// Sign out from Google Play Services.
		Games.signOut(apiClient);
		// Disconnect the Google API client.
		apiClient.disconnect();
	}

	/**
	 * Event codes from the game: 0 rechecks the network, 1 requests an interstitial, and anything
	 * else is ignored.
	 */
	@Override public void handleEvent(int event) {
		switch (event) {
			case 0:
				checkNetwork();
				break;
			case 1:
				requestInterstitial();
				break;
			default:
				return;
		}
	}

	/**
	 * Overwrites the count stored under Javelins; commit blocks until the write is done.
	 */
	@Override public void setExtraJavelins(int count) {
		prefs.edit().putString("Javelins", secureStore.encrypt(Integer.toString(count), tag)).commit();
	}

	/**
	 * On every connection, progress for each mode that isModeEmpty reports as non-empty is
	 * submitted, so achievements earned while signed out reach Play Games.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		// Submit the points if the player qualifies for any achievements.
		if(!progress.isModeEmpty(arcadeModeId))	submitProgress(arcadeModeId);
		if(!progress.isModeEmpty(timedModeId))	submitProgress(timedModeId);
	}

	/**
	 * The null check covers calls made before onCreate builds the client.
	 */
	@Override public boolean isSignedIn() {
		return apiClient != null && apiClient.isConnected();
	}

	/**
	 * A resolution is attempted only when none is already open, and only for an explicit sign-in
	 * or the first automatic failure. Both flags are then cleared, so later automatic failures
	 * stay silent. If BaseGameUtils cannot start a resolution it returns false, and resolvingError
	 * is reset.
	 */
	@Override public void onConnectionFailed(ConnectionResult connectionResult) {
		if (resolvingError || !(signInRequested || autoSignIn)) {
			return;
		}
		
	    autoSignIn = false;
	    signInRequested = false;
	    resolvingError = true;

	    if(!BaseGameUtils.resolveConnectionFailure(this, apiClient, connectionResult, 9001, getString(R.string.signin_other_error)))
	        resolvingError = false;
	}
	
	/**
	 * 9001 matches the resolution started in onConnectionFailed. Both flags are reset whatever the
	 * outcome, and only RESULT_OK reconnects.
	 */
	@Override protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if (requestCode == 9001) {
			signInRequested = false;
			resolvingError = false;
		    if (responseCode == RESULT_OK) {
		    	apiClient.connect();
		    }
		}
	}

	@Override
	public void shareGame() {
		// A plain-text share: the subject wraps the app name in # marks, and the body carries the
		// link string.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.best_game) + "  #"+ getString(R.string.app_name) +"#");
	    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.check_out) +"  "+ getString(R.string.link));
	    startActivity(shareIntent);
	}
}
