/*
 * Stand-in for the backend's account endpoints (see StubServer): phone and third-party log-in,
 * chat token, password recovery, profile read and edits, avatar upload, version check and the
 * settings pages. Every reply is computed from the "users" table (owned here; other areas read and
 * write the same rows) and the other tables of seed/Account.json.
 *
 * users row: user_id, user_name (area code + phone, or the open id of a WeChat/QQ user), password
 * (MD5 hex of user_name + password, as the app sends it), user_nincheng, user_touxing (a picture
 * name or a full URL: use avatar()), user_sex, user_shengri, user_email, phone, address (region),
 * addressArea (street text), ProvineCityCountyID, user_login_type (phone|wx|qq), state
 * (normal|banned), DTM (session token given at log-in).
 * addresses row (delivery addresses): AddressID, user_id, Name, Phone, Address.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

import stubserver.Store;
import stubserver.StubServer;

import static stubserver.Store.str;
import static stubserver.StubServer.status;

public class AccountApi {

    public static void register(final StubServer s) {
        final Store store = s.store;

        // 0: no such account; 1: registered; 202: account closed after reports
        s.route("ISPHONENUMEXIST", req -> {
            JsonObject u = store.find("users", "user_name", phone(req, "user_name"));
            return status(u == null ? 0 : banned(u) ? 202 : 1);
        });

        // phone log-in: the stored MD5 must match; a wrong password gives user_id 0
        s.route("USERLOGIN", req -> {
            JsonObject u = store.find("users", "user_name", phone(req, "user_name"));
            if (u == null) {
                return status(201);
            }
            if (banned(u)) {
                return status(202);
            }
            JsonObject items = new JsonObject();
            if (!str(u, "password").equalsIgnoreCase(req.p("user_pass"))) {
                items.addProperty("user_id", 0);
                items.addProperty("user_nincheng", "");
                items.addProperty("user_touxing", "");
                items.addProperty("DTM", "");
            } else {
                newSession(u);
                items.addProperty("user_id", u.get("user_id").getAsInt());
                items.addProperty("user_nincheng", str(u, "user_nincheng"));
                items.addProperty("user_touxing", avatar(store, u));
                items.addProperty("DTM", str(u, "DTM"));
            }
            JsonObject r = status(200);
            r.add("items", items);
            return r;
        });

        // WeChat/QQ log-in: the open id is the account; a first log-in creates it
        s.route("FLYTHIRDLOGIN", req -> {
            String openid = phone(req, "user_name");
            if (openid.isEmpty()) {
                return status(201);
            }
            JsonObject u = store.find("users", "user_name", openid);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("user_name", openid);
                u.addProperty("password", "");
                u.addProperty("user_nincheng", req.p("user_nincheng"));
                u.addProperty("user_touxing", req.p("user_touxing"));
                u.addProperty("user_sex", req.p("user_sex"));
                u.addProperty("user_shengri", "");
                u.addProperty("user_email", "");
                u.addProperty("phone", "");
                u.addProperty("address", "待输入");
                u.addProperty("addressArea", "待输入");
                u.addProperty("ProvineCityCountyID", "");
                u.addProperty("user_login_type", "wx".equals(req.p("type")) ? "wx" : "qq");
                u.addProperty("state", "normal");
                store.insert("users", "user_id", u);
            } else if (banned(u)) {
                return status(202);
            }
            newSession(u);
            JsonObject r = status(200);
            r.addProperty("user_id", u.get("user_id").getAsInt());
            r.addProperty("user_nincheng", str(u, "user_nincheng"));
            r.addProperty("user_touxing", avatar(store, u));
            r.addProperty("DTM", str(u, "DTM"));
            return r;
        });

        // chat token for a known user
        s.route("GETTOKEN", req -> {
            JsonObject r = new JsonObject();
            JsonObject u = store.find("users", "user_id", req.p("userId"));
            if (u == null) {
                r.addProperty("code", 404);
                return r;
            }
            r.addProperty("code", 200);
            r.addProperty("userId", req.p("userId"));
            // the chat stand-in reads the user id before the "@"
            r.addProperty("token", req.p("userId") + "@" + str(u, "DTM"));
            return r;
        });

        // new password (MD5 of user_name + password) for a registered number
        s.route("FINDPASSWORD", req -> {
            JsonObject u = store.find("users", "user_name", phone(req, "user_name"));
            if (u == null || banned(u) || req.p("user_pass").isEmpty()) {
                return status(201);
            }
            u.addProperty("password", req.p("user_pass"));
            return status(200);
        });

        s.route("GETPERSONINFO", req -> {
            JsonObject u = store.find("users", "user_id", req.p("user_id"));
            if (u == null) {
                return status(201);
            }
            JsonObject items = new JsonObject();
            for (String f : new String[]{"user_name", "user_nincheng", "user_sex", "user_shengri", "user_email",
                    "phone", "address", "addressArea", "user_login_type"}) {
                items.addProperty(f, str(u, f));
            }
            items.addProperty("user_id", u.get("user_id").getAsInt());
            items.addProperty("user_touxing", avatar(store, u));
            items.addProperty("Yuan_TXPicpath", avatar(store, u));
            JsonObject r = status(200);
            r.add("items", items);
            return r;
        });

        // profile edits: each parameter present changes its field
        s.route("UPDATEPERSONINFO", req -> {
            JsonObject u = store.find("users", "user_id", req.p("user_id"));
            if (u == null) {
                return status(201);
            }
            if (req.params.containsKey("xin_pass") && req.params.containsKey("user_pass")) {
                // change of password: the old one (plain, as typed) must match
                String old = Md5.hex(str(u, "user_name") + req.p("user_pass"));
                if (!old.equalsIgnoreCase(str(u, "password")) || req.p("xin_pass").isEmpty()) {
                    return status(201);
                }
                u.addProperty("password", req.p("xin_pass"));
                return status(200);
            }
            if (req.params.containsKey("user_phone")) {
                String phone = phone(req, "user_phone");
                JsonObject other = store.find("users", "user_name", phone);
                if (phone.isEmpty() || (other != null && other != u)) {
                    return status(201);
                }
                u.addProperty("phone", phone);
                if (req.params.containsKey("xin_pass")) {
                    // new log-in number with its new password
                    u.addProperty("user_name", phone);
                    u.addProperty("password", req.p("xin_pass"));
                }
            }
            for (String f : new String[]{"user_sex", "user_shengri", "user_email", "user_nincheng", "user_touxing"}) {
                if (req.params.containsKey(f)) {
                    u.addProperty(f, req.p(f));
                }
            }
            if (req.params.containsKey("address")) {
                u.addProperty("addressArea", req.p("address"));
            }
            if (req.params.containsKey("ProvineCityCountyID") && !req.p("ProvineCityCountyID").isEmpty()) {
                u.addProperty("ProvineCityCountyID", req.p("ProvineCityCountyID"));
                u.addProperty("address", regionName(store, req.p("ProvineCityCountyID")));
            }
            return status(200);
        });

        // avatar picture (JSON body {"picname","picdata"}): kept under its name
        s.route("UPLOADHEADIMAGE", req -> {
            JsonObject body = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            JsonObject pic = new JsonObject();
            pic.addProperty("picname", body.get("picname").getAsString());
            pic.addProperty("size", body.has("picdata") ? body.get("picdata").getAsString().length() : 0);
            store.keep(str(pic, "picname"), str(body, "picdata"));
            store.insert("uploads", "id", pic);
            return status(200);
        });

        s.route("CHECKNEWVERSION", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject v : store.table("app_versions")) {
                JsonObject o = v.deepCopy();
                o.addProperty("downloadAddress", store.img(str(v, "downloadAddress")));
                items.add(o);
            }
            JsonObject r = status(items.size() == 0 ? 201 : 200);
            r.add("items", items);
            return r;
        });

        // FAQ / legal / contact: the address of the page to show
        s.route("REGISTERSAY", req -> {
            JsonObject page = store.find("setting_pages", "Type", req.p("Type"));
            if (page == null) {
                return status(201);
            }
            JsonObject r = status(200);
            r.addProperty("title", str(page, "title"));
            r.addProperty("url", store.baseUrl + "SETTINGPAGE?Type=" + req.p("Type"));
            return r;
        });
        s.route("SETTINGPAGE", req -> page(store.find("setting_pages", "Type", req.p("Type"))));
        // the page a shared app link opens
        s.route("TUIJIANURL", req -> page(store.find("setting_pages", "Type", "Tuijian")));

        // 收货地址: the user's delivery addresses (table addresses), oldest first
        s.route("SHOPPINGADDRESSLIST", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject a : store.where("addresses", "user_id", req.p("user_id"))) {
                items.add(a.deepCopy());
            }
            JsonObject r = status(items.size() == 0 ? 400 : 200);
            r.add("items", items);
            return r;
        });
        s.route("SHOPPINGADDRESSADD", req -> {
            if (store.find("users", "user_id", req.p("user_id")) == null || req.p("Name").trim().isEmpty()
                    || req.p("Phone").trim().isEmpty() || req.p("Address").trim().isEmpty()) {
                return status(400);
            }
            JsonObject a = new JsonObject();
            a.addProperty("user_id", req.i("user_id", 0));
            for (String k : new String[]{"Name", "Phone", "Address"}) {
                a.addProperty(k, req.p(k).trim());
            }
            store.insert("addresses", "AddressID", a);
            return status(200);
        });
        s.route("SHOPPINGADDRESSDELETE", req -> {
            JsonObject a = store.find("addresses", "AddressID", req.p("AddressID"));
            if (a == null || !str(a, "user_id").equals(req.p("user_id"))) {
                return status(400);
            }
            store.table("addresses").remove(a);
            return status(200);
        });

        // phone registration (password as MD5 of user_name + password); 201 for a known number
        s.route("USERREGISTER", req -> {
            String phone = phone(req, "user_name");
            if (phone.isEmpty() || req.p("user_pass").isEmpty() || store.find("users", "user_name", phone) != null) {
                return status(201);
            }
            JsonObject u = new JsonObject();
            u.addProperty("user_name", phone);
            u.addProperty("password", req.p("user_pass"));
            u.addProperty("user_nincheng", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            for (String f : new String[]{"user_touxing", "user_sex", "user_shengri", "user_email", "ProvineCityCountyID", "DTM"}) {
                u.addProperty(f, "");
            }
            u.addProperty("phone", phone);
            u.addProperty("address", "待输入");
            u.addProperty("addressArea", "待输入");
            u.addProperty("user_login_type", "phone");
            u.addProperty("state", "normal");
            store.insert("users", "user_id", u);
            return status(200);
        });
    }

    /**
     * A number or account name from the query. The app puts "+86..." into the URL unencoded, so
     * the decoded "+" arrives as a space; it is turned back.
     */
    static String phone(StubServer.Req req, String name) {
        return req.p(name).trim().isEmpty() ? "" : req.p(name).replace(' ', '+');
    }

    /** The user's avatar as a URL (a stored picture name is served as the placeholder). */
    public static String avatar(Store store, JsonObject user) {
        return store.pic(str(user, "user_touxing"));
    }

    private static String regionName(Store store, String ids) {
        StringBuilder name = new StringBuilder();
        for (String id : ids.split("\\|")) {
            JsonObject region = store.find("regions", "id", id);
            if (region != null && name.indexOf(str(region, "name")) < 0) {
                name.append(str(region, "name"));
            }
        }
        return name.length() == 0 ? "中国" : name.toString();
    }

    private static String page(JsonObject row) {
        if (row == null) {
            return "<html><body>404</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + str(row, "title") + "</title></head><body><h3>"
                + str(row, "title") + "</h3><p>" + str(row, "content") + "</p></body></html>";
    }

    private static void newSession(JsonObject u) {
        u.addProperty("DTM", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
    }

    private static boolean banned(JsonObject u) {
        return "banned".equals(str(u, "state"));
    }

    /** MD5 hex as the app computes it (utils.MD5). */
    static final class Md5 {
        static String hex(String s) {
            try {
                byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
                StringBuilder b = new StringBuilder();
                for (byte x : d) {
                    b.append(String.format("%02x", x));
                }
                return b.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
