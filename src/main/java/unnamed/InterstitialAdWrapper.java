/*
 * Adapts the Google Mobile Ads listener events for an interstitial ad to the app's own callbacks.
 * Every event goes to the LoadCallback given at construction, and a successful load also goes to
 * an AdCallback if one has been set. The wrapper does not attach the listener to the ad itself;
 * getAdListener exposes it.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdWrapper {

    public InterstitialAd interstitialAd;
    public LoadCallback loadCallback;
    public AdCallback adCallback;
    /**
     * loadCallback is used on every event without a null check, so the constructor must receive a
     * non-null one.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            loadCallback.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            loadCallback.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // A failure is passed on as the numeric error code plus the error's string form.
            loadCallback.onAdFailedToLoad(adError.getCode(), adError.toString());
        }


        @Override
        public void onAdLoaded() {
            loadCallback.onAdLoaded();
            // adCallback is optional and set later, so it is checked here; loadCallback is always
            // notified first.
            if (adCallback != null) {
                adCallback.onAdLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            loadCallback.onAdOpened();
        }


    };

    public InterstitialAdWrapper(InterstitialAd interstitialAd, LoadCallback loadCallback) {
        this.interstitialAd = interstitialAd;
        this.loadCallback = loadCallback;
    }

    public static LoadCallback getLoadCallback(InterstitialAdWrapper wrapper) {
        return wrapper.loadCallback;
    }

    public static AdCallback getAdCallback(InterstitialAdWrapper wrapper) {
        return wrapper.adCallback;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }
}
