package unnamed;

public interface ce
{
    public abstract void a(String text);

    public abstract void a(String text, int colour);

    public abstract void a(bp line);

    public abstract void b(String notice);

    public abstract void a(String question, dq[] options);
}
