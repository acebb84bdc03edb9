package unnamed;

public abstract class af
{
    protected abstract void c(String text);

    public abstract bh getController();
}
