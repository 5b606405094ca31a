/*
 * Runs each application's startup in a fixed order. It resets the ad fields, the FileProvider
 * cache and the process lifecycle, then creates every manifest provider, then runs AdmobAppopen's
 * own onCreate.
 */
package zalrotix.scpmapminecraft;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The host's part that Robolectric leaves out (robolectric issue 8461): creates the manifest's
 * providers before the real AdmobAppopen starts, after clearing what libraries and the ad
 * stand-in keep from an earlier app in this JVM. Named by robolectric.properties.
 */
public class HostApp extends AdmobAppopen {
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        MobileAds.fill = false;
        MobileAds.requests.clear();
        // FileProvider keeps a static cache of path strategies keyed by authority. Clearing it
        // stops a new provider from being served the strategy built for an earlier application,
        // with that application's directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // ProcessLifecycleOwner is a process-wide singleton that outlives each application. Zeroed
        // counters, both sent flags true and a fresh registry return it to its initial state, so
        // this application's first activity start counts as coming to the foreground.
        LifecycleOwner processOwner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(processOwner, "mStartedCounter", 0);
        ReflectionHelpers.setField(processOwner, "mResumedCounter", 0);
        ReflectionHelpers.setField(processOwner, "mPauseSent", true);
        ReflectionHelpers.setField(processOwner, "mStopSent", true);
        ReflectionHelpers.setField(processOwner, "mRegistry", new LifecycleRegistry(processOwner));
        try {
            // GET_META_DATA is required because FileProvider reads its paths resource from the
            // provider's meta-data.
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Providers are created first so they already exist when the application's own startup
        // runs.
        super.onCreate();
    }
}
