/*
 * Keeps the running Application in a static field at startup so ad setup can use it as context.
 */
package zalvaza;

import android.app.Application;
import android.util.Log;

public class MainApplication extends Application {
    public static Application appInstance;
    public void onCreate()
    {
        super.onCreate();

        Log.d("zalvaza_app","MainApplication onCreate");
        appInstance = this;
    }
}
