package zalrotix.scpmapminecraft;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Date;

/**
 * Application that shows an app-open ad each time the process comes to the foreground, over the
 * most recently started activity.
 */
@SuppressWarnings("all")
public class AdmobAppopen extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private Activity currentActivity;
    private AppOpenManager appOpenManager;

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // Do nothing.
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Updating the currentActivity only when an ad is not showing.
        if (!appOpenManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Do nothing.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Do nothing.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Do nothing.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Do nothing.
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, status -> onMobileAdsInitialized(status));
        // Also fires on a cold launch. No ad is loaded then, so that first call only starts a
        // load.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenManager = new AppOpenManager();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        appOpenManager.showAd(currentActivity);
    }

    /** Interface definition for a callback to be invoked when an app open ad is complete. */
    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    /** Inner class that loads and shows app open ads. */
    private static class AppOpenManager {
        private boolean isShowingAd = false;
        private boolean isLoadingAd = false;
        private AppOpenAd appOpenAd = null;
        private long loadTime = 0;

        public AppOpenManager() {}

        /** Request an ad. */
        private void loadAd(Context context) {
            // Skips when a request is already running or a fresh ad is held, so requests are not
            // duplicated.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AppOpenAd.load(
                context,
                "YOUR_APP_OPEN_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // Epoch milliseconds, compared in wasLoadedWithinFourHours.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }
                });
        }

        /** Check if ad was loaded less than four hours ago. */
        private boolean wasLoadedWithinFourHours() {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            // 4 × 3,600,000 = 14,400,000 ms.
            return (dateDifference < (numMilliSecondsPerHour * 4));
        }

        /** Check if ad exists and can be shown. */
        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadedWithinFourHours();
        }

        /** Show the ad if one isn't already showing. */
        private void showAd(Activity activity) {
            showAdIfLoaded(activity, AdmobAppopen.AppOpenManager::doNothing);
        }

        /** Utility method to perform no action. */
        private static void doNothing() {}

        /** Show the ad if one isn't already showing. */
        private void showAdIfLoaded(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                return;
            }

            // If the app open ad is not available yet, invoke the callback and load one.
            if (!isAdAvailable()) {
                // The listener fires at once so callers never wait. The load prepares an ad for
                // the next foreground. A failed load is retried only on the next show attempt.
                onShowAdCompleteListener.onComplete();
                loadAd(activity);
                return;
            }

            appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Both the onAdDismissedFullScreenContent() and onAdFailedToShowFullScreenContent()
                        // callbacks clear the ad and the flag, then preload, so an ad is shown at most once.
                        appOpenAd = null;
                        isShowingAd = false;
                        onShowAdCompleteListener.onComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowingAd = false;
                        onShowAdCompleteListener.onComplete();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });

            // Set before show() is called, so a showAd during display returns at the top check.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    // Static method for MobileAds callback
    private static void onMobileAdsInitialized(InitializationStatus status) {
        // Initialization complete
    }
}
