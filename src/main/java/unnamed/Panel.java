/*
 * The message surface the game writes to: text lines with an optional colour, a notice, and a
 * question with options.
 */
package unnamed;

public interface Panel
{
    public abstract void show(String text);

    public abstract void show(String text, int colour);

    public abstract void show(PanelLine line);

    public abstract void showNotice(String notice);

    public abstract void ask(String question, Option[] options);
}
