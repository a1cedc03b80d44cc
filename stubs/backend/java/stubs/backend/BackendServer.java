/*
 * Serves JSON on the loopback address and routes each request to handlers that the account,
 * booking, payment, service and SDK API classes register through route(). The constructor creates
 * paymentApi before seedBookings runs, because seeding invoices through it. serve() strips an
 * optional /production or /staging prefix, a /vNN prefix and a trailing slash. dispatch() then
 * runs the first route whose pattern and method both match, holding the shared State lock and
 * attaching the session and account from the request's session token. A path that matches a route
 * with another method gets 405; an unmatched path gets 404. ApiError becomes its JSON error, parse
 * and cast failures become 400, and anything else becomes 500. A null result is sent as
 * State.ok(), and byte arrays are sent unchanged.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the app's backend (and the key SDKs' HTTP APIs), on 127.0.0.1. */
public final class BackendServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    /** The app's base URLs: 127.0.0.1:PORT, optionally /production or /staging, then /vNN/. */
    private static final Pattern VERSION_PREFIX = Pattern.compile("^(?:/(?:production|staging))?(?:/v[0-9]+)?(/.*)$");
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    final State state;
    AccountApi accountApi;
    BookingApi bookingApi;
    PaymentApi paymentApi;
    SdkApi sdkApi;

    private BackendServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        accountApi = new AccountApi(this);
        paymentApi = new PaymentApi(this);
        bookingApi = new BookingApi(this);
        accountApi.routes();
        bookingApi.routes();
        paymentApi.routes();
        new ServiceApi(this).routes();
        new SdkApi(this).routes();
        bookingApi.seedBookings();
    }

    AccountApi accountApi() {
        return accountApi;
    }

    BookingApi bookingApi() {
        return bookingApi;
    }

    PaymentApi paymentApi() {
        return paymentApi;
    }

    /** Where the app reaches this server (for the file URLs in answers). */
    String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer s = new BackendServer(http, State.load());
        http.createContext("/", s::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18080"));
        BackendServer s = start(port);
        System.out.println("backend listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** Registers a route; "{x}" in the path stands for one path segment. */
    void route(String method, String path, Handler handler) {
        String regex = "/" + path.replaceAll("\\{[a-zA-Z_]+\\}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Matcher vm = VERSION_PREFIX.matcher(path);
        if (vm.matches()) path = vm.group(1);
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        byte[] body = ex.getRequestBody().readAllBytes();
        Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
        Object result;
        try {
            result = dispatch(r);
        } catch (Req.ApiError e) {
            r.status = e.http;
            r.contentType = "application/json; charset=utf-8";
            result = e.toJson();
        } catch (java.time.format.DateTimeParseException | NumberFormatException | com.google.gson.JsonParseException | ClassCastException | UnsupportedOperationException e) {
            r.status = 400;
            r.contentType = "application/json; charset=utf-8";
            result = new Req.ApiError(400, "Bad request: " + e.getMessage(), "bad-request").toJson();
        } catch (Exception e) {
            e.printStackTrace();
            r.status = 500;
            r.contentType = "application/json; charset=utf-8";
            result = new Req.ApiError(500, "Internal error: " + e, "internal-error").toJson();
        }
        byte[] out;
        if (result instanceof byte[] b) {
            out = b;
        } else {
            JsonElement json = result == null ? State.ok() : (JsonElement) result;
            out = State.GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().putAll(r.responseHeaders);
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        ex.getResponseHeaders().set("Cache-Control", "private, max-age=0");
        if (System.getProperty("backend.quiet") == null) System.out.println("backend " + r.method + " " + path + " -> " + r.status);
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(java.net.URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            synchronized (state) {
                attachSession(r);
                return route.handler.handle(r);
            }
        }
        if (pathKnown) throw new Req.ApiError(405, "Method not allowed", "method-not-allowed");
        throw new Req.ApiError(404, "Not found: " + r.path, "not-found");
    }

    private void attachSession(Req r) {
        String token = r.sessionToken();
        if (token == null) return;
        JsonObject session = state.sessions.get(token);
        if (session == null) return;
        r.session = session;
        if (!State.bool(session, "revoked")) r.account = state.accounts.get(State.str(session, "user_id"));
    }

    /** The signed-in account, or the 401 the app's ErrorInterceptor handles (with the disconnection data when the session was ended elsewhere). */
    JsonObject account(Req r) {
        if (r.account != null) return r.account;
        if (r.session != null && State.bool(r.session, "revoked")) {
            throw new Req.ApiError(401, "Your session was ended on another device", "session-revoked", Map.of(
                    "model", String.valueOf(State.str(r.session, "revoked_by_model")),
                    "country_code", String.valueOf(State.str(r.session, "revoked_by_country")),
                    "login_date", String.valueOf(State.str(r.session, "revoked_at"))));
        }
        throw new Req.ApiError(401, "You must be logged in", "unauthorized");
    }

    JsonObject user(Req r) {
        return account(r).getAsJsonObject("user");
    }

    String userId(Req r) {
        return State.str(user(r), "id");
    }
}
