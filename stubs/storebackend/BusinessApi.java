// Part of the backend replacement for the store app's server: businesses, reviews, curated lists, user dashboard lists.
package storebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static storebackend.Catalogue.arr;
import static storebackend.Catalogue.empty;
import static storebackend.Catalogue.field;
import static storebackend.Catalogue.intParam;
import static storebackend.Catalogue.list;
import static storebackend.Catalogue.num;
import static storebackend.Catalogue.obj;
import static storebackend.Catalogue.str;
import static storebackend.Catalogue.strings;

/** Routes E53, E56-E76 and the handler URLs {B}5/... (list detail), {B}8/... (reviews), {B}9/... (business detail). */
final class BusinessApi {
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    static void register(StoreServer s) {
        final Catalogue cat = Catalogue.of(s);
        s.route("GET", "api/BusinessDetails/BizDetails", c -> businessDetail(cat, c, c.query("businessId")));
        s.route("GET", "9/*", c -> businessDetail(cat, c, String.valueOf(Catalogue.businessIdInUrl(c.path()))));
        s.route("GET", "api/BusinessDetails/BussinesReview", c -> businessReviews(cat, c, c.query("businessId")));
        s.route("GET", "8/*", c -> businessReviews(cat, c, String.valueOf(Catalogue.businessIdInUrl(c.path()))));
        s.route("GET", "api/BusinessDetails/LikeBusinessbyUser", c -> likeBusiness(cat, c));
        s.route("GET", "api/BusinessDetails/SaveBusinessbyUser", c -> saveBusiness(cat, c));
        s.route("POST", "api/BusinessDetails/addbusinessRateReviews", c -> rateAndReview(cat, c));
        s.route("POST", "api/common/helpful", c -> helpful(cat, c));
        s.route("GET", "api/common/report", c -> report(cat, c));
        s.route("POST", "api/BusinessDetails/addbizphotos", c -> uploadPhoto(cat, c));
        s.route("GET", "api/ListingPage/GetFeaturedBusinessList", c -> curatedLists(cat, c));
        s.route("GET", "api/ListingPage/ListDetailsPage", c -> listDetail(cat, c, c.query("ListId"), c.query("PageNo")));
        s.route("GET", "5/*", c -> listDetail(cat, c, listIdInPath(c.path()), c.query("PageNo")));
        s.route("GET", "api/ListingPage/LikeCuratedList", c -> likeList(cat, c));
        s.route("POST", "api/ListingPage/AddCuratedList", c -> saveList(cat, c, false));
        s.route("POST", "api/ListingPage/EditInfoCuratedList", c -> saveList(cat, c, true));
        s.route("POST", "api/ListingPage/EditImageCuratedList", c -> listImage(cat, c));
        s.route("POST", "api/ListingPage/DeleteCuratedList", c -> deleteList(cat, c));
        s.route("GET", "Api/ListingPage/GetCuratedList", c -> myListsFor(cat, c));
        s.route("POST", "api/BusinessDetails/addBusinessToList", c -> addToList(cat, c));
        s.route("POST", "api/ListingPage/EditBizCuratedList", c -> removeFromList(cat, c));
        s.route("GET", "api/UserDashboard/UserLikeBizList", c -> likedBusinesses(cat, c));
        s.route("GET", "api/UserDashboard/UserSaveBizList", c -> savedBusinesses(cat, c));
        s.route("GET", "api/UserDashboard/UserReviewsList", c -> userReviews(cat, c));
    }

    /** A user's like and review counts (for the profile's menuCount): {"likecount":n,"reviewcount":m}. */
    static JsonObject menuCounts(StoreServer s, int userId) {
        Catalogue cat = Catalogue.of(s);
        int likes = 0, reviews = 0;
        for (JsonObject b : cat.businesses) {
            likes += Catalogue.contains(arr(b, "likedBy"), userId) ? 1 : 0;
        }
        for (JsonObject r : cat.reviews) {
            reviews += num(r, "userId") == userId ? 1 : 0;
        }
        return obj("likecount", likes, "reviewcount", reviews);
    }

