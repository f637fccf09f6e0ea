/*
 * Posted to the UI thread when an interstitial closes, it makes the owning manager preload another
 * ad.
 */
package us.galratec.performance.disk.speed.test;

import android.util.Log;

class AdClosedTask implements Runnable {
    final InterstitialListener listener;

    AdClosedTask(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d(InterstitialAdManager.TAG, "onAdClosed");
        listener.owner.preload();
    }
}
