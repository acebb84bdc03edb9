/*
 * Loads a UTF-8 text resource into named sections of key=value pairs, in the style of an INI file.
 * A [name] line starts a section, and each later line with an = after at least one char adds its
 * trimmed key and value to that section.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class Resources
{
    private Hashtable sections = new Hashtable();

    public static Resources open(String path) throws IOException
    {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null)
            throw new IOException("resource not found: " + path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1)
            bytes.write(b);
        in.close();
        Resources res = new Resources();
        Hashtable section = new Hashtable();
        String text = new String(bytes.toByteArray(), "UTF-8");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1)
                end = text.length();
            // trim also strips a trailing carriage return, so CRLF files parse the same way.
            String line = text.substring(start, end).trim();
            start = end + 1;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new Hashtable();
                // A repeated header replaces the earlier section's table, and a repeated key keeps
                // the last value.
                res.sections.put(line.substring(1, line.length() - 1), section);
            }
            else if (line.indexOf('=') > 0) {
                section.put(line.substring(0, line.indexOf('=')).trim(),
                            line.substring(line.indexOf('=') + 1).trim());
            }
        }
        return res;
    }

    public Hashtable getSection(String name)
    {
        return (Hashtable) sections.get(name);
    }

    public Hashtable getSection(String id, String locale)
    {
        // Looks up id_locale, e.g. ("ui", "zh") reads section ui_zh.
        return getSection(id + "_" + locale);
    }
}
