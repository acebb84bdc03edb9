/*
 * Main screen logic: puts the login, task, config and exit commands on the panel, reacts to them,
 * and builds the settings form whose values save copies into GameConfig before persisting them.
 * The Command fields read their labels from UIManager when the object is built, so the texts must
 * be set before construction. start must be called to make this object the panel's listener.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import cn.evrilio.hzw.GameConfig;
import cn.evrilio.hzw.Pirates;

public class MainController extends Controller
    implements CommandListener
{
    private Displayable panel;
    private Command login = new Command(UIManager.getInstance().getText("login"), Command.SCREEN, 1);
    private Command task = new Command(UIManager.getInstance().getText("task"), Command.SCREEN, 2);
    private Command config = new Command(UIManager.getInstance().getText("config"), Command.SCREEN, 3);
    private Command exit = new Command(UIManager.getInstance().getText("exit"), Command.EXIT, 4);
    private Command save = new Command(UIManager.getInstance().getText("save"), Command.OK, 1);
    private Command back = new Command(UIManager.getInstance().getText("back"), Command.BACK, 2);
    private Form form;

    public MainController(Panel panel)
    {
        this.panel = (Displayable) panel;
    }

    public void start()
    {
        panel.setCommandListener(this);
        show();
    }

    public void show()
    {
        // addCommand ignores a command that is already on the screen, so repeated show calls don't
        // duplicate the menu.
        hideCommands(false);
        DisplayManager.getInstance().show(panel);
    }

    public void hideCommands(boolean hide)
    {
        Command[] commands = { login, task, config, exit };
        for (int i = 0; i < commands.length; i++) {
            if (hide)
                panel.removeCommand(commands[i]);
            else
                panel.addCommand(commands[i]);
        }
    }

    public void showSettings()
    {
        GameConfig settings = GameConfig.getInstance();
        form = new Form(UIManager.getInstance().getText("config"));
        // The order of items here fixes the indexes that commandAction reads: 0 userId, 1
        // password, 2 name, 3 channel, 4 channelNo, 5 timeoutMs, 6 account, 7 account password, 8
        // the game-over checkbox. Adding or moving an item means changing those indexes too.
        form.append(new TextField("userId", settings.getUserId(), 32, TextField.ANY));
        form.append(new TextField("password", settings.getPassword(), 32, TextField.PASSWORD));
        form.append(new TextField("name", settings.getName(), 32, TextField.ANY));
        ChoiceGroup channel = new ChoiceGroup("channel", ChoiceGroup.POPUP);
        // Offers channels 0 to 31; a negative stored channel leaves the popup's default selection.
        for (int i = 0; i < 32; i++)
            channel.append(String.valueOf(i), null);
        if (settings.getChannel() >= 0)
            channel.setSelectedIndex(settings.getChannel(), true);
        form.append(channel);
        // A channel number of -1 shows as an empty field, and save turns an empty field back into
        // -1.
        form.append(new TextField("channelNo",
            settings.getChannelNo() == -1 ? "" : String.valueOf(settings.getChannelNo()), 4, TextField.NUMERIC));
        form.append(new TextField("timeoutMs", settings.getTimeoutMs(), 8, TextField.NUMERIC));
        // The account fields start empty each time; what is typed goes to saveAccount rather than
        // into GameConfig.
        form.append(new TextField("account", "", 32, TextField.ANY));
        form.append(new TextField("account password", "", 32, TextField.PASSWORD));
        ChoiceGroup gameOver = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[] { "升到7级后退出" }, null);
        gameOver.setSelectedIndex(0, settings.getGameOverFlag() == 1);
        form.append(gameOver);
        form.addCommand(save);
        form.addCommand(back);
        form.setCommandListener(this);
        DisplayManager.getInstance().show(form);
    }

    private String text(int item)
    {
        return ((TextField) form.get(item)).getString();
    }

    public void commandAction(Command command, Displayable displayable)
    {
        Pirates pirates = Pirates.getInstance();
        if (command == login) {
            pirates.requestLogin();
        }
        else if (command == task) {
            // The task command toggles: when idle it starts the fight task, and when running it
            // stops it.
            if (TaskRunner.getInstance().isIdle())
                TaskRunner.getInstance().start();
            else
                TaskRunner.getInstance().stop();
        }
        else if (command == config) {
            showSettings();
        }
        else if (command == exit) {
            pirates.confirmExit();
        }
        else {
            // Any other command is save or back from the settings form; both return to the main
            // panel, and save does so only after copying the fields out.
            if (command == save) {
                GameConfig settings = GameConfig.getInstance();
                settings.setUserId(text(0));
                settings.setPassword(text(1));
                settings.setName(text(2));
                settings.setChannel(((ChoiceGroup) form.get(3)).getSelectedIndex());
                settings.setChannelNo(text(4).length() == 0 ? -1 : Integer.parseInt(text(4)));
                settings.setTimeoutMs(text(5));
                settings.setGameOverFlag(((ChoiceGroup) form.get(8)).isSelected(0) ? 1 : 0);
                // Settings are copied before saveConfig, so the stored record holds the new
                // values.
                pirates.saveAccount(text(6), text(7));
                Pirates.saveConfig();
            }
            show();
        }
    }
}
