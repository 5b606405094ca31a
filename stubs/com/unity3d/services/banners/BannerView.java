package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

/** Stand-in for the Unity Ads SDK's banner: a real view whose load shows nothing. */
public class BannerView extends FrameLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void load() {
    }

    public void destroy() {
    }
}
