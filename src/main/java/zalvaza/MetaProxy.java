/*
 * Forwards ad requests from game code to the shared MetaSDK singleton and holds the ad settings
 * that MetaSDK reads: the app key and four placement ids. The static isSDKInited flag starts
 * false, and MetaSDK sets it once init succeeds. Only PlayVideo checks the flag, so InitSDK must
 * succeed before videos play, while banner and interstitial calls go straight through.
 */
package zalvaza;

import android.util.Log;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import zalvaza.ad.MetaSDK;

public class MetaProxy {

    private String TAG = "MetaProxy";
    public static final String appKey = "YOUR_APP_KEY";
    public static  final  int rewardedVideoId  =999000000;  // 激励视频
    public static  final  int   fullScreenVideoId =999000001;   //全屏视频
    public static  final  int  bannerId= 999000002; //banner
    public static  final  int interstitialId = 999000003 ;   //插屏
    private MetaSDK metaSDK =MetaSDK.getInstance();
    /**
     * Only MetaSDK's init success callback writes this, setting it to true; nothing shown resets
     * it.
     */
    public static boolean isSDKInited=false;

    /**
     * 播放广告视频
     * @param value ValueCallback 需要返回的参数
     *                        result   int  0 关闭播放 -1出错 ,1完整播放
     */
    public void PlayVideo(JSONObject lp_dict, ValueCallback<JSONObject> value){
        Log.d("zalvaza_app_print:","MetaProxy PlayVideo");
        // Until init succeeds the request is refused with result -1.
        if(!isSDKInited){
            Log.d("zalvaza_app_print:","SDK未初始化");
            if (value != null) {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("result", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                value.onReceiveValue(jsonObject);
            }
            return;
        }
        // Type 0 takes the rewarded-video branch in MetaSDK, so the full-screen spacing checks and
        // the time argument play no part. The result reaches value later through the ad callbacks.
        metaSDK.PlayVideo(0,value,0);
    }

    /**
     * 初始化广告SDK
     */
    public void InitSDK(){
        metaSDK.InitSDK();
    }

    /**
     * 展示banner
     */
    public void ShowBanner(){
        metaSDK.ShowBanner();
    }
    /**
     * 隐藏banner
     */
    public void HideBanner(){
        metaSDK.HideBanner();
    }

    /**
     * 展示插屏
     */
    public void ShowInsertAd(){
        metaSDK.ShowInsertAd();
    }

}
