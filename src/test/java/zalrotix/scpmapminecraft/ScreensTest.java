/*
 * Covers Home's list and its extras, the instruction screen's choice between an AdMob and a Unity
 * banner, and the privacy page with its buttons. Each test builds one activity and checks either
 * the intent it starts or that it finishes. The extras table repeats the exact resource values of
 * both items, so the string arrays and this table must change together.
 */
package zalrotix.scpmapminecraft;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrotix.scpmapminecraft.Ui.pass;
import static zalrotix.scpmapminecraft.Ui.tap;
import static zalrotix.scpmapminecraft.Ui.visibility;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 7, 11 and 12: the home, instruction and privacy screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the start made
     * since the last call.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeListsTheItemsAndOpensEachScreen() {
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        ListView itemList = home.findViewById(R.id.itemList);
        // The list has not been laid out, so populateItems creates the rows before getChildAt can
        // return them.
        shadowOf(itemList).populateItems();
        assertEquals("Facility Map", ((TextView) itemList.getChildAt(0)).getText().toString());
        assertEquals("Containment Site Map", ((TextView) itemList.getChildAt(1)).getText().toString());

        // Each row is an extra key followed by its expected value for item 0 and item 1;
        // extra[item + 1] selects the column.
        String[][] extras = {
                {"judule", "Facility Map", "Containment Site Map"},
                {"icone", "file:///android_asset/icon_facility.png", "file:///android_asset/icon_containment.png"},
                {"deskripsine", home.getResources().getStringArray(R.array.item_descriptions)[0],
                        home.getResources().getStringArray(R.array.item_descriptions)[1]},
                {"file_url", "https://example.com/maps/facility_map.mcworld",
                        "https://example.com/maps/containment_site_map.mcworld"},
                {"extension", "mcworld", "mcworld"}};
        for (int item = 0; item < 2; item++) {
            // Each click starts one intent, which the next line takes, so item 1's check never
            // sees item 0's intent.
            shadowOf(itemList).performItemClick(item);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Activity_Install.class.getName(), intent.getComponent().getClassName());
            for (String[] extra : extras) {
                assertEquals(extra[item + 1], intent.getStringExtra(extra[0]));
            }
        }

        tap(home, R.id.instructionButton);
        assertEquals(Activity_Instruction.class.getName(), startedClass(home));
        tap(home, R.id.privacyButton);
        assertEquals(Activity_Privacy.class.getName(), startedClass(home));
    }

    @Test
    public void instructionShowsAUnityBannerWhenTheBannerFails() {
        Activity_Instruction activity = Robolectric.buildActivity(Activity_Instruction.class).setup().get();
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // After pass(0) the unfilled AdView is GONE and a Unity BannerView fills the banner
        // layout.
        pass(0);
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(IdRes.bannerFrame)).getChildAt(0);
        assertEquals(GONE, banner.getVisibility());
        assertEquals(VISIBLE, visibility(activity, IdRes.bannerLayout));
        assertTrue(((ViewGroup) activity.findViewById(IdRes.bannerLayout)).getChildAt(0) instanceof BannerView);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instructionKeepsAFilledBanner() {
        MobileAds.fill = true;
        Activity_Instruction activity = Robolectric.buildActivity(Activity_Instruction.class).setup().get();
        pass(0);
        assertEquals(VISIBLE, ((ViewGroup) activity.findViewById(IdRes.bannerFrame)).getChildAt(0).getVisibility());
        assertEquals(GONE, visibility(activity, IdRes.bannerLayout));
    }

    @Test
    public void privacyShowsThePolicyAndAcceptOpensHome() throws Exception {
        Activity_Privacy activity = Robolectric.buildActivity(Activity_Privacy.class).setup().get();
        WebView webView = activity.findViewById(IdRes.webView);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        // Opening and closing the asset shows that the file exists, which the recorded URL alone
        // does not.
        activity.getAssets().open("privacy_policy.html").close();

        // Accept starts Home, and Exit finishes the privacy screen.
        tap(activity, IdRes.acceptButton);
        assertEquals(Activity_Home.class.getName(), startedClass(activity));
        tap(activity, IdRes.exitButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyUpCloses() {
        Activity_Privacy activity = Robolectric.buildActivity(Activity_Privacy.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
