package cn.evrilio.hzw;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Plays the game server's side (and the answer server's, as the HTTP proxy) for the MIDlet under test. */
final class Peer {
    static final String ESC = "\u001b", US = "\u001f";
    static ServerSocket server;
    private final Socket socket;
    private final InputStream in;

    private Peer(Socket socket) throws Exception {
        this.socket = socket;
        socket.setSoTimeout(15000);
        in = socket.getInputStream();
    }

    /** Starts the real MIDlet headless once, its Game-Server and the HTTP proxy pointing at this peer. */
    static synchronized Pirates start() throws Exception {
        if (server == null) {
            server = new ServerSocket(0);
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
            File jad = new File("target/test.jad");
            try (OutputStream out = new FileOutputStream(jad)) {
                out.write(("MIDlet-1: Pirates,,cn.evrilio.hzw.Pirates\nMIDlet-Name: Pirates\nMIDlet-Vendor: test\n"
                    + "MIDlet-Version: 1.0\nGame-Server: socket://localhost:" + server.getLocalPort() + "\n").getBytes("UTF-8"));
            }
            Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getPath(), "cn.evrilio.hzw.Pirates"});
            waitUntil(() -> Pirates.getInstance() != null && current() == Pirates.getInstance().getPanel());
        }
        return Pirates.getInstance();
    }

    static Peer accept(int seconds) throws Exception {
        server.setSoTimeout(seconds * 1000);
        return new Peer(server.accept());
    }

    /** Presses 登录 and plays the handshake up to the login packet; returns the login packet's first two lines. */
    static Peer connect(String ticket) throws Exception {
        press("登录");
        return accept(5).handshake(ticket);
    }

    Peer handshake(String ticket) throws Exception {
        expect("CONNECT ");
        line();
        send(ticket);
        return this;
    }

    /** A whole login without the version check: handshake, login packet, then L. */
    static Peer login() throws Exception {
        Peer peer = connect("t1");
        peer.expect("#chs");
        peer.send(ESC + "L" + "sid1" + US + "3");
        waitUntil(() -> Pirates.loginState == 1);
        return peer;
    }

    /** Ends the connection as a lost server would, and takes the CLOSE that the client then sends. */
    void drop() throws Exception {
        socket.close();
        accept(5).expect("CLOSE sid1");
        waitUntil(() -> Pirates.loginState == -2);
    }

    String line() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; bytes.write(b))
            if (b == -1)
                return null;
        return new String(bytes.toByteArray(), "UTF-8");
    }

    /** Skips the client's lines (fights among them) up to the first that starts with prefix. */
    String expect(String prefix) throws Exception {
        for (String line; (line = line()) != null; )
            if (line.startsWith(prefix))
                return line;
        throw new AssertionError("connection ended before " + prefix);
    }

    void send(String line) throws Exception {
        socket.getOutputStream().write((line + "\n").getBytes("UTF-8"));
    }

    void close() throws Exception {
        socket.close();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
            if (System.currentTimeMillis() > end)
                fail("timed out");
    }

    /** The lines on the panel, as the user reads them. */
    static Vector panel() throws Exception {
        Field lines = Pirates.getInstance().getPanel().getClass().getDeclaredField("lines");
        lines.setAccessible(true);
        Vector texts = new Vector();
        for (Object line : (Vector) lines.get(Pirates.getInstance().getPanel()))
            texts.add(field(line, "text"));
        return texts;
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void waitPanel(String text) throws Exception {
        waitUntil(() -> {
            try {
                return panel().contains(text);
            } catch (Exception ex) {
                return false;
            }
        });
    }

    static Displayable current() {
        return Display.getDisplay(Pirates.getInstance()).getCurrent();
    }

    static Vector commands() throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector labels = new Vector();
        for (Object command : (Vector) getCommands.invoke(current()))
            labels.add(((Command) command).getLabel());
        return labels;
    }

    /** Presses the command labelled so on the current screen, as the user does. */
    static void press(String label) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Displayable screen = current();
        for (Object command : (Vector) getCommands.invoke(screen))
            if (((Command) command).getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess(Pirates.getInstance()).getDisplayAccess().commandAction((Command) command, screen);
                return;
            }
        fail("no command " + label + " on " + screen);
    }
}
