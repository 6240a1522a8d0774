/*
 * Application subclass that, at startup, stores itself in the static GlobalContext and initializes
 * the AppBrain SDK and the Google Mobile Ads SDK, the latter with the app id read from string
 * resources.
 */
package com.pelribex.mediamartik;

import android.app.Application;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;

public class AppContext extends Application {
    public static String pack = "";
    public static AppContext GlobalContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalContext = this;
        AppBrain.initApp(this);
        String inAppId = getResources().getString(R.string.admob_appid);
        MobileAds.initialize(this, inAppId);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
