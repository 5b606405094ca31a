package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK entry point: there is no ad service here. Every load
 * answers no fill, later on the main looper, unless a test sets fill.
 */
public class MobileAds {
    /** Set only by a test's own call: loads then fill. */
    public static boolean fill;
    /** What the app asked for, in order: "initialize" and the ad unit id of each load. */
    public static final List<String> requests = new ArrayList<>();

    /**
     * No adapters start here; completion comes with an empty status, where the SDK reports each
     * adapter's state.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        requests.add("initialize");
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Records a load of adUnitId and posts its answer: filled or unfilled. */
    public static void answer(String adUnitId, Runnable filled, Runnable unfilled) {
        requests.add(adUnitId);
        post(fill ? filled : unfilled);
    }

    /** Posts an ad event to the main looper: it arrives later, as the SDK's do. */
    public static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
