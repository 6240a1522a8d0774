// Stand-in for Google's AdMob SDK, which no registry here serves; it reaches no ad network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * One ad's requests: each ends, posted on the main looper, in its listener's no fill.
 */
class Request {

    AdListener listener = new AdListener() {
    };
    boolean loading;

    void load() {
        loading = true;
        post(new Runnable() {
            public void run() {
                loading = false;
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    void post(Runnable end) {
        new Handler(Looper.getMainLooper()).post(end);
    }
}
