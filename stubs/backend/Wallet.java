// Stand-in for the wallet/merchant platform (can't be had here): balance, linked bank account, bank in/out,
// person-to-person transfers, payment history and statements, pending web-payment requests. See StandInBackend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.StandInBackend.*;

final class Wallet {

    private Wallet() {
    }

    static void register(StandInBackend b) {
        for (JsonElement u : arr(b.state, "users")) {
            for (JsonElement e : arr(u.getAsJsonObject(), "transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("daysAgo")) { // seeded past transactions: dated relative to the start (the app's default range is the last week)
                    long at = System.currentTimeMillis() - (long) num(t, "daysAgo") * 86400000L;
                    t.addProperty("transDate", at);
                    t.addProperty("date", String.valueOf(at));
                }
            }
        }
        b.route("GET", "wallet/v1/balance", 0, r -> obj("current", num(r.user, "balance"), "pending", 0.0,
                "available", num(r.user, "balance"), "currency", str(b.setting(), "currency"), "reference", str(r.user, "msisdn")));
        b.route("GET", "wallet/v2.1/bank/account", 0, r -> bankAccount(b, r.user));
        b.route("POST", "wallet/v1/bank/register", VOID, r -> {
            JsonObject q = r.body();
            checkPin(r.user, pinOf(q));
            JsonObject bank = need(find(arr(b.state, "banks"), "key", str(q, "bankName")), "The bank");
            String account = str(q, "accountNumber");
            if (account == null || !account.trim().matches("\\d{4,20}")) {
                throw new Refused("Please enter a valid account number.", "Ingrese un número de cuenta válido.");
            }
            r.user.add("bank", obj("bankName", str(bank, "key"), "accountNumber", account.trim(), "verified", false,
                    "token", str(b.setting(), "bankToken"), "balance", num(b.setting(), "bankOpeningBalance")));
            return null;
        });
        b.route("POST", "wallet/v1/bank/validateToken", VOID, r -> {
            JsonObject q = r.body();
            if (pinOf(q) != null) {
                checkPin(r.user, pinOf(q));
            }
            JsonObject bank = need(r.user.has("bank") ? r.user.getAsJsonObject("bank") : null, "The bank account");
            String code = q.has("verificationCode") ? str(q, "verificationCode") : str(q, "token");
            if (code == null || !code.trim().equals(str(bank, "token"))) {
                throw new Refused("Invalid verification code.", "Código de verificación no válido.");
            }
            bank.addProperty("verified", true);
            bank.remove("token");
            return null;
        });
        b.route("DELETE", "wallet/v1/bank", VOID, r -> {
            checkPin(r.user, pinOf(r.body()));
            need(r.user.has("bank") ? r.user.getAsJsonObject("bank") : null, "The bank account");
            r.user.remove("bank");
            return null;
        });
        b.route("POST", "wallet/v1/bank/bankIn", 0, r -> bankMove(b, r, true));
        b.route("POST", "wallet/v1/bank/bankOut", 0, r -> bankMove(b, r, false));
        // the pay and donate screens read a refused transfer's message from a 500 (EnterAmountFragment, DonationFragment.showError)
        b.route("POST", "wallet/v1/transfer", 0, r -> {
            try {
                return transfer(b, r);
            } catch (Refused e) {
                throw new Refused(500, "500", e.getMessage(), e.es);
            }
        });
        b.route("POST", "wallet/v1/transactions", 0, r -> {
            checkPin(r.user, pinOf(r.body()));
            return history(r.user);
        });
        b.route("POST", "wallet/v1/download-ministament", 0, r -> {
            checkPin(r.user, pinOf(r.body()));
            return csv(b, r.user, 0, Long.MAX_VALUE, 10);
        });
        b.route("GET", "titan-reports/transactions/subscriber/csv/{from}/{to}", 0,
                r -> new Raw(csv(b, r.user, r.num("from"), r.num("to"), Integer.MAX_VALUE).getBytes(StandardCharsets.UTF_8), "text/csv"));
        b.route("GET", "titan-reports/transactions/subscriber/pdf/{from}/{to}", 0, r -> {
            List<String> lines = new ArrayList<>();
            lines.add("SETAR Pay - wallet statement " + str(r.user, "msisdn") + " - " + str(r.user, "firstName") + " " + str(r.user, "lastName"));
            lines.add("From " + day(r.num("from")) + " to " + day(r.num("to")));
            lines.add("");
            for (String line : csv(b, r.user, r.num("from"), r.num("to"), Integer.MAX_VALUE).split("\n")) {
                lines.add(line.replace(",", "   "));
            }
            return new Raw(Images.pdf(lines), "application/pdf");
        });
        b.route("GET", "user/v1.1/merchant/config/bank/list", 0, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(b.state, "banks")) {
                out.add(obj("name", str(e.getAsJsonObject(), "name"), "key", str(e.getAsJsonObject(), "key")));
            }
            return out;
        });
        b.route("GET", "user/v1.1/user/bankIn/{id}", 0, r -> {
            JsonObject bank = find(arr(b.state, "banks"), "bankId", r.var("id"));
            bank = need(bank != null ? bank : find(arr(b.state, "banks"), "key", r.var("id")), "The bank");
            JsonObject q = bank.getAsJsonObject("query").deepCopy();
            q.add("bankId", bank.get("bankId"));
            q.addProperty("bankName", str(bank, "name"));
            return q;
        });
        b.route("GET", "user/v1/payment/pending", 0, r -> webPayments(b, r.user, true));
        b.route("GET", "user/v1/payment/pending/count", 0, r -> obj("userId", str(r.user, "userId"), "count", webPayments(b, r.user, true).size()));
        b.route("GET", "user/v1/payment/history", 0, r -> webPayments(b, r.user, false));
        b.route("POST", "user/v1/payment/order", 0, r -> {
            JsonObject q = r.body();
            JsonObject p = pending(b, r.user, num(q, "orderId"));
            JsonObject t = b.debit(r.user, pinOf(q), num(p, "orderAmount"), "WEB_PAYMENT", "Payment to " + str(p, "outletName"), str(p, "merchantReference"));
            b.creditReference(str(p, "merchantReference"), num(p, "orderAmount"), "WEB_PAYMENT", "Web payment " + str(p, "orderId"), str(r.user, "msisdn"));
            p.addProperty("status", "success");
            p.addProperty("transactionId", str(t, "transactionId"));
            return obj("TrasactionId", str(t, "transactionId") + "#" + str(t, "date"), "Amount", num(p, "orderAmount"), "Message", "Payment successful",
                    "code", "200", "OrderId", (int) num(p, "orderId"));
        });
        b.route("PUT", "user/v1/payment/order/reject", VOID, r -> {
            pending(b, r.user, num(r.body(), "orderId")).addProperty("status", "rejected");
            return null;
        });
    }

    static JsonObject bankAccount(StandInBackend b, JsonObject user) {
        JsonObject acc = user.has("bank") ? user.getAsJsonObject("bank") : null;
        if (acc == null) {
            return obj("accountNumber", "", "bankName", "", "bankFullName", "", "mobile", str(user, "msisdn"),
                    "verified", false, "bankInAvailable", false);
        }
        JsonObject bank = find(arr(b.state, "banks"), "key", str(acc, "bankName"));
        return obj("bankFullName", str(bank, "name"), "accountNumber", str(acc, "accountNumber"), "bankName", str(acc, "bankName"),
                "mobile", str(user, "msisdn"), "verified", bool(acc, "verified"), "bankInAvailable", bool(bank, "bankInAvailable"));
    }

    /** Bank in (bank -> wallet) or bank out (wallet -> bank) on the verified linked account. */
    static Object bankMove(StandInBackend b, Req r, boolean in) {
        JsonObject q = r.body();
        checkPin(r.user, pinOf(q));
        JsonObject acc = r.user.has("bank") ? r.user.getAsJsonObject("bank") : null;
        if (acc == null || !bool(acc, "verified")) {
            throw new Refused("Please link and verify your bank account first.", "Primero vincule y verifique su cuenta bancaria.");
        }
        JsonObject bank = find(arr(b.state, "banks"), "key", str(acc, "bankName"));
        if (in && !bool(bank, "bankInAvailable")) {
            throw new Refused("Bank in is not available for " + str(bank, "name") + ".", "Bank in no está disponible para " + str(bank, "name") + ".");
        }
        double amount = money(num(q, "amount"));
        if (in && num(acc, "balance") < amount) {
            throw new Refused("The bank declined the transfer: insufficient funds.", "El banco rechazó la transferencia: fondos insuficientes.");
        }
        String label = str(bank, "name") + " " + str(acc, "accountNumber");
        JsonObject t = b.move(r.user, in ? amount : -amount, in ? "BANK_IN" : "BANK_OUT", in ? "Bank in" : "Bank out", label);
        acc.addProperty("balance", money(num(acc, "balance") + (in ? -amount : amount)));
        return record(t, str(r.user, "msisdn"), label, str(bank, "name"), in);
    }

    static JsonObject record(JsonObject t, String me, String other, String otherName, boolean in) {
        return obj("transId", str(t, "transactionId"), "balance", num(t, "postBalance"), "sourceReference", in ? other : me,
                "targetReference", in ? me : other, "transDate", t.get("transDate"), "targetName", otherName,
                "postBalance", num(t, "postBalance"), "preBalance", num(t, "preBalance"), "amount", Math.abs(num(t, "amount")));
    }

    /** POST wallet/v1/transfer: WalletTransfer to a person (msisdn) or a merchant/charity reference. */
    static Object transfer(StandInBackend b, Req r) {
        JsonObject q = r.body();
        String target = str(q, "targetReference");
        target = target == null ? "" : target.replaceAll("\\s", "");
        JsonObject to = b.user(target);
        JsonObject charity = find(arr(b.state, "donations"), "reference", target);
        if (target.equals(str(r.user, "msisdn"))) {
            throw new Refused("You cannot send money to yourself.", "No puede enviarse dinero a sí mismo.");
        }
        if ((to == null || bool(to, "closed")) && charity == null) {
            throw new Refused("The number " + target + " is not a SETAR Pay user.", "El número " + target + " no es usuario de SETAR Pay.");
        }
        String pin = pinOf(q);
        if (bool(q, "quarovik") && (pin == null || pin.isEmpty()) && num(q, "amount") <= num(b.setting(), "pinlessLimit")) {
            pin = str(r.user, "pin");
        }
        double amount = money(num(q, "amount"));
        String name = charity != null ? str(charity, "merchantName") : str(to, "firstName") + " " + str(to, "lastName");
        String type = charity != null ? "DONATION" : "TRANSFER";
        String note = str(q, "comments") == null || str(q, "comments").isEmpty() ? (charity != null ? "Donation" : "Transfer") : str(q, "comments");
        JsonObject t = b.debit(r.user, pin, amount, type, note + " to " + name, target);
        b.creditReference(target, amount, type, note + " from " + str(r.user, "firstName") + " " + str(r.user, "lastName"), str(r.user, "msisdn"));
        return record(t, str(r.user, "msisdn"), target, name, false);
    }

    static JsonArray history(JsonObject user) {
        JsonArray out = new JsonArray();
        JsonArray all = arr(user, "transactions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject t = all.get(i).getAsJsonObject().deepCopy();
            t.addProperty("amount", amountText(num(t, "amount")));
            t.addProperty("transDate", str(t, "date"));
            out.add(t);
        }
        return out;
    }

    static String csv(StandInBackend b, JsonObject user, long from, long to, int last) {
        StringBuilder sb = new StringBuilder("Transaction ID,Date,Type,Description,Amount,Balance\n");
        JsonArray all = arr(user, "transactions");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : all) {
            long at = (long) num(e.getAsJsonObject(), "transDate");
            if (at >= from && (to == Long.MAX_VALUE || at <= (to < 100000000000L ? to * 1000 : to) + 86399999L)) {
                rows.add(e.getAsJsonObject());
            }
        }
        for (JsonObject t : rows.subList(Math.max(0, rows.size() - last), rows.size())) {
            sb.append(str(t, "transactionId")).append(',').append(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date((long) num(t, "transDate"))))
                    .append(',').append(str(t, "transType")).append(',').append(str(t, "description").replace(',', ' '))
                    .append(',').append(amountText(num(t, "amount"))).append(',').append(amountText(num(t, "postBalance"))).append('\n');
        }
        return sb.toString();
    }

    static String day(long ms) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(ms < 100000000000L ? ms * 1000 : ms));
    }

    static JsonArray webPayments(StandInBackend b, JsonObject user, boolean pending) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr(b.state, "webPayments"), "msisdn", str(user, "msisdn"))) {
            if ("pending".equals(str(e.getAsJsonObject(), "status")) == pending) {
                out.add(without(e.getAsJsonObject(), "msisdn", "merchantReference"));
            }
        }
        return out;
    }

    static JsonObject pending(StandInBackend b, JsonObject user, double orderId) {
        JsonObject p = find(arr(b.state, "webPayments"), "orderId", orderId);
        if (p == null || !str(user, "msisdn").equals(str(p, "msisdn")) || !"pending".equals(str(p, "status"))) {
            throw new Refused("This payment request is no longer pending.", "Esta solicitud de pago ya no está pendiente.");
        }
        return p;
    }
}
