// Part of the backend replacement for the store app's server: cart, checkout, payment page, addresses, orders and help pages.
package storebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static storebackend.AccountApi.arr;
import static storebackend.AccountApi.has;
import static storebackend.AccountApi.intOrNull;
import static storebackend.AccountApi.num;
import static storebackend.AccountApi.orEmpty;
import static storebackend.AccountApi.pageNo;
import static storebackend.AccountApi.queryInt;
import static storebackend.AccountApi.required;
import static storebackend.AccountApi.requiredInt;
import static storebackend.AccountApi.rows;
import static storebackend.AccountApi.str;

/**
 * Carts (per user, or computed from the local cart a logged-out app posts), coupons, delivery charges, checkout,
 * the payment web page that places the order, addresses with states/cities/areas, order history, tracking and
 * cancellation, notifications, coupons list, feedback and the help pages.
 */
final class ShopApi {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy");
    private static final int PLACED = 1, PROCESSING = 5, SHIPPED = 8, DELIVERED = 10, CANCELLED = 12;

    private final StoreServer server;
    private final JsonObject config;
    private final Map<Integer, JsonObject> products = new HashMap<>();
    private final Map<Integer, LinkedHashMap<Integer, Integer>> carts = new HashMap<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextAddressId = 1;
    private int nextOrderNo = 100001;

