/*
 * Holds layout resource ids passed to setContentView or the layout inflater.
 */
package zalrotix.scpmapminecraft;

/*
 * Layout resource ids.
 */
@SuppressWarnings("unused")
public abstract class LayoutRes
{
    public static int layout_7f0b001c = 2131427356;
    public static int layout_7f0b001d = 2131427357;
    public static int installLayout = 2131427358;
    public static int instructionLayout = 2131427359;
    public static int privacyLayout = 2131427360;
    /**
     * Inflated for each native ad in showNativeAd, so its root must be a NativeAdView.
     */
    public static int nativeAdLayout = 2131427362;
    public static int layout_7f0b0035 = 2131427381;
    public static int layout_7f0b007c = 2131427452;
}
