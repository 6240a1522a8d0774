// Stand-in for the AppBrain ad SDK, which no registry here serves; it reaches no ad network.
package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Its request, made once it is attached, finds no ad here.
 */
public class AppBrainBanner extends View {

    private BannerListener listener;

    public AppBrainBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdRequestDone(false);
        }
    }
}
