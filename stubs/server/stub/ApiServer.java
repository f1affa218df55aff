/*
 * Stand-in for the app's own API server (not available here): a small HTTP server on 127.0.0.1
 * that serves cc.orange.http.ApiService's endpoints from api-sample.json. Videos are filtered by
 * type, user settings are kept in memory and changed by the three switch calls, and a token that
 * the sample does not know gets a non-zero code.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    /** The path of each request served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final JsonObject sample;
    private final HttpServer server;

    public ApiServer() throws IOException {
        sample = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/api-sample.json"), UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored settings of a sample user. */
    public JsonObject user(String uid) {
        return sample.getAsJsonObject("users").getAsJsonObject(uid);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject answer = token != null && !token.isEmpty() && !sample.getAsJsonArray("tokens").contains(new JsonPrimitive(token))
                ? answer(401, "登录已过期", null) : answer(path, params);
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(String path, Map<String, String> params) {
        switch (path) {
            case "/video/home":
                return answer(0, "ok", videos("type", params.get("type")));
            case "/video/speed":
                return answer(0, "ok", videos("speed", params.get("type")));
            case "/notice":
                return answer(0, "ok", sample.get("notices"));
            case "/user/setting":
                JsonObject user = user(params.get("uid"));
                return user == null ? answer(1, "用户不存在", null) : answer(0, "ok", user);
            case "/user/attention":
                return change(params, "guanzhu");
            case "/user/block":
                return change(params, "block");
            case "/user/noWatch":
                return change(params, "bukan");
            default:
                return null;
        }
    }

    private JsonArray videos(String field, String value) {
        JsonArray videos = new JsonArray();
        for (JsonElement video : sample.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get(field).getAsString().equals(value)) {
                videos.add(video);
            }
        }
        return videos;
    }

    private JsonObject change(Map<String, String> params, String flag) {
        JsonObject user = user(params.get("uid"));
        if (user == null) {
            return answer(1, "用户不存在", null);
        }
        user.addProperty(flag, Integer.parseInt(params.get("flag")));
        return answer(0, "ok", null);
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return params;
    }
}
