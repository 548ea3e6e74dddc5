// Test stand-in for the app's backend: home menus, voucher balance, hot products, the store and its staff,
// and the web pages that menus open ("pages": {Path, Title, Body}).
package stub;

import static stub.Router.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Home {
    static void register(Router r, Db db) {
        r.register("GET", "customer_app_index/card_voucher_balance", q -> ok(q.customer().get("VoucherBalance")));
        r.register("GET", "menus/menu_position", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : db.list("menus")) if (e.getAsJsonObject().get("Position").getAsString().equals(q.query("position"))) a.add(e);
            return ok(a);
        });
        for (JsonElement e : db.list("pages")) {
            JsonObject p = e.getAsJsonObject();
            r.register("GET", p.get("Path").getAsString(), q -> "<html><head><meta charset=\"utf-8\"><title>" + p.get("Title").getAsString()
                    + "</title></head><body>" + p.get("Body").getAsString() + "</body></html>");
        }
        // the store's hot products, best-selling first
        r.register("GET", "terminal_store_product_search/hot_list", q -> ok(Catalog.products(db,
                p -> p.get("IsHot").getAsBoolean() && p.get("UserAuthId").getAsString().equals(q.query("UserAuthId")), 5)));
        r.register("GET", "customer/terminal_store", q -> {
            q.customer();
            JsonObject s = db.obj("store").deepCopy();
            s.add("Employees", db.list("staff"));
            return ok(s);
        });
        // the staff who serve customers
        r.register("GET", "customer/terminal_store/employee", q -> {
            q.customer();
            JsonArray a = new JsonArray();
            for (JsonElement e : db.list("staff")) if (e.getAsJsonObject().get("IsOpenService").getAsBoolean()) a.add(e);
            return ok(a);
        });
    }
}
