package unnamed;

public class bp
{
    final String text;
    final int colour;

    public bp(String text, int colour)
    {
        this.text = text;
        this.colour = colour;
    }
}
