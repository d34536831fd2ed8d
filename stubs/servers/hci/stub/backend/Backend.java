/*
 * Stand-in for the app's REST backend (test stub, not the real server). A small HTTP server on 127.0.0.1
 * whose answers are computed from what the app sent before (kept in memory in a Store) and from the
 * business-side seed data in seed.json. Each area of the API registers its routes in its own class
 * (AccountRoutes, ...); start() calls each area's register(backend).
 */
package hci.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Backend {

    /** A route's work: reads the request, returns the answer (or throws Response.fail(...)). */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** A file the app uploaded, served back at GET uploads/{name}. */
    public static class Upload {
        public final String filename, contentType;
        public final byte[] bytes;

        public Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.replaceAll("^/+|/+$", "").split("/");
            this.handler = handler;
        }

        /** The path parameters ({name} segments) when the path fits, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                else if (!segments[i].equals(path[i])) return null;
            }
            return params;
        }
    }

    /** Each area's register(backend); a new area adds its line here. */
    private static final List<Consumer<Backend>> AREAS = List.of(AccountRoutes::register,
            PeopleRoutes::register,
            HomeRoutes::register,
            ProfileRoutes::register,
            TestCenterRoutes::register,
            DrawerRoutes::register,
            VaccineRoutes::register);

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private HttpServer server;

    public Backend(Store store) {
        this.store = store;
    }

    /** Starts a backend with the seed file on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(new Store(Store.loadSeed()));
        AREAS.forEach(area -> area.accept(backend));
        backend.on("GET", "uploads/{name}", backend::serveUpload);
        backend.listen(port);
        return backend;
    }

    /** Adds a route; the pattern has no leading slash and may hold {name} segments. */
    public Backend on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
        System.out.println("Backend stand-in listening at " + baseUrl());
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL as Retrofit needs it, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last OTP made for this email and purpose (e.g. "verify_user", "forgot_password"), or null. */
    public String latestOtp(String email, String purpose) {
        return store.latestOtp(email, purpose);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public synchronized String saveUpload(Upload upload) {
        String safe = upload.filename == null ? "file" : upload.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (uploads.size() + 1) + "_" + safe;
        uploads.put(name, upload);
        return baseUrl() + "uploads/" + name;
    }

    private Response serveUpload(Request request) {
        Upload upload = uploads.get(request.pathParam("name"));
        if (upload == null) throw Response.fail(404, "File not found");
        return Response.raw(200, upload.contentType, upload.bytes);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Response response;
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            response = dispatch(exchange, path);
        } catch (Response.Halt halt) {
            response = halt.response;
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, "Server error: " + e);
        }
        System.out.println("Backend: " + exchange.getRequestMethod() + " /" + path + " -> " + response.status);
        byte[] body = response.bytes();
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Response dispatch(HttpExchange exchange, String path) throws Exception {
        String[] segments = path.split("/");
        for (Route route : routes) {
            Map<String, String> params = route.match(exchange.getRequestMethod(), segments);
            if (params != null) return route.handler.handle(new Request(this, exchange, path, params));
        }
        return Response.error(404, "No route for " + exchange.getRequestMethod() + " /" + path);
    }

    /** Runs the stand-in until stopped: port from args[0] or -Dhci.backend.port (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("hci.backend.port", "8080"));
        start(port);
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
