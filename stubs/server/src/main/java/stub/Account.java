// Test stand-in for the app's backend: login, SMS code, register, password reset, balances.
package stub;

import static stub.Router.fail;
import static stub.Router.ok;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Account {
    /** mobile -> last SMS code sent (printed to the log, no SMS). */
    static final Map<String, String> codes = new HashMap<>();
    /** mobiles that passed valid_code. */
    static final Set<String> verified = new HashSet<>();

    /** Makes a 6-digit code for mobile and writes it to the log instead of an SMS. */
    static void sendCode(String mobile) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
    }

    static void register(Router r, Db db) {
        r.register("POST", "customer_else/login", q -> {
            JsonObject c = db.find("customers", "Mobile", q.form("Mobile"));
            if (c == null || !c.get("Password").getAsString().equals(q.form("Value"))) return fail("手机号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            db.tokens.put(token, c);
            JsonObject cust = c.deepCopy();
            cust.remove("Password");
            cust.addProperty("AccessToken", token);
            JsonObject o = new JsonObject();
            o.addProperty("Status", 5);
            o.add("Customer", cust);
            return ok(o);
        });
        r.register("POST", "customer_else/smsvcode", q -> {
            sendCode(q.form("Mobile"));
            return ok(null);
        });
        r.register("POST", "customer_else/valid_code", q -> {
            if (q.form("vcode_text") == null || !q.form("vcode_text").equals(codes.get(q.form("mobile")))) return fail("验证码错误");
            verified.add(q.form("mobile"));
            return ok(null);
        });
        r.register("POST", "customer_else/register", q -> {
            String m = q.form("Mobile");
            if (q.form("MobileCode") == null || !q.form("MobileCode").equals(codes.get(m))) return fail("验证码错误");
            if (db.find("customers", "Mobile", m) != null) return fail("该手机号已注册");
            codes.remove(m);
            JsonObject c = new JsonObject();
            for (String k : new String[]{"HeadUrl", "ThirdId", "TrueName", "IdCards", "Province", "City", "Region", "Address", "RefreshToken"}) c.addProperty(k, "");
            for (String k : new String[]{"LoginName", "Mobile", "NickName"}) c.addProperty(k, m);
            c.addProperty("Id", UUID.randomUUID().toString());
            c.addProperty("UserAuthId", q.form("UserAuthId"));
            c.addProperty("StoreName", db.obj("store").get("StoreName").getAsString());
            c.addProperty("Password", q.form("Password"));
            c.addProperty("RegisterTime", Db.now());
            c.addProperty("PwdLevel", 1);
            c.addProperty("IsAuth", true);
            c.addProperty("State", 1);
            c.addProperty("LoginErrorCount", 0);
            c.addProperty("VoucherBalance", 0.0);
            c.addProperty("IntegralNum", 0);
            c.addProperty("HbBalance", 0.0);
            db.list("customers").add(c);
            return ok(null);
        });
        r.register("POST", "customer_else/reset_pwd", q -> {
            JsonObject c = db.find("customers", "Mobile", q.form("Mobile"));
            if (c == null) return fail("该手机号未注册");
            if (!verified.remove(q.form("Mobile"))) return fail("请先验证手机号");
            c.addProperty("Password", q.form("NewPwd"));
            return ok(null);
        });
        r.register("GET", "customer/accounts", q -> {
            JsonObject c = q.customer(), o = new JsonObject();
            for (String k : new String[]{"VoucherBalance", "IntegralNum", "HbBalance"}) o.add(k, c.get(k));
            return ok(o);
        });
    }
}
