/*
 * Runs a BaseTask subclass against the server that StandInServer.start opens on port 18731, then
 * checks which callback its result reaches. run builds the plug-in context from an app id and key,
 * executes an Order, and idles the main looper until a callback sets result, for up to ten
 * seconds. The tamper flag edits the request body after the base class has built it, and the
 * server refuses that body as a bad sign.
 */
package com.telvovex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvovex.plugin.common.NoxResultModel;
import com.telvovex.plugin.common.callback.ICallback;
import com.telvovex.plugin.common.context.NoxPluginContext;
import com.telvovex.plugin.common.task.BaseTask;
import com.telvovex.plugin.common.task.entry.TaskParamEntry;
import com.telvovex.plugin.entity.KSBaseEntity;
import com.telvovex.sdk.export.entity.KSAppEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A caller's task, signed and posted to the Nox server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {

    /**
     * Order's item and count are sent. Receipt reads back the same item and count, plus an appId
     * equal to the app id the task was built with.
     */
    static class Order extends KSBaseEntity {
        String item = "sword";
        int count = 2;
    }

    static class Receipt extends KSBaseEntity {
        String item;
        int count;
        String appId;
    }

    /** As a plug-in writes a task; tamper changes the content after it was signed. */
    static class OrderTask extends BaseTask<Order, Receipt> {
        final boolean tamper;

        OrderTask(NoxPluginContext context, String url, boolean tamper) {
            super(context, url);
            this.tamper = tamper;
        }

        @Override
        protected String makeRequestParams(TaskParamEntry params) {
            // super builds the signed body. Replacing sword after that makes the content and the
            // sign disagree.
            String body = super.makeRequestParams(params);
            return tamper ? body.replace("sword", "shield") : body;
        }
    }

    private NoxResultModel<Receipt> result;
    private boolean succeeded;

    private void run(String url, boolean tamper) throws Exception {
        standin.StandInServer.start(18731);
        KSAppEntity app = new KSAppEntity();
        app.setAppId("100127");
        app.setAppKey("a34bd51f29089e7c");
        OrderTask task = new OrderTask(new NoxPluginContext(RuntimeEnvironment.getApplication(), app), url, tamper);
        // result is reset so the wait below stops only on this run's callback. succeeded keeps its
        // value from the last run, but both callbacks set it.
        result = null;
        task.registerCallback(new ICallback<Receipt>() {
            public void success(NoxResultModel<Receipt> r) {
                succeeded = true;
                result = r;
            }

            public void failure(NoxResultModel<Receipt> r) {
                succeeded = false;
                result = r;
            }
        });
        task.execute(new TaskParamEntry(new Order()));
        // Idling the main looper lets callbacks queued on it run. The ten-second deadline lets
        // assertNotNull fail instead of the test hanging.
        for (long end = System.currentTimeMillis() + 10_000; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(result);
    }

    @Test
    public void signedTaskGetsTheServersContent() throws Exception {
        run("http://127.0.0.1:18731/nox/order", false);
        assertTrue(succeeded);
        assertEquals("sword", result.getRetData().item);
        assertEquals(2, result.getRetData().count);
        assertEquals("100127", result.getRetData().appId);
    }

    @Test
    public void failuresReachTheFailureCallback() throws Exception {
        run("http://127.0.0.1:18731/nox/order", true);
        assertFalse(succeeded);
        // The tampered body gives errNum 1 with the message "bad sign".
        assertEquals(1, result.getErrNum());
        assertEquals("bad sign", result.getMessage());

        // Nothing listens on port 1, so the connection fails, which only has to give a nonzero
        // errNum.
        run("http://127.0.0.1:1/nox/order", false);
        assertFalse(succeeded);
        assertTrue(result.getErrNum() != 0);

        // The SDKKit endpoint answers AES text, not a Nox reply.
        run("http://127.0.0.1:18731/sdkkit/order", false);
        assertFalse(succeeded);
        // errNum 4 is what this reply that the task cannot parse gives.
        assertEquals(4, result.getErrNum());
    }
}
