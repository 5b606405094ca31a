package com.google.android.gms.ads;

/** Stand-in for the ad SDK's error. */
public class AdError {
}
