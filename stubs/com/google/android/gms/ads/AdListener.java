package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not the real ads SDK): the callbacks that
 * InterstitialAdManager and InterstitialListener use, doing nothing by default.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
