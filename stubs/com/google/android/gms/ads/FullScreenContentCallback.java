package com.google.android.gms.ads;

/** Stand-in for the ad SDK's full-screen ad callback: b() tells that the ad was closed. */
public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
