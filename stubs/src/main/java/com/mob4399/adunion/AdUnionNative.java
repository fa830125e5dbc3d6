/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.OnAuNativeAdListener;

public class AdUnionNative {
    private OnAuNativeAdListener listener;

    public void loadNativeAd(Activity activity, String posId, OnAuNativeAdListener listener) {
        this.listener = listener;
        PlaceholderAd.load(activity, posId, listener::onNativeAdFailed, () -> listener.onNativeAdLoaded(
                new NativeAdData("AD " + posId, "Placeholder native ad at position " + posId)));
    }

    /**
     * Takes the report of a click on the shown ad.
     */
    public void reportClick(View view) {
        listener.onNativeAdClicked();
    }
}
