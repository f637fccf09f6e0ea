/*
 * Ad callbacks for one load started by InterstitialAdManager. Load success or failure clears the
 * manager's loading flag only while this listener is still the current one, so callbacks from
 * replaced loads change nothing; closing an ad posts AdClosedTask to the UI thread.
 */
package us.galratec.performance.disk.speed.test;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener {
    final InterstitialAdManager owner;

    InterstitialListener(InterstitialAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.activity.runOnUiThread(new AdClosedTask(this));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        synchronized (InterstitialAdManager.LOCK) {
            Log.d(InterstitialAdManager.TAG, "onAdFailedToLoad");
            if (this == owner.listener)
                owner.loading = false;
        }

    }

    @Override
    public void onAdLoaded() {
        synchronized (InterstitialAdManager.LOCK) {
            Log.d(InterstitialAdManager.TAG, "onAdLoaded");
            if (this == owner.listener)
                owner.loading = false;
        }
    }
}
