/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    public void loadBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        PlaceholderAd.load(activity, posId, listener::onBannerFailed,
                () -> listener.onBannerLoaded(PlaceholderAd.view(activity)));
    }
}
