/*
 * Singleton over the MIDlet's Display: init must run before getInstance is used, or getInstance
 * returns null. Besides showing screens, it runs a one-off text prompt and routes its OK or cancel
 * back to the InputHandler that asked for it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public final class DisplayManager
    implements CommandListener
{
    private static DisplayManager instance = null;
    private Display display;
    private Command ok = new Command("OK", Command.OK, 1);
    private Command cancel = new Command("取消", Command.CANCEL, 2);
    private InputHandler handler;

    public static void init(MIDlet midlet)
    {
        instance = new DisplayManager();
        instance.display = Display.getDisplay(midlet);
    }

    public static DisplayManager getInstance()
    {
        return instance;
    }

    public void show(Displayable displayable)
    {
        display.setCurrent(displayable);
    }

    public void showInput(InputHandler handler, int maxSize, int constraints, String text, String title)
    {
        // Only one prompt's handler is kept, so a second showInput before the first is answered
        // replaces it.
        this.handler = handler;
        TextBox box = new TextBox(title, text, maxSize, constraints);
        box.addCommand(ok);
        box.addCommand(cancel);
        box.setCommandListener(this);
        show(box);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if (command == ok)
            handler.onInput(((TextBox) displayable).getString());
        // OK and cancel both end by returning to the handler's controller; only OK passes the
        // typed text on, and it does so before that switch.
        handler.getController().show();
    }
}
