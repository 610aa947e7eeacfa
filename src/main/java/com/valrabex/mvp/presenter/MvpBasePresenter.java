/*
 * Runs each request in three steps. request, on the calling thread, copies the parameters, counts
 * the request and may show the loading view. A TaskManager task then sends the request, reads the
 * envelope and turns the data into the requested BaseVo subclass. A post to the main looper hands
 * the result to deliver or the failure to onError. requestCount rises for each request and falls
 * for each answer, and the loading view is stopped only when the count reaches zero; answers to a
 * detached screen still lower the count.
 */
package com.valrabex.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrabex.mvp.manager.TaskManager;
import com.valrabex.mvp.model.BaseVo;
import com.valrabex.mvp.network.ApiConfig;
import com.valrabex.mvp.network.ResponseInfo;
import com.valrabex.mvp.view.MvpView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends a screen's requests to {@link ApiConfig#HOST} + path off the main thread and reports the
 * answers back on it. The server answers with the envelope {"state":0,"msg":"...","data":...}:
 * state 0 carries the payload in data, any other state is a failure.
 */
public class MvpBasePresenter {
    /**
     * Answers are posted through this handler, so the view is touched only on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        // The server keeps the signed-in session in a cookie.
        if (CookieHandler.getDefault() == null) {
            // Sets a process-wide cookie store that accepts every cookie, so HttpURLConnection
            // sends the session cookie back on later requests; a default handler that already
            // exists is left in place.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /** Requests sent and not yet answered. */
    protected int requestCount;
    private boolean needDialog = true;
    /**
     * Null while no screen is attached; request, onError and deliver check it before they touch
     * the view.
     */
    private MvpView view;

