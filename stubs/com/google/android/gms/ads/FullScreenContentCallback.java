package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's full-screen ad callback: onAdDismissedFullScreenContent() tells that the
 * ad was closed.
 */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
