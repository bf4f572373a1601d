// Plays the game's part: the calls a game makes on the ad layer, on the real clock, with the log on
// stdout (-Drobolectric.logging=stdout). Run it with the README's start command; the plain test
// command leaves it out.
package zalvaza;

import android.webkit.ValueCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalvaza.ad.MetaSDK;

@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        ValueCallback<JSONObject> print = result -> System.out.println("video result: " + result);
        MetaProxy proxy = new MetaProxy();
        proxy.InitSDK();
        proxy.ShowBanner();
        proxy.ShowInsertAd();
        proxy.PlayVideo(new JSONObject(), print);
        // The last argument is a wait in seconds after init and after the last video, so this
        // call, made right after init, is refused without a callback.
        MetaSDK.getInstance().PlayVideo(1, print, 30);
        MetaSDK.getInstance().PlayVideo(1, print, 0);
        proxy.HideBanner();
    }
}
