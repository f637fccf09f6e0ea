/*
 * Holds one interstitial ad, loads it on demand and shows it at most once a minute. preload goes
 * through loadIfDue, which starts a new load under the rules below; showIfReady takes the ready ad
 * through takeReadyAd under LOCK and calls show outside it. The timestamps and LOCK are static, so
 * every instance shares one show gap and one load clock, while loading and listener are checked or
 * cleared by InterstitialListener callbacks under the same LOCK.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
    static final String TAG = InterstitialAdManager.class.getSimpleName();

    final Activity activity;
    private final String adUnitId;

    /**
     * Starts a minute in the past so the first showIfReady call passes the 60-second gap check.
     */
    private static long lastShownAt = System.currentTimeMillis() - 60000;
    private static long lastLoadAt = System.currentTimeMillis() - 7000;
    static final Object LOCK = new Object();

    private InterstitialAd interstitial = null;

    boolean loading = false;
    AdListener listener = null;

    public InterstitialAdManager(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    private void loadIfDue(long min, long max) {
        synchronized (LOCK) {
            final long now = System.currentTimeMillis();
            // While a load is running, restart only once it has run at least min ms; when idle,
            // load only if there is no ad, it isn't loaded, or it is at least max ms old.
            if ((!loading || (now - lastLoadAt) >= min)
                    && (loading || interstitial == null || !interstitial.isLoaded() || (now - lastLoadAt) >= max)) {
                Log.d(TAG, "Started preloading ad");
                loading = true;
                lastLoadAt = now;
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(adUnitId);

                listener = new InterstitialListener(this);
                interstitial.setAdListener(listener);

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        }
    }

    private InterstitialAd takeReadyAd() {
        InterstitialAd result = null;
        synchronized (LOCK) {
            Log.d(TAG, "tryPickingReadyAd");
            if (!loading) {
                result = interstitial;
                interstitial = null;
                // With interstitial now null and loading false, this preload starts a new load at
                // once.
                preload();
                if (!(result != null && result.isLoaded()))
                    result = null;
            }
        }

        return result;
    }

    public void preload() {
        loadIfDue(7000, 120000);
    }

    public boolean showIfReady() {
        InterstitialAd toShow = null;
        Log.d(TAG, "Try showing ad");
        synchronized (LOCK) {
            final long now = System.currentTimeMillis();
            if (now - lastShownAt > 60000) {
                toShow = takeReadyAd();

                if (toShow == null) {
                    Log.d(TAG, "Ad is not ready");
                } else {
                    Log.d(TAG, "Picked ad");
                    lastShownAt = now;
                }
            } else {
                Log.d(TAG, "Too early for ad");
            }
        }
        if (toShow != null) {
            toShow.show();
            return true;
        }
        return false;
    }
}
