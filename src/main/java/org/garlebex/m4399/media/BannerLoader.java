/*
 * Shows a single banner ad inside a given FrameLayout, pinned to the top or bottom centre. init
 * stores the host activity and container, and load asks the ad SDK for a banner with this object
 * as listener. onBannerLoaded keeps the view in adView and posts the add to the UI thread. hide
 * and onBannerClosed clear adView, which also cancels a queued add.
 */
package org.garlebex.m4399.media;

import static org.garlebex.m4399.media.Constants.BANNER_POS_ID;
import static org.garlebex.m4399.media.M4399MediaManager.MEDIA_LOADER_TAG;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class BannerLoader implements OnAuBannerAdListener {

    private Activity bannerHost;
    private FrameLayout bannerContainer;
    private AdUnionBanner adUnionBanner;
    private View adView;
    /**
     * Read only when a banner arrives, so load(boolean) must set it before the request; defaults
     * to top.
     */
    private boolean isBannerTop = true;

    public BannerLoader() {
        adUnionBanner = new AdUnionBanner();
    }

    public void init(Activity bannerHost, FrameLayout container) {
        Log.d(MEDIA_LOADER_TAG, "BannerLoader -> init");
        // With a null argument nothing is stored, so earlier values stay and a first call leaves
        // both fields null.
        if (null == bannerHost || null == container) {
            Log.e(MEDIA_LOADER_TAG, "BannerLoader init error: activity or layout is null!");
        } else {
            this.bannerHost = bannerHost;
            this.bannerContainer = container;
        }
    }

    public void load() {
        Log.d(MEDIA_LOADER_TAG, "BannerLoader -> load, BANNER_POS_ID=" + BANNER_POS_ID);
        adUnionBanner.loadBanner(bannerHost, BANNER_POS_ID, this);
    }

    public void load(boolean top) {
        Log.d(MEDIA_LOADER_TAG, "BannerLoader -> load(" + top + ")");
        isBannerTop = top;
        load();
    }

    /**
     * Removes the current banner from the container and forgets it; any exception from removeView
     * is printed and ignored.
     */
    public void hide() {
        Log.d(MEDIA_LOADER_TAG, "BannerLoader -> hide()");
        if (adView != null) {
            try {
                bannerContainer.removeView(adView);
                adView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBannerClicked() {
        Log.d(MEDIA_LOADER_TAG, "BannerLoader -> onBannerClicked");
    }

    @Override
    public void onBannerClosed() {
        Log.d(MEDIA_LOADER_TAG, "BannerLoader -> onBannerClosed");
        // Drops only the reference, so a later hide() has nothing to remove and a queued add for
        // this view is skipped.
        adView = null;
    }

    @Override
    public void onBannerLoaded(final View view) {
        Log.d(MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded");
        // A view can have only one parent, and addView would throw if the SDK's view were still
        // attached elsewhere.
        if (view.getParent() != null) {
            Log.d(MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded, view.getParent() not null, remove first");
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Wraps the banner's own size and centres it horizontally; only the vertical edge depends
        // on isBannerTop.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        if (isBannerTop) {
            Log.d(MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded.top=" + isBannerTop);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; //设置banner位置
        } else {
            Log.d(MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded.top=" + isBannerTop);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //设置banner位置
        }
        // Set before posting, so the queued runnable can compare against it.
        adView = view;
        bannerHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when hide() or a newer banner cleared or replaced the reference first.
                if (adView == view) {
                    bannerContainer.addView(view, lp); // <- add to view for display
                }
            }
        });
    }

    @Override
    public void onBannerFailed(String msg) {
        Log.e(MEDIA_LOADER_TAG, "BannerLoader -> onBannerFailed: " + msg);
    }
}
