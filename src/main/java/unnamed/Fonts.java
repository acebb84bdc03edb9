/*
 * Holds the small plain system font; init must run before anything draws with small, which is null
 * until then.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts
{
    public static Font small = null;

    public static void init()
    {
        small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }
}
