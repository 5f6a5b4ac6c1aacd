/* Stand-in for the app's REST server (not available here): a small local server that serves the
 * service names the app's api/*.java interfaces call, with the reply shapes its beans read, over state
 * it keeps in memory. Start it alone with: java -cp <classes> server.RobotServer [port] */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every call is `?service=NAME&...` (GET) or a form POST with a `service` field, under the paths that
 * api/ServerUrls builds (lb2api/api/, lb2api/fapi/, alga/api/data/, alga/api/event/). A reply is
 * {"ret_code":"0000","ret_msg":"","result":...}; a refused call has another code and the message.
 */
public class RobotServer {

    /** A service: reads the request, answers the `result`, or throws Refused. */
    public interface Service {
        Object handle(Request request) throws Refused;
    }

    /** A refusal with the code and message the app shows. */
    public static class Refused extends Exception {
        final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The request's parameters (query and form fields). */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        /** The files of a multipart/form-data body, by field name. */
        public final Map<String, byte[]> files = new HashMap<>();
        public final String path;

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String require(String name) throws Refused {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refused("1001", "Missing " + name);
            }
            return value;
        }
    }

    /** The paths of the service calls; any other path that is not a page or a file is not found. */
    private static final java.util.Set<String> API_PATHS =
            java.util.Set.of("/lb2api/api/", "/lb2api/fapi/", "/alga/api/data/", "/alga/api/event/");

    private final HttpServer http;
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    public final Store store = new Store();

    public RobotServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountServices.register(this);
        ProfileServices.register(this);
        TrainServices.register(this);
        HomeServices.register(this);
        MessageServices.register(this);
        MediaServices.register(this);
        BindingServices.register(this);
    }

    public void service(String name, Service service) {
        services.put(name, service);
    }

    /** A page served as HTML at the given path (e.g. the user protocol). */
    public void page(String path, String html) {
        pages.put(path, html);
    }

    public RobotServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL that api/ServerUrls is pointed at (the `robot.server` system property). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = pages.get(path);
        if (page != null) {
            send(exchange, 200, "text/html; charset=utf-8", page);
            return;
        }
        byte[] file = store.files.get(path);
        if (file != null) {
            send(exchange, 200, "image/jpeg", file);
            return;
        }
        if (!API_PATHS.contains(path)) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
            return;
        }
        Request request = new Request(path);
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0 && !Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body, request)) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
        Map<String, Object> reply = new HashMap<>();
        Service service = services.get(String.valueOf(request.get("service")));
        try {
            if (service == null) {
                throw new Refused("1404", "Unknown service " + request.get("service"));
            }
            reply.put("result", service.handle(request));
            reply.put("ret_code", "0000");
            reply.put("ret_msg", "");
        } catch (Refused refused) {
            reply.put("ret_code", refused.code);
            reply.put("ret_msg", refused.getMessage());
        }
        System.out.println("server: " + path + " " + request.params + " -> " + reply.get("ret_code") + " " + reply.get("ret_msg"));
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // Every reply depends on the server's state: no client may keep it (the app's CacheInterceptor
        // rewrites Cache-Control but keeps Vary).
        exchange.getResponseHeaders().set("Vary", "*");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        RobotServer server = new RobotServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
        System.out.println("server: listening on " + server.baseUrl());
    }
}
