// Test stand-in for the app's backend: daily sign-in and points history.
// Points records, db.list("integralRecords"), oldest first: {CustomerId, Id, HappenNum (int, + earned, - spent),
// HappenTime, HappenStatus (1 订单完成, 2 赏金兑换, other: the app shows Remark), SurplusNum (points after), Remark}.
// Other areas add them (and change IntegralNum) with Member.addIntegral.
// Sign state, db.obj("signs"): customer Id -> {Date (yyyy-MM-dd of the last sign), Days (days in a row then), Vouchers (given then)}.
package stub;

import static stub.Router.fail;
import static stub.Router.ok;
import static stub.Router.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.UUID;

class Member {
    static void addIntegral(Db db, JsonObject c, int num, int status, String remark) {
        int left = c.get("IntegralNum").getAsInt() + num;
        c.addProperty("IntegralNum", left);
        JsonObject o = new JsonObject();
        o.addProperty("CustomerId", c.get("Id").getAsString());
        o.addProperty("Id", UUID.randomUUID().toString());
        o.addProperty("HappenNum", num);
        o.addProperty("HappenTime", Db.now());
        o.addProperty("HappenStatus", status);
        o.addProperty("SurplusNum", left);
        o.addProperty("Remark", remark);
        db.list("integralRecords").add(o);
    }

    /** Days in a row up to today or yesterday; 0 after a gap. */
    private static int streak(JsonObject s) {
        return s == null || LocalDate.parse(s.get("Date").getAsString()).isBefore(LocalDate.now().minusDays(1)) ? 0 : s.get("Days").getAsInt();
    }

    private static boolean signedToday(JsonObject s) {
        return s != null && s.get("Date").getAsString().equals(LocalDate.now().toString());
    }

    /** Vouchers for a sign that makes `days` days in a row: one a day, at most 7. */
    private static int vouchers(int days) {
        return Math.min(days, 7);
    }

    /** The sign state of the request's customer, or null. */
    private static JsonObject sign(Db db, Req q) {
        return db.obj("signs").getAsJsonObject(q.customer().get("Id").getAsString());
    }

    static void register(Router r, Db db) {
        r.register("GET", "customer_sign/check_issign", q -> signedToday(sign(db, q)) ? ok(null) : fail("今日未签到"));
        r.register("GET", "customer_sign/tomo_voucher", q -> ok(vouchers(streak(sign(db, q)) + 1)));
        r.register("GET", "customer_sign/last", q -> {
            JsonObject s = sign(db, q), o = new JsonObject();
            o.addProperty("ContinueDays", streak(s));
            o.addProperty("IntergalNum", s == null ? 0 : s.get("Vouchers").getAsInt());
            return ok(o);
        });
        r.register("POST", "customer_sign/sign", q -> {
            JsonObject c = q.customer(), s = sign(db, q);
            if (signedToday(s)) return fail("今天已经签到过了");
            int days = streak(s) + 1, v = vouchers(days);
            s = new JsonObject();
            s.addProperty("Date", LocalDate.now().toString());
            s.addProperty("Days", days);
            s.addProperty("Vouchers", v);
            db.obj("signs").add(c.get("Id").getAsString(), s);
            c.addProperty("VoucherBalance", c.get("VoucherBalance").getAsDouble() + v);
            return ok(v);
        });
        r.register("GET", "customer_integral/list/{p}/{s}", q -> {
            String id = q.customer().get("Id").getAsString();
            JsonArray mine = new JsonArray();
            for (JsonElement e : db.list("integralRecords")) {
                if (e.getAsJsonObject().get("CustomerId").getAsString().equals(id)) mine.add(e);
            }
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newest.add(mine.get(i));
            return page(newest, q);
        });
    }
}
