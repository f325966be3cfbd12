// Part of the backend replacement for the store app's server: session, config, sign-in and account endpoints.
package storebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Session token, config, first launch, login (password, auto, social, guest), sign-up, verification, password
 * reset, logout, cart merge after login, device details and the profile endpoints (profile, follow, followers,
 * following, update profile, change password).
 */
final class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$");
    /** The Basic credential: five lowercase letters, the device id (md5 hex, or "null"), then the secret key. */
    private static final Pattern CREDENTIAL = Pattern.compile("^[a-z]{5}([0-9a-f]{32}|null)(.+)$", Pattern.DOTALL);

    private final StoreServer server;
    private final ShopApi shop;
    /** logoutid -> {userid, deviceId, active}. */
    private final Map<Integer, JsonObject> sessions = new HashMap<>();
    /** deviceId -> first-launch data and push token. */
    private final Map<String, JsonObject> devices = new HashMap<>();
    private int nextUserId = 1;
    private int nextSessionId = 5001;

    private AccountApi(StoreServer server, ShopApi shop) {
        this.server = server;
        this.shop = shop;
        synchronized (server.users()) {
            for (Integer id : server.users().keySet()) {
                nextUserId = Math.max(nextUserId, id + 1);
            }
        }
    }

    static void register(StoreServer s, ShopApi shop) {
        final AccountApi a = new AccountApi(s, shop);
        s.route("GET", "api/Session/GetToken", a::getToken);
        s.route("POST", "api/common/GetConfigSettings", a::config);
        s.route("POST", "api/User/FirstLaunch", a::firstLaunch);
        s.route("POST", "api/User/Login", a::login);
        // api/User/SignUp (social login and logout) and api/User/Signup (registration) are one path once
        // case is ignored; the body tells them apart.
        s.route("POST", "api/User/SignUp", c -> {
            JsonObject b = c.body();
            if ("LOGOUT".equalsIgnoreCase(str(b, "loginType"))) {
                return a.logout(c);
            }
            return has(b, "SocialID") ? a.socialLogin(c) : a.signUp(c);
        });
        s.route("POST", "api/User/forgotPassword", a::forgotPassword);
        s.route("POST", "api/User/sendverification", a::sendVerification);
        s.route("POST", "api/Cart/guestLogin", a::guestLogin);
        s.route("POST", "api/Cart/ClickYesNo", a::clickYesNo);
        s.route("POST", "api/User/UpdateDeviceDetails", a::updateDevice);
        s.route("GET", "api/User/GetUserProfileItem", a::profile);
        s.route("POST", "api/UserDashboard/follow", a::follow);
        s.route("GET", "api/UserDashboard/UserFollowList", c -> a.followList(c, true));
        s.route("GET", "api/UserDashboard/UserFollowingList", c -> a.followList(c, false));
        s.route("POST", "api/User/UpdateUserProfile", a::updateProfile);
        s.route("POST", "api/User/ChangePassword", a::changePassword);
    }

    // ---------------------------------------------------------------- session, config, device

    /** E01: checks the Basic credential the app builds and issues a session token with its validity in ms. */
    private Object getToken(Call c) {
        String auth = c.header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            throw new BadRequest("Authorization header missing");
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new BadRequest("Authorization is not Base64");
        }
        if (!CREDENTIAL.matcher(decoded).matches()) {
            throw new BadRequest("Invalid credentials");
        }
        long validity = configInt("tokenValidityMs", 3600000);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sessionToken", server.issueToken(validity));
        r.put("validity", validity);
        return Call.ok(r);
    }

    /** E02: sends each config section whose version differs from the one the app holds. */
    private Object config(Call c) {
        JsonObject versions = obj(c.body(), "versions");
        JsonObject cfg = server.seed().getAsJsonObject("config");
        Map<String, Object> data = new LinkedHashMap<>();
        String[][] sections = {{"imageconfig", "imageConfig"}, {"visualconfig", "visualConfig"},
                {"appUpgradeData", "appUpgradeData"}, {"appConfiguration", "appConfiguration"}, {"state", "state"}};
        for (String[] s : sections) {
            JsonObject section = cfg.getAsJsonObject(s[0]).deepCopy();
            if (versions != null && num(versions, s[0], -1) == section.get("version").getAsInt()) {
                continue;
            }
            if (s[0].equals("appConfiguration")) {
                section.addProperty("BASE_URL", "http://" + c.host() + "/");
                for (String cdn : new String[]{"CDN_URL", "CDN_SEARCH_IMAGE_URL", "STORE_CDN_URL", "CDN_MENU_URL"}) {
                    section.addProperty(cdn, "http://" + c.host() + "/media/");
                }
                section.addProperty("CDN_NOTIFICATION_URL", "http://" + c.host() + "/media/notification/");
            }
            data.put(s[1], section);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("data", data);
        return Call.ok(r);
    }

    /** E03: records the device's first launch. */
    private Object firstLaunch(Call c) {
        JsonObject b = c.body();
        String deviceId = required(b, "deviceId");
        JsonObject d = device(deviceId);
        for (String k : new String[]{"appVersion", "osName", "osVersion", "deviceManufacturer", "deviceModel", "rawDeviceId"}) {
            if (has(b, k)) {
                d.add(k, b.get(k));
            }
        }
        return Call.reply(200, "Welcome! Your device is registered.", null);
    }

    /** E48: stores the device's push token. */
    private Object updateDevice(Call c) {
        JsonObject b = c.body();
        JsonObject d = device(required(b, "deviceId"));
        String token = str(b, "rawDeviceId");
        if (token == null || token.isEmpty()) {
            throw new BadRequest("rawDeviceId is required");
        }
        d.addProperty("pushToken", token);
        return Call.reply(200, "Device details updated", null);
    }

    private JsonObject device(String deviceId) {
        JsonObject d = devices.get(deviceId);
        if (d == null) {
            d = new JsonObject();
            devices.put(deviceId, d);
        }
        return d;
    }

    // ---------------------------------------------------------------- sign-in

    /** E04: password login, auto-login (flag 2) and the local-cart merge question (710). */
    private Object login(Call c) {
        JsonObject b = c.body();
        String loginId = required(b, "loginId").trim();
        JsonObject u = userByEmail(loginId);
        if (num(b, "flag", 0) == 2) {
            if (u == null) {
                return Call.reply(701, "We could not find your account. Please log in again.", null);
            }
            return Call.reply(200, "Welcome back, " + str(u, "name") + "!", loginData(u, c));
        }
        String password = str(b, "password");
        if (password == null || password.isEmpty()) {
            throw new BadRequest("Password is required");
        }
        if (u == null || bool(u, "guest") || !password.equals(str(u, "password"))) {
            return Call.reply(701, "Invalid email or password.", null);
        }
        if (!bool(u, "emailstatus")) {
            return Call.reply(702, "Your email address " + str(u, "email") + " is not verified yet. Tap Resend to verify it.",
                    loginData(u, c));
        }
        return signIn(u, c, "Welcome back, " + str(u, "name") + "!");
    }

    /** E05: sign-in with a social account; creates the user when the email is new. */
    private Object socialLogin(Call c) {
        JsonObject b = c.body();
        String email = required(b, "loginId").trim();
        String socialId = required(b, "SocialID");
        if (!EMAIL.matcher(email).matches()) {
            throw new BadRequest("A valid email is required");
        }
        String type = str(b, "loginType") == null ? "social" : str(b, "loginType");
        JsonObject u = userByEmail(email);
        boolean created = u == null;
        if (created) {
            u = newUser(email, str(b, "firstName"), str(b, "lastName"), "", false);
        } else if (bool(u, "guest")) {
            u.addProperty("guest", false);
            u.addProperty("name", orEmpty(str(b, "firstName")));
            u.addProperty("lastname", orEmpty(str(b, "lastName")));
        }
        JsonObject social = obj(u, "social");
        if (social == null) {
            social = new JsonObject();
            u.add("social", social);
        }
        String known = str(social, type.toLowerCase());
        if (known != null && !known.equals(socialId)) {
            return Call.reply(701, "This email is linked to another " + type + " account.", null);
        }
        social.addProperty(type.toLowerCase(), socialId);
        // The provider has verified the address.
        u.addProperty("emailstatus", true);
        return signIn(u, c, created ? "Welcome, " + str(u, "name") + "! Your account is ready." : "Welcome back, " + str(u, "name") + "!");
    }

    /** E10: guest checkout by email. */
    private Object guestLogin(Call c) {
        JsonObject b = c.body();
        String email = required(b, "loginId").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new BadRequest("A valid email is required");
        }
        JsonObject u = userByEmail(email);
        if (u != null && !bool(u, "guest")) {
            return Call.reply(701, "This email belongs to a registered account. Please log in with your password.", null);
        }
        if (u == null) {
            u = newUser(email, "Guest", "", "", true);
        }
        return signIn(u, c, "You are checking out as a guest with " + email + ".");
    }

    /** Opens a session and either takes the posted local cart into the user's cart or asks to merge (710). */
    private Object signIn(JsonObject u, Call c, String message) {
        JsonArray local = arr(c.body(), "itemdata");
        int userId = u.get("userid").getAsInt();
        boolean hasLocal = local != null && local.size() > 0;
        if (hasLocal && !shop.cart(userId).isEmpty()) {
            return Call.reply(710, "You already have " + shop.cart(userId).size() + " item(s) in your cart from an earlier visit."
                    + " Do you want to merge them with the items you just added?", loginData(u, c));
        }
        if (hasLocal) {
            shop.merge(userId, local);
        }
        return Call.reply(200, message, loginData(u, c));
    }

    private Map<String, Object> loginData(JsonObject u, Call c) {
        int userId = u.get("userid").getAsInt();
        JsonObject session = new JsonObject();
        session.addProperty("userid", userId);
        session.addProperty("deviceId", orEmpty(str(c.body(), "deviceId")));
        session.addProperty("active", true);
        int logoutId = nextSessionId++;
        sessions.put(logoutId, session);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userid", userId);
        d.put("name", str(u, "name"));
        d.put("alertscount", shop.alertCount(userId, str(c.body(), "datestamp")));
        d.put("cartcount", shop.cart(userId).size());
        d.put("emailid", str(u, "email"));
        d.put("logoutid", logoutId);
        d.put("emailstatus", bool(u, "emailstatus"));
        d.put("mobilestatus", bool(u, "mobilestatus"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("UserDetail", d);
        return r;
    }

    /** E11: answers the merge question; Flag 0 merges the local cart, Flag 1 drops it. */
    private Object clickYesNo(Call c) {
        JsonObject b = c.body();
        JsonObject u = requiredUser(str(b, "userid"));
        int userId = u.get("userid").getAsInt();
        int flag = requiredInt(b, "Flag");
        if (flag != 0 && flag != 1) {
            throw new BadRequest("Flag must be 0 or 1");
        }
        List<String> skipped = flag == 0 ? shop.merge(userId, arr(b, "itemdata")) : new ArrayList<String>();
        Object cart = shop.cartResponse(userId, str(b, "coupon"));
        if (!skipped.isEmpty()) {
            return Call.reply(703, "These items could not be added to your cart: " + String.join(", ", skipped) + ".", cart);
        }
        return Call.reply(200, flag == 0 ? "Your carts have been merged." : "We kept the cart from your earlier visit.", cart);
    }

    // ---------------------------------------------------------------- registration and recovery

    /** E06: registers a new, unverified account. */
    private Object signUp(Call c) {
        JsonObject b = c.body();
        String email = required(b, "loginId").trim();
        String first = orEmpty(str(b, "firstName")).trim();
        String password = orEmpty(str(b, "password"));
        if (!EMAIL.matcher(email).matches()) {
            throw new BadRequest("A valid email is required");
        }
        if (first.isEmpty()) {
            throw new BadRequest("First name is required");
        }
        if (password.length() < 6) {
            return Call.reply(701, "Your password must have at least 6 characters.", null);
        }
        JsonObject u = userByEmail(email);
        if (u != null && !bool(u, "guest")) {
            if (!bool(u, "emailstatus")) {
                return Call.reply(702, "You have already signed up with " + email + " but not verified it yet. Tap Resend to verify it.",
                        userIdData(u));
            }
            return Call.reply(701, "An account with " + email + " already exists. Please log in.", null);
        }
        if (u == null) {
            u = newUser(email, first, str(b, "lastName"), password, false);
        } else {
            // A guest becomes a registered user and keeps the cart and orders.
            u.addProperty("guest", false);
            u.addProperty("name", first);
            u.addProperty("lastname", orEmpty(str(b, "lastName")));
            u.addProperty("password", password);
        }
        return Call.reply(200, "Thanks for signing up, " + first + "! Please verify your email address " + email
                + " to log in: use Resend on the login screen.", userIdData(u));
    }

    /** E07: password reset request. */
    private Object forgotPassword(Call c) {
        String email = required(c.body(), "loginId").trim();
        JsonObject u = userByEmail(email);
        if (u == null || bool(u, "guest")) {
            return Call.reply(701, "No account is registered with " + email + ".", null);
        }
        if (!bool(u, "emailstatus")) {
            return Call.reply(702, "Your email address " + email + " is not verified yet. Tap Resend to verify it first.", userIdData(u));
        }
        return Call.reply(200, "A password reset was requested for " + email + ". This test server sends no email,"
                + " so your password is unchanged.", userIdData(u));
    }

    /** E08: this replacement sends no mail, so it marks the address (a guest's too) as verified at once. */
    private Object sendVerification(Call c) {
        JsonObject u = server.user(String.valueOf(requiredInt(c.body(), "userid")));
        if (u == null) {
            return Call.reply(701, "We could not find this account.", null);
        }
        if (bool(u, "emailstatus")) {
            return Call.reply(200, "Your email address " + str(u, "email") + " is already verified. Please log in.", null);
        }
        u.addProperty("emailstatus", true);
        return Call.reply(200, "This test server sends no email, so " + str(u, "email")
                + " has been verified directly. You can log in now.", null);
    }

    /** E09: ends the session with the given logout id. */
    private Object logout(Call c) {
        int logoutId = requiredInt(c.body(), "userlogid");
        JsonObject session = sessions.get(logoutId);
        if (session == null || !session.get("active").getAsBoolean()) {
            return Call.reply(701, "This session has already ended.", null);
        }
        session.addProperty("active", false);
        return Call.reply(200, "You have been logged out.", null);
    }

    // ---------------------------------------------------------------- profile

    /** E49: a user's profile as seen by the requesting user (header userid). */
    private Object profile(Call c) {
        JsonObject u = requiredUser(c.query("userid"));
        int userId = u.get("userid").getAsInt();
        Integer viewer = intOrNull(c.header("userid"));
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("userid", userId);
        details.put("username", str(u, "name"));
        details.put("lastname", orEmpty(str(u, "lastname")));
        details.put("email", str(u, "email"));
        details.put("photo", orEmpty(str(u, "photo")));
        details.put("dob", orEmpty(str(u, "dob")));
        details.put("gender", orEmpty(str(u, "gender")));
        details.put("isFollow", viewer != null && follows(viewer).contains(userId) ? 1 : 0);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userdetails", details);
        List<JsonObject> addresses = shop.addresses(userId);
        if (!addresses.isEmpty()) {
            JsonObject a = addresses.get(0);
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("address", str(a, "address"));
            ad.put("area", str(a, "area"));
            ad.put("city", str(a, "lga"));
            ad.put("state", str(a, "state"));
            ad.put("phone", str(a, "phone"));
            ad.put("remaningaddress", addresses.size() - 1);
            r.put("userdetailsaddress", ad);
        }
        r.put("userOrderHistory", shop.recentOrderItems(userId, 3));
        JsonObject counts = BusinessApi.menuCounts(server, userId);
        counts.addProperty("followingcount", follows(userId).size());
        counts.addProperty("followercount", followers(userId).size());
        r.put("menuCount", counts);
        return Call.ok(r);
    }

    /** E50: follow (flag 1) or unfollow (flag 0) a user. */
    private Object follow(Call c) {
        JsonObject b = c.body();
        JsonObject target = requiredUser(str(b, "userId"));
        JsonObject me = requiredUser(str(b, "loginId"));
        int flag = requiredInt(b, "flag");
        int targetId = target.get("userid").getAsInt();
        int myId = me.get("userid").getAsInt();
        if (targetId == myId) {
            return Call.reply(701, "You cannot follow yourself.", null);
        }
        String name = str(target, "name");
        setFollow(myId, targetId, flag == 1);
        if (flag == 1) {
            return Call.reply(200, "You are now following " + name + ".", null);
        }
        return Call.reply(200, "You have unfollowed " + name + ".", null);
    }

    /** E54 / E55: followers or followed users, a page at a time. */
    private Object followList(Call c, boolean followersOf) {
        JsonObject u = requiredUser(c.query("userid"));
        int userId = u.get("userid").getAsInt();
        List<Integer> ids = new ArrayList<>(followersOf ? followers(userId) : follows(userId));
        int page = pageNo(c.query("pageNo"));
        int rows = rows(c.query("RecordsPerPage"), 20);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * rows; i < Math.min(ids.size(), page * rows); i++) {
            JsonObject f = server.user(String.valueOf(ids.get(i)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", ids.get(i));
            m.put("name", (str(f, "name") + " " + orEmpty(str(f, "lastname"))).trim());
            m.put("photo", orEmpty(str(f, "photo")));
            list.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(followersOf ? "userFolloweList" : "userFollowingList", list);
        r.put("totalCount", ids.size());
        return Call.ok(r);
    }

    /** E51: first name, last name, date of birth and gender. */
    private Object updateProfile(Call c) {
        JsonObject b = c.body();
        JsonObject u = requiredUser(str(b, "userid"));
        String first = orEmpty(str(b, "username")).trim();
        String dob = orEmpty(str(b, "dob")).trim();
        String gender = orEmpty(str(b, "gender")).trim();
        if (first.isEmpty()) {
            return Call.reply(701, "Please enter your first name.", null);
        }
        if (!dob.isEmpty() && !dob.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Call.reply(701, "The date of birth must look like 1990-04-12.", null);
        }
        if (!gender.isEmpty() && !gender.equalsIgnoreCase("Male") && !gender.equalsIgnoreCase("Female")) {
            return Call.reply(701, "Gender must be Male or Female.", null);
        }
        u.addProperty("name", first);
        u.addProperty("lastname", orEmpty(str(b, "lastname")).trim());
        u.addProperty("dob", dob);
        u.addProperty("gender", gender);
        return Call.reply(200, "Your profile has been updated.", null);
    }

    /** E52: checks the old password and sets the new one. */
    private Object changePassword(Call c) {
        JsonObject b = c.body();
        JsonObject u = requiredUser(str(b, "userid"));
        String old = orEmpty(str(b, "OldPassword"));
        String pw = orEmpty(str(b, "Password"));
        if (!old.equals(str(u, "password"))) {
            return Call.reply(701, "Your current password is incorrect.", null);
        }
        if (pw.length() < 6) {
            return Call.reply(701, "The new password must have at least 6 characters.", null);
        }
        if (!pw.equals(str(b, "confirmpassword"))) {
            return Call.reply(701, "The new passwords do not match.", null);
        }
        if (pw.equals(old)) {
            return Call.reply(701, "The new password must differ from the current one.", null);
        }
        u.addProperty("password", pw);
        return Call.reply(200, "Your password has been changed.", null);
    }

    // ---------------------------------------------------------------- users

    private JsonObject userByEmail(String email) {
        synchronized (server.users()) {
            for (JsonObject u : server.users().values()) {
                if (email.equalsIgnoreCase(str(u, "email"))) {
                    return u;
                }
            }
        }
        return null;
    }

    private JsonObject newUser(String email, String first, String last, String password, boolean guest) {
        JsonObject u = new JsonObject();
        int id = nextUserId++;
        u.addProperty("userid", id);
        u.addProperty("name", orEmpty(first));
        u.addProperty("lastname", orEmpty(last));
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("emailstatus", false);
        u.addProperty("mobilestatus", false);
        u.addProperty("photo", "");
        u.addProperty("dob", "");
        u.addProperty("gender", "");
        u.addProperty("guest", guest);
        synchronized (server.users()) {
            server.users().put(id, u);
        }
        return u;
    }

    private static Map<String, Object> userIdData(JsonObject u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userid", u.get("userid").getAsInt());
        return r;
    }

    private JsonObject requiredUser(String userId) {
        if (userId == null || userId.trim().isEmpty()) {
            throw new BadRequest("userid is required");
        }
        JsonObject u = server.user(userId);
        if (u == null) {
            throw new BadRequest("Unknown user " + userId);
        }
        return u;
    }

    /** The live follow pairs [follower, followed]: the seed's "follows", which the review cards read too. */
    private JsonArray followPairs() {
        if (!server.seed().has("follows")) {
            server.seed().add("follows", new JsonArray());
        }
        return server.seed().getAsJsonArray("follows");
    }

    /** The users that userId follows. */
    private Set<Integer> follows(int userId) {
        return related(userId, 0);
    }

    private Set<Integer> followers(int userId) {
        return related(userId, 1);
    }

    /** The other ends of the pairs whose member at index side is userId. */
    private Set<Integer> related(int userId, int side) {
        Set<Integer> s = new LinkedHashSet<>();
        for (JsonElement e : followPairs()) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(side).getAsInt() == userId) {
                s.add(p.get(1 - side).getAsInt());
            }
        }
        return s;
    }

    private void setFollow(int follower, int followed, boolean on) {
        JsonArray pairs = followPairs();
        for (int i = pairs.size() - 1; i >= 0; i--) {
            JsonArray p = pairs.get(i).getAsJsonArray();
            if (p.get(0).getAsInt() == follower && p.get(1).getAsInt() == followed) {
                pairs.remove(i);
            }
        }
        if (on) {
            JsonArray p = new JsonArray();
            p.add(follower);
            p.add(followed);
            pairs.add(p);
        }
    }

    private long configInt(String key, long fallback) {
        JsonObject cfg = server.seed().getAsJsonObject("config");
        return cfg != null && cfg.has(key) ? cfg.get(key).getAsLong() : fallback;
    }

    // ---------------------------------------------------------------- JSON helpers shared with ShopApi

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    /** A string or number member as text, or null. */
    static String str(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return null;
        }
        return o.get(key).getAsString();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static boolean bool(JsonObject o, String key) {
        if (!has(o, key)) {
            return false;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        return p.isBoolean() ? p.getAsBoolean() : p.getAsString().equals("1") || p.getAsString().equalsIgnoreCase("true");
    }

    static JsonObject obj(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : null;
    }

    /** An integer member (number or numeric text), or fallback when absent. */
    static int num(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(key + " must be a number");
        }
    }

    static int requiredInt(JsonObject o, String key) {
        if (str(o, key) == null || str(o, key).trim().isEmpty()) {
            throw new BadRequest(key + " is required");
        }
        return num(o, key, 0);
    }

    static String required(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            throw new BadRequest(key + " is required");
        }
        return s;
    }

    static Integer intOrNull(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A query number that must be present and numeric. */
    static int queryInt(Call c, String name) {
        String s = c.query(name);
        if (s == null || s.trim().isEmpty()) {
            throw new BadRequest(name + " is required");
        }
        Integer i = intOrNull(s);
        if (i == null) {
            throw new BadRequest(name + " must be a number");
        }
        return i;
    }

    static int pageNo(String s) {
        Integer i = intOrNull(s);
        return i == null || i < 1 ? 1 : i;
    }

    static int rows(String s, int fallback) {
        Integer i = intOrNull(s);
        return i == null || i < 1 ? fallback : Math.min(i, 100);
    }
}
