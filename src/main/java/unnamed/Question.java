/*
 * A modal choice: the form shows the question with one command per option, and ask blocks its
 * caller until a command arrives, then runs that option's onSelect on the caller's thread. ask
 * must not run on the thread that delivers commandAction, or chosen could never change.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Question extends Form
    implements CommandListener
{
    private Option[] options;
    private Command[] commands;
    private int chosen = -1;

    public Question(String question, Option[] options)
    {
        super("");
        append(question);
        this.options = options;
        commands = new Command[options.length];
        for (int i = 0; i < options.length; i++) {
            commands[i] = new Command(options[i].label, Command.SCREEN, i + 1);
            addCommand(commands[i]);
        }
        setCommandListener(this);
    }

    public void ask()
    {
        DisplayManager.getInstance().show(this);
        synchronized (this) {
            while (chosen == -1) {
                try {
                    wait();
                }
                catch (InterruptedException ex) {
                    // An interrupt gives up without calling any option.
                    return;
                }
            }
        }
        options[chosen].onSelect(this);
    }

    public synchronized void commandAction(Command command, Displayable displayable)
    {
        for (int i = 0; i < commands.length; i++) {
            if (commands[i] == command)
                chosen = i;
        }
        // This wakes the waiter even for a command not in the list; chosen then stays -1 and ask
        // goes back to waiting.
        notifyAll();
    }
}
