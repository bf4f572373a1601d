// Stand-in for the ad SDK's ad callbacks: only the methods that MetaSDK overrides.
package com.meta.android.mpg.cm.api;

public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int code, String message);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback {
        void onAdClose(Boolean isComplete);

        void onAdClickSkip();

        void onAdReward();
    }
}
