// Stand-in for Google's AdMob SDK, which no registry here serves; it reaches no ad network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * One ad's requests: each ends, posted on the main looper, in its listener's no fill.
 */
class Request {

    private AdListener listener = new AdListener() {
    };
    private boolean loading;

    public void loadAd(AdRequest adRequest) {
        loading = true;
        post(new Runnable() {
            public void run() {
                loading = false;
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    void post(Runnable end) {
        new Handler(Looper.getMainLooper()).post(end);
    }
}
