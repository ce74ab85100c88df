/*
 * Runs HTTP requests for NetTasks in arrival order on one shared worker thread. add queues a task,
 * execute performs the call unless the task was canceled, and the handler then runs on that same
 * worker thread with the result stored in the task. getInstance creates the single queue on first
 * use.
 */
package com.solvimex.sdkkit.framework.queue;

import com.solvimex.sdkkit.framework.net.NetTask;
import com.solvimex.sdkkit.framework.util.HLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs NetTasks one after another on a worker thread and hands each to its handler with what 1:
 * with the reply bytes, or marked failed when the connection or the HTTP status failed.
 */
public class RequestQueue {

	private static final String TAG = "RequestQueue";
	private static RequestQueue instance;
	/**
	 * A single-thread executor runs one task at a time, so a slow request holds back every task
	 * queued after it.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static synchronized RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
		}
		return instance;
	}

	public void add(final NetTask task) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				// A task canceled before its turn skips the network call, but its handler still
				// runs, with no response and failed unset.
				if (!task.isCanceled()) {
					execute(task);
				}
				task.getHandler().handleTask(1, task);
			}
		});
	}

	private void execute(NetTask task) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			conn.setRequestMethod(task.getMethod());
			// Connecting and each read time out after 10000 ms, and the catch below turns a
			// timeout into a failed task.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (task.getHeaders() != null) {
				for (Map.Entry<String, String> header : task.getHeaders().entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (task.getBody() != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(task.getBody());
				out.close();
			}
			// Any status other than 200 counts as failure; for example, 201 or 204 also marks the
			// task failed.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				HLog.i(TAG, task.getUrl() + " answered " + conn.getResponseCode());
				task.setFailed(true);
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads the reply in 4096-byte chunks until end of stream and keeps all of it in
			// memory.
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			task.setResponse(reply.toByteArray());
		} catch (Exception e) {
			HLog.i(TAG, task.getUrl() + " failed: " + e);
			// Any exception, from a malformed URL to a dropped connection, marks the task failed
			// and leaves it without a response.
			task.setFailed(true);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
