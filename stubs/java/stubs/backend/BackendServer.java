/*
 * Stand-in for the app's backend server, which is not in the tree: a small HTTP server on
 * 127.0.0.1 that keeps its state in memory, seeded from stubs/resources/backend-seed.json, and
 * answers each endpoint the app calls from that state ({"code":0,"msg":..,"data":..}; a non-zero
 * code where the state says the request can't be done).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** One request as a route reads it: its parameters (query, form, multipart or JSON body) and its user. */
    public static class Call {
        public final JsonObject params;
        public final JsonObject user;

        Call(JsonObject params, JsonObject user) {
            this.params = params;
            this.user = user;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public int num(String key, int fallback) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public final JsonObject state;
    private final Map<String, Function<Call, JsonObject>> routes = new HashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        UserRoutes.register(this);
        CircleRoutes.register(this);
        GroupRoutes.register(this);
        ProfileRoutes.register(this);
        RoomRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is to be pointed at (its setting backend.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void route(String path, Function<Call, JsonObject> handler) {
        routes.put("/" + path, handler);
    }

    // ---- state helpers shared by the routes ----

    public JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    /** The element of a seeded list whose "id" is the given one, or null. */
    public JsonObject find(String list, String id) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return reply;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Page `page` (from 1) of `pageSize` items of the array. */
    public static JsonArray page(JsonArray all, int page, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < all.size() && i < page * pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            Function<Call, JsonObject> route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                reply = fail(404, "no such endpoint");
            } else {
                reply = route.apply(new Call(readParams(exchange), signedIn(exchange)));
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = fail(500, String.valueOf(e));
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user whose token the request carries; without one, the seed's signed-in user. */
    private JsonObject signedIn(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        for (JsonElement e : list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (token != null && token.equals(user.get("token").getAsString())) {
                return user;
            }
        }
        return find("users", state.get("signedInUserId").getAsString());
    }

    private static JsonObject readParams(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type.startsWith("application/json")) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            addMultipart(params, body, type.substring(type.indexOf("boundary=") + 9));
        }
        return params;
    }

    /** The parts of a multipart body: text parts as values, file parts as {fileName, content (base64)}. */
    private static void addMultipart(JsonObject params, byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            String headers = headerEnd < 0 ? "" : part.substring(0, headerEnd);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                JsonObject file = new JsonObject();
                file.addProperty("fileName", fileName.group(1));
                file.addProperty("content", Base64.getEncoder().encodeToString(content));
                params.add(name.group(1), file);
            } else {
                params.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Runs the stand-in alone: java stubs.backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787).start();
        System.out.println("backend stand-in on " + server.url());
    }
}
