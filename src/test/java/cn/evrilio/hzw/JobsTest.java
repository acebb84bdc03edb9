/*
 * Name-ascending order matters because each job depends on state that earlier ones leave behind:
 * the saved config, the open session and the login state. Steps press commands by label, feed in
 * server lines built from ESC and US, and check what the client writes back, what the panel shows
 * and what reached the record store.
 */
package cn.evrilio.hzw;

import static cn.evrilio.hzw.Peer.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.PanelCanvas;
import unnamed.Question;
import unnamed.RecordManager;
import unnamed.TaskRunner;

/** One test a job, in the order a user meets them, through the real MIDlet started once headless. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    static Pirates pirates;

    @BeforeClass
    public static void startMidlet() throws Exception {
        pirates = Peer.start();
    }

    /**
     * Reads the stored config record, then puts back the instance held before the load, so the
     * test keeps working on the live config whatever the load did.
     */
    static GameConfig stored() throws Exception {
        GameConfig config = GameConfig.getInstance();
        GameConfig read = (GameConfig) RecordManager.getInstance().load("config");
        GameConfig.setInstance(config);
        return read;
    }

    @Test
    public void job01Start() throws Exception {
        GameConfig.getInstance().setUserId("saved");
        Pirates.saveConfig();
        // A fresh instance proves that startApp reloads the saved userId from the record store.
        GameConfig.setInstance(new GameConfig());
        pirates.startApp();
        assertEquals("saved", GameConfig.getInstance().getUserId());
        waitUntil(() -> current() instanceof PanelCanvas);
        Vector labels = new Vector();
        for (Object command : commands(current()))
            labels.add(((Command) command).getLabel());
        assertEquals(Arrays.asList("登录", "任务", "配置", "退出"), labels);
    }

    @Test
    public void job02Settings() throws Exception {
        press("配置");
        waitUntil(() -> current() instanceof Form);
        ((TextField) ((Form) current()).get(4)).setString("");
        // Saving with item 4, the channel number, emptied makes the next login refuse and reopen
        // the settings form.
        press("保存");
        press("登录");
        waitPanel("请先配置好登录信息");
        waitUntil(() -> current() instanceof Form);
        Form form = (Form) current();
        ((TextField) form.get(1)).setString("pw");
        ((TextField) form.get(2)).setString("captain");
        ((ChoiceGroup) form.get(3)).setSelectedIndex(5, true);
        ((TextField) form.get(4)).setString("2");
        press("保存");
        waitUntil(() -> current() instanceof PanelCanvas);
        // Checks the channel label for channel 5 and number 2, and that the name reached the
        // stored record.
        assertEquals("hz62", GameConfig.getInstance().getChannelLabel());
        assertEquals("captain", stored().getName());
    }

    @Test
    public void job03Login() throws Exception {
        press("登录");
        Peer peer = session = accept(5);
        // The connect line comes first; pressing login again while it is pending must show the
        // wait message instead of opening a second session.
        assertEquals("CONNECT ", peer.line());
        peer.line();
        press("登录");
        waitPanel("正在登录，请稍候");
        peer.send("t1");
        assertEquals("new", peer.line());
        // After ticket t1 the client answers new, then the ticket followed by | with nothing after
        // it yet.
        assertEquals("t1|", peer.line());
        peer.expect("#chs");
        peer.send(ESC + "V");
        assertEquals("53", peer.line());
        peer.send(ESC + "Lsid1" + US + "3");
        waitPanel("登录成功");
        long loggedIn = System.currentTimeMillis();
        assertEquals("sid1", GameConfig.getInstance().getSessionId());
        peer.expect("regist");
        // regist must arrive more than 2 s after login success, and the L packet must have started
        // the fight task.
        assertTrue(System.currentTimeMillis() - loggedIn > 2000);
        assertFalse(TaskRunner.getInstance().isIdle());
        press("登录");
        waitPanel("必须先停止当前任务方可注销");
    }

    @Test
    public void job04Redirect() throws Exception {
        // A T packet makes the client open a new connection whose second line carries the token
        // after the ticket: t2|tok9.
        connect("t1").expect("#chs");
        session.send(ESC + "Ttok9");
        accept(5).handshake("t2");
        assertEquals("new", session.line());
        assertEquals("t2|tok9", session.line());
    }

    @Test
    public void job05Registration() throws Exception {
        Peer peer = login();
        peer.expect("regist");
        // A menu prompt with two options: the client must pick r, then answer the input prompt
        // with the name captain.
        peer.send(ESC + "M请选择" + US + "[r]免费注册" + US + "[q]返回");
        peer.expect("r");
        peer.send(ESC + "I请输入你的密码，英文或数字");
        peer.expect("captain");
        peer.send(ESC + "S注册已完成帐号：u7密码：captain幸运号8");
        peer.expect("?");
        // The registration message must be parsed into the account, user u7 and password captain
        // in the stored config, and must leave the task idle.
        assertEquals("帐号：u7密码：captain", stored().getAccount());
        assertEquals("u7", stored().getSavedUser());
        assertEquals("captain", stored().getSavedPass());
        waitUntil(() -> TaskRunner.getInstance().isIdle());
        peer.send(ESC + "S您的帐号u7 您的密码:<保密>");
        peer.expect("?");
        // The follow-up message must set the token to the current channel label and end with quit.
        assertEquals("hz62", GameConfig.getInstance().getToken());
        peer.expect("quit");
    }

    @Test
    public void job06RoleChoice() throws Exception {
        Peer peer = login();
        peer.send(ESC + "R角色:Jack" + US + "角色:Rose");
        // Two roles are offered; the client must reply sel 1 and show the chosen role Jack.
        peer.expect("sel 1");
        waitPanel("选择角色[Jack]");
    }

    @Test
    public void job07Messages() throws Exception {
        Peer peer = login();
        for (String line : new String[] {"海风", ESC + "C你好", ESC + "N公告", ESC + "Kff0000" + US + "红旗",
                                         ESC + "F", ESC + "Ea", ESC + "Eb", ESC + "F", ESC + "Ec"})
            peer.send(line);
        // Round numbers restart at each F: after F, Ea and Eb give 1 and 2, and the next F makes
        // Ec give 1 again.
        waitPanel("第<1>回合结束");
        Vector expected = new Vector(Arrays.asList("海风", "你好", "红旗", "第<1>回合结束", "第<2>回合结束", "第<1>回合结束"));
        // Only the last six lines are compared, since earlier jobs left lines on the panel; the N
        // notice goes to the ticker, not to the lines.
        waitUntil(() -> panel().subList(panel().size() - 6, panel().size()).equals(expected));
        assertEquals("公告", current().getTicker().getString());
        Vector lines = (Vector) field(pirates.getPanel(), "lines");
        assertEquals(0xff0000, field(lines.get(lines.size() - 4), "colour"));
    }

    @Test
    public void job08Task() throws Exception {
        Peer peer = login();
        peer.expect("fight");
        long first = System.currentTimeMillis();
        for (int i = 0; i < 3; i++)
            peer.expect("fight");
        // Three more fights after the first must take over 1.5 s, so they are spaced out, not sent
        // at once.
        assertTrue(System.currentTimeMillis() - first > 1500);
        press("任务");
        assertTrue(TaskRunner.getInstance().isIdle());
        press("任务");
        assertFalse(TaskRunner.getInstance().isIdle());
        int played = GameConfig.getInstance().getPlayTime();
        peer.send(ESC + "S恭喜你的人物等级升到7级");
        // The level message counts one play; with the game-over flag clear, the task keeps
        // running.
        waitUntil(() -> GameConfig.getInstance().getPlayTime() == played + 1);
        assertFalse(TaskRunner.getInstance().isIdle());
        GameConfig.getInstance().setGameOverFlag(1);
        peer.send(ESC + "S恭喜你的人物等级升到7级");
        // With the flag set, the same message makes the client quit and stop the task, and the
        // chat line that follows does the same.
        peer.expect("quit");
        assertTrue(TaskRunner.getInstance().isIdle());
        GameConfig.getInstance().setGameOverFlag(0);
        press("任务");
        peer.send(ESC + "C你说了:任务完成");
        peer.expect("quit");
        assertTrue(TaskRunner.getInstance().isIdle());
    }

    @Test
    public void job09Input() throws Exception {
        Peer peer = login();
        press("任务");
        peer.send(ESC + "I请输入指令");
        waitUntil(() -> current() instanceof TextBox);
        ((TextBox) current()).setString("say hi");
        // OK on the input box must send its text to the server and return to the panel.
        press("OK");
        peer.expect("say hi");
        waitUntil(() -> current() instanceof PanelCanvas);
    }

    @Test
    public void job10Reconnect() throws Exception {
        login().close();
        // Closing the peer must make the client send CLOSE with the session id on a new
        // connection, show a countdown, and reconnect.
        assertEquals("CLOSE sid1", accept(5).line());
        waitPanel("[29]秒后重连");
        accept(40).handshake("t3").expect("#chs");
        session.send(ESC + "Lsid1" + US + "3");
        waitUntil(() -> Pirates.loginState == 1);
    }

    @Test
    public void job11AccountReport() throws Exception {
        GameConfig.getInstance().setAccount("acc");
        connect("t1").expect("#chs");
        session.send(ESC + "V");
        Peer http = accept(5);
        // With an account set, a V packet must trigger an HTTP GET carrying the saved user,
        // password pw and a hex dd value.
        assertTrue(http.line().matches("GET http://robot.example/yz/hzw/answer.php\\?use=saved&pwd=pw&dd=[0-9a-f]+ HTTP/1.1\r"));
        http.expect("\r");
        http.send("HTTP/1.0 200 OK\r\n\r\n<<<e5b890e58fb7e9aa8ce8af81e5a4b1e8b4a5>>>");
        http.close();
        waitPanel("帐号验证失败");
        waitUntil(() -> Pirates.loginState == -2);
        // After the reply, the client must show the expected message, drop to login state -2,
        // disable itself and keep the stored account.
        assertFalse(GameConfig.getInstance().isEnabled());
        assertEquals("acc", stored().getAccount());
    }

    @Test
    public void job12Exit() throws Exception {
        Peer peer = login();
        press("退出");
        waitUntil(() -> current() instanceof Question);
        press("取消");
        waitUntil(() -> current() instanceof PanelCanvas && commands(current()).size() == 4);
        press("退出");
        waitUntil(() -> current() instanceof Question);
        press("确定");
        peer.expect("quit");
        peer.expect("d");
        peer.send(ESC + "Q");
        peer.expect("d");
        // Confirming sends quit and d, then a second d after the server's Q, before the MIDlet is
        // destroyed.
        waitUntil(() -> MIDletBridge.getMIDletContext(pirates) == null);
    }
}
