package com.telvovex.plugin.entity;

/** The Nox server's reply; contentBody is JSON text. */
public class KSResponseResult {

    private int errNum;
    private String message;
    private String contentBody;

    public int getErrNum() {
        return errNum;
    }

    public String getMessage() {
        return message;
    }

    public String getContentBody() {
        return contentBody;
    }
}
