// Test stand-in for the app's backend: red-bag rounds, the draw and each customer's red-bag money.
// hbRounds: {Id, BeginTime, EndTime (yyyy-MM-ddTHH:mm:ss), Money (left in the pool), Num (bags left), Drawn {customer Id: amount}}.
// hbRecords: every change of a customer's HbBalance, oldest first; whoever changes HbBalance appends one:
//   {CustomerId, AddTime (Db.now()), AddTimeStr (yyyy-MM-dd HH:mm:ss), Amount (double, > 0), Remark, MoneyFlow (1 in, 0 out)}.
package stub;

import static stub.Router.env;
import static stub.Router.ok;
import static stub.Router.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class RedBag {
    static void register(Router r, Db db) {
        // Code: 0 no round, 1 not begun, 2 open, 3 ended, 4 none left, 5 drawn; Message: the server time
        r.register("GET", "customer_hb/current", q -> {
            String id = q.customer().get("Id").getAsString(), now = Db.now();
            JsonObject hb = null, o = env(true, now.replace('T', ' ')), re = new JsonObject();
            // the running or next round (the earliest), else the last one
            for (JsonElement e : db.list("hbRounds")) {
                JsonObject h = e.getAsJsonObject();
                boolean on = t(h, "EndTime").compareTo(now) > 0;
                if (hb == null) hb = h;
                else if (on != t(hb, "EndTime").compareTo(now) > 0) { if (on) hb = h; }
                else if (on == t(h, "BeginTime").compareTo(t(hb, "BeginTime")) < 0) hb = h;
            }
            JsonElement mine = hb == null ? null : hb.getAsJsonObject("Drawn").get(id);
            o.addProperty("Code", hb == null ? 0 : mine != null ? 5 : now.compareTo(t(hb, "BeginTime")) < 0 ? 1
                    : now.compareTo(t(hb, "EndTime")) >= 0 ? 3 : hb.get("Num").getAsInt() == 0 ? 4 : 2);
            re.addProperty("Money", mine == null ? 0 : mine.getAsDouble());
            if (hb != null) {
                JsonObject h = hb.deepCopy();
                h.addProperty("OrignalNum", hb.getAsJsonObject("Drawn").size());
                h.remove("Drawn");
                re.add("Hb", h);
            }
            o.add("ReObj", re);
            return o;
        });
        r.register("POST", "customer_hb/draw/{id}", q -> {
            JsonObject c = q.customer(), hb = db.find("hbRounds", "Id", q.path("id"));
            String id = c.get("Id").getAsString(), now = Db.now();
            if (hb == null) throw new Router.Fail("红包活动不存在");
            if (hb.getAsJsonObject("Drawn").has(id)) throw new Router.Fail("您已领取过本轮红包");
            if (now.compareTo(t(hb, "BeginTime")) < 0) throw new Router.Fail("红包活动还未开始");
            if (now.compareTo(t(hb, "EndTime")) >= 0) throw new Router.Fail("红包活动已结束");
            int num = hb.get("Num").getAsInt();
            if (num == 0) throw new Router.Fail("红包已抢完");
            // the last bag takes what is left; else 0.01 up to twice the average, leaving 0.01 for each other bag
            double left = hb.get("Money").getAsDouble();
            double amount = num == 1 ? left : Math.min(Db.cents(left - 0.01 * (num - 1)), Math.max(0.01, Db.cents(new Random().nextDouble() * 2 * left / num)));
            hb.addProperty("Money", Db.cents(left - amount));
            hb.addProperty("Num", num - 1);
            hb.getAsJsonObject("Drawn").addProperty(id, amount);
            c.addProperty("HbBalance", Db.cents(c.get("HbBalance").getAsDouble() + amount));
            record(db, c, amount, "抢红包", 1);
            return ok(amount);
        });
        // newest first; Message: the balance
        r.register("GET", "customer_hb/customer_hb_detail/{p}/{s}", q -> {
            JsonObject c = q.customer();
            JsonArray all = db.list("hbRecords"), a = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getAsJsonObject().get("CustomerId").equals(c.get("Id"))) a.add(all.get(i));
            JsonObject o = page(a, q);
            o.addProperty("Message", c.get("HbBalance").getAsString());
            return o;
        });
    }

    /** Appends one hbRecords entry for a change of c's HbBalance. */
    static void record(Db db, JsonObject c, double amount, String remark, int moneyFlow) {
        String now = Db.now();
        JsonObject rec = new JsonObject();
        rec.add("CustomerId", c.get("Id"));
        rec.addProperty("AddTime", now);
        rec.addProperty("AddTimeStr", now.replace('T', ' '));
        rec.addProperty("Amount", amount);
        rec.addProperty("Remark", remark);
        rec.addProperty("MoneyFlow", moneyFlow);
        db.list("hbRecords").add(rec);
    }

    static String t(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

}
