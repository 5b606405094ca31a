/*
 * Copies a world archive bundled in the app's assets into external app storage and hands it to
 * another app to open, with ads shown around each step. onCreate shows a splash or the main layout
 * depending on the firstTime preference, starts the banner, interstitial and Unity ad loads, and
 * wires three buttons used in order. START enables INSTALL after a delay or a permission result.
 * INSTALL shows an ad and runs startInstall, which enables OPEN. OPEN sends the copied .mcworld
 * file through a FileProvider URI. The interstitialAd field is shared by its load callback and the
 * button handlers, while nativeAd and bannerAdView are kept so they can be paused, replaced or
 * destroyed later.
 */
package zalrotix.scpmapminecraft;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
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
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * The activity is its own Unity Ads initialization listener: onCreate passes the context alias to
 * UnityAds.initialize, and onInitializationComplete loads the Unity placement.
 */
public class Activity_FirstLaunch extends AppCompatActivity implements IUnityAdsInitializationListener {
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    /**
     * Alias of this for anonymous classes, where this would mean the inner object; it is also the
     * listener passed to UnityAds.initialize.
     */
    private final Activity_FirstLaunch context = this;
    /**
     * The native ad currently on screen, kept so onNativeAdLoaded can destroy it before replacing
     * it and onDestroy can release it.
     */
    private NativeAd nativeAd;
    /**
     * Passed as the test-mode flag to UnityAds.initialize in onCreate.
     */
    final Boolean testMode = false;

    /**
     * Used only by loadUnityAd; onCreate and both show calls pass the same "video" string as a
     * literal.
     */
    private final String placementId = "video";

    /**
     * Called from onInitializationComplete. Results go to loadListener, whose callbacks are empty,
     * so no code records whether the placement is ready before UnityAds.show is called.
     */
    public void loadUnityAd(){UnityAds.load(placementId,loadListener);}


    /**
     * Runs through adContainer.post, after layout, so getAdSize can read the container's measured
     * width. Each call puts a fresh AdView in the container and stores it in bannerAdView for
     * onPause, onResume and onDestroy.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Clears any earlier banner so the container holds one AdView at a time.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAdView.loadAd(adRequest);
        // On a failed load the banner is set GONE, so the container collapses instead of leaving
        // an empty slot.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                bannerAdView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: each press builds and shows a new exit dialog, and only its
        // EXIT button closes the app.
        createExitDialog().show();
    }
    /**
     * Builds a dialog with a banner ad above two buttons. EXIT closes the task and RATE APP opens
     * the store page. Every call creates a new AdView and a new ad request; the AdView is destroyed
     * when the dialog closes.
     */
    private AlertDialog createExitDialog() {

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(param);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(0, 20, 0, 10);
            BaseAdView adExit = new AdView(this);
            adExit.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adExit.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adExit.loadAd(new AdRequest.Builder().build());
            layout.addView(adExit);
            adb.setView(layout);
            adb.setOnDismissListener(dialogInterface -> adExit.destroy());

            adb.setPositiveButton("EXIT", (dialogInterface, i) -> this.exitApp(dialogInterface, i))
                    .setNegativeButton("RATE APP", (dialogInterface, i) -> this.openRatingPage(dialogInterface, i));
            return adb.create();

    }


