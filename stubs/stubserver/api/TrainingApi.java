/*
 * Stand-in for the backend's training, experience, base and company endpoints (see StubServer).
 * Every reply is computed from the Store: tables trainings, training_pics, training_jixing,
 * experiences, experience_prices, aircraft, bases, exp_zixun, exp_bookings, training_bookings, visits and the shared
 * companies table (owned here; read also by the Home area), seeded from seed/Training.json.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static stubserver.StubServer.reply;
import static stubserver.StubServer.msg;

public class TrainingApi {
    /** Rows per page of the training list (the app's load-more steps by 10). */
    static final int PAGE = 10;

    public static void register(final StubServer s) {
        final Store st = s.store;

        // 飞行培训列表: province by name (BigclassID), aircraft type by id (fly_BigclassID),
        // company, page yema from 0. An empty page is status 400 ("no more").
        s.route("TRAININGFLY", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : st.table("trainings")) {
                if (!req.p("BigclassID").isEmpty() && !req.p("BigclassID").equals(str(t, "province"))) {
                    continue;
                }
                if (!req.p("fly_BigclassID").isEmpty() && !req.p("fly_BigclassID").equals(str(t, "jx_id"))) {
                    continue;
                }
                if (req.i("companyid", 0) != 0 && req.i("companyid", 0) != t.get("companyid").getAsInt()) {
                    continue;
                }
                rows.add(t);
            }
            JsonArray items = new JsonArray();
            for (JsonObject t : Store.page(rows, req.i("yema", 0) + 1, PAGE)) {
                JsonObject o = new JsonObject();
                o.addProperty("suhool_id", t.get("suhool_id").getAsInt());
                o.addProperty("suhool_name", str(t, "suhool_name"));
                o.addProperty("suhool_pic", st.img(str(t, "suhool_pic")));
                o.addProperty("jigou_name", str(t, "jigou_name"));
                o.addProperty("address", str(t, "address"));
                o.addProperty("jx_name", str(t, "jx_name"));
                o.addProperty("px_price", str(t, "px_price"));
                o.addProperty("count", rows.size());
                items.add(o);
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        s.route("TRAININGPIC", req -> {
            JsonObject t = st.find("trainings", "suhool_id", req.i("suhool_id", 0));
            if (t == null) {
                return reply(400, new JsonArray());
            }
            JsonArray items = new JsonArray();
            JsonArray yuan = new JsonArray();
            for (JsonElement p : t.getAsJsonArray("pics")) {
                JsonObject o = new JsonObject();
                o.addProperty("suhool_pic_path", st.img(p.getAsString()));
                items.add(o);
                yuan.add(st.img(p.getAsString()));
            }
            JsonObject r = reply(200, items);
            r.add("YuanPicItems", yuan);
            return r;
        });

        // 培训详情: each read counts one view (suhool_push).
        s.route("TRAININGDETAILINFO", req -> {
            JsonObject t = st.find("trainings", "suhool_id", req.i("suhool_id", 0));
            if (t == null) {
                return reply(400, new JsonObject());
            }
            t.addProperty("suhool_push", t.get("suhool_push").getAsInt() + 1);
            JsonObject o = t.deepCopy();
            o.remove("pics");
            o.addProperty("jigou_content_pic", st.img(str(t, "jigou_content_pic")));
            o.add("pxjx_pic_items", pics(st, t, "pxjx_pics", "pxjx_picpath"));
            o.add("bmtj_pic_items", pics(st, t, "bmtj_pics", "bmtj_picpath"));
            o.add("kcjs_pic_items", pics(st, t, "kcjs_pics", "kcjs_picpath"));
            JsonArray jiaoyuan = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("jiaoyuan")) {
                JsonObject j = e.getAsJsonObject().deepCopy();
                j.addProperty("jiaoyuan_pic", st.img(str(j, "jiaoyuan_pic")));
                jiaoyuan.add(j);
            }
            o.add("jiaoyuan_items", jiaoyuan);
            o.remove("pxjx_pics");
            o.remove("bmtj_pics");
            o.remove("kcjs_pics");
            o.remove("jiaoyuan");
            return reply(200, o);
        });

        // 预约信息: the training's name, organisation and aircraft type.
        s.route("YUYEXINXIQUERY", req -> {
            JsonObject t = st.find("trainings", "suhool_id", req.i("suhool_id", 0));
            if (t == null) {
                return reply(400, new JsonObject());
            }
            JsonObject o = new JsonObject();
            o.addProperty("to_jigou_id", t.get("companyid").getAsInt());
            o.addProperty("jigou_name", str(t, "jigou_name"));
            o.addProperty("jx_id", t.get("jx_id").getAsInt());
            o.addProperty("jx_name", str(t, "jx_name"));
            o.addProperty("suhool_name", str(t, "suhool_name"));
            return reply(200, o);
        });

        // 其他机型: the training's other aircraft types with their prices.
        s.route("OTHERJIXING", req -> {
            JsonObject t = st.find("trainings", "suhool_id", req.i("suhool_id", 0));
            JsonArray items = new JsonArray();
            for (JsonObject j : st.where("training_jixing", "suhool_id", req.i("suhool_id", 0))) {
                if (t != null && j.get("jx_id").getAsInt() == t.get("jx_id").getAsInt()) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("jx_id", j.get("jx_id").getAsInt());
                o.addProperty("jx_name", str(j, "jx_name"));
                o.addProperty("px_price", str(j, "px_price"));
                items.add(o);
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        // 栏目访问统计: kept, answered with status only.
        s.route("FLYCENTERTONGJI", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("ipaddress", req.p("ipaddress"));
            v.addProperty("lanmo", req.p("lanmo"));
            v.addProperty("to_type", req.p("to_type"));
            st.insert("visits", "visit_id", v);
            return reply(200, null);
        });

        // 飞行体验详情: the experience with the chosen price row; each read counts one view.
        s.route("FLYEXPDETAIL", req -> {
            JsonObject e = st.find("experiences", "tiyan_id", req.i("tiyan_id", 0));
            if (e == null) {
                return reply(400, new JsonObject());
            }
            JsonObject price = price(st, req.i("tiyan_id", 0), req.i("Ty_jx_pirce_id", 0));
            e.addProperty("tiyan_liulancount", e.get("tiyan_liulancount").getAsInt() + 1);
            JsonObject o = new JsonObject();
            o.addProperty("tiyan_id", e.get("tiyan_id").getAsInt());
            o.addProperty("tiyan_name", str(e, "tiyan_name"));
            o.addProperty("pirce_YNshow", price == null ? "no" : str(price, "pirce_YNshow"));
            o.addProperty("ty_pirce", price == null ? "" : str(price, "ty_pirce"));
            o.addProperty("ty_dd", str(e, "ty_dd"));
            o.addProperty("tiyan_jd_name", baseName(st, e));
            o.addProperty("tiyan_fabu_time", str(e, "tiyan_fabu_time"));
            o.addProperty("tiyan_liulancount", e.get("tiyan_liulancount").getAsInt());
            o.addProperty("companyid", e.get("companyid").getAsInt());
            o.addProperty("tiyan_content", str(e, "tiyan_content"));
            o.add("items_tup", pics(st, e, "content_pics", "tiyan_pic_ptah"));
            return reply(200, o);
        });

        s.route("FLYEXPDETAILBANNER", req -> {
            JsonObject e = st.find("experiences", "tiyan_id", req.i("tiyan_id", 0));
            if (e == null) {
                return reply(400, new JsonArray());
            }
            JsonArray items = pics(st, e, "pics", "tiyan_pic_ptah");
            JsonArray yuan = new JsonArray();
            for (JsonElement p : items) {
                yuan.add(p.getAsJsonObject().get("tiyan_pic_ptah").getAsString());
            }
            JsonObject r = reply(200, items);
            r.add("YuanPicItems", yuan);
            return r;
        });

        // 机型介绍: the aircraft of every price row of the experience.
        s.route("FLYEXPJIXINGINDRO", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject p : st.where("experience_prices", "tiyan_id", req.i("tiyan_id", 0))) {
                JsonObject a = st.find("aircraft", "jx_id", p.get("jx_id").getAsInt());
                if (a == null) {
                    continue;
                }
                JsonObject o = a.deepCopy();
                o.addProperty("jx_pic", st.img(str(a, "jx_pic")));
                items.add(o);
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        // 基地介绍: the base the experience flies from.
        s.route("FLYEXPJIDIINTRO", req -> {
            JsonObject e = st.find("experiences", "tiyan_id", req.i("tiyan_id", 0));
            JsonObject b = e == null ? null : st.find("bases", "jidi_ID", e.get("tiyan_jd_id").getAsInt());
            if (b == null) {
                return reply(400, new JsonObject());
            }
            JsonObject o = new JsonObject();
            o.addProperty("JD_content", str(b, "JD_content"));
            o.add("items_tup", pics(st, b, "pics", "tiyan_pic_ptah"));
            return reply(200, o);
        });

        // 其他玩法: the other price rows of the same company's experiences.
        s.route("FLYEXPOTHERWAY", req -> {
            JsonObject e = st.find("experiences", "tiyan_id", req.i("tiyan_id", 0));
            JsonArray items = new JsonArray();
            if (e != null) {
                for (JsonObject p : st.table("experience_prices")) {
                    JsonObject other = st.find("experiences", "tiyan_id", p.get("tiyan_id").getAsInt());
                    if (other == null || other.get("companyid").getAsInt() != e.get("companyid").getAsInt()
                            || p.get("Ty_jx_pirce_id").getAsInt() == req.i("Ty_jx_pirce_id", 0)) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("tiyan_id", other.get("tiyan_id").getAsInt());
                    o.addProperty("Ty_jx_pirce_id", p.get("Ty_jx_pirce_id").getAsInt());
                    o.addProperty("tiyan_name", str(other, "tiyan_name"));
                    o.addProperty("jx_name", str(p, "jx_name"));
                    o.addProperty("ty_pirce", "no".equalsIgnoreCase(str(p, "pirce_YNshow")) ? "线下询价" : str(p, "ty_pirce"));
                    o.addProperty("tiyan_pic", st.img(str(other, "tiyan_pic")));
                    items.add(o);
                }
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        // 咨询问答 of the experience, newest first.
        s.route("FLYEXPZIXUNWENDA", req -> {
            JsonArray items = new JsonArray();
            List<JsonObject> rows = st.where("exp_zixun", "tiyan_id", req.i("tiyan_id", 0));
            for (int i = rows.size() - 1; i >= 0; i--) {
                items.add(rows.get(i).deepCopy());
            }
            return reply(200, items);
        });

        // 发表咨询: guests and anonymous posts carry user id 0 and show their kind as the name.
        s.route("FLYEXPZIXUNORPINGJIA", req -> {
            if (req.p("ly_content").trim().isEmpty() || st.find("experiences", "tiyan_id", req.i("tiyan_id", 0)) == null) {
                return msg(400, "咨询内容不能为空");
            }
            JsonObject z = new JsonObject();
            z.addProperty("tiyan_id", req.i("tiyan_id", 0));
            z.addProperty("Ty_jx_pirce_id", req.i("Ty_jx_pirce_id", 0));
            z.addProperty("useid", req.i("useid", 0));
            z.addProperty("type", req.p("type"));
            z.addProperty("liuyan_leixing", req.p("liuyan_leixing"));
            JsonObject user = req.i("useid", 0) == 0 ? null : st.find("users", "user_id", req.i("useid", 0));
            z.addProperty("user_name", user == null ? req.p("liuyan_leixing") : str(user, "user_nincheng"));
            z.addProperty("ly_content", req.p("ly_content"));
            z.addProperty("ly_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            z.addProperty("hf_content", "");
            st.insert("exp_zixun", "ly_id", z);
            // a review written from a paid order (dd_id) marks that order reviewed
            JsonObject order = st.find("orders", "zx_id", req.p("dd_id"));
            if (order != null && str(order, "user_id").equals(req.p("useid")) && req.p("type").equals("评价")) {
                order.addProperty("YNpingl", "yes");
            }
            return msg(200, "提交成功");
        });

        // 预约信息预填: the experience, its base and the chosen price row.
        s.route("FLYEXPGETYUYUEDATA", req -> {
            JsonObject e = st.find("experiences", "tiyan_id", req.i("tiyan_id", 0));
            JsonObject p = price(st, req.i("tiyan_id", 0), req.i("Ty_jx_pirce_id", 0));
            if (e == null || p == null) {
                return reply(400, new JsonObject());
            }
            JsonObject o = new JsonObject();
            o.addProperty("tiyan_name", str(e, "tiyan_name"));
            o.addProperty("tiyan_luxian_road", str(e, "tiyan_luxian_road"));
            o.addProperty("tiyan_jd_id", e.get("tiyan_jd_id").getAsInt());
            o.addProperty("tiyan_jd_name", baseName(st, e));
            o.addProperty("jx_id", p.get("jx_id").getAsInt());
            o.addProperty("jx_name", str(p, "jx_name"));
            o.addProperty("ty_pirce", "no".equalsIgnoreCase(str(p, "pirce_YNshow")) ? "线下询价" : str(p, "ty_pirce"));
            return reply(200, o);
        });

        // 预约提交: kept when it names a known experience, a name and a phone.
        s.route("FLYEXPYUYUEINSERT", req -> booking(st, req, "experiences", "tiyan_id", "exp_bookings", "tyyanrens", "tiyan_jd_id",
                "tiyan_timeduan", "jx_id", "tiyan_id", "zx_name", "zx_sex", "zx_phone", "zx_email", "ty_pirce"));

        // 培训的预约咨询: kept against the training when it names a known training, a name and a phone.
        s.route("TRAININGYUYUEINSERT", req -> booking(st, req, "trainings", "suhool_id", "training_bookings", "suhool_id", "jx_id",
                "zx_name", "zx_sex", "zx_phone", "zx_email"));

        // 基地详情 (intro) and 基地图片.
        s.route("FLYBASEDETAIL", req -> {
            JsonObject b = st.find("bases", "jidi_ID", req.i("jidi_ID", 0));
            if (b == null) {
                return reply(400, new JsonObject());
            }
            JsonObject o = new JsonObject();
            o.addProperty("jidi_ID", b.get("jidi_ID").getAsInt());
            o.addProperty("JD_name", str(b, "JD_name"));
            o.addProperty("JD_content", str(b, "JD_content"));
            return reply(200, o);
        });

        s.route("FLYBASEPIC", req -> {
            JsonObject b = st.find("bases", "jidi_ID", req.i("jidi_ID", 0));
            if (b == null) {
                return reply(400, new JsonArray());
            }
            return reply(200, pics(st, b, "pics", "JD_pic_path"));
        });

        // 企业详情: the company with its banner, circle posts (posts rows by its staff user_ids),
        // shop goods (Mall's goods rows with its CompanyID), bases and services.
        s.route("FLYCOMPANYDETAIL", req -> {
            JsonObject c = st.find("companies", "company_id", req.i("company_id", 0));
            if (c == null) {
                return msg(404, "页面找不到了");
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"company_name", "company_content", "company_manager_name", "telephone",
                    "company_email", "company_address", "Company_BusinessModel", "Company_X", "Company_Y"}) {
                o.addProperty(k, str(c, k));
            }
            int id = c.get("company_id").getAsInt();
            o.addProperty("company_id", id);
            o.addProperty("company_picpath", st.img(str(c, "company_picpath")));
            o.addProperty("sharePicpath", st.img(str(c, "company_picpath")));
            o.addProperty("shareTitle", str(c, "company_name"));
            o.addProperty("shareUrl", st.baseUrl + "share/company/" + id);
            o.addProperty("shareContent", str(c, "company_content"));
            o.addProperty("shareEWMpicpath", st.img("company_ewm_share_" + id + ".png"));
            o.addProperty("EWMpicpath", st.img("company_ewm_" + id + ".png"));

            JsonArray posts = new JsonArray();
            for (JsonObject p : st.table("posts")) {
                if (!c.has("user_ids") || !p.has("user_id") || !c.getAsJsonArray("user_ids").contains(p.get("user_id"))) {
                    continue;
                }
                JsonObject q = new JsonObject();
                q.addProperty("xxid", p.get("Xxid").getAsInt());
                q.addProperty("fxid", p.has("fxid") ? p.get("fxid").getAsInt() : p.get("Xxid").getAsInt());
                q.addProperty("user_id", p.get("user_id").getAsInt());
                q.addProperty("title", str(p, "Title").isEmpty() ? str(p, "XXcontent") : str(p, "Title"));
                q.addProperty("userName", str(p, "UserName"));
                q.addProperty("user_touxing", st.pic(str(p, "user_touxing")));
                q.addProperty("time", str(p, "Time"));
                JsonArray pp = p.has("picitems") ? p.getAsJsonArray("picitems") : new JsonArray();
                q.addProperty("path", st.pic(pp.size() > 0 ? str(pp.get(0).getAsJsonObject(), "path") : "post.png"));
                q.addProperty("pinglunCount", p.has("PinglunCount") ? p.get("PinglunCount").getAsInt() : 0);
                posts.add(q);
            }
            o.add("CompanyQuandtItems", posts);

            JsonArray goods = new JsonArray();
            for (JsonObject g : st.where("goods", "CompanyID", id)) {
                JsonObject q = new JsonObject();
                q.addProperty("ShouMaiID", g.get("ShangjiaID").getAsInt());
                q.addProperty("goodsName", str(g, "ShangjTitle"));
                q.addProperty("goodsPic", st.pic(str(g, "ShangjFMpic")));
                q.addProperty("goodsPrice", "yes".equalsIgnoreCase(str(g, "YNShow_ShouMaiPrice")) ? str(g, "ShouMaiPrice") : "线下询价");
                goods.add(q);
            }
            o.add("ShopGoodsItems", goods);

            JsonArray bases = new JsonArray();
            for (JsonObject b : st.where("bases", "company_id", id)) {
                JsonObject q = new JsonObject();
                q.addProperty("Jidi_ID", b.get("jidi_ID").getAsInt());
                q.addProperty("JD_name", str(b, "JD_name"));
                q.addProperty("JD_address", str(b, "JD_address"));
                bases.add(q);
            }
            o.add("CompanyJidiItems", bases);

            JsonArray services = new JsonArray();
            if (c.has("services")) {
                for (JsonElement e : c.getAsJsonArray("services")) {
                    JsonObject q = new JsonObject();
                    q.addProperty("type", e.getAsString());
                    services.add(q);
                }
            }
            o.add("ServiceYewuItems", services);

            JsonArray list = new JsonArray();
            list.add(o);
            JsonObject r = reply(200, list);
            JsonArray banner = new JsonArray();
            if (c.has("banner")) {
                for (JsonElement e : c.getAsJsonArray("banner")) {
                    JsonObject q = new JsonObject();
                    q.addProperty("zbts_pic", st.img(e.getAsString()));
                    banner.add(q);
                }
            }
            r.add("bannerItem", banner);
            return r;
        });

        // 飞行基地列表, 企业列表, 航空产业园列表: page yema from 0; an empty page is status 400.
        s.route("FLYBASELIST", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject b : Store.page(st.table("bases"), req.i("yema", 0) + 1, PAGE)) {
                JsonObject o = new JsonObject();
                o.addProperty("Jidi_ID", b.get("jidi_ID").getAsInt());
                o.addProperty("JD_name", str(b, "JD_name"));
                o.addProperty("JD_address", str(b, "JD_address"));
                items.add(o);
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        s.route("FLYCOMPANYLIST", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject c : Store.page(st.table("companies"), req.i("yema", 0) + 1, PAGE)) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", c.get("company_id").getAsInt());
                o.addProperty("CompanyName", str(c, "company_name"));
                o.addProperty("CompanyLogo", st.pic(str(c, "company_picpath")));
                items.add(o);
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        s.route("FLYINDUSTRYLIST", req -> {
            JsonArray items = Store.array(Store.page(st.table("parks"), req.i("yema", 0) + 1, PAGE));
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        // 托管 (type 1) or 维修 (type 2) offers, of one company when companyId is given.
        s.route("FLYSERVICELIST", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject f : st.where("services", "type", req.p("type"))) {
                if (req.i("companyId", 0) == 0 || req.i("companyId", 0) == f.get("company_id").getAsInt()) {
                    rows.add(f);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject f : Store.page(rows, req.i("yema", 0) + 1, PAGE)) {
                JsonObject o = f.deepCopy();
                o.addProperty("company_name", Store.str(st.find("companies", "company_id", f.get("company_id").getAsInt()), "company_name"));
                items.add(o);
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });
    }

    /** A field as text; "" when absent, null stays null (JSON null). */
    static String str(JsonObject row, String field) {
        if (!row.has(field)) {
            return "";
        }
        return row.get(field).isJsonNull() ? null : row.get(field).getAsString();
    }

    /** The row's list of picture names as [{key: url}]. */
    static JsonArray pics(Store st, JsonObject row, String listField, String key) {
        JsonArray out = new JsonArray();
        if (row.has(listField)) {
            for (JsonElement p : row.getAsJsonArray(listField)) {
                JsonObject o = new JsonObject();
                o.addProperty(key, st.img(p.getAsString()));
                out.add(o);
            }
        }
        return out;
    }

    /** The price row chosen by id, or the experience's first one when the id is 0 or unknown. */
    static JsonObject price(Store st, int tiyanId, int priceId) {
        List<JsonObject> rows = st.where("experience_prices", "tiyan_id", tiyanId);
        for (JsonObject p : rows) {
            if (p.get("Ty_jx_pirce_id").getAsInt() == priceId) {
                return p;
            }
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A booking of the row of table whose idField the request names, kept in bookings with the fields given. */
    static JsonObject booking(Store st, StubServer.Req req, String table, String idField, String bookings, String... fields) {
        if (st.find(table, idField, req.i(idField, 0)) == null || req.p("zx_name").trim().isEmpty()
                || req.p("zx_phone").trim().isEmpty()) {
            return msg(400, "提交失败");
        }
        JsonObject b = new JsonObject();
        for (String k : fields) {
            b.addProperty(k, req.p(k));
        }
        st.insert(bookings, "yuyue_id", b);
        return msg(200, "提交成功");
    }

    static String baseName(Store st, JsonObject experience) {
        JsonObject b = st.find("bases", "jidi_ID", experience.get("tiyan_jd_id").getAsInt());
        return b == null ? "" : str(b, "JD_name");
    }
}
