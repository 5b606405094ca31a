package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's banner size: the stand-in's banners show nothing. */
public class AdSize {
    public static final AdSize m = new AdSize();

    /** Adaptive banner size for a width in dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
