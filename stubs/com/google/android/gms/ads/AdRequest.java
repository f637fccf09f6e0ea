package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (not the real ads SDK): carries nothing.
 */
public final class AdRequest {
    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
