/*
 * STAND-IN for the shop's backend server, which can't be had here. A small HTTP server on
 * 127.0.0.1 that answers each request path from a JSON file under a data folder:
 * <data>/<path>.json, or <data>/<path>@<name>=<value>.json when the request carries that
 * parameter, or <data>/<path>@<name>.json when it carries that parameter with a value that has no
 * file of its own (parameters are tried in name order). Each file holds the whole answer in the
 * app's envelope {"state":0,"msg":"","data":...}. A path with no file answers HTTP 404 with
 * {"state":-1,"msg":"no data for <path>"}. Every request is printed (method, path, parameters)
 * and kept for tests.
 *
 * Sessions: <data>/session.json names the paths that sign in and out
 * ({"signIn":[...],"signOut":[...]}). A sign-in path answered with state 0 sets a session cookie;
 * a request that carries a live session is answered from <data>/<path>@signed-in.json first.
 *
 * A test may hold(path): answers to that path wait until release(path), so that the test chooses
 * the order in which answers arrive.
 *
 * Settings: -Dbackend.data=<folder> names another data folder (default stubs/data),
 * -Dbackend.port=<port> a port (default: a free one).
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file parts: field name to the bytes sent. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final boolean multipart;
        /** Set once the answer has been sent. */
        public volatile boolean answered;

        Request(String method, String path, boolean multipart) {
            this.method = method;
            this.path = path;
            this.multipart = multipart;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(method).append(' ').append(path).append(' ').append(params);
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                sb.append(" file ").append(file.getKey()).append('=').append(file.getValue().length).append(" bytes");
            }
            return sb.toString();
        }
    }

    private final File data;
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
    private final List<String> signIn = new ArrayList<>();
    private final List<String> signOut = new ArrayList<>();
    private final Set<String> held = new HashSet<>();

    public BackendStub(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // a held answer waits on its own thread while the others are answered
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        File config = new File(data, "session.json");
        if (config.isFile()) {
            String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            paths(text, "signIn", signIn);
            paths(text, "signOut", signOut);
        }
    }

    /** The quoted paths of the named list in the session config. */
    private static void paths(String config, String name, List<String> into) {
        Matcher list = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(config);
        if (list.find()) {
            Matcher path = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (path.find()) {
                into.add(path.group(1));
            }
        }
    }

    /** A server on the data folder and port the settings give. */
    public static BackendStub fromSettings() throws IOException {
        return new BackendStub(new File(System.getProperty("backend.data", "stubs/data")),
                Integer.getInteger("backend.port", 0));
    }

    public BackendStub start() {
        server.start();
        return this;
    }

    public void stop() {
        release(null);
        server.stop(0);
    }

    /** Answers to this path wait until release(path). */
    public void hold(String path) {
        synchronized (held) {
            held.add(path);
        }
    }

    /** Sends the held answers to this path (null: to every path). */
    public void release(String path) {
        synchronized (held) {
            if (path == null) {
                held.clear();
            } else {
                held.remove(path);
            }
            held.notifyAll();
        }
    }

    /** The base URL to set as ApiConfig.HOST. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The paths requested so far, in order. */
    public List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (Request request : requests()) {
            paths.add(request.path);
        }
        return paths;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(exchange.getRequestMethod(), path, contentType.startsWith("multipart/"));
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        if (request.multipart) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        requests.add(request);
        System.out.println("[backend] " + request);
        synchronized (held) {
            while (held.contains(path)) {
                try {
                    held.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        Matcher session = Pattern.compile("SESSION=([\\w-]+)").matcher(cookie);
        boolean signedIn = session.find() && sessions.contains(session.group(1));
        File file = answerFile(request, signedIn);
        byte[] answer;
        int status = 200;
        if (file != null) {
            answer = Files.readAllBytes(file.toPath());
            String text = new String(answer, StandardCharsets.UTF_8);
            if (signIn.contains(path) && text.matches("(?s)\\{\\s*\"state\"\\s*:\\s*0\\b.*")) {
                String id = UUID.randomUUID().toString();
                sessions.add(id);
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + id + "; Path=/");
            } else if (signOut.contains(path) && signedIn) {
                sessions.remove(session.group(1));
            }
        } else {
            status = 404;
            answer = ("{\"state\":-1,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        request.answered = true;
    }

    private File answerFile(Request request, boolean signedIn) {
        File signedInFile = new File(data, request.path + "@signed-in.json");
        if (signedIn && signedInFile.isFile()) {
            return signedInFile;
        }
        for (Map.Entry<String, String> param : new TreeMap<>(request.params).entrySet()) {
            File file = new File(data, request.path + "@" + param.getKey() + "=" + param.getValue() + ".json");
            File otherValue = new File(data, request.path + "@" + param.getKey() + ".json");
            if (file.isFile() || otherValue.isFile()) {
                return file.isFile() ? file : otherValue;
            }
        }
        File file = new File(data, request.path + ".json");
        return file.isFile() ? file : null;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request into) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if (attribute(head, "filename") != null) {
                into.files.put(name, content);
            } else {
                into.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Runs the server alone until killed: java stub.backend.BackendStub */
    public static void main(String[] args) throws IOException {
        BackendStub stub = fromSettings().start();
        System.out.println("[backend] serving " + stub.data + " at " + stub.url());
    }
}
