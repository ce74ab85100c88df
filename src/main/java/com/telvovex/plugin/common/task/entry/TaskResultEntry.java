/*
 * Pairs the state a task ended with and its raw text reply, and parses that text only when asked,
 * through JSONUtils.
 */
package com.telvovex.plugin.common.task.entry;

import com.telvovex.plugin.utils.JSONUtils;
import com.telvovex.plugin.utils.NoxLog;

public class TaskResultEntry {

    private final int state;
    private final String content;

    public TaskResultEntry(int state, String content) {
        this.state = state;
        this.content = content;
    }

    /**
     * In HttpSyncTask, 0 means an HTTP 200 reply, -1 means the request threw, and any other value
     * is the HTTP status.
     */
    public int getState() {
        return state;
    }

    /** The content parsed as the class, or null when it isn't such JSON. */
    public Object getResultObject(Class<?> clazz) {
        try {
            return JSONUtils.jsonToObject(content, clazz);
        } catch (Exception e) {
            NoxLog.d("unparsable result:", e.toString());
            return null;
        }
    }
}
