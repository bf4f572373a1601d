// Stand-in for the ad SDK's init callback: only the methods that MetaSDK overrides.
package com.meta.android.mpg.cm.api;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
