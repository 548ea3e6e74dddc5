// Test stand-in for the app's backend: the store's catalogue: columns with labels, store products, reviews.
// "columns": [{Id, ColumnName, Labels: [{LabelName}]}].
// "products" (the app's StoreProductInfo): Id, Title, BrandName, Summary, Sort, SellCount, PicBig (comma-separated URLs),
//   Price, OrignalPrice, Voucher, MaxIntegralNum, MaxHbAmount (whole number), StockCount, UserAuthId (the store), ColumnId,
//   LabelNames (its label), Content (HTML), Skus (SKU names as strings; the app sends the chosen one as SkuId), IsHot.
// "shares" (the app's EvaluateInfo): CustomerName, AddTime, IsSatisfied, Title, Images (URLs); kept newest first.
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

class Catalog {
    /** The store's products that keep holds for, ordered by sort: 3 price high to low, 4 low to high, 5 best-selling, else Sort. */
    static JsonArray products(Db db, Predicate<JsonObject> keep, int sort) {
        List<JsonElement> l = new ArrayList<>(Union.filter(db.list("products"), keep).asList());
        l.sort(Comparator.comparingDouble(e -> {
            JsonObject p = e.getAsJsonObject();
            double price = p.get("Price").getAsDouble();
            return sort == 3 ? -price : sort == 4 ? price : sort == 5 ? -p.get("SellCount").getAsInt() : p.get("Sort").getAsInt();
        }));
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static void register(Router r, Db db) {
        // columns with their labels and first products; with columnId only that column
        r.register("GET", "customer_app_classify/{store}", q -> {
            if (!db.obj("store").get("Id").getAsString().equals(q.path("store"))) return fail("门店不存在");
            JsonArray a = new JsonArray();
            for (JsonElement e : db.list("columns")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (q.query("columnId") != null && !q.query("columnId").equals(c.get("Id").getAsString())) continue;
                JsonArray ps = new JsonArray();
                products(db, p -> p.get("ColumnId").equals(c.get("Id")), 0).asList().stream().limit(6).forEach(ps::add);
                c.add("Products", ps);
                a.add(c);
            }
            return ok(a);
        });
        r.register("GET", "terminal_store_product_search/list/{p}/{s}", q -> {
            String[] keys = {"UserAuthId", "ColumnId", "LabelNames", "BrandName"};
            String[] vals = {q.query("userAuthId"), q.query("columnId"), q.query("secondName"), q.query("brandName")};
            return page(products(db, p -> {
                for (int i = 0; i < keys.length; i++) if (vals[i] != null && !vals[i].isEmpty() && !vals[i].equals(p.get(keys[i]).getAsString())) return false;
                return true;
            }, q.query("sort") == null ? 0 : Integer.parseInt(q.query("sort"))), q);
        });
        // store products here, union and zero-price products from Union
        r.register("GET", "terminal_store_product_search/{id}", q -> {
            JsonObject p = db.find("products", "Id", q.path("id"));
            if (p == null) p = Union.product(db, q.path("id"));
            return p == null ? fail("该商品不存在") : ok(p);
        });
        r.register("GET", "customer_shares/{p}/{s}", q -> page(db.list("shares"), q));
    }
}
