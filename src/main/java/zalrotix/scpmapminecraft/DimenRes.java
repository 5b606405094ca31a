/*
 * Holds Android dimension resource ids as static int fields.
 */
package zalrotix.scpmapminecraft;

/*
 * Dimension resource ids.
 */
@SuppressWarnings("unused")
public abstract class DimenRes
{
    public static int dimen_7f070085 = 2131165317;
    public static int dimen_7f070086 = 2131165318;
}
