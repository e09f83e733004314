// Stand-in for the crash collector (a Sentry-style envelope endpoint) that the SDK's DSN names.
// A small HTTP server on 127.0.0.1: it takes POST /api/{project}/envelope/, unzips gzip bodies,
// keeps what it received and answers with the status set for the next requests.
package crashcollector;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class CrashCollector implements AutoCloseable {
    public static final String PUBLIC_KEY = "localkey";
    public static final String PROJECT = "42";

    /** Each envelope received, as text. */
    public final List<String> envelopes = new CopyOnWriteArrayList<>();
    /** The X-Sentry-Auth header of each request. */
    public final List<String> authHeaders = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile int status = 200;
    private volatile String retryAfter;

    public CrashCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/" + PROJECT + "/envelope/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            }
            envelopes.add(new String(body, StandardCharsets.UTF_8));
            authHeaders.add(String.valueOf(exchange.getRequestHeaders().getFirst("X-Sentry-Auth")));
            if (retryAfter != null) {
                exchange.getResponseHeaders().add("Retry-After", retryAfter);
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    /** The DSN that points the SDK at this collector. */
    public String dsn() {
        return "http://" + PUBLIC_KEY + "@127.0.0.1:" + server.getAddress().getPort() + "/" + PROJECT;
    }

    /** Answer the next requests with this status (and Retry-After header, when not null). */
    public void answer(int status, String retryAfter) {
        this.status = status;
        this.retryAfter = retryAfter;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
