// Test stand-in for the app's backend: its whole state, in memory, loaded from seed.json at start.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class Db {
    /** seed.json as read; handlers read and change it in place (one request at a time). */
    public final JsonObject root;
    /** AccessToken -> customer record of root.customers. */
    public final Map<String, JsonObject> tokens = new HashMap<>();

    Db(String file) throws IOException {
        root = JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
    }

    public JsonArray list(String key) { return root.getAsJsonArray(key); }

    public JsonObject obj(String key) { return root.getAsJsonObject(key); }

    /** First object of list(key) whose field equals value as a string, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Money rounded to cents. */
    public static double cents(double x) {
        return Math.round(x * 100) / 100.0;
    }

    /** Now as the app parses dates: yyyy-MM-ddTHH:mm:ss. */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
