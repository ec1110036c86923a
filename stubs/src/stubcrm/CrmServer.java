/*
 * Part of the stand-in CRM server for running and testing the app: a small working CRM on a
 * loopback port that answers the app's REST calls from its own in-memory database.
 */
package stubcrm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The CRM server: one HTTP endpoint (POST custom/service/v4_1_custom/rest.php under /crm/) that
 * reads the method name and its arguments, checks the session and hands the call to the method
 * classes (AuthMethods, RecordMethods, PortalMethods...); stored files (images, documents,
 * reports) are served by GET under /crm/files/<id>/<name>. Each instance has its own fresh
 * in-memory database loaded from the data file (system property crm.data, default
 * stubs/crm-data.json).
 */
public final class CrmServer {

    static final String REST_PATH = "/crm/custom/service/v4_1_custom/rest.php";
    /** Stored files (images, documents, reports) are served by GET under this path. */
    static final String FILES_PATH = "/crm/files/";

    /** One method of the REST interface. */
    interface Method {
        JsonElement call(Request request) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final CrmStore store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Method> methods = new HashMap<>();
    private final Set<String> withoutSession = new HashSet<>();

    private CrmServer(int port) throws IOException, SQLException {
        String dataFile = System.getProperty("crm.data", "stubs/crm-data.json");
        store = CrmStore.load(Paths.get(dataFile), "crm_" + UUID.randomUUID().toString().replace("-", ""));
        AuthMethods.register(this);
        RecordMethods.register(this);
        PortalMethods.register(this);
        RelationMethods.register(this);
        SearchMethods.register(this);
        DashboardMethods.register(this);
        FileMethods.register(this);
        CaseMethods.register(this);
        DealerMethods.register(this);
        BrandingMethods.register(this);
        SchemeMethods.register(this);
        ProfileMethods.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext(REST_PATH, this::handle);
        http.createContext(FILES_PATH, this::serveFile);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "crm-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        store.baseUrl = baseUrl();
    }

    /** Starts a server on the given port of 127.0.0.1; 0 picks a free port. */
    public static CrmServer start(int port) {
        try {
            return new CrmServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot set up the CRM database", e);
        }
    }

    /** The base URL the app's URLEndPoints.BASE_URL is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/crm/";
    }

    /** A new connection to this server's database; the caller closes it. */
    public Connection db() {
        try {
            return store.connect();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        store.close();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        CrmServer server = start(port);
        System.out.println(server.baseUrl());
    }

    /** Adds a method that needs a valid session. */
    void add(String name, Method method) {
        methods.put(name, method);
    }

    /** Adds a method that is called without a session. */
    void addOpen(String name, Method method) {
        methods.put(name, method);
        withoutSession.add(name);
    }

    CrmStore store() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> fields = new LinkedHashMap<>();
            List<Multipart.Part> files = new ArrayList<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                for (Multipart.Part part : Multipart.parse(body, contentType)) {
                    if (part.filename != null) {
                        files.add(part);
                    } else {
                        fields.put(part.name, part.text());
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            reply(exchange, 200, GSON.toJson(dispatch(fields, files)));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "{\"error\":" + GSON.toJson(String.valueOf(e.getMessage())) + "}");
        } finally {
            exchange.close();
        }
    }

    /** GET files/<id>/<name>: the stored file's bytes with its mime type; 404 when unknown. */
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"error\":\"GET only\"}");
                return;
            }
            String rest = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
            String id = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
            CrmStore.StoredFile file;
            try (Connection c = store.connect()) {
                file = store.file(c, id);
            }
            if (file == null) {
                reply(exchange, 404, "{\"error\":\"No such file\"}");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", file.mimeType);
            exchange.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + file.filename + "\"");
            exchange.sendResponseHeaders(200, file.content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file.content);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            reply(exchange, 500, "{\"error\":\"Database error\"}");
        } finally {
            exchange.close();
        }
    }

    /**
     * Only method and rest_data are read from the form: rest_data is always parsed as JSON, a
     * value that is not a JSON object counts as no arguments, and the answer is always JSON,
     * whatever input_type or response_type the call names; the real REST endpoint takes those two
     * fields into account.
     */
    private JsonElement dispatch(Map<String, String> fields, List<Multipart.Part> files) throws Exception {
        String name = fields.get("method");
        JsonObject rest = new JsonObject();
        String restText = fields.get("rest_data");
        if (restText != null && !restText.trim().isEmpty()) {
            JsonElement parsed = JsonParser.parseString(restText);
            if (parsed.isJsonObject()) {
                rest = parsed.getAsJsonObject();
            }
        }
        Method method = name == null ? null : methods.get(name);
        if (method == null) {
            return new CrmError("Invalid Call", 1000,
                    "The method " + name + " is not available on this server").toJson();
        }
        Request request = new Request(store, name, fields, files, rest);
        try {
            if (!withoutSession.contains(name)) {
                request.userId = store.sessionUser(request.sessionId());
                if (request.userId == null) {
                    throw CrmError.invalidSession();
                }
            }
            return method.call(request);
        } catch (CrmError e) {
            return e.toJson();
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