    public void attachView(MvpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public MvpView getView() {
        return view;
    }

    /**
     * Whether the requests sent from now on show the screen's loading view.
     */
    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    public void getData(String path, Class<? extends BaseVo> cls) {
        getData(path, null, cls);
    }

    public void getData(String path, ArrayMap<String, Serializable> params, Class<? extends BaseVo> cls) {
        request("GET", path, params, cls);
    }

    /**
     * Posts the parameters as a form, or as multipart/form-data when a value is a File.
     */
    public void postData(String path, ArrayMap<String, Serializable> params, Class<? extends BaseVo> cls) {
        request("POST", path, params, cls);
    }

    /**
     * The default handling of a failed request: the loading view ends with the last request and
     * the screen gets the failure.
     */
    public void onError(ResponseInfo info) {
        // The count is lowered before the attachment check, so answers for a detached screen still
        // balance it.
        requestCount--;
        if (!isViewAttached()) {
            return;
        }
        // With two requests out, the first answer leaves 1 and keeps the loading view; the second
        // leaves 0 and stops it.
        if (requestCount <= 0) {
            view.onStopLoading();
        }
        view.onError(info);
    }

    private void request(final String method, final String path, Map<String, Serializable> values,
                         final Class<? extends BaseVo> cls) {
        // The parameters as they are now: screens reuse and refill one map for their next request.
        final Map<String, Serializable> params = values == null ? null : new LinkedHashMap<>(values);
        requestCount++;
        if (needDialog && isViewAttached()) {
            view.showLoadingView();
        }
        final String url = ApiConfig.HOST + path;
        TaskManager.getDefault().post(new Runnable() {
            @Override
            public void run() {
                BaseVo vo = null;
                ResponseInfo failure;
                try {
                    // A body that fastjson cannot read as an object ends in the generic catch
                    // below with state -2.
                    JSONObject envelope = JSON.parseObject(send(method, url, params));
                    // getIntValue gives 0 for a missing key, so an envelope with no state counts
                    // as success.
                    int state = envelope.getIntValue("state");
                    failure = state == 0 ? null : new ResponseInfo(path, state, envelope.getString("msg"));
                    if (failure == null) {
                        vo = parse(envelope.get("data"), cls);
                    }
                } catch (HttpStatusException e) {
                    // An error status whose body was not a JSON object: the status becomes the
                    // state and the message reads, for example, "HTTP 503".
                    failure = new ResponseInfo(path, e.status, e.getMessage());
                } catch (Exception e) {
                    // Every other failure, such as no connection, a timeout or a payload class
                    // that cannot be built, is reported as -2; String.valueOf turns a null message
                    // into "null".
                    failure = new ResponseInfo(path, -2, String.valueOf(e.getMessage()));
                }
                final BaseVo result = vo;
                final ResponseInfo error = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            // onError is public and may be overridden; an override must still
                            // lower requestCount as the default does, or the presenter never stops
                            // the loading view.
                            onError(error);
                        } else {
                            deliver(path, result);
                        }
                    }
                });
            }
        });
    }

    private void deliver(String path, BaseVo vo) {
        requestCount--;
        if (!isViewAttached()) {
            return;
        }
        if (requestCount <= 0) {
            view.onStopLoading();
        }
        view.showContentView(path, vo);
    }

    private static BaseVo parse(Object data, Class<? extends BaseVo> cls) throws Exception {
        if (data instanceof JSONObject) {
            return ((JSONObject) data).toJavaObject(cls);
        }
        // Any other payload, such as an array, null or a scalar, yields an instance from cls's
        // no-argument constructor; an array fills it only when the class names an element type.
        BaseVo vo = cls.newInstance();
        if (data instanceof JSONArray && vo.elementType() != null) {
            vo.setDataList(((JSONArray) data).toJavaList(vo.elementType()));
        }
        return vo;
    }

    /**
     * Sends the request and returns the body; a body that is no envelope under an HTTP error
     * status fails with that status.
     */
    private static String send(String method, String url, Map<String, Serializable> params) throws IOException {
        // A single File value switches the whole POST to multipart; a GET ignores this flag.
        boolean multipart = false;
        if (params != null) {
            for (Serializable value : params.values()) {
                multipart |= value instanceof File;
            }
        }
        if ("GET".equals(method) && params != null && !params.isEmpty()) {
            // GET parameters join the query string, using & when the path already has one: "a?x=1"
            // with {y: 2} becomes "a?x=1&y=2".
            url += (url.contains("?") ? "&" : "?") + formEncode(params);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A request waits 15 s to connect and 30 s for each read; going past either throws, and
        // the failure is reported as -2.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        try {
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                if (multipart) {
                    String boundary = "----" + UUID.randomUUID();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    writeMultipart(connection.getOutputStream(), boundary, params);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(formEncode(params).getBytes("UTF-8"));
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream, which may be null when there
            // is no body; null then reads as "".
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : readAll(in);
            // An error status with a JSON object body is returned as it is, so the server's own
            // state and msg reach the screen; any other body becomes an HttpStatusException.
            if (status >= 400 && !body.trim().startsWith("{")) {
                throw new HttpStatusException(status, "HTTP " + status);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private static String formEncode(Map<String, Serializable> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so a space becomes +; values pass
                // through String.valueOf, so a null value is sent as "null".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, String boundary, Map<String, Serializable> params)
            throws IOException {
        // Each part is written in order: the boundary line, Content-Disposition with the field
        // name, a filename and octet-stream type for a file, a blank line, the value's bytes, then
        // CRLF.
        for (Map.Entry<String, Serializable> entry : params.entrySet()) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            Serializable value = entry.getValue();
            if (value instanceof File) {
                head.append("; filename=\"").append(((File) value).getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream");
            }
            out.write(head.append("\r\n\r\n").toString().getBytes("UTF-8"));
            if (value instanceof File) {
                InputStream in = new FileInputStream((File) value);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
            } else {
                out.write(String.valueOf(value).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            copy(in, buffer);
        } finally {
            in.close();
        }
        // All bytes are collected before they are decoded as UTF-8, so a character split across
        // read chunks still decodes whole.
        return buffer.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, n);
        }
    }

    /**
     * Carries the HTTP status out of send, so the request task can report it as the state.
     */
    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
