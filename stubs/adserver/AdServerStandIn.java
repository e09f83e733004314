// Stand-in for the Velocity ads SDK's server (gateway and event collector), an outside service.
// A small HTTP server on 127.0.0.1 that answers the SDK's init, auction and event requests from
// what each request carries, and keeps every request it received. While it runs, the system
// property io.meltavan.sdk.serverUrl (the SDK's debug setting for its server address) points at it.
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdServerStandIn {
    public static final String SERVER_URL_PROPERTY = "io.meltavan.sdk.serverUrl";

    /** One request as received: its path and its JSON body. */
    public static final class Received {
        public final String path;
        public final JsonObject body;

        Received(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private AdServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1 and points the SDK's server setting at it. */
    public static AdServerStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AdServerStandIn standIn = new AdServerStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        System.setProperty(SERVER_URL_PROPERTY, standIn.url());
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(SERVER_URL_PROPERTY);
        server.stop(0);
    }

    /** The requests received so far on the given path, oldest first. */
    public List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) out.add(r);
            }
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body;
        try {
            body = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        received.add(new Received(path, body));
        if (!"POST".equals(exchange.getRequestMethod()) || body == null) {
            respond(exchange, 400, "{\"error\":\"a JSON body is required\"}");
        } else if (path.equals("/mobile/init")) {
            init(exchange, body);
        } else if (path.equals("/events")) {
            respond(exchange, 200, "{\"status\":\"accepted\"}");
        } else if (path.equals("/v2/mobile/load")) {
            // No ads on this server: an auction is a no fill.
            respond(exchange, 204, null);
        } else {
            respond(exchange, 404, "{\"error\":\"unknown path\"}");
        }
    }

    /** Init: an app key is required; the session is the one the request names. */
    private void init(HttpExchange exchange, JsonObject request) throws IOException {
        if (!request.has("appKey") || request.get("appKey").getAsString().isEmpty()) {
            respond(exchange, 400, "{\"error\":\"appKey is required\"}");
            return;
        }
        JsonObject response = new JsonObject();
        response.add("sessionId", request.get("sessionId"));
        response.addProperty("status", "ok");
        response.addProperty("message", "initialized app " + request.get("appKey").getAsString());
        JsonObject config = new JsonObject();
        config.addProperty("debugMode", false);
        response.add("config", config);
        JsonObject mediation = new JsonObject();
        mediation.addProperty("enabled", false);
        response.add("mediationConfig", mediation);
        JsonObject params = new JsonObject();
        params.addProperty("server", "stand-in");
        response.add("genericParams", params);
        respond(exchange, 200, response.toString());
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
