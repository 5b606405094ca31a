/*
 * Exercises Activity_FirstLaunch from the launcher intent through the splash, the storage
 * permission, file preparation, the world copy, opening the world and the exit dialog. Each step
 * checks status texts, button states, started intents and the names recorded in
 * MobileAds.requests. launch leaves a test on the start screen after the splash. ready also grants
 * the permission, taps START and passes the preparing time, so install tests begin in the ready
 * state. HostApp sets MobileAds.fill to false and clears MobileAds.requests when each application
 * starts, so a test that sets fill to true affects only itself.
 */
package zalrotix.scpmapminecraft;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrotix.scpmapminecraft.Ui.pass;
import static zalrotix.scpmapminecraft.Ui.tap;
import static zalrotix.scpmapminecraft.Ui.text;
import static zalrotix.scpmapminecraft.Ui.visibility;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

/** Jobs 1 to 6: the app start and the first-run screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String appName = app.getString(R.string.app_name);
    /**
     * The install copies the bundled zip asset to this file under this name;
     * installCopiesTheWorldAndSucceeds compares the two byte for byte.
     */
    private final File world = new File(app.getExternalFilesDir(null), "zalrotix.scpmapminecraft.mcworld");

    /**
     * Every test but the launcher test starts here; the pass(3000) afterwards reaches the state in
     * which launcherShowsSplashThenStartScreen finds the splash gone.
     */
    private Activity_FirstLaunch launch() {
        Activity_FirstLaunch activity = Robolectric.buildActivity(Activity_FirstLaunch.class).setup().get();
        pass(3000);
        return activity;
    }

    /** START with the storage permission granted, and the 5 s of preparing. */
    private Activity_FirstLaunch ready() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_FirstLaunch activity = launch();
        tap(activity, R.id.startButton);
        pass(5000);
        return activity;
    }

    /**
     * The permission tests reach this same state whether the request was granted, denied or left
     * unanswered, so they share one check.
     */
    private void assertReadyToInstall(Activity_FirstLaunch activity) {
        assertEquals(appName + " is ready to install", text(activity, R.id.statusText));
        assertFalse(activity.findViewById(R.id.startButton).isEnabled());
        assertTrue(activity.findViewById(R.id.installButton).isEnabled());
    }

    /**
     * Reads true when the key is absent, as on a fresh install. laterRunOpensHome writes false to
     * take the other path, and a successful open writes false.
     */
    private boolean firstTime() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstTime", true);
    }

    @Test
    public void launcherShowsSplashThenStartScreen() {
        // Resolves the launcher entry from the manifest, so the test fails if the launch activity
        // is changed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Activity_FirstLaunch.class.getName(), launch.getComponent().getClassName());
        Activity_FirstLaunch activity = Robolectric.buildActivity(Activity_FirstLaunch.class, launch).setup().get();
        assertEquals(VISIBLE, visibility(activity, R.id.splashLayout));
        assertEquals(GONE, visibility(activity, R.id.mainLayout));

        // Before this pass the splash layout is shown and the main layout is gone; after it the
        // start screen is up, with only START enabled.
        pass(3000);
        assertEquals(GONE, visibility(activity, R.id.splashLayout));
        assertEquals("Welcome to " + appName + "\nClick 'START' to begin installation", text(activity, R.id.statusText));
        assertTrue(activity.findViewById(R.id.startButton).isEnabled());
        assertFalse(activity.findViewById(R.id.installButton).isEnabled());
        assertFalse(activity.findViewById(R.id.openButton).isEnabled());
        // The banner failed to load (no fill): it takes no space.
        assertEquals(GONE, ((ViewGroup) activity.findViewById(R.id.bannerFrame)).getChildAt(0).getVisibility());
    }

    @Test
    public void laterRunOpensHome() {
        // Written before the activity is built so startup reads it; the next started intent then
        // targets Home instead of leaving the start screen up.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstTime", false).apply();
        Activity_FirstLaunch activity = launch();
        assertEquals(Activity_Home.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appStartLoadsAppOpenAdAndShowsItOnNextForeground() {
        // The first recorded request comes from the application's own startup, before any activity
        // is built.
        assertEquals("initialize", MobileAds.requests.get(0));
        // Set before the activity is built so the app open ad request is answered with an ad;
        // exactly one request for that unit follows.
        MobileAds.fill = true;
        ActivityController<Activity_FirstLaunch> first = Robolectric.buildActivity(Activity_FirstLaunch.class).setup();
        pass(0);
        assertEquals(1, Collections.frequency(MobileAds.requests, "YOUR_APP_OPEN_AD_UNIT_ID"));

        // Pausing and stopping the only activity puts the app in the background. Building a second
        // activity brings it back to the foreground, after which a second request for the same
        // unit is recorded.
        first.pause().stop();
        pass(1000);
        Robolectric.buildActivity(Activity_FirstLaunch.class).setup();
        pass(0);
        // The held ad was shown and closed, and the next one was loaded.
        assertEquals(2, Collections.frequency(MobileAds.requests, "YOUR_APP_OPEN_AD_UNIT_ID"));
    }

    @Test
    public void startWithoutPermissionRequestsItAndGetsReady() {
        Activity_FirstLaunch activity = launch();
        tap(activity, R.id.startButton);
        assertEquals(GONE, visibility(activity, R.id.noticeText));
        // 112 is the request code the activity uses; the results below are delivered by hand with
        // the same code.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The screen turns ready after 2000 even though the request is unanswered. A later denial
        // or grant leaves that state unchanged.
        pass(2000);
        assertReadyToInstall(activity);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(112, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertReadyToInstall(activity);
        activity.onRequestPermissionsResult(112, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertReadyToInstall(activity);
    }

    @Test
    public void startAfterADenialAsksAgainAndGetsReady() {
        Activity_FirstLaunch activity = launch();
        // The rationale flag marks an earlier denial; START must still request with code 112, and
        // a denial must still leave the screen ready.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        tap(activity, R.id.startButton);
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertReadyToInstall(activity);
    }

    @Test
    public void startWithPermissionPreparesFilesForFiveSeconds() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_FirstLaunch activity = launch();
        tap(activity, R.id.startButton);
        // With the permission already held no request is made, and the preparing dialog shows at
        // once.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("Preparing files...", shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage());

        // 4900 is just short of 5 s, so INSTALL must still be disabled; the next 100 reach 5000
        // and the ready state.
        pass(4900);
        assertFalse(activity.findViewById(R.id.installButton).isEnabled());
        pass(100);
        assertReadyToInstall(activity);
    }

    @Test
    public void installCopiesTheWorldAndSucceeds() throws Exception {
        Activity_FirstLaunch activity = ready();
        tap(activity, R.id.installButton);
        // No pass is needed before the comparison: with fill false the copy has already happened
        // by the time the tap returns.
        try (InputStream asset = app.getAssets().open("zalrotix.scpmapminecraft.zip")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(world.toPath()));
        }
        // While installing, the banner frame is hidden and the native ad container is shown.
        assertEquals(GONE, visibility(activity, R.id.bannerFrame));
        assertEquals(VISIBLE, visibility(activity, R.id.nativeAdContainer));
        assertEquals("Installing...", shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage());

        pass(3000);
        assertEquals("Install Success!\nPlay and Open with Minecraft", text(activity, R.id.statusText));
        assertFalse(activity.findViewById(R.id.installButton).isEnabled());
        assertTrue(activity.findViewById(R.id.openButton).isEnabled());
    }

    @Test
    public void installWaitsForTheInterstitialAndShowsTheNativeAd() {
        // With fill true the interstitial is answered and the copy waits for it: the world file is
        // absent right after the tap and appears only after pass(0).
        MobileAds.fill = true;
        Activity_FirstLaunch activity = ready();
        tap(activity, R.id.installButton);
        assertFalse(world.exists());

        pass(0);
        assertTrue(world.exists());
        assertEquals(1, Collections.frequency(MobileAds.requests, "YOUR_NATIVE_AD_UNIT_ID"));
        NativeAdView adView = (NativeAdView) ((ViewGroup) activity.findViewById(R.id.nativeAdContainer)).getChildAt(0);
        assertEquals("Test ad", ((TextView) adView.getHeadlineView()).getText().toString());
        // The filled native ad is bound with its headline, while the body view is left INVISIBLE
        // and the icon view GONE.
        assertEquals(INVISIBLE, adView.getBodyView().getVisibility());
        assertEquals(GONE, adView.getIconView().getVisibility());
    }

    @Test
    public void openViewsTheWorldThroughTheFileProvider() {
        Activity_FirstLaunch activity = ready();
        tap(activity, R.id.installButton);
        pass(3000);
        tap(activity, R.id.openButton);

        // A successful open writes firstTime as false, so later runs go to Home.
        assertFalse(firstTime());
        // The world is offered as a content URI from the app's FileProvider authority, with read
        // permission granted as the only flag.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("zalrotix.scpmapminecraft.fileProvider", view.getData().getAuthority());
        assertEquals("application/octet-stream", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void openWithoutMinecraftSaysSo() {
        Activity_FirstLaunch activity = ready();
        tap(activity, R.id.installButton);
        pass(3000);
        // checkActivities(true) makes startActivity throw when no activity resolves the view
        // intent. The screen then shows the toast and leaves firstTime true.
        shadowOf(app).checkActivities(true);
        tap(activity, R.id.openButton);

        assertEquals("Minecraft app not found\nPlease Install it first and restart the app", ShadowToast.getTextOfLatestToast());
        assertTrue(firstTime());
    }

    @Test
    public void backShowsExitDialogWithBannerAndExitClosesTheTask() {
        Activity_FirstLaunch activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's custom view holds an AdView as its first child.
        assertTrue(((ViewGroup) shadowOf(dialog).getView()).getChildAt(0) instanceof AdView);

        // The positive button is Exit; after pass(0) the activity is finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAppOpensTheMarketOrElseTheWebPage() {
        Activity_FirstLaunch activity = launch();
        activity.onBackPressed();
        // The negative button is Rate. Without checkActivities the market intent is recorded even
        // though nothing resolves it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pass(0);
        assertEquals("market://details?id=zalrotix.scpmapminecraft",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // No market app: only a browser takes the link.
        String web = "http://play.google.com/store/apps/details?id=zalrotix.scpmapminecraft";
        // Registering a browser for the web link makes the web link the only intent that resolves.
        // With checkActivities on, the market intent throws and the web link is started instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pass(0);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
