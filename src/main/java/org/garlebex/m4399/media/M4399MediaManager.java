/*
 * Entry point for ads. It starts the ad SDK, keeps the host activity and FrameLayout, and sets up
 * the banner, interstitial, rewarded video and native loaders whose ids are enabled in Constants.
 * Game calls to loadInter, loadNative or loadVideo set MEDIA_COUNT to 1. A background timer
 * thread, started at most once, uses that flag to decide whether to load an interstitial or native
 * ad itself. isForeground returns a random yes or no, with odds chosen by ILBridge.getMediaFlag().
 */
package org.garlebex.m4399.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;

import java.util.Random;

import org.garlebex.sharp.ILBridge;
import org.garlebex.util.IOUtils;

public class M4399MediaManager {
    public static final String MEDIA_LOADER_TAG = "M4399_MEDIA";

    /**
     * Set by initLoader(Activity, FrameLayout); the SDK success callback sets up loaders only if
     * this is already set.
     */
    public static Activity mediaHost; // activity, not billing host
    public static FrameLayout mediaContainer;

    // banner and interstitial
    private static BannerLoader bannerLoader = new BannerLoader();
    private static InterstitialLoader interstitialLoader = new InterstitialLoader();

    private static VideoLoader videoLoader = new VideoLoader();

    private static NativeLoader nativeLoader = new NativeLoader();

    /**
     * Written by game threads and the timer thread. It is 1 when an ad was requested during the
     * current timer period and 0 otherwise.
     */
    public static volatile int MEDIA_COUNT = 0;

    /**
     * Set only once a timer thread has started, so the timer runs for at most one loader type.
     */
    private static boolean hasCount = false;

    public static void initContext(Context context) {
        initController(context);

        // Either order works: if the activity is known when the SDK is ready, loaders are set up
        // here. Otherwise initLoader(Activity, FrameLayout) sets them up when called.
        AdUnionSDK.init(context, Constants.APP_ID, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                Log.e(MEDIA_LOADER_TAG, "initContext onSucceed");
                if (null != mediaHost) {
                    // has activity, auto initLoader
                    initLoader();
                }
            }

            @Override
            public void onFailed(String msg) {
                Log.e(MEDIA_LOADER_TAG, "initContext onFailed: " + msg);
            }
        });
    }

    private static void initController(Context context) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling initController(Context)");
    }

    /**
     * Sets up loaders right away, without waiting for the SDK callback, so loaders may be set up
     * twice.
     */
    public static void initLoader(Activity activity, FrameLayout layout) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling initLoader(Activity, FrameLayout)");
        mediaHost = activity;
        mediaContainer = layout;
        initLoader();
    }

    private static void initLoader() {
        if (null == mediaHost || null == mediaContainer) {
            Log.e(MEDIA_LOADER_TAG, "initLoader: Host | Container is NULL");
            return;
        }

        if (!IOUtils.isEmpty(Constants.BANNER_POS_ID) && !Constants.BANNER_POS_ID.equals("0")) {
            bannerLoader.init(mediaHost, mediaContainer);
        }
        if (!IOUtils.isEmpty(Constants.INTERSTITIAL_POS_ID) && !Constants.INTERSTITIAL_POS_ID.equals("0")) {
            // Interstitial runs before native, so with both ids enabled and a non-zero flag the
            // timer uses the interstitial loader and countMedia(1) returns early.
            interstitialLoader.init(mediaHost);
            // first time counter. start to load inter
            countMedia(0);
        }
        if (!IOUtils.isEmpty(Constants.REWARDED_VIDEO_POS_ID) && !Constants.REWARDED_VIDEO_POS_ID.equals("0")) {
            videoLoader.init(mediaHost);
        }
        if (!IOUtils.isEmpty(Constants.NATIVE_POS_ID) && !Constants.NATIVE_POS_ID.equals("0")) {
            nativeLoader.init(mediaHost);
            // first time counter. start to load native
            countMedia(1);
        }
    }

    public static void loadBanner() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadBanner()");
        bannerLoader.load();
    }

    public static void loadBanner(boolean top) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadBanner(" + top + ")");
        bannerLoader.load(top);
    }

    public static void hideBanner() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling hideBanner()");
        bannerLoader.hide();
    }

    public static void loadInter() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadInter()");
        MEDIA_COUNT = 1;
        interstitialLoader.load();
    }

    public static void loadNative() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadNative()");
        MEDIA_COUNT = 1;
        nativeLoader.load();
    }

    public static void loadVideo() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadVideo()");
        MEDIA_COUNT = 1;
        videoLoader.load();
    }

    private static void countMedia(final int loader) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager countMedia start");
        // 标识只计算一次
        if (hasCount) {
            Log.d(MEDIA_LOADER_TAG, "M4399MediaManager countMedia has counted");
            return;
        }
        // With flag 0 no thread starts and hasCount stays false, so a later call can still start
        // one.
        if (ILBridge.getMediaFlag() == 0) {
            Log.d(MEDIA_LOADER_TAG, "M4399MediaManager countMedia returned: flag not set");
            return;
        }
        hasCount = true;
        // The thread loops forever and calls loadInter or loadNative on this background thread,
        // not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // An interrupted sleep is printed and the loop still goes on to the check
                        // below.
                        Thread.sleep(230200L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: no load call within a 230200 ms sleep leaves 0, so an ad is loaded.
                    // A loadVideo call during the sleep leaves 1 and the period is skipped.
                    if (MEDIA_COUNT == 0) {
                        Log.d(MEDIA_LOADER_TAG, "<>M4399MediaManager countMedia load");
                        if (loader == 0) {
                            loadInter();
                        } else if (loader == 1) {
                            loadNative();
                        }
                    } else {
                        Log.d(MEDIA_LOADER_TAG, "<>M4399MediaManager countMedia no need");
                    }
                    //最后设为0
                    MEDIA_COUNT = 0;
                }
            }
        }).start();


    }

    public static boolean isForeground() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling isForeground()");
        int cmp = 0;
        // Flags 1, 2 and 3 map to 15, 30 and 50; flag 0 and any other value leave cmp at 0.
        switch (ILBridge.getMediaFlag()) {
            case 0:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 0 ");
                cmp = 0;
                break;
            case 1:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 1 ");
                cmp = 15;
                break;
            case 2:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 2 ");
                cmp = 30;
                break;
            case 3:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 3 ");
                cmp = 50;
                break;
            default:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | D : " + ILBridge.getMediaFlag());
                break;
        }
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground(), cmp=" + cmp);
        // nextInt(100) gives 0 to 99, so cmp is the percent chance of true. Flag 2 gives true for
        // 30 of 100 values, and cmp 0 always gives false.
        return new Random().nextInt(100) < cmp;
    }
}
