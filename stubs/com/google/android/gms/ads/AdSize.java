package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's banner size: the stand-in's banners show nothing. */
public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    /**
     * The width is ignored here, while the SDK derives the banner's height from it.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
