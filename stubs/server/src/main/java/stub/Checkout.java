// Test stand-in for the app's backend: order preview, order submission and the payment request.
// Lines are priced from the store's "products" (SKUs are names; the chosen name comes back as SkuId) and from
// "unionProducts" (SKUs with SkuId, Name, Stock, Price). One point takes RATE yuan. Orders go into "orders" in the
// shape Orders documents. Payment only answers what the pay SDKs take: no order is ever marked paid here.
package stub;

import static stub.Router.GSON;
import static stub.Router.fail;
import static stub.Router.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class Checkout {
    static final int RATE = 1;

    static void register(Router r, Db db) {
        r.register("POST", "customer_orders/submit_index_data", q -> ok(preview(db, q.customer(), q.json().getAsJsonArray())));
        r.register("POST", "customer_orders/submit_order", q -> {
            JsonObject c = q.customer(), b = q.json().getAsJsonObject(), pv = preview(db, c, b.getAsJsonArray("Products"));
            if (!b.has("AddressId")) return fail("请选择收货地址");
            JsonObject a = Address.find(Address.list(c), b.get("AddressId").getAsString());
            int points = b.has("UseIntegral") ? b.get("UseIntegral").getAsInt() : 0;
            if (points < 0 || points > pv.get("DiscountIntegralNum").getAsInt()) return fail("积分不足");
            // what each balance gives, in this order, never more than is left to pay
            double left = pv.get("Amount").getAsDouble(), voucher = 0, hb = 0;
            left -= points * RATE;
            if (flag(b, "IsReckonVoucher")) left -= voucher = Math.min(left, Math.min(pv.get("Voucher").getAsInt(), c.get("VoucherBalance").getAsDouble()));
            if (flag(b, "IsReckonHb")) left -= hb = Math.min(left, pv.get("DiscountHbAmount").getAsDouble());
            left = Db.cents(left);
            if (points > 0) Member.addIntegral(db, c, -points, 0, "订单抵扣");
            c.addProperty("VoucherBalance", Db.cents(c.get("VoucherBalance").getAsDouble() - voucher));
            c.addProperty("HbBalance", Db.cents(c.get("HbBalance").getAsDouble() - hb));
            if (hb > 0) RedBag.record(db, c, hb, "订单抵扣", 0);

            JsonObject o = new JsonObject();
            o.addProperty("Id", UUID.randomUUID().toString());
            o.addProperty("OrderNo", Db.now().replaceAll("\\D", "") + String.format("%04d", db.list("orders").size()));
            o.add("UserAuthId", pv.getAsJsonArray("Products").get(0).getAsJsonObject().get("UserAuthId"));
            o.add("StoreName", db.obj("store").get("StoreName"));
            o.add("CustomerId", c.get("Id"));
            o.add("CustomerName", c.get("TrueName"));
            o.add("TotalCount", pv.get("BuyCount"));
            o.addProperty("Amount", left);
            o.add("CustomerMobile", c.get("Mobile"));
            o.addProperty("Status", left > 0 ? 10 : 20);
            String[][] from = {{"Consignee", "Contacts"}, {"Mobile", "Mobile"}, {"Province", "ProvinceName"}, {"City", "CityName"},
                    {"Region", "RegionName"}, {"Town", "CountyName"}, {"Address", "Address"}};
            for (String[] k : from) o.add(k[0], a.get(k[1]));
            o.addProperty("DeliveryType", 2);
            o.addProperty("PayType", 0);
            o.addProperty("SettleState", 0);
            o.addProperty("AddTime", Db.now());
            for (String k : new String[]{"DeliveryTime", "CancelTime", "SettleTime", "LogisticsNo", "ShipperName"}) o.add(k, JsonNull.INSTANCE);
            o.add("PayTime", left > 0 ? JsonNull.INSTANCE : GSON.toJsonTree(Db.now()));
            o.add("Remark", b.get("Remark"));
            o.add("OriginalAmount", pv.get("Amount"));
            o.addProperty("VoucherDiscount", voucher);
            o.addProperty("IntegralDiscount", points * RATE);
            o.addProperty("HBDiscount", hb);
            JsonArray details = new JsonArray();
            for (JsonElement e : pv.getAsJsonArray("Products")) {
                JsonObject l = e.getAsJsonObject(), d = new JsonObject();
                d.addProperty("Id", UUID.randomUUID().toString());
                for (String k : new String[]{"ProductId", "ProductImg", "Title", "Summary", "BrandName", "Price", "OrignalPrice", "BuyCount", "Skus"}) d.add(k, l.get(k));
                details.add(d);
            }
            o.add("Details", details);
            db.list("orders").add(o);
            JsonObject out = new JsonObject();
            out.add("OrderId", o.get("Id"));
            out.addProperty("NeedPayAmount", left);
            return ok(out);
        });
        r.register("POST", "customer_orders/payment", q -> {
            JsonObject o = Orders.order(db, q, q.form("OrderId")), p = new JsonObject();
            if (o.get("Status").getAsInt() != 10) return fail("该订单不是待付款订单");
            String no = o.get("OrderNo").getAsString(), amount = String.format("%.2f", o.get("Amount").getAsDouble());
            p.addProperty("IsSendSms", false);
            if ("1".equals(q.form("PayType"))) {
                String s = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc("{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + amount
                        + "\",\"subject\":\"" + o.get("StoreName").getAsString() + "订单\",\"product_code\":\"QUICK_MSECURITY_PAY\"}")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Db.now().replace('T', ' ')) + "&version=1.0";
                // The sign here is a hex SHA-256 digest of the unsigned string, unlike Alipay's
                // RSA2, which signs that string with the app's RSA private key and sends the
                // signature Base64-encoded.
                p.addProperty("AlipaySign", s + "&sign=" + digest("SHA-256", s));
            } else if ("2".equals(q.form("PayType"))) {
                Map<String, String> w = new TreeMap<>();
                w.put("appid", "YOUR_WX_APP_ID");
                w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                w.put("package", "Sign=WXPay");
                w.put("partnerid", "YOUR_WX_PARTNER_ID");
                // The prepay id is built here from the order number, whereas WeChat Pay issues it
                // in the answer to its unified-order call.
                w.put("prepayid", "wx" + no);
                w.put("timestamp", "" + System.currentTimeMillis() / 1000);
                StringBuilder s = new StringBuilder();
                w.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
                w.put("sign", digest("MD5", s + "key=YOUR_WX_KEY").toUpperCase());
                p.add("WxSign", GSON.toJsonTree(w));
            } else return fail("请选择支付方式");
            return ok(p);
        });
    }

    /** submit_index_data's ReObj for the customer and the lines asked for; changes nothing. */
    static JsonObject preview(Db db, JsonObject c, JsonArray asked) {
        JsonArray lines = new JsonArray();
        double amount = 0, hb = 0;
        int count = 0, voucher = 0, points = 0;
        for (JsonElement e : asked) {
            JsonObject l = line(db, e.getAsJsonObject());
            int n = l.get("BuyCount").getAsInt();
            amount += l.get("Price").getAsDouble() * n;
            count += n;
            voucher += (int) (l.get("Voucher").getAsDouble() * n);
            hb += (l.has("MaxHbAmount") ? l.get("MaxHbAmount").getAsDouble() : 0) * n;
            points += (l.has("MaxIntegralNum") ? l.get("MaxIntegralNum").getAsInt() : 0) * n;
            lines.add(l);
        }
        amount = Db.cents(amount);
        JsonObject o = new JsonObject();
        o.add("Address", Address.byDefault(c));
        o.addProperty("SubmitId", UUID.randomUUID().toString());
        o.add("IntegralNum", c.get("IntegralNum"));
        o.addProperty("BuyCount", count);
        o.addProperty("Voucher", voucher);
        o.addProperty("VoucherBalance", (int) c.get("VoucherBalance").getAsDouble());
        o.addProperty("DiscountIntegralNum", Math.min(points, Math.min(c.get("IntegralNum").getAsInt(), (int) (amount / RATE))));
        o.addProperty("SendIntegral", (int) amount / 100);
        o.addProperty("IntegralRate", RATE);
        o.addProperty("Amount", amount);
        o.add("HbBalance", c.get("HbBalance"));
        o.addProperty("DiscountHbAmount", Math.min(hb, Math.min(c.get("HbBalance").getAsDouble(), amount)));
        o.add("Products", lines);
        return o;
    }

    /** One asked line ({ProductId, BuyCount, Skus[{SkuId}]}) priced: the product's fields plus ProductId, ProductImg,
     *  BuyCount and one ConfirmSkusInfo (SkuId "" and Name "" when none was chosen). */
    static JsonObject line(Db db, JsonObject in) {
        String id = in.get("ProductId").getAsString();
        JsonObject p = db.find("products", "Id", id), sku = new JsonObject();
        if (p == null) p = Union.product(db, id);
        if (p == null) throw new Router.Fail("该商品不存在");
        int n = in.get("BuyCount").getAsInt(), stock = p.get("StockCount").getAsInt(), limit = p.has("PerLimit") ? p.get("PerLimit").getAsInt() : 0;
        double price = p.get("Price").getAsDouble();
        sku.addProperty("SkuId", "");
        sku.addProperty("Name", "");
        JsonArray asked = in.has("Skus") ? in.getAsJsonArray("Skus") : new JsonArray();
        if (asked.size() > 0) {
            String sid = asked.get(0).getAsJsonObject().get("SkuId").getAsString();
            JsonElement hit = null;
            for (JsonElement e : p.getAsJsonArray("Skus"))
                if ((e.isJsonPrimitive() ? e.getAsString() : e.getAsJsonObject().get("SkuId").getAsString()).equals(sid)) hit = e;
            if (hit == null) throw new Router.Fail("商品规格不存在");
            sku.addProperty("SkuId", sid);
            sku.addProperty("Name", hit.isJsonPrimitive() ? sid : hit.getAsJsonObject().get("Name").getAsString());
            if (hit.isJsonObject()) {
                price = hit.getAsJsonObject().get("Price").getAsDouble();
                stock = hit.getAsJsonObject().get("Stock").getAsInt();
            }
        }
        if (n < 1) throw new Router.Fail("购买数量有误");
        if (limit > 0 && n > limit) throw new Router.Fail("每人限购" + limit + p.get("Unit").getAsString());
        if (n > stock) throw new Router.Fail("库存不足");
        sku.addProperty("BuyCount", n);
        sku.addProperty("Price", price);
        sku.addProperty("Stock", stock);
        sku.addProperty("OrignalPrice", price);
        JsonObject l = p.deepCopy();
        JsonArray skus = new JsonArray();
        skus.add(sku);
        l.add("Skus", skus);
        l.addProperty("ProductId", id);
        l.addProperty("ProductImg", p.get("PicBig").getAsString().split(",")[0]);
        l.addProperty("Price", price);
        l.addProperty("BuyCount", n);
        if (!l.has("UserAuthId")) l.add("UserAuthId", db.obj("store").get("Id"));
        return l;
    }

    static boolean flag(JsonObject b, String k) {
        return b.has(k) && b.get(k).getAsBoolean();
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String digest(String alg, String s) throws Exception {
        StringBuilder h = new StringBuilder();
        for (byte x : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", x));
        return h.toString();
    }
}
