/*
 * Loads a native ad and shows it as an overlay on the host activity's content frame. load asks the
 * SDK with this object as listener, and onNativeAdLoaded passes the ad to show. show removes any
 * earlier overlay and inflates the "m4399_native" layout, looked up by name in the host app's
 * resources. It fills that layout with the ad title, description and a placeholder image. The
 * close button removes the overlay, and a tap on the overlay reports a click to the SDK.
 */
package org.garlebex.m4399.media;

import static org.garlebex.m4399.media.Constants.NATIVE_POS_ID;
import static org.garlebex.m4399.media.M4399MediaManager.MEDIA_LOADER_TAG;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.NativeAdData;
import com.mob4399.adunion.listener.OnAuNativeAdListener;

public class NativeLoader implements OnAuNativeAdListener {
    private Activity mHost;
    /**
     * The overlay now shown, or null; it always belongs to frameContent, which close uses to
     * remove it.
     */
    private ViewGroup nativeContainer;
    private FrameLayout frameContent;

    AQuery aq;

    private AdUnionNative mNative = new AdUnionNative();

    /**
     * Keeps the activity in mHost, over which the ad is shown.
     */
    public void init(Activity activity) {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader calling init(Activity), NATIVE_POS_ID=" + NATIVE_POS_ID);
        mHost = activity;
    }

    public void load() {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader calling load()");
        // Needs init first; with mHost null the SDK gets a null activity.
        mNative.loadNativeAd(mHost, NATIVE_POS_ID, this);
    }

    private void close(View view) {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader calling close()");
        // Does nothing when no overlay is shown, so show can call it first without checking.
        if (nativeContainer != null) {
            frameContent.removeView(nativeContainer);
            nativeContainer = null;
        }
    }

    private void onClicked(View view) {
        // on ad-view clicked
        mNative.reportClick(view);
    }

    /**
     * Binds the ad into the native layout and shows it over the activity, in place of any shown
     * before.
     */
    private void show(NativeAdData ad) {
        close(null);
        // Looked up again on each show, so the overlay goes on the current content frame of mHost.
        frameContent = getDecorView().findViewById(android.R.id.content);
        // Passing frameContent with attachToRoot false gives the view FrameLayout layout params
        // without attaching it; it is added below. A missing layout gives id 0 and inflate then
        // throws.
        nativeContainer = (ViewGroup) LayoutInflater.from(mHost)
                .inflate(getLayoutResourceId("m4399_native"), frameContent, false);
        aq = new AQuery(nativeContainer);
        aq.id(getIdResourceId("native_title")).text(ad.title);
        aq.id(getIdResourceId("native_desc")).text(ad.desc);
        // Sets a local placeholder drawable; the ad data gives no image here.
        aq.id(getIdResourceId("native_image")).image(getDrawableResourceId("native_placeholder"));
        aq.id(getIdResourceId("native_close")).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(v);
            }
        });
        // Binds to the whole overlay, so a tap outside the close button is reported as an ad
        // click.
        aq.id(nativeContainer).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v);
            }
        });
        frameContent.addView(nativeContainer);
    }

    @Override
    public void onNativeAdLoaded(NativeAdData ad) {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> onNativeAdLoaded: " + ad.title);
        show(ad);
    }

    @Override
    public void onNativeAdClicked() {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> onNativeAdClicked");
    }

    @Override
    public void onNativeAdFailed(String msg) {
        Log.e(MEDIA_LOADER_TAG, "NativeLoader -> onNativeAdFailed: " + msg);
    }

    private int getIdResourceId(String key) {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> getIdResourceId: " + key);
        return getResourceId("id", key);
    }

    private int getLayoutResourceId(String file) {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> getLayoutResourceId: " + file);
        return getResourceId("layout", file);
    }

    private int getDrawableResourceId(String file) {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> getDrawableResourceId: " + file);
        return getResourceId("drawable", file);
    }


    /**
     * 获取当前Activity的资源id.
     * <p>
     * 如果mHost为null, 则返回0.
     *
     * @param resType id, layout or drawable
     * @param file    控件的id，或者对应在xml里的variable
     * @return 资源id, 找不到时为0
     */
    private int getResourceId(String resType, String file) {
        if (mHost == null) {
            Log.e(MEDIA_LOADER_TAG, "NativeLoader->getResourceId billingHostActivity is null:" + resType + "." + file);
            return 0;
        }
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> getResourceId: " + file + "[" + resType + "]");
        // getIdentifier searches the host app's own package by name and type, e.g. ("id",
        // "native_title").
        return mHost.getResources().getIdentifier(file, resType, mHost.getPackageName());
    }

    private ViewGroup getDecorView() {
        // Needs init first, since mHost is read without a null check.
        return (ViewGroup) mHost.getWindow().getDecorView();
    }
}
