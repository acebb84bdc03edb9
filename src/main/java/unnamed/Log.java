/*
 * Writes one line to standard output, e.g. print("x", 4) gives "[4] x".
 */
package unnamed;

public final class Log
{
    public static void print(String message, int level)
    {
        System.out.println(new StringBuffer("[").append(level).append("] ").append(message).toString());
    }
}
