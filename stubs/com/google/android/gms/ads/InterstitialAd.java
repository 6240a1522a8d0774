// Stand-in for Google's AdMob SDK, which no registry here serves; it reaches no ad network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Request request = new Request();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        request.load();
    }

    public boolean isLoading() {
        return request.loading;
    }

    public AdListener getAdListener() {
        return request.listener;
    }

    public void setAdListener(AdListener listener) {
        request.listener = listener;
    }
}
