package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public final class z
    implements CommandListener
{
    private static z instance = null;
    private Display display;
    private Command ok = new Command("OK", Command.OK, 1);
    private Command cancel = new Command("取消", Command.CANCEL, 2);
    private af handler;

    public static void a(MIDlet midlet)
    {
        instance = new z();
        instance.display = Display.getDisplay(midlet);
    }

    public static z b()
    {
        return instance;
    }

    public void a(Displayable displayable)
    {
        display.setCurrent(displayable);
    }

    public void a(af handler, int maxSize, int constraints, String text, String title)
    {
        this.handler = handler;
        TextBox box = new TextBox(title, text, maxSize, constraints);
        box.addCommand(ok);
        box.addCommand(cancel);
        box.setCommandListener(this);
        a(box);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if (command == ok)
            handler.c(((TextBox) displayable).getString());
        handler.getController().p();
    }
}
