/*
 * Stand-in for the backend's "my" endpoints (see StubServer): the user's orders, questions,
 * favourites, published pictures and event registrations. Every reply is computed from the store.
 *
 * Tables owned here (seed/Order.json):
 *   orders: zx_id, user_id, type (Flytiyan = experience, Flyfeixingtuan = flying team), paid
 *     (yes|no), title, picpath, zx_time, total, state, YNpingl, infoid (tiyan_id), ty_jx_pirce_id,
 *     FxtType (team kind; empty for experiences).
 *   publish_pics: pic_id, user_id, title, picpath, time.
 *   resumes (talent pool, 人才库): rc_id, user_id, title, picpath, time.
 *   events: HD_Id, HD_title, HD_StartTime_EndTime, FMpic.
 * Read (and deleted from) here, owned by other areas: exp_zixun (Training: the questions asked on
 * experiences, useid = asker, hf_content = reply), experiences (Training), collections (Home:
 * to_type, item_id, user_id), post_collects (Circle: Xxid, userId), mall_collections (Mall: userID,
 * xxID, ModuleType; the goods and shops favourites), posts (Circle), news and videos (Home),
 * registrations (Mall: userID, HD_Id, BM_* as the registration form sent them), pintuan and goods
 * (Mall: the group buys, listed under 我的拼团 as order rows).
 * Favourite rows get an SC_id field the first time they are listed, so that they can be deleted.
 *
 * Lists page by yema from 0, 10 rows a page, newest first; every row carries "count", the user's
 * total for that list. An empty page is status 400.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static stubserver.Store.str;
import static stubserver.StubServer.status;

public class OrderApi {
    static final int PAGE = 10;

    public static void register(final StubServer s) {
        final Store st = s.store;

        // 我的订单: type Flytiyan|Flyfeixingtuan, stateStr yes (paid) | no (unpaid)
        s.route("MYORDER", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : st.table("orders")) {
                if (str(o, "user_id").equals(req.p("user_id")) && str(o, "type").equals(req.p("type"))
                        && str(o, "paid").equalsIgnoreCase(req.p("stateStr"))) {
                    rows.add(o);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject o : page(rows, req)) {
                JsonObject i = o.deepCopy();
                i.addProperty("picpath", st.pic(str(o, "picpath")));
                i.addProperty("count", rows.size());
                items.add(i);
            }
            return list("items", items);
        });

        s.route("DELETEORDER", req -> {
            for (JsonObject o : st.where("orders", "zx_id", req.p("zx_id"))) {
                if (str(o, "user_id").equals(req.p("user_id")) && str(o, "type").equals(req.p("type"))) {
                    st.table("orders").remove(o);
                    return status(200);
                }
            }
            return status(400);
        });

        // 我的咨询: type 0 = every question the user asked, 1 = those already replied to
        s.route("MYASKQUESTION", req -> {
            boolean replied = req.i("type", 0) == 1;
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject z : st.where("exp_zixun", "useid", req.p("user_id"))) {
                if (!req.p("user_id").equals("0") && (!replied || !str(z, "hf_content").isEmpty())) {
                    rows.add(z);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject z : page(rows, req)) {
                JsonObject i = new JsonObject();
                i.addProperty("XX_id", z.get("ly_id").getAsInt());
                JsonObject e = st.find("experiences", "tiyan_id", str(z, "tiyan_id"));
                i.addProperty("XX_title", e == null ? "" : str(e, "tiyan_name"));
                i.addProperty("XX_content", str(z, "ly_content"));
                i.addProperty("XX_time", str(z, "ly_time"));
                i.addProperty("HF_content", str(z, "hf_content"));
                i.addProperty("count", rows.size());
                items.add(i);
            }
            return list("items", items);
        });

        s.route("DELETEZIXUN", req -> {
            JsonObject z = st.find("exp_zixun", "ly_id", req.p("LY_id"));
            if (z == null || req.p("user_id").equals("0") || !str(z, "useid").equals(req.p("user_id"))) {
                return status(400);
            }
            st.table("exp_zixun").remove(z);
            return status(200);
        });

        // 我的收藏 of one type
        s.route("MYCOLLECTION", req -> {
            String type = req.p("type");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (type.equals("Fxqspace")) {
                for (JsonObject c : st.where("post_collects", "userId", req.p("user_id"))) {
                    rows.add(c);
                }
            } else if (type.equals("goods") || type.equals("shop")) {
                // the mall's favourites: shops are ModuleType ShopDianpu, goods anything else
                for (JsonObject c : st.where("mall_collections", "userID", req.p("user_id"))) {
                    if (str(c, "ModuleType").equals("ShopDianpu") == type.equals("shop")) {
                        rows.add(c);
                    }
                }
            } else {
                for (JsonObject c : st.where("collections", "user_id", req.p("user_id"))) {
                    if (str(c, "to_type").equals(toType(type))) {
                        rows.add(c);
                    }
                }
            }
            giveIds(st);
            JsonArray items = new JsonArray();
            for (JsonObject c : page(rows, req)) {
                items.add(collectionItem(st, type, c, rows.size()));
            }
            return list("items", items);
        });

        // type is Fxqspace for a circle post, empty for every other kind
        s.route("DELETECOLLECTION", req -> {
            giveIds(st);
            String table = req.p("type").equals("Fxqspace") ? "post_collects" : "collections";
            String who = table.equals("post_collects") ? "userId" : "user_id";
            JsonObject c = st.find(table, "SC_id", req.p("SC_id"));
            if (c == null && table.equals("collections")) {
                table = "mall_collections";
                who = "userID";
                c = st.find(table, "SC_id", req.p("SC_id"));
            }
            if (c == null || !str(c, who).equals(req.p("user_id"))) {
                return status(400);
            }
            st.table(table).remove(c);
            if (table.equals("post_collects")) {
                JsonObject p = st.find("posts", "Xxid", str(c, "Xxid"));
                if (p != null && p.has("ShoucangCount")) {
                    p.addProperty("ShoucangCount", Math.max(0, p.get("ShoucangCount").getAsInt() - 1));
                }
            }
            return status(200);
        });

        // 我的发布: pictures (type Tupianku), the résumés the user published to the talent pool
        // (Rencaiku, table resumes) and the user's videos from the video library (type Shipinku,
        // newest first, each with its id)
        s.route("MYPUBLISH", req -> {
            String table = req.p("type").equals("Tupianku") ? "publish_pics" : req.p("type").equals("Rencaiku") ? "resumes"
                    : req.p("type").equals("Shipinku") ? "videos" : "";
            List<JsonObject> rows = st.where(table, "user_id", req.p("user_id"));
            boolean video = table.equals("videos");
            if (video) {
                java.util.Collections.reverse(rows);
            }
            JsonArray items = new JsonArray();
            for (JsonObject p : page(rows, req)) {
                JsonObject i = new JsonObject();
                i.addProperty("title", str(p, video ? "sp_name" : "title"));
                i.addProperty("picpath", st.pic(str(p, video ? "sp_pic_path" : "picpath")));
                i.addProperty("time", str(p, video ? "sp_fabu_time" : "time"));
                i.addProperty("id", video ? p.get("sp_id").getAsInt() : 0);
                items.add(i);
            }
            JsonObject r = list("pic_items", items);
            r.addProperty("count", rows.size());
            return r;
        });

        // 我的活动报名: the user's registrations with their events
        s.route("MYREGISTER", req -> {
            List<JsonObject> rows = st.where("registrations", "userID", req.p("user_id"));
            JsonArray items = new JsonArray();
            for (JsonObject b : page(rows, req)) {
                JsonObject e = st.find("events", "HD_Id", str(b, "HD_Id"));
                JsonObject i = new JsonObject();
                i.addProperty("HD_title", e == null ? "" : str(e, "HD_title"));
                i.addProperty("HD_StartTime_EndTime", e == null ? "" : str(e, "HD_StartTime_EndTime"));
                i.addProperty("FMpic", e == null ? "" : st.pic(str(e, "FMpic")));
                i.addProperty("BM_time", str(b, "BM_time"));
                items.add(i);
            }
            return list("items", items);
        });

        // 订单详情: one of the user's orders, dd_id being its zx_id
        s.route("MYORDERDETAIL", req -> {
            JsonObject o = st.find("orders", "zx_id", req.p("dd_id"));
            if (o == null || !str(o, "user_id").equals(req.p("user_id"))) {
                return status(400);
            }
            JsonObject i = o.deepCopy();
            i.addProperty("picpath", st.pic(str(o, "picpath")));
            JsonArray items = new JsonArray();
            items.add(i);
            return list("items", items);
        });

        // 我的拼团: the groups (Mall's pintuan) the user leads or joined, as order rows;
        // index 1 进行中, 2 拼团成功, 3 拼团失败, none every state
        s.route("MYFIGHTGROUP", req -> {
            String[] states = {"", "进行中", "拼团成功", "拼团失败"};
            String wanted = states[Math.max(0, Math.min(3, req.i("index", 0)))];
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject p : st.table("pintuan")) {
                JsonObject g = st.find("goods", "ShangjiaID", str(p, "ShangjiaID"));
                int members = p.getAsJsonArray("Members").size();
                int size = Integer.parseInt("0" + str(g, "Group_Number"));
                String state = members >= size ? states[2] : p.get("EndTime").getAsLong() < System.currentTimeMillis() ? states[3] : states[1];
                JsonObject leader = st.find("users", "user_id", str(p, "LeaderUserID"));
                if (g != null && p.getAsJsonArray("Members").contains(new JsonPrimitive(req.i("UserID", 0)))
                        && (wanted.isEmpty() || wanted.equals(state))) {
                    JsonObject i = new JsonObject();
                    i.addProperty("zx_id", p.get("PintuanRecordID").getAsInt());
                    i.addProperty("title", str(g, "ShangjTitle"));
                    i.addProperty("picpath", st.img(str(g, "ShangjFMpic")));
                    i.addProperty("zx_time", "团长 : " + str(leader, "user_nincheng") + "  " + members + "/" + size + "人");
                    i.addProperty("total", str(g, "Pintuan_Price") + "元");
                    i.addProperty("state", state);
                    i.addProperty("infoid", g.get("ShangjiaID").getAsInt());
                    rows.add(i);
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject i : page(rows, req)) {
                i.addProperty("count", rows.size());
                items.add(i);
            }
            return list("items", items);
        });
    }

    /** The Home area's to_type of a favourite kind. */
    static String toType(String type) {
        if (type.equals("Flyzixun")) {
            return "fly_fxzx";
        } else if (type.equals("Shipinkun")) {
            return "fly_sp";
        }
        return type;
    }

    static JsonObject collectionItem(Store st, String type, JsonObject c, int count) {
        JsonObject i = new JsonObject();
        i.addProperty("SC_id", c.get("SC_id").getAsInt());
        i.addProperty("count", count);
        i.addProperty("SC_time", str(c, "SC_time"));
        String title = "";
        String picture = "";
        int id;
        if (type.equals("Fxqspace")) {
            id = c.get("Xxid").getAsInt();
            JsonObject p = st.find("posts", "Xxid", id);
            if (p != null) {
                title = str(p, "Title").isEmpty() ? str(p, "XXcontent") : str(p, "Title");
                JsonArray pics = p.has("picitems") ? p.getAsJsonArray("picitems") : new JsonArray();
                picture = pics.size() > 0 ? str(pics.get(0).getAsJsonObject(), "path") : str(p, "VideoPicUrl");
                i.addProperty("fxid", p.has("fxid") ? p.get("fxid").getAsInt() : id);
            }
        } else {
            id = c.has("xxID") ? c.get("xxID").getAsInt() : c.get("item_id").getAsInt();
            if (type.equals("goods") || type.equals("shop") || type.equals("Fxjd")) {
                String[] f = type.equals("goods") ? new String[]{"goods", "ShangjiaID", "ShangjTitle", "ShangjFMpic"}
                        : type.equals("shop") ? new String[]{"shops", "CompanyID", "CompanyName", "CompanyLogo"}
                        : new String[]{"bases", "jidi_ID", "JD_name", "JD_pic"};
                JsonObject row = st.find(f[0], f[1], id);
                title = str(row, f[2]);
                picture = str(row, f[3]);
            } else if (type.equals("Flyzixun")) {
                JsonObject n = st.find("news", "fxzx_id", id);
                title = n == null ? "" : str(n, "fxzx_title");
                picture = n == null ? "" : str(n, "fxzx_pic_path");
            } else if (type.equals("Shipinkun")) {
                JsonObject v = st.find("videos", "sp_id", id);
                title = v == null ? "" : str(v, "sp_name");
                picture = v == null ? "" : str(v, "sp_pic_path");
            } else if (type.equals("Flytiyan")) {
                JsonObject e = st.find("experiences", "tiyan_id", id);
                title = e == null ? "" : str(e, "tiyan_name");
                picture = e == null ? "" : str(e, "tiyan_pic");
                JsonObject price = st.find("experience_prices", "tiyan_id", id);
                i.addProperty("ty_jx_pirce_id", price == null ? 0 : price.get("Ty_jx_pirce_id").getAsInt());
            } else {
                title = str(c, "title");
                picture = str(c, "picpath");
            }
        }
        i.addProperty("XXid", id);
        i.addProperty("title", title);
        i.addProperty("picpath", st.pic(picture));
        return i;
    }

    /** Favourite rows kept by other areas have no id of their own: give each one an SC_id. */
    static void giveIds(Store st) {
        int next = 1;
        for (String t : new String[]{"collections", "post_collects", "mall_collections"}) {
            for (JsonObject c : st.table(t)) {
                if (c.has("SC_id")) {
                    next = Math.max(next, c.get("SC_id").getAsInt() + 1);
                }
            }
        }
        for (String t : new String[]{"collections", "post_collects", "mall_collections"}) {
            for (JsonObject c : st.table(t)) {
                if (!c.has("SC_id")) {
                    c.addProperty("SC_id", next++);
                }
            }
        }
    }

    /** Page yema (from 0) of the rows, newest first. */
    static List<JsonObject> page(List<JsonObject> rows, StubServer.Req req) {
        List<JsonObject> newest = new ArrayList<JsonObject>(rows);
        Collections.reverse(newest);
        return Store.page(newest, req.i("yema", 0) + 1, PAGE);
    }

    static JsonObject list(String field, JsonArray items) {
        JsonObject r = status(items.size() > 0 ? 200 : 400);
        r.add(field, items);
        return r;
    }
}
