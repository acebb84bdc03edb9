/*
 * Holds the theme colours and the UI texts; each can be replaced as a whole table, and a null
 * table leaves the current one in place.
 */
package unnamed;

import java.util.Hashtable;

public final class UIManager
{
    private static UIManager instance = new UIManager();
    private Hashtable theme = new Hashtable();
    private Hashtable texts = new Hashtable();

    public static UIManager getInstance()
    {
        return instance;
    }

    public void setTheme(Hashtable theme)
    {
        if (theme != null)
            this.theme = theme;
    }

    public void setTexts(Hashtable texts)
    {
        if (texts != null)
            this.texts = texts;
    }

    public String getText(String key)
    {
        String text = (String) texts.get(key);
        // A missing text falls back to its key, so an unlocalised label shows as, e.g., login.
        return text == null ? key : text;
    }

    public int getColour(String key, int fallback)
    {
        String colour = (String) theme.get(key);
        // Theme values are hex RGB, so ff0000 gives 0xFF0000; a value that isn't hex throws
        // NumberFormatException.
        return colour == null ? fallback : Integer.parseInt(colour, 16);
    }
}
