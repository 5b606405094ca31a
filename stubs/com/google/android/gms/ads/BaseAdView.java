package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's banner view: a real, empty view. */
public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** A filled banner loads quietly; an unfilled one tells the listener set by then. */
    public void loadAd(AdRequest request) {
        // On a fill the listener hears nothing, while the SDK calls onAdLoaded().
        MobileAds.answer(adUnitId, () -> { }, () -> {
            if (listener != null) listener.onAdFailedToLoad(new LoadAdError());
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