    private ShopApi(StoreServer server) {
        this.server = server;
        JsonObject seed = server.seed();
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        if (seed.has("products")) {
            for (JsonElement p : seed.getAsJsonArray("products")) {
                products.put(p.getAsJsonObject().get("itemid").getAsInt(), p.getAsJsonObject());
            }
        }
        if (seed.has("addresses")) {
            for (JsonElement a : seed.getAsJsonArray("addresses")) {
                addresses.add(a.getAsJsonObject().deepCopy());
                nextAddressId = Math.max(nextAddressId, a.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        if (seed.has("orders")) {
            for (JsonElement o : seed.getAsJsonArray("orders")) {
                orders.add(o.getAsJsonObject().deepCopy());
                nextOrderNo = Math.max(nextOrderNo, Integer.parseInt(str(o.getAsJsonObject(), "orderid").substring(2)) + 1);
            }
        }
    }

    static ShopApi register(StoreServer s) {
        final ShopApi a = new ShopApi(s);
        s.route("POST", "api/Cart/AddRemoveItemCart", a::addRemove);
        s.route("POST", "api/Cart/GetCartDetail", a::cartDetail);
        s.route("POST", "api/Cart/UpdateQuantityCartGetCartDetail", a::updateQuantity);
        s.route("GET", "api/Cart/GetDeliveryAddress", a::deliveryAddress);
        s.route("POST", "api/Cart/PaymentSummary", a::paymentSummary);
        s.route("GET", "OnlinePayOrder/place_order", a::placeOrderPage);
        s.route("GET", "OnlinePayOrder/Thanks", a::thanksPage);
        s.route("POST", "OnlinePayOrder/Thanks", a::thanksPage);
        s.route("GET", "api/User/GetAddress", a::getAddresses);
        s.route("POST", "api/User/AddUpdateAndDeleteAddress", a::saveAddress);
        s.route("GET", "api/User/GetStateAndCity", a::stateCity);
        s.route("GET", "api/User/GetArea", a::areas);
        s.route("GET", "api/myorders/GetOrderHistory", a::orderHistory);
        s.route("GET", "api/MyOrders/TrackOrder", a::trackOrder);
        s.route("GET", "api/CancelOrder", a::cancelOrder);
        s.route("GET", "api/myorders/GetNotifications", a::notifications);
        s.route("GET", "api/myorders/GetUserCouponData", a::coupons);
        s.route("POST", "api/common/Feedback", a::feedback);
        for (final String page : new String[]{"about_us", "privacy_policy", "terms_conditions", "help"}) {
            s.route("GET", page, c -> a.helpPage(page));
        }
        return a;
    }

    // ---------------------------------------------------------------- cart state used by AccountApi

    /** The server cart of a user (item id -> quantity), created empty on first use. */
    LinkedHashMap<Integer, Integer> cart(int userId) {
        LinkedHashMap<Integer, Integer> c = carts.get(userId);
        if (c == null) {
            c = new LinkedHashMap<>();
            carts.put(userId, c);
        }
        return c;
    }

    /** Adds a posted local cart to the user's cart; returns the names of items that could not be added. */
    List<String> merge(int userId, JsonArray itemdata) {
        List<String> skipped = new ArrayList<>();
        LinkedHashMap<Integer, Integer> cart = cart(userId);
        for (Map.Entry<Integer, Integer> e : localItems(itemdata).entrySet()) {
            JsonObject p = products.get(e.getKey());
            if (p == null || !inStock(p)) {
                skipped.add(p == null ? "item " + e.getKey() : str(p, "skuname"));
                continue;
            }
            Integer have = cart.get(e.getKey());
            cart.put(e.getKey(), Math.min(maxQuantity(p), (have == null ? 0 : have) + e.getValue()));
        }
        return skipped;
    }

    /** The cart data of a user's cart (as in GetCartDetail). */
    Object cartResponse(int userId, String coupon) {
        return calc(cart(userId), coupon, userId, null).data();
    }

    /** New notifications since datestamp: orders placed after it, plus one for a non-empty cart. */
    int alertCount(int userId, String datestamp) {
        int n = cart(userId).isEmpty() ? 0 : 1;
        for (JsonObject o : ordersOf(userId)) {
            if (datestamp == null || datestamp.isEmpty() || str(o, "orderdate").compareTo(datestamp) > 0) {
                n++;
            }
        }
        return n;
    }

    /** The user's addresses, the default one first. */
    List<JsonObject> addresses(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : addresses) {
            if (a.get("userid").getAsInt() == userId) {
                if (num(a, "isDefault", 0) == 1) {
                    list.add(0, a);
                } else {
                    list.add(a);
                }
            }
        }
        return list;
    }

    /** Items of the user's latest orders, for the profile. */
    List<Map<String, Object>> recentOrderItems(int userId, int max) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : ordersOf(userId)) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                if (list.size() < max) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("skuimage", str(e.getAsJsonObject(), "skuimage"));
                    m.put("skuname", str(e.getAsJsonObject(), "skuname"));
                    list.add(m);
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- cart endpoints

    /** E32: add (Flag 1) or remove (Flag 2 logged in, 3 logged out) an item. */
    private Object addRemove(Call c) {
        JsonObject b = c.body();
        int itemId = requiredInt(b, "itemid");
        int flag = requiredInt(b, "Flag");
        Integer userId = userId(str(b, "userid"));
        LinkedHashMap<Integer, Integer> items = userId != null ? cart(userId) : localItems(arr(b, "itemdata"));
        JsonObject p = products.get(itemId);
        String coupon = str(b, "coupon");
        if (flag == 1) {
            if (p == null) {
                throw new BadRequest("Unknown item " + itemId);
            }
            if (!inStock(p)) {
                return Call.reply(702, str(p, "skuname") + " cannot be bought now (" + str(p, "status") + ").",
                        calc(items, coupon, userId, null).data());
            }
            if (userId != null && items.containsKey(itemId)) {
                return Call.reply(701, str(p, "skuname") + " is already in your cart.", calc(items, coupon, userId, null).data());
            }
            if (!items.containsKey(itemId)) {
                items.put(itemId, Math.max(1, Math.min(num(b, "quantity", 1), maxQuantity(p))));
            }
            return Call.reply(200, str(p, "skuname") + " has been added to your cart.", calc(items, coupon, userId, null).data());
        }
        if (flag != 2 && flag != 3) {
            throw new BadRequest("Flag must be 1, 2 or 3");
        }
        items.remove(itemId);
        String name = p == null ? "The item" : str(p, "skuname");
        return Call.reply(200, name + " has been removed from your cart.", calc(items, coupon, userId, null).data());
    }

    /** E33: the cart with its summary; 103 after checkout dropped items, 703 when a local cart was adjusted,
     * 701 for a coupon that cannot be applied. */
    private Object cartDetail(Call c) {
        JsonObject b = c.body();
        Integer userId = userId(str(b, "userid"));
        LinkedHashMap<Integer, Integer> items = userId != null ? cart(userId) : localItems(arr(b, "itemdata"));
        String dropped = removedNames(items, str(b, "dropitem"), str(b, "solditem"));
        String coupon = str(b, "coupon");
        CartCalc calc = calc(items, coupon, userId, null);
        if (dropped != null) {
            return Call.reply(103, dropped, calc.data());
        }
        if (userId == null && !calc.adjusted.isEmpty()) {
            return Call.reply(703, "Your cart was updated: " + String.join("; ", calc.adjusted) + ".", calc.data());
        }
        if (calc.couponErr > 0) {
            return Call.reply(701, calc.couponMessage, calc.data());
        }
        if (items.isEmpty()) {
            return Call.reply(200, "Your cart is empty.", calc.data());
        }
        String msg = calc.discount > 0 ? "Coupon " + coupon.toUpperCase() + " applied: ₦" + money(calc.discount) + " off."
                : items.size() + (items.size() == 1 ? " item" : " items") + " in your cart.";
        return Call.reply(200, msg, calc.data());
    }

    /** E34: sets an item's quantity, bounded by its maximum. */
    private Object updateQuantity(Call c) {
        JsonObject b = c.body();
        int itemId = requiredInt(b, "itemid");
        int quantity = requiredInt(b, "quantity");
        if (quantity < 1) {
            throw new BadRequest("quantity must be at least 1");
        }
        Integer userId = userId(str(b, "userid"));
        LinkedHashMap<Integer, Integer> items = userId != null ? cart(userId) : localItems(arr(b, "itemdata"));
        JsonObject p = products.get(itemId);
        if (p == null || (userId != null && !items.containsKey(itemId))) {
            throw new BadRequest("Item " + itemId + " is not in the cart");
        }
        int q = Math.min(quantity, maxQuantity(p));
        items.put(itemId, q);
        String msg = q < quantity ? "You can buy at most " + q + " of " + str(p, "skuname") + "."
                : "Quantity of " + str(p, "skuname") + " updated to " + q + ".";
        return Call.reply(200, msg, calc(items, str(b, "coupon"), userId, null).data());
    }

    /** E35: the user's delivery addresses and the cart summary for the chosen one (or the default). */
    private Object deliveryAddress(Call c) {
        int userId = requiredUser(c.query("userid"));
        LinkedHashMap<Integer, Integer> items = cart(userId);
        if (items.isEmpty()) {
            return Call.reply(102, "Your cart is empty.", null);
        }
        for (Integer id : items.keySet()) {
            if (products.get(id) == null || !inStock(products.get(id))) {
                return Call.reply(103, "Some items in your cart are no longer available. Please review your cart.", null);
            }
        }
        List<JsonObject> list = addresses(userId);
        JsonObject chosen = list.isEmpty() ? null : list.get(0);
        Integer wanted = intOrNull(c.query("DeliveryAddressId"));
        for (JsonObject a : list) {
            if (wanted != null && a.get("id").getAsInt() == wanted) {
                chosen = a;
            }
        }
        CartCalc calc = calc(items, c.query("coupon"), userId, chosen);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("DeliveryList", addressList(userId).get("address"));
        r.put("cartitemsummary", calc.summary());
        return Call.ok(r);
    }

    /** E36: last check before payment; sold-out or withdrawn items leave the cart and send the app back (103). */
    private Object paymentSummary(Call c) {
        JsonObject b = c.body();
        int userId = requiredUser(str(b, "userid"));
        address(userId, requiredInt(b, "DeliveryAddressId"));
        LinkedHashMap<Integer, Integer> items = cart(userId);
        if (items.isEmpty()) {
            return Call.reply(103, "Your cart is empty.", new LinkedHashMap<String, Object>());
        }
        List<String> drop = new ArrayList<>();
        List<String> sold = new ArrayList<>();
        for (Integer id : new ArrayList<>(items.keySet())) {
            JsonObject p = products.get(id);
            if (p == null || !inStock(p)) {
                (p == null ? drop : sold).add(String.valueOf(id));
                items.remove(id);
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (drop.isEmpty() && sold.isEmpty()) {
            return Call.ok(r);
        }
        r.put("dropitem", String.join(",", drop));
        r.put("solditem", String.join(",", sold));
        return Call.reply(103, "Some items were removed from your cart because they are no longer available.", r);
    }

    // ---------------------------------------------------------------- payment page

    /** E37: the order summary page; its button places the order through the Thanks page. */
    private Object placeOrderPage(Call c) {
        Checkout co = checkout(c);
        if (co.error != null) {
            return co.error;
        }
        StringBuilder h = new StringBuilder();
        h.append("<h2>Order summary</h2><table>");
        for (Map<String, Object> line : co.calc.lines) {
            h.append("<tr><td>").append(esc(line.get("skuname"))).append(" &times; ").append(line.get("quantity"))
                    .append("</td><td class=r>₦").append(line.get("formattotalprice")).append("</td></tr>");
        }
        h.append("<tr><td>Subtotal</td><td class=r>₦").append(money(co.calc.subtotal)).append("</td></tr>")
                .append("<tr><td>Discount</td><td class=r>- ₦").append(money(co.calc.discount)).append("</td></tr>")
                .append("<tr><td>Delivery</td><td class=r>₦").append(money(co.calc.delivery)).append("</td></tr>")
                .append("<tr><th>Total</th><th class=r>₦").append(money(co.calc.total())).append("</th></tr></table>");
        if (co.calc.couponErr > 0) {
            h.append("<p class=warn>").append(esc(co.calc.couponMessage)).append("</p>");
        }
        JsonObject a = co.address;
        h.append("<h3>Deliver to</h3><p>").append(esc(str(a, "first_name") + " " + orEmpty(str(a, "last_name")))).append("<br>")
                .append(esc(str(a, "address"))).append("<br>").append(esc(str(a, "area") + ", " + str(a, "lga") + ", " + str(a, "state")))
                .append("<br>").append(esc(str(a, "phone"))).append("</p>")
                .append("<h3>Payment</h3><p><label><input type=radio checked> Pay on delivery (cash or card)</label></p>")
                .append("<form method=get action=\"Thanks\">")
                .append(hidden("userid", String.valueOf(co.userId))).append(hidden("coupon", orEmpty(co.coupon)))
                .append(hidden("DeliveryAddressId", str(a, "id"))).append(hidden("ref", co.ref))
                .append("<button type=submit>Place order</button></form>");
        return page("Place your order", h.toString(), null);
    }

    /** Places the order once (the ref makes a repeated request show the same order) and reports it to the app. */
    private Object thanksPage(Call c) {
        String ref = c.query("ref");
        Integer userId = intOrNull(c.query("userid"));
        for (JsonObject o : orders) {
            if (ref != null && ref.equals(str(o, "ref")) && userId != null && userId == o.get("userid").getAsInt()) {
                return thanks(o);
            }
        }
        Checkout co = checkout(c);
        if (co.error != null) {
            return co.error;
        }
        if (ref == null || !ref.equals(co.ref)) {
            return page("Your cart has changed", "<p>Your cart changed after the summary was shown. Please check it again.</p>"
                    + "<button onclick=\"if(window.Android)Android.gotocart(200,'Your cart has changed.','','')\">Back to cart</button>",
                    "Android.placeOrder(101,'Your cart has changed. Please check it again.');");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderid", "VT" + nextOrderNo++);
        o.addProperty("userid", co.userId);
        o.addProperty("orderdate", LocalDateTime.now().format(STAMP));
        o.addProperty("addressId", co.address.get("id").getAsInt());
        o.addProperty("coupon", co.calc.discount > 0 ? co.coupon.toUpperCase() : "");
        o.addProperty("discount", co.calc.discount);
        o.addProperty("delivery", co.calc.delivery);
        o.addProperty("ref", co.ref);
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, Integer> e : cart(co.userId).entrySet()) {
            JsonObject p = products.get(e.getKey());
            JsonObject i = new JsonObject();
            i.addProperty("itemid", e.getKey());
            i.addProperty("skuname", str(p, "skuname"));
            i.addProperty("skuimage", str(p, "image"));
            i.addProperty("skuurl", str(p, "url"));
            i.addProperty("sellingprice", price(p));
            i.addProperty("quantity", e.getValue());
            i.addProperty("code", PLACED);
            items.add(i);
        }
        o.add("items", items);
        orders.add(o);
        cart(co.userId).clear();
        return thanks(o);
    }

    private Object thanks(JsonObject o) {
        Totals t = totals(o);
        JsonArray ga = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject g = new JsonObject();
            g.addProperty("itemid", i.get("itemid").getAsInt());
            g.addProperty("sellingprice", i.get("sellingprice").getAsInt());
            g.addProperty("quantity", i.get("quantity").getAsInt());
            g.addProperty("skuname", str(i, "skuname"));
            ga.add(g);
        }
        String id = str(o, "orderid");
        String msg = "Your order " + id + " has been placed.";
        String body = "<h2>Thank you!</h2><p>" + esc(msg) + " You will pay ₦" + money(t.total) + " on delivery.</p>"
                + "<p>Track it any time under My orders.</p>"
                + "<button onclick=\"if(window.Android)Android.continueShopping('200','" + msg + "')\">Continue shopping</button>";
        String script = "Android.placeOrder(200,'" + msg + "');Android.orderCompleted('" + id + "'," + t.total + ","
                + t.delivery + ",'" + ga.toString().replace("\\", "\\\\").replace("'", "\\'") + "');";
        return page("Order placed", body, script);
    }

    /** The checks shared by the summary and the Thanks page. */
    private Checkout checkout(Call c) {
        Checkout co = new Checkout();
        Integer userId = intOrNull(c.query("userid"));
        if (userId == null || server.user(String.valueOf(userId)) == null) {
            co.error = failPage("We could not find your account. Please log in again.");
            return co;
        }
        co.userId = userId;
        Integer addressId = intOrNull(c.query("DeliveryAddressId"));
        for (JsonObject a : addresses(userId)) {
            if (addressId != null && a.get("id").getAsInt() == addressId) {
                co.address = a;
            }
        }
        if (co.address == null) {
            co.error = failPage("Please choose a delivery address.");
            return co;
        }
        LinkedHashMap<Integer, Integer> items = cart(userId);
        if (items.isEmpty()) {
            co.error = failPage("Your cart is empty.");
            return co;
        }
        List<String> drop = new ArrayList<>();
        List<String> sold = new ArrayList<>();
        for (Integer id : items.keySet()) {
            JsonObject p = products.get(id);
            if (p == null || !inStock(p)) {
                (p == null ? drop : sold).add(String.valueOf(id));
            }
        }
        if (!drop.isEmpty() || !sold.isEmpty()) {
            String msg = "Some items in your cart are no longer available.";
            co.error = page("Please review your cart", "<p>" + msg + "</p><button onclick=\"if(window.Android)Android.gotocart(103,'"
                    + msg + "','" + String.join(",", drop) + "','" + String.join(",", sold) + "')\">Review cart</button>", null);
            return co;
        }
        co.coupon = c.query("coupon");
        co.calc = calc(items, co.coupon, userId, co.address);
        co.ref = Integer.toHexString((userId + "|" + items + "|" + orEmpty(co.coupon).toUpperCase() + "|" + addressId).hashCode());
        return co;
    }

    private Object failPage(String msg) {
        return page("Order not placed", "<p>" + esc(msg) + "</p><button onclick=\"if(window.Android)Android.continueShopping('101','"
                + msg.replace("'", "\\'") + "')\">Continue shopping</button>", "Android.placeOrder(101,'" + msg.replace("'", "\\'") + "');");
    }

    private static Object page(String title, String body, String onLoad) {
        return Call.html("<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#222}"
                + "table{width:100%;border-collapse:collapse}td,th{padding:6px 0;border-bottom:1px solid #ddd;text-align:left}"
                + ".r{text-align:right}.warn{color:#b00020}button{display:block;width:100%;margin:12px 0;padding:12px;"
                + "background:#e65100;color:#fff;border:0;font-size:16px}</style></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body
                + (onLoad == null ? "" : "<script>if(window.Android){" + onLoad + "}</script>") + "</body></html>");
    }

    private static String hidden(String name, String value) {
        return "<input type=hidden name=" + name + " value=\"" + esc(value) + "\">";
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** E77: the help pages. */
    private Object helpPage(String name) {
        JsonObject pages = server.seed().getAsJsonObject("pages");
        String body = pages != null && pages.has(name) ? pages.get(name).getAsString() : "<p>This page is not available.</p>";
        return Call.html("<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\">"
                + "<style>body{font-family:sans-serif;margin:16px;color:#222}</style></head><body>" + body + "</body></html>");
    }

    // ---------------------------------------------------------------- addresses, states

    /** E38. */
    private Object getAddresses(Call c) {
        return Call.ok(addressList(requiredUser(c.query("userid"))));
    }

    /** E39: add (Flag 1), edit (2) or remove (3) an address. */
    private Object saveAddress(Call c) {
        JsonObject b = c.body();
        int userId = requiredUser(str(b, "UserID"));
        int flag = requiredInt(b, "Flag");
        List<JsonObject> mine = addresses(userId);
        if (flag == 3) {
            JsonObject a = address(userId, requiredInt(b, "AddressId"));
            addresses.remove(a);
            List<JsonObject> rest = addresses(userId);
            if (num(a, "isDefault", 0) == 1 && !rest.isEmpty()) {
                rest.get(0).addProperty("isDefault", 1);
            }
            return Call.reply(200, "The address has been removed.", addressList(userId));
        }
        if (flag != 1 && flag != 2) {
            throw new BadRequest("Flag must be 1, 2 or 3");
        }
        String first = orEmpty(str(b, "FirstName")).trim();
        String street = orEmpty(str(b, "Address")).trim();
        String phone = orEmpty(str(b, "Phone")).replaceAll("[\\s-]", "");
        if (first.isEmpty() || street.length() < 5) {
            return Call.reply(702, "Please enter the name and the full street address.", null);
        }
        if (!phone.matches("0[789][01]\\d{8}")) {
            return Call.reply(701, "Please enter a valid 11-digit Nigerian mobile number.", null);
        }
        JsonObject state = find(server.seed().getAsJsonArray("states"), "stateId", requiredInt(b, "StateID"));
        JsonObject city = state == null ? null : find(state.getAsJsonArray("cities"), "cityId", requiredInt(b, "CityID"));
        JsonObject area = city == null ? null : find(city.getAsJsonArray("areas"), "areaId", requiredInt(b, "AreaID"));
        if (area == null) {
            throw new BadRequest("Unknown state, LGA or area");
        }
        JsonObject a;
        if (flag == 1) {
            int max = config.has("maxAddresses") ? config.get("maxAddresses").getAsInt() : 3;
            if (mine.size() >= max) {
                return Call.reply(702, "You can save up to " + max + " addresses. Remove one to add another.", null);
            }
            a = new JsonObject();
            a.addProperty("id", nextAddressId++);
            a.addProperty("userid", userId);
            addresses.add(a);
        } else {
            a = address(userId, requiredInt(b, "AddressId"));
        }
        a.addProperty("first_name", first);
        a.addProperty("last_name", orEmpty(str(b, "LastName")).trim());
        a.addProperty("address", street);
        a.addProperty("area", str(area, "areaName"));
        a.addProperty("lga", str(city, "cityName"));
        a.addProperty("state", str(state, "stateName"));
        a.addProperty("phone", phone);
        a.addProperty("stateid", state.get("stateId").getAsInt());
        a.addProperty("cityid", city.get("cityId").getAsInt());
        a.addProperty("areaid", area.get("areaId").getAsInt());
        boolean makeDefault = num(b, "IsDefault", 0) == 1 || mine.isEmpty() || (mine.size() == 1 && mine.get(0) == a);
        if (makeDefault) {
            for (JsonObject other : addresses(userId)) {
                other.addProperty("isDefault", 0);
            }
        }
        a.addProperty("isDefault", makeDefault ? 1 : num(a, "isDefault", 0));
        return Call.reply(200, flag == 1 ? "The address has been saved." : "The address has been updated.", addressList(userId));
    }

    private Map<String, Object> addressList(int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : addresses(userId)) {
            list.add(addressJson(a));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("address", list);
        return r;
    }

    private static Map<String, Object> addressJson(JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "first_name", "last_name", "address", "area", "lga", "state", "phone", "stateid", "cityid",
                "areaid", "isDefault"}) {
            m.put(k, a.get(k));
        }
        return m;
    }

    private JsonObject address(int userId, int addressId) {
        for (JsonObject a : addresses(userId)) {
            if (a.get("id").getAsInt() == addressId) {
                return a;
            }
        }
        throw new BadRequest("Address " + addressId + " not found");
    }

    /** E40. */
    private Object stateCity(Call c) {
        List<Map<String, Object>> states = new ArrayList<>();
        for (JsonElement e : server.seed().getAsJsonArray("states")) {
            JsonObject s = e.getAsJsonObject();
            List<Map<String, Object>> cities = new ArrayList<>();
            for (JsonElement ce : s.getAsJsonArray("cities")) {
                Map<String, Object> city = new LinkedHashMap<>();
                city.put("CityId", ce.getAsJsonObject().get("cityId").getAsInt());
                city.put("CityName", str(ce.getAsJsonObject(), "cityName"));
                cities.add(city);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("StateId", s.get("stateId").getAsInt());
            m.put("StateName", str(s, "stateName"));
            m.put("City", cities);
            states.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("StateCity", states);
        return Call.ok(r);
    }

    /** E41: the areas of an LGA, with its lowest delivery charge. */
    private Object areas(Call c) {
        JsonObject state = find(server.seed().getAsJsonArray("states"), "stateId", queryInt(c, "stateId"));
        JsonObject city = state == null ? null : find(state.getAsJsonArray("cities"), "cityId", queryInt(c, "cityId"));
        if (city == null) {
            throw new BadRequest("Unknown state or LGA");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int min = Integer.MAX_VALUE;
        for (JsonElement e : city.getAsJsonArray("areas")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("areaId", e.getAsJsonObject().get("areaId").getAsInt());
            m.put("areaName", str(e.getAsJsonObject(), "areaName"));
            list.add(m);
            min = Math.min(min, e.getAsJsonObject().get("deliveryCharge").getAsInt());
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("area", list);
        r.put("chargesamount", list.isEmpty() ? 0 : min);
        return Call.ok(r);
    }

    private static JsonObject find(JsonArray array, String key, int id) {
        if (array != null) {
            for (JsonElement e : array) {
                if (e.getAsJsonObject().get(key).getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    /** E42: the user's orders, newest first, a page at a time. */
    private Object orderHistory(Call c) {
        int userId = requiredUser(c.query("userid"));
        List<JsonObject> mine = ordersOf(userId);
        int page = pageNo(c.query("pageNumber"));
        int rows = rows(c.query("rowsPerPage"), 10);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            list.add(orderJson(mine.get(i)));
        }
        return Call.ok(orderResponse(list, mine.size(), page * rows < mine.size() ? String.valueOf(page + 1) : null));
    }

    /** E43: one order by its number. */
    private Object trackOrder(Call c) {
        JsonObject o = order(c.query("orderId"));
        if (o == null) {
            return Call.reply(701, "We could not find an order with the number " + orEmpty(c.query("orderId")).trim() + ".",
                    orderResponse(new ArrayList<>(), 0, null));
        }
        return Call.reply(200, "Order " + str(o, "orderid") + ": " + statusText(orderStatus(o)) + ".",
                orderResponse(Collections.<Object>singletonList(orderJson(o)), 1, null));
    }

    /** E44: cancels a whole order or one item (orderitems) that has not shipped yet. */
    private Object cancelOrder(Call c) {
        String orderId = c.query("orderId");
        if (orderId == null || orderId.trim().isEmpty()) {
            throw new BadRequest("orderId is required");
        }
        int reason = queryInt(c, "cancellationtype");
        String reasonText = null;
        for (JsonElement e : server.seed().getAsJsonArray("cancelReasons")) {
            if (e.getAsJsonObject().get("value").getAsInt() == reason) {
                reasonText = str(e.getAsJsonObject(), "text");
            }
        }
        if (reasonText == null) {
            throw new BadRequest("Unknown cancellation reason " + reason);
        }
        JsonObject o = order(orderId);
        if (o == null) {
            return Call.reply(701, "We could not find the order " + orderId.trim() + ".", null);
        }
        if (!String.valueOf(o.get("userid").getAsInt()).equals(orEmpty(c.query("userid")).trim())) {
            return Call.reply(701, "This order does not belong to your account.", null);
        }
        String only = c.query("orderitems");
        JsonArray items = o.getAsJsonArray("items");
        List<String> cancelled = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            boolean wanted = only == null || only.trim().isEmpty() || only.trim().equals(subOrder(o, i));
            if (wanted && cancelable(item)) {
                item.addProperty("previousstatus", item.get("code").getAsInt());
                item.addProperty("code", CANCELLED);
                item.addProperty("reason", reasonText);
                cancelled.add(str(item, "skuname"));
            }
        }
        if (cancelled.isEmpty()) {
            return Call.reply(701, "This " + (only == null || only.trim().isEmpty() ? "order" : "item")
                    + " can no longer be cancelled.", orderResponse(Collections.<Object>singletonList(orderJson(o)), 1, null));
        }
        String msg = only == null || only.trim().isEmpty() ? "Order " + str(o, "orderid") + " has been cancelled."
                : cancelled.get(0) + " has been cancelled from order " + str(o, "orderid") + ".";
        return Call.reply(200, msg, orderResponse(Collections.<Object>singletonList(orderJson(o)), 1, null));
    }

    private Map<String, Object> orderResponse(List<Object> list, int total, String next) {
        Map<String, Object> r = new LinkedHashMap<>();
        if (next != null) {
            r.put("nextCursorMark", next);
        }
        r.put("OrderList", list);
        r.put("totalOrderCount", total);
        r.put("OrderCancelReason", server.seed().get("cancelReasons"));
        return r;
    }

    private Map<String, Object> orderJson(JsonObject o) {
        Totals t = totals(o);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("formatdeliverycharges", money(t.delivery));
        d.put("formatordertotal", money(t.total));
        d.put("formatdiscount", money(t.discount));
        d.put("orderdate", str(o, "orderdate"));
        d.put("status", orderStatus(o));
        d.put("orderid", str(o, "orderid"));
        List<Map<String, Object>> items = new ArrayList<>();
        JsonArray list = o.getAsJsonArray("items");
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            int code = item.get("code").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("skuimage", str(item, "skuimage"));
            m.put("skuname", str(item, "skuname"));
            m.put("skuurl", str(item, "skuurl"));
            m.put("totalprice", item.get("sellingprice").getAsInt() * item.get("quantity").getAsInt());
            m.put("quantity", item.get("quantity").getAsInt());
            m.put("orderid", str(o, "orderid"));
            m.put("orderstatus", codeText(code));
            m.put("previousstatus", num(item, "previousstatus", 0));
            m.put("code", code);
            m.put("suborderitems", subOrder(o, i));
            m.put("isCancelable", cancelable(item));
            m.put("tracktext", trackText(o, item));
            items.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderDetails", d);
        r.put("OrderDetailsList", items);
        return r;
    }

    private static String subOrder(JsonObject o, int index) {
        return str(o, "orderid") + "-" + (index + 1);
    }

    private static boolean cancelable(JsonObject item) {
        int code = item.get("code").getAsInt();
        return code == PLACED || code == PROCESSING;
    }

    /** Order status: 1 placed, 4 processing, 7 shipped, 2 delivered, 3 cancelled. */
    private static int orderStatus(JsonObject o) {
        boolean placed = false, processing = false, shipped = false, delivered = false;
        for (JsonElement e : o.getAsJsonArray("items")) {
            int code = e.getAsJsonObject().get("code").getAsInt();
            placed |= code == PLACED;
            processing |= code == PROCESSING;
            shipped |= code == SHIPPED;
            delivered |= code == DELIVERED;
        }
        return placed ? 1 : processing ? 4 : shipped ? 7 : delivered ? 2 : 3;
    }

    private static String statusText(int status) {
        switch (status) {
            case 1: return "placed";
            case 4: return "being processed";
            case 7: return "shipped";
            case 2: return "delivered";
            default: return "cancelled";
        }
    }

    private static String codeText(int code) {
        switch (code) {
            case PLACED: return "Order Placed";
            case PROCESSING: return "Processing";
            case SHIPPED: return "Shipped";
            case DELIVERED: return "Delivered";
            default: return "Cancelled";
        }
    }

    private String trackText(JsonObject o, JsonObject item) {
        LocalDateTime placed = LocalDateTime.parse(str(o, "orderdate"), STAMP);
        int sla = config.has("slaDays") ? config.get("slaDays").getAsInt() : 4;
        switch (item.get("code").getAsInt()) {
            case PLACED: return "We have received your order and will confirm it shortly.";
            case PROCESSING: return "The seller is packing your item. Expected delivery by " + placed.plusDays(sla).format(DAY) + ".";
            case SHIPPED: return "Shipped on " + placed.plusDays(1).format(DAY) + ". Expected delivery by " + placed.plusDays(sla).format(DAY) + ".";
            case DELIVERED: return "Delivered on " + placed.plusDays(sla - 1).format(DAY) + ".";
            default: return "Cancelled" + (has(item, "reason") ? ": " + str(item, "reason") : "") + ".";
        }
    }

    private Totals totals(JsonObject o) {
        Totals t = new Totals();
        int subtotal = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("code").getAsInt() != CANCELLED) {
                subtotal += i.get("sellingprice").getAsInt() * i.get("quantity").getAsInt();
            }
        }
        t.discount = Math.min(num(o, "discount", 0), subtotal);
        t.delivery = subtotal > 0 ? num(o, "delivery", 0) : 0;
        t.total = subtotal - t.discount + t.delivery;
        return t;
    }

    private JsonObject order(String orderId) {
        if (orderId == null) {
            return null;
        }
        for (JsonObject o : orders) {
            if (str(o, "orderid").equalsIgnoreCase(orderId.trim())) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> ordersOf(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.get("userid").getAsInt() == userId) {
                list.add(o);
            }
        }
        list.sort((x, y) -> str(y, "orderdate").compareTo(str(x, "orderdate")));
        return list;
    }

    // ---------------------------------------------------------------- notifications, coupons, feedback

    /** E45: the cart reminder, the user's orders, the coupons on offer and the price drops, a page at a time. */
    private Object notifications(Call c) {
        int userId = requiredUser(c.query("userid"));
        List<Object[]> all = new ArrayList<>();
        LinkedHashMap<Integer, Integer> cart = cart(userId);
        if (!cart.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("header", "Items waiting in your cart");
            m.put("text", "You have " + cart.size() + (cart.size() == 1 ? " item" : " items") + " in your cart. Check out before they sell out!");
            all.add(new Object[]{"cartNotification", m});
        }
        for (JsonObject o : ordersOf(userId)) {
            int quantity = 0;
            for (JsonElement e : o.getAsJsonArray("items")) {
                quantity += e.getAsJsonObject().get("quantity").getAsInt();
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createddate", str(o, "orderdate"));
            m.put("orderid", str(o, "orderid"));
            m.put("quantity", quantity);
            m.put("tracktext", "Your order " + str(o, "orderid") + " is " + statusText(orderStatus(o)) + ".");
            all.add(new Object[]{"orderHistoryDetails", m});
        }
        for (JsonObject coupon : availableCoupons(userId)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", "");
            m.put("image", "");
            m.put("text", "Use " + str(coupon, "code") + " to get ₦" + money(coupon.get("codeprice").getAsInt()) + " off orders above ₦"
                    + money(coupon.get("minpurchase").getAsInt()) + ". Valid till " + LocalDate.parse(str(coupon, "validto")).format(DAY) + ".");
            m.put("header", "Coupon " + str(coupon, "code"));
            m.put("displaytype", "Coupon");
            m.put("contentid", 0);
            m.put("isNew", false);
            all.add(new Object[]{"userNotification", m});
        }
        // Price drops: the two in-stock products with the largest markdown.
        List<JsonObject> deals = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (inStock(p) && num(p, "marketprice", 0) > price(p)) {
                deals.add(p);
            }
        }
        deals.sort((x, y) -> (num(y, "marketprice", 0) - price(y)) - (num(x, "marketprice", 0) - price(x)));
        for (JsonObject p : deals.subList(0, Math.min(2, deals.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", str(p, "url"));
            m.put("image", str(p, "image"));
            m.put("text", str(p, "skuname") + " now ₦" + money(price(p)) + " (was ₦" + money(num(p, "marketprice", 0)) + ").");
            m.put("header", "Price drop");
            m.put("displaytype", "Sku");
            m.put("contentid", p.get("itemid").getAsInt());
            m.put("isNew", true);
            all.add(new Object[]{"userNotification", m});
        }
        if (all.isEmpty()) {
            return Call.reply(701, "You have no notifications yet.", null);
        }
        int page = pageNo(c.query("pageNo"));
        int rows = rows(c.query("RecordsPerPage"), 20);
        Map<String, Object> r = new LinkedHashMap<>();
        if (page * rows < all.size()) {
            r.put("nextCursorMark", String.valueOf(page + 1));
        }
        r.put("totalnotifications", String.valueOf(all.size()));
        r.put("date", LocalDateTime.now().format(STAMP));
        for (String k : new String[]{"cartNotification", "userNotification", "orderHistoryDetails"}) {
            r.put(k, new ArrayList<Object>());
        }
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) r.get((String) all.get(i)[0]);
            list.add(all.get(i)[1]);
        }
        return Call.ok(r);
    }

    /** E46: the coupons the user can still use. */
    private Object coupons(Call c) {
        int userId = requiredUser(c.query("userid"));
        List<JsonObject> list = availableCoupons(userId);
        int page = pageNo(c.query("pageNo"));
        int rows = rows(c.query("RecordsPerPage"), 20);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(list.size(), page * rows); i++) {
            JsonObject k = list.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", str(k, "code"));
            m.put("codeprice", String.valueOf(k.get("codeprice").getAsInt()));
            m.put("validto", str(k, "validto"));
            m.put("isreferral", num(k, "isreferral", 0));
            m.put("formatminpurchaseprice", money(k.get("minpurchase").getAsInt()));
            out.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if (page * rows < list.size()) {
            r.put("nextCursorMark", String.valueOf(page + 1));
        }
        r.put("totalcoupon", list.size());
        r.put("couponlist", out);
        return Call.ok(r);
    }

    private List<JsonObject> availableCoupons(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.seed().getAsJsonArray("coupons")) {
            if (couponProblem(e.getAsJsonObject(), userId) == 0) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** E47: stores the feedback. */
    private Object feedback(Call c) {
        JsonObject b = c.body();
        String email = orEmpty(str(b, "email")).trim();
        String message = orEmpty(str(b, "message")).trim();
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$")) {
            return Call.reply(701, "Please enter a valid email address.", null);
        }
        if (message.isEmpty()) {
            return Call.reply(701, "Please write your feedback.", null);
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", feedback.size() + 1);
        f.addProperty("deviceId", orEmpty(str(b, "deviceId")));
        f.addProperty("userid", orEmpty(str(b, "userid")));
        f.addProperty("email", email);
        f.addProperty("subject", orEmpty(str(b, "subject")));
        f.addProperty("message", message);
        f.addProperty("date", LocalDateTime.now().format(STAMP));
        feedback.add(f);
        return Call.reply(200, "Thank you for your feedback! (reference F" + feedback.size() + ")", null);
    }

    // ---------------------------------------------------------------- cart computation

    /** A posted local cart: itemID -> quantity, duplicates added up. */
    private static LinkedHashMap<Integer, Integer> localItems(JsonArray itemdata) {
        LinkedHashMap<Integer, Integer> items = new LinkedHashMap<>();
        if (itemdata != null) {
            for (JsonElement e : itemdata) {
                if (!e.isJsonObject()) {
                    throw new BadRequest("itemdata entries must be objects");
                }
                int id = AccountApi.requiredInt(e.getAsJsonObject(), "itemID");
                int q = Math.max(1, num(e.getAsJsonObject(), "quantity", 1));
                Integer have = items.get(id);
                items.put(id, (have == null ? 0 : have) + q);
            }
        }
        return items;
    }

    /** Names of the items checkout took out of the cart (ids posted back as dropitem/solditem), removing any left. */
    private String removedNames(LinkedHashMap<Integer, Integer> items, String dropitem, String solditem) {
        List<String> names = new ArrayList<>();
        for (String ids : new String[]{dropitem, solditem}) {
            if (ids == null) {
                continue;
            }
            for (String s : ids.split(",")) {
                Integer id = intOrNull(s);
                if (id != null) {
                    items.remove(id);
                    names.add(products.containsKey(id) ? str(products.get(id), "skuname") : "item " + id);
                }
            }
        }
        return names.isEmpty() ? null : "These items were removed from your cart because they are no longer available: "
                + String.join(", ", names) + ".";
    }

    private CartCalc calc(LinkedHashMap<Integer, Integer> items, String coupon, Integer userId, JsonObject address) {
        CartCalc calc = new CartCalc();
        for (Integer id : new ArrayList<>(items.keySet())) {
            JsonObject p = products.get(id);
            if (p == null) {
                items.remove(id);
                calc.adjusted.add("item " + id + " is no longer sold");
                continue;
            }
            int max = maxQuantity(p);
            int q = items.get(id);
            String message = null;
            if (q > max) {
                q = max;
                items.put(id, q);
                message = "Only " + max + " per order.";
                calc.adjusted.add(str(p, "skuname") + " limited to " + max);
            }
            boolean stock = inStock(p);
            if (!stock) {
                message = str(p, "status") + ": remove it to check out.";
            } else {
                calc.subtotal += price(p) * q;
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("itemid", id);
            line.put("skuname", str(p, "skuname"));
            line.put("skuimage", str(p, "image"));
            line.put("skuurl", str(p, "url"));
            line.put("quantity", q);
            line.put("maxquantity", max);
            line.put("sla", orEmpty(str(p, "sla")));
            line.put("sellingprice", price(p));
            line.put("formattotalprice", money(price(p) * q));
            if (message != null) {
                line.put("itemmessage", message);
            }
            calc.lines.add(line);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("itemID", id);
            data.put("quantity", q);
            calc.itemData.add(data);
        }
        if (coupon != null && !coupon.trim().isEmpty()) {
            JsonObject k = coupon(coupon.trim());
            calc.couponErr = k == null ? 1 : couponProblem(k, userId);
            if (calc.couponErr == 0 && calc.subtotal < k.get("minpurchase").getAsInt()) {
                calc.couponErr = 3;
            }
            if (calc.couponErr == 0) {
                calc.discount = Math.min(k.get("codeprice").getAsInt(), calc.subtotal);
            }
            calc.couponMessage = couponMessage(calc.couponErr, coupon.trim().toUpperCase(), k, calc.subtotal);
        }
        int free = config.has("freeDeliveryAbove") ? config.get("freeDeliveryAbove").getAsInt() : Integer.MAX_VALUE;
        if (address != null) {
            calc.delivery = calc.subtotal - calc.discount >= free ? 0 : deliveryCharge(address);
            calc.deliveryKnown = true;
        }
        if (calc.subtotal > 0) {
            calc.message = calc.subtotal - calc.discount >= free ? "Your order qualifies for free delivery."
                    : "Add ₦" + money(free - calc.subtotal + calc.discount) + " more to get free delivery.";
        }
        return calc;
    }

    /** 0 when usable; 1 unknown, 2 expired, 4 not for this account, 5 already used (3, the minimum, is checked later). */
    private int couponProblem(JsonObject k, Integer userId) {
        if (LocalDate.parse(str(k, "validto")).isBefore(LocalDate.now())) {
            return 2;
        }
        if (has(k, "userid") && (userId == null || k.get("userid").getAsInt() != userId)) {
            return 4;
        }
        if (AccountApi.bool(k, "oncePerUser") && userId != null) {
            for (JsonObject o : ordersOf(userId)) {
                if (str(k, "code").equalsIgnoreCase(str(o, "coupon")) && orderStatus(o) != 3) {
                    return 5;
                }
            }
        }
        return 0;
    }

    private static String couponMessage(int err, String code, JsonObject k, int subtotal) {
        switch (err) {
            case 0: return null;
            case 1: return "The coupon code " + code + " is not valid.";
            case 2: return "The coupon " + code + " expired on " + LocalDate.parse(str(k, "validto")).format(DAY) + ".";
            case 3: return "Add ₦" + money(k.get("minpurchase").getAsInt() - subtotal) + " more to use " + code
                    + " (minimum purchase ₦" + money(k.get("minpurchase").getAsInt()) + ").";
            case 4: return "The coupon " + code + " is not available for your account.";
            default: return "You have already used the coupon " + code + ".";
        }
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : server.seed().getAsJsonArray("coupons")) {
            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int deliveryCharge(JsonObject address) {
        for (JsonElement s : server.seed().getAsJsonArray("states")) {
            for (JsonElement c : s.getAsJsonObject().getAsJsonArray("cities")) {
                JsonObject area = find(c.getAsJsonObject().getAsJsonArray("areas"), "areaId", num(address, "areaid", 0));
                if (area != null) {
                    return area.get("deliveryCharge").getAsInt();
                }
            }
        }
        return 2000;
    }

    private static boolean inStock(JsonObject p) {
        return "In Stock".equalsIgnoreCase(str(p, "status"));
    }

    private static int maxQuantity(JsonObject p) {
        return Math.max(1, num(p, "maxquantity", 5));
    }

    private static int price(JsonObject p) {
        return (int) Math.round(p.get("sellingprice").getAsDouble());
    }

    static String money(int amount) {
        return String.format("%,d", amount);
    }

    /** A known user's id from a request value, or null when none is given; an unknown id is bad input. */
    private Integer userId(String value) {
        if (value == null || value.trim().isEmpty() || value.trim().equals("null")) {
            return null;
        }
        return requiredUser(value);
    }

    private int requiredUser(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw new BadRequest("userid is required");
        }
        JsonObject u = server.user(value);
        if (u == null) {
            throw new BadRequest("Unknown user " + value);
        }
        return u.get("userid").getAsInt();
    }

    private static final class Totals {
        int discount;
        int delivery;
        int total;
    }

    private static final class Checkout {
        Object error;
        int userId;
        JsonObject address;
        String coupon;
        CartCalc calc;
        String ref;
    }

    private static final class CartCalc {
        final List<Map<String, Object>> lines = new ArrayList<>();
        final List<Map<String, Object>> itemData = new ArrayList<>();
        final List<String> adjusted = new ArrayList<>();
        int subtotal;
        int discount;
        int delivery;
        boolean deliveryKnown;
        int couponErr;
        String couponMessage;
        String message;

        int total() {
            return subtotal - discount + delivery;
        }

        Map<String, Object> summary() {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("couponerr", couponErr);
            s.put("formatsubtotal", money(subtotal));
            s.put("formatdelivery", deliveryKnown ? money(delivery) : "TBD");
            s.put("formatdiscount", money(discount));
            s.put("formatgrandtotal", money(total()));
            return s;
        }

        Map<String, Object> data() {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cartitemlist", lines);
            d.put("cartitemsummary", summary());
            d.put("itemData", itemData);
            if (message != null) {
                d.put("Message", message);
            }
            return d;
        }
    }
}
