/*
 * Stand-in for the 4399 AdUnion ad SDK (an ad service, not rebuilt here): it lets the bridge run
 * without the SDK and serves a plain placeholder ad.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private Activity activity;
    private OnAuVideoAdListener listener;

    public void loadVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        PlaceholderAd.load(activity, posId, listener::onVideoFailed, listener::onVideoLoaded);
    }

    /**
     * Plays the loaded video over the activity; dismissing it gives the reward and reports closed.
     */
    public void show() {
        PlaceholderAd.show(activity, () -> {
            listener.onVideoRewarded();
            listener.onVideoClosed();
        });
    }
}
