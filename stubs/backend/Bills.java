// Stand-in for the wallet/merchant platform (can't be had here): SETAR postpaid bills and saved accounts,
// prepaid recharge and data bundles, third-party (BBP) invoices, donations. See StandInBackend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.StandInBackend.*;

final class Bills {

    private Bills() {
    }

    static void register(StandInBackend b) {
        JsonObject postpaid = b.state.getAsJsonObject("postpaid");
        b.route("GET", "wallet/v1/billpayments/postpaid/{billPaymentID}", 0, r -> {
            JsonObject a = account(postpaid, r.var("billPaymentID"));
            return obj("name", str(a, "name"), "accountNo", str(a, "accountNo"), "address", str(a, "address"),
                    "amount", amountText(num(a, "due")), "balance", num(a, "due"), "invoiceNo", str(a, "invoiceNo"));
        });
        b.route("POST", "wallet/v1/billpayments/postpaid", 0, r -> {
            JsonObject q = r.body();
            JsonObject a = account(postpaid, str(q, "accountNo"));
            double amount = money(num(q, "amount"));
            JsonObject t = b.debit(r.user, pinOf(q), amount, "BILL_PAYMENT", "SETAR postpaid bill " + str(a, "accountNo"), str(b.setting(), "setarReference"));
            b.creditReference(str(b.setting(), "setarReference"), amount, "BILL_PAYMENT", "Postpaid " + str(a, "accountNo"), str(r.user, "msisdn"));
            a.addProperty("due", money(Math.max(0, num(a, "due") - amount)));
            return receipt(t, r.user, str(a, "name"), str(a, "address"), str(a, "accountNo"), amount, str(a, "invoiceNo"));
        });
        b.route("GET", "wallet/v1.1/billpayments/postpaid/details", 0, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(arr(postpaid, "saved"), "userId", r.user.get("userId"))) {
                out.add(saved(postpaid, e.getAsJsonObject()));
            }
            return out;
        });
        b.route("GET", "wallet/v1.1/billpayments/postpaid/default", 0, r -> {
            for (JsonElement e : filter(arr(postpaid, "saved"), "userId", r.user.get("userId"))) {
                if (bool(e.getAsJsonObject(), "defaultFlag")) {
                    return saved(postpaid, e.getAsJsonObject());
                }
            }
            return obj("status", "No default account", "userId", r.user.get("userId"));
        });
        b.route("PUT", "wallet/v1.1/billpayments/postpaid/update", 0, r -> {
            JsonObject q = r.body();
            JsonObject a = account(postpaid, str(q, "accountNo"));
            JsonArray mine = filter(arr(postpaid, "saved"), "userId", r.user.get("userId"));
            JsonObject s = num(q, "id") > 0 ? find(mine, "id", num(q, "id")) : find(mine, "accountNo", str(a, "accountNo"));
            if (s == null) {
                s = obj("id", b.nextId(), "userId", r.user.get("userId"));
                arr(postpaid, "saved").add(s);
            }
            s.addProperty("accountNo", str(a, "accountNo"));
            s.addProperty("name", str(q, "name") == null || str(q, "name").isEmpty() ? str(a, "name") : str(q, "name"));
            boolean makeDefault = bool(q, "defaultFlag") || mine.size() == 0;
            if (makeDefault) {
                for (JsonElement e : mine) {
                    e.getAsJsonObject().addProperty("defaultFlag", false);
                }
            }
            s.addProperty("defaultFlag", makeDefault || bool(s, "defaultFlag"));
            return saved(postpaid, s);
        });
        b.route("DELETE", "wallet/v1.1/billpayments/postpaid/delete/{addressID}", VOID, r -> {
            JsonArray mine = filter(arr(postpaid, "saved"), "userId", r.user.get("userId"));
            JsonObject s = find(mine, "accountNo", r.var("addressID"));
            s = need(s != null ? s : find(mine, "id", r.num("addressID")), "The account");
            arr(postpaid, "saved").remove(s);
            return null;
        });
        b.route("GET", "wallet/v1/recharge/prepaid", 0, r -> b.state.get("prepaidOffers"));
        b.route("GET", "wallet/v1/recharge/databundle", 0, r -> b.state.get("dataBundles"));
        b.route("GET", "wallet/v1/recharge/data", 0, r -> b.state.get("dataCategories"));
        b.route("POST", "wallet/v1/billpayments/recharge", 0, r -> {
            JsonObject q = r.body();
            double amount = money(num(q, "amount"));
            if (find(arr(b.state, "prepaidOffers"), "amount", amount) == null) {
                throw new Refused("Please choose one of the recharge amounts.", "Elija uno de los montos de recarga.");
            }
            return recharge(b, r.user, q, amount, "RECHARGE", "Prepaid recharge");
        });
        b.route("POST", "wallet/v1/billpayments/recharge/databundle", 0, r -> {
            JsonObject q = r.body();
            JsonObject offer = find(arr(b.state, "dataBundles"), "id", num(q, "bundleId"));
            if (offer == null) {
                offer = need(find(arr(b.state, "dataBundles"), "amount", num(q, "amount")), "The data bundle");
            }
            return recharge(b, r.user, q, num(offer, "amount"), "DATA_BUNDLE", "Data bundle " + str(offer, "description"));
        });
        JsonObject bbp = b.state.getAsJsonObject("bbp");
        b.route("GET", "user/v1/bbp/vendors", 0, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(bbp, "vendors")) {
                out.add(without(e.getAsJsonObject(), "invoices"));
            }
            return out;
        });
        b.route("GET", "user/v1/bbp/invoices/{invoiceId}", 0, r -> {
            JsonObject v = need(find(arr(bbp, "vendors"), "locationId", r.num("invoiceId")), "The vendor");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(v, "invoices")) {
                out.add(obj("invoiceId", e.getAsJsonObject().get("invoiceId"), "invoiceName", str(e.getAsJsonObject(), "invoiceName"),
                        "invoiceDescription", str(e.getAsJsonObject(), "invoiceDescription")));
            }
            return out;
        });
        b.route("GET", "user/v1/bbp/invoices/fields/{ID}", 0, r -> {
            JsonObject[] vi = invoice(bbp, r.num("ID"));
            return obj("invoice", summary(vi[0], vi[1]), "invoiceFields", arr(vi[1], "fields"));
        });
        b.route("POST", "user/v1/bbp/invoice/payment", 0, r -> bbpPay(b, bbp, r));
        b.route("GET", "user/v1/bbp/invoices/payment/all/{paymentid}", 0, r -> {
            JsonObject[] vi = invoice(bbp, r.num("paymentid"));
            JsonArray payments = new JsonArray();
            for (JsonElement e : filter(arr(bbp, "payments"), "invoiceId", r.num("paymentid"))) {
                if (same(e.getAsJsonObject().get("userId"), num(r.user, "userId"))) {
                    payments.add(without(e.getAsJsonObject(), "userId", "invoiceId"));
                }
            }
            return obj("payments", payments, "invoice", summary(vi[0], vi[1]));
        });
        b.route("GET", "user/v2/donation", 0, r -> b.state.get("donations"));
    }

    static JsonObject account(JsonObject postpaid, String accountNo) {
        JsonObject a = find(arr(postpaid, "accounts"), "accountNo", accountNo == null ? "" : accountNo.trim());
        if (a == null) {
            throw new Refused("The account number " + accountNo + " was not found.", "No se encontró el número de cuenta " + accountNo + ".");
        }
        return a;
    }

    static JsonObject saved(JsonObject postpaid, JsonObject s) {
        JsonObject a = find(arr(postpaid, "accounts"), "accountNo", str(s, "accountNo"));
        return obj("id", s.get("id"), "name", str(s, "name"), "amount", num(a, "due"), "status", num(a, "due") > 0 ? "Due" : "Paid",
                "accountNo", str(s, "accountNo"), "address", str(a, "address"), "userId", s.get("userId"), "defaultFlag", bool(s, "defaultFlag"));
    }

    static JsonObject receipt(JsonObject t, JsonObject user, String name, String address, String accountNo, double amount, String invoiceNo) {
        return obj("transId", (int) num(t, "transId"), "balance", num(user, "balance"), "transDate", t.get("transDate"), "invoiceNo", invoiceNo,
                "name", name, "address", address, "msisdn", accountNo, "accountNo", accountNo, "amount", amountText(amount));
    }

    static Object recharge(StandInBackend b, JsonObject user, JsonObject q, double amount, String type, String what) {
        String msisdn = str(q, "msisdn") == null ? "" : str(q, "msisdn").replaceAll("\\s", "");
        if (!msisdn.matches("\\d{7}")) {
            throw new Refused("Please enter a valid phone number.", "Ingrese un número de teléfono válido.");
        }
        JsonObject t = b.debit(user, pinOf(q), amount, type, what + " " + msisdn, str(b.setting(), "setarReference"));
        JsonObject lines = obj(b.state, "prepaidLines");
        lines.addProperty(msisdn, money((lines.has(msisdn) ? lines.get(msisdn).getAsDouble() : 0) + amount));
        b.creditReference(str(b.setting(), "setarReference"), amount, type, what + " " + msisdn, str(user, "msisdn"));
        return receipt(t, user, what, "", msisdn, amount, "R" + str(t, "transactionId"));
    }

    static JsonObject[] invoice(JsonObject bbp, long invoiceId) {
        for (JsonElement v : arr(bbp, "vendors")) {
            JsonObject i = find(arr(v.getAsJsonObject(), "invoices"), "invoiceId", invoiceId);
            if (i != null) {
                return new JsonObject[]{v.getAsJsonObject(), i};
            }
        }
        throw new Refused("The invoice was not found.", "No se encontró la factura.");
    }

    static JsonObject summary(JsonObject v, JsonObject i) {
        return obj("invoiceId", i.get("invoiceId"), "invoiceName", str(i, "invoiceName"), "invoiceDescription", str(i, "invoiceDescription"),
                "locationName", str(v, "locationName"), "vendorName", str(v, "vendorName"), "locationId", v.get("locationId"), "vendorLogo", str(v, "vendorLogo"));
    }

    /** POST user/v1/bbp/invoice/payment: {invoiceId, wallet{amount, pin}, values{fieldId: value}}. */
    static Object bbpPay(StandInBackend b, JsonObject bbp, Req r) {
        JsonObject q = r.body();
        JsonObject[] vi = invoice(bbp, (long) num(q, "invoiceId"));
        JsonObject values = q.has("values") && q.get("values").isJsonObject() ? q.getAsJsonObject("values") : new JsonObject();
        JsonArray filled = new JsonArray();
        for (JsonElement e : arr(vi[1], "fields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            String v = str(values, str(f, "id"));
            if (v == null) {
                v = str(values, str(f, "name"));
            }
            if ((v == null || v.trim().isEmpty()) && num(f, "mandatory") == 1) {
                throw new Refused("Please fill in " + str(f, "name") + ".", "Complete " + str(f, "name_es") + ".");
            }
            f.addProperty("userValue", v == null ? "" : v.trim());
            filled.add(f);
        }
        JsonObject wallet = q.has("wallet") && q.get("wallet").isJsonObject() ? q.getAsJsonObject("wallet") : q;
        double amount = money(num(wallet, "amount"));
        String payee = str(vi[0], "reference");
        JsonObject t = b.debit(r.user, pinOf(q), amount, "BBP_PAYMENT", str(vi[0], "vendorName") + " - " + str(vi[1], "invoiceName"), payee);
        b.creditReference(payee, amount, "BBP_PAYMENT", str(vi[1], "invoiceName"), str(r.user, "msisdn"));
        int orderId = (int) num(t, "transId");
        arr(bbp, "payments").add(obj("orderId", orderId, "amount", amount, "invoiceFields", filled, "paymentDate", t.get("transDate"),
                "invoiceId", vi[1].get("invoiceId"), "userId", r.user.get("userId")));
        JsonObject out = t.deepCopy();
        String reference = filled.size() > 0 ? str(filled.get(0).getAsJsonObject(), "userValue") : str(vi[1], "invoiceName");
        for (Map.Entry<String, JsonElement> x : receipt(t, r.user, str(vi[0], "vendorName"), str(vi[0], "locationName"),
                reference, amount, String.valueOf(orderId)).entrySet()) {
            out.add(x.getKey(), x.getValue());
        }
        out.addProperty("orderId", orderId);
        out.addProperty("message", "Payment successful");
        return out;
    }
}
