// Stand-in on 127.0.0.1 for the app's backend and the OTS WebAPI, which checks no signature and, with no
// engine, answers the text marked with the target language. start() points the app at it.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    private static final Map<String, String> LANGUAGES = Map.of("cn", "汉语", "kka", "哈萨克语");
    // Paid users' tokens: only test code adds any.
    public static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private static String address;

    public static synchronized void start() throws IOException {
        if (address == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::answer);
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("ots.url", address + "/v2/ots");
            System.setProperty("kazakh.api", address + "/api/");
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = path.endsWith("login") ? UUID.randomUUID().toString() : String.valueOf(exchange.getRequestURI().getQuery()).replaceAll(".*=", "");
        boolean paid = PAID.contains(token);
        Object data = path.equals("/v2/ots") ? translate(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"))
                : path.endsWith("login") ? Map.of("token", token, "username", USERS.computeIfAbsent(token, t -> "微信用户" + t.substring(0, 4)))
                : path.endsWith("userInfo") && !USERS.containsKey(token) ? "unknown token"
                : path.endsWith("userInfo") ? Map.of("username", USERS.get(token), "is_vip", paid ? 1 : 0,
                        "vip_due_time", paid ? System.currentTimeMillis() / 1000 + 30 * 86400 : 0, "vip_due_time_text", paid ? "30天" : "",
                        "customer_service", "10001", "avatar", address + "/avatar.png")
                : path.endsWith("agreement") ? Map.of("user_agreement", address + "/agreement.html", "privacy_policy", address + "/privacy.html")
                : path.endsWith("customerService") ? Map.of("info", "10001") : null;
        byte[] bytes = data == null ? Files.readAllBytes(Paths.get("stubs/avatar.png")) : new Gson().toJson(data instanceof String
                ? Map.of("code", 10160, "message", data) : Map.of("code", 0, "data", data)).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Object translate(String body) throws IOException {
        Map<String, Map<String, String>> request = new Gson().fromJson(body, Map.class);
        String to = request.get("business").get("to");
        String text = new String(Base64.getDecoder().decode(request.get("data").get("text")), "UTF-8");
        return !LANGUAGES.containsKey(request.get("business").get("from")) || !LANGUAGES.containsKey(to) || text.isBlank() ? "unknown language or no text"
                : Map.of("result", Map.of("trans_result", Map.of("dst", "(" + LANGUAGES.get(to) + ") " + text)));
    }
}
