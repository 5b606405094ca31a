package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's show options: they carry nothing. */
public class UnityAdsShowOptions {
}
