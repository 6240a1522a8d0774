/*
 * Full-screen information screen whose logic chooses which one of three banner views is visible:
 * the AdMob AdView, the pandora_banner view or the AppBrain banner. onCreate inflates the layout,
 * binds the three views and registers listeners. On AdMob success the AdMob banner is shown. On
 * AdMob failure the screen falls back to pandora_banner when Pandora.get() reports its banner code
 * ready, and to AppBrain otherwise. onResume requests a fresh AdMob banner and sets a provisional
 * visibility until those listeners fire. An interstitial ad is also loaded here and loaded again
 * after every close.
 */
package com.pelribex.mediamartik;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Banner.ad;
import com.pandora.Pandora;

public class InfoActivity extends Activity {

    private AppBrainBanner appBrain;
    /**
     * Fallback banner, shown only when AdMob cannot fill and Pandora.get() reports ready banner
     * code.
     */
    ad pandora_banner;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private InterstitialBuilder interstitialBuilder;

    /**
     * Requests a new AdMob banner on every resume and picks a provisional visibility, because the
     * load result arrives later through the listeners set in onCreate.
     */
    @Override
    protected void onResume() {

        AdRequest adRequest = new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build();
        // loadAd is asynchronous, so the branches below only set a provisional state that
        // onAdLoaded or onAdFailedToLoad later overrides.
        mAdView.loadAd(adRequest);
        if (Pandora.get().is_Banner_Code_Ready()) {

            // While a request is still in flight the AdMob view stays visible to await it;
            // otherwise the ready pandora_banner is shown instead.
            if (mAdView.isLoading()) {

                mAdView.setVisibility(View.VISIBLE);
                pandora_banner.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            } else {

                pandora_banner.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.GONE);
                appBrain.setVisibility(View.GONE);
            }

        } else {

            // With no Pandora banner code ready, AdMob is the only candidate until its failure
            // callback switches to AppBrain.
            mAdView.setVisibility(View.VISIBLE);
            pandora_banner.setVisibility(View.GONE);
            appBrain.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the platform rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.info_activity);

        // These bindings must exist before onResume runs, because onResume changes their
        // visibility without null checks.
        pandora_banner = findViewById(R.id.pandora_banner);
        appBrain = findViewById(R.id.appbrain);

        mAdView = findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_fullscreen_banner));
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                .build());
        // Loading again on each close keeps a fresh interstitial ready for a later show.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {

                mInterstitialAd.loadAd(new AdRequest.Builder()
                        .setMaxAdContentRating(getResources().getString(R.string.content_rating))
                        .build());
            }
        });

        this.mAdView.setAdListener(new AdListener() {

            // Exactly one banner stays visible after a failure: pandora_banner if its code is
            // ready, AppBrain otherwise.
            public void onAdFailedToLoad(int errorCode) {

                if (Pandora.get().is_Banner_Code_Ready()) {
                    mAdView.setVisibility(View.GONE);
                    pandora_banner.setVisibility(View.VISIBLE);
                    appBrain.setVisibility(View.GONE);
                } else {
                    appBrain.setVisibility(View.VISIBLE);
                    pandora_banner.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                }
            }

            public void onAdLoaded() {

                appBrain.setVisibility(View.GONE);
                pandora_banner.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        this.appBrain.setBannerListener(new BannerListener() {

            public void onClick() {
            }

            // AppBrain is shown whenever its request finishes, whatever its outcome, and the other views
            // are not hidden here.
            public void onAdRequestDone(boolean success) {
                appBrain.setVisibility(View.VISIBLE);
            }
        });
    }
}
