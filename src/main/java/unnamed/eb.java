package unnamed;

import javax.microedition.lcdui.Font;

public final class eb
{
    public static Font b = null;

    public static void a()
    {
        b = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }
}
