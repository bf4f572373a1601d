/*
 * Wraps the ad library's MetaAdApi with pacing rules for banners, interstitials and videos.
 * InitSDK must run first: its success callback stamps initSdkTime and sets MetaProxy.isSDKInited.
 * Each show method checks timestamps and counters held in the one shared instance before calling
 * MetaAdApi. The library's callbacks then update those same fields, so the limits follow what the
 * library reports. Video outcomes become a JSON object with an int "result" (-1 failed, 0 skipped,
 * 1 rewarded), which is handed to the caller's ValueCallback.
 */
package zalvaza.ad;

import android.util.Log;
import android.webkit.ValueCallback;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import org.json.JSONException;
import org.json.JSONObject;

import zalvaza.MainApplication;
import zalvaza.MetaProxy;

public class MetaSDK {
    /**
     * getInstance creates this lazily on first use. All the pacing state below lives in it, so
     * every caller shares the same limits.
     */
    private static MetaSDK instance = null;
    /**
     * Stays 0 until init succeeds, and the full-screen video wait is measured from this stamp.
     */
    private long initSdkTime =0;  //初始化SDK时间
    private long lastShowInsertTime=0;   //上次插屏显示时间 （单位：毫秒）
    private long lastCloseBannerTime=0; //上次手动关闭banner时间
    /**
     * This count only grows. Once it reaches 5, ShowBanner refuses for the rest of the process.
     */
    private int closeBannerCount=0;  //手动关闭banner次数统计
    /**
     * Stamped when any video shows and when it closes with a completion flag, rewarded or
     * full-screen alike, so a rewarded video also delays the next full-screen one.
     */
    private long lastFullVideoTime=0;  //上次全屏视频播放时间
    public static MetaSDK getInstance() {
        if (instance == null) {
            instance = new MetaSDK();
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void InitSDK() {
        Log.d("zalvaza_app_print", "MetaSDK initSDK");
        // Passes the Application stored by MainApplication.onCreate as context, so this must run
        // after that. A failure is only logged, which leaves isSDKInited false and PlayVideo
        // refusing.
        MetaAdApi.get().init(MainApplication.appInstance, MetaProxy.appKey, new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d("zalvaza_app_print", "233SDK初始化成功");
                initSdkTime = System.currentTimeMillis();
                MetaProxy.isSDKInited = true;
            }

            @Override
            public void onInitFailed(int code, String msg) {
                Log.d("zalvaza_app_print", "233SDK初始化失败，i=" + code + "  s=" + msg);
            }
        });
    }

