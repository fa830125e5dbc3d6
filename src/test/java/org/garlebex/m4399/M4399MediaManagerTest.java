/*
 * Drives the media and billing managers through the example activity under Robolectric. Results
 * are checked in the view tree, in dialogs and in log messages, because the ad SDK reports only
 * through callbacks that the loaders log. Tests that change static state (the media host, a
 * position id, the media flag, MEDIA_COUNT) restore or reset it in finally blocks or later steps.
 * logged is also used by the billing test.
 */
package org.garlebex.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.garlebex.m4399.billing.M4399BillingManager;
import org.garlebex.m4399.media.BannerLoader;
import org.garlebex.m4399.media.Constants;
import org.garlebex.m4399.media.InterstitialLoader;
import org.garlebex.m4399.media.M4399MediaManager;
import org.garlebex.purchase.PurchaseHelper;
import org.garlebex.sharp.ILBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class M4399MediaManagerTest {
    /**
     * These are the log lines each ad slot writes on init, and index 0 is the banner's.
     */
    private static final String[] SLOT_INITS = {"BannerLoader -> init", "InterstitialLoader -> init",
            "VideoLoader -> init", "NativeLoader calling init"};

    /**
     * Matches a substring in any log message since the last ShadowLog.clear, so old messages still
     * count unless cleared.
     */
    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * setup runs onCreate, so the activity's ad and billing init calls have already run when this
     * returns.
     */
    private static ExampleActivity start() {
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    @Test
    public void exampleStartSetsUpAdsAndBilling() {
        ExampleActivity activity = start();
        M4399MediaManager.loadBanner();
        // The banner is expected to be the only child of the activity's FrameLayout.
        assertEquals(1, activity.layout.getChildCount());

        int recorded = PurchaseHelper.getPurchases().size();
        M4399BillingManager.payNew("{\"payTitle\":\"Coins\",\"payAmount\":\"650\",\"payDesc\":\"d\"}");
        // The SDK answers unpaid by default, so the charge is logged as unpaid and nothing is
        // recorded.
        assertTrue(logged("Pay: [unpaid 6 for Coins]"));
        assertEquals(recorded, PurchaseHelper.getPurchases().size());
    }

    @Test
    public void bannerShowsAtTopOrBottomCentredAndHides() {
        ExampleActivity activity = start();
        M4399MediaManager.loadBanner(true);
        View banner = activity.layout.getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Hiding must remove the banner view from the layout entirely.
        M4399MediaManager.hideBanner();
        assertEquals(0, activity.layout.getChildCount());

        M4399MediaManager.loadBanner(false);
        banner = activity.layout.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void adsWithoutActivityFailWithoutShowing() {
        // Loaders built without init have no host, so loading fails with "no activity" and no
        // dialog appears.
        new BannerLoader().load();
        assertTrue(logged("onBannerFailed: no activity"));
        new InterstitialLoader().load();
        assertTrue(logged("onInterstitialFailed: no activity"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void slotsAreSetUpWhicheverOfInitContextAndInitLoaderComesFirst() {
        ExampleActivity activity = start();
        // This undoes the host that onCreate set, so the order initContext then initLoader can be
        // tried afresh.
        M4399MediaManager.mediaHost = null;
        ShadowLog.clear();
        M4399MediaManager.initContext(activity);
        assertTrue(logged("initContext onSucceed"));
        // SDK init alone must not set up any slot while no host is known.
        assertFalse(logged(SLOT_INITS[0]));
        M4399MediaManager.initLoader(activity, activity.layout);
        for (String init : SLOT_INITS) {
            assertTrue(init, logged(init));
        }

        ShadowLog.clear();
        // Once a host is known, initContext alone runs every slot's init again.
        M4399MediaManager.initContext(activity);
        for (String init : SLOT_INITS) {
            assertTrue(init, logged(init));
        }

        // With this banner position id, the banner slot is expected to be skipped while the
        // interstitial still inits, and finally puts the usual id back.
        Constants.BANNER_POS_ID = "0";
        try {
            ShadowLog.clear();
            M4399MediaManager.initLoader(activity, activity.layout);
            assertFalse(logged(SLOT_INITS[0]));
            assertTrue(logged(SLOT_INITS[1]));
        } finally {
            Constants.BANNER_POS_ID = "4396";
        }
    }

    @Test
    public void interstitialAndVideoShowOverTheActivityAndReportClosing() {
        start();
        M4399MediaManager.loadInter();
        Dialog inter = ShadowDialog.getLatestDialog();
        assertTrue(inter.isShowing());
        inter.dismiss();
        // Dialog dismissal reaches its listener through the main looper, so the looper must be
        // idled before checking the log.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("onInterstitialClosed"));

        M4399MediaManager.loadVideo();
        Dialog video = ShadowDialog.getLatestDialog();
        // The video must open a dialog of its own, not reuse the interstitial's.
        assertTrue(video != inter && video.isShowing());
        video.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("onVideoRewarded"));
        assertTrue(logged("onVideoClosed"));
    }

    @Test
    public void nativeAdShowsOverTheActivityTakesClicksAndCloses() {
        ExampleActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        M4399MediaManager.loadNative();
        // The native ad is added beside the activity's FrameLayout in the content view, so the ad
        // is child 1.
        assertEquals(2, content.getChildCount());
        View ad = content.getChildAt(1);
        TextView title = ad.findViewById(id(activity, "native_title"));
        // The title is "AD " plus the position id, as AdUnionNative builds it.
        assertEquals("AD " + Constants.NATIVE_POS_ID, title.getText().toString());

        ad.performClick();
        assertTrue(logged("onNativeAdClicked"));
        ad.findViewById(id(activity, "native_close")).performClick();
        // The close button removes the ad again, leaving only the FrameLayout.
        assertEquals(1, content.getChildCount());
    }

    private static int id(ExampleActivity activity, String name) {
        // Resolves a view id from its resource name at runtime and gives 0 when no such id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void autoLoadTimerLoadsInterstitialOnlyWithoutALoadSinceTheLastTick() throws Exception {
        // The flag is set before start, because the timer thread is looked for right after
        // starting.
        ILBridge.setMediaFlag(1);
        try {
            start();
            // The timer is taken to be a thread with a frame from an inner class of
            // M4399MediaManager, and get fails the test if there is none.
            Thread timer = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> Arrays.stream(t.getStackTrace()).anyMatch(
                            e -> e.getClassName().startsWith(M4399MediaManager.class.getName() + "$")))
                    .findFirst().get();
            // With MEDIA_COUNT at 1, the next tick should log "no need", reset the count to 0 and
            // show nothing.
            M4399MediaManager.MEDIA_COUNT = 1;
            tick(timer, "countMedia no need");
            assertEquals(0, M4399MediaManager.MEDIA_COUNT);
            assertEquals(null, ShadowDialog.getLatestDialog());

            // With the count now 0, this tick loads an interstitial, whose callback needs the main
            // looper idled before any dialog shows.
            tick(timer, "countMedia load");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Resetting the flag to 0 keeps the other tests from running with a nonzero flag.
            ILBridge.setMediaFlag(0);
        }
    }

    /**
     * Wakes the sleeping timer early and waits until it has logged its tick and sleeps again.
     */
    private static void tick(Thread timer, String expected) throws InterruptedException {
        // Clearing the log first stops a message from an earlier tick from ending the wait.
        ShadowLog.clear();
        // Interrupting cuts the timer's sleep short, so its next tick runs now.
        timer.interrupt();
        // Polls every 10 ms, up to 500 times (about 5 s), until the message is logged and the
        // timer is sleeping again, so the next tick starts from a known state.
        for (int i = 0; i < 500 && !(logged(expected) && timer.getState() == Thread.State.TIMED_WAITING); i++) {
            Thread.sleep(10);
        }
        assertTrue(expected, logged(expected));
    }

    @Test
    public void adChanceFollowsTheMediaFlag() {
        try {
            ILBridge.setMediaFlag(0);
            for (int i = 0; i < 200; i++) {
                // With flag 0, none of 200 calls may return true.
                assertFalse(M4399MediaManager.isForeground());
            }
            ILBridge.setMediaFlag(3);
            Set<Boolean> seen = new HashSet<>();
            for (int i = 0; i < 200; i++) {
                seen.add(M4399MediaManager.isForeground());
            }
            // With flag 3, the 200 calls must give both true and false.
            assertEquals(2, seen.size());
        } finally {
            ILBridge.setMediaFlag(0);
        }
    }
}
