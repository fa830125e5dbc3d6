/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    /**
     * Succeeds for a non-empty app id, else fails.
     */
    public static void init(Context context, String appId, OnAuInitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFailed("empty app id");
        } else {
            listener.onSucceed();
        }
    }
}
