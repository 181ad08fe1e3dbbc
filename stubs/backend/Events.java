// Stand-in for the wallet/merchant platform (can't be had here): events, fixtures and ticket classes, the
// ticket cart, booking (payment), past/upcoming bookings and ticket QR codes. See StandInBackend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.StandInBackend.*;

final class Events {

    private Events() {
    }

    static void register(StandInBackend b) {
        JsonArray events = arr(b.state, "events");
        JsonObject tickets = obj(b.state, "fixtureTickets");
        b.route("GET", "user/v1/events", 0, r -> list(b, tickets, "date", "asc"));
        b.route("GET", "user/v1/events/sort/{by}/{order}", 0, r -> list(b, tickets, r.var("by"), r.var("order")));
        b.route("GET", "user/v1/events/event/fixtures/{eventID}", 0, r -> event(b, r.num("eventID")));
        b.route("GET", "user/v1/events/event/fixture/tickets/{eventID}", 0, r -> classes(tickets, r.var("eventID")));
        b.route("POST", "user/v1/events/updateCart", 0, r -> {
            JsonObject q = r.body();
            String fixture = String.valueOf((long) num(q, "fixtureId"));
            JsonObject sub = subClass(tickets, fixture, (long) num(q, "ticketSubClassId"));
            int qty = (int) num(q, "quantity");
            if (qty > num(sub, "available")) {
                throw new Refused("Only " + (int) num(sub, "available") + " tickets are left.", "Solo quedan " + (int) num(sub, "available") + " entradas.");
            }
            JsonObject cart = obj(obj(b.state, "eventCarts"), str(r.user, "msisdn"));
            long eventId = eventOfFixture(b, fixture);
            if (num(cart, "eventId") != eventId || !fixture.equals(str(cart, "fixtureId"))) {
                cart.addProperty("eventId", eventId);
                cart.addProperty("fixtureId", fixture);
                cart.add("lines", new JsonArray());
            }
            JsonArray lines = arr(cart, "lines");
            JsonObject line = find(filter(lines, "fixtureId", fixture), "ticketSubClassId", num(q, "ticketSubClassId"));
            if (line != null) {
                lines.remove(line);
            }
            if (qty > 0) {
                lines.add(obj("fixtureId", fixture, "ticketSubClassId", (long) num(q, "ticketSubClassId"), "quantity", qty));
            }
            JsonObject s = summary(b, tickets, cart);
            return obj("cart_price", s.get("total"), "cart_quantity", s.get("quantity"));
        });
        b.route("GET", "user/v1/events/getCart", 0, r -> {
            JsonObject s = summary(b, tickets, obj(obj(b.state, "eventCarts"), str(r.user, "msisdn")));
            return num(s, "quantity") == 0 ? "null" : s; // no cart: no summary (the app reads a summary as one with an event)
        });
        b.route("POST", "user/v1/events_orders/placements", 0, r -> {
            JsonObject q = r.body();
            JsonObject cart = obj(obj(b.state, "eventCarts"), str(r.user, "msisdn"));
            JsonObject s = summary(b, tickets, cart);
            if (num(s, "quantity") == 0) {
                throw new Refused("Your cart is empty.", "Su carrito está vacío.");
            }
            if (num(q, "amount") > 0 && Math.abs(num(q, "amount") - num(s, "total")) > 0.005) {
                throw new Refused("The cart total has changed. Please check your cart.", "El total del carrito cambió. Revise su carrito.");
            }
            for (JsonElement l : arr(cart, "lines")) {
                JsonObject sub = subClass(tickets, str(l.getAsJsonObject(), "fixtureId"), (long) num(l.getAsJsonObject(), "ticketSubClassId"));
                if (num(l.getAsJsonObject(), "quantity") > num(sub, "available")) {
                    throw new Refused("Some tickets in your cart are sold out.", "Algunas entradas de su carrito están agotadas.");
                }
            }
            JsonObject event = s.getAsJsonObject("event");
            JsonObject t = b.debit(r.user, pinOf(q), num(s, "total"), "EVENT_TICKETS", "Tickets " + str(event, "eventName"), "EVENT-" + str(event, "id"));
            b.creditReference("EVENT-" + str(event, "id"), num(s, "total"), "EVENT_TICKETS", "Tickets", str(r.user, "msisdn"));
            int orderId = b.nextId();
            JsonArray issued = new JsonArray();
            for (JsonElement l : arr(cart, "lines")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject[] cs = classAndSub(tickets, str(line, "fixtureId"), (long) num(line, "ticketSubClassId"));
                cs[1].addProperty("available", (int) (num(cs[1], "available") - num(line, "quantity")));
                for (int i = 0; i < num(line, "quantity"); i++) {
                    issued.add(obj("id", b.nextId(), "className", str(cs[0], "ticketClass"), "subClassName", str(cs[1], "ticketsSubClass"),
                            "price", num(cs[1], "price"), "verified", false));
                }
            }
            arr(b.state, "bookings").add(obj("bookingDate", System.currentTimeMillis(), "event", event, "tickets", issued, "orderId", orderId,
                    "orderTotal", num(s, "total"), "transactionId", str(t, "transactionId"), "userId", r.user.get("userId"),
                    "email", q.has("extraParameters") ? str(q.getAsJsonObject("extraParameters"), "email") : str(r.user, "email")));
            cart.add("lines", new JsonArray());
            return obj("amount", num(s, "total"), "orderId", orderId, "outletName", str(event, "eventName"), "transactionId", str(t, "transactionId") + "#" + str(t, "date"),
                    "status", 1, "result", "Your tickets are booked.");
        });
        b.route("GET", "user/v1/events/bookings/upcoming", 0, r -> bookings(b, r.user, true));
        b.route("GET", "user/v1/events/bookings/past", 0, r -> bookings(b, r.user, false));
        b.route("GET", "user/v1/qrcode/ticket/{ticketID}", 0, r -> {
            for (JsonElement e : filter(arr(b.state, "bookings"), "userId", r.user.get("userId"))) {
                JsonObject ticket = find(arr(e.getAsJsonObject(), "tickets"), "id", r.num("ticketID"));
                if (ticket != null) {
                    return new Raw(Images.qr("SETAR-TICKET:" + str(ticket, "id") + ":" + str(e.getAsJsonObject(), "orderId"), 400), "image/png");
                }
            }
            throw new Refused("The ticket was not found.", "No se encontró la entrada.");
        });
    }

