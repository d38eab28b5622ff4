/*
 * A local HTTP server on a free port that serves canned answers from data.json and rewrites
 * "${host}" to its own address. answer checks refusal first, then the key, then the path, so while
 * refusing even a request without a key gets 10021. Only successful answers are counted per path,
 * and /api/query lists those counts.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's data server behind "https://api.example" (com.mob.mobapi's API.java), in-process on a
 * free port of 127.0.0.1. Answers GET requests from data.json (beside this file, read from the class path),
 * computed from the request: {"retCode":"200","msg":"success","result":...}. Refusals answer another retCode:
 * 10021 while setRefusing(true), 10001 without a key, 10020 for an unknown path, 20201 for an unknown
 * cid/name or a bad page/size. The string "${host}" in the data (image and article addresses) becomes this
 * server's address; /img/... answers a small PNG, /article/{id} that article as HTML.
 */
public final class ApiServer {
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAMCAIAAADkharWAAAAFUl"
            + "EQVR42mOYsGQdSYhhVMOoBuwIAC0daZAWlYFGAAAAAElFTkSuQmCC");

    private final HttpServer server;
    private final JSONObject data;
    private final String host;
    private final LinkedHashMap<String, Integer> answered = new LinkedHashMap<>();
    private volatile boolean refusing;

    private ApiServer() throws IOException, JSONException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            data = new JSONObject(out.toString("UTF-8"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        host = "http://127.0.0.1:" + port();
    }

    /** Starts a server on a free port of 127.0.0.1 and points the SDK at it (system property mobapi.host). */
    public static ApiServer start() {
        try {
            ApiServer apiServer = new ApiServer();
            apiServer.server.start();
            System.setProperty("mobapi.host", apiServer.host);
            return apiServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server; mobapi.host keeps its address, so later requests fail instead of going elsewhere. */
    public void stop() {
        server.stop(0);
    }

    /** While true, every API request is refused with retCode 10021. */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.startsWith("/img/")) {
                body = PNG;
                type = "image/png";
            } else if (path.startsWith("/article/")) {
                JSONObject article = find(data.getJSONArray("articles"), "id", path.substring("/article/".length()));
                type = "text/html; charset=utf-8";
                status = article == null ? 404 : 200;
                body = (article == null ? "" : "<html><body><h1>" + article.getString("title") + "</h1><p>"
                        + article.getString("subTitle") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                body = answer(path, query(exchange.getRequestURI().getRawQuery())).toString()
                        .replace("${host}", host).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(String path, Map<String, String> query) throws JSONException {
        if (refusing) {
            return refuse("10021", "请求被拒绝");
        }
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            return refuse("10001", "appkey不能为空");
        }
        Object result;
        switch (path) {
            case "/oil/price/province/query": result = data.getJSONObject("provinces"); break;
            case "/wx/article/category/query": result = data.getJSONArray("categories"); break;
            case "/wx/article/search": result = articles(query); break;
            case "/car/brand/query": result = data.getJSONArray("brands"); break;
            case "/car/seriesname/query": result = models(query.get("name")); break;
            case "/car/series/query": result = config(query.get("cid")); break;
            case "/api/query": result = answered(); break;
            default: return refuse("10020", "接口不存在");
        }
        if (result == null) {
            return refuse("20201", "查询不到数据");
        }
        synchronized (answered) {
            answered.merge(path, 1, Integer::sum);
        }
        return new JSONObject().put("retCode", "200").put("msg", "success").put("result", result);
    }

    private static JSONObject refuse(String code, String msg) throws JSONException {
        return new JSONObject().put("retCode", code).put("msg", msg);
    }

    /** That category's articles for page (default 1) of size (default 20); null for an unknown category. */
    private JSONObject articles(Map<String, String> query) throws JSONException {
        String cid = query.get("cid");
        int page = number(query.get("page"), 1);
        int size = number(query.get("size"), 20);
        if (find(data.getJSONArray("categories"), "cid", cid) == null || page < 1 || size < 1) {
            return null;
        }
        JSONArray all = data.getJSONArray("articles");
        JSONArray list = new JSONArray();
        int total = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject article = all.getJSONObject(i);
            if (cid.equals(article.getString("cid"))) {
                if (total >= (page - 1) * size && total < page * size) {
                    list.put(article);
                }
                total++;
            }
        }
        return new JSONObject().put("curPage", String.valueOf(page)).put("total", String.valueOf(total))
                .put("list", list);
    }

    /** The models of series name, or null when there are none. */
    private JSONArray models(String name) throws JSONException {
        JSONArray cars = data.getJSONArray("cars");
        JSONArray models = new JSONArray();
        for (int i = 0; i < cars.length(); i++) {
            JSONObject car = cars.getJSONObject(i);
            if (car.getString("brandName").equals(name)) {
                models.put(new JSONObject().put("carId", car.getString("carId"))
                        .put("brandName", car.getString("brandName")).put("seriesName", car.getString("seriesName"))
                        .put("guidePrice", car.getString("guidePrice")));
            }
        }
        return models.length() == 0 ? null : models;
    }

    /** The configuration of model cid as a one-element array, or null for an unknown cid. */
    private JSONArray config(String cid) throws JSONException {
        JSONObject car = find(data.getJSONArray("cars"), "carId", cid);
        return car == null ? null : new JSONArray().put(car);
    }

    private JSONArray answered() throws JSONException {
        JSONArray list = new JSONArray();
        synchronized (answered) {
            for (Map.Entry<String, Integer> entry : answered.entrySet()) {
                list.put(new JSONObject().put("api", entry.getKey()).put("count", String.valueOf(entry.getValue())));
            }
        }
        return list;
    }

    private static JSONObject find(JSONArray array, String field, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(field).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * A value that is not a number becomes -1, which articles then refuses as a bad page or size
     * (20201).
     */
    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        HashMap<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
