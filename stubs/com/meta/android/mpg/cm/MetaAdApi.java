// Stand-in for the ad SDK com.meta.android.mpg.cm, which can't be had here. It draws no ad: it logs
// what would go on screen and answers each call at once through the callbacks, as a viewer would.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static MetaAdApi instance;

    /**
     * What the viewer does: true watches each video through and leaves the banner open (the
     * default); false closes the banner and skips the video at once. Only tests change it.
     */
    public static boolean viewerWatches = true;

    private boolean inited;

    public static MetaAdApi get() {
        if (instance == null) {
            instance = new MetaAdApi();
        }
        return instance;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        if (application == null) {
            callback.onInitFailed(1, "no application");
        } else if (appKey == null || appKey.isEmpty()) {
            callback.onInitFailed(2, "no app key");
        } else {
            inited = true;
            callback.onInitSuccess();
        }
    }

    public void showBannerAd(int pos, IAdCallback callback) {
        // Slot 0 hides the banner, which closes it; another slot shows it and the viewer may close it.
        if (shown(pos, pos == 0 ? "banner hidden" : "banner shown", callback)
                && (pos == 0 || !viewerWatches)) {
            callback.onAdClose();
        }
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        if (shown(pos, "interstitial shown", callback)) {
            callback.onAdClose();
        }
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        if (!shown(pos, "video shown", callback)) {
            return;
        }
        if (viewerWatches) {
            callback.onAdReward();
        } else {
            callback.onAdClickSkip();
        }
        callback.onAdClose(viewerWatches);
        callback.onAdClose();
    }

    /** Shows the ad in slot pos, or fails it before a successful init. */
    private boolean shown(int pos, String what, IAdCallback callback) {
        if (!inited) {
            callback.onAdShowFailed(-1, "uninitialized verification");
            return false;
        }
        Log.d(TAG, what + " in slot " + pos);
        if (pos != 0) {
            callback.onAdShow();
        }
        return true;
    }
}
