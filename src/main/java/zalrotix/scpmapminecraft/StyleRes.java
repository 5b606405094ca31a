/*
 * Holds the style id used as the theme of the download success dialog.
 */
package zalrotix.scpmapminecraft;

/*
 * Style resource ids.
 */
@SuppressWarnings("unused")
public abstract class StyleRes
{
    public static int dialogTheme = 2131820544;
}
