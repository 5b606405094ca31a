/*
 * Tests Activity_Install against an HttpServer on a free loopback port. Each test takes Home's
 * real intent for the first item and replaces only its file_url with a path on that server. The
 * paths serve a normal file, a missing one, a body of unknown length and a slow stream. The tests
 * check the download layout, size texts, saved bytes, the success dialog, the failure toast, the
 * ad views and how the screen closes. Results arrive asynchronously, so the tests poll with
 * waitUntil for the toast, dialog or text they expect.
 */
package zalrotix.scpmapminecraft;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrotix.scpmapminecraft.Ui.pass;
import static zalrotix.scpmapminecraft.Ui.tap;
import static zalrotix.scpmapminecraft.Ui.text;
import static zalrotix.scpmapminecraft.Ui.visibility;
import static zalrotix.scpmapminecraft.Ui.waitUntil;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

/** Jobs 8 to 10: the item screen as Home opens it, downloading from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    private static final String FAILED = "Download Cancelled/Failed.\nPlease try again.";
    /**
     * Filled from seed 1, so every run serves the same 2500 bytes. 2500 is a multiple of 100, as
     * the slow path's loop needs.
     */
    private final byte[] served = new byte[2500];
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        new Random(1).nextBytes(served);
        // Port 0 lets the system pick a free port, which itemIntent reads back; a backlog of 0
        // means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so a connection is never held behind
        // the slow handler.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // -1 sends no body; every path without its own context gets 404, which
            // httpErrorOrNoServerFails uses with its missing path.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/world", exchange -> {
            exchange.sendResponseHeaders(200, served.length);
            exchange.getResponseBody().write(served);
            exchange.close();
        });
        // No length given: the response is chunked and its total size unknown.
        server.createContext("/big", exchange -> {
            // 3_000_000 zero bytes, enough for the size to be shown in megabytes.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[3_000_000]);
            }
        });
        // 100 bytes every 200 ms.
        server.createContext("/slow", exchange -> {
            exchange.sendResponseHeaders(200, served.length);
            // 25 chunks at 200 ms each take about 5 s, leaving time to cancel after the first 100
            // B arrive.
            for (int sent = 0; sent < served.length; sent += 100) {
                exchange.getResponseBody().write(served, sent, 100);
                exchange.getResponseBody().flush();
                LockSupport.parkNanos(200_000_000);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    /** Home's intent for its first item, whose file is then served from path here. */
    private Intent itemIntent(String path) {
        // Taking the intent from Home keeps every other extra exactly as the real list sends it.
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        ListView itemList = home.findViewById(R.id.itemList);
        itemList.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Overwrites the item's own URL so the download hits this server.
        intent.putExtra("file_url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        return intent;
    }

    private Activity_Install openItem(String path) {
        return Robolectric.buildActivity(Activity_Install.class, itemIntent(path)).setup().get();
    }

    /** The failure is told, and INSTALL is back for a retry. */
    private static void assertFailed(Activity_Install activity) throws InterruptedException {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, visibility(activity, IdRes.installButton));
    }

    @Test
    public void itemScreenShowsTheItemAndUpCloses() throws Exception {
        Activity_Install activity = openItem("/world");
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Facility Map", actionBar.getTitle().toString());
        Spanned title = (Spanned) actionBar.getTitle();
        // 0xFFFFFFFF is opaque white; the title's first ForegroundColorSpan must carry it.
        assertEquals(0xFFFFFFFF, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(activity.getResources().getStringArray(R.array.item_descriptions)[0], text(activity, IdRes.descriptionText));
        ImageView icon = activity.findViewById(IdRes.iconImage);
        waitUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        // The native ad did not fill: a Unity banner shows instead.
        pass(0);
        assertEquals(VISIBLE, visibility(activity, IdRes.bannerLayout));
        assertTrue(((ViewGroup) activity.findViewById(IdRes.bannerLayout)).getChildAt(0) instanceof BannerView);

        // android.R.id.home is the id the Up button reports.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSavesTheFileAndContinueOpensIt() throws Exception {
        Activity_Install activity = openItem("/world");
        tap(activity, IdRes.installButton);
        assertEquals(VISIBLE, visibility(activity, IdRes.downloadLayout));
        assertEquals(VISIBLE, visibility(activity, IdRes.cancelLayout));
        assertEquals(GONE, visibility(activity, IdRes.installButton));

        // The success dialog appears only once the whole body has been written.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download Success!", shadowOf(dialog).getTitle().toString());
        // 2500 bytes show as 2.4 KB: 2500 / 1024 is about 2.44, shown with one decimal.
        assertEquals("2.4 KB", text(activity, IdRes.downloadedSizeText));
        assertEquals("2.4 KB", text(activity, IdRes.totalSizeText));
        assertEquals(100, ((ProgressBar) activity.findViewById(IdRes.downloadProgressBar)).getProgress());
        // The file is named after the item title plus the mcworld extension.
        File file = new File(activity.getExternalFilesDir(null), "Facility Map.mcworld");
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(0);
        assertTrue(activity.isFinishing());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // 47 is the length of the scheme and authority prefix; the rest of the URI is not checked.
        assertEquals("content://zalrotix.scpmapminecraft.fileProvider", view.getData().toString().substring(0, 47));
        assertEquals("application/octet-stream", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void downloadWaitsForTheInterstitialAndTheNativeAdShows() throws Exception {
        // With fill true the native ad fills, so the banner stays gone. The tap waits for the
        // interstitial, so the download layout appears only after pass(0).
        MobileAds.fill = true;
        Activity_Install activity = openItem("/world");
        pass(0);
        NativeAdView adView = (NativeAdView) ((ViewGroup) activity.findViewById(IdRes.nativeAdContainer)).getChildAt(0);
        assertEquals(GONE, visibility(activity, IdRes.bannerLayout));
        assertNotNull(adView.getHeadlineView());

        tap(activity, IdRes.installButton);
        assertEquals(GONE, visibility(activity, IdRes.downloadLayout));
        pass(0);
        assertEquals(VISIBLE, visibility(activity, IdRes.downloadLayout));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void httpErrorOrNoServerFails() throws Exception {
        Activity_Install activity = openItem("/missing");
        tap(activity, IdRes.installButton);
        assertFailed(activity);

        // Clearing the toast makes the second assertFailed wait for a new toast instead of seeing
        // the first one.
        ShadowToast.reset();
        Activity_Install noServer = openItem("/world");
        // Stopped after the screen is opened, so the tap meets a refused connection rather than an
        // HTTP error.
        server.stop(0);
        tap(noServer, IdRes.installButton);
        assertFailed(noServer);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cancelAndBackStopTheDownload() throws Exception {
        Activity_Install activity = openItem("/slow");
        tap(activity, IdRes.installButton);
        // Waiting for the first chunk makes the cancel land in the middle of the download.
        waitUntil(() -> text(activity, IdRes.downloadedSizeText).equals("100 B"));
        tap(activity, IdRes.cancelLayout);
        assertFailed(activity);

        ShadowToast.reset();
        Activity_Install back = openItem("/slow");
        tap(back, IdRes.installButton);
        waitUntil(() -> text(back, IdRes.downloadedSizeText).equals("100 B"));
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertFailed(back);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Rotation or Up destroys the screen: its download stops with it.
        ShadowToast.reset();
        ActivityController<Activity_Install> rotated = Robolectric.buildActivity(Activity_Install.class, itemIntent("/slow")).setup();
        tap(rotated.get(), IdRes.installButton);
        waitUntil(() -> text(rotated.get(), IdRes.downloadedSizeText).equals("100 B"));
        // Destroying the screen ends its download, which then reports the same failure toast.
        rotated.pause().stop().destroy();
        assertFailed(rotated.get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sizesShowInMegabytesAndAnUnknownTotalAsZero() throws Exception {
        Activity_Install activity = openItem("/big");
        tap(activity, IdRes.installButton);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // 3_000_000 / 1_048_576 is about 2.86, shown as 2.9 MB. With no length sent, the total
        // shows 0 B.
        assertEquals("2.9 MB", text(activity, IdRes.downloadedSizeText));
        assertEquals("0 B", text(activity, IdRes.totalSizeText));
    }
}
