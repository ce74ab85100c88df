/*
 * Stand-in for the Nox server's task endpoint (part of StandInServer, under /nox/): checks the
 * sign of a posted task body and answers with a content body computed from it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

final class NoxServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private NoxServer() {
    }

    /**
     * The posted body's contentBody must carry sign = MD5 (upper-case hex) of the rest of it as
     * compact JSON, characters 8 to 24. The reply's contentBody is that content without the sign,
     * plus the app's appId.
     */
    static String reply(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject reply = new JsonObject();
        JsonElement contentBody = request.get("contentBody");
        JsonObject content = contentBody == null ? new JsonObject()
                : JsonParser.parseString(contentBody.getAsString()).getAsJsonObject();
        JsonElement sign = content.remove("sign");
        if (sign == null || !sign.getAsString().equals(md5(GSON.toJson(content)).substring(8, 24))) {
            reply.addProperty("errNum", 1);
            reply.addProperty("message", "bad sign");
            return reply.toString();
        }
        content.add("appId", request.getAsJsonObject("app").get("appId"));
        reply.addProperty("errNum", 0);
        reply.addProperty("message", "ok");
        reply.addProperty("contentBody", GSON.toJson(content));
        return reply.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
