package com.google.android.gms.ads;

/** Stand-in for the ad SDK's load error: the answer to every unfilled load. */
public class LoadAdError extends AdError {
}
