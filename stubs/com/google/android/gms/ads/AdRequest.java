// Stand-in for Google's AdMob SDK, which no registry here serves; it reaches no ad network.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
