// Stand-in for the app's backend, which can't be had: a small working replacement server, written
// from what the app sends and reads (http/ApiService.java), with its data in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server: routes each request by method and path pattern to its endpoint, reads and writes
 * JSON with Gson, and knows the user from "Authorization: Bearer &lt;token&gt;". Every endpoint works
 * over {@link #store}, which a run may also seed directly.
 */
public class BackendServer {

    /** What a handler gives back when the answer is not JSON (a stored file). */
    static final class Raw {
        final byte[] bytes;
        final String contentType;

        Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** A refusal: the status code and the message put into the JSON body. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final int literals;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** One request as the endpoints see it. */
    final class Request {
        final String host;
        final Map<String, String> pathParams;
        final Map<String, String> query;
        final byte[] body;
        final String contentType;
        final String authorization;

        Request(String host, Map<String, String> pathParams, Map<String, String> query, byte[] body,
                String contentType, String authorization) {
            this.host = host;
            this.pathParams = pathParams;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.authorization = authorization;
        }

        /** The {name} segment of the path as a number; 404 when it is not one. */
        int pathInt(String name) {
            try {
                return Integer.parseInt(pathParams.get(name));
            } catch (NumberFormatException e) {
                throw new HttpError(404, "没有找到");
            }
        }

        String path(String name) {
            return pathParams.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int defaultValue) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return defaultValue;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new HttpError(400, "参数错误: " + name);
            }
        }

        Double queryDouble(String name) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return null;
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new HttpError(400, "参数错误: " + name);
            }
        }

        /** The JSON body as the app's class; an empty body gives an empty object. */
        <T> T body(Class<T> type) {
            String text = body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8);
            try {
                T value = gson.fromJson(text, type);
                return value != null ? value : gson.fromJson("{}", type);
            } catch (JsonSyntaxException e) {
                throw new HttpError(400, "请求格式错误");
            }
        }

        /** The bare token of the Authorization header, or null. */
        String token() {
            if (authorization == null) {
                return null;
            }
            String a = authorization.trim();
            if (a.regionMatches(true, 0, "Bearer ", 0, 7)) {
                a = a.substring(7).trim();
            }
            return a.isEmpty() ? null : a;
        }

        /** The user of the token; 401 when there is none or an unknown one. */
        Store.User user() {
            String token = token();
            Store.User user = token == null ? null : store.userByToken(token);
            if (user == null) {
                throw new HttpError(401, "请先登录");
            }
            return user;
        }

        /** "http://host:port/" as the client reached this server, for the full urls of served files. */
        String baseUrl() {
            return "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        }

        /** A stored file's relative url made full; a url that is already full is kept. */
        String fullUrl(String url) {
            if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            }
            return baseUrl() + url;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** All the data: users, pets, orders, balances, points, ...; public for a run to seed. */
    public final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        PetEndpoints.register(this);
        HomeEndpoints.register(this);
        OrderEndpoints.register(this);
        CrowdEndpoints.register(this);
        PayEndpoints.register(this);
        PointsEndpoints.register(this);
        WalkEndpoints.register(this);
        WalkerEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1 at that port (0 = any free port; see {@link #getPort()}). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server until the process is ended; the port comes from -Dserver.port (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.getInteger("server.port", 8080);
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
        System.out.println("SMS codes are printed here as \"SMS code for <phone>: <code>\".");
        Thread.currentThread().join();
    }

    /** The last SMS code made for that phone (null when none), as the SMS service would deliver it. */
    public String smsCode(String phone) {
        synchronized (store) {
            Store.SmsCode sms = store.smsCodes.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    // ---- the walker's side, as Java calls (the same work as the walker/... paths) ----

    /** A walker takes a waiting order: status 已接单. serviceUserId null picks the first walker. */
    public void acceptOrder(int orderId, Integer serviceUserId) {
        synchronized (store) {
            WalkerEndpoints.accept(store, orderId, serviceUserId);
        }
    }

    /** The walker starts the walk: status 服务中, startTime now. */
    public void startOrder(int orderId) {
        synchronized (store) {
            WalkerEndpoints.start(store, orderId);
        }
    }

    /** The walker notes an event (大便, 小便, 喝水, 玩耍) at a place during the walk. */
    public void recordOrder(int orderId, String type, double lat, double lng) {
        synchronized (store) {
            WalkerEndpoints.record(store, orderId, type, lat, lng);
        }
    }

    /**
     * The walker ends the walk: status 等待支付 (待评价 for a group walk, paid already), endTime now,
     * the distance in metres, the describing remark, photo urls and mood (开心, 一般, 沮丧), and the
     * records of the walk (each {type, lat, lng}; may be empty).
     */
    public void finishOrder(int orderId, int mileage, String describe, String mood, List<String> photos,
                            List<Store.PlayRecord> records) {
        synchronized (store) {
            WalkerEndpoints.finish(store, orderId, mileage, describe, mood, photos, records);
        }
    }

    // ---- frame ----

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String rawPath = exchange.getRequestURI().getRawPath();
            while (rawPath.startsWith("/")) {
                rawPath = rawPath.substring(1);
            }
            String[] raw = rawPath.isEmpty() ? new String[0] : rawPath.split("/", -1);
            String[] path = new String[raw.length];
            for (int i = 0; i < raw.length; i++) {
                path[i] = decode(raw[i]);
            }
            Route best = null;
            Map<String, String> params = null;
            for (Route r : routes) {
                Map<String, String> m = r.match(method, path);
                if (m != null && (best == null || r.literals > best.literals)) {
                    best = r;
                    params = m;
                }
            }
            if (best == null) {
                sendError(exchange, 404, "没有这个接口: " + method + " " + rawPath);
                return;
            }
            Request request = new Request(exchange.getRequestHeaders().getFirst("Host"), params,
                    parseQuery(exchange.getRequestURI().getRawQuery()), readAll(exchange.getRequestBody()),
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestHeaders().getFirst("Authorization"));
            Object answer;
            synchronized (store) {
                answer = best.handler.handle(request);
            }
            if (answer instanceof Raw) {
                Raw r = (Raw) answer;
                exchange.getResponseHeaders().set("Content-Type", r.contentType);
                send(exchange, 200, r.bytes);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (HttpError e) {
            sendError(exchange, e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, 500, "服务器错误: " + e);
        } finally {
            exchange.close();
        }
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("result", false);
        body.put("status", status);
        body.put("message", message);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.put(name, value);
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The answer of a call typed BaseRespones: a JSON object saying it went through. */
    static com.lorvitec.chongjiapplication.http.result.BaseRespones ok(Object id, String message) {
        com.lorvitec.chongjiapplication.http.result.BaseRespones r =
                new com.lorvitec.chongjiapplication.http.result.BaseRespones();
        r.setId(id == null ? null : String.valueOf(id));
        r.setMessage(message);
        r.setResult(true);
        r.setStatus(1);
        return r;
    }
}
