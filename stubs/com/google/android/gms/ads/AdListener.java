/*
 * Only onAdFailedToLoad is declared here, while the SDK's AdListener also has onAdLoaded,
 * onAdClicked, onAdClosed, onAdOpened and onAdImpression.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad SDK's banner and native ad listener. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
