// Test stand-in for the app's backend: the newest app version and the store's app download link.
package stub;

import static stub.Router.ok;

import com.google.gson.JsonObject;

class AppVersion {
    static void register(Router r, Db db) {
        r.register("GET", "clinet_version/newest", q -> ok(db.obj("appVersion")));
        // "" when the store has no app link
        r.register("GET", "terminal_store/app_url/{storeId}", q -> {
            JsonObject s = db.obj("store");
            if (!s.get("Id").getAsString().equals(q.path("storeId"))) throw new Router.Fail("门店不存在");
            return ok(s.has("AppUrl") ? s.get("AppUrl").getAsString() : "");
        });
    }
}