    /**
     * Registers each asset view from native_ad_layout by id, then fills it or hides it depending
     * on whether the ad supplies that asset. setNativeAd comes last so the ad is bound to views
     * that are already registered and filled. Any id missing from the layout makes requireNonNull
     * throw a NullPointerException.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(zalrotix.scpmapminecraft.R.id.mediaView));
        adView.setHeadlineView(adView.findViewById(zalrotix.scpmapminecraft.R.id.headlineView));
        adView.setBodyView(adView.findViewById(zalrotix.scpmapminecraft.R.id.bodyView));
        adView.setCallToActionView(adView.findViewById(zalrotix.scpmapminecraft.R.id.callToActionView));
        adView.setIconView(adView.findViewById(zalrotix.scpmapminecraft.R.id.iconView));
        adView.setPriceView(adView.findViewById(zalrotix.scpmapminecraft.R.id.priceView));
        adView.setStarRatingView(adView.findViewById(zalrotix.scpmapminecraft.R.id.starRatingView));
        adView.setStoreView(adView.findViewById(zalrotix.scpmapminecraft.R.id.storeView));
        adView.setAdvertiserView(adView.findViewById(zalrotix.scpmapminecraft.R.id.advertiserView));

        // The headline is set without a null check, unlike the optional assets below.
        Objects.requireNonNull((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Set the media content.
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));


        // Optional text assets become INVISIBLE when absent, which keeps their layout space so the
        // other views do not shift.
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

        // The icon uses GONE instead of INVISIBLE, so a missing icon also frees its space.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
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

        // The rating comes back as a Double and is converted to the float that RatingBar takes.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView()))
                    .setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the ad with the view after all asset views are set.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The lifecycle callback only calls super.onVideoEnd, so the end of a video causes no
        // extra behavior.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
    /**
     * If a rationale should be shown, the permission is requested again and its result moves to
     * the install step. Otherwise it requests the permission and, after 2000 ms, moves to the
     * install step whatever the user chose.
     */
    private void requestStoragePermission() {
        // Both branches request code 112, so every result arrives in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e("requestPermission","YES");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        } else {
            // This branch also starts a 2000 ms timer that enables INSTALL whether or not the user
            // grants the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
            Log.e("requestPermission","No");
            ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("Preparing files...");
            pd.setCancelable(true);
            pd.show();
            // The no-argument Handler uses the current thread's looper, here the main thread, so
            // showInstallReady can touch views.
            new Handler().postDelayed(() -> showInstallReady(pd), 2000); // simulasi loading
        }
    }

    /**
     * Called only from the START handler on API 23 and above, where runtime permissions apply.
     */
    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Works out the banner width in dp as the container's pixel width divided by the display
     * density. It falls back to the full screen width when the container has not been measured
     * (width 0). Example: 1080 px at density 2.75 gives 392.7, cast down to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The int cast truncates, so the banner is never wider than the space available.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Tries the store app's market: link first. If no activity handles it,
     * ActivityNotFoundException switches to the web page for the same package.
     */
    private void openRatingPage(DialogInterface dialogInterface, int i) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + context.getPackageName())));
        }
    }
    /**
     * Both callbacks are empty, so load success or failure changes no state here.
     */
    final private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {

        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

        }
    };
    /**
     * Loading is asynchronous, and the field is set only when the callback runs. A failed load
     * leaves it null, so the button handlers fall back to the Unity ad. The callback set here runs
     * startInstall from onAdDismissedFullScreenContent().
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // The INSTALL handler swaps this callback for an InterstitialDismissListener right
                // after calling show, and that listener also runs startInstall when the ad fails
                // to show.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startInstall();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Every callback is empty, so nothing waits for a Unity ad to finish. In the INSTALL fallback,
     * startInstall runs straight after show is called.
     */
    final private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

        }

        @Override
        public void onUnityAdsShowStart(String placementId) {

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

        }



    };
    /**
     * firstTime defaults to true. While it is true, the main layout replaces the splash after 3000
     * ms. Otherwise Activity_Home is started, but this activity is not finished and stays beneath
     * it, already showing the main layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(zalrotix.scpmapminecraft.R.layout.activity_first_launch);
        // Initialization completes with a no-op, and the ad loads below are started without
        // waiting for it.
        MobileAds.initialize(this, Activity_FirstLaunch::onAdsInitialized);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Activity_FirstLaunch.this);
        // The flag stays true until OPEN successfully starts an activity. A failed OPEN sets it
        // back to true.
        if (sharedPreferences.getBoolean("firstTime", true)) {
            Log.e("Comments", "First time");
            // On a first run the splash stays up for 3000 ms before the main layout replaces it.
            new Handler().postDelayed(Activity_FirstLaunch.this::showStartScreen, 3000);
        } else {
            Log.e("Comments", "NOT First time");
            showStartScreen();
            // Later runs show the main layout at once and start Activity_Home on top of this
            // activity.
            startActivity(new Intent(this, Activity_Home.class));
        }

        loadInterstitialAd();
        // The interstitial load finishes asynchronously, so this check sees the field before that
        // load has reported back. When it is null, Unity Ads is initialized as the second ad
        // network.
        if(interstitialAd==null) {
            UnityAds.initialize(getApplicationContext(),
                    "YOUR_UNITY_GAME_ID", testMode, context);
            // Unity loads the placement here and again from onInitializationComplete.
            UnityAds.load("video", loadListener);
        }

        // Must be assigned before the posted loadBannerAd runs and before startInstall, since both
        // use it.
        adContainer = findViewById(zalrotix.scpmapminecraft.R.id.bannerFrame);
        // post defers the banner until after the first layout pass, when adContainer.getWidth() is
        // no longer 0.
        adContainer.post(() -> loadBannerAd());
        TextView textMain = findViewById(zalrotix.scpmapminecraft.R.id.statusText);
        textMain.setText("Welcome to " + this.getResources().getString(
                zalrotix.scpmapminecraft.R.string.app_name)+"\nClick 'START' to begin installation");
        Button btnStart = findViewById(zalrotix.scpmapminecraft.R.id.startButton);
        Button btnInstall = findViewById(zalrotix.scpmapminecraft.R.id.installButton);
        Button btnOpen = findViewById(zalrotix.scpmapminecraft.R.id.openButton);
        btnStart.setOnClickListener(v -> {
            TextView txtNotif = findViewById(zalrotix.scpmapminecraft.R.id.noticeText);
            txtNotif.setVisibility(View.GONE);
            // Below API 23 neither branch runs, so START only triggers the ad logic below and does
            // not enable INSTALL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                } else {
                    // Permission sudah ada, lanjutkan inisialisasi
                    ProgressDialog pd = new ProgressDialog(this);
                    pd.setMessage("Preparing files...");
                    pd.setCancelable(true);
                    pd.show();
                    // When the permission is already held, the simulated preparation lasts 5000
                    // ms, compared with 2000 ms after a permission request.
                    new Handler().postDelayed(() -> finishPreparing(pd, textMain, btnStart, btnInstall), 5000); // simulasi loading
                }
            }
            // A loaded interstitial is kept for INSTALL, so START shows no ad in that case.
            // Otherwise the Unity placement is shown whether or not it has loaded.
            if (interstitialAd != null) {
                Log.e("admobInter", "Available-Skip");
            } else {
                UnityAds.show(this, "video", new UnityAdsShowOptions(), showListener);

            }
        });

        // ✅ Tombol instalasi
        btnInstall.setOnClickListener(v -> {
            if (interstitialAd != null) {
                interstitialAd.show(Activity_FirstLaunch.this);
                // Replaces the callback set in loadInterstitialAd, so startInstall runs when the
                // ad is dismissed or fails to show.
                interstitialAd.setFullScreenContentCallback(new InterstitialDismissListener(Activity_FirstLaunch.this)); // Biarkan startInstall() dipanggil oleh listener
            } else {
                // Without an interstitial, the Unity ad is shown and startInstall runs
                // immediately, without waiting for the Unity ad to close.
                UnityAds.show(this, "video", new UnityAdsShowOptions(), showListener);
                // Jika interstitial belum siap, lanjut install sekarang
                startInstall();
            }
        });
        // ✅ Tombol open Minecraft
        btnOpen.setOnClickListener(v -> {
            try {

                // The flag is cleared before the launch. The catch sets it back, so it stays false
                // only when the launch does not throw.
                sharedPreferences.edit().putBoolean("firstTime", false).apply();

                // This is the same path startInstall writes to: the external files dir, then the
                // package name plus ".mcworld".
                File exportFile = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + context.getPackageName() + ".mcworld");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".fileProvider". If no provider with that
                // authority covers the file, FileProvider throws IllegalArgumentException, which
                // the catch turns into the toast.
                Uri worldUri = FileProvider.getUriForFile(Activity_FirstLaunch.this,
                        getApplicationContext().getPackageName() + ".fileProvider", exportFile);
                intent.setDataAndType(worldUri, "application/octet-stream");
                // The read grant lets the receiving app open the content URI without storage
                // permission.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Throws ActivityNotFoundException when no installed app handles the intent, which
                // leads to the toast.
                startActivity(intent);
            } catch (Exception e) {
                sharedPreferences.edit().putBoolean("firstTime", true).apply();
                Toast.makeText(context, "Minecraft app not found\nPlease Install it first and restart the app", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        // Do nothing.
    }

    /**
     * Swaps the splash for the main layout. onCreate calls it either after the splash delay or at
     * once.
     */
    private void showStartScreen() {
        ConstraintLayout splashLayout = findViewById(zalrotix.scpmapminecraft.R.id.splashLayout);
        ConstraintLayout mainLayout = findViewById(zalrotix.scpmapminecraft.R.id.mainLayout);

        splashLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same UI switch as showInstallReady, using views passed in by the START handler, and
     * also asks Unity to load the placement again.
     */
    private void finishPreparing(ProgressDialog pd, TextView text, Button btnStart, Button btnInstall) {
        pd.dismiss();
        UnityAds.load("video",loadListener);
        text.setText(this.getResources().getString(R.string.app_name) + " is ready to install");
        btnStart.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_disabled));
        btnStart.setEnabled(false);
        btnInstall.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_enabled));
        btnInstall.setEnabled(true);
    }
    /**
     * Looks its views up by id because requestStoragePermission holds no references to them.
     */
    private void showInstallReady(ProgressDialog pd) {
        pd.dismiss();

        TextView text = findViewById(zalrotix.scpmapminecraft.R.id.statusText);
        Button btnStart = findViewById(zalrotix.scpmapminecraft.R.id.startButton);
        Button btnInstall = findViewById(zalrotix.scpmapminecraft.R.id.installButton);
        Log.e("errorCheck", "YES");
        text.setText(this.getResources().getString(R.string.app_name) + " is ready to install");
        btnStart.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_disabled));
        btnStart.setEnabled(false);
        btnInstall.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_enabled));
        btnInstall.setEnabled(true);
    }

    /**
     * Hides the banner, shows the native ad slot and starts loading a native ad. It then copies
     * assets/<package>.zip to <external files dir>/<package>.mcworld. Only the extension changes,
     * not the bytes. A missing asset, a null files dir or an I/O error skips the success step and
     * shows a toast.
     */
    final void startInstall() {
        adContainer.setVisibility(View.GONE);
        findViewById(zalrotix.scpmapminecraft.R.id.nativeAdContainer).setVisibility(View.VISIBLE);
        // The native ad loads while the copy runs and fills nativeAdContainer whenever
        // onNativeAdLoaded fires.
        loadNativeAd();
        String worldName = context.getPackageName();
        String outputName = worldName + ".mcworld";
        String inputName = worldName + ".zip";

        File fileLoc = this.getExternalFilesDir(null);
        AssetManager assetManager = this.getAssets();
        try {
            // Throws IOException when no asset has that name, which ends in the failure toast.
            InputStream fileIn = assetManager.open(inputName);

            // FileOutputStream replaces any earlier copy with the same name.
            OutputStream fileOut = new FileOutputStream(fileLoc.getAbsolutePath() + "/" + outputName);

            // Copies in 1024-byte chunks until read returns -1. Only size bytes are written each
            // time, so a 2500-byte asset is written as 1024, 1024 and 452 bytes with no padding.
            byte[] buffer = new byte[1024];
            int size;
            while ((size = fileIn.read(buffer)) != -1) {
                fileOut.write(buffer, 0, size);
            }

            fileIn.close();
            fileOut.flush();
            fileOut.close();
            Log.e("zzz", "tf sukses");
            ProgressDialog pd = new ProgressDialog(Activity_FirstLaunch.this);
            pd.setMessage("Installing...");
            pd.setCancelable(true);
            pd.show();
            // The 3000 ms wait happens after the copy has already finished.
            new Handler().postDelayed(() -> showInstallSuccess(pd), 3000);// simulasi loading 3 detik
        } catch (Exception e) {
            // Copy failed; the UI stays as it is and the user is told.
            Toast.makeText(context, "Install Failed.\nPlease try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The last UI step: INSTALL is disabled and OPEN is enabled, so OPEN can only be used after a
     * completed copy.
     */
    private void showInstallSuccess(ProgressDialog pd) {
        pd.dismiss();

        TextView text = findViewById(zalrotix.scpmapminecraft.R.id.statusText);
        Button btnInstall = findViewById(zalrotix.scpmapminecraft.R.id.installButton);
        Button btnOpen = findViewById(zalrotix.scpmapminecraft.R.id.openButton);
        // setTextSize with a plain float uses scaled pixels (sp).
        text.setTextSize(14);
        text.setText("Install Success!" + "\n" + "Play and Open with Minecraft");
        btnInstall.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_disabled));
        btnInstall.setEnabled(false);
        btnOpen.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_enabled));
        btnOpen.setEnabled(true);
    }

    /**
     * Both branches make the same UI change, so INSTALL is enabled whether or not the permission
     * was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 112) {
            // grantResults is empty when the request was interrupted, which is why the length is
            // checked before the index.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("errorCheck", "YES");
                TextView txtInfo = findViewById(zalrotix.scpmapminecraft.R.id.statusText);
                Button btnStart = findViewById(zalrotix.scpmapminecraft.R.id.startButton);
                Button btnInstall = findViewById(zalrotix.scpmapminecraft.R.id.installButton);
                txtInfo.setText(this.getResources().getString(R.string.app_name) + " is ready to install");
                btnStart.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_disabled));
                btnStart.setEnabled(false);
                btnInstall.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_enabled));
                btnInstall.setEnabled(true);
            } else {
                TextView txtInfo = findViewById(zalrotix.scpmapminecraft.R.id.statusText);
                Button btnStart = findViewById(zalrotix.scpmapminecraft.R.id.startButton);
                Button btnInstall = findViewById(zalrotix.scpmapminecraft.R.id.installButton);
                txtInfo.setText(this.getResources().getString(R.string.app_name) + " is ready to install");
                btnStart.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_disabled));
                btnStart.setEnabled(false);
                btnInstall.setBackground(ContextCompat.getDrawable(context, zalrotix.scpmapminecraft.R.drawable.button_enabled));
                btnInstall.setEnabled(true);
            }
        }
    }


    @Override
    public void onPause() {
        // bannerAdView stays null until the posted loadBannerAd runs, which is why these lifecycle
        // calls check it.
        if (bannerAdView != null)
            bannerAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null)
            bannerAdView.resume();
    }

    private void exitApp(DialogInterface dialog, int which) {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity, including Activity_Home.
        finishAffinity();
    }


    @Override
    protected void onDestroy() {
        // Releases the last native ad and the banner. Exit-dialog AdViews are released by their
        // own dismiss listener.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each call builds a new AdLoader, and loaded ads arrive in onNativeAdLoaded. Load failures
     * are ignored, so the container startInstall made visible keeps whatever it already held.
     */
    private void loadNativeAd() {


        // Loads and shows a native ad.
        AdLoader.Builder builder =
                new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");

        // OnLoadedListener implementation.
        builder.forNativeAd(this::onNativeAdLoaded);

        // Default video options are attached, with no custom playback settings.
        VideoOptions videoOptions = new VideoOptions.Builder().build();

        // Options to pass to the AdLoader.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        // Assign native ad options to the ad loader builder.
        builder.withNativeAdOptions(adOptions);

        // Loads a native ad.
        builder.withAdListener(new AdListener() {
                      @Override
                      public void onAdFailedToLoad(@NonNull LoadAdError error) {
                      }
                  }
        ).build()
                .loadAd(new AdRequest.Builder().build());
    }
    private void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives while the activity is closing or being recreated is destroyed right
        // away and never attached to a view.
        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        // Always destroy the old one
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;

        FrameLayout frameLayout = findViewById(zalrotix.scpmapminecraft.R.id.nativeAdContainer);
        // Inflated with no parent because removeAllViews and addView below attach it to the
        // container.
        NativeAdView adView = (NativeAdView) getLayoutInflater()
                .inflate(zalrotix.scpmapminecraft.R.layout.native_ad_layout, null);
        populateNativeAdView(nativeAd, adView);
        // Clears any earlier ad view so the container holds a single native ad.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    @Override
    public void onInitializationComplete() {
        // Loads the placement once the SDK is ready, in addition to the load already issued in
        // onCreate.
        loadUnityAd();
    }

    /**
     * Initialization failure is ignored, and the START and INSTALL handlers still call
     * UnityAds.show.
     */
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

    }
}
