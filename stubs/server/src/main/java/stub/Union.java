// Test stand-in for the app's backend: union mall columns and products, zero-price products, store services
// (pretty numbers type 1, points gifts type 2).
package stub;

import static stub.Router.fail;
import static stub.Router.ok;
import static stub.Router.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class Union {
    /** The union or zero-price product with this Id (unionProducts), or null: terminal_store_product_search/{id} serves it. */
    static JsonObject product(Db db, String id) {
        return db.find("unionProducts", "Id", id);
    }

    static JsonArray filter(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) if (keep.test(e.getAsJsonObject())) a.add(e);
        return a;
    }

    static void register(Router r, Db db) {
        r.register("GET", "365union/product_column_list/customer", q ->
                ok(filter(db.list("unionColumns"), c -> c.get("Types").getAsString().equals(q.query("types")))));
        // types 1 zero-price, 2 union; canDiscountHb=true keeps those a red bag can pay part of
        r.register("GET", "365union/product_list/customer/{p}/{s}", q -> {
            String col = q.query("columnId"), min = q.query("minPrice"), max = q.query("maxPrice");
            boolean hb = "true".equals(q.query("canDiscountHb"));
            return page(filter(db.list("unionProducts"), p -> {
                double price = p.get("Price").getAsDouble();
                return p.get("Types").getAsString().equals(q.query("types"))
                        && (col == null || col.equals(p.get("ColumnId").getAsString()))
                        && (!hb || p.get("MaxHbAmount").getAsDouble() > 0)
                        && (min == null || price >= Double.parseDouble(min))
                        && (max == null || price <= Double.parseDouble(max));
            }), q);
        });
        // the four best-selling union products
        r.register("GET", "terminal_store_product_search/union/hot_list", q -> {
            List<JsonElement> hot = new ArrayList<>();
            filter(db.list("unionProducts"), p -> p.get("Types").getAsInt() == 2).forEach(hot::add);
            hot.sort(Comparator.comparingInt(p -> -p.getAsJsonObject().get("SellCount").getAsInt()));
            JsonArray a = new JsonArray();
            hot.stream().limit(4).forEach(a::add);
            return ok(a);
        });
        r.register("GET", "terminal_store_services/customer/list/{p}/{s}", q -> {
            String name = q.query("name");
            return page(filter(db.list("storeServices"), s -> s.get("Type").getAsString().equals(q.query("type"))
                    && (name == null || s.get("Name").getAsString().contains(name))), q);
        });
        r.register("GET", "terminal_store_services/customer/detail/{id}", q -> {
            JsonObject s = db.find("storeServices", "Id", q.path("id"));
            return s == null ? fail("该商品不存在") : ok(s);
        });
    }
}
