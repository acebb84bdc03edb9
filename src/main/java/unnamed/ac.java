package unnamed;

import java.util.Hashtable;

public final class ac
{
    private static ac instance = new ac();
    private Hashtable theme = new Hashtable();
    private Hashtable texts = new Hashtable();

    public static ac a()
    {
        return instance;
    }

    public void a(Hashtable theme)
    {
        if (theme != null)
            this.theme = theme;
    }

    public void b(Hashtable texts)
    {
        if (texts != null)
            this.texts = texts;
    }

    public String c(String key)
    {
        String text = (String) texts.get(key);
        return text == null ? key : text;
    }

    public int d(String key, int fallback)
    {
        String colour = (String) theme.get(key);
        return colour == null ? fallback : Integer.parseInt(colour, 16);
    }
}
