// Test stand-in for the app's backend: routes every request by method and path, whatever the host.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Router implements HttpHandler {
    public interface Handler { Object handle(Req q) throws Exception; }

    /** Thrown from a handler: the answer becomes {"IsSucc":false,"Message":message}. */
    public static class Fail extends RuntimeException {
        public Fail(String message) { super(message); }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private record Route(String method, String[] segs, Handler h, long vars) {}

    private final List<Route> routes = new ArrayList<>();
    private final Db db;

    public Router(Db db) { this.db = db; }

    /** pattern: "customer_orders/{id}" (under /api/v1/) or a full path starting with "/".
     *  The handler's answer: a String or byte[] goes out as it is (a String starting with <html> as text/html), anything else as JSON. */
    public void register(String method, String pattern, Handler h) {
        String[] segs = (pattern.startsWith("/") ? pattern : "/api/v1/" + pattern).split("/");
        long vars = java.util.Arrays.stream(segs).filter(s -> s.startsWith("{")).count();
        routes.add(new Route(method, segs, h, vars));
        routes.sort(Comparator.comparingLong(Route::vars)); // literal patterns win
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            out = route(new Req(ex, db));
        } catch (Fail e) {
            out = fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = fail(e.toString());
        }
        byte[] b = out instanceof byte[] raw ? raw : (out instanceof String s ? s : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream"
                : out instanceof String s && s.startsWith("<html>") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private Object route(Req q) throws Exception {
        System.out.println(q.method + " " + q.ex.getRequestURI());
        String[] p = q.fullPath.split("/");
        for (Route r : routes) {
            if (!r.method.equals(q.method) || r.segs.length != p.length) continue;
            Map<String, String> vars = new HashMap<>();
            int i = 0;
            for (; i < p.length; i++) {
                String s = r.segs[i];
                if (s.startsWith("{")) vars.put(s.substring(1, s.length() - 1), p[i]);
                else if (!s.equals(p[i])) break;
            }
            if (i == p.length) {
                q.pathParams = vars;
                return r.h.handle(q);
            }
        }
        return fail("未知接口: " + q.method + " " + q.fullPath);
    }

    public static JsonObject env(boolean succ, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSucc", succ);
        o.addProperty("Message", message);
        return o;
    }

    public static JsonObject ok(Object reObj) {
        JsonObject o = env(true, "");
        o.add("ReObj", reObj instanceof JsonElement e ? e : GSON.toJsonTree(reObj));
        return o;
    }

    public static JsonObject fail(String message) { return env(false, message); }

    /** The page that the path's {p}/{s} (pageIndex from 1, pageSize) ask for. */
    public static JsonObject page(JsonArray list, Req q) {
        return page(list, Integer.parseInt(q.path("p")), Integer.parseInt(q.path("s")));
    }

    /** pageIndex starts at 1. */
    public static JsonObject page(JsonArray list, int pageIndex, int pageSize) {
        JsonObject o = env(true, "");
        o.addProperty("TotalCount", list.size());
        JsonArray a = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(list.size(), pageIndex * pageSize); i++) a.add(list.get(i));
        o.add("ArrayList", a);
        return o;
    }
}
