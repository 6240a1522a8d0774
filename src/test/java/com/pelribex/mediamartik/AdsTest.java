/*
 * Checks which of the slot's three views shows, and that the interstitial is requested again, on
 * the player and the info screen alike. screens() opens both screens and idles the main looper, so
 * each AdMob request has ended in no fill and the AppBrain banner has reported no ad on attach.
 * What shows then depends only on the Pandora ready flag or on an onAdLoaded call made afterwards.
 * The Pandora singleton's flag is shared state, reset after each test.
 */
package com.pelribex.mediamartik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pandora.Pandora;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The banner slot and the interstitial, on the player and the info screen alike.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Pandora.get() returns one shared instance, so without this reset a ready flag set by one
     * test would carry into the next.
     */
    @After
    public void noBannerCode() {
        Pandora.get().setBannerCodeReady(false);
    }

    static Activity[] screens() {
        Activity[] screens = {PlayerTest.open(0), Robolectric.setupActivity(InfoActivity.class)};
        // Ad requests end in tasks posted to the main looper; idling runs them, so the failures
        // reach the listeners before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return screens;
    }

    /** Asserts that of the slot's three views only the one with the given id shows. */
    static void assertSlot(Activity screen, int shown) {
        // For each view, visible must hold exactly when it is the given one, so the other two must
        // be hidden.
        for (int id : new int[]{R.id.adView, R.id.pandora_banner, R.id.appbrain}) {
            assertEquals(id == shown, screen.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void appBrainShowsWhenAdMobFailsAndPandoraIsNotReady() {
        for (Activity screen : screens()) {
            assertSlot(screen, R.id.appbrain);
        }
    }

    @Test
    public void pandoraShowsWhenAdMobFailsAndItIsReady() {
        Pandora.get().setBannerCodeReady(true);
        for (Activity screen : screens()) {
            assertSlot(screen, R.id.pandora_banner);
        }
    }

    @Test
    public void adMobShowsAloneOnceLoaded() {
        for (Activity screen : screens()) {
            ((AdView) screen.findViewById(R.id.adView)).getAdListener().onAdLoaded();
            // onAdLoaded comes after the fallback has already shown, so it must hide that fallback
            // as well as show adView.
            assertSlot(screen, R.id.adView);
        }
    }

    @Test
    public void interstitialIsRequestedOnOpenAndAgainWhenClosed() {
        for (Activity screen : screens()) {
            // Read by field name, so a rename of mInterstitialAd in either activity breaks this
            // test.
            InterstitialAd interstitial = ReflectionHelpers.getField(screen, "mInterstitialAd");
            // The opening request has already ended in no fill after the idle, so only the close
            // listener's new load can make isLoading true.
            assertFalse(interstitial.isLoading());
            interstitial.getAdListener().onAdClosed();
            assertTrue(interstitial.isLoading());
        }
    }
}
