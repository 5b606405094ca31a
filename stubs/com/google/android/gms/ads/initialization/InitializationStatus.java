package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK's initialization status: it holds nothing. */
public class InitializationStatus {
}
