/*
 * Callbacks for one interstitial ad's life; a failure carries a numeric code and a message.
 */
package unnamed;

/**
 * Receives an InterstitialAdWrapper's ad events.
 */
public interface LoadCallback {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int code, String message);

    void onAdLoaded();

    void onAdOpened();
}
