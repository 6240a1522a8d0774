// Stand-in for the Pandora banner SDK, which no registry here serves; it fetches no banner code.
package com.pandora;

public class Pandora {

    private static final Pandora INSTANCE = new Pandora();
    private boolean bannerCodeReady;

    public static Pandora get() {
        return INSTANCE;
    }

    public boolean is_Banner_Code_Ready() {
        return bannerCodeReady;
    }

    /**
     * No banner code is fetched here, so only a test's own call makes it ready.
     */
    public void setBannerCodeReady(boolean ready) {
        bannerCodeReady = ready;
    }
}
