/*
 * Checks that HttpInvokeHelper works with the local SDKKit server in several ways. A report is
 * refused until a session request has stored a session, replies to requests in flight together
 * reach their own callbacks, and unreadable or failed replies arrive as null. The first test
 * instead drives AnalyticsKuaifa.logEvent and reads the decoded reports kept in
 * StandInServer.reports.
 */
package com.peldevik.sl.android.yeshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.peltetra.framework.AnalyticsKuaifa;
import com.peltetra.framework.UserKuaifa;
import com.solvimex.sdkkit.framework.channel.http.HttpInvokeHelper;
import com.solvimex.sdkkit.framework.channel.plugins.PluginConfig;
import com.solvimex.sdkkit.framework.util.MetaDataUtil;
import com.solvimex.sdkkit.framework.util.ParamsHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import standin.StandInServer;

/** HttpInvokeHelper against the SDKKit server stand-in, and Kuaifa analytics reports. */
public class SdkKitServerTest extends ChainTestBase {
    /**
     * Filled by send's callback. A null reply is stored as the string "null" so that tests can
     * compare it with assertEquals.
     */
    private final List<Object> replies = new ArrayList<>();

    private String session() throws Exception {
        // Reads the session field that ParamsHelper puts into the built params. It is empty while
        // no session reply is stored.
        return new JSONObject(ParamsHelper.getInstance().buildParams(Map.of())).getString("session");
    }

    /**
     * Sends one request with datatype DATA_PAY and waits for its first reply. Clearing first makes
     * replies.get(0) this request's answer.
     */
    private Object send(String api) throws Exception {
        replies.clear();
        HttpInvokeHelper.getInstance(activity).sendRequestWithParams(api, Map.of("datatype", "DATA_PAY"),
                resp -> replies.add(resp == null ? "null" : resp));
        waitFor(() -> !replies.isEmpty());
        return replies.get(0);
    }

    @Test
    public void analyticsEventsReachTheServer() throws Exception {
        new UserKuaifa(activity);
        waitForCode(userResults, 0);
        // Waits until the built params hold a non-empty session, so the reports below carry one.
        waitFor(() -> !ParamsHelper.getInstance().buildParams(Map.of()).contains("\"session\":\"\""));
        AnalyticsKuaifa analytics = new AnalyticsKuaifa(activity);
        Hashtable<String, String> role = new Hashtable<>(Map.of("game_user_id", "r1", "game_user_name", "hero",
                "server_id", "s1", "server_name", "一区", "level", "12.9"));
        analytics.logEvent("completed_login", role);
        analytics.logEvent("completed_registration", role);
        analytics.logEvent("user_update", role);
        analytics.logEvent("completed_pay", new Hashtable<>(Map.of("price", "6.99", "game_orderid", "o1")));
        waitFor(() -> StandInServer.reports.size() == 4);
        // completed_login is sent as DATA_ENTER_GAME. There its role_level 12.9 arrives as the
        // integer 12, while the user_update report keeps the string "12.9".
        JsonObject login = StandInServer.reports.get(0);
        assertEquals("DATA_ENTER_GAME", login.get("datatype").getAsString());
        assertEquals(12, login.get("role_level").getAsInt());
        assertEquals("12.9", StandInServer.reports.get(2).get("role_level").getAsString());
        // The price 6.99 arrives as amount 6, so the fraction is dropped rather than rounded up.
        assertEquals(6, StandInServer.reports.get(3).get("amount").getAsInt());
    }

    @Test
    public void reportNeedsTheStoredSession() throws Exception {
        // BASE_URL is a static field. This test sets it from the sdkkit_base_url meta-data before
        // calling HttpInvokeHelper directly.
        PluginConfig.BASE_URL = MetaDataUtil.getValue(activity, "sdkkit_base_url");
        JSONObject refused = (JSONObject) send(PluginConfig.REPORT_ACTION);
        assertEquals("invalid session", refused.getJSONObject("info").getString("errorinfo"));
        // The session reply is stored, so the next report carries it and is accepted with result
        // 0. The report's session equals the one ParamsHelper now builds.
        send(PluginConfig.SESSION_ACTION);
        JSONObject accepted = (JSONObject) send(PluginConfig.REPORT_ACTION);
        assertEquals(0, accepted.getJSONObject("info").getInt("result"));
        assertEquals(session(), StandInServer.reports.get(0).get("session").getAsString());
    }

    @Test
    public void eachReplyGoesToItsOwnRequest() throws Exception {
        PluginConfig.BASE_URL = MetaDataUtil.getValue(activity, "sdkkit_base_url");
        List<JSONObject> session = new ArrayList<>();
        List<JSONObject> report = new ArrayList<>();
        // Both requests are in flight together. The extra settle after both arrive would show a
        // reply delivered twice or to the wrong list, and only the session reply has a data
        // object.
        HttpInvokeHelper.getInstance(activity).sendRequest(PluginConfig.SESSION_ACTION, session::add);
        HttpInvokeHelper.getInstance(activity).sendRequestWithParams(PluginConfig.REPORT_ACTION,
                Map.of("datatype", "DATA_PAY"), report::add);
        waitFor(() -> session.size() + report.size() == 2);
        settle();
        assertEquals(1, session.size());
        assertTrue(session.get(0).getJSONObject("data").has("session"));
        assertFalse(report.get(0).has("data"));
    }

    @Test
    public void unreadableOrFailedRepliesGiveNull() throws Exception {
        // Port 0 lets the system pick a free port. This server answers any path with the same 9
        // bytes that the helper cannot read.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 9);
            exchange.getResponseBody().write("not aes!!".getBytes());
            exchange.close();
        });
        plain.start();
        try {
            PluginConfig.BASE_URL = MetaDataUtil.getValue(activity, "sdkkit_base_url");
            // A good session is stored first. The empty session after the unreadable reply then
            // shows that a failed session request clears it.
            send(PluginConfig.SESSION_ACTION);
            PluginConfig.BASE_URL = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
            assertEquals("null", send(PluginConfig.SESSION_ACTION));
            assertEquals("", session());
        } finally {
            plain.stop(0);
        }
        // BASE_URL still points at the stopped server, so this report cannot connect and also
        // arrives as null.
        assertEquals("null", send(PluginConfig.REPORT_ACTION));
    }
}
