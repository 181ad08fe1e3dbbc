// Stand-in for the wallet/merchant platform (can't be had here): vendors and outlets (info, timings, images,
// nearby), delivery addresses, fees and slots, food menus and cart, shop catalogue and cart, placing orders,
// order history. See StandInBackend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static backend.StandInBackend.*;

final class Commerce {

    private Commerce() {
    }

    static void register(StandInBackend b) {
        JsonArray outlets = arr(b.state, "outlets");
        for (JsonElement e : arr(b.state, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) { // seeded past orders: dated relative to the start, so they fall in the app's last-week range
                long at = System.currentTimeMillis() - (long) num(o, "daysAgo") * 86400000L;
                o.addProperty("orderTimestamp", at);
                o.addProperty("currentStatusTimestamp", at);
            }
        }
        b.route("GET", "user/v1/merchant/catalogue_group", 0, r -> b.state.get("vendorGroups"));
        b.route("GET", "user/v1/merchant/catalogue_group/{vendorId}", 0, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(outlets, "groupId", r.num("vendorId"))) {
                out.add(outletView(b, e.getAsJsonObject()));
            }
            return out;
        });
        b.route("GET", "user/merchant/product/image/{outletId}", 0, r -> arr(outlet(b, r.num("outletId")), "media"));
        b.route("GET", "user/v2/outlet/info/{outletId}", 0, r -> {
            JsonObject o = outlet(b, r.num("outletId"));
            return obj("about", str(o, "about"), "contactDetails", str(o, "contcatPhone"), "deliveryTiming", str(o, "openTime") + " - " + str(o, "closeTime"),
                    "latitude", str(o, "latitude"), "longitude", str(o, "longitude"), "openCloseTime", str(o, "openTime") + " - " + str(o, "closeTime"),
                    "pickUpTiming", str(o, "openTime") + " - " + str(o, "closeTime"), "minOrderFee", num(o, "minOrderFee"), "deliveryFee", num(o, "deliveryFee"));
        });
        b.route("GET", "user/v1/holiday/{outletId}", 0, r -> {
            JsonObject o = outlet(b, r.num("outletId"));
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(o, "timings")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.add("outletId", o.get("outletId"));
                out.add(t);
            }
            return out;
        });
        b.route("POST", "user/v2/services/Merchant/Details", 0, r -> {
            JsonObject q = r.body();
            double lat = num(q, "latitude"), lng = num(q, "longitude");
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : outlets) {
                JsonObject v = outletView(b, e.getAsJsonObject());
                double km = 111.2 * Math.hypot(num(v, "latitude") - lat, (num(v, "longitude") - lng) * Math.cos(Math.toRadians(lat)));
                v.addProperty("distance", Math.round(km * 10) / 10.0);
                if (km <= num(b.setting(), "nearbyKm")) {
                    near.add(v);
                }
            }
            near.sort((x, y) -> Double.compare(num(x, "distance"), num(y, "distance")));
            JsonArray out = new JsonArray();
            near.forEach(out::add);
            return out;
        });
        b.route("GET", "user/v1/merchant/deliveryFee/{outLetID}/{deliveryID}", 0, r -> deliveryFee(b, r.user, outlet(b, r.num("outLetID")), r.num("deliveryID")));
        b.route("GET", "user/v1/outlet/slots/{type}/{outletId}/{date}", 0, r -> slots(outlet(b, r.num("outletId")), r.num("date")));
        registerAddresses(b);
        registerFood(b, outlets);
        registerShop(b, outlets);
        b.route("GET", "user/v1/UserOrders/history/{from}/{to}", 0, r -> {
            long from = ms(r.num("from")), to = ms(r.num("to")) + 86399999L;
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(arr(b.state, "orders"), "userId", r.user.get("userId"))) {
                long at = (long) num(e.getAsJsonObject(), "orderTimestamp");
                if (at >= from && at <= to) {
                    out.add(without(e.getAsJsonObject(), "details", "userId"));
                }
            }
            return out;
        });
        b.route("GET", "user/v1/orderHistory/{ids}", 0, r -> {
            JsonObject o = find(filter(arr(b.state, "orders"), "userId", r.user.get("userId")), "orderId", r.num("ids"));
            return need(o, "The order").getAsJsonObject("details");
        });
    }

    static long ms(long t) {
        return t < 100000000000L ? t * 1000 : t;
    }

    static JsonObject outlet(StandInBackend b, long id) {
        return need(find(arr(b.state, "outlets"), "outletId", id), "The outlet");
    }

    static boolean open(JsonObject o) {
        return !o.has("open") || bool(o, "open");
    }

    static String district(StandInBackend b, JsonObject o) {
        return str(find(arr(b.state, "districts"), "id", num(o, "distId")), "district");
    }

    /** An outlet as the vendor lists (Outlet) and the restaurant/shop lists (merchantOutlets) read it. */
    static JsonObject outletView(StandInBackend b, JsonObject o) {
        return obj("id", o.get("outletId"), "outletid", o.get("outletId"), "outletId", o.get("outletId"), "outletName", str(o, "outletName"),
                "outletImage", str(o, "outletImage"), "outletOpenFlag", open(o), "openOrNot", open(o), "addressLine1", str(o, "addressLine1"),
                "contactEmail", str(o, "contactEmail"), "contcatPhone", str(o, "contcatPhone"), "latitude", str(o, "latitude"),
                "longitude", str(o, "longitude"), "outletTypeId", o.get("groupId"), "openTime", str(o, "openTime"), "closeTime", str(o, "closeTime"),
                "deliveryFlag", bool(o, "deliveryFlag"), "pickupFlag", bool(o, "pickupFlag"), "distId", o.get("distId"),
                "distName", district(b, o), "merchantId", o.get("merchantId"), "imagePath", str(o, "outletImage"));
    }

    static JsonObject deliveryFee(StandInBackend b, JsonObject user, JsonObject o, long addressId) {
        if (addressId == 0) {
            return obj("merchantsDeliveryFee", obj("deliveryFee", 0.0, "freeDelivery", 0.0), "deliveryFee", 0.0, "freeDelivery", 0.0,
                    "status", 1, "message", "Pick up", "deliveryType", 2);
        }
        JsonObject a = need(find(filter(arr(b.state, "addresses"), "userId", user.get("userId")), "id", addressId), "The address");
        JsonObject d = find(arr(b.state, "districts"), "id", num(a, "districtId"));
        if (!bool(o, "deliveryFlag") || d == null || !bool(d, "serviceable")) {
            return obj("status", 0, "message", str(o, "outletName") + " does not deliver to " + str(a, "district") + ".", "deliveryType", 1);
        }
        return obj("merchantsDeliveryFee", obj("deliveryFee", num(o, "deliveryFee"), "freeDelivery", num(o, "freeDelivery")),
                "deliveryFee", num(o, "deliveryFee"), "freeDelivery", num(o, "freeDelivery"), "status", 1, "message", "", "deliveryType", 1);
    }

    /** Half-hour slots between the outlet's opening and closing time on the day asked (future ones only). */
    static JsonArray slots(JsonObject o, long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms(date));
        String[] open = str(o, "openTime").split(":"), close = str(o, "closeTime").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(open[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(open[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) c.clone();
        end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(close[0]));
        end.set(Calendar.MINUTE, Integer.parseInt(close[1]));
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        while (c.getTimeInMillis() + 1800000L <= end.getTimeInMillis()) {
            long from = c.getTimeInMillis(), to = from + 1800000L;
            if (from > now) {
                out.add(obj("from", hm.format(new Date(from)), "slot", from, "to", hm.format(new Date(to)), "slotEnd", to));
            }
            c.setTimeInMillis(to);
        }
        return out;
    }

    // ---------------------------------------------------------------- delivery addresses

    static void registerAddresses(StandInBackend b) {
        JsonArray addresses = arr(b.state, "addresses");
        b.route("GET", "user/v1/deliveryAddress/{userID}", 0, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(addresses, "userId", r.user.get("userId"))) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("deliveryAddId", (int) num(a, "id"));
                out.add(a);
            }
            return out;
        });
        b.route("POST", "user/merchant/addAddress", 0, r -> {
            JsonObject a = obj("id", b.nextId(), "userId", r.user.get("userId"));
            saveAddress(b, r, a);
            addresses.add(a);
            return obj("status", 0, "result", "Address added successfully.", "id", a.get("id"), "deliveryAddId", a.get("id"));
        });
        b.route("PUT", "user/merchant/updateAddress", 0, r -> {
            JsonObject q = r.body();
            double id = num(q, "deliveryAddId") > 0 ? num(q, "deliveryAddId") : num(q, "id");
            JsonObject a = need(find(filter(addresses, "userId", r.user.get("userId")), "id", id), "The address");
            saveAddress(b, r, a);
            return obj("status", 0, "result", "Address updated successfully.", "id", a.get("id"), "deliveryAddId", a.get("id"));
        });
        b.route("DELETE", "user/merchant/updateAddress/delete/{addressID}", 0, r -> {
            JsonObject a = need(find(filter(addresses, "userId", r.user.get("userId")), "id", r.num("addressID")), "The address");
            addresses.remove(a);
            return obj("status", 0, "result", "Address deleted successfully.");
        });
    }

    static void saveAddress(StandInBackend b, Req r, JsonObject a) {
        JsonObject q = r.body();
        String street = str(q, "street");
        if (street == null || street.trim().isEmpty()) {
            throw new Refused("Please enter the street.", "Ingrese la calle.");
        }
        JsonObject d = need(find(arr(b.state, "districts"), "id", num(q, "districtId")), "The district");
        for (String k : new String[]{"street", "shortDescription", "landmark", "latitude", "longitude", "userName"}) {
            if (str(q, k) != null) {
                a.addProperty(k, str(q, k).trim());
            }
        }
        a.add("districtId", d.get("id"));
        a.addProperty("district", str(d, "district"));
        a.addProperty("contactNo", num(q, "contactNo") > 0 ? (long) num(q, "contactNo") : Long.parseLong(str(r.user, "msisdn")));
        a.addProperty("deliveryFlag", "1");
        if (!a.has("userName")) {
            a.addProperty("userName", str(r.user, "firstName"));
        }
        a.addProperty("defaultAddress", filter(arr(b.state, "addresses"), "userId", r.user.get("userId")).size() == 0 || bool(a, "defaultAddress"));
    }

    // ---------------------------------------------------------------- food

    static void registerFood(StandInBackend b, JsonArray outlets) {
        b.route("GET", "user/v2/category/food", 0, r -> {
            JsonArray out = new JsonArray();
            // first the "view all" entry the app expects at position 0: id 0, name "AAAA <two words>" (FoodListFragment, RestaurantAdapter)
            int all = merchants(b, "food", 0).size();
            out.add(obj("categoryId", 0, "categoryName", "AAAA View All", "categoryImage", "", "categoryDesc", "",
                    "outletcount", all, "title", "View All", "merchantName", "View All", "totalOutlets", all));
            for (JsonElement e : arr(b.state, "foodCategories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                int count = merchants(b, "food", (int) num(c, "categoryId")).size();
                c.addProperty("outletcount", count);
                c.addProperty("title", str(c, "categoryName"));
                c.addProperty("merchantName", str(c, "categoryName"));
                c.addProperty("totalOutlets", count);
                out.add(c);
            }
            return out;
        });
        b.route("GET", "user/v2/services/food", 0, r -> merchants(b, "food", 0));
        b.route("GET", "user/v2/services/food/category/{categoryID}", 0, r -> merchants(b, "food", (int) r.num("categoryID")));
        b.route("GET", "user/v3/services/food/{restaurantsID}", 0, r -> menu(b, outlet(b, r.num("restaurantsID"))));
        b.route("GET", "user/v2/merchant/food/cart/fetch/item/{ItemId}", 0, r -> {
            for (JsonElement o : outlets) {
                JsonObject[] ci = foodItem(o.getAsJsonObject(), r.num("ItemId"));
                if (ci != null) {
                    JsonObject f = foodItemView(b, o.getAsJsonObject(), ci[0], ci[1]);
                    return obj("v", 1, "foodItem", true, "bestSeller", bool(ci[1], "bestSeller"), "categoryId", ci[0].get("categoryId"),
                            "id", ci[1].get("id"), "variantGroups", f.get("variantGroups"), "addOns", f.get("addOns"));
                }
            }
            throw new Refused("The item was not found.", "No se encontró el artículo.");
        });
        b.route("GET", "user/v2/merchant/food/cart/fetch/{msisd}", 0, r -> foodCartView(b, r.user, null));
        b.route("POST", "user/v2/merchant/food/cart", 0, r -> foodCart(b, r));
        b.route("POST", "user/v2/food_orders/placements", 0, r -> foodCart(b, r));
    }

    /** The merchants of a kind ("food"/"shop"), of one category (0 = all), each with its outlets. */
    static JsonArray merchants(StandInBackend b, String kind, int category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(arr(b.state, "merchants"), "kind", kind)) {
            JsonObject m = e.getAsJsonObject();
            boolean inCategory = category == 0;
            for (JsonElement c : arr(m, "categoryIds")) {
                inCategory |= c.getAsInt() == category;
            }
            if (!inCategory) {
                continue;
            }
            JsonArray mo = new JsonArray();
            for (JsonElement o : filter(arr(b.state, "outlets"), "merchantId", m.get("merchantId"))) {
                mo.add(outletView(b, o.getAsJsonObject()));
            }
            JsonObject v = without(m, "categoryIds", "kind", "reference");
            v.add("merchantOutlets", mo);
            v.addProperty("totalOutlets", mo.size());
            v.addProperty("outletcount", mo.size());
            v.addProperty("title", str(m, "merchantName"));
            out.add(v);
        }
        return out;
    }

    static JsonObject[] foodItem(JsonObject o, long itemId) {
        for (JsonElement c : arr(o, "menu")) {
            JsonObject i = find(arr(c.getAsJsonObject(), "items"), "id", itemId);
            if (i != null) {
                return new JsonObject[]{c.getAsJsonObject(), i};
            }
        }
        return null;
    }

    static JsonObject foodItemView(StandInBackend b, JsonObject o, JsonObject c, JsonObject i) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : arr(i, "variantGroups")) {
            JsonArray vs = new JsonArray();
            for (JsonElement v : arr(g.getAsJsonObject(), "variants")) {
                JsonObject vo = v.getAsJsonObject();
                vs.add(obj("price", num(vo, "price"), "v", 1, "variantGroup", g.getAsJsonObject().get("id"), "name", str(vo, "name"),
                        "id", vo.get("id"), "available", bool(vo, "defaultVariant"), "defaultVariant", bool(vo, "defaultVariant")));
            }
            groups.add(obj("name", str(g.getAsJsonObject(), "name"), "v", 1, "id", g.getAsJsonObject().get("id"), "variants", vs));
        }
        JsonArray addOns = new JsonArray();
        for (JsonElement a : arr(i, "addOns")) {
            JsonObject ao = a.getAsJsonObject();
            addOns.add(obj("desc", str(ao, "desc"), "price", num(ao, "price"), "v", 1, "name", str(ao, "name"), "id", ao.get("id"),
                    "available", false, "defaultAddOn", false));
        }
        // no minQuantity (the count in the cart): the app fills it itself, merging its cart into the menu (MenuListingFragment)
        return obj("qty", 0, "basePrice", num(i, "basePrice"), "categoryId", c.get("categoryId"), "foodItem", true, "v", 1,
                "desc", str(i, "desc"), "name", str(i, "name"), "id", i.get("id"), "discountPrice", num(i, "discountPrice"),
                "deliveryFlag", bool(o, "deliveryFlag"), "pickupFlag", bool(o, "pickupFlag"), "openOrNot", open(o),
                "imagePath", str(i, "imagePath"), "addOns", addOns, "variantGroups", groups, "code", "F" + i.get("id"),
                "packSize", o.get("outletId"), "priority", 1, "enabled", !i.has("enabled") || bool(i, "enabled"));
    }

    /** An outlet's menu as RestaurantMenu. */
    static JsonObject menu(StandInBackend b, JsonObject o) {
        JsonArray cats = new JsonArray(), best = new JsonArray();
        for (JsonElement ce : arr(o, "menu")) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement ie : arr(c, "items")) {
                JsonObject f = foodItemView(b, o, c, ie.getAsJsonObject());
                items.add(f);
                if (bool(ie.getAsJsonObject(), "bestSeller")) {
                    best.add(f);
                }
            }
            cats.add(obj("categoryName", str(c, "categoryName"), "categoryId", c.get("categoryId"), "categoryDesc", str(c, "categoryDesc"),
                    "foodCatalogueFoodItems", items));
        }
        JsonObject v = outletView(b, o);
        v.add("foodCatalogueCategories", cats);
        v.add("foodCatalougeBestSeller", best);
        v.addProperty("headerImagePath", str(o, "outletImage"));
        v.addProperty("minOrderQuantity", 1);
        return v;
    }

    static JsonObject cart(StandInBackend b, String kind, JsonObject user) {
        return obj(obj(b.state, kind), str(user, "msisdn"));
    }

    /** The user's food cart as Order (also the body of OrderResponse). */
    static JsonObject foodCartView(StandInBackend b, JsonObject user, String result) {
        JsonObject cart = cart(b, "foodCarts", user);
        JsonObject o = cart.has("outletId") ? find(arr(b.state, "outlets"), "outletId", num(cart, "outletId")) : null;
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : arr(cart, "items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject[] ci = foodItem(o, (long) num(line, "id"));
            JsonObject i = ci[1];
            double unit = num(i, "discountPrice") > 0 ? num(i, "discountPrice") : num(i, "basePrice");
            JsonArray vs = new JsonArray(), as = new JsonArray();
            for (JsonElement g : arr(i, "variantGroups")) {
                for (JsonElement v : arr(g.getAsJsonObject(), "variants")) {
                    if (contains(arr(line, "variants"), v.getAsJsonObject().get("id"))) {
                        unit += num(v.getAsJsonObject(), "price");
                        vs.add(obj("variantGrpId", g.getAsJsonObject().get("id"), "name", str(v.getAsJsonObject(), "name"),
                                "groupName", str(g.getAsJsonObject(), "name"), "price", num(v.getAsJsonObject(), "price"), "quantity", 1,
                                "variantStatus", 1, "variantId", v.getAsJsonObject().get("id")));
                    }
                }
            }
            for (JsonElement a : arr(i, "addOns")) {
                if (contains(arr(line, "addons"), a.getAsJsonObject().get("id"))) {
                    unit += num(a.getAsJsonObject(), "price");
                    as.add(obj("name", str(a.getAsJsonObject(), "name"), "desc", str(a.getAsJsonObject(), "desc"), "price", num(a.getAsJsonObject(), "price"),
                            "status", true, "id", a.getAsJsonObject().get("id"), "addonStatus", 1));
                }
            }
            int qty = (int) num(line, "quantity");
            total += unit * qty;
            items.add(obj("id", i.get("id"), "cartId", cart.get("cartId"), "name", str(i, "name"), "desc", str(i, "desc"), "price", money(unit),
                    "category", ci[0].get("categoryId"), "discountPrice", num(i, "discountPrice"), "basePrice", num(i, "basePrice"),
                    "cartVariantList", vs, "cartAddonsList", as, "quantity", qty, "selectedQuantity", qty, "variants", vs.size() > 0,
                    "addons", as.size() > 0, "inventory", true, "itemStatus", 1, "customizableFlag", arr(i, "variantGroups").size() + arr(i, "addOns").size() > 0,
                    "foodItem", true));
        }
        cart.addProperty("total", money(total));
        JsonObject out = obj("v", 1, "orderId", 0, "cartId", cart.has("cartId") ? cart.get("cartId") : json(0), "status", 1,
                "result", result == null ? "" : result, "futureOrderFlag", false, "openOrNot", o == null || open(o),
                "deliveryFlag", o != null && bool(o, "deliveryFlag"), "pickupFlag", o != null && bool(o, "pickupFlag"),
                "userId", user.get("userId"), "cartTotal", money(total), "deliveryCharges", 0.0, "foodCartItemList", items);
        if (o != null) {
            out.add("outletId", o.get("outletId"));
            out.add("merchantId", o.get("merchantId"));
            out.addProperty("outletName", str(o, "outletName"));
            out.addProperty("distName", district(b, o));
            out.addProperty("closeTime", str(o, "closeTime"));
            out.addProperty("defaultImage", str(o, "outletImage"));
        }
        return out;
    }

    static boolean contains(JsonArray a, JsonElement v) {
        for (JsonElement e : a) {
            if (same(e, v.getAsDouble())) {
                return true;
            }
        }
        return false;
    }

    /** POST food cart / food order: without a PIN the body's items become the cart; with one the cart is ordered. */
    static Object foodCart(StandInBackend b, Req r) {
        JsonObject q = r.body();
        JsonArray lines = arr(q, "foodCartItemList");
        JsonObject cart = cart(b, "foodCarts", r.user);
        if (lines.size() > 0 || pinOf(q) == null) {
            JsonObject o = outlet(b, (long) (num(q, "outletId") > 0 ? num(q, "outletId") : num(cart, "outletId")));
            if (!open(o)) {
                throw new Refused(str(o, "outletName") + " is closed now.", str(o, "outletName") + " está cerrado ahora.");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject[] ci = foodItem(o, (long) num(l, "id"));
                if (ci == null) {
                    throw new Refused("The menu item is no longer available.", "El artículo del menú ya no está disponible.");
                }
                if (num(l, "quantity") < 1) {
                    continue;
                }
                JsonArray vs = new JsonArray(), as = new JsonArray();
                for (JsonElement g : arr(ci[1], "variantGroups")) {
                    JsonObject chosen = null;
                    for (JsonElement v : arr(l, "cartVariantList")) {
                        JsonObject vo = v.getAsJsonObject();
                        if (bool(vo, "status") && find(arr(g.getAsJsonObject(), "variants"), "id", num(vo, "variantId")) != null) {
                            chosen = find(arr(g.getAsJsonObject(), "variants"), "id", num(vo, "variantId"));
                        }
                    }
                    if (chosen == null) {
                        chosen = find(arr(g.getAsJsonObject(), "variants"), "defaultVariant", true);
                    }
                    if (chosen != null) {
                        vs.add(chosen.get("id"));
                    }
                }
                for (JsonElement a : arr(l, "cartAddonsList")) {
                    if (bool(a.getAsJsonObject(), "status") && find(arr(ci[1], "addOns"), "id", num(a.getAsJsonObject(), "id")) != null) {
                        as.add(a.getAsJsonObject().get("id"));
                    }
                }
                items.add(obj("id", ci[1].get("id"), "quantity", (int) num(l, "quantity"), "variants", vs, "addons", as));
            }
            if (!cart.has("cartId") || num(cart, "outletId") != num(o, "outletId")) {
                cart.addProperty("cartId", b.nextId());
            }
            cart.add("outletId", o.get("outletId"));
            cart.add("items", items);
            if (pinOf(q) == null) {
                return foodCartView(b, r.user, items.size() == 0 ? "Your cart is empty." : "Cart updated.");
            }
        }
        JsonObject view = foodCartView(b, r.user, null);
        if (arr(cart, "items").size() == 0) {
            throw new Refused("Your cart is empty.", "Su carrito está vacío.");
        }
        JsonObject o = outlet(b, (long) num(cart, "outletId"));
        JsonArray summaryItems = new JsonArray();
        StringBuilder desc = new StringBuilder();
        for (JsonElement e : view.getAsJsonArray("foodCartItemList")) {
            JsonObject i = e.getAsJsonObject();
            JsonArray adds = new JsonArray(), vars = new JsonArray();
            for (JsonElement a : i.getAsJsonArray("cartAddonsList")) {
                adds.add(obj("name", str(a.getAsJsonObject(), "name"), "price", num(a.getAsJsonObject(), "price"), "id", a.getAsJsonObject().get("id")));
            }
            for (JsonElement v : i.getAsJsonArray("cartVariantList")) {
                vars.add(obj("name", str(v.getAsJsonObject(), "name"), "price", num(v.getAsJsonObject(), "price"), "id", v.getAsJsonObject().get("variantId")));
            }
            summaryItems.add(obj("qty", i.get("quantity"), "price", num(i, "price"), "addOns", adds, "name", str(i, "name"), "id", i.get("id"),
                    "variants", vars, "category", str(i, "category")));
            desc.append(desc.length() == 0 ? "" : ", ").append(i.get("quantity")).append(" x ").append(str(i, "name"));
        }
        return placeOrder(b, r, q, o, num(view, "cartTotal"), desc.toString(), true, summaryItems, () -> cart.remove("items"));
    }

    /** Charges the cart total (+ delivery fee), records the order, empties the cart; the reply is OrderResponse/OrderDetails. */
    static JsonObject placeOrder(StandInBackend b, Req r, JsonObject q, JsonObject o, double subtotal, String desc, boolean food,
                                 JsonArray items, Runnable emptyCart) {
        long addressId = (long) (num(q, "deliveryAddressV") > 0 ? num(q, "deliveryAddressV") : num(q, "deliveryAdd"));
        boolean delivery = food ? num(q, "deliveryType") == 1 : addressId > 0; // the shop's CartRequest carries only the address (0 = pick-up)
        double fee = 0;
        if (delivery) {
            JsonObject info = deliveryFee(b, r.user, o, addressId);
            if (num(info, "status") != 1) {
                throw new Refused(str(info, "message"), str(info, "message"));
            }
            fee = num(o, "freeDelivery") > 0 && subtotal >= num(o, "freeDelivery") ? 0 : num(info, "deliveryFee");
        }
        if (subtotal < num(o, "minOrderFee")) {
            throw new Refused("The minimum order is Afl " + amountText(num(o, "minOrderFee")) + ".", "El pedido mínimo es Afl " + amountText(num(o, "minOrderFee")) + ".");
        }
        double total = money(subtotal + fee);
        String reference = "OUTLET-" + str(o, "outletId");
        JsonObject t = b.debit(r.user, pinOf(q), total, food ? "FOOD_ORDER" : "SHOP_ORDER", "Order at " + str(o, "outletName"), reference);
        b.creditReference(reference, total, food ? "FOOD_ORDER" : "SHOP_ORDER", desc, str(r.user, "msisdn"));
        int orderId = b.nextId();
        long now = System.currentTimeMillis();
        JsonObject details = obj("totalOrderAmount", total, "orderId", orderId, "orderStatusId", 1, "doorDelivery", delivery, "futureOrderDate", 0,
                "deliveryfee", fee, "foodItem", food, "items", food ? items : new JsonArray(), "foodInv", new JsonArray(), "shopInv", food ? new JsonArray() : items);
        arr(b.state, "orders").add(obj("orderId", orderId, "userId", r.user.get("userId"), "orderStatus", "Placed", "orderDesc", desc,
                "instructions", str(q, "instructions") == null ? "" : str(q, "instructions"), "orderAmount", total, "outletName", str(o, "outletName"),
                "outletLogo", str(o, "outletImage"), "outletLocation", str(o, "addressLine1"), "outletContactNumber", str(o, "contcatPhone"),
                "orderStatusId", 1, "orderTimestamp", now, "deliveryOrder", delivery, "itemDetails", desc, "rejectComment", "",
                "currentStatusTimestamp", now, "ffCode", "", "acknowledgeEnable", false, "futureOrderDate", 0, "acknowledged", false,
                "transactionId", str(t, "transactionId"), "details", details));
        emptyCart.run();
        return obj("v", 1, "status", 1, "result", "Your order has been placed.", "transactionId", str(t, "transactionId") + "#" + str(t, "date"), "orderId", orderId,
                "cartId", 0, "cartTotal", total, "deliveryCharges", fee, "outletId", o.get("outletId"), "outletName", str(o, "outletName"),
                "merchantId", o.get("merchantId"), "userId", r.user.get("userId"), "futureOrderFlag", false, "orderStatus", 1,
                "deliveryType", delivery ? 1 : 2, "foodCartItemList", new JsonArray(), "cartInventoryList", new JsonArray());
    }

    // ---------------------------------------------------------------- shop

    static void registerShop(StandInBackend b, JsonArray outlets) {
        b.route("GET", "user/v2/category/shop", 0, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(b.state, "shopCategories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("outletcount", merchants(b, "shop", (int) num(c, "categoryId")).size());
                c.addProperty("imagePath", str(c, "categoryImage"));
                out.add(c);
            }
            return out;
        });
        b.route("GET", "user/v2/services/shop", 0, r -> merchants(b, "shop", 0));
        b.route("GET", "user/v2/services/shop/category/{categoryID}", 0, r -> merchants(b, "shop", (int) r.num("categoryID")));
        b.route("GET", "user/v2/shop/outletShopCategory/{outletID}", 0, r -> {
            JsonObject o = outlet(b, r.num("outletID"));
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(o, "shop")) {
                JsonObject c = without(e.getAsJsonObject(), "subCategories");
                JsonArray subs = new JsonArray(); // the outlet's category list carries its sub categories (Category.subCategories)
                for (JsonElement sub : arr(e.getAsJsonObject(), "subCategories")) {
                    subs.add(without(sub.getAsJsonObject(), "products"));
                }
                c.add("subCategories", subs);
                c.addProperty("outletName", str(o, "outletName"));
                c.addProperty("id", (int) num(c, "categoryId"));
                c.addProperty("imagePath", str(c, "categoryImage"));
                out.add(c);
            }
            return out;
        });
        b.route("GET", "user/v2/shop/outletShopSubCategory/{outletID}/{categoryID}", 0, r -> {
            JsonObject c = need(find(arr(outlet(b, r.num("outletID")), "shop"), "categoryId", r.num("categoryID")), "The category");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(c, "subCategories")) {
                JsonObject s = without(e.getAsJsonObject(), "products");
                s.addProperty("subCategoryId", str(s, "id"));
                out.add(s);
            }
            return out;
        });
        b.route("GET", "user/v2/shop/outletShopInventory/{outletID}/{SubCategoryID}", 0, r -> {
            JsonObject o = outlet(b, r.num("outletID"));
            JsonArray out = new JsonArray();
            for (JsonElement c : arr(o, "shop")) {
                JsonObject s = find(arr(c.getAsJsonObject(), "subCategories"), "id", r.num("SubCategoryID"));
                for (JsonElement p : s == null ? new JsonArray() : arr(s, "products")) {
                    out.add(productView(p.getAsJsonObject()));
                }
            }
            return out;
        });
        b.route("GET", "user/v3/merchant/shop/cart/shop/{msisd}", 0, r -> shopCartView(b, r.user, null));
        b.route("POST", "user/v2/merchant/shop/cart", 0, r -> shopCart(b, r));
        b.route("POST", "user/v2/shop_orders/placements", 0, r -> shopCart(b, r));
    }

    static JsonObject productView(JsonObject p) {
        JsonArray vs = new JsonArray(), images = new JsonArray();
        images.add(obj("imagePath", str(p, "defaultImage")));
        for (JsonElement e : arr(p, "variants")) {
            JsonObject v = e.getAsJsonObject();
            vs.add(obj("variantId", v.get("variantId"), "variantPrice", num(v, "variantPrice"), "variantName", str(v, "variantName"),
                    "variantDesc", str(v, "variantDesc"), "discountPrice", num(v, "discountPrice"), "status", num(v, "stock") > 0 ? 1 : 0,
                    "quantity", (int) num(v, "stock"), "stock", (int) num(v, "stock"), "maxQuantity", (int) num(v, "stock"),
                    "images", images, "imageUrl", str(p, "defaultImage"), "selected", false,
                    "productDetails", v.has("productDetails") ? v.get("productDetails") : new JsonArray()));
        }
        return obj("id", p.get("id"), "itemName", str(p, "itemName"), "itemDescription", str(p, "itemDescription"),
                "defaultImage", str(p, "defaultImage"), "shopCatlVariants", vs, "images", images);
    }

    /** [category, product, variant] of a shop outlet's inventory item. */
    static JsonObject[] shopItem(JsonObject o, long productId, long variantId) {
        for (JsonElement c : arr(o, "shop")) {
            for (JsonElement s : arr(c.getAsJsonObject(), "subCategories")) {
                JsonObject p = find(arr(s.getAsJsonObject(), "products"), "id", productId);
                if (p != null) {
                    return new JsonObject[]{c.getAsJsonObject(), p, find(arr(p, "variants"), "variantId", variantId)};
                }
            }
        }
        return null;
    }

    /** The user's shop cart as ShopOutlet (also OrderDetails). */
    static JsonObject shopCartView(StandInBackend b, JsonObject user, String result) {
        JsonObject cart = cart(b, "shopCarts", user);
        JsonObject o = cart.has("outletId") ? find(arr(b.state, "outlets"), "outletId", num(cart, "outletId")) : null;
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : arr(cart, "items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject[] cpv = shopItem(o, (long) num(line, "inventoryId"), (long) num(line, "variantId"));
            JsonObject v = cpv[2];
            double price = num(v, "discountPrice") > 0 ? num(v, "discountPrice") : num(v, "variantPrice");
            int qty = (int) num(line, "quantity");
            total += price * qty;
            JsonArray vl = new JsonArray();
            vl.add(obj("id", v.get("variantId"), "variantStatus", 1, "selectedQuantity", qty, "variantDesc", str(v, "variantDesc"),
                    "variantName", str(v, "variantName"), "variantPrice", num(v, "variantPrice"), "discountPrice", num(v, "discountPrice"),
                    "quantity", (int) num(v, "stock"), "itemId", cpv[1].get("id")));
            items.add(obj("inventoryId", cpv[1].get("id"), "itemName", str(cpv[1], "itemName"), "inventoryStatus", 1, "price", price,
                    "categoryId", cpv[0].get("categoryId"), "quantity", qty, "shopVariantList", vl, "defaultImage", str(cpv[1], "defaultImage")));
        }
        JsonObject out = obj("v", 1, "status", 1, "result", result == null ? "" : result, "cartId", cart.has("cartId") ? cart.get("cartId") : json(0),
                "userId", user.get("userId"), "cartTotal", money(total), "discountPrice", 0.0, "cartInventoryList", items, "orderId", 0,
                "futureOrderFlag", false, "openOrNot", o == null || open(o), "deliveryFlag", o != null && bool(o, "deliveryFlag"),
                "pickupFlag", o != null && bool(o, "pickupFlag"), "deliveryCharges", 0.0);
        if (o != null) {
            out.add("outletId", o.get("outletId"));
            out.add("merchantId", o.get("merchantId"));
            out.addProperty("outletName", str(o, "outletName"));
            out.addProperty("closeTime", str(o, "closeTime"));
            out.addProperty("distName", district(b, o));
        }
        return out;
    }

    /** POST shop cart / shop order: without a PIN the quantities given are set (0 removes); with one the cart is ordered. */
    static Object shopCart(StandInBackend b, Req r) {
        JsonObject q = r.body();
        JsonObject cart = cart(b, "shopCarts", r.user);
        JsonArray lines = arr(q, "cartInventoryList");
        if (lines.size() > 0 && pinOf(q) == null) {
            JsonObject o = outlet(b, (long) (num(q, "outletId") > 0 ? num(q, "outletId") : num(cart, "outletId")));
            if (!cart.has("cartId") || num(cart, "outletId") != num(o, "outletId")) {
                cart.addProperty("cartId", b.nextId());
                cart.add("items", new JsonArray());
            }
            cart.add("outletId", o.get("outletId"));
            JsonArray items = arr(cart, "items");
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                for (JsonElement ve : arr(l, "shopVariantList")) {
                    JsonObject v = ve.getAsJsonObject();
                    long variantId = (long) (num(v, "variantId") > 0 ? num(v, "variantId") : num(v, "id"));
                    JsonObject[] cpv = shopItem(o, (long) num(l, "inventoryId"), variantId);
                    if (cpv == null || cpv[2] == null) {
                        throw new Refused("The item is no longer available.", "El artículo ya no está disponible.");
                    }
                    int qty = (int) (v.has("quantity") ? num(v, "quantity") : num(v, "selectedQuantity"));
                    if (qty > num(cpv[2], "stock")) {
                        return obj("status", 0, "result", "Only " + (int) num(cpv[2], "stock") + " of " + str(cpv[1], "itemName") + " left in stock.");
                    }
                    JsonObject existing = null;
                    for (JsonElement x : items) {
                        if (num(x.getAsJsonObject(), "inventoryId") == num(l, "inventoryId") && num(x.getAsJsonObject(), "variantId") == variantId) {
                            existing = x.getAsJsonObject();
                        }
                    }
                    if (existing != null) {
                        items.remove(existing);
                    }
                    if (qty > 0) {
                        items.add(obj("inventoryId", (long) num(l, "inventoryId"), "variantId", variantId, "quantity", qty));
                    }
                }
            }
            return shopCartView(b, r.user, items.size() == 0 ? "Your cart is empty." : "Cart updated.");
        }
        if (pinOf(q) == null) {
            return shopCartView(b, r.user, null);
        }
        if (arr(cart, "items").size() == 0) {
            throw new Refused("Your cart is empty.", "Su carrito está vacío.");
        }
        JsonObject view = shopCartView(b, r.user, null);
        JsonObject o = outlet(b, (long) num(cart, "outletId"));
        JsonArray summaryItems = new JsonArray();
        StringBuilder desc = new StringBuilder();
        for (JsonElement e : view.getAsJsonArray("cartInventoryList")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject v = i.getAsJsonArray("shopVariantList").get(0).getAsJsonObject();
            summaryItems.add(obj("qty", i.get("quantity"), "price", num(i, "price"), "category", str(i, "categoryId"), "name", str(i, "itemName"),
                    "variant", obj("name", str(v, "variantName"), "price", num(i, "price"), "id", v.get("id")), "id", i.get("inventoryId")));
            desc.append(desc.length() == 0 ? "" : ", ").append(i.get("quantity")).append(" x ").append(str(i, "itemName"));
        }
        JsonObject out = placeOrder(b, r, q, o, num(view, "cartTotal"), desc.toString(), false, summaryItems, () -> {
            for (JsonElement e : arr(cart, "items")) {
                JsonObject[] cpv = shopItem(o, (long) num(e.getAsJsonObject(), "inventoryId"), (long) num(e.getAsJsonObject(), "variantId"));
                cpv[2].addProperty("stock", (int) (num(cpv[2], "stock") - num(e.getAsJsonObject(), "quantity")));
            }
            cart.remove("items");
        });
        return out;
    }
}
