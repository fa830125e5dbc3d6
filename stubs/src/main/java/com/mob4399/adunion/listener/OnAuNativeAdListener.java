/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion.listener;

import com.mob4399.adunion.NativeAdData;

public interface OnAuNativeAdListener {
    void onNativeAdLoaded(NativeAdData ad);
    void onNativeAdClicked();
    void onNativeAdFailed(String msg);
}
