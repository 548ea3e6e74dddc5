// Test stand-in for the app's backend: ads, banners and notices by position.
package stub;

import static stub.Router.fail;
import static stub.Router.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Ads {
    static void register(Router r, Db db) {
        // positions: 0 banner, 2 notices, 3 union banner, 4 splash; ?isTop=true keeps the top ones only
        r.register("GET", "customer_app_index/{position}/{storeId}", q -> {
            if (!q.path("storeId").equals(db.obj("store").get("Id").getAsString())) return fail("门店不存在");
            JsonArray a = new JsonArray();
            for (JsonElement e : db.list("ads")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("Position").getAsString().equals(q.path("position"))
                        && (!"true".equals(q.query("isTop")) || o.get("IsTop").getAsBoolean())) a.add(o);
            }
            return ok(a);
        });
    }
}
