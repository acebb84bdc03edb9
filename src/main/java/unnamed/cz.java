package unnamed;

public final class cz
{
    public static void a(String message, int level)
    {
        System.out.println(new StringBuffer("[").append(level).append("] ").append(message).toString());
    }
}
