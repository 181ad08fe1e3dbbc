// Stand-in for the wallet/merchant platform (can't be had here): notifications (list, count, detail, mark
// read, delete, clear) and the news centre (list, mark read, delete). See StandInBackend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.StandInBackend.*;

final class Messages {

    private Messages() {
    }

    static void register(StandInBackend b) {
        b.route("GET", "notification/v1/messages", 0, r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = mine(b, r.user);
            for (int i = mine.size() - 1; i >= 0; i--) {
                out.add(without(mine.get(i), "detail", "read")); // NotificationEntry.read is the list's edit mode, not a server field
            }
            return out;
        });
        b.route("GET", "notification/v1/messages/count", 0, r -> {
            int unread = 0;
            for (JsonObject n : mine(b, r.user)) {
                unread += num(n, "status") == 0 ? 1 : 0;
            }
            return obj("count", unread, "userId", r.user.get("userId"), "id", 0, "status", 0);
        });
        b.route("GET", "notification/v1/message/notification/{id}", 0, r -> {
            JsonObject n = one(b, r.user, r.var("id"));
            return n.has("detail") ? n.get("detail") : obj("notificationId", n.get("id"), "header", str(n, "header"), "Message", str(n, "message"),
                    "description", str(n, "message"), "notificationType", str(n, "transactionType"));
        });
        b.route("PUT", "notification/v1/message/updatestatus/{notificationsID}", VOID, r -> {
            read(one(b, r.user, r.var("notificationsID")));
            return null;
        });
        b.route("PUT", "notification/v1/message/updatestatus", VOID, r -> {
            for (String id : ids(r)) {
                read(one(b, r.user, id));
            }
            return null;
        });
        b.route("PUT", "notification/v1/message/delete", VOID, r -> {
            for (String id : ids(r)) {
                arr(b.state, "notifications").remove(one(b, r.user, id));
            }
            return null;
        });
        b.route("PUT", "notification/v1/clear", VOID, r -> {
            for (JsonObject n : mine(b, r.user)) {
                arr(b.state, "notifications").remove(n);
            }
            return null;
        });
        b.route("GET", "user/v1.1/newsCenter/getNews/all", 0, r -> {
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement e : arr(b.state, "news")) {
                JsonObject n = e.getAsJsonObject();
                if (!has(r.user, "newsDeleted", n) && num(n, "fromDate") <= now && (num(n, "toDate") == 0 || num(n, "toDate") >= now)) {
                    JsonObject v = n.deepCopy();
                    v.addProperty("read", has(r.user, "newsRead", n));
                    out.add(v);
                }
            }
            return out;
        });
        b.route("PUT", "user/v1.1/newsCenter/news/updatestatus", VOID, r -> news(b, r, "newsRead"));
        b.route("PUT", "user/v1.1/newsCenter/news/delete", VOID, r -> news(b, r, "newsDeleted"));
    }

    static List<JsonObject> mine(StandInBackend b, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : filter(arr(b.state, "notifications"), "userId", user.get("userId").getAsDouble())) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject one(StandInBackend b, JsonObject user, String id) {
        for (JsonObject n : mine(b, user)) {
            if (same(n.get("id"), Double.parseDouble(id.trim()))) {
                return n;
            }
        }
        throw new Refused("The notification was not found.", "No se encontró la notificación.");
    }

    static void read(JsonObject n) {
        n.addProperty("status", 1);
        n.addProperty("read", true);
    }

    static boolean has(JsonObject user, String list, JsonObject news) {
        for (JsonElement e : arr(user, list)) {
            if (same(e, num(news, "id"))) {
                return true;
            }
        }
        return false;
    }

    static Object news(StandInBackend b, Req r, String list) {
        for (String id : ids(r)) {
            JsonObject n = need(find(arr(b.state, "news"), "id", Double.parseDouble(id)), "The news item");
            if (!has(r.user, list, n)) {
                arr(r.user, list).add(n.get("id"));
            }
        }
        return null;
    }
}
