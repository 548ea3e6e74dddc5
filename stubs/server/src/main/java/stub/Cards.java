// Test stand-in for the app's backend: banks, bank cards and transfer of the red-bag balance to a card.
// "banks": the app's BankInfo (bind sends SupCode back as SuperCode).
// "cards": the app's CustomerBankInfo (CustomerId is the owner); Status 0 until check_sms binds it, then 1; only bound cards list.
package stub;

import static stub.Router.fail;
import static stub.Router.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.UUID;

class Cards {
    /** A string the app sent, "" when it left it out (its Gson drops nulls). */
    private static String s(JsonObject j, String key) {
        return j.has(key) ? j.get(key).getAsString() : "";
    }

    /** The customer's card of this id with this Status, or 请选择银行卡. */
    private static JsonObject card(Db db, JsonObject c, String id, int status) {
        JsonObject card = db.find("cards", "Id", id);
        if (card == null || !card.get("CustomerId").equals(c.get("Id")) || card.get("Status").getAsInt() != status) throw new Router.Fail("请选择银行卡");
        return card;
    }

    static void register(Router r, Db db) {
        r.register("GET", "witness/sup_banks", q -> ok(db.list("banks"))); // asked before the screen has its token
        r.register("POST", "customer_cards/bind", q -> {
            JsonObject c = q.customer(), j = q.json().getAsJsonObject(), card = new JsonObject();
            JsonObject bank = db.find("banks", "SupCode", s(j, "SuperCode"));
            if (bank == null) return fail("请选择开户银行");
            if (!s(j, "AccId").matches("\\d{12,19}")) return fail("银行卡号有误");
            card.addProperty("Id", UUID.randomUUID().toString());
            card.add("CustomerId", c.get("Id"));
            card.add("BankId", bank.get("Id"));
            card.add("BankName", bank.get("BankName"));
            card.add("AccNo", j.get("AccId"));
            card.add("Telephone", j.get("Mobile"));
            card.add("AccountName", j.get("RealName"));
            card.addProperty("BindingTime", Db.now());
            card.addProperty("Status", 0);
            card.add("BankLogo", bank.get("SmallLogo"));
            db.list("cards").add(card);
            Account.sendCode(s(j, "Mobile"));
            return ok(card.get("Id"));
        });
        r.register("POST", "customer_cards/check_sms", q -> {
            JsonObject j = q.json().getAsJsonObject(), card = card(db, q.customer(), s(j, "CardsId"), 0);
            if (!s(j, "Code").equals(Account.codes.get(card.get("Telephone").getAsString()))) return fail("验证码错误");
            Account.codes.remove(card.get("Telephone").getAsString());
            card.addProperty("Status", 1);
            return ok(null);
        });
        r.register("GET", "customer_cards", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : db.list("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (card.get("CustomerId").equals(q.customer().get("Id")) && card.get("Status").getAsInt() == 1) a.add(card);
            }
            return ok(a);
        });
        r.register("POST", "customer_cards/withdraw_no_sms", q -> {
            JsonObject c = q.customer(), j = q.json().getAsJsonObject(), card = card(db, c, s(j, "UserCardId"), 1);
            BigDecimal amount, balance = c.get("HbBalance").getAsBigDecimal();
            try {
                amount = new BigDecimal(s(j, "Amount"));
            } catch (NumberFormatException e) {
                return fail("请输入正确的金额");
            }
            if (amount.signum() <= 0) return fail("请输入正确的金额");
            if (amount.compareTo(balance) > 0) return fail("红包余额不足");
            c.addProperty("HbBalance", balance.subtract(amount).doubleValue());
            String no = card.get("AccNo").getAsString();
            RedBag.record(db, c, amount.doubleValue(), "转出到" + card.get("BankName").getAsString() + "(" + no.substring(no.length() - 4) + ")", 0);
            return ok(null);
        });
    }
}
