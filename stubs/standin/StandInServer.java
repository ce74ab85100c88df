/*
 * Stand-in for the servers this SDK talks to, none of which can be had here: the rsdk account and
 * order servers (form posts under /rsdk/), the SDKKit server (AES-encrypted replies under
 * /sdkkit/, sessions and data reports) and the Nox server (signed task bodies under /nox/, see
 * NoxServer). One JDK HttpServer on 127.0.0.1, started by the tests and the start command; every
 * reply is computed from the request.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    /** The key HttpInvokeHelper decrypts SDKKit replies with. */
    static final String AES_KEY = "YOUR_AES_KEY_16B";

    private static HttpServer server;
    private static final AtomicInteger counter = new AtomicInteger(1000);
    private static final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /** Each data report the SDKKit server accepted, as the parameters it was sent. */
    public static final List<JsonObject> reports = new CopyOnWriteArrayList<>();

    private StandInServer() {
    }

    /** Starts the server on 127.0.0.1:port unless it runs already. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        if (path.equals("/rsdk/login")) {
            reply = login(form(body));
        } else if (path.startsWith("/rsdk/order/")) {
            reply = order(path.substring("/rsdk/order/".length()), form(body));
        } else if (path.startsWith("/sdkkit/")) {
            reply = encrypt(sdkkit(path.substring("/sdkkit/".length()), JsonParser.parseString(body).getAsJsonObject()));
        } else if (path.startsWith("/nox/")) {
            reply = NoxServer.reply(body);
        } else {
            reply = null;
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Account server: accepts a login with a non-empty platform id and token. */
    private static String login(Map<String, String> params) {
        String pid = params.getOrDefault("r_pid", "");
        String token = params.getOrDefault("r_token", "");
        JsonObject reply = new JsonObject();
        if (pid.isEmpty() || token.isEmpty()) {
            reply.addProperty("status", "fail");
            reply.addProperty("msg", "pid and token required");
            return reply.toString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("pid", pid);
        data.addProperty("pid_prefix", params.getOrDefault("r_sdkserver_name", "") + "_");
        data.addProperty("type", params.getOrDefault("r_userType", ""));
        reply.addProperty("status", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    /** Order server: gives a new order id when price, role and server are there. */
    private static String order(String serverName, Map<String, String> params) {
        JsonObject reply = new JsonObject();
        for (String key : new String[] {"price", "role_id", "server_id"}) {
            if (params.getOrDefault(key, "").isEmpty()) {
                reply.addProperty("status", "fail");
                reply.addProperty("msg", key + " required");
                return reply.toString();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", serverName + counter.incrementAndGet());
        reply.addProperty("status", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    /** SDKKit server: hands out sessions to a known app and keeps reports sent with one. */
    private static String sdkkit(String action, JsonObject params) {
        JsonObject reply = new JsonObject();
        JsonObject info = new JsonObject();
        reply.add("info", info);
        String appId = params.has("appid") ? params.get("appid").getAsString() : "";
        String appKey = params.has("appkey") ? params.get("appkey").getAsString() : "";
        if (appId.isEmpty() || appKey.isEmpty()) {
            info.addProperty("result", 1);
            info.addProperty("errorinfo", "unknown app");
        } else if (action.equals("session")) {
            String session = Integer.toHexString((appId + appKey).hashCode()) + counter.incrementAndGet();
            sessions.add(session);
            JsonObject data = new JsonObject();
            data.addProperty("session", session);
            reply.add("data", data);
            info.addProperty("result", 0);
        } else if (!params.has("session") || !sessions.contains(params.get("session").getAsString())) {
            info.addProperty("result", 2);
            info.addProperty("errorinfo", "invalid session");
        } else {
            reports.add(params);
            info.addProperty("result", 0);
        }
        return reply.toString();
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
