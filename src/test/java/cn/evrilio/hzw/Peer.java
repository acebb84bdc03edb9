package cn.evrilio.hzw;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.TaskRunner;

/** Plays the servers' side for the MIDlet, started once headless: the game server, and the answer server as the HTTP proxy. */
final class Peer {
    /**
     * A tagged server line is ESC, a one-letter tag, then the fields joined by US, as in the reply
     * that login() sends.
     */
    static final String ESC = "\u001b", US = "\u001f";
    /**
     * Made once per JVM; it takes both the game connections and the MIDlet's HTTP requests.
     */
    static ServerSocket server;
    /**
     * The peer of the last handshake; connect() and drop() end this one.
     */
    static Peer session;
    private final Socket socket;
    private final InputStream in;

    private Peer(Socket socket) throws Exception {
        this.socket = socket;
        // Reads block at most 15 s and then throw, so a silent client fails the test instead of
        // hanging it.
        socket.setSoTimeout(15000);
        in = socket.getInputStream();
    }

    /**
     * Synchronized with the null check so the emulator starts only once; later calls return the
     * same MIDlet.
     */
    static synchronized Pirates start() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = new ServerSocket(0);
            // Set before the MIDlet starts, so its HTTP requests come to this same socket.
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", "" + server.getLocalPort());
            // The jad gives the MIDlet its Game-Server, pointing at this port.
            try (FileOutputStream jad = new FileOutputStream("target/test.jad")) {
                jad.write(("MIDlet-1: Pirates,,cn.evrilio.hzw.Pirates\nMIDlet-Name: Pirates\nMIDlet-Vendor: test\n"
                    + "MIDlet-Version: 1.0\nGame-Server: socket://localhost:" + server.getLocalPort() + "\n").getBytes());
            }
            Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/test.jad", "cn.evrilio.hzw.Pirates"});
            // Waits until the panel is the current screen before any test touches it.
            waitUntil(() -> current() == Pirates.getInstance().getPanel());
        }
        return Pirates.getInstance();
    }

    static Peer accept(int seconds) throws Exception {
        // Gives up with a SocketTimeoutException; zero seconds would wait forever.
        server.setSoTimeout(seconds * 1000);
        return new Peer(server.accept());
    }

    /** Logs out a logged-in client first, presses 登录 and answers its connect packet with the ticket. */
    static Peer connect(String ticket) throws Exception {
        // Logged in (state 1): the old session must end first, which also takes the client's
        // CLOSE.
        if (Pirates.loginState == 1)
            session.drop();
        press("登录");
        return accept(5).handshake(ticket);
    }

    Peer handshake(String ticket) throws Exception {
        expect("CONNECT ");
        // Skips the line that follows CONNECT before the ticket answers it.
        line();
        send(ticket);
        return session = this;
    }

    /** A whole login without the version check; done when the task has started and an earlier countdown has ended. */
    static Peer login() throws Exception {
        Peer peer = connect("t1");
        peer.expect("#chs");
        // The session id sid1 must match the one drop() expects in CLOSE.
        peer.send(ESC + "Lsid1" + US + "3");
        waitUntil(() -> Pirates.loginState == 1 && !TaskRunner.getInstance().isIdle());
        Thread.sleep(1100);
        return peer;
    }

    /** Ends the connection as a lost server would, and takes the CLOSE that the client sends for it. */
    void drop() throws Exception {
        socket.close();
        // The client reports the lost session on a new connection.
        accept(5).expect("CLOSE sid1");
        Thread.sleep(100);
    }

    String line() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads one byte at a time and decodes the whole line at once, so UTF-8 characters are
        // never split; end of stream drops a partial line and gives null.
        for (int b; (b = in.read()) != '\n'; bytes.write(b))
            if (b == -1)
                return null;
        return new String(bytes.toByteArray(), "UTF-8");
    }

    /** Skips the client's lines (fights among them) up to the first that starts with prefix. */
    String expect(String prefix) throws Exception {
        // The deadline is checked only between lines, and one read may block for up to 15 s, so
        // this can take longer than 15 s.
        long end = System.currentTimeMillis() + 15000;
        for (String line; (line = line()) != null && System.currentTimeMillis() < end; )
            if (line.startsWith(prefix))
                return line;
        throw new AssertionError("no " + prefix);
    }

    void send(String line) throws Exception {
        socket.getOutputStream().write((line + "\n").getBytes("UTF-8"));
    }

    void close() throws Exception {
        socket.close();
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20))
            if (System.currentTimeMillis() > end)
                fail("timed out");
    }

    /**
     * getDeclaredField finds only fields declared on the exact class, not inherited ones.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The lines on the panel, as the user reads them. */
    static Vector panel() throws Exception {
        Vector texts = new Vector();
        // Copied first, since the MIDlet may change the list while this reads it.
        for (Object line : new Vector((Vector) field(Pirates.getInstance().getPanel(), "lines")))
            texts.add(field(line, "text"));
        return texts;
    }

    static void waitPanel(String text) throws Exception {
        waitUntil(() -> panel().contains(text));
    }

    static Displayable current() {
        return Display.getDisplay(Pirates.getInstance()).getCurrent();
    }

    static Vector commands(Displayable screen) throws Exception {
        // Displayable has no public getCommands, so reflection reaches it.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(screen);
    }

    /** Presses the command labelled so on the current screen, as the user does, once the screen shows it. */
    static void press(String label) throws Exception {
        // Looks at the current screen again every 20 ms, since the command may show up late.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Displayable screen = current();
            for (Object command : commands(screen))
                if (((Command) command).getLabel().equals(label)) {
                    // Goes through the emulator's display access, as a real key press does.
                    MIDletBridge.getMIDletAccess(Pirates.getInstance()).getDisplayAccess().commandAction((Command) command, screen);
                    return;
                }
        }
        fail("no command " + label);
    }
}
