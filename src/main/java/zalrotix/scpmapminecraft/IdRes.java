/*
 * Maps view names to the Android resource ids that the activities pass to findViewById.
 */
package zalrotix.scpmapminecraft;

/*
 * View resource ids.
 */
@SuppressWarnings("unused")
public abstract class IdRes
{
    public static int id_7f080145 = 2131231045;
    public static int id_7f080146 = 2131231046;
    public static int id_7f080147 = 2131231047;
    public static int id_7f080156 = 2131231062;
    public static int id_7f080167 = 2131231079;
    /**
     * WebView that the privacy screen loads the policy page into.
     */
    public static int webView = 2131231084;
    /**
     * These views hold the download progress UI that downloadFile shows and updates.
     */
    public static int downloadProgressBar = 2131231085;
    public static int downloadLayout = 2131231088;
    public static int id_7f080174 = 2131231092;
    public static int id_7f080175 = 2131231093;
    public static int installButton = 2131231161;
    public static int id_7f0801bd = 2131231165;
    public static int totalSizeText = 2131231190;
    public static int downloadedSizeText = 2131231193;
    public static int id_7f0801e9 = 2131231209;
    public static int id_7f0801eb = 2131231211;
    public static int id_7f0801f7 = 2131231223;
    /**
     * Host for the Unity fallback banner, made visible only when an AdMob load fails.
     */
    public static int bannerLayout = 2131231226;
    public static int id_7f080205 = 2131231237;
    public static int id_7f080206 = 2131231238;
    public static int id_7f080008 = 2131230728;
    public static int id_7f080009 = 2131230729;
    public static int acceptButton = 2131230741;
    /**
     * These ids, up to storeView, are looked up inside the inflated native ad view, not the
     * activity, by populateNativeAdView.
     */
    public static int advertiserView = 2131230796;
    public static int iconView = 2131230797;
    public static int bodyView = 2131230798;
    public static int callToActionView = 2131230799;
    public static int headlineView = 2131230800;
    public static int mediaView = 2131230801;
    public static int priceView = 2131230802;
    public static int starRatingView = 2131230803;
    public static int storeView = 2131230804;
    /**
     * Host for the adaptive AdMob banner on the instruction screen; its width sets the ad size.
     */
    public static int bannerFrame = 2131230805;
    public static int id_7f08005f = 2131230815;
    public static int id_7f080077 = 2131230839;
    /**
     * A layout used as the cancel control on the install screen.
     */
    public static int cancelLayout = 2131230842;
    public static int exitButton = 2131230878;
    public static int descriptionText = 2131230887;
    public static int id_7f0800b5 = 2131230901;
    public static int nativeAdContainer = 2131230930;
    public static int id_7f0800ef = 2131230959;
    public static int id_7f0800f0 = 2131230960;
    public static int iconImage = 2131230967;
    public static int id_7f0800f8 = 2131230968;
    public static int id_7f080143 = 2131231043;
    public static int id_7f080144 = 2131231044;
}
