/*
 * Stand-in for the backend's home-tab endpoints (see StubServer): banners and ad slots, the news
 * ("news", owned here; news_types, news_comments), news flashes ("flashes"), the video library
 * ("videos"), likes ("likes": to_type, item_id, DZid = the device id) and favourites
 * ("collections": to_type, item_id, user_id) of those items, the share texts, the company map
 * markers and the home sections that show other areas' rows: new companies ("companies",
 * Training), circle posts ("posts", Circle) and goods ("goods", Mall). Every reply is computed
 * from the store; picture fields hold a picture name or a full URL and are handed out as URLs.
 *
 * news row: fxzx_id, type_id, fxzx_title, fxzx_pic_path, yuan_pic_path, fxzx_fabu_time,
 * fxzx_pushcount (views, counted by the detail endpoint), fb_company, edit_company,
 * content_items [{content, pic_path}].
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static stubserver.Store.str;
import static stubserver.StubServer.status;

public class HomeApi {

    public static void register(final StubServer s) {
        final Store store = s.store;

        /* ---------- banners ---------- */

        // Banners of one slot (type); without a type every banner.
        s.route("PUSHBANNER", req -> banners(store, req.p("type")));
        s.route("VIEWPAGER", req -> banners(store, req.p("Type")));
        // The first banner of one slot, as a single object.
        s.route("PUSHIMAGE", req -> {
            JsonObject b = store.find("banners", "type", req.p("type"));
            JsonObject o = status(b == null ? 400 : 200);
            if (b != null) {
                o.add("items", banner(store, b));
            }
            return o;
        });

        /* ---------- news ---------- */

        // The five newest news of any type.
        s.route("ZIXUN", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject n : Store.page(newest(store.table("news")), 1, 5)) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", num(n, "fxzx_id"));
                o.addProperty("Title", str(n, "fxzx_title"));
                o.addProperty("TypeID", num(n, "type_id"));
                o.addProperty("TypeName", str(store.find("news_types", "type_id", num(n, "type_id")), "type_name"));
                o.addProperty("PicPath", store.pic(str(n, "fxzx_pic_path")));
                o.addProperty("FabuTime", str(n, "fxzx_fabu_time"));
                o.addProperty("Pushcount", num(n, "fxzx_pushcount"));
                items.add(o);
            }
            return list(items);
        });

        // News of one type, newest first; yema is the 0-based page (10 a page). Each item carries
        // count, the number of news of that type. An empty page answers 400.
        s.route("FLYINFOMATIONLIST", req -> {
            List<JsonObject> rows = newest(store.where("news", "type_id", req.i("typeID", 0)));
            JsonArray items = new JsonArray();
            for (JsonObject n : Store.page(rows, req.i("yema", 0) + 1, 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("fxzx_id", num(n, "fxzx_id"));
                o.addProperty("fxzx_title", str(n, "fxzx_title"));
                o.addProperty("fxzx_pic_path", store.pic(str(n, "fxzx_pic_path")));
                o.addProperty("fxzx_fabu_time", str(n, "fxzx_fabu_time"));
                o.addProperty("fxzx_pushcount", num(n, "fxzx_pushcount"));
                o.addProperty("count", rows.size());
                items.add(o);
            }
            return list(items);
        });

        // One news item; each read counts a view. The neighbours are the news of the same type
        // before and after it (fxzx_id 0 when there is none). The states are the user's
        // favourite (userID) and the device's like (DZip).
        s.route("FLYINFOMATIONDETAIL1", req -> {
            JsonObject n = store.find("news", "fxzx_id", req.i("fxzxID", 0));
            if (n == null) {
                return status(400);
            }
            n.addProperty("fxzx_pushcount", num(n, "fxzx_pushcount") + 1);
            int id = num(n, "fxzx_id");
            JsonObject o = new JsonObject();
            for (String f : new String[]{"fxzx_id", "fxzx_title", "fxzx_fabu_time", "fxzx_pushcount", "fb_company", "edit_company"}) {
                o.add(f, n.get(f));
            }
            o.addProperty("fxzx_pic_path", store.pic(str(n, "fxzx_pic_path")));
            o.addProperty("yuan_pic_path", store.pic(str(n, "yuan_pic_path")));
            JsonArray content = new JsonArray();
            StringBuilder html = new StringBuilder("<html><body><h3>").append(str(n, "fxzx_title")).append("</h3>");
            if (n.has("content_items")) {
                for (JsonElement e : n.getAsJsonArray("content_items")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("content", str(c, "content"));
                    item.addProperty("pic_path", store.pic(str(c, "pic_path")));
                    content.add(item);
                    html.append("<p>").append(str(c, "content")).append("</p>");
                }
            }
            o.add("content_items", content);
            o.addProperty("detailUrl", "data:text/html;charset=utf-8," + enc(html.append("</body></html>").toString()));
            o.addProperty("comCount", store.where("news_comments", "fxzx_id", id).size());
            o.addProperty("dianzanCount", count(store, "likes", "Flyzixun", id));
            o.addProperty("shoucangCount", count(store, "collections", "fly_fxzx", id));
            o.addProperty("dianzanState", mark(store, "likes", "Flyzixun", id, "DZid", req.p("DZip")) == null ? "No" : "Yes");
            o.addProperty("shoucangState", mark(store, "collections", "fly_fxzx", id, "user_id", req.p("userID")) == null ? "No" : "Yes");
            List<JsonObject> same = store.where("news", "type_id", num(n, "type_id"));
            Collections.sort(same, byId("fxzx_id"));
            int at = same.indexOf(n);
            o.add("shangp_items", neighbour(at > 0 ? same.get(at - 1) : null));
            o.add("xiap_items", neighbour(at < same.size() - 1 ? same.get(at + 1) : null));
            JsonArray items = new JsonArray();
            items.add(o);
            return list(items);
        });

        // Like toggle of a news item by device: DianZan 1 when added, QuxiaoDz 1 when taken back.
        s.route("FLYDIANZANNEW", req -> {
            int id = req.i("xxID", 0);
            String device = req.p("DZid");
            JsonObject o = status(200);
            if (store.find("news", "fxzx_id", id) == null || device.isEmpty()) {
                o.addProperty("DianZan", 0);
                o.addProperty("QuxiaoDz", 0);
                return o;
            }
            boolean added = toggle(store, "likes", req.p("to_type"), id, "DZid", device);
            o.addProperty("DianZan", added ? 1 : 0);
            o.addProperty("QuxiaoDz", added ? 0 : 1);
            return o;
        });

        // Favourite toggle of a news item; needs a stored user. ShouCang 1 when added, QuxiaoSC 1
        // when taken back.
        s.route("FLYCOLLECTIONNEW", req -> {
            int id = req.i("xxID", 0);
            if (store.find("news", "fxzx_id", id) == null || store.find("users", "user_id", req.p("userID")) == null) {
                return status(400);
            }
            boolean added = toggle(store, "collections", req.p("to_type"), id, "user_id", req.p("userID"));
            JsonObject o = status(200);
            o.addProperty("ShouCang", added ? 1 : 0);
            o.addProperty("QuxiaoSC", added ? 0 : 1);
            return o;
        });

        // A comment on a news item; refused (400) when empty or from an unknown user.
        s.route("FLYINFOADDCOMMON", req -> {
            String text = req.p("ly_content");
            if (text.isEmpty() || store.find("news", "fxzx_id", req.i("fxzx_id", 0)) == null
                    || store.find("users", "user_id", req.p("user_id")) == null) {
                return status(400);
            }
            JsonObject c = new JsonObject();
            c.addProperty("fxzx_id", req.i("fxzx_id", 0));
            c.addProperty("user_id", req.i("user_id", 0));
            c.addProperty("ly_content", text);
            c.addProperty("ly_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            store.insert("news_comments", "ly_id", c);
            return status(200);
        });

        /* ---------- news flashes ---------- */

        s.route("FLYFASTINFOHOME", req -> {
            return list(flashes(store, 1, 6));
        });

        // One flash: its page (a data URL made from its text) and its share texts.
        s.route("PRODUCTNEWSDETAIL", req -> {
            JsonObject f = store.find("flashes", "KX_ID", req.i("KX_ID", 0));
            if (f == null) {
                return status(400);
            }
            JsonObject o = new JsonObject();
            o.addProperty("KX_ID", num(f, "KX_ID"));
            o.addProperty("KX_Title", str(f, "KX_Title"));
            o.addProperty("KX_ContentUrl", "data:text/html;charset=utf-8," + enc("<html><body><h3>" + str(f, "KX_Title")
                    + "</h3><p>" + str(f, "content") + "</p></body></html>"));
            o.addProperty("ShareTitle", str(f, "KX_Title"));
            o.addProperty("ShareContent", str(f, "content"));
            o.addProperty("ShareUrl", str(f, "share_url"));
            o.addProperty("SharePicpath", store.pic(str(f, "share_pic")));
            JsonArray items = new JsonArray();
            items.add(o);
            JsonObject r = status(200);
            r.add("APPitems", items);
            return r;
        });

        /* ---------- videos ---------- */

        // One video; each read counts a play. sp_pushcount is its number of likes.
        s.route("FLYVIDEODETAIL", req -> {
            JsonObject v = store.find("videos", "sp_id", req.i("sp_id", 0));
            if (v == null) {
                return status(400);
            }
            v.addProperty("sp_bofang_count", num(v, "sp_bofang_count") + 1);
            JsonObject o = video(store, v);
            o.addProperty("sp_fabu_time", str(v, "sp_fabu_time"));
            o.addProperty("user_name", str(v, "user_name"));
            o.addProperty("sp_content", str(v, "sp_content"));
            o.addProperty("sp_path", store.pic(str(v, "sp_path")));
            o.addProperty("sp_shoucang_count", count(store, "collections", "fly_sp", num(v, "sp_id")));
            o.addProperty("sp_pushcount", count(store, "likes", "Shipinkun", num(v, "sp_id")));
            JsonObject r = status(200);
            r.add("items", o);
            return r;
        });

        // The other videos, most played first.
        s.route("FLYABOUTVIDEO", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject v : store.table("videos")) {
                if (num(v, "sp_id") != req.i("sp_id", 0)) {
                    rows.add(v);
                }
            }
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return num(b, "sp_bofang_count") - num(a, "sp_bofang_count");
                }
            });
            JsonArray items = new JsonArray();
            for (JsonObject v : rows) {
                items.add(video(store, v));
            }
            return list(items);
        });

        // Favourites by user (videos fly_sp, experiences fly_ty): leibie c asks (sfshoucang),
        // a adds and b takes back (shouchang = the state afterwards).
        s.route("FLYCOLLECTION", req -> {
            String user = req.p("sc_to_user_id");
            if (store.find("users", "user_id", user) == null) {
                return status(400);
            }
            return mark(store, req, "collections", req.i("sc_to_lanmou_id", 0), "user_id", user,
                    "sfshoucang", "shouchang", "收藏成功", "已取消收藏");
        });

        // Likes by device, the same way: sfdianzan for c, dianzan for a and b.
        s.route("FLYDIANZAN", req -> {
            String device = req.p("dz_ipaddress");
            if (device.isEmpty()) {
                return status(400);
            }
            return mark(store, req, "likes", req.i("dz_to_lanmu_id", 0), "DZid", device,
                    "sfdianzan", "dianzan", "点赞成功", "已取消点赞");
        });

        /* ---------- sharing ---------- */

        // The share texts of one item of a section (bankuai).
        s.route("OTHERSHARE", req -> {
            String bankuai = req.p("bankuai");
            int id = req.i("id", 0);
            JsonObject row;
            String title;
            String content;
            String picture;
            if (bankuai.equals("Flyzixun")) {
                row = store.find("news", "fxzx_id", id);
                title = "fxzx_title";
                content = "fb_company";
                picture = "fxzx_pic_path";
            } else if (bankuai.equals("Shipinkun")) {
                row = store.find("videos", "sp_id", id);
                title = "sp_name";
                content = "sp_content";
                picture = "sp_pic_path";
            } else if (bankuai.equals("Flytiyan")) {
                row = store.find("experiences", "tiyan_id", id);
                title = "tiyan_name";
                content = "tiyan_luxian_road";
                picture = "tiyan_pic";
            } else if (bankuai.equals("Fxpx")) {
                row = store.find("trainings", "suhool_id", id);
                title = "suhool_name";
                content = "jigou_name";
                picture = "suhool_pic";
            } else {
                row = null;
                title = content = picture = "";
            }
            if (row == null) {
                return status(400);
            }
            JsonObject o = status(200);
            o.addProperty("title", str(row, title));
            o.addProperty("content", str(row, content));
            o.addProperty("picpath", store.pic(str(row, picture)));
            o.addProperty("url", store.baseUrl + "share/" + bankuai + "/" + id);
            return o;
        });

        /* ---------- other areas' rows on the home tab ---------- */

        // Newest companies (Training's "companies" rows).
        s.route("XIANGMUHEZUO", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>(store.table("companies"));
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return str(b, "company_time").compareTo(str(a, "company_time"));
                }
            });
            JsonArray items = new JsonArray();
            for (JsonObject c : Store.page(rows, 1, 8)) {
                JsonObject o = new JsonObject();
                o.addProperty("ID", num(c, "company_id"));
                o.addProperty("CompanyName", str(c, "company_name"));
                o.addProperty("CompanyLogo", store.pic(str(c, "company_picpath")));
                items.add(o);
            }
            return list(items);
        });

        // Companies on the map: the name contains companyName, the province matches privenceName
        // ("北京市" matches "北京"), the aircraft type jxid is one of the types the company detail lists
        // (Company_BusinessModel, separated by 、); an empty condition is no condition.
        s.route("FLYCOMPANYMARKER", req -> {
            String name = req.p("companyName");
            String province = req.p("privenceName");
            String jxid = req.p("jxid");
            JsonObject jx = store.find("aircraft", "jx_id", jxid);
            JsonArray items = new JsonArray();
            for (JsonObject c : store.table("companies")) {
                String p = str(c, "province");
                if ((name.isEmpty() || str(c, "company_name").contains(name))
                        && (province.isEmpty() || (!p.isEmpty() && (province.startsWith(p) || p.startsWith(province))))
                        && (jxid.isEmpty() || (jx != null
                        && Arrays.asList(str(c, "Company_BusinessModel").split("、")).contains(str(jx, "jx_name"))))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("company_id", num(c, "company_id"));
                    o.addProperty("company_name", str(c, "company_name"));
                    o.addProperty("company_X", str(c, "Company_X"));
                    o.addProperty("company_Y", str(c, "Company_Y"));
                    items.add(o);
                }
            }
            return list(items);
        });

        // The picture shown for a recent post that has none.
        s.route("HOMECIRCLENOPICSHOW", req -> StubServer.placeholderPng());

        // The six most liked circle posts (Circle's "posts" rows).
        s.route("LUNTAN", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>(store.table("posts"));
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return num(b, "DianzanCount") - num(a, "DianzanCount");
                }
            });
            JsonArray items = new JsonArray();
            for (JsonObject p : Store.page(rows, 1, 6)) {
                JsonObject o = new JsonObject();
                o.addProperty("xxid", num(p, "Xxid"));
                o.addProperty("fxid", num(p, "fxid"));
                String title = str(p, "Title").isEmpty() ? str(p, "XXcontent") : str(p, "Title");
                o.addProperty("title", title.isEmpty() ? str(p, "ShareGanyan") : title);
                String path = str(p, "VideoPicUrl");
                if (path.isEmpty() && p.has("picitems") && p.getAsJsonArray("picitems").size() > 0) {
                    path = str(p.getAsJsonArray("picitems").get(0).getAsJsonObject(), "path");
                }
                o.addProperty("path", store.pic(path.isEmpty() ? "nopic.png" : path));
                o.addProperty("user_id", num(p, "user_id"));
                o.addProperty("userName", str(p, "UserName"));
                o.addProperty("user_touxing", store.pic(str(p, "user_touxing")));
                o.addProperty("pinglunCount", num(p, "PinglunCount"));
                o.addProperty("time", str(p, "TimeSlot"));
                items.add(o);
            }
            return list(items);
        });

        // Group-buy goods (PTGoodsitems: goods with YNPintuan yes) and recommended goods
        // (CGGoodsItems: goods with Tuijian yes) from Mall's "goods" rows; each list has its own status.
        s.route("FLYSALEHOME", req -> {
            JsonArray pintuan = new JsonArray();
            JsonArray tuijian = new JsonArray();
            for (JsonObject g : store.table("goods")) {
                JsonObject o = new JsonObject();
                o.addProperty("ShangJiaID", num(g, "ShangjiaID"));
                o.addProperty("ShangjTitle", str(g, "ShangjTitle"));
                o.addProperty("ShangjFMpic", store.pic(str(g, "ShangjFMpic")));
                o.addProperty("ShouMai_Price", str(g, "ShouMaiPrice"));
                o.addProperty("YNShow_ShouMaiPrice", str(g, "YNShow_ShouMaiPrice"));
                o.addProperty("MarketZDPrice", str(g, "MarketZDprice"));
                o.addProperty("YN_MarketZDPrice", str(g, "YN_MarketZDprice"));
                o.addProperty("MarketZDPriceDW", str(g, "MarketZDpriceDW"));
                if (str(g, "YNPintuan").equalsIgnoreCase("yes")) {
                    JsonObject p = o.deepCopy();
                    p.addProperty("PintuanPrice", str(g, "Pintuan_Price"));
                    p.addProperty("YNShow_PintuanPrice", str(g, "YNShow_PintuanPrice"));
                    pintuan.add(p);
                }
                if (str(g, "Tuijian").equalsIgnoreCase("yes")) {
                    tuijian.add(o);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("PTstatus", pintuan.size() > 0 ? 200 : 400);
            r.add("PTGoodsitems", pintuan);
            r.addProperty("CGstatus", tuijian.size() > 0 ? 200 : 400);
            r.add("CGGoodsItems", tuijian);
            return r;
        });

        // 飞行快讯列表, newest first; yema is the 0-based page (10 a page).
        s.route("PRODUCTNEWSLIST", req -> {
            return list(flashes(store, req.i("yema", 0) + 1, 10));
        });

        // 飞行资料 ("materials": fly_id, title, time, content), newest first, 10 a page; and one
        // material with its page (a data URL made from its text).
        s.route("FLYDATALIST", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>(store.table("materials"));
            Collections.sort(rows, Collections.reverseOrder(byId("fly_id")));
            return list(Store.array(Store.page(rows, req.i("yema", 0) + 1, 10)));
        });

        s.route("FLYDATADETAIL", req -> {
            JsonObject m = store.find("materials", "fly_id", req.i("fly_id", 0));
            if (m == null) {
                return status(400);
            }
            JsonObject o = m.deepCopy();
            o.addProperty("url", "data:text/html;charset=utf-8," + enc("<html><body><h3>" + str(m, "title")
                    + "</h3><p>" + str(m, "time") + "</p><p>" + str(m, "content") + "</p></body></html>"));
            JsonArray items = new JsonArray();
            items.add(o);
            return list(items);
        });

        // 资讯评论: one news item's comments, newest first; yema is the 0-based page (10 a page).
        // An empty page answers 400.
        s.route("FLYINFOCOMMONLIST", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>(store.where("news_comments", "fxzx_id", req.i("fxzx_id", 0)));
            Collections.sort(rows, Collections.reverseOrder(byId("ly_id")));
            JsonArray items = new JsonArray();
            for (JsonObject c : Store.page(rows, req.i("yema", 0) + 1, 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_name", str(store.find("users", "user_id", num(c, "user_id")), "user_nincheng"));
                o.addProperty("ly_content", str(c, "ly_content"));
                o.addProperty("ly_time", str(c, "ly_time"));
                items.add(o);
            }
            return list(items);
        });

        // 首页搜索: news (by title), companies (by name) and goods (by title) holding keyword;
        // each hit carries its kind (news, company, goods), id and title; yema is the 0-based
        // page (10 a page). An empty page answers 400.
        s.route("HOMESEARCH", req -> {
            String k = req.p("keyword").trim();
            List<JsonObject> hits = new ArrayList<JsonObject>();
            String[][] kinds = {{"news", "news", "fxzx_id", "fxzx_title"}, {"company", "companies", "company_id", "company_name"},
                    {"goods", "goods", "ShangjiaID", "ShangjTitle"}};
            for (String[] kind : kinds) {
                for (JsonObject r : store.table(kind[1])) {
                    if (!k.isEmpty() && str(r, kind[3]).contains(k)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("type", kind[0]);
                        o.addProperty("id", num(r, kind[2]));
                        o.addProperty("title", str(r, kind[3]));
                        hits.add(o);
                    }
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject o : Store.page(hits, req.i("yema", 0) + 1, 10)) {
                items.add(o);
            }
            return list(items);
        });

        // 上传视频 (JSON body: user_id, title, videoname, videodata): the video joins the video
        // library as the user's (user_id), newest id last; MYPUBLISH Shipinku lists it.
        s.route("UPLOADVIDEO", req -> {
            JsonObject b;
            try {
                b = com.google.gson.JsonParser.parseString(req.bodyText()).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(400);
            }
            JsonObject u = store.find("users", "user_id", num(b, "user_id"));
            if (u == null || str(b, "title").trim().isEmpty() || str(b, "videodata").isEmpty()) {
                return status(400);
            }
            JsonObject v = new JsonObject();
            v.addProperty("sp_name", str(b, "title").trim());
            v.addProperty("sp_fabu_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            v.addProperty("user_id", num(u, "user_id"));
            v.addProperty("user_name", str(u, "user_nincheng"));
            v.addProperty("sp_bofang_count", 0);
            v.addProperty("sp_content", "");
            v.addProperty("sp_path", str(b, "videoname"));
            store.keep(str(b, "videoname"), str(b, "videodata"));
            v.addProperty("sp_pic_path", "nopic.png");
            store.insert("videos", "sp_id", v);
            return status(200);
        });
    }

    private static JsonObject banners(Store store, String type) {
        JsonArray items = new JsonArray();
        for (JsonObject b : store.table("banners")) {
            if (type.isEmpty() || str(b, "type").equals(type)) {
                items.add(banner(store, b));
            }
        }
        return list(items);
    }

    private static JsonObject banner(Store store, JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("zbts_pic", store.pic(str(b, "zbts_pic")));
        return o;
    }

    private static JsonObject video(Store store, JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("sp_id", num(v, "sp_id"));
        o.addProperty("sp_name", str(v, "sp_name"));
        o.addProperty("sp_pic_path", store.pic(str(v, "sp_pic_path")));
        o.addProperty("sp_bofang_count", num(v, "sp_bofang_count"));
        return o;
    }

    private static JsonObject neighbour(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("fxzx_id", n == null ? 0 : num(n, "fxzx_id"));
        o.addProperty("fxzx_title", n == null ? "没有了" : str(n, "fxzx_title"));
        return o;
    }

    /** The row that marks item id (of to_type) for who (in field whoField), or null. */
    private static JsonObject mark(Store store, String table, String toType, int id, String whoField, String who) {
        for (JsonObject r : store.table(table)) {
            if (str(r, "to_type").equals(toType) && num(r, "item_id") == id && str(r, whoField).equals(who)) {
                return r;
            }
        }
        return null;
    }

    /** Adds the mark when absent (true) or removes it (false). */
    private static boolean toggle(Store store, String table, String toType, int id, String whoField, String who) {
        JsonObject r = mark(store, table, toType, id, whoField, who);
        if (r != null) {
            store.table(table).remove(r);
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("to_type", toType);
        row.addProperty("item_id", id);
        row.addProperty(whoField, who);
        if (table.equals("collections")) {
            row.addProperty("SC_time", Store.now());
        }
        store.table(table).add(row);
        return true;
    }

    /** leibie c: is it marked (askField); a: mark; b: unmark (stateField = the state afterwards). */
    private static JsonObject mark(Store store, StubServer.Req req, String table, int id, String whoField, String who,
                                   String askField, String stateField, String addedMsg, String removedMsg) {
        String toType = req.p("to_type");
        JsonObject existing = mark(store, table, toType, id, whoField, who);
        JsonObject o = status(200);
        String leibie = req.p("leibie");
        if (leibie.equals("c")) {
            o.addProperty(askField, existing == null ? 0 : 1);
        } else if (leibie.equals("a")) {
            if (existing == null) {
                toggle(store, table, toType, id, whoField, who);
            }
            o.addProperty(stateField, 1);
            o.addProperty("msg", addedMsg);
        } else if (leibie.equals("b")) {
            if (existing != null) {
                store.table(table).remove(existing);
            }
            o.addProperty(stateField, 0);
            o.addProperty("msg", removedMsg);
        } else {
            return status(400);
        }
        return o;
    }

    private static int count(Store store, String table, String toType, int id) {
        int n = 0;
        for (JsonObject r : store.table(table)) {
            if (str(r, "to_type").equals(toType) && num(r, "item_id") == id) {
                n++;
            }
        }
        return n;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, Collections.reverseOrder(byId("fxzx_id")));
        return out;
    }

    /** Page (from 1) of the news flashes, newest first. */
    private static JsonArray flashes(Store store, int page, int size) {
        List<JsonObject> rows = new ArrayList<JsonObject>(store.table("flashes"));
        Collections.sort(rows, Collections.reverseOrder(byId("KX_ID")));
        JsonArray items = new JsonArray();
        for (JsonObject f : Store.page(rows, page, size)) {
            JsonObject o = new JsonObject();
            o.addProperty("KX_ID", num(f, "KX_ID"));
            o.addProperty("KX_Title", str(f, "KX_Title"));
            o.addProperty("KX_Time", str(f, "KX_Time"));
            items.add(o);
        }
        return items;
    }

    private static Comparator<JsonObject> byId(final String field) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return num(a, field) - num(b, field);
            }
        };
    }

    private static String enc(String html) {
        try {
            return URLEncoder.encode(html, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int num(JsonObject o, String field) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** status 200 with the items, or 400 when there are none. */
    private static JsonObject list(JsonArray items) {
        JsonObject o = status(items.size() > 0 ? 200 : 400);
        o.add("items", items);
        return o;
    }
}
