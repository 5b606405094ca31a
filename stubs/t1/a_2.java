package t1;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/** Stand-in for the ad SDK's app-open ad: showing it closes it at once. */
public class a_2 {
    private FullScreenContentCallback callback;

    /** Loads an app-open ad: b() of the callback on a fill, a() on none. */
    public static void b(Context context, String adUnitId, AdRequest request, int orientation, a_3 loadCallback) {
        MobileAds.answer(adUnitId, () -> loadCallback.b(new a_2()), () -> loadCallback.a(new LoadAdError()));
    }

    public void c(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad: posts onAdDismissedFullScreenContent() (closed) to the callback. */
    public void d(Activity activity) {
        MobileAds.post(() -> callback.onAdDismissedFullScreenContent());
    }

    public abstract static class a_3 {
        public abstract void b(a_2 ad);

        public abstract void a(LoadAdError loadAdError);
    }
}
