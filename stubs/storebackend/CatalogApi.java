// Part of the backend replacement for the store app's server: home pages, categories, search and product detail.
package storebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static storebackend.Catalogue.SITE;
import static storebackend.Catalogue.arr;
import static storebackend.Catalogue.bool;
import static storebackend.Catalogue.children;
import static storebackend.Catalogue.empty;
import static storebackend.Catalogue.enc;
import static storebackend.Catalogue.intParam;
import static storebackend.Catalogue.list;
import static storebackend.Catalogue.money;
import static storebackend.Catalogue.num;
import static storebackend.Catalogue.obj;
import static storebackend.Catalogue.slug;
import static storebackend.Catalogue.str;
import static storebackend.Catalogue.strings;

/** Routes E12-E31 and the search handler URLs {B}0/..., {B}1/..., {B}2/... (and {B}3/..., popular businesses). */
final class CatalogApi {
    private static final int PAGE = 20;

    static void register(StoreServer s) {
        final Catalogue cat = Catalogue.of(s);
        s.route("GET", "api/HomePage/GetCategory", c -> Call.ok(obj("Category", list(cat.array("categories")))));
        s.route("GET", "api/homepage/GetHomePagedata", c -> homePage(cat, c));
        s.route("GET", "api/homepage/GetTabDetails", c -> tabs(cat, c));
        s.route("GET", "api/homepage/GetTagPageData", c -> tagPage(cat, c));
        s.route("GET", "api/searchBusiness/AutoKeyword", c -> autoKeyword(cat, c));
        s.route("GET", "api/searchBusiness/AutoLocation", c -> autoLocation(cat, c));
        s.route("GET", "api/Common/getAutoSuggest", c -> autoSuggest(cat, c));
        s.route("POST", "api/searchBusiness/qsearch", c -> businessSearch(cat, c, bodyParams(c), false));
        s.route("POST", "api/searchBusiness/PopularBusiness", c -> businessSearch(cat, c, bodyParams(c), true));
        s.route("GET", "0/*", c -> businessSearch(cat, c, handlerParams(c), false));
        s.route("GET", "3/*", c -> businessSearch(cat, c, handlerParams(c), true));
        s.route("GET", "api/Search/isearch", c -> productSearch(cat, c::query));
        s.route("GET", "1/*", c -> productSearch(cat, handlerParams(c)));
        s.route("GET", "2/*", c -> productSearch(cat, handlerParams(c)));
        s.route("GET", "api/ListingPage/AllCategoryListNameValue", c -> browseCategories(cat, c));
        s.route("POST", "api/HomePage/BrowseByCategoryTab", c -> categoryTab(cat, c));
        s.route("GET", "api/skudetails/idetails", c -> itemDetail(cat, c));
        s.route("GET", "api/SkuDetails/Getskuarea", c -> skuArea(cat, c));
        s.route("GET", "api/SkuDetails/GetDelCharges", c -> deliveryCharge(cat, c));
        s.route("POST", "api/SkuDetails/NotifyMe", c -> notifyMe(cat, c));
        s.route("POST", "api/SkuDetails/MakeEnquiry", c -> enquiry(cat, c));
    }

    // ================================================================ parameters

    private static Function<String, String> bodyParams(Call c) {
        JsonObject body = c.body();
        return name -> Catalogue.field(body, name);
    }

