/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private Activity activity;
    private OnAuInterstitialAdListener listener;

    public void loadInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        PlaceholderAd.load(activity, posId, listener::onInterstitialFailed, listener::onInterstitialLoaded);
    }

    /**
     * Shows the loaded ad over the activity; dismissing it reports closed.
     */
    public void show() {
        PlaceholderAd.show(activity, listener::onInterstitialClosed);
    }
}
