package com.valrabex.mvp.network;

/**
 * A failed request: the path it was sent to, the envelope's state (or the HTTP status, or -2 when
 * no answer came) and the message.
 */
public class ResponseInfo {
    private final String url;
    private final int state;
    private final String msg;

    public ResponseInfo(String url, int state, String msg) {
        this.url = url;
        this.state = state;
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
