package unnamed;

public class dq
{
    final String label;

    public dq(String label)
    {
        this.label = label;
    }

    public void onSelect(ag dialog)
    {
    }
}
