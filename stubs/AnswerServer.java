// Stand-in for the robot's answer server, reached as the HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort).
// It is a licence check, so it always refuses. Run: java stubs/AnswerServer.java [port]   (8088)
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AnswerServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 8088), 0);
        server.createContext("/", exchange -> {
            System.out.println("refused: " + exchange.getRequestURI());
            StringBuilder hex = new StringBuilder();
            for (byte b : "帐号验证失败".getBytes(StandardCharsets.UTF_8))
                hex.append(String.format("%02x", b));
            byte[] body = ("<<<" + hex + ">>>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("answer server on " + server.getAddress().getPort());
    }
}
