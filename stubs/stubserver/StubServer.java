/*
 * Stand-in for the app's backend server, which can't be had here. A small working replacement
 * on the JDK's com.sun.net.httpserver: every endpoint that the app calls (paths are the names of
 * the StringUtils constants) computes its reply from an in-memory Store, seeded from
 * seed/*.json and changed by what the app sends. Files uploaded to it are served under /img/ by
 * their name; the seed's pictures as a plain placeholder image.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    /** One endpoint: computes the reply (a JsonElement, a String, any object Gson can write, or PNG bytes). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The areas' endpoint classes; each has {@code public static void register(StubServer s)}. */
    private static final String[] APIS = {"Account", "Home", "Training", "Circle", "Space", "Mall", "Order"};

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static StubServer running;

    public final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
    private HttpServer http;

    public StubServer() {
        store = new Store();
        store.loadSeeds(APIS);
        for (String api : APIS) {
            try {
                Class.forName("stubserver.api." + api + "Api").getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area's endpoints are not written yet
            } catch (Exception e) {
                throw new IllegalStateException(api, e);
            }
        }
    }

    /** A reply that carries only its status. */
    public static JsonObject status(int status) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        return r;
    }

    /** A reply with its status and, when given, its items. */
    public static JsonObject reply(int status, JsonElement items) {
        JsonObject r = status(status);
        if (items != null) {
            r.add("items", items);
        }
        return r;
    }

    /** A reply with its status and a message. */
    public static JsonObject msg(int status, String msg) {
        JsonObject r = status(status);
        r.addProperty("msg", msg);
        return r;
    }

    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        store.baseUrl = baseUrl();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * Starts one server for this JVM. When the base-URL setting (system property
     * flycenter.baseUrl) is given, as the build gives it to the tests, the server takes that
     * setting's port (a free one when a server of another sandbox holds it); otherwise a free port,
     * and the setting is pointed at it.
     */
    public static synchronized StubServer startForTests() throws IOException {
        if (running == null) {
            String url = System.getProperty("flycenter.baseUrl");
            int port = url == null ? 0 : java.net.URI.create(url).getPort();
            running = new StubServer();
            try {
                running.start(port);
            } catch (java.net.BindException e) {
                // another Robolectric sandbox of this JVM (another graphics mode) serves that port
                running.start(0);
            }
            System.setProperty("flycenter.baseUrl", running.baseUrl());
        }
        return running;
    }

    /** The store back to its seed, so that no test sees another's writes. */
    public void reseed() {
        synchronized (store) {
            store.reseed(APIS);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("img/")) {
                byte[] file = store.files.get(path.substring(4));
                boolean video = file == null && path.endsWith(".mp4");
                out = file != null ? file : video ? MP4 : placeholderPng();
                type = file != null ? "application/octet-stream" : video ? "video/mp4" : "image/png";
            } else {
                Handler handler = routes.get(path);
                if (handler == null && path.startsWith("video/")) {
                    out = MP4;
                    type = "video/mp4";
                } else if (handler == null && !path.equals(path.toUpperCase())) {
                    // a page the seed links to (share pages, notices, ads)
                    out = ("<html><head><meta charset=\"utf-8\"><title>飞行中心</title></head><body><p>飞行中心</p><p>"
                            + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (handler == null) {
                    code = 404;
                    out = ("{\"status\":404,\"msg\":\"no endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8);
                } else {
                    Req req = new Req(path, ex.getRequestURI().getRawQuery(), readAll(ex.getRequestBody()),
                            ex.getRequestHeaders().getFirst("Content-Type"));
                    Object reply;
                    synchronized (store) {
                        reply = handler.handle(req);
                    }
                    if (reply instanceof byte[]) {
                        out = (byte[]) reply;
                        type = "image/png";
                    } else {
                        String text = reply instanceof String ? (String) reply : GSON.toJson(reply);
                        // the seed's addresses ("http://127.0.0.1/...") on this server's own base URL
                        text = text.replace("http://127.0.0.1/", baseUrl());
                        out = text.getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            code = 500;
            out = ("{\"status\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** A request: query and form parameters (decoded), and the raw body. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final byte[] body;

        Req(String path, String rawQuery, byte[] body, String contentType) {
            this.path = path;
            this.body = body;
            parse(rawQuery);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception e) {
                    params.put(k, v);
                }
            }
        }

        /** A parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A seed video file (video/...): an MP4 file-type box, which decodes to nothing. */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private static byte[] png;

    /** A 64x64 solid light-blue PNG: the placeholder for every picture. */
    public static synchronized byte[] placeholderPng() throws IOException {
        if (png == null) {
            int w = 64;
            byte[] raw = new byte[w * (1 + w * 3)];
            for (int y = 0; y < w; y++) {
                int row = y * (1 + w * 3);
                for (int x = 0; x < w; x++) {
                    raw[row + 1 + x * 3] = (byte) 0xB0;
                    raw[row + 2 + x * 3] = (byte) 0xC4;
                    raw[row + 3 + x * 3] = (byte) 0xDE;
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(bos, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(bos, "IDAT", z.toByteArray());
            chunk(bos, "IEND", new byte[0]);
            png = bos.toByteArray();
        }
        return png;
    }

    private static void chunk(ByteArrayOutputStream bos, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        bos.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        bos.write(t);
        bos.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        bos.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** The README's start command runs this: the server on port 8080 (or the first argument). */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + s.baseUrl());
    }
}
