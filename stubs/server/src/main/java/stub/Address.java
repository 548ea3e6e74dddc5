// Test stand-in for the app's backend: a customer's addresses (kept under its "addresses") and the region picker.
package stub;

import static stub.Router.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class Address {
    static void register(Router r, Db db) {
        r.register("GET", "customer_address/list", q -> ok(list(q.customer())));
        r.register("DELETE", "customer_address/{id}", q -> {
            JsonArray l = list(q.customer());
            l.remove(find(l, q.path("id")));
            return ok(null);
        });
        r.register("POST", "customer_address", q -> save(q.customer(), q, null));
        r.register("POST", "customer_address/{id}", q -> save(q.customer(), q, find(list(q.customer()), q.path("id"))));
        r.register("GET", "prefecture/child_new", q -> {
            JsonArray out = new JsonArray();
            String parent = q.query("id") == null ? "0" : q.query("id");
            for (JsonElement e : db.list("regions")) if (e.getAsJsonObject().get("ParentId").getAsString().equals(parent)) out.add(e);
            return ok(out);
        });
    }

    static JsonArray list(JsonObject customer) {
        if (!customer.has("addresses")) customer.add("addresses", new JsonArray());
        return customer.getAsJsonArray("addresses");
    }

    /** The customer's default address, or null. */
    static JsonObject byDefault(JsonObject customer) {
        for (JsonElement e : list(customer)) if (e.getAsJsonObject().get("IsDefault").getAsBoolean()) return e.getAsJsonObject();
        return null;
    }

    static JsonObject find(JsonArray l, String id) {
        for (JsonElement e : l) if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Router.Fail("地址不存在");
    }

    /** Adds (a == null) or changes a from the UserAddress JSON of the body; a default clears the others'. */
    private static Object save(JsonObject c, Req q, JsonObject a) {
        JsonObject b = q.json().getAsJsonObject();
        for (String k : new String[]{"Contacts", "Mobile", "ProvinceName", "Address"})
            if (!b.has(k) || b.get(k).getAsString().trim().isEmpty()) throw new Router.Fail("请填写完整的收货地址");
        if (a == null) {
            a = new JsonObject();
            a.addProperty("Id", UUID.randomUUID().toString());
            a.addProperty("UserId", c.get("Id").getAsString());
            a.addProperty("AddTime", Db.now());
            list(c).add(a);
        }
        for (String k : new String[]{"Contacts", "Mobile", "Province", "ProvinceName", "City", "CityName", "Region", "RegionName", "County", "CountyName", "Address", "IsDefault"})
            a.add(k, b.get(k));
        a.addProperty("IsEnabled", true);
        if (a.get("IsDefault").getAsBoolean()) for (JsonElement e : list(c)) if (e != a) e.getAsJsonObject().addProperty("IsDefault", false);
        return ok(a);
    }
}
