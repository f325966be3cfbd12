// Part of the backend replacement for the store app's server: the catalogue's live data (products, businesses, reviews, lists).
package storebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * The in-memory state shared by CatalogApi and BusinessApi for one server: working copies of the seed's catalogue keys
 * (likes, saves, reviews, votes, photos and curated lists change here) and the JSON shapes the app's models read.
 */
final class Catalogue {
    static final String SITE = "http://www.store.example/";
    static final TimeZone LAGOS = TimeZone.getTimeZone("Africa/Lagos");
    private static final Map<StoreServer, Catalogue> ALL = new WeakHashMap<>();

    final StoreServer server;
    final JsonObject seed;
    final List<JsonObject> products = new ArrayList<>();
    final List<JsonObject> businesses = new ArrayList<>();
    final List<JsonObject> reviews = new ArrayList<>();
    final List<JsonObject> photos = new ArrayList<>();
    final List<JsonObject> lists = new ArrayList<>();
    final List<JsonObject> enquiries = new ArrayList<>();
    final List<JsonObject> notifyRequests = new ArrayList<>();
    final Map<Integer, JsonObject> hours = new LinkedHashMap<>();
    int nextReviewId, nextPhotoId, nextListId;

    private Catalogue(StoreServer server) {
        this.server = server;
        this.seed = server.seed();
        copy("products", products);
        copy("businesses", businesses);
        copy("reviews", reviews);
        copy("photos", photos);
        copy("curatedLists", lists);
        for (JsonObject h : array("hours")) {
            hours.put(num(h, "businessId"), h);
        }
        nextReviewId = maxId(reviews, "reviewId") + 1;
        nextPhotoId = maxId(photos, "photoId") + 1;
        nextListId = maxId(lists, "ListId") + 1;
    }

    /** The catalogue of this server, created on first use. */
    static Catalogue of(StoreServer s) {
        synchronized (ALL) {
            Catalogue c = ALL.get(s);
            if (c == null) {
                c = new Catalogue(s);
                ALL.put(s, c);
            }
            return c;
        }
    }

    private void copy(String key, List<JsonObject> into) {
        for (JsonObject o : array(key)) {
            into.add(o.deepCopy());
        }
    }

