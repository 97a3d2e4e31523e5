/*
 * Stand-in for the union SDK's HTTP gateway (a server that can't be had here): a small HTTP server
 * on a loopback port, for the tests and the start command. It serves the appId/appKey pairs it is
 * given and does the gateway's work from what CoreHttpHelper posts (form fields method, params,
 * timestamp, sign, token):
 * - every call is signed: sign = md5([args|]channelNo|appId|advertisingLogo|timestamp|appKey), args
 *   being the JSON of userInfo, orderInfo or userGameRole, none for init;
 * - init answers updateUrl, empty unless a file is offered (served at /update/<name>);
 * - login issues a token; extend.newDeviced is "0" the first time a device logs in to an app, then "1";
 * - checkOrder and clientUpdateRole need a token it issued; the first answers a new order, the
 *   second keeps the role and answers it.
 * A refusal is status 4xx with a message in the body; a request it can't read is HTTP 400.
 */
package com.talleno.gateway;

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
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class GatewayServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, String> appKeys;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Set<String> devices = ConcurrentHashMap.newKeySet();
    private final AtomicLong orderCount = new AtomicLong();
    /** The form fields of every call, in order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    /** The roles kept, by appId|roleId. */
    public final Map<String, JsonObject> roles = new ConcurrentHashMap<>();
    private volatile String updateName;
    private volatile byte[] update;
    private HttpServer server;
    private String baseUrl;

    /** @param appKeys appId -> appKey of the apps it serves */
    public GatewayServer(Map<String, String> appKeys) {
        this.appKeys = appKeys;
    }

    /** Starts on a free loopback port and answers its base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Offers this file as the new version from now on; a null name offers none. */
    public void offerUpdate(String name, byte[] content) {
        updateName = name;
        update = content;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (updateName != null && path.equals("/update/" + updateName)) {
            send(exchange, 200, update, "application/octet-stream");
            return;
        }
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        requests.add(form);
        JsonObject params;
        try {
            params = JsonParser.parseString(form.get("params")).getAsJsonObject();
            params.get("baseInfo").getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "bad request".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        send(exchange, 200, GSON.toJson(answer(form, params)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonObject answer(Map<String, String> form, JsonObject params) {
        String method = String.valueOf(form.get("method"));
        JsonObject baseInfo = params.getAsJsonObject("baseInfo");
        String appId = text(baseInfo, "appId");
        String appKey = appKeys.get(appId);
        if (appKey == null) {
            return status(401, "appId不存在", null);
        }
        String argsKey = method.equals("login") ? "userInfo" : method.equals("checkOrder") ? "orderInfo"
                : method.equals("clientUpdateRole") ? "userGameRole" : null;
        String args = argsKey == null || !params.has(argsKey) ? "" : GSON.toJson(params.get(argsKey)) + "|";
        String sign = md5(args + text(baseInfo, "channelNo") + "|" + appId + "|" + text(baseInfo, "advertisingLogo")
                + "|" + form.get("timestamp") + "|" + appKey);
        if (!sign.equals(form.get("sign"))) {
            return status(402, "签名错误", null);
        }
        JsonObject data = new JsonObject();
        switch (method) {
            case "init":
                data.addProperty("updateUrl", updateName == null ? "" : baseUrl + "update/" + updateName);
                return status(200, "ok", data);
            case "login":
                String token = UUID.randomUUID().toString();
                tokens.put(token, appId);
                JsonObject extend = new JsonObject();
                extend.addProperty("newDeviced", devices.add(appId + "|" + text(baseInfo, "deviceId")) ? "0" : "1");
                data.addProperty("token", token);
                data.add("extend", extend);
                return status(200, "ok", data);
            case "checkOrder":
            case "clientUpdateRole":
                if (!appId.equals(tokens.get(String.valueOf(form.get("token"))))) {
                    return status(403, "token无效", null);
                }
                JsonObject item = params.getAsJsonObject(argsKey);
                if (method.equals("clientUpdateRole")) {
                    roles.put(appId + "|" + text(item, "roleId"), item);
                    return status(200, "ok", item);
                }
                String orderNo = "XG" + appId + "-" + orderCount.incrementAndGet();
                data.addProperty("orderNo", orderNo);
                data.addProperty("callBackUrl", baseUrl + "notify/" + orderNo);
                data.addProperty("extend", orderNo + "|" + text(item, "gameOrderNo"));
                return status(200, "ok", data);
            default:
                return status(404, "未知接口 " + method, null);
        }
    }

    private static JsonObject status(int status, String msg, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("msg", msg);
        response.add("data", data);
        return response;
    }

    /** A field as the client's string concatenation writes it: "null" when absent. */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "null" : value.getAsString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
