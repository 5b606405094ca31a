/*
 * Shows one downloadable item whose icon, title and description come from Intent extras, downloads
 * its file on request into the app's external files directory with live progress, and then offers
 * to open it through a FileProvider content URI. Ads surround this flow: a native ad with a Unity
 * banner fallback, and an interstitial that, once loaded, holds back the download so that its
 * dismiss or show-failure callback calls downloadFile. Without a loaded interstitial, the download
 * starts at once and a Unity video is shown. The activity owns interstitialAd, nativeAd and
 * bannerView, and releases the last two in onDestroy. Back, the cancel control and onDestroy all
 * call g1.a_2.b().
 */
package zalrotix.scpmapminecraft;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.textview.MaterialTextView;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Objects;

/**
 * The activity passes itself to UnityAds.initialize as the listener, so Unity reports readiness
 * through onInitializationComplete below; all ad and download work then runs in callbacks started
 * from onCreate and the download button.
 */
@SuppressWarnings("all")
public class Activity_Install extends AppCompatActivity implements IUnityAdsInitializationListener {
    /**
     * Alias of this, used where an anonymous class needs the activity as a Context or listener.
     */
    private final Activity_Install activity = this;
    /**
     * Passed to UnityAds.initialize as the test-mode flag; the boxed Boolean is unboxed at that
     * call.
     */
    final Boolean testMode = false;
    /**
     * Unity placement used by the preload in onCreate and by UnityAds.show in onDownloadClick;
     * loadUnityVideoAd passes the same literal separately, so the two must be changed together.
     */
    private final String placementId = "video";
    /**
     * Unity fallback banner, created only when the native ad fails to load; otherwise it stays
     * null, hence the null check in onDestroy.
     */
    BannerView bannerView;
    /**
     * The native ad on screen; showNativeAd destroys the previous one before replacing it, and
     * onDestroy destroys the last one.
     */
    private NativeAd nativeAd;
    /**
     * Holds a value only from a successful load until callback onAdDismissedFullScreenContent() or
     * onAdFailedToShowFullScreenContent() clears it; both then start the download.
     * onDownloadClick chooses its path on this field.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set when the user picks Continue in the success dialog, pointing at the same path the
     * download was written to.
     */
    private File downloadedFile;

    /**
     * Load a Unity video ad.
     */
    public void loadUnityVideoAd() {
        // Load results go to unityLoadListener, whose callbacks are empty, so a failed load is
        // ignored.
        UnityAds.load("video", unityLoadListener);
    }

