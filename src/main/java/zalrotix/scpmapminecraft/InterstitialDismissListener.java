package zalrotix.scpmapminecraft;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback that runs startInstall on the activity it was built with, when the ad closes or fails to
 * show.
 */
class InterstitialDismissListener extends FullScreenContentCallback {
    final Activity_FirstLaunch activity;

    InterstitialDismissListener(Activity_FirstLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startInstall();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.startInstall();
    }
}
