// Stand-in, on 127.0.0.1, for the servers the app calls and that can't be had here: the OTS WebAPI
// (POST /v2/ots) and the app's backend (/api/...); start() points ots.url and kazakh.api at it.
// No translation engine exists here: dst is the text marked with the target language.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    private static final Map<String, String> LANGUAGES = Map.of("cn", "汉语", "kka", "哈萨克语");
    // Tokens of paid users: none, unless code among the tests adds one.
    public static final Set<String> PAID = ConcurrentHashMap.newKeySet();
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

    // A user's name is made from the start of the token that the login gives it.
    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String value = String.valueOf(exchange.getRequestURI().getQuery()).replaceAll(".*=", "");
        String token = path.endsWith("login") ? UUID.randomUUID().toString() : value;
        boolean paid = PAID.contains(value);
        Object data = path.equals("/v2/ots") ? translate(exchange.getRequestHeaders(), exchange.getRequestBody().readAllBytes())
                : path.endsWith("login") ? Map.of("token", token, "username", "微信用户" + token.substring(0, 4))
                : path.endsWith("userInfo") ? Map.of("username", "微信用户" + token.substring(0, 4), "is_vip", paid ? 1 : 0,
                        "vip_due_time", paid ? System.currentTimeMillis() / 1000 + 30 * 86400 : 0, "vip_due_time_text", paid ? "30天" : "",
                        "customer_service", "10001", "avatar", address + "/avatar.png")
                : path.endsWith("agreement") ? Map.of("user_agreement", address + "/user_agreement.html", "privacy_policy", address + "/privacy_policy.html")
                : path.endsWith("customerService") ? Map.of("info", "10001") : null;
        byte[] bytes = data == null ? Files.readAllBytes(Paths.get("stubs/avatar.png")) : new Gson().toJson(data instanceof String
                ? Map.of("code", 10160, "message", data) : Map.of("code", 0, "data", data)).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // The translation, or why the request is refused
    private static Object translate(Headers headers, byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("kazakh-secret".getBytes(), "HmacSHA256"));
            String signed = "host: " + headers.getFirst("Host") + "\ndate: " + headers.getFirst("Date") + "\nPOST /v2/ots HTTP/1.1\ndigest: "
                    + headers.getFirst("Digest");
            String authorization = headers.getFirst("Authorization");
            if (!authorization.startsWith("api_key=\"kazakh-key\"")
                    || !authorization.endsWith("signature=\"" + Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes())) + "\"")
                    || !headers.getFirst("Digest").equals("SHA-256=" + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(body)))) {
                return "signature or digest mismatch";
            }
            JsonObject request = new Gson().fromJson(new String(body, "UTF-8"), JsonObject.class);
            JsonObject business = request.getAsJsonObject("business");
            String text = new String(Base64.getDecoder().decode(request.getAsJsonObject("data").get("text").getAsString()), "UTF-8");
            String to = business.get("to").getAsString();
            if (!LANGUAGES.containsKey(business.get("from").getAsString()) || !LANGUAGES.containsKey(to) || text.isBlank()) {
                return "unknown language or empty text";
            }
            return Map.of("result", Map.of("trans_result", Map.of("src", text, "dst", "(" + LANGUAGES.get(to) + ") " + text)));
        } catch (Exception e) {
            return e.toString();
        }
    }
}
