// Test stand-in for the app's backend: one request as a handler sees it.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String method, fullPath;
    public final byte[] body;
    public final Map<String, String> query, form;
    Map<String, String> pathParams;
    final HttpExchange ex;
    private final Db db;

    Req(HttpExchange ex, Db db) throws IOException {
        this.ex = ex;
        this.db = db;
        method = ex.getRequestMethod();
        fullPath = ex.getRequestURI().getPath();
        body = ex.getRequestBody().readAllBytes();
        query = decode(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        form = decode(type != null && type.contains("x-www-form-urlencoded") ? new String(body, StandardCharsets.UTF_8) : null);
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    public String path(String name) { return pathParams.get(name); }

    public String query(String name) { return query.get(name); }

    public String form(String name) { return form.get(name); }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    /** The body parsed as JSON (JsonNull when empty). */
    public JsonElement json() { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); }

    /** The customer whose token is in the CustomerToken header, or 访问未授权. */
    public JsonObject customer() {
        JsonObject c = db.tokens.get(header("CustomerToken"));
        if (c == null) throw new Router.Fail("访问未授权");
        return c;
    }
}
