/*
 * Parses one server line. A line that starts with ESC (0x1B) and has at least one more char is
 * tagged by that char, with the rest split on 0x1F; any other line is plain TEXT, and null marks
 * the end of the stream.
 */
package unnamed;

import java.util.Vector;

public final class Packet
{
    public static final char TEXT = ' ';
    public static final char ENDED = '\0';

    public final char tag;
    public final String[] fields;

    public Packet(String line)
    {
        if (line == null) {
            tag = ENDED;
            fields = new String[0];
        }
        else if (line.length() > 1 && line.charAt(0) == 0x1B) {
            tag = line.charAt(1);
            Vector parts = new Vector();
            int start = 2;
            int end;
            // Example: ESC L sid1 0x1F 3 gives tag L and fields sid1 and 3; ESC V alone gives one
            // empty field, so fields[0] exists for every tagged line.
            while ((end = line.indexOf(0x1F, start)) != -1) {
                parts.addElement(line.substring(start, end));
                start = end + 1;
            }
            parts.addElement(line.substring(start));
            fields = new String[parts.size()];
            parts.copyInto(fields);
        }
        else {
            tag = TEXT;
            fields = new String[] { line };
        }
    }
}
