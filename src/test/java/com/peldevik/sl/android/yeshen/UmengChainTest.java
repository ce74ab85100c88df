/*
 * Covers UserUmeng, IAPOnlineUmeng and AnalyticsUmeng, and the access-token requests that
 * UmengWrapper and KuaifaWrapper send to the rsdk login server. The accessToken helper records
 * whichever ILoginCallback method fires as "code message" and returns once one answer has arrived.
 */
package com.peldevik.sl.android.yeshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltetra.framework.AnalyticsUmeng;
import com.peltetra.framework.ILoginCallback;
import com.peltetra.framework.IAPOnlineUmeng;
import com.peltetra.framework.KuaifaWrapper;
import com.peltetra.framework.UmengWrapper;
import com.peltetra.framework.UserUmeng;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.umeng.analytics.game.UMGameAgent;

/** The Umeng plug-ins and the rsdk account server replies. */
public class UmengChainTest extends ChainTestBase {

    /**
     * The umeng flag picks which wrapper asks. Both callback methods add to the same list, so the
     * result shows the answer's code but not which path it took.
     */
    private List<String> accessToken(boolean umeng) throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        ILoginCallback listener = new ILoginCallback() {
            @Override
            public void onSuccessed(int code, String msg) {
                results.add(code + " " + msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
        if (umeng) {
            UmengWrapper.getInstance().getAccessToken(listener);
        } else {
            KuaifaWrapper.getInstance().getAccessToken(listener);
        }
        waitFor(() -> !results.isEmpty());
        return results;
    }

    @Test
    public void umengUserInitsSilentlyAndServerRefusesEmptyLogin() throws Exception {
        // Umeng login puts nothing in userResults but inits the wrapper. With no logged-in
        // account, the server refuses the token request with code 5 "getAccessToken error".
        UserUmeng user = new UserUmeng(activity);
        user.login();
        settle();
        assertTrue(userResults.isEmpty());
        assertTrue(UmengWrapper.getInstance().isInited());
        assertEquals(Arrays.asList("5 getAccessToken error"), accessToken(true));
        assertFalse(user.isLogined());
        assertEquals("", user.getUserIDWithPrefix());
    }

    @Test
    public void accountServerDownIsAnError() throws Exception {
        // Nothing listens on port 1 of localhost, so the request cannot connect. It ends in
        // "onError" rather than the server's refusal.
        settings().putString("r_login_url", "http://127.0.0.1:1/rsdk/login");
        assertEquals(Arrays.asList("5 getAccessToken onError"), accessToken(false));
    }

    @Test
    public void umengPayChecksThenWaitsForLogin() throws Exception {
        IAPOnlineUmeng iap = new IAPOnlineUmeng(activity);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Price and count are 0 here. With the network back, the payment passes its checks, but
        // with no user logged in it reports nothing and creates no order id.
        Hashtable<String, String> cp = new Hashtable<>(Map.of("Product_Id", "p1", "Product_Name", "钻石",
                "Product_Price", "0", "Product_Count", "0", "Role_Id", "r1", "Role_Name", "hero", "Server_Id", "s1"));
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        iap.payForProduct(cp);
        // Code 3 "Network not available!" comes before any field is looked at.
        assertEquals("Network not available!", waitForCode(payResults, 3));
        payResults.clear();
        shadowOf(cm).setActiveNetworkInfo(network);
        iap.payForProduct(cp);
        settle();
        assertTrue(payResults.isEmpty());
        assertNull(iap.getOrderId());
    }

    @Test
    public void umengAnalyticsReachesTheAgent() throws Exception {
        AnalyticsUmeng analytics = new AnalyticsUmeng(activity);
        // settle lets the analytics init reach UMGameAgent first, so debugMode and init lead the
        // recorded list.
        settle();
        analytics.logEvent("completed_pay", new Hashtable<>(Map.of("price", "6", "num_items", "2")));
        analytics.logEvent("user_update", new Hashtable<>(Map.of("level", "12")));
        analytics.logEvent("completed_login", new Hashtable<>(Map.of("game_user_id", "r1")));
        // completed_pay with price 6 and num_items 2 records "pay:6.0:2.0:3": both values become
        // doubles and are followed by 3. level becomes "level:12" and game_user_id becomes
        // "signIn:r1".
        assertEquals(Arrays.asList("debugMode:false", "init:" + activity.getPackageName(), "pay:6.0:2.0:3",
                "level:12", "signIn:r1"), UMGameAgent.events);
    }
}
