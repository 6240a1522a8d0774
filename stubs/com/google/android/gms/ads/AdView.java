// Stand-in for Google's AdMob SDK, which no registry here serves; it reaches no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /**
     * A banner's request ends only once the banner is attached, as View.post runs no sooner.
     */
    private final Request request = new Request() {
        @Override
        void post(Runnable end) {
            AdView.this.post(end);
        }
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        request.loadAd(adRequest);
    }

    public boolean isLoading() {
        return request.isLoading();
    }

    public AdListener getAdListener() {
        return request.getAdListener();
    }

    public void setAdListener(AdListener listener) {
        request.setAdListener(listener);
    }
}
