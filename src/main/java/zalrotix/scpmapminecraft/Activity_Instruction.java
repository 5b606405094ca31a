/*
 * Shows the instruction layout with an Up arrow and one banner ad. Once the banner container has
 * been laid out, an adaptive AdMob banner is sized to its width and loaded. If that load fails,
 * the AdMob view is hidden and a 320x50 Unity banner is added to a separate layout instead. Both
 * ad SDKs are initialized in onCreate, and the Unity listener callbacks are empty.
 */
package zalrotix.scpmapminecraft;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

@SuppressWarnings("all")
public class Activity_Instruction extends AppCompatActivity implements IUnityAdsInitializationListener {
    /**
     * Alias of this, used as the Context inside the anonymous ad listener.
     */
    private final Activity_Instruction activity = this;
    final Boolean testMode = false;
    private AdView adView;
    /**
     * Host for the adaptive banner; getAdSize reads its width.
     */
    private FrameLayout bannerContainer;
    BannerView bannerView;

    /** Banner size from the container width, or the screen width if the container has no width yet */
    @NonNull
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = bannerContainer.getWidth();

        // A container that has not been laid out yet reports width 0, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, the unit the adaptive size call takes: 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /** Load banner advertisement */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Clearing first keeps a single AdView in the container if this method runs again.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

        // The size is set after the view is attached to the container but before loadAd.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // On failure the AdMob view is hidden and a 320x50 Unity banner is placed in bannerLayout
        // instead.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                adView.setVisibility(View.GONE);
                bannerView = new BannerView(activity, "banner", new UnityBannerSize(320, 50));
                LinearLayout bannerFrame = findViewById(IdRes.bannerLayout);
                bannerFrame.setVisibility(View.VISIBLE);
                bannerFrame.addView(bannerView);
                bannerView.load();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.instructionLayout);

        // Initialize Admob
        MobileAds.initialize(this, status -> onMobileAdsInitialized(status));

        // Initialize Unity
        UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", testMode, activity);

        bannerContainer = findViewById(IdRes.bannerFrame);
        // post defers loadBannerAd until after the first layout pass, so getAdSize can read the
        // container's real width.
        bannerContainer.post(this::loadBannerAd);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // The Up arrow simply closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onInitializationComplete() {
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {}

    // Static method for MobileAds callback
    private static void onMobileAdsInitialized(InitializationStatus status) {
        // Initialization complete
    }
}
