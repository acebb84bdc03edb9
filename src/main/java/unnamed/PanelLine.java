/*
 * One line of panel text with its RGB colour; both are fixed once the line is built.
 */
package unnamed;

public class PanelLine
{
    final String text;
    final int colour;

    public PanelLine(String text, int colour)
    {
        this.text = text;
        this.colour = colour;
    }
}