    /**
     * A handler URL {B}&lt;type&gt;/&lt;site path&gt;?&lt;query&gt;: the query holds the search; the path gives the
     * store ("..._b12"), the kind of product listing ("pi/..." product, "cat/..." category) and, failing a query
     * term, the term itself (the last path segment).
     */
    private static Function<String, String> handlerParams(Call c) {
        String[] segs = c.path().split("/");
        String last = segs[segs.length - 1];
        String kind = segs.length > 2 ? segs[1] : "";
        Map<String, String> derived = new HashMap<>();
        String term = first(c.query("q"), c.query("sq"));
        if (empty(term) && segs.length > 2 && Catalogue.businessIdInUrl(c.path()) == 0 && !last.equalsIgnoreCase("qsearch")) {
            term = last.replace('-', ' ');
        }
        String type = first(c.query("fType"), c.query("requestType"));
        if (empty(type)) {
            type = kind.equalsIgnoreCase("cat") ? "category" : kind.equalsIgnoreCase("pi") ? "product" : null;
        }
        derived.put("q", term);
        derived.put("sq", term);
        derived.put("ftype", type);
        derived.put("requesttype", type);
        int store = Catalogue.businessIdInUrl(c.path());
        if (store > 0 && empty(c.query("supplierid"))) {
            derived.put("supplierid", String.valueOf(store));
        }
        return name -> {
            String k = name.toLowerCase(Locale.ROOT);
            return derived.containsKey(k) ? derived.get(k) : c.query(name);
        };
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!empty(v)) {
                return v.trim();
            }
        }
        return null;
    }

    private static Set<String> keys(String joined) {
        Set<String> out = new HashSet<>();
        if (!empty(joined)) {
            for (String k : joined.split("_")) {
                if (!k.trim().isEmpty()) {
                    out.add(k.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        return out;
    }

    // ================================================================ home pages (E13 Discover, E14 Shop)

    private static Object homePage(Catalogue cat, Call c) {
        int flag = Catalogue.required(c.query("flag"), "flag");
        long version;
        try {
            version = empty(c.query("versionNo")) ? 0 : Long.parseLong(c.query("versionNo").trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("versionNo must be a number");
        }
        Integer viewer = cat.viewer(c.query("userid"));
        JsonObject layouts = cat.seed.getAsJsonObject("homeLayouts");
        if (layouts == null) {
            throw new BadRequest("No home page layouts in the data");
        }
        if (flag == 1) {
            return shopPage(cat, layouts.getAsJsonObject("shop"), version, c);
        }
        if (flag != 0) {
            throw new BadRequest("flag must be 0 or 1");
        }
        String state = empty(c.query("state")) ? "Lagos" : c.query("state").trim();
        JsonObject discover = layouts.getAsJsonObject("discover");
        JsonObject layout = null;
        for (Map.Entry<String, JsonElement> e : discover.entrySet()) {
            if (e.getKey().equalsIgnoreCase(state)) {
                layout = e.getValue().getAsJsonObject();
                state = e.getKey();
            }
        }
        JsonObject st = cat.stateByName(state);
        if (layout == null || st == null) {
            throw new BadRequest("No discover page for state " + state);
        }
        long layoutId = layout.get("layoutId").getAsLong();
        boolean full = version != layoutId;
        JsonArray order = new JsonArray();
        JsonObject detail = new JsonObject();
        for (JsonElement e : layout.getAsJsonArray("components")) {
            JsonObject comp = e.getAsJsonObject();
            String type = str(comp, "componentType");
            List<JsonObject> subs = discoverItems(cat, comp, state, viewer);
            if (subs.isEmpty()) {
                continue;
            }
            order.add(obj("componentKey", str(comp, "componentKey")));
            boolean fixed = type.equals("ANNOUNCEMENT") || type.equals("PRODUCT_CATEGORIES") || type.equals("POPULAR_BUSINESS_CATEGORIES");
            if (!full && fixed) {
                continue;
            }
            String key = DISCOVER_KEYS.get(type);
            if (!detail.has(key)) {
                detail.add(key, new JsonArray());
            }
            detail.getAsJsonArray(key).add(component(comp, subs, "VIEW ALL", str(comp, "componentType"), ""));
        }
        return Call.ok(obj("layoutId", layoutId, "state_id", num(st, "stateId"), "layoutOrder", order, "layoutDetail", detail));
    }

    private static final Map<String, String> DISCOVER_KEYS = new HashMap<>();

    static {
        String[] pairs = {"ANNOUNCEMENT", "Announcement", "FEATURED_BUSINESS", "FeaturedBusiness", "HELPFUL_REVIEWS",
                "HelpfulReviews", "NEW_ARRIVALS", "NewArrivals", "POPULAR_BUSINESS", "PopularBusiness",
                "POPULAR_BUSINESS_CATEGORIES", "PopularBusinessCategories", "POPULAR_PRODUCT", "PopularProduct",
                "PRODUCT_CATEGORIES", "ProductCategories", "RECENTLY_VISITED", "RecentlyVisited", "TODAY_DEALS", "TodayDeals"};
        for (int i = 0; i < pairs.length; i += 2) {
            DISCOVER_KEYS.put(pairs[i], pairs[i + 1]);
        }
    }

    /** A component (BaseLayoutDetailModel / ComponentDetailModel) around its items. */
    private static JsonObject component(JsonObject comp, List<JsonObject> subs, String screen, String type, String url) {
        JsonObject value = obj("displayTimer", false,
                "titleValue", obj("text", str(comp, "title"), "description", str(comp, "description")));
        return obj("componentKey", str(comp, "componentKey"), "componentType", str(comp, "componentType"),
                "componentData", obj("componentaction", obj("screen", screen, "type", type, "url", url,
                        "params", obj("tabKey", str(comp, "componentKey"))), "componentvalue", value),
                "subComponentData", list(subs));
    }

    private static JsonObject sub(JsonObject action, JsonObject value) {
        return obj("action", action, "value", value);
    }

    private static JsonObject action(String screen, String type, String url) {
        return obj("screen", screen, "type", type, "url", url);
    }

    private static int max(JsonObject comp, int dflt) {
        return comp.has("max") ? num(comp, "max") : dflt;
    }

    private static List<JsonObject> discoverItems(Catalogue cat, JsonObject comp, String state, Integer viewer) {
        List<JsonObject> out = new ArrayList<>();
        String type = str(comp, "componentType");
        switch (type) {
            case "ANNOUNCEMENT":
                for (JsonObject a : children(comp, "items")) {
                    out.add(sub(action("WEB VIEW", "Announcement", str(a, "url")), obj("type", str(a, "type"),
                            "primaryImage", str(a, "primaryImage"), "ScriptText", str(a, "ScriptText"),
                            "line1", str(a, "line1"), "line2", str(a, "line2"), "line3", str(a, "line3"))));
                }
                break;
            case "FEATURED_BUSINESS": {
                JsonObject st = cat.stateByName(state);
                List<JsonObject> ls = new ArrayList<>();
                for (JsonObject l : cat.lists) {
                    if (num(l, "StateId") == num(st, "stateId") && num(l, "accesstype") != 2 && arr(l, "businesses").size() > 0) {
                        ls.add(l);
                    }
                }
                ls.sort(Comparator.comparingInt((JsonObject l) -> -arr(l, "likedBy").size()));
                for (JsonObject l : ls.subList(0, Math.min(ls.size(), max(comp, 6)))) {
                    int owner = num(l, "userid");
                    out.add(sub(action("LIST DETAIL", "List", Catalogue.listUrl(l)), obj("type", "List",
                            "id", num(l, "ListId"), "name", str(l, "ListName"), "image", str(l, "Image"),
                            "shareUrl", Catalogue.listUrl(l), "isSharable", 1,
                            "isEditable", viewer != null && viewer == owner ? 1 : 0,
                            "isLike", viewer != null && Catalogue.contains(arr(l, "likedBy"), viewer) ? 1 : 0,
                            "likes", arr(l, "likedBy").size(), "total_item", arr(l, "businesses").size(),
                            "list_url", Catalogue.listUrl(l), "userId", owner, "UserImage", cat.userImage(owner),
                            "UserName", cat.userName(owner), "UserUrl", Catalogue.userUrl(owner))));
                }
                break;
            }
            case "POPULAR_BUSINESS": {
                List<JsonObject> bs = businessesIn(cat, state);
                bs.sort(popularity(cat));
                for (JsonObject b : bs.subList(0, Math.min(bs.size(), max(comp, 8)))) {
                    int id = num(b, "businessId");
                    List<JsonObject> rs = newestFirst(cat.reviewsOf(id));
                    JsonArray all = new JsonArray();
                    for (JsonObject r : rs.subList(0, Math.min(2, rs.size()))) {
                        int uid = num(r, "userId");
                        all.add(obj("UserId", uid, "Content", str(r, "message"), "UserImage", cat.userImage(uid),
                                "UserName", cat.userName(uid), "UserUrl", Catalogue.userUrl(uid)));
                    }
                    out.add(sub(action("BUSINESS", "Business", Catalogue.bizUrl(b)), obj("type", "Business",
                            "business_id", id, "business_name", str(b, "businessName"), "business_image", str(b, "companyLogo"),
                            "shareUrl", Catalogue.bizUrl(b), "state_id", num(b, "stateId"),
                            "isLike", viewer != null && Catalogue.contains(arr(b, "likedBy"), viewer) ? 1 : 0,
                            "likes", Catalogue.likes(b), "rating", (int) Math.round(cat.rating(id)), "reviews", rs.size(),
                            "all_reviews", all)));
                }
                break;
            }
            case "HELPFUL_REVIEWS": {
                List<JsonObject> rs = new ArrayList<>();
                for (JsonObject r : cat.reviews) {
                    JsonObject b = cat.business(num(r, "businessId"));
                    if (str(b, "state").equalsIgnoreCase(state) && arr(r, "helpfulBy").size() > 0 && arr(r, "reportedBy").size() < 3) {
                        rs.add(r);
                    }
                }
                rs.sort(Comparator.comparingInt((JsonObject r) -> -arr(r, "helpfulBy").size()));
                for (JsonObject r : rs.subList(0, Math.min(rs.size(), max(comp, 5)))) {
                    JsonObject b = cat.business(num(r, "businessId"));
                    out.add(sub(action("BUSINESS", "Review", Catalogue.bizUrl(b) + "?t=reviews"), cat.review(r, viewer)));
                }
                break;
            }
            case "RECENTLY_VISITED": {
                List<JsonObject> bs = businessesIn(cat, state);
                bs.sort(popularity(cat));
                for (JsonObject b : bs) {
                    boolean reviewed = false;
                    for (JsonObject r : cat.reviewsOf(num(b, "businessId"))) {
                        reviewed |= viewer != null && num(r, "userId") == viewer;
                    }
                    if (!reviewed) {
                        out.add(sub(action("BUSINESS", "Business", Catalogue.bizUrl(b)), obj("business_name", str(b, "businessName"),
                                "business_id", num(b, "businessId"), "business_image", str(b, "companyLogo"),
                                "business_url", Catalogue.bizUrl(b))));
                        break;
                    }
                }
                break;
            }
            case "POPULAR_BUSINESS_CATEGORIES": {
                List<JsonObject> inState = businessesIn(cat, state);
                int content = 1;
                for (JsonObject g : cat.array("businessCategories")) {
                    JsonArray subs = new JsonArray();
                    int gid = content++;
                    for (String name : strings(g, "sub")) {
                        int total = 0;
                        for (JsonObject b : inState) {
                            total += strings(b, "categories").contains(name) ? 1 : 0;
                        }
                        int id = content++;
                        if (total > 0) {
                            subs.add(obj("ContentId", id, "CatId", id, "CategoryName", name, "ParentId", gid,
                                    "Url", SITE + "qsearch?sq=" + enc(name) + "&requestType=Category&sl=" + enc(state),
                                    "IsParent", 0, "Total", total));
                        }
                    }
                    if (subs.size() > 0) {
                        out.add(sub(action("CATEGORY", "Category", ""), obj("name", str(g, "name"), "image", str(g, "image"),
                                "sub_categories", subs)));
                    }
                }
                break;
            }
            case "PRODUCT_CATEGORIES":
                for (JsonObject top : cat.array("categories")) {
                    String name = str(top, "Name");
                    out.add(sub(action("PRODUCT_CATEGORIES", "Category", SITE + "tag/" + slug(name) + "/tags"),
                            obj("type", "Category", "tag_name", name, "web_image", "category/" + slug(name) + "-web.jpg",
                                    "display_image", "category/" + slug(name) + ".jpg", "image", str(top, "CatIconLeft"))));
                }
                break;
            case "TODAY_DEALS":
            case "NEW_ARRIVALS":
            case "POPULAR_PRODUCT": {
                JsonObject select = type.equals("TODAY_DEALS") ? obj("deal", true)
                        : obj("sort", type.equals("NEW_ARRIVALS") ? "new" : "popular");
                for (JsonObject p : selectProducts(cat, select, max(comp, 10))) {
                    out.add(sub(action("SKU ITEM PAGE", "SKU", str(p, "url")), obj("type", "Product",
                            "ProductId", num(p, "productid"), "ItemId", num(p, "itemid"), "SkuName", str(p, "skuname"),
                            "Url", str(p, "url"), "SellingPrice", money(Catalogue.price(p)),
                            "MarketPrice", money(p.get("marketprice").getAsLong()), "DisPercentage", Catalogue.discount(p),
                            "Image", str(p, "image"))));
                }
                break;
            }
            default:
                break;
        }
        return out;
    }

    private static List<JsonObject> businessesIn(Catalogue cat, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : cat.businesses) {
            if (str(b, "state").equalsIgnoreCase(state)) {
                out.add(b);
            }
        }
        return out;
    }

    /** Most liked and reviewed first, then best rated. */
    private static Comparator<JsonObject> popularity(Catalogue cat) {
        return Comparator.comparingInt((JsonObject b) -> -(Catalogue.likes(b) + cat.reviewsOf(num(b, "businessId")).size()))
                .thenComparingDouble(b -> -cat.rating(num(b, "businessId")))
                .thenComparingInt(b -> num(b, "businessId"));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rs) {
        List<JsonObject> out = new ArrayList<>(rs);
        out.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed().thenComparingInt(r -> -num(r, "reviewId")));
        return out;
    }

    /**
     * Products picked by a layout or tab selector: {"deal":true}, {"category":...}, {"subcategory":...},
     * {"sort":"new"|"popular"}. Items that can be bought come first.
     */
    private static List<JsonObject> selectProducts(Catalogue cat, JsonObject select, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : cat.products) {
            boolean ok = !select.has("deal") || bool(p, "deal") == bool(select, "deal");
            ok &= !select.has("category") || str(p, "category").equalsIgnoreCase(str(select, "category"));
            ok &= !select.has("subcategory") || str(p, "subcategory").equalsIgnoreCase(str(select, "subcategory"));
            if (ok) {
                out.add(p);
            }
        }
        String sort = str(select, "sort");
        Comparator<JsonObject> order = Comparator.comparingInt(p -> Catalogue.status(p) == 1 ? 0 : 1);
        if (sort.equals("new")) {
            order = order.thenComparingInt(p -> -num(p, "itemid"));
        } else {
            order = order.thenComparingInt(p -> -num(p, "popularity"));
        }
        out.sort(order);
        return out.subList(0, Math.min(out.size(), max));
    }

    /** A product as a shop/tab sub-component (SubComponentValueModel). */
    private static JsonObject productSub(JsonObject p) {
        return sub(action("SKU ITEM PAGE", "SKU", str(p, "url")), obj("image", str(p, "image"), "type", "NORMAL PRODUCTS",
                "productId", String.valueOf(num(p, "productid")), "skuId", String.valueOf(num(p, "skuid")),
                "line1", str(p, "skuname"), "line2", Catalogue.discount(p) + "% off",
                "line3", money(Catalogue.price(p)) + " " + money(p.get("marketprice").getAsLong()),
                "name", str(p, "skuname"), "primaryImage", str(p, "image"), "productStatus", String.valueOf(Catalogue.status(p)),
                "shareUrl", str(p, "url"), "isShareable", true));
    }

    private static String categoryUrl(String category) {
        return SITE + "cat/" + slug(category) + "?q=" + enc(category) + "&fType=category";
    }

    private static Object shopPage(Catalogue cat, JsonObject layout, long version, Call c) {
        long layoutId = layout.get("layoutId").getAsLong();
        boolean full = version != layoutId;
        long remaining = Catalogue.msToMidnight();
        JsonArray order = new JsonArray();
        JsonArray detail = new JsonArray();
        for (JsonElement e : layout.getAsJsonArray("components")) {
            JsonObject comp = e.getAsJsonObject();
            String type = str(comp, "componentType");
            List<JsonObject> subs = new ArrayList<>();
            boolean fixed = true;
            if (type.equals("BANNER")) {
                for (JsonObject bn : children(comp, "banners")) {
                    String url = str(bn, "url");
                    if (bn.has("sku")) {
                        url = str(cat.product(num(bn, "sku")), "url");
                    } else if (bn.has("business")) {
                        url = Catalogue.bizUrl(cat.business(num(bn, "business"))) + "?t=store";
                    }
                    subs.add(sub(action(str(bn, "screen"), str(bn, "type"), url), obj("type", "BANNER",
                            "primaryImage", str(bn, "image"), "image", str(bn, "image"), "name", str(comp, "componentKey"))));
                }
            } else if (type.equals("ANNOUNCEMENT")) {
                for (JsonObject a : children(comp, "items")) {
                    String url = str(a, "url").startsWith("http") ? str(a, "url") : "http://" + c.host() + "/" + str(a, "url");
                    subs.add(sub(action(str(a, "screen"), str(a, "type"), url), obj("type", "ANNOUNCEMENT",
                            "primaryImage", str(a, "primaryImage"), "line1", str(a, "line1"), "name", str(a, "line1"))));
                }
            } else if (type.equals("SHOP CATEGORIES")) {
                for (JsonObject top : cat.array("categories")) {
                    for (JsonObject mid : children(top, "Category")) {
                        String name = str(mid, "Name");
                        subs.add(sub(action("LIST", "Category", categoryUrl(name)), obj("type", "BROWSE", "line1", name,
                                "name", name, "primaryImage", "category/" + slug(name) + ".jpg")));
                    }
                }
            } else if (type.equals("PRODUCT_CATEGORIES")) {
                for (JsonObject top : cat.array("categories")) {
                    String name = str(top, "Name");
                    subs.add(sub(action("LIST", "Tag", SITE + "tag/" + slug(name) + "/tags"), obj("type", "Tag",
                            "name", name, "tag_name", name, "line1", name, "primaryImage", str(top, "CatIconLeft"),
                            "image", str(top, "CatIconLeft"))));
                }
            } else if (comp.has("brands")) {
                for (String brand : strings(comp, "brands")) {
                    int best = 0;
                    for (JsonObject p : cat.products) {
                        best = str(p, "brand").equalsIgnoreCase(brand) ? Math.max(best, Catalogue.discount(p)) : best;
                    }
                    subs.add(sub(action("LIST", "Brand", SITE + "pi/" + slug(brand) + "?q=" + enc(brand) + "&fType=brand"),
                            obj("type", "BRAND", "line1", brand, "line2", "Up to " + best + "% off", "name", brand,
                                    "primaryImage", "brands/" + slug(brand) + ".png")));
                }
            } else if (bool(comp, "stores")) {
                fixed = false;
                List<JsonObject> stores = new ArrayList<>();
                for (JsonObject b : cat.businesses) {
                    if (bool(b, "isStore") && !cat.storeProducts(num(b, "businessId")).isEmpty()) {
                        stores.add(b);
                    }
                }
                stores.sort(popularity(cat));
                for (JsonObject b : stores) {
                    subs.add(sub(action("STORE", "Store", Catalogue.bizUrl(b) + "?t=store"), obj("type", "STORE",
                            "line1", str(b, "businessName"), "name", str(b, "businessName"), "primaryImage", str(b, "companyLogo"))));
                }
            } else if (comp.has("select")) {
                fixed = false;
                for (JsonObject p : selectProducts(cat, comp.getAsJsonObject("select"), 10)) {
                    subs.add(productSub(p));
                }
            }
            if (subs.isEmpty()) {
                continue;
            }
            order.add(obj("componentKey", str(comp, "componentKey")));
            if (!full && fixed) {
                continue;
            }
            String viewAll = comp.has("viewAll") ? str(comp, "viewAll") : "NONE";
            JsonObject model = component(comp, subs, viewAll, type, "");
            if (type.equals("DOTD")) {
                JsonObject value = model.getAsJsonObject("componentData").getAsJsonObject("componentvalue");
                value.addProperty("displayTimer", true);
                value.add("timerValue", obj("timeRemaining", remaining, "endTime", System.currentTimeMillis() + remaining));
            }
            detail.add(model);
        }
        return Call.ok(obj("layoutId", layoutId, "layoutOrder", order, "layoutDetail", detail, "timeRemaining", (int) remaining));
    }

    // ================================================================ tabs, tags, slider (E15, E16)

    private static Object tabs(Catalogue cat, Call c) {
        String name = c.query("tabName");
        if (empty(name)) {
            throw new BadRequest("tabName is required");
        }
        JsonObject tab = null;
        for (JsonObject t : cat.array("tabs")) {
            if (str(t, "nameallias").equalsIgnoreCase(name.trim()) || str(t, "name").equalsIgnoreCase(name.trim())) {
                tab = t;
            }
        }
        if (tab == null) {
            throw new BadRequest("No tab named " + name);
        }
        JsonArray group = new JsonArray();
        for (JsonObject t : cat.array("tabs")) {
            if (str(t, "group").equals(str(tab, "group"))) {
                group.add(obj("contentid", num(t, "contentid"), "name", str(t, "name"), "nameallias", str(t, "nameallias")));
            }
        }
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject p : selectProducts(cat, tab.getAsJsonObject("select"), 40)) {
            subs.add(productSub(p));
        }
        return Call.ok(obj("tabComponentData", group, "subComponentData", list(subs)));
    }

    private static Object tagPage(Catalogue cat, Call c) {
        String name = c.query("tagName");
        if (empty(name)) {
            throw new BadRequest("tagName is required");
        }
        JsonObject top = null;
        JsonArray tagList = new JsonArray();
        for (JsonObject t : cat.array("categories")) {
            tagList.add(str(t, "Name"));
            if (str(t, "Name").equalsIgnoreCase(name.trim()) || slug(str(t, "Name")).equals(slug(name))) {
                top = t;
            }
        }
        if (top == null) {
            throw new BadRequest("No tag named " + name);
        }
        JsonArray banners = new JsonArray();
        for (JsonObject t : cat.array("tags")) {
            if (str(t, "name").equalsIgnoreCase(str(top, "Name"))) {
                banners.add(obj("tagBanner", str(t, "banner"), "bannerURL", str(t, "bannerURL")));
            }
        }
        JsonArray cats = new JsonArray();
        JsonArray leaves = new JsonArray();
        for (JsonObject mid : children(top, "Category")) {
            cats.add(tagModel(cat, str(mid, "Name"), "category"));
            for (JsonObject leaf : children(mid, "Category")) {
                leaves.add(tagModel(cat, str(leaf, "Name"), "product"));
            }
        }
        return Call.ok(obj("tagList", tagList, "bannerDetails", banners, "categoryDetails", cats, "productDetails", leaves));
    }

    /** ui.model.tag.ProductModel: a category or product type with its item count and starting price. */
    private static JsonObject tagModel(Catalogue cat, String name, String type) {
        int count = 0;
        long from = 0;
        for (JsonObject p : cat.products) {
            if (str(p, type.equals("category") ? "category" : "subcategory").equalsIgnoreCase(name)) {
                count++;
                from = from == 0 ? Catalogue.price(p) : Math.min(from, Catalogue.price(p));
            }
        }
        return obj("name", name, "image", "category/" + slug(name) + ".jpg", "type", type,
                "param", obj("count", count, "price", from));
    }

    // ================================================================ suggestions (E17, E18, E19, E76)

    private static Object autoKeyword(Catalogue cat, Call c) {
        String q = c.query("q") == null ? "" : c.query("q").trim();
        int n = intParam(c.query("n"), 10, "n");
        String ql = q.toLowerCase(Locale.ROOT);
        if ("businesses".equalsIgnoreCase(c.query("SearchType"))) {
            JsonArray found = new JsonArray();
            for (JsonObject b : cat.businesses) {
                if (!ql.isEmpty() && str(b, "businessName").toLowerCase(Locale.ROOT).contains(ql) && found.size() < n) {
                    found.add(cat.curatedBusiness(b));
                }
            }
            return Call.ok(obj("wordSuggestionList", found));
        }
        JsonArray out = new JsonArray();
        if (ql.length() >= 1) {
            for (JsonObject b : cat.businesses) {
                if (str(b, "businessName").toLowerCase(Locale.ROOT).contains(ql)) {
                    suggest(out, n, "business", "businessDetails", str(b, "businessName"), Catalogue.bizUrl(b), q);
                }
            }
            Set<String> bizCats = new java.util.LinkedHashSet<>();
            for (JsonObject b : cat.businesses) {
                for (String k : strings(b, "categories")) {
                    if (k.toLowerCase(Locale.ROOT).contains(ql)) {
                        bizCats.add(k);
                    }
                }
            }
            for (String k : bizCats) {
                suggest(out, n, "Category", "qsearch", k, SITE + "qsearch?sq=" + enc(k) + "&requestType=Category", q);
            }
            for (JsonObject top : cat.array("categories")) {
                for (JsonObject mid : children(top, "Category")) {
                    if (str(mid, "Name").toLowerCase(Locale.ROOT).contains(ql)) {
                        suggest(out, n, "category", "isearch", str(mid, "Name"), categoryUrl(str(mid, "Name")), q);
                    }
                    for (JsonObject leaf : children(mid, "Category")) {
                        String name = str(leaf, "Name");
                        if (name.toLowerCase(Locale.ROOT).contains(ql)) {
                            suggest(out, n, "product", "isearch", name, SITE + "pi/" + slug(name) + "?q=" + enc(name) + "&fType=product", q);
                        }
                    }
                }
            }
            for (JsonObject p : cat.products) {
                String brand = str(p, "brand");
                if (brand.toLowerCase(Locale.ROOT).contains(ql)) {
                    suggest(out, n, "brand", "isearch", brand, SITE + "pi/" + slug(brand) + "?q=" + enc(brand) + "&fType=brand", q);
                }
            }
            for (JsonObject p : cat.products) {
                if (str(p, "skuname").toLowerCase(Locale.ROOT).contains(ql)) {
                    suggest(out, n, "sku", "isearch", str(p, "skuname"), str(p, "url"), q);
                }
            }
        }
        return Call.ok(obj("Word", q, "wordSuggestionList", out));
    }

    private static void suggest(JsonArray out, int n, String type, String action, String label, String url, String word) {
        for (JsonElement e : out) {
            if (str(e.getAsJsonObject(), "label").equalsIgnoreCase(label)) {
                return;
            }
        }
        if (out.size() < n) {
            out.add(obj("type", type, "action", action, "label", label, "url", url, "word", word));
        }
    }

    private static Object autoLocation(Catalogue cat, Call c) {
        String q = c.query("loc") == null ? "" : c.query("loc").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonObject s : cat.states()) {
                String state = str(s, "stateName");
                addLocation(out, q, state, state, "state");
                for (JsonObject city : children(s, "cities")) {
                    addLocation(out, q, str(city, "cityName"), str(city, "cityName") + ", " + state, "city");
                    for (JsonObject area : children(city, "areas")) {
                        addLocation(out, q, str(area, "areaName"), str(area, "areaName") + ", " + state, "area");
                    }
                }
            }
            for (JsonObject l : cat.array("locations")) {
                addLocation(out, q, str(l, "label"), str(l, "label") + ", " + str(l, "state"), "place");
            }
        }
        return Call.ok(obj("location", out));
    }

    private static void addLocation(JsonArray out, String q, String name, String label, String kind) {
        if (name.toLowerCase(Locale.ROOT).contains(q) && out.size() < 10) {
            out.add(obj("label", label, "value", kind));
        }
    }

    private static Object autoSuggest(Catalogue cat, Call c) {
        String q = c.query("q") == null ? "" : c.query("q").trim();
        String ql = q.toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (!ql.isEmpty()) {
            for (JsonObject top : cat.array("categories")) {
                for (JsonObject mid : children(top, "Category")) {
                    for (JsonObject leaf : children(mid, "Category")) {
                        if ((str(leaf, "Name") + " " + str(mid, "Name")).toLowerCase(Locale.ROOT).contains(ql)) {
                            suggest(out, 10, "product", "isearch", str(leaf, "Name"), str(leaf, "Name") + "/pi", q);
                        }
                    }
                    if (str(mid, "Name").toLowerCase(Locale.ROOT).contains(ql)) {
                        suggest(out, 10, "category", "isearch", str(mid, "Name"), str(mid, "Name") + "/cat", q);
                    }
                }
            }
            for (JsonObject p : cat.products) {
                if (cat.productText(p).contains(ql)) {
                    suggest(out, 10, "sku", "isearch", str(p, "skuname"), str(p, "url"), q);
                }
            }
        }
        return Call.ok(obj("Word", q, "wordSuggestionList", out));
    }

    // ================================================================ business search (E20, E21, E22)

    private static Object businessSearch(Catalogue cat, Call c, Function<String, String> p, boolean popular) {
        String sq = first(p.apply("sq"));
        String type = first(p.apply("requestType"));
        String place = first(p.apply("loc"), p.apply("sl"));
        if (place == null && popular) {
            JsonObject st = cat.stateById(intParam(c.header("StateId"), 125, "StateId"));
            place = st == null ? null : str(st, "stateName");
        }
        String sort = first(p.apply("sort"), popular ? "popular" : null);
        int rows = intParam(p.apply("rows"), PAGE, "rows");
        int offset = intParam(p.apply("nextCursorMark"), 0, "nextCursorMark");
        if (rows <= 0 || offset < 0) {
            throw new BadRequest("rows and nextCursorMark must be positive");
        }
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject b : cat.businesses) {
            if (cat.inPlace(b, place) && matchesBusiness(cat, b, sq, type)) {
                base.add(b);
            }
        }
        Set<String> selCats = keys(p.apply("category"));
        Set<String> selCities = keys(p.apply("city"));
        int minRating = 0;
        for (String r : keys(p.apply("rating"))) {
            minRating = Math.max(minRating, intParam(r, 0, "rating"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : base) {
            boolean ok = selCats.isEmpty();
            for (String k : strings(b, "categories")) {
                ok |= selCats.contains(slug(k));
            }
            ok &= selCities.isEmpty() || selCities.contains(String.valueOf(cat.cityId(str(b, "state"), str(b, "city"))));
            ok &= cat.rating(num(b, "businessId")) >= minRating;
            if (ok) {
                found.add(b);
            }
        }
        final double[] here = latLon(p.apply("latlon"));
        String sortKey = sort == null ? "relevance" : sort.toLowerCase(Locale.ROOT);
        Comparator<JsonObject> order;
        switch (sortKey) {
            case "rating":
                order = Comparator.comparingDouble((JsonObject b) -> -cat.rating(num(b, "businessId")));
                break;
            case "reviews":
                order = Comparator.comparingInt((JsonObject b) -> -cat.reviewsOf(num(b, "businessId")).size());
                break;
            case "name":
                order = Comparator.comparing((JsonObject b) -> str(b, "businessName").toLowerCase(Locale.ROOT));
                break;
            case "distance":
                if (here == null) {
                    throw new BadRequest("Sorting by distance needs your location");
                }
                order = Comparator.comparingDouble((JsonObject b) -> distance(here, b));
                break;
            case "popular":
                order = popularity(cat);
                break;
            default:
                order = Comparator.comparingInt((JsonObject b) -> empty(sq) || str(b, "businessName").toLowerCase(Locale.ROOT)
                        .contains(sq.toLowerCase(Locale.ROOT)) ? 0 : 1).thenComparing(popularity(cat));
                sortKey = "relevance";
        }
        found.sort(order.thenComparingInt(b -> num(b, "businessId")));
        // Up to two premium members (membership 25) head the first page; the rest are paged after them.
        List<JsonObject> premium = new ArrayList<>();
        for (JsonObject b : found) {
            if (str(b, "membership").equals("25") && premium.size() < 2) {
                premium.add(b);
            }
        }
        if (premium.size() == found.size()) {
            premium.clear();
        }
        List<JsonObject> normal = new ArrayList<>(found);
        normal.removeAll(premium);
        List<JsonObject> shown = offset >= normal.size() ? new ArrayList<>() : normal.subList(offset, Math.min(normal.size(), offset + rows));
        JsonArray rowsOut = new JsonArray();
        for (JsonObject b : shown) {
            rowsOut.add(cat.searchBusiness(b));
        }
        JsonArray premiumOut = new JsonArray();
        for (JsonObject b : offset == 0 ? premium : new ArrayList<JsonObject>()) {
            premiumOut.add(cat.searchBusiness(b));
        }
        JsonArray sortOptions = new JsonArray();
        String[][] opts = {{"Relevance", "relevance"}, {"Popularity", "popular"}, {"Rating", "rating"}, {"Most reviewed", "reviews"},
                {"Name", "name"}, {"Nearest", "distance"}};
        for (String[] o : opts) {
            if (!o[1].equals("distance") || here != null) {
                sortOptions.add(obj("Title", o[0], "Selected", String.valueOf(o[1].equals(sortKey)), "Params", o[1]));
            }
        }
        JsonArray facets = new JsonArray();
        facets.add(facet("category", "Category", countBy(base, b -> strings(b, "categories")), selCats, true));
        Map<String, Integer> cityCounts = new TreeMap<>();
        Map<String, String> cityIds = new HashMap<>();
        for (JsonObject b : base) {
            String label = str(b, "city") + ", " + str(b, "state");
            cityCounts.merge(label, 1, Integer::sum);
            cityIds.put(label, String.valueOf(cat.cityId(str(b, "state"), str(b, "city"))));
        }
        JsonArray cityItems = new JsonArray();
        for (Map.Entry<String, Integer> e : cityCounts.entrySet()) {
            String id = cityIds.get(e.getKey());
            cityItems.add(obj("title", e.getKey(), "param", id, "count", String.valueOf(e.getValue()), "selected", selCities.contains(id) ? 1 : 0));
        }
        facets.add(obj("param", "city", "showCount", true, "filterName", "City", "itemlist", cityItems));
        JsonArray ratingItems = new JsonArray();
        for (int r = 4; r >= 2; r--) {
            int n = 0;
            for (JsonObject b : base) {
                n += cat.rating(num(b, "businessId")) >= r ? 1 : 0;
            }
            ratingItems.add(obj("title", r + " stars and above", "param", String.valueOf(r), "count", String.valueOf(n),
                    "selected", minRating == r ? 1 : 0));
        }
        facets.add(obj("param", "rating", "showCount", true, "filterName", "Rating", "itemlist", ratingItems));
        JsonArray related = new JsonArray();
        for (Map.Entry<String, Integer> e : countBy(base, b -> strings(b, "categories")).entrySet()) {
            related.add(obj("title", e.getKey(), "param", e.getKey(), "count", String.valueOf(e.getValue()),
                    "selected", "Category".equals(type) && e.getKey().equalsIgnoreCase(sq) ? 1 : 0));
        }
        JsonArray requestTypeFacets = new JsonArray();
        if (related.size() > 0) {
            requestTypeFacets.add(obj("param", "Category", "showCount", true, "filterName", "Related categories", "itemlist", related));
        }
        int next = offset + shown.size();
        JsonObject data = obj("LocalLocation", place == null ? "" : place, "Title", sq == null ? "" : sq,
                "SearchLocation", place == null ? "" : place,
                "SortingOptions", obj("FilterType", "sort", "sortoptions", sortOptions),
                "nextCursorMark", next < normal.size() ? String.valueOf(next) : "", "requestType", type == null ? "" : type,
                "TotalProducts", normal.size(), "facetlist", facets, "requestTypeFacetList", requestTypeFacets,
                "SearchListBusiness", rowsOut, "SearchListPremiumBusiness", premiumOut);
        String where = place == null ? "" : " in " + place;
        String message = found.isEmpty() ? "No businesses found" + (sq == null ? "" : " for \"" + sq + "\"") + where
                : found.size() + " businesses found" + where;
        return Call.reply(200, message, data);
    }

    /** Does a business answer the query? requestType Category/TopCategory match categories, business matches names. */
    private static boolean matchesBusiness(Catalogue cat, JsonObject b, String sq, String type) {
        if (empty(sq)) {
            return true;
        }
        // "Category"/"TopCategory" (the app's AutoSuggestType names) are business categories; the lower-case product
        // search types (category, product, brand, sku) search the words, which include what a store sells.
        String t = type == null ? "" : type;
        List<String> cats = strings(b, "categories");
        if (t.equals("Category") || t.equals("TopCategory")) {
            for (String k : cats) {
                if (k.equalsIgnoreCase(sq)) {
                    return true;
                }
            }
            for (JsonObject g : cat.array("businessCategories")) {
                if (str(g, "name").equalsIgnoreCase(sq)) {
                    for (String k : strings(g, "sub")) {
                        if (cats.contains(k)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        if (t.equalsIgnoreCase("business")) {
            return str(b, "businessName").toLowerCase(Locale.ROOT).contains(sq.toLowerCase(Locale.ROOT));
        }
        return Catalogue.allWords(cat.businessText(b), sq);
    }

    private static double[] latLon(String value) {
        if (empty(value)) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            throw new BadRequest("latlon must be \"lat,lon\"");
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double[] here, JsonObject b) {
        double lat1 = Math.toRadians(here[0]), lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.get("longitude").getAsDouble() - here[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, Integer> countBy(List<JsonObject> items, Function<JsonObject, List<String>> values) {
        Map<String, Integer> counts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject o : items) {
            for (String v : new java.util.LinkedHashSet<>(values.apply(o))) {
                counts.merge(v, 1, Integer::sum);
            }
        }
        return counts;
    }

    /** A search.products.Facetlist whose item params are slugs (they travel unencoded in the app's URLs). */
    private static JsonObject facet(String param, String name, Map<String, Integer> counts, Set<String> selected, boolean showCount) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String key = slug(e.getKey());
            items.add(obj("title", e.getKey(), "param", key, "count", String.valueOf(e.getValue()),
                    "selected", selected.contains(key) ? 1 : 0));
        }
        return obj("param", param, "showCount", showCount, "filterName", name, "itemlist", items);
    }

    // ================================================================ product search (E23, E24)

    private static Object productSearch(Catalogue cat, Function<String, String> p) {
        String q = first(p.apply("q"));
        String fType = first(p.apply("fType"));
        int rows = intParam(p.apply("rows"), PAGE, "rows");
        int offset = intParam(p.apply("cursor"), 0, "cursor");
        if (rows <= 0 || offset < 0) {
            throw new BadRequest("rows and cursor must be positive");
        }
        JsonObject store = null;
        if (!empty(p.apply("supplierid"))) {
            store = cat.requireBusiness(p.apply("supplierid"), "supplierid");
        }
        List<JsonObject> base = new ArrayList<>();
        for (JsonObject item : cat.products) {
            if ((store == null || num(item, "supplierid") == num(store, "businessId")) && matchesProduct(cat, item, q, fType, true)) {
                base.add(item);
            }
        }
        if (base.isEmpty() && !empty(q)) {
            for (JsonObject item : cat.products) {
                if ((store == null || num(item, "supplierid") == num(store, "businessId")) && matchesProduct(cat, item, q, fType, false)) {
                    base.add(item);
                }
            }
        }
        Set<String> brands = keys(p.apply("brands"));
        Map<String, Set<String>> filters = new HashMap<>();
        String filter = p.apply("filter");
        if (!empty(filter)) {
            for (String f : filter.split(",")) {
                int eq = f.indexOf('=');
                if (eq <= 0) {
                    throw new BadRequest("filter must look like name=a_b");
                }
                filters.put(f.substring(0, eq).trim().toLowerCase(Locale.ROOT), keys(f.substring(eq + 1)));
            }
        }
        long low = Long.MAX_VALUE, high = 0;
        for (JsonObject item : base) {
            low = Math.min(low, Catalogue.price(item));
            high = Math.max(high, Catalogue.price(item));
        }
        if (base.isEmpty()) {
            low = 0;
        }
        long minPrice = intParam(p.apply("minprice"), (int) low, "minprice");
        long maxPrice = intParam(p.apply("maxprice"), (int) high, "maxprice");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : base) {
            boolean ok = brands.isEmpty() || brands.contains(slug(str(item, "brand")));
            ok &= !filters.containsKey("seller") || filters.get("seller").contains(String.valueOf(num(item, "supplierid")));
            ok &= !filters.containsKey("availability") || filters.get("availability").contains(availability(item));
            if (filters.containsKey("discount")) {
                int least = Integer.MAX_VALUE;
                for (String d : filters.get("discount")) {
                    least = Math.min(least, intParam(d, 0, "discount"));
                }
                ok &= Catalogue.discount(item) >= least;
            }
            ok &= Catalogue.price(item) >= minPrice && Catalogue.price(item) <= maxPrice;
            if (ok) {
                found.add(item);
            }
        }
        String sortKey = p.apply("sort") == null ? "popular" : p.apply("sort").trim().toLowerCase(Locale.ROOT);
        Comparator<JsonObject> order;
        switch (sortKey) {
            case "price_asc":
                order = Comparator.comparingLong(Catalogue::price);
                break;
            case "price_desc":
                order = Comparator.comparingLong((JsonObject i) -> -Catalogue.price(i));
                break;
            case "new":
                order = Comparator.comparingInt((JsonObject i) -> -num(i, "itemid"));
                break;
            case "discount":
                order = Comparator.comparingInt((JsonObject i) -> -Catalogue.discount(i));
                break;
            default:
                sortKey = "popular";
                order = Comparator.comparingInt((JsonObject i) -> Catalogue.status(i) == 1 ? 0 : 1)
                        .thenComparingInt(i -> -num(i, "popularity"));
        }
        found.sort(order.thenComparingInt(i -> num(i, "itemid")));
        List<JsonObject> shown = offset >= found.size() ? new ArrayList<>() : found.subList(offset, Math.min(found.size(), offset + rows));
        JsonArray productList = new JsonArray();
        for (JsonObject item : shown) {
            productList.add(obj("MarketPrice", money(item.get("marketprice").getAsLong()), "ItemStatus", Catalogue.status(item),
                    "SkuName", str(item, "skuname"), "Images", str(item, "image"), "ItemId", String.valueOf(num(item, "itemid")),
                    "Price", money(Catalogue.price(item)), "Discount", String.valueOf(Catalogue.discount(item)),
                    "SkuId", String.valueOf(num(item, "skuid")), "PriceStatus", bool(item, "deal") ? "p" : ""));
        }
        JsonArray sortOptions = new JsonArray();
        String[][] opts = {{"Popularity", "popular"}, {"Price: low to high", "price_asc"}, {"Price: high to low", "price_desc"},
                {"Newest", "new"}, {"Discount", "discount"}};
        for (String[] o : opts) {
            sortOptions.add(obj("Title", o[0], "Selected", String.valueOf(o[1].equals(sortKey)), "Params", o[1]));
        }
        JsonArray facets = new JsonArray();
        facets.add(facet("brands", "brands", countBy(base, i -> Arrays.asList(str(i, "brand"))), brands, true));
        if (store == null) {
            Map<String, Integer> sellers = new TreeMap<>();
            Map<String, String> sellerIds = new HashMap<>();
            for (JsonObject item : base) {
                String name = str(cat.business(num(item, "supplierid")), "businessName");
                sellers.merge(name, 1, Integer::sum);
                sellerIds.put(name, String.valueOf(num(item, "supplierid")));
            }
            JsonArray items = new JsonArray();
            Set<String> sel = filters.containsKey("seller") ? filters.get("seller") : new HashSet<>();
            for (Map.Entry<String, Integer> e : sellers.entrySet()) {
                String id = sellerIds.get(e.getKey());
                items.add(obj("title", e.getKey(), "param", id, "count", String.valueOf(e.getValue()), "selected", sel.contains(id) ? 1 : 0));
            }
            facets.add(obj("param", "seller", "showCount", true, "filterName", "seller", "itemlist", items));
        }
        Map<String, Integer> avail = new TreeMap<>();
        for (JsonObject item : base) {
            avail.merge(availability(item), 1, Integer::sum);
        }
        JsonArray availItems = new JsonArray();
        Set<String> selAvail = filters.containsKey("availability") ? filters.get("availability") : new HashSet<>();
        for (Map.Entry<String, Integer> e : avail.entrySet()) {
            availItems.add(obj("title", e.getKey().equals("instock") ? "In stock" : e.getKey().equals("quote") ? "On request" : "Out of stock",
                    "param", e.getKey(), "count", String.valueOf(e.getValue()), "selected", selAvail.contains(e.getKey()) ? 1 : 0));
        }
        facets.add(obj("param", "availability", "showCount", true, "filterName", "availability", "itemlist", availItems));
        JsonArray discountItems = new JsonArray();
        Set<String> selDisc = filters.containsKey("discount") ? filters.get("discount") : new HashSet<>();
        for (int d : new int[]{10, 20, 30}) {
            int n = 0;
            for (JsonObject item : base) {
                n += Catalogue.discount(item) >= d ? 1 : 0;
            }
            discountItems.add(obj("title", d + "% and more", "param", String.valueOf(d), "count", String.valueOf(n),
                    "selected", selDisc.contains(String.valueOf(d)) ? 1 : 0));
        }
        facets.add(obj("param", "discount", "showCount", true, "filterName", "discount", "itemlist", discountItems));
        if (!base.isEmpty()) {
            JsonArray range = new JsonArray();
            range.add(obj("title", String.valueOf(low), "param", "price", "count", String.valueOf(high), "selected", 0));
            facets.add(obj("param", "price", "showCount", false, "filterName", "price", "itemlist", range));
        }
        Map<String, Map<String, Integer>> tree = new TreeMap<>();
        for (JsonObject item : base) {
            tree.computeIfAbsent(str(item, "category"), k -> new TreeMap<>()).merge(str(item, "subcategory"), 1, Integer::sum);
        }
        JsonArray catsOut = new JsonArray();
        for (Map.Entry<String, Map<String, Integer>> e : tree.entrySet()) {
            JsonArray pivot = new JsonArray();
            int total = 0;
            for (Map.Entry<String, Integer> leaf : e.getValue().entrySet()) {
                total += leaf.getValue();
                pivot.add(obj("field", "products", "value", leaf.getKey(), "count", leaf.getValue(),
                        "selected", "product".equalsIgnoreCase(fType) && leaf.getKey().equalsIgnoreCase(q) ? 1 : 0));
            }
            catsOut.add(obj("field", "category", "value", e.getKey(), "count", total, "pivot", pivot,
                    "selected", "category".equalsIgnoreCase(fType) && e.getKey().equalsIgnoreCase(q) ? 1 : 0, "showCount", true));
        }
        int next = offset + shown.size();
        JsonObject data = obj("PriceFilter", obj("Min", minPrice, "Max", maxPrice),
                "SortingOptions", obj("FilterType", "sort", "sortoptions", sortOptions), "fType", fType == null ? "" : fType,
                "ProductList", productList, "Title", q != null ? q : store != null ? str(store, "businessName") : "",
                "TotalProducts", String.valueOf(found.size()), "facetlist", facets,
                "nextCursorMark", next < found.size() ? String.valueOf(next) : "", "categoryandproduct", catsOut);
        if (store != null) {
            data.add("bizDetails", cat.bizDetail(store, null));
            JsonArray banner = new JsonArray();
            banner.add(obj("image", str(store, "banner")));
            data.add("businessTopBanner", banner);
        }
        String message = found.isEmpty() ? "No products found" + (q == null ? "" : " for \"" + q + "\"") : found.size() + " products found";
        return Call.reply(200, message, data);
    }

    private static String availability(JsonObject item) {
        int s = Catalogue.status(item);
        return s == 1 ? "instock" : s == 2 ? "quote" : "outofstock";
    }

    /** exact: the fType's own field (category, product type, brand); otherwise every word of q somewhere. */
    private static boolean matchesProduct(Catalogue cat, JsonObject item, String q, String fType, boolean exact) {
        if (empty(q)) {
            return true;
        }
        String t = fType == null ? "" : fType.toLowerCase(Locale.ROOT);
        if (exact && t.equals("category")) {
            return str(item, "category").equalsIgnoreCase(q) || cat.topCategory(str(item, "category")).equalsIgnoreCase(q);
        }
        if (exact && t.equals("product")) {
            return str(item, "subcategory").equalsIgnoreCase(q);
        }
        if (exact && t.equals("brand")) {
            return str(item, "brand").equalsIgnoreCase(q);
        }
        return Catalogue.allWords(cat.productText(item), q);
    }

    // ================================================================ browse categories (E25, E26)

    private static Object browseCategories(Catalogue cat, Call c) {
        int stateId = Catalogue.required(c.query("stateId"), "stateId");
        JsonObject st = cat.stateById(stateId);
        if (st == null) {
            throw new BadRequest("Unknown state " + stateId);
        }
        Map<String, Integer> counts = countBy(businessesIn(cat, str(st, "stateName")), b -> strings(b, "categories"));
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String letter = e.getKey().substring(0, 1).toUpperCase(Locale.ROOT);
            byLetter.computeIfAbsent(letter, k -> new JsonArray()).add(obj("CategoryName", e.getKey(), "Total", e.getValue()));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            out.add(obj("name", e.getKey(), "Value", e.getValue()));
        }
        return Call.ok(out);
    }

    private static Object categoryTab(Catalogue cat, Call c) {
        JsonObject body = c.body();
        String keyword = Catalogue.field(body, "Keyword");
        if (empty(keyword)) {
            throw new BadRequest("Keyword is required");
        }
        int pageNo = intParam(Catalogue.field(body, "PageNo"), 1, "PageNo");
        int size = intParam(Catalogue.field(body, "RecordsPerPage"), PAGE, "RecordsPerPage");
        JsonObject st = cat.stateById(intParam(Catalogue.field(body, "StateId"), 125, "StateId"));
        List<JsonObject> inState = st == null ? cat.businesses : businessesIn(cat, str(st, "stateName"));
        JsonObject group = null;
        for (JsonObject g : cat.array("businessCategories")) {
            if (str(g, "name").equalsIgnoreCase(keyword.trim()) || strings(g, "sub").contains(keyword.trim())) {
                group = g;
            }
        }
        List<JsonObject> subs = new ArrayList<>();
        if (group != null) {
            for (String name : strings(group, "sub")) {
                boolean used = false;
                for (JsonObject b : inState) {
                    used |= strings(b, "categories").contains(name);
                }
                if (used && (str(group, "name").equalsIgnoreCase(keyword.trim()) || name.equalsIgnoreCase(keyword.trim()))) {
                    subs.add(obj("Categoryname", name, "Image", "bizcat/" + slug(name) + ".jpg"));
                }
            }
        }
        JsonObject data = obj("totalCount", subs.size(), "categoryList", list(Catalogue.page(subs, pageNo, size)));
        if (group != null) {
            data.add("categoryDetail", obj("Image", str(group, "image"), "Categoryname", str(group, "name")));
        }
        return Call.reply(200, subs.isEmpty() ? "No categories found for " + keyword : "Success", data);
    }

    // ================================================================ item detail, delivery, notify, enquiry (E27-E31)

    private static JsonObject productBySku(Catalogue cat, String skuid) {
        if (empty(skuid)) {
            throw new BadRequest("skuid is required");
        }
        String raw = skuid.trim().replace(' ', '+');
        if (!raw.matches("\\d+")) {
            try {
                raw = new String(java.util.Base64.getDecoder().decode(raw), java.nio.charset.StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                throw new BadRequest("skuid is not valid");
            }
        }
        JsonObject item = cat.product(intParam(raw, 0, "skuid"));
        if (item == null) {
            throw new BadRequest("Item " + raw + " not found");
        }
        return item;
    }

    private static Object itemDetail(Catalogue cat, Call c) {
        JsonObject item = productBySku(cat, c.query("skuid"));
        if (!empty(c.query("supplierid"))) {
            int supplier = intParam(c.query("supplierid"), 0, "supplierid");
            for (JsonObject other : cat.products) {
                if (num(other, "productid") == num(item, "productid") && num(other, "supplierid") == supplier) {
                    item = other;
                }
            }
        }
        JsonObject seller = cat.business(num(item, "supplierid"));
        JsonArray highlights = new JsonArray();
        JsonArray attrs = new JsonArray();
        for (JsonElement f : arr(item, "features")) {
            JsonObject fo = f.getAsJsonObject();
            highlights.add(str(fo, "attributname") + ": " + str(fo, "attributevalue"));
            attrs.add(obj("attributename", str(fo, "attributname"), "attributevalue", str(fo, "attributevalue")));
        }
        JsonObject detail = obj("itemid", num(item, "itemid"), "skuid", num(item, "skuid"), "skuname", str(item, "skuname"),
                "supplierid", num(item, "supplierid"), "suppliername", str(seller, "businessName"),
                "SupAddress", str(seller, "fullAddress"), "SupURL", Catalogue.bizUrl(seller) + "?t=store",
                "description", str(item, "description"), "category", str(item, "category"),
                "price", money(item.get("marketprice").getAsLong()), "offerprice", money(Catalogue.price(item)),
                "Dispercentage", Catalogue.discount(item), "sla", str(item, "sla"), "COD", bool(item, "cod") ? "1" : "0",
                "url", str(item, "url"), "status", Catalogue.status(item), "producttype", intParam(str(item, "producttype"), 1, "producttype"),
                "highlightformated", highlights);
        JsonArray images = new JsonArray();
        for (String img : strings(item, "images").isEmpty() ? Arrays.asList(str(item, "image")) : strings(item, "images")) {
            images.add(obj("image", img));
        }
        JsonArray suppliers = new JsonArray();
        Set<Integer> seenProducts = new HashSet<>();
        seenProducts.add(num(item, "productid"));
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject other : cat.products) {
            if (other == item) {
                continue;
            }
            if (num(other, "productid") == num(item, "productid")) {
                JsonObject b = cat.business(num(other, "supplierid"));
                suppliers.add(obj("businessid", num(b, "businessId"), "businessname", str(b, "businessName"),
                        "sellingprice", money(Catalogue.price(other)), "sla", str(other, "sla"),
                        "supurl", Catalogue.bizUrl(b) + "?t=store", "status", Catalogue.status(other),
                        "active", num(other, "supplierid") == num(item, "supplierid")));
            } else if (str(other, "subcategory").equalsIgnoreCase(str(item, "subcategory"))
                    || str(other, "category").equalsIgnoreCase(str(item, "category"))) {
                if (seenProducts.add(num(other, "productid"))) {
                    similar.add(other);
                }
            }
        }
        final String kind = str(item, "subcategory");
        similar.sort(Comparator.comparingInt((JsonObject o) -> str(o, "subcategory").equalsIgnoreCase(kind) ? 0 : 1)
                .thenComparingInt(o -> -num(o, "popularity")));
        JsonArray similarOut = new JsonArray();
        for (JsonObject o : similar.subList(0, Math.min(10, similar.size()))) {
            similarOut.add(obj("contentid", num(o, "itemid"), "skuname", str(o, "skuname"), "price", money(o.get("marketprice").getAsLong()),
                    "discountprice", money(Catalogue.price(o)), "image", str(o, "image"), "url", str(o, "url"),
                    "pricestatus", bool(o, "deal") ? "p" : "", "itemtype", Catalogue.status(o)));
        }
        JsonArray cities = new JsonArray();
        for (JsonObject s : cat.states()) {
            for (JsonObject city : children(s, "cities")) {
                cities.add(obj("cityid", num(city, "cityId"), "city", str(city, "cityName")));
            }
        }
        JsonArray groups = new JsonArray();
        if (attrs.size() > 0) {
            groups.add(obj("groupname", "Key features", "attributesdetail", attrs));
        }
        JsonArray details = new JsonArray();
        details.add(detail);
        return Call.ok(obj("Details", details, "Features", arr(item, "features").deepCopy(), "Images", images,
                "Suppliers", suppliers, "SimilarItems", similarOut, "City", cities, "attributesfeatures", groups));
    }

    /**
     * Delivery charge of an item to an area: the area's charge (the core's "states" data), doubled for bulky items
     * (producttype 2), plus 1,500 across states; free when the item costs at least the config's freeDeliveryAbove.
     * Bulky items go only within the seller's state: null then (answered with 702).
     */
    private static Integer charge(Catalogue cat, JsonObject item, JsonObject state, int areaCharge, int productType) {
        JsonObject seller = cat.business(num(item, "supplierid"));
        boolean sameState = str(seller, "state").equalsIgnoreCase(str(state, "stateName"));
        if (productType == 2 && !sameState) {
            return null;
        }
        JsonObject config = cat.seed.getAsJsonObject("config");
        if (config != null && config.has("freeDeliveryAbove") && Catalogue.price(item) >= config.get("freeDeliveryAbove").getAsLong()) {
            return 0;
        }
        return areaCharge * (productType == 2 ? 2 : 1) + (sameState ? 0 : 1500);
    }

    private static Object skuArea(Catalogue cat, Call c) {
        JsonObject item = cat.product(Catalogue.required(c.query("itemId"), "itemId"));
        if (item == null) {
            throw new BadRequest("Item " + c.query("itemId") + " not found");
        }
        int productType = intParam(c.query("producttype"), intParam(str(item, "producttype"), 1, "producttype"), "producttype");
        JsonObject[] place = cat.city(Catalogue.required(c.query("cityId"), "cityId"));
        if (place == null) {
            throw new BadRequest("Unknown city " + c.query("cityId"));
        }
        JsonArray areas = new JsonArray();
        Integer least = null;
        for (JsonObject area : children(place[1], "areas")) {
            Integer ch = charge(cat, item, place[0], num(area, "deliveryCharge"), productType);
            if (ch == null) {
                return Call.reply(702, "Not deliverable to " + str(place[1], "cityName"), obj("area", new JsonArray(), "chargesamount", 0));
            }
            least = least == null ? ch : Math.min(least, ch);
            areas.add(obj("areaId", num(area, "areaId"), "areaName", str(area, "areaName")));
        }
        if (areas.size() == 0) {
            Integer ch = charge(cat, item, place[0], 1500, productType);
            if (ch == null) {
                return Call.reply(702, "Not deliverable to " + str(place[1], "cityName"), obj("area", new JsonArray(), "chargesamount", 0));
            }
            least = ch;
        }
        return Call.ok(obj("area", areas, "chargesamount", least));
    }

    private static Object deliveryCharge(Catalogue cat, Call c) {
        JsonObject item = cat.product(Catalogue.required(c.query("itemId"), "itemId"));
        if (item == null) {
            throw new BadRequest("Item " + c.query("itemId") + " not found");
        }
        int productType = intParam(c.query("producttype"), intParam(str(item, "producttype"), 1, "producttype"), "producttype");
        JsonObject[] place = cat.city(Catalogue.required(c.query("cityId"), "cityId"));
        int areaId = Catalogue.required(c.query("areaid"), "areaid");
        if (place == null) {
            throw new BadRequest("Unknown city " + c.query("cityId"));
        }
        for (JsonObject area : children(place[1], "areas")) {
            if (num(area, "areaId") == areaId) {
                Integer ch = charge(cat, item, place[0], num(area, "deliveryCharge"), productType);
                if (ch == null) {
                    return Call.reply(702, "Not deliverable to " + str(area, "areaName"), obj("chargesamount", 0));
                }
                return Call.ok(obj("chargesamount", ch));
            }
        }
        throw new BadRequest("Area " + areaId + " is not in " + str(place[1], "cityName"));
    }

    private static boolean validEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static Object notifyMe(Catalogue cat, Call c) {
        JsonObject body = c.body();
        JsonObject item = productBySku(cat, Catalogue.field(body, "skumasterid"));
        String email = Catalogue.field(body, "email");
        if (!validEmail(email)) {
            throw new BadRequest("A valid email address is required");
        }
        for (JsonObject n : cat.notifyRequests) {
            if (num(n, "itemid") == num(item, "itemid") && str(n, "email").equalsIgnoreCase(email.trim())) {
                return Call.reply(200, "You are already on the list for " + str(item, "skuname") + ".", null);
            }
        }
        Integer viewer = cat.viewer(Catalogue.field(body, "userid"));
        cat.notifyRequests.add(obj("itemid", num(item, "itemid"), "email", email.trim(), "userid", viewer,
                "supplierid", Catalogue.field(body, "supplierid"), "itemstatus", Catalogue.field(body, "itemstatus"), "date", Catalogue.today()));
        return Call.reply(200, "We will email " + email.trim() + " when " + str(item, "skuname") + " is back in stock.", null);
    }

    private static Object enquiry(Catalogue cat, Call c) {
        JsonObject body = c.body();
        JsonObject item = productBySku(cat, Catalogue.field(body, "skumasterid"));
        String name = Catalogue.field(body, "name");
        String phone = Catalogue.field(body, "phone");
        String message = Catalogue.field(body, "message");
        if (empty(name)) {
            throw new BadRequest("Please enter your name");
        }
        if (phone == null || phone.trim().length() < 6) {
            throw new BadRequest("Please enter a valid phone number");
        }
        if (empty(message)) {
            throw new BadRequest("Please enter a message");
        }
        int when = intParam(Catalogue.field(body, "whenToBuy"), 1, "whenToBuy");
        JsonObject seller = cat.business(intParam(Catalogue.field(body, "bizid"), num(item, "supplierid"), "bizid"));
        if (seller == null) {
            throw new BadRequest("Unknown seller " + Catalogue.field(body, "bizid"));
        }
        for (JsonObject e : cat.enquiries) {
            if (num(e, "itemid") == num(item, "itemid") && str(e, "phone").equals(phone.trim()) && num(e, "bizid") == num(seller, "businessId")) {
                return Call.reply(701, "You have already sent an enquiry for this item to " + str(seller, "businessName") + ".", null);
            }
        }
        cat.enquiries.add(obj("itemid", num(item, "itemid"), "bizid", num(seller, "businessId"), "name", name.trim(),
                "phone", phone.trim(), "message", message, "whenToBuy", when, "userid", cat.viewer(Catalogue.field(body, "userid")),
                "date", Catalogue.today()));
        return Call.reply(200, "Your enquiry has been sent to " + str(seller, "businessName") + ".", null);
    }
}
