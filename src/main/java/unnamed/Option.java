/*
 * A labelled choice for a Question; the base onSelect does nothing when the choice is picked.
 */
package unnamed;

public class Option
{
    final String label;

    public Option(String label)
    {
        this.label = label;
    }

    public void onSelect(Question dialog)
    {
    }
}
