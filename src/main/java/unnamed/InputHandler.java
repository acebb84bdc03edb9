/*
 * Receives text typed into a DisplayManager prompt, and names the controller to show once the
 * prompt closes.
 */
package unnamed;

public abstract class InputHandler
{
    protected abstract void onInput(String text);

    public abstract Controller getController();
}
