package com.galravo.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend: an HTTP server on 127.0.0.1 that answers the app's API calls
 * (POST, JSON body, X-Auth-Token, reply {"code","msg","result"}) from the in-memory ServerState,
 * serves stored files by GET files/<name>, and the OSS bucket through OssHandler.
 * Tests: StubServer.start(0), baseUrl(), state(), stop(). Alone: main, port from -Dstub.server.port (8080).
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final ServerState state;
    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final Api api;

    private StubServer(ServerState state, int port) throws IOException {
        this.state = state;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        api = new Api(state, this);
        httpServer.createContext("/", this::handle);
        httpServer.createContext("/" + ServerState.OSS_BUCKET + "/", new OssHandler(state));
    }

    /** Starts a server with state seeded from seed.json; port 0 takes a free port. */
    public static StubServer start(int port) {
        return start(port, ServerState.fromSeed());
    }

    public static StubServer start(int port, ServerState state) {
        try {
            StubServer server = new StubServer(state, port);
            server.httpServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    /** http://127.0.0.1:<port>/ */
    public String baseUrl() {
        return origin() + "/";
    }

    /** http://127.0.0.1:<port> (the OSS endpoint) */
    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    public ServerState state() {
        return state;
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty("stub.server.port", "8080"));
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("StubServer listening at " + server.baseUrl() + "  (accounts: see seed.json; Ctrl-C to stop)");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            String method = exchange.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("files/")) {
                ServerState.StoredFile file = state.files.get(path.substring("files/".length()));
                if (state.fileStorageDown) {
                    send(exchange, 503, "text/plain; charset=UTF-8", "unavailable".getBytes(StandardCharsets.UTF_8));
                } else if (file == null) {
                    send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.data);
                }
                return;
            }
            if (!api.handles(path)) {
                send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(method)) {
                send(exchange, 405, "text/plain; charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (api.isDownload(path)) {
                Api.Binary binary = api.download(path, exchange.getRequestHeaders(), body);
                send(exchange, binary.status, binary.contentType, binary.data);
                return;
            }
            JsonObject reply = api.call(path, exchange.getRequestHeaders(), body);
            send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1 << 16];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** The JSON body as an object: "" gives {}, anything not a JSON object gives null. */
    static JsonObject parseBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