    private static int pageSize(Call c, int dflt) {
        int n = intParam(c.query("RecordsPerPage"), dflt, "RecordsPerPage");
        if (n <= 0) {
            throw new BadRequest("RecordsPerPage must be positive");
        }
        return n;
    }

    // ================================================================ business detail and reviews (E58, E59)

    private static Object businessDetail(Catalogue cat, Call c, String id) {
        int businessId = Catalogue.required(id, "businessId");
        JsonObject b = cat.business(businessId);
        if (b == null) {
            return Call.reply(404, "Business " + businessId + " not found", new JsonObject());
        }
        Integer viewer = cat.viewer(c.query("userid"), c.header("userid"));
        List<JsonObject> rs = cat.reviewsOf(businessId);
        rs.sort(Comparator.comparingInt((JsonObject r) -> -arr(r, "helpfulBy").size()).thenComparing(r -> str(r, "date"),
                Comparator.reverseOrder()));
        JsonArray reviews = new JsonArray();
        for (JsonObject r : rs.subList(0, Math.min(3, rs.size()))) {
            reviews.add(cat.review(r, viewer));
        }
        JsonArray top3 = new JsonArray();
        for (String k : strings(b, "categories")) {
            if (top3.size() < 3) {
                top3.add(obj("categoryName", k));
            }
        }
        JsonArray hours = new JsonArray();
        JsonObject h = cat.hours.get(businessId);
        if (h != null) {
            int today = (Calendar.getInstance(Catalogue.LAGOS).get(Calendar.DAY_OF_WEEK) + 5) % 7;
            for (int d = 0; d < 7; d++) {
                boolean closed = strings(h, "closed").contains(DAYS[d]);
                hours.add(obj("day", DAYS[d], "time", closed ? "Closed" : str(h, "open") + " - " + str(h, "close"),
                        "status", d == today ? 1 : 0));
            }
        }
        JsonArray branches = new JsonArray();
        for (JsonElement e : arr(b, "branches")) {
            JsonObject br = cat.business(e.getAsInt());
            if (br != null) {
                branches.add(obj("businessId", num(br, "businessId"), "Rating", (int) Math.round(cat.rating(num(br, "businessId"))),
                        "Reviews", cat.reviewsOf(num(br, "businessId")).size(), "Address", str(br, "fullAddress")));
            }
        }
        JsonArray gallery = new JsonArray();
        for (JsonObject p : cat.photos) {
            if (num(p, "businessId") == businessId) {
                gallery.add(obj("photo200", str(p, "image")));
            }
        }
        JsonArray services = new JsonArray();
        for (String sv : strings(b, "services")) {
            services.add(obj("servicename", sv));
        }
        JsonArray products = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject p : cat.storeProducts(businessId)) {
            if (!seen.contains(str(p, "subcategory"))) {
                seen.add(str(p, "subcategory"));
                products.add(obj("productname", str(p, "subcategory"), "image", str(p, "image")));
            }
        }
        JsonArray banner = new JsonArray();
        banner.add(obj("image", str(b, "banner")));
        return Call.ok(obj("bizDetails", cat.bizDetail(b, viewer), "bizReviews", reviews, "top3Categories", top3,
                "workingHours", hours, "branchList", branches, "bizGallery", gallery, "ServiceBind", services,
                "bizProduct", products, "businessTopBanner", banner));
    }

    private static Object businessReviews(Catalogue cat, Call c, String id) {
        JsonObject b = cat.requireBusiness(id, "businessId");
        Integer viewer = cat.viewer(c.query("userid"), c.header("userid"));
        int sort = intParam(c.query("sort"), 0, "sort");
        int pageNo = intParam(c.query("pageNo"), 1, "pageNo");
        int size = pageSize(c, 20);
        List<JsonObject> all = cat.reviewsOf(num(b, "businessId"));
        List<JsonObject> helpful = new ArrayList<>();
        for (JsonObject r : all) {
            if (arr(r, "helpfulBy").size() > 0) {
                helpful.add(r);
            }
        }
        List<JsonObject> shown;
        if (sort == 1) {
            shown = helpful;
            shown.sort(Comparator.comparingInt((JsonObject r) -> -arr(r, "helpfulBy").size()).thenComparing(r -> str(r, "date"),
                    Comparator.reverseOrder()));
        } else {
            shown = all;
            shown.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed().thenComparingInt(r -> -num(r, "reviewId")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject r : Catalogue.page(shown, pageNo, size)) {
            out.add(cat.review(r, viewer));
        }
        return Call.ok(obj("bizReviewDetails", out, "TotalReview", all.size(), "TotalMostReview", helpful.size()));
    }

    // ================================================================ like, save, review, helpful, report, photo (E60-E65)

    private static Object likeBusiness(Catalogue cat, Call c) {
        JsonObject b = cat.requireBusiness(c.query("businessId"), "businessId");
        int user = cat.requireUser(c.query("userid"), "userid");
        boolean like = intParam(c.query("IsLike"), 1, "IsLike") == 1;
        Catalogue.set(arr(b, "likedBy"), user, like);
        return Call.reply(200, (like ? "You like " : "You no longer like ") + str(b, "businessName"), null);
    }

    private static Object saveBusiness(Catalogue cat, Call c) {
        JsonObject b = cat.requireBusiness(c.query("businessId"), "businessId");
        int user = cat.requireUser(c.query("userid"), "userid");
        boolean added = Catalogue.set(arr(b, "savedBy"), user, true);
        return Call.reply(200, added ? str(b, "businessName") + " saved to My Business"
                : str(b, "businessName") + " is already in My Business", null);
    }

    private static Object rateAndReview(Catalogue cat, Call c) {
        JsonObject body = c.body();
        int user = cat.requireUser(field(body, "userid"), "userid");
        JsonObject b = cat.requireBusiness(field(body, "businessId"), "businessId");
        int rating = Catalogue.required(field(body, "Rating"), "Rating");
        if (rating < 0 || rating > 5) {
            throw new BadRequest("Rating must be between 0 and 5");
        }
        String text = field(body, "ReviewDetail") == null ? "" : field(body, "ReviewDetail").trim();
        JsonObject mine = null;
        for (JsonObject r : cat.reviewsOf(num(b, "businessId"))) {
            if (num(r, "userId") == user) {
                mine = r;
            }
        }
        if (mine == null) {
            mine = obj("reviewId", cat.nextReviewId++, "businessId", num(b, "businessId"), "userId", user,
                    "helpfulBy", new JsonArray(), "unhelpfulBy", new JsonArray(), "reportedBy", new JsonArray(), "photos", new JsonArray());
            cat.reviews.add(mine);
        }
        mine.addProperty("rating", rating);
        mine.addProperty("message", text);
        mine.addProperty("date", Catalogue.today());
        return Call.reply(200, "Thank you for reviewing " + str(b, "businessName"), null);
    }

    private static Object helpful(Catalogue cat, Call c) {
        JsonObject body = c.body();
        int user = cat.requireUser(field(body, "loginId"), "loginId");
        JsonObject r = cat.reviewById(Catalogue.required(field(body, "reviewId"), "reviewId"));
        if (r == null || num(r, "businessId") != Catalogue.required(field(body, "businessId"), "businessId")) {
            throw new BadRequest("Unknown review " + field(body, "reviewId"));
        }
        String up = field(body, "helpfull");
        String down = field(body, "unhelpfull");
        if (up == null && down == null) {
            throw new BadRequest("helpfull or unhelpfull is required");
        }
        String vote = up != null ? up : down;
        if (!vote.equalsIgnoreCase("active") && !vote.equalsIgnoreCase("unactive")) {
            throw new BadRequest("The vote must be active or unactive");
        }
        boolean on = vote.equalsIgnoreCase("active");
        Catalogue.set(arr(r, up != null ? "helpfulBy" : "unhelpfulBy"), user, on);
        if (on) {
            Catalogue.set(arr(r, up != null ? "unhelpfulBy" : "helpfulBy"), user, false);
        }
        JsonObject counts = obj("helpfulls", arr(r, "helpfulBy").size(), "unHelpfulls", arr(r, "unhelpfulBy").size());
        return Call.reply(200, on ? "Thanks for your feedback" : "Your vote was removed", counts);
    }

    private static Object report(Catalogue cat, Call c) {
        int user = cat.requireUser(c.query("loginId"), "loginId");
        JsonObject r = cat.reviewById(Catalogue.required(c.query("reviewId"), "reviewId"));
        if (r == null || num(r, "businessId") != Catalogue.required(c.query("businessId"), "businessId")) {
            throw new BadRequest("Unknown review " + c.query("reviewId"));
        }
        boolean added = Catalogue.set(arr(r, "reportedBy"), user, true);
        return Call.reply(200, added ? "Thank you, we will look into this review" : "You have already reported this review", null);
    }

    private static Object uploadPhoto(Catalogue cat, Call c) {
        Multipart m = Multipart.parse(c);
        JsonObject b = cat.requireBusiness(m.field("BusinessId"), "BusinessId");
        int user = cat.requireUser(empty(m.field("UserId")) ? c.header("userid") : m.field("UserId"), "UserId");
        if (m.file == null || m.file.length == 0) {
            throw new BadRequest("No photo in the upload");
        }
        int id = cat.nextPhotoId++;
        String name = m.fileName == null || m.fileName.isEmpty() ? "photo.jpg" : m.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject photo = obj("photoId", id, "businessId", num(b, "businessId"), "userId", user,
                "image", "business/" + num(b, "businessId") + "/upload-" + id + "-" + name, "size", m.file.length);
        cat.photos.add(photo);
        return Call.reply(200, "Photo added to " + str(b, "businessName"), photo);
    }

    // ================================================================ curated lists (E66-E75)

    private static String listIdInPath(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("list_(\\d+)").matcher(path);
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject requireList(Catalogue cat, String value) {
        JsonObject l = cat.curatedList(Catalogue.required(value, "ListId"));
        if (l == null) {
            throw new BadRequest("Unknown list " + value.trim());
        }
        return l;
    }

    private static JsonObject ownList(Catalogue cat, String listId, int user) {
        JsonObject l = requireList(cat, listId);
        if (num(l, "userid") != user) {
            throw new BadRequest("Only the owner can change this list");
        }
        return l;
    }

    private static Object curatedLists(Catalogue cat, Call c) {
        int pageNo = intParam(c.query("PageNo"), 1, "PageNo");
        int size = pageSize(c, 10);
        Integer viewer = cat.viewer(c.query("userId"));
        boolean all = c.query("stateId") != null;
        List<JsonObject> found = new ArrayList<>();
        if (all) {
            int stateId = intParam(c.query("stateId"), 125, "stateId");
            for (JsonObject l : cat.lists) {
                if (num(l, "StateId") == stateId && num(l, "accesstype") != 2) {
                    found.add(l);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject l) -> -arr(l, "likedBy").size()).thenComparingInt(l -> num(l, "ListId")));
        } else {
            int owner = cat.requireUser(c.query("userId"), "userId");
            for (JsonObject l : cat.lists) {
                if (num(l, "userid") == owner && Catalogue.visible(l, viewer)) {
                    found.add(l);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject l) -> -num(l, "ListId")));
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : Catalogue.page(found, pageNo, size)) {
            out.add(cat.listModel(l, viewer));
        }
        return Call.ok(obj("curatedList", out, "nextCursorMark", Catalogue.nextPage(found.size(), pageNo, size)));
    }

    private static Object listDetail(Catalogue cat, Call c, String listId, String page) {
        JsonObject l = requireList(cat, listId);
        Integer viewer = cat.viewer(c.query("userId"), c.header("userid"));
        if (!Catalogue.visible(l, viewer)) {
            throw new BadRequest("This list is private");
        }
        int pageNo = intParam(page, 1, "PageNo");
        int size = pageSize(c, 20);
        List<JsonObject> bs = new ArrayList<>();
        for (JsonElement e : arr(l, "businesses")) {
            JsonObject b = cat.business(e.getAsInt());
            if (b != null) {
                bs.add(b);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : Catalogue.page(bs, pageNo, size)) {
            out.add(cat.curatedBusiness(b));
        }
        JsonArray similar = new JsonArray();
        for (JsonObject o : cat.lists) {
            if (o != l && num(o, "StateId") == num(l, "StateId") && num(o, "accesstype") != 2 && similar.size() < 5) {
                similar.add(cat.listModel(o, viewer));
            }
        }
        return Call.ok(obj("ListDetails", obj("curatedListDetails", cat.listModel(l, viewer), "curatedList", out,
                "similarCuratedList", similar), "nextCursorMark", Catalogue.nextPage(bs.size(), pageNo, size)));
    }

    private static Object likeList(Catalogue cat, Call c) {
        JsonObject l = requireList(cat, c.query("ListId"));
        int user = cat.requireUser(c.query("userid"), "userid");
        if (!Catalogue.visible(l, user)) {
            throw new BadRequest("This list is private");
        }
        boolean like = intParam(c.query("IsLike"), 1, "IsLike") == 1;
        Catalogue.set(arr(l, "likedBy"), user, like);
        return Call.reply(200, (like ? "You like " : "You no longer like ") + str(l, "ListName"), null);
    }

    private static Object saveList(Catalogue cat, Call c, boolean edit) {
        JsonObject body = c.body();
        int user = cat.requireUser(field(body, "userid"), "userid");
        String name = field(body, "ListName");
        String description = field(body, "Description");
        if (empty(name) || empty(description)) {
            throw new BadRequest("A list needs a name and a description");
        }
        int access = intParam(field(body, "AccessType"), 1, "AccessType");
        if (access != 1 && access != 2) {
            throw new BadRequest("AccessType must be 1 or 2");
        }
        int stateId = intParam(field(body, "StateId"), 125, "StateId");
        if (cat.stateById(stateId) == null) {
            throw new BadRequest("Unknown state " + stateId);
        }
        for (JsonObject other : cat.lists) {
            boolean same = num(other, "userid") == user && str(other, "ListName").equalsIgnoreCase(name.trim());
            if (same && (!edit || num(other, "ListId") != intParam(field(body, "ListId"), 0, "ListId"))) {
                return Call.reply(701, "You already have a list called " + name.trim(), obj());
            }
        }
        JsonObject l;
        if (edit) {
            l = ownList(cat, field(body, "ListId"), user);
        } else {
            l = obj("ListId", cat.nextListId++, "userid", user, "Image", "", "businesses", new JsonArray(), "likedBy", new JsonArray());
            cat.lists.add(l);
        }
        l.addProperty("ListName", name.trim());
        l.addProperty("Description", description.trim());
        l.addProperty("accesstype", access);
        l.addProperty("StateId", stateId);
        return Call.reply(200, edit ? "List updated" : "List created", cat.listModel(l, user));
    }

    private static Object listImage(Catalogue cat, Call c) {
        Multipart m = Multipart.parse(c);
        int user = cat.requireUser(empty(m.field("UserId")) ? c.header("userid") : m.field("UserId"), "UserId");
        JsonObject l = ownList(cat, m.field("ListId"), user);
        if (m.file == null || m.file.length == 0) {
            throw new BadRequest("No image in the upload");
        }
        String name = m.fileName == null || m.fileName.isEmpty() ? "cover.jpg" : m.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        l.addProperty("Image", "lists/" + num(l, "ListId") + "-" + name);
        return Call.reply(200, "Cover photo updated", cat.listModel(l, user));
    }

    private static Object deleteList(Catalogue cat, Call c) {
        JsonObject body = c.body();
        int user = cat.requireUser(field(body, "userid"), "userid");
        if (intParam(field(body, "Flag"), 3, "Flag") != 3) {
            throw new BadRequest("Flag must be 3");
        }
        JsonObject l = ownList(cat, field(body, "ListId"), user);
        cat.lists.remove(l);
        return Call.reply(200, str(l, "ListName") + " deleted", null);
    }

    private static Object myListsFor(Catalogue cat, Call c) {
        int user = cat.requireUser(c.query("userid"), "userid");
        JsonObject b = cat.requireBusiness(c.query("businessId"), "businessId");
        int pageNo = intParam(c.query("pageNo"), 1, "pageNo");
        int size = pageSize(c, 20);
        int id = num(b, "businessId");
        // The app adds its own "My Saved Business" row (ListId 0) in front of these.
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : cat.lists) {
            if (num(l, "userid") == user) {
                rows.add(obj("ListId", num(l, "ListId"), "ListName", str(l, "ListName"),
                        "IsExist", Catalogue.contains(arr(l, "businesses"), id) ? 1 : 0));
            }
        }
        return Call.ok(obj("total", rows.size(), "curatedList", list(Catalogue.page(rows, pageNo, size)),
                "businessDetails", obj("businessName", str(b, "businessName"))));
    }

    private static Object addToList(Catalogue cat, Call c) {
        JsonObject body = c.body();
        int user = cat.requireUser(field(body, "userid"), "userid");
        JsonObject b = cat.requireBusiness(field(body, "businessId"), "businessId");
        JsonObject l = ownList(cat, field(body, "ListId"), user);
        boolean added = Catalogue.set(arr(l, "businesses"), num(b, "businessId"), true);
        return Call.reply(200, str(b, "businessName") + (added ? " added to " : " is already in ") + str(l, "ListName"), null);
    }

    private static Object removeFromList(Catalogue cat, Call c) {
        JsonObject body = c.body();
        int user = cat.requireUser(field(body, "UserId"), "UserId");
        JsonObject l = ownList(cat, field(body, "ListId"), user);
        String ids = field(body, "BusinessIdList");
        if (empty(ids)) {
            throw new BadRequest("BusinessIdList is required");
        }
        int removed = 0;
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                removed += Catalogue.set(arr(l, "businesses"), intParam(id, 0, "BusinessIdList"), false) ? 1 : 0;
            }
        }
        return Call.reply(200, removed + (removed == 1 ? " business" : " businesses") + " removed from " + str(l, "ListName"), null);
    }

    // ================================================================ user dashboard (E53, E56, E57)

    private static Object likedBusinesses(Catalogue cat, Call c) {
        int user = cat.requireUser(c.query("userid"), "userid");
        int pageNo = intParam(c.query("pageNo"), 1, "pageNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : cat.businesses) {
            if (Catalogue.contains(arr(b, "likedBy"), user)) {
                rows.add(obj("businessid", num(b, "businessId"), "status", 1, "businessname", str(b, "businessName"),
                        "photo", str(b, "companyLogo"), "city", str(b, "city")));
            }
        }
        return Call.ok(obj("userLikeList", list(Catalogue.page(rows, pageNo, pageSize(c, 20))), "totalCount", rows.size()));
    }

    private static Object savedBusinesses(Catalogue cat, Call c) {
        int user = cat.requireUser(empty(c.query("userid")) ? c.header("userid") : c.query("userid"), "userid");
        int pageNo = intParam(c.query("pageNo"), 1, "pageNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : cat.businesses) {
            if (Catalogue.contains(arr(b, "savedBy"), user)) {
                rows.add(obj("businessid", num(b, "businessId"), "businessname", str(b, "businessName"), "photo", str(b, "companyLogo"),
                        "phone", str(b, "phone"), "address1", str(b, "address1") + ", " + str(b, "city")));
            }
        }
        return Call.ok(obj("totalCount", rows.size(), "userSaveBizList", list(Catalogue.page(rows, pageNo, pageSize(c, 20)))));
    }

    private static Object userReviews(Catalogue cat, Call c) {
        int user = cat.requireUser(c.query("userid"), "userid");
        Integer viewer = cat.viewer(c.header("userid"));
        int pageNo = intParam(c.query("pageNo"), 1, "pageNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : cat.reviews) {
            if (num(r, "userId") == user) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : Catalogue.page(rows, pageNo, pageSize(c, 20))) {
            out.add(cat.review(r, viewer));
        }
        return Call.ok(obj("bizReviewDetails", out, "TotalReview", rows.size()));
    }
}
