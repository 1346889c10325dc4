/*
 * One-method interface, so a lambda can serve as the callback.
 */
package unnamed;

/**
 * Told when an InterstitialAdWrapper's ad has loaded.
 */
public interface AdCallback {
    void onAdLoaded();
}
