// Stands in for the app's API server (which cannot be had here); serves on loopback (127.0.0.1) only.
package com.ellenor.clear.onekey.apistub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;

/** HTTPS stand-in for the three POST endpoints of ApiService plus the agreement pages. */
public final class ApiStubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final JsonObject DATA = load();
    private static final Map<String, JsonElement> CONFIGS = new ConcurrentHashMap<>();
    private static boolean started;

    static {
        DATA.getAsJsonObject("configs").entrySet().forEach(e -> CONFIGS.put(e.getKey(), e.getValue()));
    }

    /** Starts the server once; a port already bound (e.g. by another class loader) counts as running. */
    public static synchronized void start() {
        if (started) return;
        try {
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream in = Files.newInputStream(Path.of(System.getProperty("api.keystore", "target/api.jks")))) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server;
            try {
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 0);
            } catch (BindException e) {
                started = true;  // already served, e.g. by a copy of this class in another class loader
                return;
            }
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool(r -> daemon(new Thread(r, "api-stub"))));
            server.createContext("/", ApiStubServer::handle);
            // the dispatcher thread inherits daemon status from the thread calling start()
            Thread starter = daemon(new Thread(server::start));
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("API stub failed to start", e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("API stub serving https://app-api." + base() + "/ on 127.0.0.1:" + port());
        Thread.currentThread().join();
    }

    /** Replaces or adds a configInfo entry, e.g. {"status":1,"configValue":"{...}"}. */
    public static void setConfig(String configKey, String json) {
        CONFIGS.put(configKey, JsonParser.parseString(json));
    }

    /** The feedback bodies that reached the server, one JSON text per line. */
    public static synchronized List<String> feedbackReceived() {
        try {
            Path file = feedbackFile();
            return Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : new ArrayList<>();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && path.equals("/gj_app/v1/configInfo/list.json")) {
                String k = text(body(ex), "configKey");
                JsonElement entry = k == null ? null : CONFIGS.get(k);
                if (entry == null) json(ex, 404, "unknown configKey " + k, null);
                else json(ex, 200, "success", entry);
            } else if (post && path.equals("/gj_app/v1/feedback/add.json")) {
                JsonObject fb = body(ex);
                String content = text(fb, "content");
                if (content == null || content.isBlank()) json(ex, 400, "反馈内容不能为空", null);
                else {
                    appendFeedback(GSON.toJson(fb));  // one compact JSON line per submission
                    json(ex, 200, "提交成功", new JsonPrimitive("提交成功"));
                }
            } else if (post && path.equals("/gj_app/v1/protocol/config/getConfig.json")) {
                json(ex, 200, "success", DATA.get("agreements"));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/agreement/") && path.endsWith(".html")) {
                String key = path.substring("/agreement/".length(), path.length() - ".html".length());
                String t = null;
                for (JsonElement e : DATA.getAsJsonArray("agreements"))
                    if (key.equals(e.getAsJsonObject().get("key").getAsString())) t = e.getAsJsonObject().get("title").getAsString();
                if (t == null) send(ex, 404, "text/plain; charset=utf-8", "not found");
                else send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                        + "</title></head><body><h1>" + t + "</h1><p>这是" + t + "的内容（本地测试服务器）。</p></body></html>");
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    /** The request body as a JSON object; an empty object when it is missing or not an object. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A string (or number) field of a JSON object; null when missing or not a primitive. */
    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static void json(HttpExchange ex, int code, String message, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static synchronized void appendFeedback(String line) throws IOException {
        Path file = feedbackFile();
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        Files.writeString(file, line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true);
        return t;
    }

    private static Path feedbackFile() {
        return Path.of(System.getProperty("api.feedback.file", "target/api-feedback.jsonl"));
    }

    private static String base() {
        return System.getProperty("ok.base.url", "onekey.test:8443");
    }

    /** The port after ':' in ok.base.url (e.g. onekey.test:8443). */
    private static int port() {
        String base = base();
        int i = base.lastIndexOf(':');
        return i < 0 ? 8443 : Integer.parseInt(base.substring(i + 1));
    }

    private static JsonObject load() {
        InputStream in = ApiStubServer.class.getResourceAsStream("api-data.json");
        if (in == null) throw new IllegalStateException("api-data.json not on the class path");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
