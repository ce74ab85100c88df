/*
 * Stand-in for the Nox channel SDK's result event (com.telvovex.sdk is not served by any
 * registry): a status code, a message and the object the call was about.
 */
package com.telvovex.sdk.export.listener;

public class NoxEvent<T> {
    private final int status;
    private final String message;
    private final T object;

    public NoxEvent(int status, String message, T object) {
        this.status = status;
        this.message = message;
        this.object = object;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }
}