    private final IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        }
    };

    /**
     * Every show callback is empty; by the time UnityAds.show is called, onDownloadClick has
     * already started the download, so nothing here has to continue it.
     */
    private final IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowStart(String placementId) {
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {}
    };

    /**
     * Called by Unity because this activity was passed as the listener in onCreate.
     */
    @Override
    public void onInitializationComplete() {
        // load ads after initialization
        loadUnityVideoAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    }

    /**
     * Runs the same g1.a_2.b() call as the cancel control and onDestroy, then finishes without
     * calling super, so finishing is the only back behaviour.
     */
    @Override
    public void onBackPressed() {
        g1.a_2.b();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before every findViewById below, since the views exist only once the layout is
        // set.
        setContentView(LayoutRes.installLayout);

        // Retrieve essential data from intent
        String judul, icone, deskripsine;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Each extra is read after a fresh getExtras; starting this screen with no extras throws a
        // NullPointerException here, while a missing key only gives null.
        Objects.requireNonNull(extras);
        judul = extras.getString("judule");
        extras = intent.getExtras();
        Objects.requireNonNull(extras);
        icone = extras.getString("icone");
        extras = intent.getExtras();
        Objects.requireNonNull(extras);
        deskripsine = extras.getString("deskripsine");

        // Set essential data in layout
        ImageView imageView = findViewById(IdRes.iconImage);
        // Picasso fetches the image off the main thread and sets it on the view when it arrives.
        Picasso.get().load(icone).into(imageView);

        TextView descriptionText = findViewById(IdRes.descriptionText);
        descriptionText.setText(deskripsine);

        // Set up App Bar
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        // The title is wrapped in an HTML font tag so the action bar draws it in white.
        actionbar.setTitle(Html.fromHtml("<font color='#ffffff'>" + judul + "</font>"));

        // Initialize Admob
        MobileAds.initialize(this, status -> onMobileAdsInitialized(status));

        // Initialize Unity
        UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", testMode, activity);

        // Both loads are asynchronous; their results arrive later through listeners that fill
        // nativeAd or bannerView and interstitialAd.
        loadBannerAd();
        loadInterstitialAd();

        // Download Button
        Button downloadButton = findViewById(IdRes.installButton);
        // Preloads the Unity video that onDownloadClick shows when no interstitial is available.
        if (interstitialAd == null)
            UnityAds.load(placementId, unityLoadListener);

        // The path is chosen at tap time in onDownloadClick, so an interstitial that finishes
        // loading after onCreate is still used.
        downloadButton.setOnClickListener(this::onDownloadClick);

        // Cancel Button
        RelativeLayout cancelButton = findViewById(IdRes.cancelLayout);
        // A static handler, so the click touches no activity state.
        cancelButton.setOnClickListener(Activity_Install::onCancelClick);
    }

    @Override
    protected void onDestroy() {
        // Stays null if no native ad ever arrived.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // A running download and the Unity banner would outlive this screen: stop and release them.
        g1.a_2.b();
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // The Up arrow enabled in onCreate closes the screen with finish() alone, without the
        // g1.a_2.b() call that onBackPressed makes.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /** Load interstitial ad */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Success stores the ad and attaches the callbacks that start the download; failure leaves
        // the field null, so onDownloadClick takes the direct path.
        InterstitialAd.load(
            this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    // The content callback is attached before any show() can happen, so both
                    // dismissal and show failure lead to downloadFile.
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clean up and proceed with download
                            interstitialAd = null;
                            downloadFile();
                        }

                        // A failed show still starts the download, so the user gets the file even
                        // when the ad cannot display.
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            interstitialAd = null;
                            downloadFile();
                        }

                        @Override
                        public void onAdClicked() {}
                        @Override
                        public void onAdImpression() {}
                        @Override
                        public void onAdShowedFullScreenContent() {}

                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Keeps onDownloadClick on the direct-download path.
                    interstitialAd = null;
                }
            });
    }

    /** Download the file with progress tracking */
    private void downloadFile() {
        // file_url and extension are read only here, at download time, not when the screen opens.
        Intent intent = getIntent();
        final String judul, fileUrl, extension;

        judul = intent.getExtras().getString("judule");
        fileUrl = intent.getExtras().getString("file_url");
        extension = intent.getExtras().getString("extension");

        MaterialTextView downloadedSize = findViewById(IdRes.downloadedSizeText);
        MaterialTextView totalSize = findViewById(IdRes.totalSizeText);
        ProgressBar downloadProgressBar = findViewById(IdRes.downloadProgressBar);
        downloadProgressBar.setVisibility(View.VISIBLE);

        // Show download info layout
        findViewById(IdRes.downloadLayout).setVisibility(View.VISIBLE);
        // Hide download button
        findViewById(IdRes.installButton).setVisibility(View.GONE);
        // Show cancel button
        findViewById(IdRes.cancelLayout).setVisibility(View.VISIBLE);

        // getExternalFilesDir returns null when shared storage is unavailable; requireNonNull then
        // throws instead of building a bad path.
        File downloadDir = activity.getExternalFilesDir(null);
        Objects.requireNonNull(downloadDir);
        // The file is saved as judul + "." + extension, for example title Map with extension
        // mcworld gives Map.mcworld in that directory; openDownloadedFile rebuilds exactly this
        // path, so both must stay in step. The M lambda passes each (bytesDownloaded, totalBytes)
        // pair, with the views found above, to updateDownloadProgress.
        g1.a_2
                .a(fileUrl, downloadDir.getAbsolutePath(), judul + "." + extension)
                .o()
                .n()
                .M(
                        (bytesDownloaded, totalBytes) ->
                                updateDownloadProgress(totalSize, downloadedSize, downloadProgressBar, bytesDownloaded, totalBytes)
                )
                .R(new l1.b_2() {
                    // Opens the success dialog. Continue calls openDownloadedFile; Cancel only
                    // closes the dialog and leaves the progress layout showing.
                    @Override
                    public void b() {
                        new AlertDialog.Builder(activity, StyleRes.dialogTheme)
                                .setTitle("Download Success!")
                                .setMessage("Continue and Launch via Minecraft.")
                                .setPositiveButton("Continue", (dialog, which) -> openDownloadedFile(judul, extension, dialog, which))
                                .setNegativeButton("Cancel", null)
                                .show();
                    }

                    @Override
                    public void a(j1.a_2 error) {
                        // On error a toast is shown and the download button comes back for a retry.
                        Toast.makeText(activity, "Download Cancelled/Failed.\nPlease try again.", Toast.LENGTH_SHORT).show();
                        // Only the install button is restored; the progress layout and cancel
                        // control shown earlier stay visible.
                        findViewById(IdRes.installButton).setVisibility(View.VISIBLE);

                    }

                    /** Open downloaded file */
                    private void openDownloadedFile(String judul, String extension, DialogInterface dialog, int which) {
                        // finish() only marks the activity to close, so the rest of this method
                        // still runs and starts the viewer.
                        finish();

                        File downloadDir = activity.getExternalFilesDir(null);
                        Objects.requireNonNull(downloadDir);
                        // Must match the name passed to g1.a_2.a in downloadFile, or the URI
                        // points at a file that was never written.
                        String filePath = downloadDir.getAbsolutePath() + "/" + judul + "." + extension;

                        downloadedFile = new File(filePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority, the package name plus ".fileProvider", must match a
                        // FileProvider declared in the manifest whose paths cover the external
                        // files directory; otherwise getUriForFile throws
                        // IllegalArgumentException.
                        Uri fileUri = FileProvider.getUriForFile(
                                activity,
                                getApplicationContext().getPackageName() + ".fileProvider",
                                downloadedFile
                        );

                        // The generic octet-stream type leaves the choice of handler to apps
                        // registered for that type.
                        intent.setDataAndType(fileUri, "application/octet-stream");
                        // Grants the receiving app read access to the content URI; without it the
                        // other app cannot open the file.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                });
    }

    /** Load native ad, falling back to a Unity banner if it fails */
    private void loadBannerAd() {
        // forNativeAd hands a loaded ad to showNativeAd, while the listener's failure path builds
        // a 320x50 Unity banner instead.
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");

        builder.forNativeAd(nativeAd -> Activity_Install.this.showNativeAd(nativeAd));
        VideoOptions adOptions = new VideoOptions.Builder().build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(adOptions).build());
        AdListener adListener =
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Stored in the field so onDestroy can destroy it; bannerLayout is made
                        // visible only in this fallback.
                        Activity_Install.this.bannerView = new BannerView(activity, "banner", new UnityBannerSize(320, 50));
                        LinearLayout bannerFrame = findViewById(IdRes.bannerLayout);
                        bannerFrame.setVisibility(View.VISIBLE);
                        bannerFrame.addView(bannerView);
                        bannerView.load();
                    }
                };

        builder.withAdListener(adListener).build().loadAd(
                new AdRequest.Builder().build()
        );
    }

    /** Update download progress UI */
    private void updateDownloadProgress(MaterialTextView totalSize,
                                        MaterialTextView downloadedSize,
                                        ProgressBar progressBar,
                                        long bytesDownloaded,
                                        long totalBytes) {
        totalSize.setText(formatFileSize(totalBytes));
        downloadedSize.setText(formatFileSize(bytesDownloaded));

        // The double cast makes the division fractional, so the + .5 rounds instead of truncating:
        // 512 of 2048 bytes gives 25.0 + 0.5, which is 25, and 1000 of 3000 gives 33.33 + 0.5,
        // which is 33.
        int progress = (int) (((double) bytesDownloaded * 100 / totalBytes) + .5);
        progressBar.setProgress(progress);
    }

    /** Display native ad */
    private void showNativeAd(@NonNull NativeAd nativeAd) {
        // An ad arriving for a screen that is closing or being recreated is destroyed at once
        // instead of being attached to views that are going away.
        boolean isDestroyed = isDestroyed() || isFinishing() || isChangingConfigurations();
        if (isDestroyed) {
            nativeAd.destroy();
            return;
        }

        // Only one native ad is held, so the old one is destroyed before the field is overwritten.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        FrameLayout nativeAdContainer = findViewById(IdRes.nativeAdContainer);
        // The inflated root must be a NativeAdView or this cast throws; it is inflated without a
        // parent and added to the container below.
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutRes.nativeAdLayout, null);
        populateNativeAdView(nativeAd, adView);
        // Clears an earlier ad view, so a new ad replaces the old one instead of stacking under
        // it.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
    }

    /** Handle download button click */
    private void onDownloadClick(View view) {
        // A loaded interstitial holds back the download until its dismiss or show-failure
        // callback; otherwise the download starts now and a Unity video is shown over it.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            // Start download immediately if no interstitial ad is available
            downloadFile();
            UnityAds.show(this, placementId, new UnityAdsShowOptions(), unityShowListener);
        }
    }

    /** Handle cancel button click */
    private static void onCancelClick(View view) {
        // The same call that onBackPressed and onDestroy make; no layout visibility is changed
        // here.
        g1.a_2.b();
    }

    /** Populate native ad view with content */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        // Asset views are registered with the NativeAdView before setNativeAd at the end, so the
        // SDK can associate them with the ad.
        adView.setMediaView(adView.findViewById(IdRes.mediaView));
        adView.setHeadlineView(adView.findViewById(IdRes.headlineView));
        adView.setBodyView(adView.findViewById(IdRes.bodyView));
        adView.setCallToActionView(adView.findViewById(IdRes.callToActionView));
        adView.setIconView(adView.findViewById(IdRes.iconView));
        adView.setPriceView(adView.findViewById(IdRes.priceView));
        adView.setStarRatingView(adView.findViewById(IdRes.starRatingView));
        adView.setStoreView(adView.findViewById(IdRes.storeView));
        adView.setAdvertiserView(adView.findViewById(IdRes.advertiserView));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        Objects.requireNonNull(adView.getMediaView());
        Objects.requireNonNull(nativeAd.getMediaContent());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Each optional asset follows one rule: null hides its view, otherwise the value is set
        // and the view shown. INVISIBLE keeps the view's space so the card does not shift, while
        // the icon uses GONE and gives its space up.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.VISIBLE);
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.VISIBLE);
        }

        // Called after every asset is filled, so the registered views already hold the ad's
        // content.
        adView.setNativeAd(nativeAd);
        VideoController vc = Objects.requireNonNull(nativeAd.getMediaContent()).getVideoController();

        // The lifecycle callback is attached only when the media holds video, and on video end it
        // only calls super.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /** Format file size in bytes to a human-readable format */
    private String formatFileSize(long sizeInBytes) {
        // Zero and negative sizes return early, which also keeps log10 away from non-positive
        // input.
        if (sizeInBytes <= 0) return "0 B";

        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // digitGroups is the power of 1024 to divide by: 1536 bytes gives log10(1536)/log10(1024)
        // ≈ 1.06, so 1, and 1536/1024 = 1.5 gives "1.5 KB". 1023 gives 0 and "1,023 B", and
        // 5242880 gives 2 and "5 MB".
        int digitGroups = (int) (Math.log10(sizeInBytes) / Math.log10(1024));

        double size = sizeInBytes / Math.pow(1024, digitGroups);
        // The pattern groups thousands and keeps at most one decimal, dropping a trailing .0, so
        // 2.0 prints as "2".
        return new DecimalFormat("#,##0.#").format(size) + " " + units[digitGroups];
    }

    // Static method for MobileAds callback
    private static void onMobileAdsInitialized(InitializationStatus status) {
        // Initialization complete
    }
}
