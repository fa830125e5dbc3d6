/*
 * Loads an interstitial ad for the activity stored by init and shows it as soon as the ad SDK
 * reports it loaded. init must come before load, because load hands the stored host to
 * loadInterstitial with this object as the listener. The SDK answers through onInterstitialLoaded,
 * which shows the ad, or through onInterstitialFailed. Without a host, the load fails with "no
 * activity" and nothing is shown. Closing and failure are only logged.
 */
package org.garlebex.m4399.media;

import static org.garlebex.m4399.media.Constants.INTERSTITIAL_POS_ID;
import static org.garlebex.m4399.media.M4399MediaManager.MEDIA_LOADER_TAG;

import android.app.Activity;
import android.util.Log;

import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * Loads the interstitial over the activity and shows it once it has loaded.
 */
public class InterstitialLoader implements OnAuInterstitialAdListener {

    private Activity interstitialHost;
    /**
     * One SDK object serves every load, and show acts on the activity and listener stored by the
     * latest loadInterstitial.
     */
    private AdUnionInterstitial adUnionInterstitial;

    public InterstitialLoader() {
        adUnionInterstitial = new AdUnionInterstitial();
    }

    public void init(Activity interstitialHost) {
        Log.d(MEDIA_LOADER_TAG, "InterstitialLoader -> init");
        // A null argument leaves the previous host in place.
        if (null == interstitialHost) {
            Log.e(MEDIA_LOADER_TAG, "InterstitialLoader init error: activity is null!");
        } else {
            this.interstitialHost = interstitialHost;
        }
    }

    public void load() {
        Log.d(MEDIA_LOADER_TAG, "InterstitialLoader -> load, INTERSTITIAL_POS_ID=" + INTERSTITIAL_POS_ID);
        // The result comes back only through the callbacks below, never as a return value.
        adUnionInterstitial.loadInterstitial(interstitialHost, INTERSTITIAL_POS_ID, this);
    }

    @Override
    public void onInterstitialLoaded() {
        Log.d(MEDIA_LOADER_TAG, "InterstitialLoader -> onInterstitialLoaded");
        // Showing straight from the loaded callback makes each successful load display exactly one
        // ad.
        adUnionInterstitial.show();
    }

    @Override
    public void onInterstitialClosed() {
        // Nothing is reloaded after a close, so the next ad needs another load call.
        Log.d(MEDIA_LOADER_TAG, "InterstitialLoader -> onInterstitialClosed");
    }

    @Override
    public void onInterstitialFailed(String msg) {
        Log.e(MEDIA_LOADER_TAG, "InterstitialLoader -> onInterstitialFailed: " + msg);
    }
}
