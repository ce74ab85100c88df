/*
 * Runs one HTTP POST per execute call and delivers a TaskResultEntry back on the main looper.
 * Subclasses build the body from a TaskParamEntry, build result entries from a state and text,
 * word failures, and consume the result in onPostExecute. The pool thread does the network work.
 * An exception there becomes state -1, and a non-200 reply becomes its own status code with
 * convertTaskFailure's text.
 */
package com.telvovex.plugin.common.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvovex.plugin.common.task.entry.TaskParamEntry;
import com.telvovex.plugin.common.task.entry.TaskResultEntry;
import com.telvovex.plugin.utils.NoxLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the request body to the url on BaseTask's pool and hands the result to onPostExecute
 * on the main thread. State 0 is HTTP 200; any other state is a failure.
 */
public abstract class HttpSyncTask {

    private final String url;
    /**
     * Bound to the main looper, so onPostExecute runs on the main thread whichever thread called
     * execute.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // The url carries its scheme, so useHttps is not needed to post it.
    public HttpSyncTask(Context context, String url, boolean useHttps) {
        this.url = url;
    }

    public void execute(TaskParamEntry params) {
        // Built before the pool task starts, so makeRequestParams runs on the caller's thread, and
        // an exception from it reaches the caller rather than becoming state -1.
        String body = makeRequestParams(params);
        BaseTask.getThreadPool().execute(() -> {
            TaskResultEntry result;
            try {
                result = post(body);
            } catch (Exception e) {
                NoxLog.d("task failed:", url, e.toString());
                // Here convertTaskFailure gets the exception and a null content; a non-200 reply
                // instead passes a null error and the response message.
                result = makeResponseParams(-1, convertTaskFailure(e, null));
            }
            // Copied into a final local because result is assigned twice, and the posted lambda
            // can only capture effectively final variables.
            TaskResultEntry done = result;
            mainHandler.post(() -> onPostExecute(done));
        });
    }

    private TaskResultEntry post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the code completes the request; for example, a 404 returns state 404 and no
            // body is read.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return makeResponseParams(code, convertTaskFailure(null, connection.getResponseMessage()));
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks and collects the whole body in memory before decoding it.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    content.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 only after all bytes are in, so a multi-byte character split across
            // two chunks still decodes correctly.
            return makeResponseParams(0, content.toString("UTF-8"));
        } finally {
            // Runs on every path, including the non-200 return and any exception, which execute
            // then catches.
            connection.disconnect();
        }
    }

    protected abstract String makeRequestParams(TaskParamEntry params);

    protected abstract TaskResultEntry makeResponseParams(int state, String responseContent);

    public abstract String convertTaskFailure(Throwable error, String content);

    protected abstract void onPostExecute(TaskResultEntry result);
}
