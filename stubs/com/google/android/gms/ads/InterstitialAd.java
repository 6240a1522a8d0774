// Stand-in for Google's AdMob SDK, which no registry here serves; it reaches no ad network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends Request {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }
}
