/*
 * Drives UserKuaifa and IAPOnlineKuaifa against NoxSDKPlatform and the SDKKit core, then checks
 * the codes and messages the game's listeners collect in userResults and payResults. Almost every
 * test first calls init, which builds both plug-ins and waits for their ready codes, and many then
 * call login, which sets the account NoxSDKPlatform hands out before user.login runs. The order
 * helper builds a valid pay Hashtable, and the pay tests change one key of it at a time so that
 * each reaches a single failure branch. Some tests change process-wide state (the security
 * manager, the default locale, the active network) and restore it so that later tests see the
 * original.
 */
package com.peldevik.sl.android.yeshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.peltetra.framework.IAPOnlineKuaifa;
import com.peltetra.framework.UserKuaifa;
import com.telvovex.sdk.NoxSDKPlatform;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;

import java.security.Permission;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Kuaifa plug-ins down to the Nox and statistics stand-ins and back to the game. */
public class KuaifaChainTest extends ChainTestBase {
    private UserKuaifa user;
    private IAPOnlineKuaifa iap;

    /**
     * Code 0 on the user listener and code 5 on the pay listener are what a successful init
     * reports. With a bad app key, badAppSettingsFailInitAndBlockPay gets 1 and 6 instead.
     */
    private void init() throws Exception {
        user = new UserKuaifa(activity);
        iap = new IAPOnlineKuaifa(activity);
        waitForCode(userResults, 0);
        waitForCode(payResults, 5);
    }

    private void login(String account) throws Exception {
        // The account must be set before login runs. With none set, login reports 5 instead of 2,
        // as loginWithoutAccountFails shows.
        NoxSDKPlatform.setAccount(account);
        user.login();
        waitForCode(userResults, 2);
    }

    private static Hashtable<String, String> order(String roleId) {
        Hashtable<String, String> cp = new Hashtable<>();
        // Keys and values alternate, so the array must keep an even length, or the loop below
        // reads past its end. EXT holds a numeric Platform_Product_Id "101". Replacing it with
        // "gold" makes the payment fail with payInSDK error.
        String[] pairs = {"Product_Id", "p1", "Product_Name", "钻石", "Product_Price", "6", "Product_Count", "1",
            "Role_Id", roleId, "Role_Name", "hero", "Server_Id", "s1", "EXT", "{\"Platform_Product_Id\":\"101\"}"};
        for (int i = 0; i < pairs.length; i += 2) {
            cp.put(pairs[i], pairs[i + 1]);
        }
        return cp;
    }

    @Test
    public void initReadyAndLoginGivesTheServerAccount() throws Exception {
        init();
        login("u1001");
        // The login success message is JSON. Its pid is the account with a kk prefix, so u1001
        // becomes kku1001.
        JSONObject data = new JSONObject(waitForCode(userResults, 2));
        assertEquals("kku1001", data.getString("pid"));
        assertTrue(user.isLogined());
        // The prefixed id joins kuaifa_ to that pid.
        assertEquals("kuaifa_kku1001", user.getUserIDWithPrefix());
    }

    @Test
    public void badAppSettingsFailInitAndBlockPay() throws Exception {
        // An empty appKey fails both inits. Pay reports 6 and then refuses a payment with code 1
        // "init fail", and user reports 1.
        settings().putString("appKey", "");
        // The plug-in is built after the setting changes, so its init runs with the empty key.
        iap = new IAPOnlineKuaifa(activity);
        waitForCode(payResults, 6);
        iap.payForProduct(order("r1"));
        assertEquals("init fail", waitForCode(payResults, 1));
        new UserKuaifa(activity);
        waitForCode(userResults, 1);
    }

    @Test
    public void loginWithoutAccountFails() throws Exception {
        init();
        // No account has been set here, so login ends in code 5 and the user stays logged out.
        user.login();
        waitForCode(userResults, 5);
        assertFalse(user.isLogined());
    }

    @Test
    public void accountSwitchLogsOutAndNextLoginIsASwitch() throws Exception {
        init();
        // A switch before any login only reports 16. After a login it reports 15, and the next
        // login is answered as a switch.
        user.accountSwitch();
        waitForCode(userResults, 16);
        login("u1001");
        user.accountSwitch();
        waitFor(() -> userResults.contains("15 "));
        NoxSDKPlatform.setAccount("u2002");
        user.login();
        // Four results come before it (0, 16, 2 and 15), so the switch login's answer is the fifth
        // entry.
        waitFor(() -> userResults.size() == 5);
        // substring(3) drops the two-digit code and its space, as in the "15 " prefix, before the
        // JSON is parsed.
        JSONObject switched = new JSONObject(userResults.get(4).substring(3));
        assertEquals("kku2002", switched.getString("pid"));
        // The switch answer carries the same kuaifa_ prefix that getUserIDWithPrefix uses.
        assertEquals("kuaifa_", switched.getString("pid_prefix"));
    }

