// Stand-in for the text game server, which can't be had here: a plain server with its state in memory,
// speaking the protocol that the client's session reads. Run: java stubs/GameServer.java [port]   (5555)
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    static final String ESC = "\u001b", US = "\u001f", VERSION = "53";
    static final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    static final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<>());
    static final Map<String, Socket> sessions = Collections.synchronizedMap(new HashMap<>());
    static final AtomicInteger counter = new AtomicInteger(1000);

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5555);
        System.out.println("game server on " + server.getLocalPort());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> {
                try (socket) {
                    new GameServer(socket).serve();
                } catch (IOException ex) {
                    System.out.println("connection ended: " + ex);
                }
            }).start();
        }
    }

    final Socket socket;
    final InputStream in;
    final OutputStream out;
    int rounds, level = 1;

    GameServer(Socket socket) throws IOException {
        this.socket = socket;
        in = socket.getInputStream();
        out = socket.getOutputStream();
    }

    String line() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; bytes.write(b))
            if (b == -1)
                throw new EOFException();
        return bytes.toString(StandardCharsets.UTF_8);
    }

    void send(String tag, String... fields) throws IOException {
        out.write(((tag.isEmpty() ? "" : ESC + tag) + String.join(US, fields) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    void serve() throws IOException {
        String first = line();
        if (first.startsWith("CLOSE ")) {
            Socket lost = sessions.remove(first.substring(6));
            System.out.println("CLOSE " + first.substring(6) + (lost == null ? ": no such session" : ": ended"));
            if (lost != null)
                lost.close();
            return;
        }
        line();
        String ticket = "tk" + counter.incrementAndGet();
        send("", ticket);
        String[] user = line().split("[\u001f\u001e]");
        String token = line().substring(ticket.length() + 1);
        line();
        line();
        if (!tokens.contains(token)) {
            token = "tok" + counter.incrementAndGet();
            tokens.add(token);
            send("T", token);
            while (true)
                line();
        }
        send("V");
        while (!line().equals(VERSION))
            send("", "版本不对");
        String session = "s" + counter.incrementAndGet();
        sessions.put(session, socket);
        boolean account = user.length == 3 && user[1].equals(accounts.get(user[0]));
        send("L", session, "1");
        send("N", "欢迎来到航海世界");
        send("K", "ffff00", account ? "欢迎回来，" + user[0] : "你是新来的客人");
        if (account)
            send("R", "角色:" + user[0]);
        while (true) {
            String command = line();
            if (command.equals("regist") && account) {
                send("S", "您的帐号" + user[0] + " 您的密码:<保密>");
            } else if (command.equals("regist")) {
                send("M", "请选择", "[r]免费注册", "[q]返回");
            } else if (command.equals("r")) {
                send("I", "请输入你的密码，英文或数字");
                String password = line();
                String name = "u" + counter.incrementAndGet();
                accounts.put(name, password);
                send("S", "注册已完成帐号：" + name + "密码：" + password + "幸运号" + counter.get() % 100);
            } else if (command.equals("fight")) {
                if (rounds++ % 3 == 0)
                    send("F");
                send("E", "第" + rounds + "回合");
                if (rounds % 3 == 0)
                    send("S", "恭喜你的人物等级升到" + ++level + "级");
            } else if (command.startsWith("say ")) {
                send("C", "你说了:" + command.substring(4));
            } else if (command.equals("?")) {
                send("", "指令: fight 战斗, say <话> 说话, quit 退出");
                send("I", "请输入指令");
            } else if (command.equals("quit")) {
                send("Q");
            } else if (command.equals("d")) {
                sessions.remove(session);
                return;
            } else if (!command.isEmpty() && !command.startsWith("sel ")) {
                send("", "什么?");
            }
        }
    }
}
