package cn.evrilio.hzw;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.DisplayManager;
import unnamed.FightTask;
import unnamed.Fonts;
import unnamed.GameSession;
import unnamed.Log;
import unnamed.MainController;
import unnamed.Packet;
import unnamed.PacketHandler;
import unnamed.PacketListener;
import unnamed.Panel;
import unnamed.PanelCanvas;
import unnamed.PanelLine;
import unnamed.RecordManager;
import unnamed.Resources;
import unnamed.SplashScreen;
import unnamed.TaskRunner;
import unnamed.UIManager;
import unnamed.ah;
import unnamed.cw;

public class Pirates extends MIDlet
    implements PacketListener
{
    private static Pirates instance = null;
    private static Display display = null;
    private Panel panel = null;
    public static int loginState = -2;
    
    private Session session = null;
    private static int serverId = -1;
    private MainController gameScreen = null;
    public static boolean autoRetry = true;
    
    
    private static Boolean busy = new Boolean(false);

    private boolean paused = false;
    private int roundCount = 0;
    private boolean reconnecting = false;
    private Object lock = new Object();
    private Timer timer = new Timer();
    private boolean loginPending = false;
    private boolean kicked = false;
    
    public static Boolean getBusy() {
        return busy;
    }

    public final void setBusy(boolean busy) {
        Pirates.busy = new Boolean(busy);
    }
    
    public Pirates()
    {
        instance = this;
        display = Display.getDisplay(this);
    }

    protected void startApp() {
        if(!paused){
            display.setCurrent( new SplashScreen());
            try {
                RecordManager recordMgr = RecordManager.getInstance();
                if (recordMgr != null &&
                    recordMgr.find("config") != -1) {
                    try {
                        GameConfig.setInstance((GameConfig)recordMgr.load(
                            "config"));
                    }
                    catch (Exception e) {
                        recordMgr.delete("config");
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            TaskRunner.init(this);
            PacketHandler.init(this);
            Fonts.init();
            TaskRunner.getInstance().setTask(new FightTask());
            DisplayManager.init(this);
            try {
                Resources res = loadResource("businessTheme");
                UIManager.getInstance().setTheme(res.getSection("businessTheme"));
                Resources res1 = loadResource("localize");
                Hashtable localization = res1.getSection("robber", "zh");
                UIManager.getInstance().setTexts(localization);
            } catch(IOException ex) {
                ex.printStackTrace();
                Log.print(ex.getMessage(), 4);
            }
            panel = new PanelCanvas();
            gameScreen = new MainController(panel);
                        
            gameScreen.start();
        
        }
        
    }

    protected void pauseApp() {
        paused = true;
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        saveConfig();
        if (loginState == 1) {
            loginState = -1;
            session.send("\nquit\nd");
            synchronized (Pirates.this) {
              try {
                this.wait(3000L);
              }
              catch (InterruptedException ex) {
                ex.printStackTrace();
              }
            }
        }
    }

    public final void confirmExit()
    {
        Util.schedule(new LogoutTask(this), 100L);
    }

    public static void saveConfig()
    {
        try {
            RecordManager recordMgr = RecordManager.getInstance();
            if (recordMgr == null) {
                return;
            }
            if (recordMgr.find("config") != -1) {
                recordMgr.save(GameConfig.getInstance(), "config", "config");
            }
            else {
                recordMgr.save(GameConfig.getInstance(), "config");
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void requestLogin()
    {
        if(loginState == 1)
        {
            if (!TaskRunner.getInstance().isIdle())
            {
                panel.show("必须先停止当前任务方可注销");
            }else{
                panel.show("噢，不能注销");
            }
        }else if(loginState == 0) {
            panel.show("正在登录，请稍候");
        }else if(loginState == -1) {
            panel.show("正在注销，请稍候");
        }else if(GameConfig.getInstance().isConfigured())
        {
            loginPending = true;
            loginState = 0;
            panel.show("请求登录...");
            Vector listeners = new Vector();
            listeners.addElement( PacketHandler.getInstance());
            listeners.addElement( TaskRunner.getInstance());
            listeners.addElement(this);
            
            session = new GameSession(listeners);   
        }
        else
        {
            panel.show("请先配置好登录信息");
            gameScreen.showSettings();
        }
    }

    private static Resources loadResource(String name) 
        throws IOException
    {
        return Resources.open((new StringBuffer("/")).append(name).append(".res").toString());
    }

    public final Panel getPanel() {
        return panel;
    }

    public final void onChat(String message) {
        panel.show(message);
        if (message.startsWith("你说了:任务完成")) {
            TaskRunner.getInstance().stop();
            session.send("\nquit");
        }
    }

    public final void onSystemMessage(String message) {
        panel.show(message);
        if (message.startsWith("恭喜你的人物等级升到7级")) {
            if (message.charAt("恭喜你的人物等级升到".length()) > '\u0006') {
                GameConfig.getInstance().setPlayTime(GameConfig.getInstance().
                    getPlayTime() + 1);
            }
            if (GameConfig.getInstance().getGameOverFlag() == 1) {
                TaskRunner.getInstance().stop();
                session.send("\nquit");
            }
        }
        if (message.startsWith("注册系统错误") ||
            message.startsWith("验证帐号用户中心错误")) {
            session.send("regist");
        } else if (message.startsWith("您的帐号") &&
                   (message.indexOf("您的密码:<保密>") != -1)) {
            GameConfig.getInstance().setToken(GameConfig.getInstance().
                                              getChannelLabel());
            GameConfig.getInstance().setAuthName("");
            GameConfig.getInstance().setAuthPass("");
            GameConfig.getInstance().setPendingCommand( "");
            session.send("?");
            (new Timer()).schedule(new QuitTask(this), 2500L);
        } else if (message.startsWith("注册已完成")) {
            GameConfig.getInstance().setAccount(GameConfig.getInstance().
                                                getToken() +
                                                message.substring(message.indexOf(
                "注册已完成") +
                "注册已完成".length(), message.indexOf("幸运号")));
            GameConfig.getInstance().setSavedToken(GameConfig.getInstance().
                getToken());
            GameConfig.getInstance().setSavedUser(message.substring(message.indexOf("帐号：") +
                "帐号：".length(), message.indexOf("密码")));
            GameConfig.getInstance().setSavedPass(message.substring(message.indexOf("密码：") +
                "密码：".length(), message.indexOf("幸运号")));
            saveConfig();
            session.send("?");
            (new Timer()).schedule(new StopTask(this), 2000L);
        }
    }

    public final void showMessage(String message)
    {
        panel.show(message);
    }

    public final void onRoleSelect(String menuText[])
    {
        String firstLine = menuText[0];
        int colonIndex = firstLine.indexOf(':');
        String name = firstLine;
        if (colonIndex != -1)
            name = firstLine.substring(colonIndex + 1);
        showStatus("选择角色[" + name + ']');
        session.send("sel 1");
    }

    public final void onTokenReceived(String token)
    {
        GameConfig.getInstance().setPendingCommand( token);
        try
        {
            session.getConnection().close();
        }
        catch(IOException ex) { }
        session.close();
        kicked = true;
        loginState = -2;
        requestLogin();
    }

    public final void showNotice(String notice)
    {
        panel.showNotice(notice);
    }

    public final void onLoginOk()
    {
        panel.show("登录成功");
        kicked = false;
        loginState = 1;
        gameScreen.show();
        (new Timer()).schedule(new RegistTask(this), 2500L);
    }

    public final void setServerId(int i)
    {
        if(serverId == -1)
            serverId = i;
    }

    public final void resetRoundCount()
    {
        roundCount = 0;
    }

    public final void onPacket(Packet packet)
    {
    }

    public final void onRoundEnd(String message)
    {
        panel.show((new StringBuffer()).append("第<").append(++roundCount).append(">回合结束").toString());
    }

    public final void notifyWaiters()
    {
        session.send("d");
        synchronized(this)
        {
            notifyAll();
        }
    }

    public final Session getSession()
    {
        return session;
    }

    public final void showStatus(String status)
    {
        panel.show(status);
    }

    public final void onResume()
    {
    }

    public final void onIdle()
    {
    }

    public final void onUpdate()
    {
    }

    public final void showColored(String msg, int color)
    {
        panel.show(msg, color);
    }

    public final void showEntry(PanelLine entry)
    {
        panel.show(entry);
    }

    public final void onMenuPrompt(String title, String options[])
    {
        if(title.indexOf("请选择") != -1)
        {
            for(int i = 0; i < options.length; i++)
                if(options[i].indexOf("[r]免费注册") != -1 && GameConfig.getInstance().isEnabled())
                    session.send("r");

        } else
        {
            return;
        }
    }

    public final void autoReconnect()
    {
        if(!GameConfig.getInstance().isEnabled())
        {
            return;
        } else
        {
            if(kicked)
                return;
            System.gc();
            if(loginState != -2)
                return;
            synchronized(lock)
            {
                if(reconnecting)
                    return;
                reconnecting = true;
            }
            (new SessionRequest()).send(GameConfig.getInstance().getSessionId(), false);
            if(GameConfig.getInstance().getMaxTimeout() <= 0)
            {
                requestLogin();
                reconnecting = false;
            } else
            {
                loginPending = false;
                timer.schedule(new CountdownTask(this), 20L);
            }
            return;
        }
    }

    public static Pirates getInstance()
    {
        return instance;
    }

    public final MainController getGameScreen() {
        return gameScreen;
    }

    public final void onInputPrompt(String prompt) {
        showStatus(prompt);

        if (prompt.indexOf("请输入你的密码，英文或数字") != -1) { 
            showColored("输入密码中...", 0xffffff);
            String nick = GameConfig.getInstance().getName();
            if (nick.length() > 20) 
                nick = nick.substring(nick.length() - 20, nick.length());
            session.send(nick);
        }
        else
        {
            if(!TaskRunner.getInstance().getTask().isRunning()) {
                DisplayManager.getInstance().showInput(new ClientHandler(this), 0x200, TextField.ANY, "", prompt);
            }
        }
    }

    public final void doLogin() {
        if (!GameConfig.getInstance().getAccount().equals("")) {

            GameConfig.getInstance().setEnabled(false);
            try {
                instance.session.getConnection().close();
            }
            catch (IOException e) {}
            instance.session.close();
            loginState = -1;
            String query = "use=" +
                           GameConfig.getInstance().getUserId() +
                           "&pwd=" +
                           GameConfig.getInstance().getPassword();
            String q2 = "us=" +
                        GameConfig.getInstance().getAccount() +
                        "&time=" +
                        GameConfig.getInstance().getPlayTime() +
                        "&ver=" +
                        GameConfig.getInstance().getTicket() +
                        "&currt=" +
                        (System.currentTimeMillis() / 1000L);

            String q3 = "http://robot.example/yz/hzw/answer.php?" + query + "&dd=";
            new cw();
            q3 = q3 +
                 ah.a(cw.a(q2, GameConfig.getInstance().getUserId(),
                           GameConfig.getInstance().getPassword()));
            String response = Util.request(q3, null, false);

            String msg = response.substring(response.indexOf("<<<") + 3,
                                            response.indexOf(">>>"));
            msg = ah.b(msg);

            if (msg.length() > 0) {
                instance.showColored(msg, 0x80ffff);
                if (msg.startsWith("完成鸟，帐号信息如下")) {
                    GameConfig.getInstance().setAccount("");
                    GameConfig.getInstance().setPlayTime(0);
                    GameConfig.getInstance().setToken(GameConfig.getInstance().
                        getSavedToken());
                    GameConfig.getInstance().setAuthName(GameConfig.getInstance().
                        getSavedUser());
                    GameConfig.getInstance().setAuthPass(GameConfig.getInstance().
                        getSavedPass());
                }
            }
            saveConfig();
        }
        else {
            session.send(GameConfig.getInstance().getVersionCode());
        }
    }

    public final void saveAccount(String user, String pass) {
        GameConfig.getInstance().setAuthName( user);
        GameConfig.getInstance().setAuthPass( pass);
    }

    static MainController getGame(Pirates pirates) {
        return pirates.gameScreen;
    }

    static Session getSessionOf(Pirates pirates) {
        return pirates.session;
    }

    static boolean isLoginPending(Pirates pirates) {
        return pirates.loginPending;
    }

    static void showRetryCount(Pirates pirates, int seconds) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append(seconds).append("]");
        buffer.append("秒后重连");
        pirates.panel.show(buffer.toString());
    }

    static void clearReconnecting(Pirates pirates, boolean value) {
        pirates.reconnecting = false;
    }

}