    @Test
    public void exitCancelGoesOnAndConfirmEndsTheGame() throws Exception {
        init();
        // exit shows a confirm dialog. settle lets it appear before the latest dialog is read from
        // ShadowAlertDialog.
        user.exit();
        settle();
        // The negative button cancels the exit, and the activity keeps running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(activity.isFinishing());

        user.exit();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming calls System.exit(0). A manager that throws from checkExit turns that call
        // into an exception the test can catch. checkPermission is left empty so that setting and
        // restoring the manager is itself allowed.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // The old manager is restored even when the click fails, or every later exit in the
            // JVM would throw.
            System.setSecurityManager(previous);
        }
        assertEquals("exit 0", exit);
        // isFinishing is true after the thrown exit, so finish ran before System.exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payIsUnpaidUntilTheBillingPays() throws Exception {
        init();
        login("u1001");
        // Until NoxSDKPlatform.setPaid(true) is called, the billing answers unpaid and pay ends in
        // code 1 with 支付失败. After it, the same order gives code 0 with 支付成功.
        iap.payForProduct(order("r1"));
        assertEquals("支付失败", waitForCode(payResults, 1));
        NoxSDKPlatform.setPaid(true);
        iap.payForProduct(order("r1"));
        assertEquals("支付成功", waitForCode(payResults, 0));
    }

    @Test
    public void payChecksNetworkParamsAndOrderServer() throws Exception {
        init();
        login("u1001");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, pay stops at code 3. The saved NetworkInfo is put back so the
        // later cases run online.
        shadowOf(cm).setActiveNetworkInfo(null);
        iap.payForProduct(order("r1"));
        waitForCode(payResults, 3);
        shadowOf(cm).setActiveNetworkInfo(network);

        // Each case removes or breaks one field of an otherwise valid order. A missing EXT and a
        // missing Role_Name both give code 4, but with different messages.
        Hashtable<String, String> noExt = order("r1");
        noExt.remove("EXT");
        iap.payForProduct(noExt);
        assertEquals("ext is null", waitForCode(payResults, 4));
        // The list is cleared so that the next wait for code 4 cannot match the earlier code 4
        // result.
        payResults.clear();
        Hashtable<String, String> noRole = order("r1");
        noRole.remove("Role_Name");
        iap.payForProduct(noRole);
        assertEquals("something is null", waitForCode(payResults, 4));
        // An empty Role_Id is not treated as missing: it gives code 1 "status error" rather than
        // code 4.
        iap.payForProduct(order(""));
        assertEquals("status error", waitForCode(payResults, 1));
        // This clear removes the old code 4 and code 1 results before the next two cases wait for
        // those codes again.
        payResults.clear();

        Hashtable<String, String> badPrice = order("r1");
        // A price with a unit after it is not a number, so the payment gives code 4.
        badPrice.put("Product_Price", "6元");
        iap.payForProduct(badPrice);
        assertEquals("price or count is not a number", waitForCode(payResults, 4));
        Hashtable<String, String> badProduct = order("r1");
        badProduct.put("EXT", "{\"Platform_Product_Id\":\"gold\"}");
        iap.payForProduct(badProduct);
        assertEquals("payInSDK error", waitForCode(payResults, 1));
    }

    @Test
    public void payWorksWhereTheDecimalMarkIsAComma() throws Exception {
        // Under Locale.GERMANY the default locale writes 1.5 as "1,5". The test checks that price
        // "0.5" times count 3 still pays. The old locale is restored in finally.
        Locale previous = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            init();
            login("u1001");
            NoxSDKPlatform.setPaid(true);
            Hashtable<String, String> cp = order("r1");
            cp.put("Product_Price", "0.5");
            cp.put("Product_Count", "3");
            iap.payForProduct(cp);
            assertEquals("支付成功", waitForCode(payResults, 0));
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void orderStatusAnswersKnownOrdersOnly() throws Exception {
        init();
        login("u1001");
        iap.payForProduct(order("r1"));
        // The unpaid payment still leaves an order, so iap.getOrderId() names one that the status
        // query knows.
        waitForCode(payResults, 1);
        List<SDKKitResponse> answers = new CopyOnWriteArrayList<>();
        // onResponse asserts request code 16 for status answers. Errors are added to answers too,
        // so the size check counts all three queries.
        ISDKKitCallBack callBack = new ISDKKitCallBack() {
            @Override
            public void onResponse(SDKKitResponse response, int requestCode) {
                assertEquals(16, requestCode);
                answers.add(response);
            }

            @Override
            public void onError(SDKKitResponse response, int requestCode) {
                answers.add(response);
            }
        };
        // The three queries are the real order id, an empty id and an unknown id. settle after
        // each one keeps the answers in the same order.
        for (String orderId : new String[] {iap.getOrderId(), "", "none"}) {
            Bundle bundle = new Bundle();
            bundle.putString("appOrderId", orderId);
            SDKKitCore.getInstance().getOrderInfo(bundle, callBack);
            settle();
        }
        assertEquals(3, answers.size());
        // A known order answers status 1 with ext info holding order_number. The empty id and the
        // unknown id are refused with different messages.
        assertEquals(1, answers.get(0).getHead().getStatus());
        assertTrue(answers.get(0).getBody().getExtInfo().contains("order_number"));
        assertEquals("订单号为空，请传入有效的订单号！", answers.get(1).getHead().getErrorMsg());
        assertEquals("订单不存在", answers.get(2).getHead().getErrorMsg());
    }
}