    /** The seed array under key as objects (empty if absent). */
    List<JsonObject> array(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key) && seed.get(key).isJsonArray()) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static int maxId(List<JsonObject> list, String key) {
        int max = 0;
        for (JsonObject o : list) {
            max = Math.max(max, num(o, key));
        }
        return max;
    }

    // ---------------------------------------------------------------- small JSON helpers

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static boolean contains(JsonArray a, int id) {
        for (JsonElement e : a) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /** Adds or removes id; returns whether anything changed. */
    static boolean set(JsonArray a, int id, boolean present) {
        boolean has = contains(a, id);
        if (present && !has) {
            a.add(id);
            return true;
        }
        if (!present && has) {
            a.remove(new JsonPrimitive(id));
            return true;
        }
        return false;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                continue;
            }
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** "1,250": the app puts the naira sign in front itself. */
    static String money(long amount) {
        return String.format(Locale.US, "%,d", amount);
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equalsIgnoreCase("null");
    }

    /** Parses an optional integer parameter; a value that is not a number is bad input. */
    static int intParam(String value, int dflt, String name) {
        if (empty(value)) {
            return dflt;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " must be a number");
        }
    }

    static int required(String value, String name) {
        if (empty(value)) {
            throw new BadRequest(name + " is required");
        }
        return intParam(value, 0, name);
    }

    /** Case-insensitive member of a JSON body as text, or null. */
    static String field(JsonObject body, String name) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            }
        }
        return null;
    }

    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static String nextPage(int total, int pageNo, int size) {
        return Math.max(pageNo, 1) * size < total ? String.valueOf(Math.max(pageNo, 1) + 1) : "";
    }

    static String today() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(LAGOS);
        return f.format(new java.util.Date());
    }

    /** "2024-09-14" as "14 Sep 2024". */
    static String displayDate(String isoDate) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(in.parse(isoDate));
        } catch (java.text.ParseException e) {
            return isoDate;
        }
    }

    /** Milliseconds left until midnight in Lagos (the end of today's deals). */
    static long msToMidnight() {
        Calendar c = Calendar.getInstance(LAGOS);
        long now = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() - now;
    }

    // ---------------------------------------------------------------- users

    /** The user id named by the first present parameter, if it is a known user. */
    Integer viewer(String... values) {
        for (String v : values) {
            if (!empty(v)) {
                JsonObject u = server.user(v);
                return u == null ? null : num(u, "userid");
            }
        }
        return null;
    }

    /** A known user id or 400. */
    int requireUser(String value, String name) {
        if (empty(value)) {
            throw new BadRequest(name + " is required");
        }
        if (server.user(value) == null) {
            throw new BadRequest("Unknown user " + value.trim());
        }
        return num(server.user(value), "userid");
    }

    String userName(int userId) {
        JsonObject u = server.user(String.valueOf(userId));
        return u == null ? "Valrotia user" : (str(u, "name") + " " + str(u, "lastname")).trim();
    }

    String userImage(int userId) {
        return str(server.user(String.valueOf(userId)), "photo");
    }

    static String userUrl(int userId) {
        return SITE + "profile/" + userId;
    }

    /** Follow pairs [follower, followed] from the seed. */
    private boolean follows(int follower, int followed) {
        if (!seed.has("follows")) {
            return false;
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonArray pair = e.getAsJsonArray();
            if (pair.size() == 2 && pair.get(0).getAsInt() == follower && pair.get(1).getAsInt() == followed) {
                return true;
            }
        }
        return false;
    }

    private int followerCount(int userId) {
        int n = 0;
        if (seed.has("follows")) {
            for (JsonElement e : seed.getAsJsonArray("follows")) {
                JsonArray pair = e.getAsJsonArray();
                if (pair.size() == 2 && pair.get(1).getAsInt() == userId) {
                    n++;
                }
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- places (the core's "states" key)

    List<JsonObject> states() {
        return array("states");
    }

    JsonObject stateByName(String name) {
        for (JsonObject s : states()) {
            if (str(s, "stateName").equalsIgnoreCase(name == null ? "" : name.trim())) {
                return s;
            }
        }
        return null;
    }

    JsonObject stateById(int id) {
        for (JsonObject s : states()) {
            if (num(s, "stateId") == id) {
                return s;
            }
        }
        return null;
    }

    static List<JsonObject> children(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** {state, city} for a city id, or null. */
    JsonObject[] city(int cityId) {
        for (JsonObject s : states()) {
            for (JsonObject c : children(s, "cities")) {
                if (num(c, "cityId") == cityId) {
                    return new JsonObject[]{s, c};
                }
            }
        }
        return null;
    }

    int cityId(String state, String city) {
        for (JsonObject c : children(stateByName(state), "cities")) {
            if (str(c, "cityName").equalsIgnoreCase(city)) {
                return num(c, "cityId");
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- products

    JsonObject product(int itemId) {
        for (JsonObject p : products) {
            if (num(p, "itemid") == itemId || num(p, "skuid") == itemId) {
                return p;
            }
        }
        return null;
    }

    /** 1 in stock, 2 get a quote, 3 out of stock (the app's ITEM_STATUS values). */
    static int status(JsonObject p) {
        String s = str(p, "status");
        return s.equalsIgnoreCase("In Stock") ? 1 : s.equalsIgnoreCase("Get Quote") ? 2 : 3;
    }

    static int discount(JsonObject p) {
        long mkt = p.get("marketprice").getAsLong(), sell = p.get("sellingprice").getAsLong();
        return mkt <= 0 ? 0 : (int) Math.round((mkt - sell) * 100.0 / mkt);
    }

    static long price(JsonObject p) {
        return p.get("sellingprice").getAsLong();
    }

    /** The slider's top-level name ("Menu") above a product category, or "". */
    String topCategory(String category) {
        for (JsonObject top : array("categories")) {
            for (JsonObject mid : children(top, "Category")) {
                if (str(mid, "Name").equalsIgnoreCase(category)) {
                    return str(top, "Name");
                }
            }
        }
        return "";
    }

    /** Products listed by a business. */
    List<JsonObject> storeProducts(int businessId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (num(p, "supplierid") == businessId) {
                out.add(p);
            }
        }
        return out;
    }

    /** Text a product is found by. */
    String productText(JsonObject p) {
        return (str(p, "skuname") + " " + str(p, "brand") + " " + str(p, "category") + " " + str(p, "subcategory") + " "
                + topCategory(str(p, "category")) + " " + String.join(" ", strings(p, "tags"))).toLowerCase(Locale.ROOT);
    }

    static boolean allWords(String text, String query) {
        for (String w : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty() && !text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- businesses

    JsonObject business(int id) {
        for (JsonObject b : businesses) {
            if (num(b, "businessId") == id) {
                return b;
            }
        }
        return null;
    }

    JsonObject requireBusiness(String value, String name) {
        JsonObject b = business(required(value, name));
        if (b == null) {
            throw new BadRequest("Unknown business " + value.trim());
        }
        return b;
    }

    static String bizUrl(JsonObject b) {
        return SITE + "biz/" + slug(str(b, "businessName")) + "_b" + num(b, "businessId");
    }

    /** The business id in a site URL such as ".../biz/suya-spot-vi_b5?t=reviews", or 0. */
    static int businessIdInUrl(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_b(\\d+)").matcher(path);
        int id = 0;
        while (m.find()) {
            id = Integer.parseInt(m.group(1));
        }
        return id;
    }

    List<JsonObject> reviewsOf(int businessId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reviews) {
            if (num(r, "businessId") == businessId) {
                out.add(r);
            }
        }
        return out;
    }

    /** Average rating, 0 when unreviewed. */
    double rating(int businessId) {
        List<JsonObject> rs = reviewsOf(businessId);
        double sum = 0;
        for (JsonObject r : rs) {
            sum += num(r, "rating");
        }
        return rs.isEmpty() ? 0 : sum / rs.size();
    }

    static int likes(JsonObject b) {
        return arr(b, "likedBy").size();
    }

    /** Words a business is found by: name, categories, services, description, place and what its store sells. */
    String businessText(JsonObject b) {
        StringBuilder sb = new StringBuilder();
        sb.append(str(b, "businessName")).append(' ').append(String.join(" ", strings(b, "categories"))).append(' ')
                .append(String.join(" ", strings(b, "services"))).append(' ').append(str(b, "description")).append(' ')
                .append(str(b, "area")).append(' ').append(str(b, "city"));
        for (JsonObject p : storeProducts(num(b, "businessId"))) {
            sb.append(' ').append(productText(p));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /** Whether a business lies in a place: "Lagos", "Ikeja", "Lekki, Lagos" (every comma part must match). */
    boolean inPlace(JsonObject b, String place) {
        if (empty(place)) {
            return true;
        }
        for (String part : place.split(",")) {
            String t = part.trim();
            if (t.isEmpty()) {
                continue;
            }
            boolean ok = t.equalsIgnoreCase(str(b, "state")) || t.equalsIgnoreCase(str(b, "city"))
                    || str(b, "area").toLowerCase(Locale.ROOT).contains(t.toLowerCase(Locale.ROOT));
            for (JsonObject l : array("locations")) {
                ok |= str(l, "label").equalsIgnoreCase(t) && str(l, "city").equalsIgnoreCase(str(b, "city"))
                        && str(l, "state").equalsIgnoreCase(str(b, "state"));
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- shapes the app reads

    /** network.volley.model.business.BizDetail */
    JsonObject bizDetail(JsonObject b, Integer viewer) {
        int id = num(b, "businessId");
        return obj("businessId", id, "businessName", str(b, "businessName"), "description", str(b, "description"),
                "fullAddress", str(b, "fullAddress"), "phone", str(b, "phone"), "alternatephone", str(b, "alternatephone"),
                "businessUrl", bizUrl(b), "companyLogo", str(b, "companyLogo"), "latitude", str(b, "latitude"),
                "longitude", str(b, "longitude"), "website", str(b, "website"), "IsStore", bool(b, "isStore") ? 1 : 0,
                "IsLike", viewer != null && contains(arr(b, "likedBy"), viewer) ? 1 : 0,
                "Rating", (int) Math.round(rating(id)), "reviewcount", reviewsOf(id).size());
    }

    /** search.business.SearchListBusiness */
    JsonObject searchBusiness(JsonObject b) {
        int id = num(b, "businessId");
        JsonArray top = new JsonArray();
        for (String c : strings(b, "categories")) {
            if (top.size() < 3) {
                top.add(c);
            }
        }
        return obj("businessId", id, "companylogo", str(b, "companyLogo"), "businessname", str(b, "businessName"),
                "membership", str(b, "membership"), "fulladdress", str(b, "fullAddress"), "rating", (int) Math.round(rating(id)),
                "likes", likes(b), "specials", str(b, "specials"), "reviewcount", reviewsOf(id).size(),
                "isstore", bool(b, "isStore") ? 1 : 0, "status", bool(b, "verified") ? "2" : "1", "topcategory", top);
    }

    /** curatedlist.CuratedBusinessDetailModel */
    JsonObject curatedBusiness(JsonObject b) {
        int id = num(b, "businessId");
        return obj("businessid", id, "businessname", str(b, "businessName"), "Image", str(b, "companyLogo"),
                "likes", likes(b), "ReviewCount", reviewsOf(id).size(), "AvgRate", (int) Math.round(rating(id)),
                "bizurl", bizUrl(b));
    }

    /** discover.helpfulreview.HelpfulReviewsSubComponentValueModel for one review, as seen by viewer. */
    JsonObject review(JsonObject r, Integer viewer) {
        int uid = num(r, "userId");
        int v = viewer == null ? -1 : viewer;
        JsonObject b = business(num(r, "businessId"));
        int userReviews = 0;
        for (JsonObject x : reviews) {
            if (num(x, "userId") == uid) {
                userReviews++;
            }
        }
        return obj("is_helpful", contains(arr(r, "helpfulBy"), v) ? 1 : 0,
                "is_unhelpful", contains(arr(r, "unhelpfulBy"), v) ? 1 : 0,
                "is_follow", follows(v, uid) ? 1 : 0,
                "helpful_count", arr(r, "helpfulBy").size(), "un_helpful_count", arr(r, "unhelpfulBy").size(),
                "date_time", displayDate(str(r, "date")),
                "user", obj("id", uid, "name", userName(uid), "follower_count", followerCount(uid), "review_count", userReviews,
                        "user_image", userImage(uid)),
                "business", obj("id", num(b, "businessId"), "name", str(b, "businessName"), "url", bizUrl(b)),
                "review_rating", obj("avg_rating", num(r, "rating"), "id", num(r, "reviewId"),
                        "count", reviewsOf(num(r, "businessId")).size(), "message", str(r, "message")),
                "photo", arr(r, "photos").deepCopy(), "is_report", contains(arr(r, "reportedBy"), v) ? 1 : 0);
    }

    JsonObject reviewById(int id) {
        for (JsonObject r : reviews) {
            if (num(r, "reviewId") == id) {
                return r;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- curated lists

    JsonObject curatedList(int id) {
        for (JsonObject l : lists) {
            if (num(l, "ListId") == id) {
                return l;
            }
        }
        return null;
    }

    static String listUrl(JsonObject l) {
        return SITE + "list_" + num(l, "ListId");
    }

    /** curatedlist.CuratedListModel as seen by viewer. */
    JsonObject listModel(JsonObject l, Integer viewer) {
        int owner = num(l, "userid");
        return obj("ListId", num(l, "ListId"), "ListName", str(l, "ListName"), "UserName", userName(owner),
                "UserImage", userImage(owner), "Image", str(l, "Image"), "TotalLikes", arr(l, "likedBy").size(),
                "TotalItems", arr(l, "businesses").size(), "url", listUrl(l), "accesstype", num(l, "accesstype"),
                "Description", str(l, "Description"), "Userid", owner,
                "IsLike", viewer != null && contains(arr(l, "likedBy"), viewer) ? 1 : 0, "ListUrl", listUrl(l));
    }

    /** Whether viewer may see a list: public lists, or the owner's own. */
    static boolean visible(JsonObject l, Integer viewer) {
        return num(l, "accesstype") != 2 || viewer != null && viewer == num(l, "userid");
    }
}
