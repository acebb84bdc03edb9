package unnamed;

public interface ax
{
    public abstract void onPacket(ds packet);
}
