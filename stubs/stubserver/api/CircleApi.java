/*
 * Stand-in for the backend's circle endpoints (see StubServer): the circle feed, likes and
 * favourites of posts, deleting a post from the circles, the posting check, circles and groups
 * (create, info, rename, picture, intro, private switch, dissolve, leave), their members and
 * managers, ownership transfer, tags, the user's friends and the notices (added by invitations,
 * join applications, likes, comments and transfers), join applications and the pending items.
 * Every reply is computed from the store: the "posts" and "circles" tables (owned here; the Space area reads and writes the
 * same rows) and the other tables of seed/Circle.json.
 *
 * posts row: the fields of PersonalSpaceModel.ItemsBean as stored: Xxid, fxid (every row its own,
 * fxid == Xxid for an original post), user_id, UserName, user_touxing, Time, TimeSlot, Title,
 * XXcontent, VideoUrl, VideoPicUrl, PinglunCount, DianzanCount, ShoucangCount, ZhiDingstate,
 * YN_zhuanfa, ShareGanyan, ShareModule, ShareObjectID, ShareUrl, YuanDetailUrl, beizf_xxid,
 * picitems [{path}], YuanPicItems [paths], quanitems [{qunid, qun_name}] (the circles the post is
 * shown in). Picture fields hold a picture name or a full URL. post() gives the row as a viewer
 * reads it: pictures as URLs, Xxcount, and DZChushiState / SCChushiState from post_likes /
 * post_collects ({Xxid, userId}).
 *
 * circles row: GroupID, GroupName, GroupPic (picture name or URL), GroupContent, YNPrivate
 * (YPrivate|NPrivate), QQType (Quan = circle, Qun = chat group), ClassId (region id), Type (tag ids,
 * comma separated), zdyTypeLab (custom tags), qunzhu (owner's user_id), admins [user_id],
 * members [user_id] (owner and admins included).
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static stubserver.Store.str;
import static stubserver.StubServer.msg;
import static stubserver.StubServer.reply;

public class CircleApi {

    public static void register(final StubServer s) {
        final Store store = s.store;

        /* ---------- circle feed and posts ---------- */

        // yema is the 0-based page the app asks for (it sends 0 first); 10 posts a page, newest first.
        s.route("CIRCLESPACEHOME", req -> {
            String quan = req.p("QuanID");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject p : store.table("posts")) {
                if (inCircle(p, quan)) {
                    rows.add(p);
                }
            }
            Collections.reverse(rows);
            return reply(200, postPage(store, rows, req));
        });

        // Toggles the user's like: DianZan 1 when added, QuxiaoDz 1 when taken back, 0 = refused.
        s.route("PERSONALSPACEDIANZAN", req -> toggle(store, req, "post_likes", "DianzanCount", "DianZan", "QuxiaoDz"));
        s.route("PERSONALSPACESHOUCANG", req -> toggle(store, req, "post_collects", "ShoucangCount", "ShouCang", "QuxiaoSC"));

        // Takes the author's post (by fxid) out of one circle (QuanID) or of every circle (QuanID 0);
        // it stays in the author's space.
        s.route("PERSONALSPACEDELETEQUAN", req -> {
            JsonObject p = store.find("posts", "fxid", req.p("fxid"));
            if (p == null || !str(p, "user_id").equals(req.p("userID"))) {
                return reply(400, null);
            }
            JsonArray keep = new JsonArray();
            if (req.i("QuanID", 0) != 0 && p.has("quanitems")) {
                for (JsonElement q : p.getAsJsonArray("quanitems")) {
                    if (!str(q.getAsJsonObject(), "qunid").equals(req.p("QuanID"))) {
                        keep.add(q);
                    }
                }
            }
            p.add("quanitems", keep);
            return reply(200, null);
        });

        // 202: the account was closed after reports (users.state "banned"), so it may not post.
        s.route("CHECKSTATUSACCUSTION", req -> {
            JsonObject u = store.find("users", "user_id", req.p("userID"));
            return reply(u != null && "banned".equals(str(u, "state")) ? 202 : 200, null);
        });

        s.route("FLYCIRCLEHOWUSE", req -> {
            if (store.table("circle_guide").isEmpty()) {
                return reply(400, null);
            }
            JsonObject g = store.table("circle_guide").get(0);
            JsonObject o = reply(200, null);
            o.addProperty("title", str(g, "title"));
            o.addProperty("url", store.baseUrl + str(g, "page"));
            return o;
        });

        /* ---------- tags, friends, notices ---------- */

        s.route("INTERESTGROUP", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject t : store.where("interests", "ClassId", req.p("ClassId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", t.get("Id").getAsInt());
                o.addProperty("Name", str(t, "Name"));
                items.add(o);
            }
            return reply(200, items);
        });

        // The people the user follows (follows: {user_id, follow_id}), filtered by searchText.
        s.route("GETFRIENDSLIST", req -> {
            JsonArray items = new JsonArray();
            for (int id : friends(store, req.p("userId"))) {
                JsonObject f = friend(store, id);
                if (str(f, "Name").contains(req.p("searchText"))) {
                    items.add(f);
                }
            }
            return reply(200, items);
        });

        // notices row: userID (whose it is) and the fields of MessageNoticeModel's item.
        s.route("MESSAGENOTICE", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>(store.where("notices", "userID", req.p("userID")));
            Collections.reverse(rows);
            JsonArray items = new JsonArray();
            for (JsonObject n : rows) {
                JsonObject o = n.deepCopy();
                o.addProperty("touxiang", store.pic(str(n, "touxiang")));
                items.add(o);
            }
            return reply(200, items);
        });

        /* ---------- circles and groups ---------- */

        s.route("GROUPNAMEISEXISTS", req -> {
            JsonObject o = reply(200, null);
            o.addProperty("YES_NO", store.find("circles", "GroupName", req.p("GroupName").trim()) != null ? "yes" : "no");
            return o;
        });

        // QQType Quan: a circle with a unique name; Qun: a chat group of the invited people,
        // named after them. The creator owns it; the invited people (userIdStr) are its members.
        s.route("CREATECIRCLE", req -> {
            String owner = req.p("userId");
            if (store.find("users", "user_id", owner) == null) {
                return reply(400, null);
            }
            boolean qun = "Qun".equals(req.p("QQType"));
            List<Integer> invited = ids(req.p("userIdStr"));
            String name = req.p("GroupName").trim();
            if (qun && name.isEmpty()) {
                StringBuilder sb = new StringBuilder(userName(store, Integer.parseInt(owner)));
                for (int id : invited) {
                    sb.append("、").append(userName(store, id));
                }
                name = sb.toString();
            }
            if (name.isEmpty() || (!qun && store.find("circles", "GroupName", name) != null) || (qun && invited.isEmpty())) {
                return reply(400, null);
            }
            JsonObject c = new JsonObject();
            c.addProperty("GroupName", name);
            c.addProperty("GroupPic", "circle.png");
            c.addProperty("GroupContent", req.p("GroupNotice"));
            c.addProperty("YNPrivate", req.p("YNPrivate").isEmpty() ? "NPrivate" : req.p("YNPrivate"));
            c.addProperty("QQType", qun ? "Qun" : "Quan");
            c.addProperty("ClassId", req.p("ClassId"));
            c.addProperty("Type", req.p("Type"));
            c.addProperty("zdyTypeLab", req.p("zdyTypeLab"));
            c.addProperty("qunzhu", Integer.parseInt(owner));
            c.add("admins", new JsonArray());
            JsonArray members = new JsonArray();
            members.add(Integer.parseInt(owner));
            for (int id : invited) {
                if (id != Integer.parseInt(owner)) {
                    members.add(id);
                }
            }
            c.add("members", members);
            int id = store.insert("circles", "GroupID", c);
            JsonObject o = reply(200, null);
            o.addProperty("GroupID", id);
            o.addProperty("GroupName", name);
            return o;
        });

        s.route("GETGROUPINFOBYID", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            if (c == null) {
                return reply(400, null);
            }
            JsonObject it = new JsonObject();
            it.addProperty("GroupName", str(c, "GroupName"));
            it.addProperty("GroupPic", store.pic(str(c, "GroupPic")));
            it.addProperty("GroupContent", str(c, "GroupContent"));
            it.addProperty("GroupVipCount", c.getAsJsonArray("members").size());
            it.addProperty("YNPrivate", str(c, "YNPrivate"));
            it.addProperty("YN_qunVIP", role(c, req.p("userId")));
            it.addProperty("YN_qun_quan", "Qun".equals(str(c, "QQType")) ? "qun" : "quan");
            JsonArray vips = new JsonArray();
            for (int id : members(c)) {
                if (vips.size() == 10) {
                    break;
                }
                JsonObject v = new JsonObject();
                v.addProperty("userId", id);
                v.addProperty("UserName", userName(store, id));
                v.addProperty("UserPicpath", avatar(store, id));
                v.addProperty("YN_admin", role(c, id + ""));
                vips.add(v);
            }
            it.add("vipUser_items", vips);
            // its tags by name: the known ones (Type, interest ids), then the custom ones (zdyTypeLab)
            JsonArray tags = new JsonArray();
            for (int k : ids(str(c, "Type"))) {
                JsonObject t = store.find("interests", "Id", k);
                if (t != null) {
                    tags.add(str(t, "Name"));
                }
            }
            for (String n : str(c, "zdyTypeLab").split(",")) {
                if (!n.trim().isEmpty()) {
                    tags.add(n.trim());
                }
            }
            it.add("GroupTags", tags);
            JsonObject o = reply(200, null);
            o.add("items", it);
            return o;
        });

        // type Name (refused when empty; YES_NO "yes" when another circle has it), Pic (a picture
        // name, answered as its URL), Jianjie (the intro) or YNPrivate.
        s.route("UPDATEGROUPINFO", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            String type = req.p("type");
            String content = req.p("content").trim();
            if (c == null || (content.isEmpty() && !"Jianjie".equals(type))) {
                return reply(400, null);
            }
            String yesNo = "no";
            if ("Name".equals(type)) {
                JsonObject other = store.find("circles", "GroupName", content);
                if (other != null && other != c) {
                    yesNo = "yes";
                } else {
                    c.addProperty("GroupName", content);
                    for (JsonObject q : quanitems(store, c)) {
                        q.addProperty("qun_name", content);
                    }
                }
            } else if ("Pic".equals(type)) {
                c.addProperty("GroupPic", content);
                content = store.pic(content);
            } else if ("Jianjie".equals(type)) {
                c.addProperty("GroupContent", content);
            } else if ("YNPrivate".equals(type)) {
                c.addProperty("YNPrivate", content);
            } else {
                return reply(400, null);
            }
            JsonObject o = reply(200, null);
            o.addProperty("YES_NO", yesNo);
            o.addProperty("content", content);
            return o;
        });

        // Body {"picname","picdata" (base64)}: kept under its name.
        s.route("UPLOADGROUPIMAGE", req -> {
            JsonObject body = com.google.gson.JsonParser.parseString(req.bodyText()).getAsJsonObject();
            if (str(body, "picname").isEmpty()) {
                return reply(400, null);
            }
            JsonObject up = new JsonObject();
            up.addProperty("picname", str(body, "picname"));
            up.addProperty("size", str(body, "picdata").length());
            store.keep(str(body, "picname"), str(body, "picdata"));
            store.table("group_images").add(up);
            return reply(200, null);
        });

        // Only the owner may dissolve.
        s.route("GROUPJIESAN", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            if (c == null || !"qunzhu".equals(role(c, req.p("userID")))) {
                return reply(400, null);
            }
            store.table("circles").remove(c);
            for (JsonObject p : store.table("posts")) {
                if (p.has("quanitems") && p.get("quanitems").isJsonArray()) {
                    p.getAsJsonArray("quanitems").remove(quanitem(p, c));
                }
            }
            return reply(200, null);
        });

        // A member or manager leaves; the owner has to transfer first.
        s.route("EXITGROUPCOMMONANDADMIN", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            String r = c == null ? "" : role(c, req.p("userID"));
            if (!"admin".equals(r) && !"common".equals(r)) {
                return reply(400, null);
            }
            remove(c, "members", req.i("userID", 0));
            remove(c, "admins", req.i("userID", 0));
            return reply(200, null);
        });

        /* ---------- members ---------- */

        s.route("GETGROUPMEMBERSBYID", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            return c == null ? reply(400, null) : reply(200, memberItems(store, c, members(c)));
        });

        // The user's friends who are not members and have no invitation pending.
        s.route("ADDMEMBERLIST", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            if (c == null) {
                return reply(400, null);
            }
            JsonArray items = new JsonArray();
            for (int id : friends(store, req.p("userID"))) {
                if (!members(c).contains(id) && !invited(store, c, id)) {
                    items.add(friend(store, id));
                }
            }
            return reply(200, items);
        });

        // A chat group takes the invited people in at once; a circle keeps an invitation for each.
        s.route("ADDMEMBERINTERFACE", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            List<Integer> ids = ids(req.p("invitation_Userid"));
            if (c == null || !members(c).contains(req.i("userID", 0)) || ids.isEmpty()) {
                return reply(400, null);
            }
            for (int id : ids) {
                if ("Qun".equals(str(c, "QQType"))) {
                    if (!members(c).contains(id)) {
                        c.getAsJsonArray("members").add(id);
                    }
                } else if (!invited(store, c, id) && !members(c).contains(id)) {
                    JsonObject inv = new JsonObject();
                    inv.addProperty("GroupID", c.get("GroupID").getAsInt());
                    inv.addProperty("fromUserId", req.i("userID", 0));
                    inv.addProperty("userId", id);
                    store.table("group_invitations").add(inv);
                    notice(store, id, req.i("userID", 0), "邀请你加入圈子 " + str(c, "GroupName"), "quanspace", c.get("GroupID").getAsInt(), "0");
                }
            }
            return reply(200, null);
        });

        // Who the asking owner or manager may remove: members below them.
        s.route("REMOVEMEMBERLIST", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            if (c == null) {
                return reply(400, null);
            }
            JsonArray items = new JsonArray();
            for (int id : removable(c, req.p("userID"))) {
                items.add(friend(store, id));
            }
            return reply(200, items);
        });

        s.route("REMOVEMEMBERINTERFACE", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            List<Integer> ids = ids(req.p("UseridStr"));
            if (c == null || ids.isEmpty() || !removable(c, req.p("adminID")).containsAll(ids)) {
                return reply(400, null);
            }
            for (int id : ids) {
                remove(c, "members", id);
                remove(c, "admins", id);
            }
            return reply(200, null);
        });

        /* ---------- managers and transfer ---------- */

        // Returnlist: the managers (400 when none); CommonUserlist: the members but the owner;
        // Setup: UseridStr becomes the managers (two at most); Cancel: userID stops being one.
        s.route("ADMINMANAGER", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            if (c == null) {
                return reply(400, null);
            }
            String type = req.p("Type");
            if ("Returnlist".equals(type)) {
                List<Integer> admins = ints(c.getAsJsonArray("admins"));
                return admins.isEmpty() ? reply(400, new JsonArray()) : reply(200, memberItems(store, c, admins));
            } else if ("CommonUserlist".equals(type)) {
                List<Integer> ids = members(c);
                ids.remove(Integer.valueOf(c.get("qunzhu").getAsInt()));
                return reply(200, memberItems(store, c, ids));
            } else if ("Setup".equals(type)) {
                List<Integer> ids = ids(req.p("UseridStr"));
                if (ids.size() > 2 || ids.contains(c.get("qunzhu").getAsInt()) || !members(c).containsAll(ids)) {
                    return reply(400, null);
                }
                JsonArray admins = new JsonArray();
                for (int id : ids) {
                    admins.add(id);
                }
                c.add("admins", admins);
                return reply(200, null);
            } else if ("Cancel".equals(type)) {
                remove(c, "admins", req.i("userID", 0));
                return reply(200, null);
            }
            return reply(400, null);
        });

        s.route("CIRCLETRANSFER", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            if (c == null) {
                return reply(400, null);
            }
            List<Integer> ids = members(c);
            ids.remove(Integer.valueOf(c.get("qunzhu").getAsInt()));
            return reply(200, memberItems(store, c, ids));
        });

        // The owner hands the circle to a member; the old owner stays a plain member.
        s.route("CIRCLETRANSFERID", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            int to = req.i("New_QunzhuID", 0);
            if (c == null || !"qunzhu".equals(role(c, req.p("QunzhuID"))) || !members(c).contains(to)
                    || to == c.get("qunzhu").getAsInt()) {
                return reply(400, null);
            }
            c.addProperty("qunzhu", to);
            remove(c, "admins", to);
            notice(store, to, req.i("QunzhuID", 0), "把圈子 " + str(c, "GroupName") + " 转交给了你", "quanspace", c.get("GroupID").getAsInt(), "0");
            return reply(200, null);
        });

        // 发现圈子: the circles (not chat groups, not private) that userID is not a member of.
        s.route("MYCIRCLEFIND", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject c : store.table("circles")) {
                if ("Quan".equals(str(c, "QQType")) && !"YPrivate".equals(str(c, "YNPrivate")) && "no_qunvip".equals(role(c, req.p("userID")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", c.get("GroupID").getAsInt());
                    o.addProperty("Name", str(c, "GroupName"));
                    o.addProperty("Picpath", store.pic(str(c, "GroupPic")));
                    o.addProperty("Introduce", str(c, "GroupContent"));
                    items.add(o);
                }
            }
            return reply(200, items);
        });

        // 企业圈: the posts of the circles certified (已认证) to the company, as CIRCLESPACEHOME
        // answers them; yema is the 0-based page, 10 posts a page, newest first.
        s.route("COMPANYSPACEHOME", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject p : store.table("posts")) {
                for (JsonObject c : store.where("certifications", "companyId", req.p("companyId"))) {
                    if ("已认证".equals(str(c, "state")) && inCircle(p, str(c, "QuanID")) && !rows.contains(p)) {
                        rows.add(p);
                    }
                }
            }
            Collections.reverse(rows);
            JsonArray items = postPage(store, rows, req);
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        // A non-member asks to join (applications: {GroupID, userId, message}); the owner is told.
        s.route("CIRCLEAPPLYTO", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            int me = req.i("userID", 0);
            if (c == null || store.find("users", "user_id", me) == null || !"no_qunvip".equals(role(c, me + ""))
                    || applied(store, c, me) != null) {
                return msg(400, "不能重复申请");
            }
            JsonObject a = new JsonObject();
            a.addProperty("GroupID", c.get("GroupID").getAsInt());
            a.addProperty("userId", me);
            a.addProperty("message", req.p("message"));
            store.table("group_applications").add(a);
            notice(store, c.get("qunzhu").getAsInt(), me, "申请加入圈子 " + str(c, "GroupName"), "quanspace", c.get("GroupID").getAsInt(), "0");
            return msg(200, "申请已发送");
        });

        // The user's pending items as notice rows: invitations to the user (xxid "invite", ID the
        // inviter) and applications to the circles the user owns (xxid "apply", ID the applicant).
        s.route("PENDINGTHINGS", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject inv : store.where("group_invitations", "userId", req.p("userID"))) {
                JsonObject c = store.find("circles", "GroupID", str(inv, "GroupID"));
                items.add(pending(store, inv.get("fromUserId").getAsInt(), c, "invite", "邀请你加入圈子 " + str(c, "GroupName")));
            }
            for (JsonObject c : store.where("circles", "qunzhu", req.p("userID"))) {
                for (JsonObject a : store.where("group_applications", "GroupID", str(c, "GroupID"))) {
                    items.add(pending(store, a.get("userId").getAsInt(), c, "apply", "申请加入圈子 " + str(c, "GroupName") + "：" + str(a, "message")));
                }
            }
            return reply(200, items);
        });

        // Accept (agree yes) or refuse one: the item goes; accepting makes the member.
        s.route("PENDINGTHINGSDEAL", req -> {
            JsonObject c = store.find("circles", "GroupID", req.p("GroupID"));
            boolean invite = "invite".equals(req.p("type"));
            int member = invite ? req.i("userID", 0) : req.i("otherID", 0);
            JsonObject item = null;
            if (c != null && invite) {
                for (JsonObject inv : store.where("group_invitations", "GroupID", str(c, "GroupID"))) {
                    item = inv.get("userId").getAsInt() == member ? inv : item;
                }
            } else if (c != null && "qunzhu".equals(role(c, req.p("userID")))) {
                item = applied(store, c, member);
            }
            if (item == null) {
                return msg(400, "操作失败");
            }
            store.table(invite ? "group_invitations" : "group_applications").remove(item);
            if ("yes".equals(req.p("agree")) && !members(c).contains(member)) {
                c.getAsJsonArray("members").add(member);
            }
            JsonObject o = msg(200, "yes".equals(req.p("agree")) ? "已同意" : "已拒绝");
            o.addProperty("GroupName", str(c, "GroupName"));
            return o;
        });
    }

    /* ---------- helpers (public ones are for the areas that share these tables) ---------- */

    /** A post row as the viewer reads it: pictures as URLs and the viewer's like / favourite state. */
    /** Page yema (from 0) of the posts, 10 a page, as feed rows for MyuserID, each with the total count. */
    static JsonArray postPage(Store store, List<JsonObject> rows, StubServer.Req req) {
        JsonArray items = new JsonArray();
        for (JsonObject p : Store.page(rows, req.i("yema", 0) + 1, 10)) {
            JsonObject o = post(store, p, req.p("MyuserID"));
            o.addProperty("Xxcount", rows.size());
            items.add(o);
        }
        return items;
    }

    public static JsonObject post(Store store, JsonObject row, String viewer) {
        JsonObject o = row.deepCopy();
        o.addProperty("user_touxing", store.pic(str(row, "user_touxing")));
        o.addProperty("VideoPicUrl", store.pic(str(row, "VideoPicUrl")));
        if (row.has("picitems") && row.get("picitems").isJsonArray()) {
            JsonArray pics = new JsonArray();
            for (JsonElement e : row.getAsJsonArray("picitems")) {
                JsonObject p = new JsonObject();
                p.addProperty("path", store.pic(str(e.getAsJsonObject(), "path")));
                pics.add(p);
            }
            o.add("picitems", pics);
        }
        o.addProperty("DZChushiState", marked(store, "post_likes", row, viewer) ? "Yes" : "No");
        o.addProperty("SCChushiState", marked(store, "post_collects", row, viewer) ? "Yes" : "No");
        return o;
    }

    /**
     * Tells a user of something another user did (a notices row, read by MESSAGENOTICE): the row
     * opens the other user's space and, by type, the circle (quanspace, doid the circle) or the
     * post (quandongtai, doid its fxid, xxid its Xxid). Nothing when the two are the same.
     */
    public static void notice(Store store, int to, int from, String what, String type, int doid, String xxid) {
        if (to == from) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("userID", to);
        n.addProperty("ID", from + "");
        n.addProperty("nicheng", userName(store, from));
        n.addProperty("touxiang", str(store.find("users", "user_id", from), "user_touxing"));
        n.addProperty("msgtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        n.addProperty("msgcontent", userName(store, from) + " " + what);
        n.addProperty("msgtype1", "yes");
        n.addProperty("msgtype11", "userspace");
        n.addProperty("msgtype2", "yes");
        n.addProperty("msgtype22", type);
        n.addProperty("doid", doid);
        n.addProperty("xxid", xxid);
        n.addProperty("url", "");
        store.table("notices").add(n);
    }

    /** A pending item as a notice row: ID the other user, doid the circle, xxid its kind. */
    private static JsonObject pending(Store store, int other, JsonObject c, String kind, String what) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", other + "");
        o.addProperty("nicheng", userName(store, other));
        o.addProperty("touxiang", avatar(store, other));
        o.addProperty("msgtime", "");
        o.addProperty("msgcontent", what);
        o.addProperty("msgtype1", "yes");
        o.addProperty("msgtype11", "userspace");
        o.addProperty("msgtype2", "yes");
        o.addProperty("msgtype22", "quanspace");
        o.addProperty("doid", c == null ? 0 : c.get("GroupID").getAsInt());
        o.addProperty("xxid", kind);
        o.addProperty("url", "");
        return o;
    }

    private static JsonObject applied(Store store, JsonObject c, int userId) {
        for (JsonObject a : store.where("group_applications", "GroupID", str(c, "GroupID"))) {
            if (a.get("userId").getAsInt() == userId) {
                return a;
            }
        }
        return null;
    }

    /** The user's role in a circle: qunzhu, admin, common or no_qunvip. */
    public static String role(JsonObject circle, String userId) {
        int id;
        try {
            id = Integer.parseInt(userId.trim());
        } catch (NumberFormatException e) {
            return "no_qunvip";
        }
        if (circle.get("qunzhu").getAsInt() == id) {
            return "qunzhu";
        } else if (ints(circle.getAsJsonArray("admins")).contains(id)) {
            return "admin";
        } else if (ints(circle.getAsJsonArray("members")).contains(id)) {
            return "common";
        }
        return "no_qunvip";
    }

    private static boolean inCircle(JsonObject post, String quan) {
        if (!post.has("quanitems") || !post.get("quanitems").isJsonArray()) {
            return false;
        }
        JsonArray q = post.getAsJsonArray("quanitems");
        if (quan.isEmpty() || quan.equals("0")) {
            return q.size() > 0;
        }
        for (JsonElement e : q) {
            if (str(e.getAsJsonObject(), "qunid").equals(quan)) {
                return true;
            }
        }
        return false;
    }

    /** The entries of posts' quanitems that name this circle. */
    private static List<JsonObject> quanitems(Store store, JsonObject circle) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : store.table("posts")) {
            JsonElement q = quanitem(p, circle);
            if (q != null) {
                out.add(q.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonElement quanitem(JsonObject post, JsonObject circle) {
        if (post.has("quanitems") && post.get("quanitems").isJsonArray()) {
            for (JsonElement e : post.getAsJsonArray("quanitems")) {
                if (str(e.getAsJsonObject(), "qunid").equals(str(circle, "GroupID"))) {
                    return e;
                }
            }
        }
        return null;
    }

    private static boolean marked(Store store, String table, JsonObject post, String viewer) {
        for (JsonObject m : store.where(table, "Xxid", str(post, "Xxid"))) {
            if (str(m, "userId").equals(viewer)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject toggle(Store store, StubServer.Req req, String table, String counter, String addKey, String cancelKey) {
        JsonObject p = store.find("posts", "Xxid", req.p("xxid"));
        JsonObject o = reply(200, null);
        o.addProperty(addKey, 0);
        o.addProperty(cancelKey, 0);
        if (p == null || store.find("users", "user_id", req.p("userId")) == null) {
            return o;
        }
        JsonObject mark = null;
        for (JsonObject m : store.where(table, "Xxid", req.p("xxid"))) {
            if (str(m, "userId").equals(req.p("userId"))) {
                mark = m;
            }
        }
        int count = p.has(counter) ? p.get(counter).getAsInt() : 0;
        if (mark != null) {
            store.table(table).remove(mark);
            p.addProperty(counter, Math.max(0, count - 1));
            o.addProperty(cancelKey, 1);
        } else {
            mark = new JsonObject();
            mark.addProperty("Xxid", p.get("Xxid").getAsInt());
            mark.addProperty("userId", req.i("userId", 0));
            if (table.equals("post_collects")) {
                mark.addProperty("SC_time", Store.now());
            }
            store.table(table).add(mark);
            p.addProperty(counter, count + 1);
            o.addProperty(addKey, 1);
            if ("post_likes".equals(table)) {
                notice(store, p.get("user_id").getAsInt(), req.i("userId", 0), "赞了你的动态", "quandongtai", p.has("fxid") ? p.get("fxid").getAsInt() : 0, str(p, "Xxid"));
            }
        }
        return o;
    }

    private static List<Integer> friends(Store store, String userId) {
        List<Integer> out = new ArrayList<Integer>();
        for (JsonObject f : store.where("follows", "user_id", userId)) {
            out.add(f.get("follow_id").getAsInt());
        }
        return out;
    }

    private static JsonObject friend(Store store, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", id);
        o.addProperty("Name", userName(store, id));
        o.addProperty("Picpath", avatar(store, id));
        return o;
    }

    private static JsonArray memberItems(Store store, JsonObject c, List<Integer> ids) {
        JsonArray items = new JsonArray();
        for (int id : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("userid", id);
            o.addProperty("User_Name", userName(store, id));
            o.addProperty("User_Picpath", avatar(store, id));
            items.add(o);
        }
        return items;
    }

    private static List<Integer> removable(JsonObject c, String userId) {
        String r = role(c, userId);
        List<Integer> out = new ArrayList<Integer>();
        for (int id : members(c)) {
            String other = role(c, id + "");
            if (("qunzhu".equals(r) && !"qunzhu".equals(other)) || ("admin".equals(r) && "common".equals(other))) {
                out.add(id);
            }
        }
        return out;
    }

    private static boolean invited(Store store, JsonObject c, int id) {
        for (JsonObject inv : store.where("group_invitations", "GroupID", str(c, "GroupID"))) {
            if (inv.get("userId").getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    private static List<Integer> members(JsonObject c) {
        return ints(c.getAsJsonArray("members"));
    }

    private static void remove(JsonObject c, String field, int id) {
        JsonArray keep = new JsonArray();
        for (JsonElement e : c.getAsJsonArray(field)) {
            if (e.getAsInt() != id) {
                keep.add(e);
            }
        }
        c.add(field, keep);
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<Integer>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }

    /** "3,7" as [3, 7]; blanks and non-numbers are skipped. */
    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<Integer>();
        for (String part : csv.split(",")) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return out;
    }

    private static String userName(Store store, int id) {
        JsonObject u = store.find("users", "user_id", id);
        return u == null ? "" : str(u, "user_nincheng");
    }

    private static String avatar(Store store, int id) {
        JsonObject u = store.find("users", "user_id", id);
        return u == null ? "" : store.pic(str(u, "user_touxing"));
    }
}
