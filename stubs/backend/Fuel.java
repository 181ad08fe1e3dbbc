// Stand-in for the wallet/merchant platform (can't be had here): paying for fuel at the pump (stations,
// pumps, start fuelling, status polling, history) and Aurogas customers and their cylinder orders. See StandInBackend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.StandInBackend.*;

final class Fuel {

    private Fuel() {
    }

    static void register(StandInBackend b) {
        JsonObject fuel = b.state.getAsJsonObject("fuel");
        b.route("GET", "user/v1/gasoline/station/all", 0, r -> {
            JsonArray used = new JsonArray();
            for (JsonElement e : arr(fuel, "stations")) {
                JsonObject s = e.getAsJsonObject();
                if (find(filter(arr(fuel, "orders"), "userId", r.user.get("userId")), "stationId", s.get("stationId")) != null) {
                    used.add(s);
                }
            }
            JsonObject res = obj("allStation", arr(fuel, "stations"), "fUsedStation", used);
            JsonObject out = res.deepCopy();
            out.add("res", res);
            return out;
        });
        b.route("GET", "user/v1/gasoline/station/{stationId}", 0, r -> station(fuel, r.num("stationId")));
        b.route("POST", "user/v1/gasoline/order/placements", 0, r -> {
            JsonObject q = r.body();
            JsonObject s = q.has("stationId") ? station(fuel, (long) num(q, "stationId"))
                    : need(find(arr(fuel, "stations"), "siteId", str(q.getAsJsonObject("transRequest").getAsJsonObject("POI"), "siteID")), "The station");
            JsonObject pump = find(arr(s, "pumpList"), "pumpId", num(q, "pumpId"));
            if (pump == null || num(pump, "status") != 1) {
                return obj("status", "Failure", "messageCode", "The pump is not available. Please choose another pump.");
            }
            double amount = money(num(q, "amount"));
            JsonObject t = b.debit(r.user, pinOf(q), amount, "FUEL", "Fuel at " + str(s, "stationName") + " pump " + str(pump, "pumpNo"), str(s, "siteId"));
            b.creditReference(str(s, "siteId"), amount, "FUEL", "Fuel sale", str(r.user, "msisdn"));
            int orderId = b.nextId();
            String umti = "UMTI" + orderId;
            arr(fuel, "orders").add(obj("orderId", orderId, "orderDate", t.get("transDate"), "transId", (int) num(t, "transId"), "amount", amount,
                    "location", str(s, "address"), "pump", str(pump, "pumpNo"), "station", str(s, "stationName"), "stationId", s.get("stationId"),
                    "userId", r.user.get("userId"), "umti", umti, "polls", 0));
            return obj("trasactionId", str(t, "transactionId"), "status", "Success", "generalState", "Authorized", "finalResult", "Inprogress",
                    "amount", amount, "umti", umti, "orderId", orderId, "stationName", str(s, "stationName"), "pumpName", str(pump, "pumpNo"),
                    "messageCode", "Authorized");
        });
        b.route("GET", "user/v1/gasoline/trans/{orderId}", 0, r -> {
            JsonObject o = find(filter(arr(fuel, "orders"), "userId", r.user.get("userId")), "orderId", r.num("orderId"));
            o = need(o != null ? o : find(arr(fuel, "orders"), "umti", r.var("orderId")), "The fuel order");
            int polls = (int) num(o, "polls") + 1;
            o.addProperty("polls", polls);
            boolean done = polls >= 2;
            return obj("fuelAmount", done ? num(o, "amount") : 0.0, "paidAmount", num(o, "amount"), "workstationID", str(o, "pump"),
                    "umti", str(o, "umti"), "transId", o.get("transId"), "applicationSender", "SETARPay", "result", "Success",
                    "state", done ? "Completed" : "Dispensing", "generalState", done ? "Completed" : "Authorized",
                    "finalResult", done ? "Complete" : "Inprogress", "message", done ? "Fuelling complete" : "Dispensing", "messageCode", "OK");
        });
        b.route("GET", "user/v1/gasoline/History", 0, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(arr(fuel, "orders"), "userId", r.user.get("userId"))) {
                out.add(without(e.getAsJsonObject(), "userId", "polls", "umti", "stationId"));
            }
            return out;
        });
        JsonObject gas = b.state.getAsJsonObject("aurogas");
        b.route("GET", "user/v1/gas/{id}", 0, r -> {
            JsonObject c = customer(gas, r.num("id"));
            return obj("Name", str(c, "name"), "Address1", str(c, "address"), "City", str(c, "city"), "ValidCustomer", bool(c, "valid") ? 1 : 0,
                    "YTDPurchasedCylinders", (int) num(c, "cylindersThisYear"), "CylinderPrice", num(c, "price"));
        });
        b.route("POST", "user/v1/gas/order", 0, r -> {
            JsonObject q = r.body();
            JsonObject c = customer(gas, (long) num(q, "gasId"));
            int qty = (int) num(q, "quantity");
            if (qty < 1 || qty > num(gas, "maxPerOrder")) {
                throw new Refused("Please choose between 1 and " + (int) num(gas, "maxPerOrder") + " cylinders.",
                        "Elija entre 1 y " + (int) num(gas, "maxPerOrder") + " cilindros.");
            }
            double total = money(qty * num(c, "price"));
            JsonObject t = b.debit(r.user, pinOf(q), total, "AUROGAS", qty + " x " + str(c, "cylinder"), str(gas, "reference"));
            b.creditReference(str(gas, "reference"), total, "AUROGAS", "Aurogas order", str(r.user, "msisdn"));
            c.addProperty("cylindersThisYear", (int) num(c, "cylindersThisYear") + qty);
            return obj("TrasactionId", str(t, "transactionId"), "Amount", total, "Message", "Your Aurogas order was placed.",
                    "orderId", (int) num(t, "transId"), "quantity", qty);
        });
    }

    static JsonObject station(JsonObject fuel, long id) {
        return need(find(arr(fuel, "stations"), "stationId", id), "The station");
    }

    /** The Aurogas customer the number names (an unknown number is refused). */
    static JsonObject customer(JsonObject gas, long number) {
        return need(find(arr(gas, "customers"), "number", number), "The Aurogas customer number " + number);
    }
}
