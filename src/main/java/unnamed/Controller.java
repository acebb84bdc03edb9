/*
 * Base for screens that can bring themselves forward; the colours are white text on black, as RGB.
 */
package unnamed;

public abstract class Controller
{
    public static final int TEXT_COLOUR = 0xFFFFFF;
    public static final int BACKGROUND = 0x000000;

    public abstract void show();
}
