package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class bc
{
    private Hashtable sections = new Hashtable();

    public static bc a(String path) throws IOException
    {
        InputStream in = bc.class.getResourceAsStream(path);
        if (in == null)
            throw new IOException("resource not found: " + path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1)
            bytes.write(b);
        in.close();
        bc res = new bc();
        Hashtable section = new Hashtable();
        String text = new String(bytes.toByteArray(), "UTF-8");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1)
                end = text.length();
            String line = text.substring(start, end).trim();
            start = end + 1;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new Hashtable();
                res.sections.put(line.substring(1, line.length() - 1), section);
            }
            else if (line.indexOf('=') > 0) {
                section.put(line.substring(0, line.indexOf('=')).trim(),
                            line.substring(line.indexOf('=') + 1).trim());
            }
        }
        return res;
    }

    public Hashtable b(String theme)
    {
        return (Hashtable) sections.get(theme);
    }

    public Hashtable a(String id, String locale)
    {
        return b(id + "_" + locale);
    }
}
