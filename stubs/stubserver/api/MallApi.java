/*
 * Stand-in for the backend's mall endpoints (see StubServer): the mall home, section lists with
 * their filters, goods detail, group buying, shop pages and favourites, event registration and
 * refunds. Every reply is computed from the tables of seed/Mall.json and what the app sends.
 *
 * goods row (owned here; the Home area reads it too): ShangjiaID, ModuleType (GoodsFjxiaoshou,
 * GoodsFjzulin, GoodsFxtiyan, GoodsFxpeixun, GoodsDKlvyou, GoodsKJyouxuan, GoodsFxzhoubian),
 * ShangjTitle, ShangjFMpic and Pics (picture names), GoodsAddress, Goods{Province,City,County}ID,
 * CompanyID (shops row), JixingID, PinpaiID, Class{One,Two,Three}ID, the attribute names, the price
 * flags and prices as the app shows them, YNPintuan/Group_Number/PT_StepHint (group buying),
 * GoodsSaleState, GoodsGuigeType, GoodsStock, GuigeItems (specs), Tuijian (on the mall home).
 * shops row: CompanyID, CompanyName, EnterpriseName, CompanyLogo, Company_BannerPath, contact and
 * location fields, Shop{Province,City,County}ID, Tuijian; a shop that has a company record (Training's
 * companies row of the same id) carries that record's name, address, contact, phone and location.
 * Other tables: pintuan (open groups), mall_collections, mall_orders, refunds, refund_reasons,
 * registrations, uploaded_pics.
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static stubserver.Store.str;
import static stubserver.StubServer.status;

public class MallApi {

    static final int PAGE = 10;
    static final String[][] SECTIONS = {
            {"GoodsFxzhoubian", "FxzhoubianItems"}, {"GoodsKJyouxuan", "KJyouxuanItems"}, {"GoodsDKlvyou", "DKlvyouItems"},
            {"GoodsFjzulin", "FjzulinItems"}, {"GoodsFxpeixun", "FxpeixunItems"}, {"GoodsFxtiyan", "FxtiyanItems"},
            {"GoodsFjxiaoshou", "FjxiaoshouItems"}};

    public static void register(final StubServer s) {
        final Store store = s.store;

        // mall home: each section's recommended goods, the group-buy goods and the recommended shops
        s.route("MALLHOMESHOWLIST", req -> {
            JsonObject r = status(200);
            JsonArray pt = new JsonArray();
            for (JsonObject g : store.table("goods")) {
                if (yes(g, "YNPintuan")) {
                    pt.add(card(store, g));
                }
            }
            r.add("GoodsPTItems", pt);
            for (String[] section : SECTIONS) {
                JsonArray a = new JsonArray();
                for (JsonObject g : store.where("goods", "ModuleType", section[0])) {
                    if (yes(g, "Tuijian") && a.size() < 6) {
                        a.add(card(store, g));
                    }
                }
                r.add(section[1], a);
            }
            JsonArray shops = new JsonArray();
            for (JsonObject shop : store.table("shops")) {
                if (yes(shop, "Tuijian")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("CompanyID", shop.get("CompanyID").getAsInt());
                    o.addProperty("CompanyName", str(shop, "CompanyName"));
                    o.addProperty("CompanyLogo", store.img(str(shop, "CompanyLogo")));
                    shops.add(o);
                }
            }
            r.add("TJDianpuItems", shops);
            return r;
        });

        // one section's list, filtered, sorted, paged: yema counts from 0; ModuleType empty is every
        // section (the mall search), GoodsPT the group-buy goods
        s.route("MALLHOMESHOP", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            String search = req.p("SearchTitle").trim();
            String module = req.p("ModuleType");
            for (JsonObject g : store.table("goods")) {
                JsonObject shop = store.find("shops", "CompanyID", g.get("CompanyID").getAsInt());
                if ((module.isEmpty() || module.equals(str(g, "ModuleType")) || module.equals("GoodsPT") && yes(g, "YNPintuan"))
                        && (search.isEmpty() || str(g, "ShangjTitle").contains(search))
                        && match(req, "RelationTo_jxID", g, "JixingID") && match(req, "PinpaiID", g, "PinpaiID")
                        && match(req, "GoodsProvinceID", g, "GoodsProvinceID") && match(req, "GoodsCityID", g, "GoodsCityID")
                        && match(req, "GoodsCountyID", g, "GoodsCountyID") && match(req, "ClassOneID", g, "ClassOneID")
                        && match(req, "ClassTwoID", g, "ClassTwoID") && match(req, "ClassThreeID", g, "ClassThreeID")
                        && match(req, "ShopProvinceID", shop, "ShopProvinceID") && match(req, "ShopCityID", shop, "ShopCityID")
                        && match(req, "ShopCountyID", shop, "ShopCountyID")) {
                    rows.add(g);
                }
            }
            if (req.p("SortType").equals("PriceSx") || req.p("SortType").equals("PriceJx")) {
                // goods without a shown price ("线下询价") come last either way
                final int sign = req.p("SortType").equals("PriceSx") ? 1 : -1;
                rows.sort(Comparator.comparing((JsonObject g) -> !yes(g, "YNShow_ShouMaiPrice"))
                        .thenComparingDouble(g -> sign * price(g)));
            }
            List<JsonObject> page = Store.page(rows, req.i("yema", 0) + 1, PAGE);
            JsonObject r = status(page.isEmpty() ? 400 : 200);
            r.addProperty("count", rows.size());
            JsonArray items = new JsonArray();
            for (JsonObject g : page) {
                JsonObject o = card(store, g);
                o.add("ShangJiaID", o.remove("ShangjiaID"));
                o.addProperty("GoodsAddress", str(g, "GoodsAddress"));
                o.addProperty("CompanyName", str(store.find("shops", "CompanyID", g.get("CompanyID").getAsInt()), "CompanyName"));
                items.add(o);
            }
            r.add("items", items);
            return r;
        });

        // goods detail for the detail screen (its host reads this)
        s.route("MALLSALEDETAIL", req -> {
            JsonObject g = store.find("goods", "ShangjiaID", req.i("sale_id", 0));
            if (g == null) {
                return status(400);
            }
            JsonObject d = g.deepCopy();
            JsonObject shop = store.find("shops", "CompanyID", g.get("CompanyID").getAsInt());
            d.addProperty("CompanyName", str(shop, "CompanyName"));
            d.addProperty("CompanyLogoPic", store.img(str(shop, "CompanyLogo")));
            d.addProperty("CompanyPhone", str(shop, "Contact_phone"));
            JsonArray fm = new JsonArray();
            JsonArray yuan = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("Pics")) {
                JsonObject o = new JsonObject();
                o.addProperty("picpath", store.img(p.getAsString()));
                fm.add(o);
                yuan.add(store.img(p.getAsString()));
            }
            d.add("FMListItems", fm);
            d.add("FMYuanItems", yuan);
            for (JsonElement e : d.getAsJsonArray("GuigeItems")) {
                JsonObject spec = e.getAsJsonObject();
                spec.addProperty("GuigFMpic", store.img(str(spec, "GuigFMpic")));
            }
            JsonArray groups = new JsonArray();
            int people = 0;
            int size = Integer.parseInt(str(g, "Group_Number").isEmpty() ? "0" : str(g, "Group_Number"));
            for (JsonObject p : store.where("pintuan", "ShangjiaID", g.get("ShangjiaID").getAsInt())) {
                int members = p.getAsJsonArray("Members").size();
                if (members >= size || p.get("EndTime").getAsLong() < System.currentTimeMillis()) {
                    continue;
                }
                JsonObject leader = store.find("users", "user_id", p.get("LeaderUserID").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("PintuanRecordID", p.get("PintuanRecordID").getAsInt());
                o.addProperty("UserName", str(leader, "user_nincheng"));
                o.addProperty("UserPic", str(leader, "user_touxing").isEmpty() ? "" : store.img(str(leader, "user_touxing")));
                o.addProperty("LackNumber", size - members);
                o.addProperty("EndTime", p.get("EndTime").getAsLong());
                groups.add(o);
                people += members;
            }
            d.add("PintuanItems", groups);
            d.addProperty("PT_TotalNumber", String.valueOf(people));
            d.addProperty("SharePicpath", store.img(str(g, "ShangjFMpic")));
            d.addProperty("ShareTitle", str(g, "ShangjTitle"));
            d.addProperty("ShareUrl", store.baseUrl + "share/goods/" + g.get("ShangjiaID").getAsInt());
            d.addProperty("ShareContent", str(shop, "CompanyName"));
            boolean sc = false;
            for (JsonObject c : store.where("mall_collections", "userID", req.p("UserID"))) {
                sc |= str(c, "xxID").equals(req.p("sale_id")) && !str(c, "ModuleType").equals("ShopDianpu");
            }
            d.addProperty("SC_State", sc ? "yes" : "no");
            JsonObject r = status(200);
            JsonArray items = new JsonArray();
            items.add(d);
            r.add("items", items);
            return r;
        });

        // "yes" when the user is already a member of that open group
        s.route("YNJOINGROUP", req -> {
            JsonObject p = store.find("pintuan", "PintuanRecordID", req.i("PintuanRecordID", 0));
            boolean in = false;
            if (p != null) {
                for (JsonElement m : p.getAsJsonArray("Members")) {
                    in |= m.getAsString().equals(req.p("UserID"));
                }
            }
            JsonObject r = status(p == null ? 400 : 200);
            r.addProperty("YNJoinGroup", in ? "yes" : "no");
            return r;
        });

        // 200 when the account has a phone bound, 400 when it has none (e.g. a WeChat log-in)
        s.route("YNBINDPHONE", req -> {
            JsonObject u = store.find("users", "user_id", req.p("UserID"));
            if (u == null) {
                return status(201);
            }
            return status(str(u, "phone").isEmpty() ? 400 : 200);
        });

        // one call both favourites a shop or goods and takes the favourite back
        s.route("MALLSALECOLLECTION", req -> {
            if (store.find("users", "user_id", req.p("userID")) == null) {
                return status(400);
            }
            JsonObject found = null;
            for (JsonObject c : store.where("mall_collections", "userID", req.p("userID"))) {
                if (str(c, "xxID").equals(req.p("xxID")) && str(c, "ModuleType").equals(req.p("ModuleType"))) {
                    found = c;
                }
            }
            JsonObject r = status(200);
            if (found == null) {
                JsonObject c = new JsonObject();
                c.addProperty("userID", req.p("userID"));
                c.addProperty("xxID", req.p("xxID"));
                c.addProperty("ModuleType", req.p("ModuleType"));
                c.addProperty("SC_time", Store.now());
                store.table("mall_collections").add(c);
                r.addProperty("ShouCang", 1);
                r.addProperty("QuxiaoSC", 0);
            } else {
                store.table("mall_collections").remove(found);
                r.addProperty("ShouCang", 0);
                r.addProperty("QuxiaoSC", 1);
            }
            return r;
        });

        // shop page: header fields, whether this user favourited it, and its goods
        s.route("COMPANYSHOPINFO", req -> {
            JsonObject shop = store.find("shops", "CompanyID", req.i("companyId", 0));
            if (shop == null) {
                return status(400);
            }
            // name and address from the company record (Training's "companies") when there is one
            JsonObject company = store.find("companies", "company_id", shop.get("CompanyID").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("Company_id", shop.get("CompanyID").getAsInt());
            o.addProperty("Company_name", company == null ? str(shop, "CompanyName") : str(company, "company_name"));
            o.addProperty("EnterpriseName", str(shop, "EnterpriseName"));
            o.addProperty("Company_BannerPath", store.img(str(shop, "Company_BannerPath")));
            o.addProperty("Company_BannerPathUrl", str(shop, "Company_BannerPathUrl"));
            o.addProperty("Company_LogoPath", store.img(str(shop, "CompanyLogo")));
            o.addProperty("Comtact_address", company == null ? str(shop, "Comtact_address") : str(company, "company_address"));
            o.addProperty("Contacts_people", str(shop, "Contacts_people"));
            o.addProperty("Contact_phone", str(shop, "Contact_phone"));
            o.addProperty("Company_X", str(shop, "Company_X"));
            o.addProperty("Company_Y", str(shop, "Company_Y"));
            o.addProperty("Company_Intro", str(shop, "Company_Intro"));
            o.addProperty("ShareEWMpicpath", store.img("qr_shop" + shop.get("CompanyID").getAsInt() + ".png"));
            o.addProperty("EWMpicpath", store.img("qr_shop" + shop.get("CompanyID").getAsInt() + ".png"));
            o.addProperty("SharePicpath", store.img(str(shop, "CompanyLogo")));
            o.addProperty("ShareTitle", str(shop, "CompanyName"));
            o.addProperty("ShareUrl", store.baseUrl + "share/shop/" + shop.get("CompanyID").getAsInt());
            o.addProperty("ShareContent", str(shop, "Company_Intro"));
            boolean sc = false;
            for (JsonObject c : store.where("mall_collections", "userID", req.p("userID"))) {
                sc |= str(c, "xxID").equals(shop.get("CompanyID").getAsString()) && str(c, "ModuleType").equals("ShopDianpu");
            }
            o.addProperty("SC_State", sc ? "yes" : "no");
            JsonObject r = status(200);
            JsonArray items = new JsonArray();
            items.add(o);
            r.add("items", items);
            JsonArray goods = new JsonArray();
            for (JsonObject g : store.where("goods", "CompanyID", shop.get("CompanyID").getAsInt())) {
                if (!req.p("ModuleType").isEmpty() && !req.p("ModuleType").equals(str(g, "ModuleType"))) {
                    continue;
                }
                JsonObject card = card(store, g);
                card.add("ShangJiaID", card.remove("ShangjiaID"));
                card.addProperty("GoodsAddress", str(g, "GoodsAddress"));
                card.addProperty("CompanyName", str(shop, "CompanyName"));
                goods.add(card);
            }
            r.add("GoodsItems", goods);
            return r;
        });

        // event registration form (all fields in the query); pictures follow one by one
        s.route("REGISTRATIONURL", req -> {
            if (store.find("users", "user_id", req.p("userID")) == null || req.i("HD_Id", 0) == 0) {
                return status(400);
            }
            for (String must : new String[]{"BM_userZSname", "BM_UserSex", "BM_ContactPhone", "BM_ID_number"}) {
                if (req.p(must).trim().isEmpty()) {
                    return status(400);
                }
            }
            JsonObject row = new JsonObject();
            for (String k : req.params.keySet()) {
                row.addProperty(k, req.p(k));
            }
            row.addProperty("BM_time", Store.now());
            store.insert("registrations", "BM_Id", row);
            return status(200);
        });
        s.route("REGISTRATIONIMAGEURL", req -> savePic(store, req, "Registration"));
        s.route("UPLOADSHOPMODULEPIC", req -> savePic(store, req, null));

        // refund reasons: a bare array
        s.route("BMONEYCORDERREASON", req -> Store.array(store.table("refund_reasons")));

        // the order line a refund is asked for
        s.route("APPLYBMPAGEDATA", req -> {
            JsonObject order = store.find("mall_orders", "OrderID", req.i("OrderID", 0));
            if (order == null) {
                return status(400);
            }
            JsonObject g = store.find("goods", "ShangjiaID", order.get("ShangjiaID").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("ShangjiaFMpic", store.img(str(g, "ShangjFMpic")));
            o.addProperty("ShangjiaTitle", str(g, "ShangjTitle"));
            o.addProperty("GoodsOrderCount", str(order, "GoodsOrderCount"));
            o.addProperty("GuigeName", str(order, "GuigeName"));
            o.addProperty("UtilPrice", "¥" + str(order, "UtilPrice"));
            o.addProperty("RefundAmount", str(order, "OrderMoney"));
            o.addProperty("RefundExplain", "退款金额为订单实付金额，不可修改");
            JsonObject r = status(200);
            JsonArray items = new JsonArray();
            items.add(o);
            r.add("items", items);
            return r;
        });

        // a refund request for an order (JSON body); one per order
        s.route("APPLYBACKMONEY", req -> {
            JsonObject b = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            JsonObject order = store.find("mall_orders", "OrderID", str(b, "OrderID"));
            if (order == null || str(b, "RefundReason").isEmpty() || store.find("refunds", "OrderID", order.get("OrderID").getAsInt()) != null) {
                return status(400);
            }
            JsonObject row = new JsonObject();
            row.addProperty("OrderID", order.get("OrderID").getAsInt());
            row.addProperty("UserID", order.get("UserID").getAsInt());
            row.addProperty("RefundReason", str(b, "RefundReason"));
            row.addProperty("RefundExplain", str(b, "RefundExplain"));
            row.addProperty("RefundMoney", str(b, "RefundMoney"));
            row.addProperty("RefundVoucher", str(b, "RefundVoucher"));
            row.addProperty("RefundState", "待商家处理");
            store.insert("refunds", "RefundRecordID", row);
            return status(200);
        });

        // more vouchers for a refund (JSON body, Type ComplementVocher)
        s.route("CANCELBACKMONEY", req -> {
            JsonObject b = JsonParser.parseString(req.bodyText()).getAsJsonObject();
            JsonObject refund = store.find("refunds", "RefundRecordID", str(b, "RefundRecordID"));
            if (!str(b, "Type").equals("ComplementVocher") || refund == null || !str(refund, "UserID").equals(str(b, "UserID"))
                    || str(b, "RefundVoucher").isEmpty()) {
                return status(400);
            }
            String old = str(refund, "RefundVoucher");
            refund.addProperty("RefundVoucher", old.isEmpty() ? str(b, "RefundVoucher") : old + "|" + str(b, "RefundVoucher"));
            refund.addProperty("RefundState", "待商家处理");
            return status(200);
        });

        // the user's mall orders with their refund state (the refunds screen reads this)
        s.route("BACKMONEYLIST", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject order : store.where("mall_orders", "UserID", req.p("UserID"))) {
                JsonObject refund = store.find("refunds", "OrderID", order.get("OrderID").getAsInt());
                JsonObject g = store.find("goods", "ShangjiaID", order.get("ShangjiaID").getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("OrderID", order.get("OrderID").getAsInt());
                o.addProperty("RefundRecordID", refund == null ? 0 : refund.get("RefundRecordID").getAsInt());
                o.addProperty("ShangjiaTitle", str(g, "ShangjTitle"));
                o.addProperty("RefundAmount", "¥" + str(order, "OrderMoney"));
                o.addProperty("RefundState", refund == null ? str(order, "State") : str(refund, "RefundState"));
                items.add(o);
            }
            JsonObject r = status(200);
            r.add("items", items);
            return r;
        });
    }

    /** A picture upload (JSON body picname, picdata in Base64, fileModule): the decoded size is kept. */
    static JsonObject savePic(Store store, StubServer.Req req, String module) {
        JsonObject b = JsonParser.parseString(req.bodyText()).getAsJsonObject();
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(str(b, "picdata"));
        } catch (IllegalArgumentException e) {
            return status(400);
        }
        if (str(b, "picname").isEmpty() || data.length == 0) {
            return status(400);
        }
        JsonObject row = new JsonObject();
        row.addProperty("picname", str(b, "picname"));
        row.addProperty("fileModule", module != null ? module : str(b, "fileModule"));
        row.addProperty("size", data.length);
        store.table("uploaded_pics").add(row);
        store.files.put(str(b, "picname"), data);
        return status(200);
    }

    /** A goods card as the home grids and lists show it. */
    static JsonObject card(Store store, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("ShangjiaID", g.get("ShangjiaID").getAsInt());
        o.addProperty("ShangjTitle", str(g, "ShangjTitle"));
        o.addProperty("ShangjFMpic", store.img(str(g, "ShangjFMpic")));
        o.addProperty("ShowPrice", showPrice(g));
        o.addProperty("Group_Number", str(g, "Group_Number"));
        return o;
    }

    static String showPrice(JsonObject g) {
        if (!yes(g, "YNShow_ShouMaiPrice")) {
            return "线下询价";
        }
        String unit = str(g, "MarketZDpriceDW");
        return "¥" + str(g, "ShouMaiPrice") + (unit.isEmpty() ? "" : "/" + unit);
    }

    static double price(JsonObject g) {
        try {
            return Double.parseDouble(str(g, "ShouMaiPrice"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A filter parameter: absent or 0 means no restriction. */
    static boolean match(StubServer.Req req, String param, JsonObject row, String field) {
        int want = req.i(param, 0);
        return want == 0 || (row != null && row.has(field) && row.get(field).getAsInt() == want);
    }

    static boolean yes(JsonObject row, String field) {
        return str(row, field).equalsIgnoreCase("yes");
    }
}
