/*
 * Loads a rewarded video for the activity stored by init and plays it as soon as the ad SDK
 * reports it loaded. Call init before load, since load passes the stored host (null until init
 * succeeds) to loadVideo, with this object as the listener. The SDK then calls back: loaded leads
 * to show, and dismissing the video gives onVideoRewarded followed by onVideoClosed. Reward, close
 * and failure are only logged.
 */
package org.garlebex.m4399.media;

import static org.garlebex.m4399.media.Constants.REWARDED_VIDEO_POS_ID;
import static org.garlebex.m4399.media.M4399MediaManager.MEDIA_LOADER_TAG;

import android.app.Activity;
import android.util.Log;

import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * Loads the rewarded video over the activity and shows it once it has loaded.
 */
public class VideoLoader implements OnAuVideoAdListener {

    private Activity videoHost;
    private AdUnionVideo adUnionVideo;

    public VideoLoader() {
        adUnionVideo = new AdUnionVideo();
    }

    public void init(Activity videoHost) {
        Log.d(MEDIA_LOADER_TAG, "VideoLoader -> init");
        // A null argument leaves the previous host in place.
        if (null == videoHost) {
            Log.e(MEDIA_LOADER_TAG, "VideoLoader init error: activity is null!");
        } else {
            this.videoHost = videoHost;
        }
    }

    public void load() {
        Log.d(MEDIA_LOADER_TAG, "VideoLoader -> load, REWARDED_VIDEO_POS_ID=" + REWARDED_VIDEO_POS_ID);
        // Without a host, the SDK reports failure through onVideoFailed with "no activity".
        adUnionVideo.loadVideo(videoHost, REWARDED_VIDEO_POS_ID, this);
    }

    @Override
    public void onVideoLoaded() {
        Log.d(MEDIA_LOADER_TAG, "VideoLoader -> onVideoLoaded");
        // show acts on the activity and listener that the latest loadVideo stored.
        adUnionVideo.show();
    }

    @Override
    public void onVideoRewarded() {
        // The reward is only logged here, and nothing is granted to the game.
        Log.d(MEDIA_LOADER_TAG, "VideoLoader -> onVideoRewarded");
    }

    @Override
    public void onVideoClosed() {
        Log.d(MEDIA_LOADER_TAG, "VideoLoader -> onVideoClosed");
    }

    @Override
    public void onVideoFailed(String msg) {
        Log.e(MEDIA_LOADER_TAG, "VideoLoader -> onVideoFailed: " + msg);
    }
}