    /** The events still to come, sorted by date, lowest price or tickets available, ascending or descending. */
    static JsonArray list(StandInBackend b, JsonObject tickets, String by, String order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(b.state, "events")) {
            JsonObject ev = e.getAsJsonObject();
            if (num(ev, "to") < System.currentTimeMillis()) {
                continue;
            }
            double price = Double.MAX_VALUE, available = 0;
            for (String fixture : fixtures(ev)) {
                for (JsonElement c : classes(tickets, fixture)) {
                    available += num(c.getAsJsonObject(), "available");
                    for (JsonElement sc : arr(c.getAsJsonObject(), "subClass")) {
                        price = Math.min(price, num(sc.getAsJsonObject(), "price"));
                    }
                }
            }
            JsonObject key = obj("date", num(ev, "from"), "price", price, "availability", available);
            ev.add("_sort", key.get(key.has(by) ? by : "date"));
            list.add(ev);
        }
        list.sort((x, y) -> Double.compare(num(x, "_sort"), num(y, "_sort")) * ("desc".equalsIgnoreCase(order) ? -1 : 1));
        JsonArray out = new JsonArray();
        for (JsonObject ev : list) {
            ev.remove("_sort");
            out.add(ev);
        }
        return out;
    }

    static List<String> fixtures(JsonObject event) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> day : event.getAsJsonObject("venues").entrySet()) {
            for (JsonElement v : day.getValue().getAsJsonArray()) {
                for (JsonElement f : arr(v.getAsJsonObject(), "fixtures")) {
                    out.add(str(f.getAsJsonObject(), "id"));
                }
            }
        }
        return out;
    }

    static JsonObject event(StandInBackend b, long id) {
        return need(find(arr(b.state, "events"), "id", id), "The event");
    }

    static long eventOfFixture(StandInBackend b, String fixture) {
        for (JsonElement e : arr(b.state, "events")) {
            if (fixtures(e.getAsJsonObject()).contains(fixture)) {
                return (long) num(e.getAsJsonObject(), "id");
            }
        }
        throw new Refused("The fixture was not found.", "No se encontró la función.");
    }

    static JsonArray classes(JsonObject tickets, String fixture) {
        if (!tickets.has(fixture)) {
            throw new Refused("The fixture was not found.", "No se encontró la función.");
        }
        JsonArray out = tickets.getAsJsonArray(fixture).deepCopy();
        for (JsonElement c : out) {
            int available = 0;
            for (JsonElement s : arr(c.getAsJsonObject(), "subClass")) {
                available += (int) num(s.getAsJsonObject(), "available");
            }
            c.getAsJsonObject().addProperty("available", available);
        }
        return out;
    }

    static JsonObject[] classAndSub(JsonObject tickets, String fixture, long subId) {
        for (JsonElement c : tickets.has(fixture) ? tickets.getAsJsonArray(fixture) : new JsonArray()) {
            JsonObject s = find(arr(c.getAsJsonObject(), "subClass"), "id", subId);
            if (s != null) {
                return new JsonObject[]{c.getAsJsonObject(), s};
            }
        }
        throw new Refused("The ticket class was not found.", "No se encontró la clase de entrada.");
    }

    static JsonObject subClass(JsonObject tickets, String fixture, long subId) {
        return classAndSub(tickets, fixture, subId)[1];
    }

    /** The event cart as OrderSummary {event, quantity, tickets, total}. */
    static JsonObject summary(StandInBackend b, JsonObject tickets, JsonObject cart) {
        JsonArray list = new JsonArray();
        int quantity = 0;
        double total = 0;
        for (JsonElement l : arr(cart, "lines")) {
            JsonObject line = l.getAsJsonObject();
            JsonObject[] cs = classAndSub(tickets, str(line, "fixtureId"), (long) num(line, "ticketSubClassId"));
            int q = (int) num(line, "quantity");
            quantity += q;
            total += q * num(cs[1], "price");
            list.add(obj("id", cs[0].get("id"), "description", str(cs[0], "ticketClass") + " - " + str(cs[1], "ticketsSubClass"),
                    "price", num(cs[1], "price"), "quantity", q, "ticketClass", str(cs[0], "ticketClass"),
                    "ticketSubClass", str(cs[1], "ticketsSubClass"), "ticketSubClassId", cs[1].get("id"), "fixtureId", str(line, "fixtureId")));
        }
        JsonObject event = cart.has("eventId") && num(cart, "eventId") > 0 ? find(arr(b.state, "events"), "id", num(cart, "eventId")) : null;
        return obj("event", event == null ? null : narrow(event, str(cart, "fixtureId")), "quantity", quantity, "tickets", list, "total", money(total));
    }

    /** A copy of the event with only the day, venue and fixture of one fixture (what a cart or booking is for). */
    static JsonObject narrow(JsonObject event, String fixture) {
        JsonObject copy = without(event, "venues"), venues = new JsonObject();
        for (Map.Entry<String, JsonElement> day : event.getAsJsonObject("venues").entrySet()) {
            for (JsonElement v : day.getValue().getAsJsonArray()) {
                JsonObject f = find(arr(v.getAsJsonObject(), "fixtures"), "id", fixture);
                if (f != null) {
                    JsonObject venue = v.getAsJsonObject().deepCopy();
                    JsonArray one = new JsonArray(), list = new JsonArray();
                    one.add(f);
                    venue.add("fixtures", one);
                    list.add(venue);
                    venues.add(day.getKey(), list);
                }
            }
        }
        copy.add("venues", venues);
        return copy;
    }

    static JsonArray bookings(StandInBackend b, JsonObject user, boolean upcoming) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr(b.state, "bookings"), "userId", user.get("userId"))) {
            boolean future = num(e.getAsJsonObject().getAsJsonObject("event"), "to") >= System.currentTimeMillis();
            if (future == upcoming) {
                out.add(without(e.getAsJsonObject(), "userId", "email"));
            }
        }
        return out;
    }
}
