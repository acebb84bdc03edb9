/*
 * Converts between bytes and lowercase hex text; b reads hex back into bytes and decodes them as
 * UTF-8.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ah
{
    private static final String DIGITS = "0123456789abcdef";

    public static String a(byte[] data)
    {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Each nibble is masked to 0-15, so negative bytes work: (byte) 0xAB gives "ab".
            hex.append(DIGITS.charAt((data[i] >> 4) & 0xF)).append(DIGITS.charAt(data[i] & 0xF));
        }
        return hex.toString();
    }

    public static String b(String hex)
    {
        // An odd trailing hex digit is ignored, since integer division halves the length.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            return new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            return new String(data);
        }
    }
}
