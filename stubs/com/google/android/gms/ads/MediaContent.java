package com.google.android.gms.ads;

/** Stand-in for the ad SDK's media content of a native ad. */
public class MediaContent {
    public VideoController getVideoController() {
        return new VideoController();
    }
}
