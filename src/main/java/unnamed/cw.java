/*
 * XORs the UTF-8 bytes of text with the bytes of key1+key2, repeating the key as needed: byte i
 * uses key[i % key length], so byte 5 under a 3-byte key uses key byte 2.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class cw
{
    public static byte[] a(String text, String key1, String key2)
    {
        try {
            byte[] data = text.getBytes("UTF-8");
            byte[] key = (key1 + key2).getBytes("UTF-8");
            for (int i = 0; key.length > 0 && i < data.length; i++) {
                data[i] ^= key[i % key.length];
            }
            return data;
        }
        catch (UnsupportedEncodingException ex) {
            return new byte[0];
        }
    }
}
