/*
 * Holds Android string resource ids as static int fields.
 */
package zalrotix.scpmapminecraft;

/*
 * String resource ids.
 */
@SuppressWarnings("unused")
public abstract class StringRes
{
    public static int string_7f10001d = 2131755037;
    public static int string_7f10003c = 2131755068;
    public static int string_7f10003d = 2131755069;
}
