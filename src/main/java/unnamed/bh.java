package unnamed;

public abstract class bh
{
    public static final int b_4 = 0xFFFFFF;
    public static final int c = 0x000000;

    public abstract void p();
}
