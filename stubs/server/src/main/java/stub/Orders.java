// Test stand-in for the app's backend: my orders, order actions, parcel tracking, reviews, insurance policies.
// An "orders" record is exactly the ReObj of customer_orders/{id} (the app's OrderDetailInfo); lists answer the same records:
//   Id, OrderNo, UserAuthId, StoreName, CustomerId (owner), CustomerName, TotalCount, Amount, CustomerMobile, Status
//   (10 待付款, 20 待发货, 30 已发货, 40 已取消, 70 待评价, 100 已完成), Consignee, Mobile, Province, City, Region, Town,
//   Address (the address at order time), DeliveryType (0 自提, 1 自主配送, 2 物流), PayType (0 unpaid, 1, 2), SettleState,
//   AddTime, DeliveryTime, CancelTime, SettleTime, PayTime (null until then), Remark, OriginalAmount, LogisticsNo,
//   ShipperName, VoucherDiscount, IntegralDiscount, HBDiscount,
//   Details: [{Id (line id), ProductId, ProductImg, Title, Price, OrignalPrice, BuyCount, Skus: [{SkuId, Name, Price, BuyCount}]}]
//   (at least one Sku per line: the review screen reads Skus[0]).
// "waybills": {LogisticsNo, Name, Mobile, Code, Traces: [{AcceptStation, AcceptTime (yyyy-MM-dd HH:mm:ss), Remark}]}.
// "policies": XtbOrderInfo keys plus CustomerId, Mobile, IdCard, ServiceTerms (HTML).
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

class Orders {
    static void register(Router r, Db db) {
        r.register("GET", "customer_orders/list/{p}/{s}", q -> {
            String id = q.customer().get("Id").getAsString();
            int status = Integer.parseInt(q.query("status"));
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement e : db.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("CustomerId").getAsString().equals(id) && (status == 0 || o.get("Status").getAsInt() == status)) l.add(o);
            }
            l.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("AddTime").getAsString()).reversed());
            JsonArray a = new JsonArray();
            l.forEach(a::add);
            return page(a, q);
        });
        r.register("GET", "customer_orders/{id}", q -> ok(order(db, q, q.path("id"))));
        r.register("POST", "customer_orders/cancel/{id}", q -> {
            JsonObject o = order(db, q, q.path("id"));
            if (o.get("Status").getAsInt() != 10) return fail("订单当前状态不能取消");
            o.addProperty("Status", 40);
            o.addProperty("CancelTime", Db.now());
            return ok(null);
        });
        r.register("POST", "customer_orders/comfirm/{id}", q -> {
            JsonObject o = order(db, q, q.path("id"));
            if (o.get("Status").getAsInt() != 30) return fail("订单当前状态不能确认收货");
            o.addProperty("Status", 70);
            int points = (int) o.get("Amount").getAsDouble() / 100; // the SendIntegral of the order preview
            if (points > 0) Member.addIntegral(db, q.customer(), points, 1, "订单完成");
            return ok(null);
        });
        r.register("GET", "kdbird/express_search_new", q -> {
            JsonObject o = order(db, q, q.query("orderId"));
            if (o.get("DeliveryType").getAsInt() == 0) return fail("客户自提");
            JsonObject w = o.get("LogisticsNo").isJsonNull() ? null : db.find("waybills", "LogisticsNo", o.get("LogisticsNo").getAsString());
            return w == null ? fail("暂无物流信息") : ok(w);
        });
        r.register("POST", "customer_shares", q -> {
            JsonObject c = q.customer(), b = q.json().getAsJsonObject(), o = order(db, q, b.get("OrderId").getAsString());
            if (o.get("Status").getAsInt() != 70) return fail("该订单不能评价");
            JsonObject s = new JsonObject();
            s.addProperty("CustomerName", c.get("NickName").getAsString());
            s.addProperty("AddTime", Db.now());
            s.add("IsSatisfied", b.get("IsSatisfied"));
            s.add("Title", b.get("Title"));
            s.add("Images", b.has("Images") ? b.get("Images") : new JsonArray());
            s.add("OrderId", b.get("OrderId"));
            s.add("OrderDetailId", b.get("OrderDetailId"));
            db.list("shares").asList().add(0, s); // newest first
            o.addProperty("Status", 100);
            return ok(null);
        });
        r.register("GET", "customer/policy/list/{p}/{s}", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : db.list("policies")) if (e.getAsJsonObject().get("CustomerId").equals(q.customer().get("Id"))) a.add(e);
            return page(a, q);
        });
        r.register("GET", "customer/policy/{id}", q -> {
            JsonObject p = db.find("policies", "Id", q.path("id"));
            if (p == null || !p.get("CustomerId").equals(q.customer().get("Id"))) return fail("保单不存在");
            return ok(p);
        });
    }

    /** The customer's own order with this id, or 订单不存在. */
    static JsonObject order(Db db, Req q, String id) {
        JsonObject o = db.find("orders", "Id", id);
        if (o == null || !o.get("CustomerId").equals(q.customer().get("Id"))) throw new Router.Fail("订单不存在");
        return o;
    }
}
