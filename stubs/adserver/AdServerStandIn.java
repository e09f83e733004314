// Stand-in for the Velocity ads SDK's server (gateway and event collector), an outside service.
// A small HTTP server on 127.0.0.1 that answers the SDK's init, auction and event requests from
// what each request carries, serves the creatives' media, and keeps every request it received. It
// fills native auctions for ad units named "native..." with a vlcBidder ad built from the request,
// and serves that ad's images, impression and click-tracking pings from 127.0.0.1 too; other native
// auctions are a no fill. While it runs, the system
// property io.meltavan.sdk.serverUrl (the SDK's debug setting for its server address) points at it.
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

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

    /** The ad units this server sells, with the format each one serves. */
    public static final Map<String, String> AD_UNITS = Map.of(
            "interstitial-main", "interstitial",
            "rewarded-main", "rewarded",
            "banner-main", "banner",
            "banner-video", "banner");

    /** A few bytes standing for the video file of a video creative. */
    private static final byte[] MEDIA = "\0\0\0\u0018ftypmp42 stand-in video".getBytes(StandardCharsets.ISO_8859_1);

    private final Gson gson = new Gson();
    /** Mediation adapters (key to class name) the init response names; none unless offered. */
    private volatile Map<String, String> mediationAdapters = Map.of();
    /** When set, every auction is answered with this HTTP status and an error body. */
    private volatile int auctionFailureStatus;
    private final HttpServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger auctions = new AtomicInteger();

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

    /** Makes every later auction fail with the given HTTP status (0 answers normally again). */
    public void failAuctions(int status) {
        auctionFailureStatus = status;
    }

    /** Makes later init responses enable mediation with these adapters (key to class name). */
    public void offerMediation(Map<String, String> adapters) {
        mediationAdapters = adapters;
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
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/media/")) {
            received.add(new Received(path, null));
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, MEDIA.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(MEDIA);
            }
            return;
        }
        JsonObject body;
        try {
            body = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        received.add(new Received(path, body));
        if ("GET".equals(exchange.getRequestMethod()) && servesGet(exchange, path)) {
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || body == null) {
            respond(exchange, 400, "{\"error\":\"a JSON body is required\"}");
        } else if (path.equals("/mobile/init")) {
            init(exchange, body);
        } else if (path.equals("/events")) {
            respond(exchange, 200, "{\"status\":\"accepted\"}");
        } else if (path.equals("/v2/mobile/load") && isNativeAuction(body)) {
            nativeAuction(exchange, body);
        } else if (path.equals("/v2/mobile/load")) {
            if (body.has("adFormat") && "native".equals(body.get("adFormat").getAsString())) {
                // No other native ads on this server: the auction is a no fill.
                respond(exchange, 204, null);
            } else {
                auction(exchange, body);
            }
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
        mediation.addProperty("enabled", !mediationAdapters.isEmpty());
        if (!mediationAdapters.isEmpty()) {
            // Each adapter starts with the app key the request named.
            com.google.gson.JsonArray adapters = new com.google.gson.JsonArray();
            for (Map.Entry<String, String> e : new java.util.TreeMap<>(mediationAdapters).entrySet()) {
                JsonObject adapter = new JsonObject();
                adapter.addProperty("key", e.getKey());
                adapter.addProperty("className", e.getValue());
                adapter.addProperty("enabled", true);
                adapter.addProperty("priority", 0);
                JsonObject initParams = new JsonObject();
                initParams.add("appKey", request.get("appKey"));
                adapter.add("initParams", initParams);
                adapters.add(adapter);
            }
            mediation.add("adapters", adapters);
            mediation.addProperty("tokenTimeoutMs", 1000);
        }
        response.add("mediationConfig", mediation);
        JsonObject params = new JsonObject();
        params.addProperty("server", "stand-in");
        response.add("genericParams", params);
        respond(exchange, 200, response.toString());
    }

    /**
     * Auction: the ad unit must be one of AD_UNITS and asked for in its own format. The one bid
     * carries a creative of the kind the format shows: HTML for interstitials and banners (at the
     * requested size), video for rewarded and for banner-video (with an HTML companion whose
     * impression and click trackers ping /track/companion-impression and /track/companion-click).
     */
    private void auction(HttpExchange exchange, JsonObject request) throws IOException {
        if (auctionFailureStatus != 0) {
            respond(exchange, auctionFailureStatus, "{\"error\":\"auction unavailable\"}");
            return;
        }
        String adUnitId = request.has("adUnitId") ? request.get("adUnitId").getAsString() : "";
        String format = request.has("adFormat") ? request.get("adFormat").getAsString() : "";
        if (!format.equals(AD_UNITS.get(adUnitId))) {
            respond(exchange, 400, "{\"error\":\"unknown ad unit " + adUnitId + " for format " + format + "\"}");
            return;
        }
        String base = url();
        JsonObject trackers = new JsonObject();
        trackers.add("impression", gson.toJsonTree(List.of(base + "/track/impression")));
        trackers.add("clickTracking", gson.toJsonTree(List.of(base + "/track/click")));
        JsonObject click = new JsonObject();
        click.addProperty("kind", "web");
        click.addProperty("url", base + "/landing/" + adUnitId);
        JsonObject creative = new JsonObject();
        if (format.equals("rewarded") || adUnitId.equals("banner-video")) {
            JsonObject media = new JsonObject();
            media.addProperty("url", base + "/media/" + adUnitId + ".mp4");
            media.addProperty("width", 1280);
            media.addProperty("height", 720);
            media.addProperty("bitrateKbps", 1500);
            media.addProperty("codec", "h264");
            JsonObject video = new JsonObject();
            video.add("media", gson.toJsonTree(List.of(media)));
            video.addProperty("durationSeconds", 15.0);
            video.add("clickDestination", click);
            video.add("trackers", trackers);
            if (asksForVerification(request)) video.add("adVerifications", verifications(adUnitId));
            if (format.equals("banner")) {
                JsonObject companion = new JsonObject();
                companion.addProperty("markup", "<html><body><a href=\"" + base + "/landing/companion\">Learn more</a></body></html>");
                companion.add("impressionTrackers", gson.toJsonTree(List.of(base + "/track/companion-impression")));
                companion.add("clickTrackers", gson.toJsonTree(List.of(base + "/track/companion-click")));
                video.add("companion", companion);
            }
            creative.addProperty("type", "video");
            creative.add("video", video);
        } else {
            JsonObject html = new JsonObject();
            html.addProperty("markup", "<html><body><h1>Stand-in ad for " + adUnitId + "</h1></body></html>");
            html.addProperty("displayDurationSeconds", 5);
            html.add("clickDestination", click);
            html.add("trackers", trackers);
            creative.addProperty("type", "html");
            creative.add("html", html);
            if (format.equals("banner")) {
                // A banner's markup is the size the request asks for, in dp.
                int width = request.has("adWidth") ? request.get("adWidth").getAsInt() : 320;
                int height = request.has("adHeight") ? request.get("adHeight").getAsInt() : 50;
                html.addProperty("markup", "<html><body><p>Stand-in banner " + width + "x" + height + " for " + adUnitId + "</p></body></html>");
                html.addProperty("width", width);
                html.addProperty("height", height);
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("id", "creative-" + adUnitId);
        payload.add("creative", creative);
        JsonObject bid = new JsonObject();
        bid.addProperty("network", "vlcBidder");
        bid.addProperty("bidPrice", 1.0);
        bid.add("adPayload", payload);
        JsonObject response = new JsonObject();
        response.addProperty("requestId", UUID.randomUUID().toString());
        response.add("ads", gson.toJsonTree(List.of(bid)));
        respond(exchange, 200, response.toString());
    }

    /** A native auction for one of this server's native ad units ("native..."). */
    private static boolean isNativeAuction(JsonObject request) {
        return request.has("adFormat") && "native".equals(request.get("adFormat").getAsString())
                && request.has("adUnitId") && request.get("adUnitId").getAsString().startsWith("native");
    }

    /**
     * One vlcBidder ad for the requested unit: the template follows the requested size (XS1, S1, M1,
     * L1; none for a request without a size), the title the prompt when there is one, a verification
     * resource when the request asks for one, and every image and ping points back at this server.
     */
    private void nativeAuction(HttpExchange exchange, JsonObject request) throws IOException {
        String unit = request.get("adUnitId").getAsString();
        String size = request.has("adSize") ? request.get("adSize").getAsString() : null;
        String prompt = request.has("prompt") ? request.get("prompt").getAsString() : null;
        JsonObject ad = new JsonObject();
        ad.addProperty("id", "ad-" + unit + "-" + auctions.incrementAndGet());
        ad.addProperty("title", prompt != null ? "Conquer " + prompt : "Conquer every country");
        ad.addProperty("description", "Build an empire, one border at a time.");
        ad.addProperty("callToAction", "Play now");
        ad.addProperty("advertiserName", "Ridgge Games");
        ad.addProperty("sponsoredLabel", "Sponsored");
        ad.addProperty("badgeLabel", "Ad");
        ad.addProperty("advertiserIconUrl", url() + "/img/icon.png");
        ad.addProperty("largeImageUrl", url() + "/img/hero_{{width}}x{{height}}.png");
        ad.addProperty("squareImageUrl", url() + "/img/square.png");
        ad.addProperty("clickUrl", url() + "/click?unit=" + unit);
        ad.addProperty("impressionUrl", url() + "/impression?unit=" + unit);
        if (size != null) ad.addProperty("adTemplateId", size + "1");
        JsonArray tracking = new JsonArray();
        tracking.add(url() + "/click-tracking?unit=" + unit);
        ad.add("clickTracking", tracking);
        if (asksForVerification(request)) ad.add("adVerifications", verifications(unit));
        JsonObject network = new JsonObject();
        network.addProperty("network", "vlcBidder");
        network.addProperty("priority", 1);
        network.addProperty("bidPrice", 1.25);
        network.add("adPayload", ad);
        JsonArray ads = new JsonArray();
        ads.add(network);
        JsonObject response = new JsonObject();
        response.addProperty("requestId", "req-" + auctions.get());
        response.add("ads", ads);
        respond(exchange, 200, response.toString());
    }

    /** A request asks for verification resources by naming its OM SDK version in the metadata. */
    /** One OM verification script for the unit. */
    private JsonArray verifications(String unit) {
        JsonObject verification = new JsonObject();
        verification.addProperty("vendor", "standin.example-omid");
        verification.addProperty("url", url() + "/omid/verification.js");
        verification.addProperty("parameters", "unit=" + unit);
        JsonArray verifications = new JsonArray();
        verifications.add(verification);
        return verifications;
    }

    private static boolean asksForVerification(JsonObject request) {
        JsonObject metadata = request.has("metadata") ? request.getAsJsonObject("metadata") : null;
        return metadata != null && metadata.has("omVersion") && !metadata.get("omVersion").getAsString().isEmpty();
    }

    /** Images (a plain placeholder PNG of the size the path names, else 64 x 64) and pings. */
    private static boolean servesGet(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/impression") || path.equals("/click-tracking") || path.equals("/click")) {
            respond(exchange, 200, "{\"status\":\"recorded\"}");
            return true;
        }
        if (!path.startsWith("/img/")) return false;
        int width = 64;
        int height = 64;
        Matcher size = Pattern.compile("_(\\d+)x(\\d+)\\.png$").matcher(path);
        if (size.find()) {
            width = Math.max(1, Math.min(2048, Integer.parseInt(size.group(1))));
            height = Math.max(1, Math.min(2048, Integer.parseInt(size.group(2))));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3a6ea5));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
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