    /**
     * 展示banner
     */
    public void ShowBanner() {
        Log.d("zalvaza_app_print", "MetaSDK ShowBanner："+ MetaProxy.bannerId);
        // The count cap is checked before the 60-second wait, so after the fifth manual close
        // every later call returns here.
        if(closeBannerCount >= 5) {
            Log.d("zalvaza_app_print", "手动关闭banner的次数已达5次，不再展示banner");
            return;
        }
        // lastCloseBannerTime starts at 0, so the first call passes. After a close at time T, a
        // call at T+30s returns here, while one at T+61s goes on.
        if((System.currentTimeMillis() - lastCloseBannerTime)<60*1000){
            Log.d("zalvaza_app_print", "距离上一次手动关闭banner不足60秒");
            return;
        }
        Log.d("zalvaza_app", "22222222222");
        MetaAdApi.get().showBannerAd(MetaProxy.bannerId, new IAdCallback() {
            @Override
            public void onAdShow() {
                Log.d("zalvaza_app_print", "MetaSDK banner展示成功");
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                Log.d("zalvaza_app_print", "MetaSDK banner展示失败:" + code + "," + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("zalvaza_app_print", "MetaSDK banner点击");
            }

            @Override
            public void onAdClose() {
                // Only manual closes reported by the library feed the count and the wait; shows
                // and failed shows leave both unchanged.
                lastCloseBannerTime = System.currentTimeMillis();
                closeBannerCount++;
                Log.d("zalvaza_app_print", "MetaSDK banner手动关闭,更新时间戳:" + lastCloseBannerTime+"  手动关闭次数为："+closeBannerCount);
            }
        });
    }
    /**
     * 隐藏banner
     */
    public void HideBanner() {
        Log.d("zalvaza_app_print", "MetaSDK HideBanner");
        // Passes position 0 rather than bannerId, with callbacks that do nothing, so events from
        // this call never touch the banner counters.
        MetaAdApi.get().showBannerAd(0, new IAdCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }
        });
    }


    /**
     * 展示插屏
     */
    public void ShowInsertAd() {
        Log.d("zalvaza_app_print", "MetaSDK ShowInsertAd");
        // lastShowInsertTime begins at 0, so the first call passes. A call 40s after a shown
        // interstitial returns here, and one 60s or more after it proceeds.
        if((System.currentTimeMillis() - lastShowInsertTime)<60*1000){
            Log.d("zalvaza_app_print", "插屏时间间隔未到");
            return;
        }
        MetaAdApi.get().showInterstitialAd(MetaProxy.interstitialId, new IAdCallback() {
            // Only a successful show restarts the 60-second wait. A failed show keeps the old
            // stamp, so the next call may try again at once.
            @Override
            public void onAdShow() {
                //记录展示时间 ,1分钟展示一次
                lastShowInsertTime = System.currentTimeMillis();
                Log.d("zalvaza_app_print", "MetaSDK 插屏展示成功,更新时间戳："+lastShowInsertTime);
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                Log.d("zalvaza_app_print", "MetaSDK 插屏展示失败"+code+" "+msg);
            }

            @Override
            public void onAdClick() {
                Log.d("zalvaza_app_print", "MetaSDK 插屏点击");
            }

            @Override
            public void onAdClose() {
                Log.d("zalvaza_app_print", "MetaSDK 插屏关闭");
            }
        });
    }

    /**
     * 播放广告视频
     *
     * @param type  激励视频 或 全屏视频
     * @param value ValueCallback 需要返回的参数
     * @param time  全屏视频的最小间隔（秒）
     */
    public void PlayVideo(int type, ValueCallback<JSONObject> value, int time ) {
        Log.d("zalvaza_app_print", "MetaSDK PlayVideo   time="+time);
        // Any type other than 1, including the 0 that MetaProxy passes, selects the rewarded
        // placement and skips the spacing checks.
        int pos=0;
        if(type ==1){  //全屏视频
            pos=MetaProxy.fullScreenVideoId;
            //距离游戏启动时间是否足够
            Log.d("zalvaza_app_print", "当前启动时间："+(System.currentTimeMillis()-initSdkTime)/1000);
            // Both waits use the same time value in seconds. For example, with time=30, init at T
            // and a call at T+20s returns here, while a call at T+40s goes on to the last-play
            // check. These early returns never call value, so the caller gets no result.
            if((System.currentTimeMillis() - initSdkTime)< time*1000 ){
                Log.d("zalvaza_app_print", "全屏视频-距离游戏启动不足"+time+"秒");
                return;
            }
            //距离上次播放全屏视频时间是否足够
            Log.d("zalvaza_app_print", "距离上次播放全屏视频时间："+(System.currentTimeMillis() - lastFullVideoTime )/1000);
            // lastFullVideoTime starts at 0, so this check passes until some video has shown.
            if((System.currentTimeMillis() - lastFullVideoTime)< time*1000){
                Log.d("zalvaza_app_print", "全屏视频-距离上次播放全屏视频不足"+time+"秒");
                return;
            }
        }else {
            pos=MetaProxy.rewardedVideoId;
        }
        Log.d("zalvaza_app_print", "adPos:" + pos);
        MetaAdApi.get().showVideoAd(pos, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                 lastFullVideoTime = System.currentTimeMillis();
                Log.d("zalvaza_app_print", "onVideoShow");
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                Log.d("zalvaza_app_print", "视频播放失败：" + code + "," + msg);
                // A failure reports result -1. The msg comparisons below only log and change
                // nothing.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("result", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (value != null) {
                    value.onReceiveValue(jsonObject);
                }
                //处理失败
                if ("uninitialized verification".equals(msg)) {
                    Log.d("zalvaza_app_print", "uninitialized verification");

                } else if ("version not support".equals(msg)) {
                    Log.d("zalvaza_app_print", "version not support");
                }
            }

            @Override
            public void onAdClose() {
                Log.d("zalvaza_app_print", "onVideoClose");
            }

            @Override
            public void onAdClose(Boolean isComplete) {
                // Restamping on close makes the full-screen wait count from when the video ended,
                // not from when it began.
                lastFullVideoTime = System.currentTimeMillis();
                Log.d("zalvaza_app_print", "onVideoClose" + lastFullVideoTime);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClickSkip() {
                Log.d("zalvaza_app_print", "onVideoShowSkip");
                // A skip reports result 0, the "closed without full play" value in MetaProxy's
                // contract.
                if (value != null) {
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("result", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value.onReceiveValue(jsonObject);
                }
            }

            @Override
            public void onAdReward() {
                Log.d("zalvaza_app_print", "onVideoReward");
                // A reward reports result 1. Failure, skip and reward are the only callbacks here
                // that call value.
                if (value != null) {
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("result", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value.onReceiveValue(jsonObject);
                }
            }
        });

    }

}
