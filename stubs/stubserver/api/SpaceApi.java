/*
 * Stand-in for the backend's personal-space endpoints (see StubServer): a user's space and feed,
 * post detail and comments, publishing and sharing posts, follows, remarks, blacklist, reports,
 * circle certification and circle tags. Every reply is computed from the Store. Tables owned
 * here (seeded from seed/Space.json): comments, follows, remarks, blacklist, report_reasons,
 * reports, certifications, circle_tags, uploads. Shared tables read and written here: users
 * (Account), posts, post_likes, post_favorites, post_shares and circles (Circle).
 */
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

public class SpaceApi {
    /** Rows per request of the feed and of the comment list (the app asks from an offset). */
    static final int PAGE = 10;

    public static void register(final StubServer s) {
        final Store st = s.store;

        // 个人空间头部: the target user's profile as the viewer sees it (remark, follow and
        // blacklist state, counts).
        s.route("SEEOTHERSPACE", req -> {
            JsonObject u = user(st, req.p("TauserID"));
            if (u == null) {
                return msg(400, "用户不存在");
            }
            String me = req.p("MyuserID");
            int ta = id(u);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", ta);
            o.addProperty("UserName", nick(u));
            String remark = remark(st, me, ta);
            o.addProperty("Name", remark.isEmpty() ? nick(u) : remark);
            o.addProperty("BaizhuName", remark);
            o.addProperty("Picpath", pic(st, str(u, "user_touxing")));
            o.addProperty("Yuan_TXPicpath", pic(st, str(u, "user_touxing")));
            o.addProperty("Sex", str(u, "user_sex"));
            o.addProperty("Address", str(u, ADDRESS));
            o.addProperty("BeijingPicpaht", str(u, BACKGROUND).isEmpty() ? "" : pic(st, str(u, BACKGROUND)));
            o.addProperty("GuanZhu_count", st.where("follows", "user_id", ta).size());
            o.addProperty("FenSi_count", st.where("follows", "target_id", ta).size());
            o.addProperty("QuanZi_count", circlesOf(st, ta).size());
            o.addProperty("XinXi_count", spacePosts(st, ta).size());
            o.addProperty("GuanzhuState", followState(st, me, ta));
            o.addProperty("DefriendState", blacklisted(st, me, ta) ? "yes" : "no");
            o.addProperty("SharePath", pic(st, str(u, "user_touxing")));
            o.addProperty("ShareTitle", nick(u) + "的个人空间");
            o.addProperty("ShareUrl", st.baseUrl + "share/space/" + ta);
            o.addProperty("ShareContent", "来看看" + nick(u) + "的动态");
            JsonArray items = new JsonArray();
            items.add(o);
            return reply(200, items);
        });

        // 个人空间动态: the user's own and forwarded posts, pinned first then newest, from offset
        // yema. Every item carries the total (Xxcount). No more rows is status 400.
        s.route("SEESPACEDONGTAILIST", req -> {
            int ta = req.i("TauserID", 0);
            List<JsonObject> rows = spacePosts(st, ta);
            JsonArray items = new JsonArray();
            for (JsonObject p : slice(rows, req.i("yema", 0))) {
                JsonObject o = postItem(st, p, req.p("MyuserID"));
                o.addProperty("Xxcount", rows.size());
                items.add(o);
            }
            return reply(items.size() > 0 ? 200 : 400, items);
        });

        // 动态详情: one post with its likers and the circles it was shared to.
        s.route("PERSONALSPACEDETAIL", req -> {
            JsonObject p = st.find("posts", "xxid", req.i("xxid", 0));
            if (p == null) {
                return msg(400, "该动态已被删除");
            }
            String me = req.p("MyuserID");
            JsonObject o = postItem(st, p, me);
            o.addProperty("fxid", req.i("fxid", 0));
            o.addProperty("YNDelete", me.equals(str(p, "user_id")) ? "yes" : "no");
            o.addProperty("Url", st.baseUrl + "share/post/" + id(p, "xxid"));
            JsonArray likers = new JsonArray();
            for (JsonObject l : st.where("post_likes", "xxid", id(p, "xxid"))) {
                JsonObject u = user(st, str(l, "user_id"));
                if (u != null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("ID", id(u));
                    d.addProperty("Name", nick(u));
                    d.addProperty("Picpath", pic(st, str(u, "user_touxing")));
                    likers.add(d);
                }
            }
            o.add("dianzanitems", likers);
            JsonArray items = new JsonArray();
            items.add(o);
            return reply(200, items);
        });

        // 评论列表: oldest first, from offset yema; every item carries the total (count).
        s.route("PERSONALSPACEDETAILPL", req -> {
            List<JsonObject> rows = st.where("comments", "xxid", req.i("xxid", 0));
            String me = req.p("MyuserID");
            JsonArray items = new JsonArray();
            for (JsonObject c : slice(rows, req.i("yema", 0))) {
                JsonObject u = user(st, str(c, "user_id"));
                JsonObject o = new JsonObject();
                o.addProperty("hfid", id(c, "hfid"));
                o.addProperty("user_id", id(c, "user_id"));
                o.addProperty("user_name", u == null ? "" : nick(u));
                o.addProperty("user_touxiang", u == null ? "" : pic(st, str(u, "user_touxing")));
                o.addProperty("time", str(c, "time"));
                o.addProperty("hfcontent", str(c, "hfcontent"));
                o.addProperty("YN_MyPinglun", me.equals(str(c, "user_id")) ? "yes" : "no");
                JsonObject parent = id(c, "Beihf_hfid") == 0 ? null : st.find("comments", "hfid", id(c, "Beihf_hfid"));
                JsonObject pu = parent == null ? null : user(st, str(parent, "user_id"));
                o.addProperty("YN_ZhutiePL", parent == null ? "yes" : "no");
                o.addProperty("Beihf_userName", pu == null ? "" : nick(pu));
                o.addProperty("count", rows.size());
                items.add(o);
            }
            return reply(rows.isEmpty() ? 400 : 200, items);
        });

        // 评论/回复: empty text refused; a reply must name an existing comment by someone else.
        s.route("PERSONALSPACEPINGLUN", req -> {
            JsonObject p = st.find("posts", "xxid", req.i("xxid", 0));
            JsonObject u = user(st, req.p("user_id"));
            if (p == null || u == null) {
                return msg(400, "评论失败");
            }
            if (req.p("hfcontent").trim().isEmpty()) {
                return msg(400, "评论内容不能为空");
            }
            int parent = req.i("Beihf_hfid", 0);
            if (parent != 0) {
                JsonObject c = st.find("comments", "hfid", parent);
                if (c == null || id(c, "user_id") == id(u)) {
                    return msg(400, "不能回复该评论");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("xxid", id(p, "xxid"));
            c.addProperty("fxid", req.i("fxid", 0));
            c.addProperty("user_id", id(u));
            c.addProperty("hfcontent", req.p("hfcontent"));
            c.addProperty("Beihf_hfid", parent);
            c.addProperty("time", now());
            int hfid = st.insert("comments", "hfid", c);
            JsonObject r = msg(200, "评论成功");
            r.addProperty("hfid", hfid);
            return r;
        });

        // 删除评论 (and the replies to it).
        s.route("DELETEPINGLUNSPACE", req -> {
            JsonObject c = st.find("comments", "hfid", req.i("hfid", 0));
            if (c == null) {
                return msg(400, "评论不存在");
            }
            st.table("comments").remove(c);
            st.table("comments").removeAll(st.where("comments", "Beihf_hfid", id(c, "hfid")));
            return msg(200, "删除成功");
        });

        // 删除动态: the post, its circle shares and comments.
        s.route("PERSONALSPACEDELETE", req -> {
            JsonObject p = st.find("posts", "xxid", req.i("xxid", 0));
            if (p == null) {
                return msg(400, "动态不存在");
            }
            st.table("posts").remove(p);
            st.table("post_shares").removeAll(st.where("post_shares", "xxid", id(p, "xxid")));
            st.table("comments").removeAll(st.where("comments", "xxid", id(p, "xxid")));
            return msg(200, "删除成功");
        });

        // 置顶/取消置顶: a post by xxid, or a circle share by fxid when xxid is 0.
        s.route("QUANSPACETOTOP", req -> {
            JsonObject row = req.i("xxid", 0) != 0 ? st.find("posts", "xxid", req.i("xxid", 0))
                    : st.find("post_shares", "fxid", req.i("fxid", 0));
            if (row == null) {
                return msg(400, "操作失败");
            }
            boolean top = !"1".equals(str(row, "ZhiDingstate"));
            row.addProperty("ZhiDingstate", top ? "1" : "0");
            JsonObject r = msg(200, "");
            r.addProperty("ZDstate", top ? "Top" : "CancelTop");
            return r;
        });

        // 关注/取消关注 userId (the target) by userId_admin.
        s.route("FOLLOWCANCELPERSON", req -> {
            JsonObject ta = user(st, req.p("userId"));
            JsonObject me = user(st, req.p("userId_admin"));
            if (ta == null || me == null || id(ta) == id(me)) {
                return msg(400, "操作失败");
            }
            JsonObject f = follow(st, id(me), id(ta));
            if (f != null) {
                st.table("follows").remove(f);
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", id(me));
                row.addProperty("target_id", id(ta));
                st.insert("follows", "id", row);
            }
            JsonObject r = msg(200, "");
            r.addProperty("GZstate", followState(st, "" + id(me), id(ta)));
            return r;
        });

        // 修改备注名: an empty name removes the remark; at most 16 characters.
        s.route("UPDATEPERSONALBEI", req -> {
            JsonObject me = user(st, req.p("Myuserid"));
            JsonObject ta = user(st, req.p("Tauserid"));
            if (me == null || ta == null) {
                return msg(400, "修改失败");
            }
            String name = req.p("BeizhuName").trim();
            if (name.length() > 16) {
                return msg(400, "备注名不能超过16个字");
            }
            for (JsonObject r : st.where("remarks", "user_id", id(me))) {
                if (id(r, "target_id") == id(ta)) {
                    st.table("remarks").remove(r);
                    break;
                }
            }
            if (!name.isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("user_id", id(me));
                r.addProperty("target_id", id(ta));
                r.addProperty("name", name);
                st.insert("remarks", "id", r);
            }
            return msg(200, "修改成功");
        });

        // 关注、粉丝、加入的圈子 of TauserID (Type QuanZu / FenSi / GZfriends).
        s.route("SEEFOLLOWFANSCIRCLE", req -> {
            int ta = req.i("TauserID", 0);
            String type = req.p("Type").toLowerCase();
            JsonArray items = new JsonArray();
            if (type.equals("quanzu")) {
                for (JsonObject c : circlesOf(st, ta)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", id(c, CIRCLE_ID));
                    o.addProperty("Name", str(c, CIRCLE_NAME));
                    o.addProperty("Picpath", pic(st, str(c, CIRCLE_PIC)));
                    o.addProperty("Introduce", str(c, CIRCLE_INTRO));
                    items.add(o);
                }
            } else if (type.equals("fensi") || type.equals("gzfriends")) {
                boolean fans = type.equals("fensi");
                for (JsonObject f : st.where("follows", fans ? "target_id" : "user_id", ta)) {
                    JsonObject u = user(st, str(f, fans ? "user_id" : "target_id"));
                    if (u != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("ID", id(u));
                        String remark = remark(st, req.p("MyuserID"), id(u));
                        o.addProperty("Name", remark.isEmpty() ? nick(u) : remark);
                        o.addProperty("Picpath", pic(st, str(u, "user_touxing")));
                        o.addProperty("Introduce", str(u, ADDRESS));
                        items.add(o);
                    }
                }
            } else {
                return msg(400, "未知类型");
            }
            return reply(200, items);
        });

        // 修改空间背景图或地址 (Type BackgroundPic / Address).
        s.route("UPDATEBACKPICANDADDRESS", req -> {
            JsonObject u = user(st, req.p("userID"));
            String content = req.p("NewContent").trim();
            String type = req.p("Type");
            if (u == null || content.isEmpty() || !(type.equals("Address") || type.equals("BackgroundPic"))) {
                return msg(400, "修改失败");
            }
            u.addProperty(type.equals("Address") ? ADDRESS : BACKGROUND, content);
            JsonObject r = msg(200, "修改成功");
            r.addProperty("picpath", type.equals("Address") ? "" : st.img(content));
            return r;
        });

        // 上传图片 / 视频 (JSON body): the file name is kept so a post can refer to it.
        s.route("RELEASESPACEIMAGE", req -> upload(st, req, "picname", "picdata"));
        s.route("VIDEOUPLOADSPACE", req -> upload(st, req, "videoname", "videodata"));

        // 发帖 (JSON body): a post needs a title, text or at least one file.
        s.route("RELEASEPERSONALSPACE", req -> {
            JsonObject b = body(req);
            JsonObject u = b == null ? null : user(st, str(b, "userID"));
            if (u == null) {
                return msg(400, "发布失败");
            }
            String title = str(b, "title");
            String text = str(b, "XXcontent");
            List<String> files = new ArrayList<String>();
            for (String f : str(b, "Picpath").split("\\|")) {
                if (!f.trim().isEmpty()) {
                    files.add(f.trim());
                }
            }
            if (text.trim().isEmpty() && files.isEmpty()) {
                return msg(400, "内容或图片不能为空");
            }
            boolean video = "video".equals(str(b, "type")) && !files.isEmpty();
            JsonObject p = new JsonObject();
            p.addProperty("user_id", id(u));
            p.addProperty("Title", title);
            p.addProperty("XXcontent", text);
            JsonArray pics = new JsonArray();
            if (!video) {
                for (String f : files) {
                    pics.add(f);
                }
            }
            p.add("picitems", pics);
            p.addProperty("VideoUrl", video ? st.img(files.get(0)) : "");
            p.addProperty("VideoPicUrl", video ? st.img("video_cover.png") : "");
            p.addProperty("Time", now());
            p.addProperty("ZhiDingstate", "0");
            p.addProperty("YN_zhuanfa", "no");
            int xxid = st.insert("posts", "xxid", p);
            JsonObject r = msg(200, "发布成功");
            r.addProperty("xxid", xxid);
            return r;
        });

        // 可分享到的圈子: the user's own space first, then the circles the user is in.
        s.route("RELEASESHARESPACE", req -> {
            JsonObject u = user(st, req.p("userID"));
            if (u == null) {
                return msg(400, "请先登录");
            }
            JsonArray items = new JsonArray();
            JsonObject own = new JsonObject();
            own.addProperty("ID", id(u));
            own.addProperty("Name", "个人空间");
            own.addProperty("Picpath", pic(st, str(u, "user_touxing")));
            items.add(own);
            items.addAll(circleItems(st, id(u)));
            return reply(200, items);
        });

        s.route("SHARETOSPACE", req -> {
            JsonObject u = user(st, req.p("userID"));
            if (u == null) {
                return msg(400, "请先登录");
            }
            return reply(200, circleItems(st, id(u)));
        });

        // 分享动态: type fabuShare puts a new post into the chosen circles; infoPageShare
        // forwards an existing post into the user's space (userSpaceID) and/or circles.
        s.route("SHARESPACECIRCLE", req -> {
            JsonObject u = user(st, req.p("userID"));
            JsonObject p = st.find("posts", "xxid", req.i("xxid", 0));
            if (u == null || p == null) {
                return msg(400, "分享失败");
            }
            List<Integer> circles = ids(req.p("quanidStr"));
            String comment = req.p("ShareGanyan");
            if (req.p("type").equals("fabuShare")) {
                for (int c : circles) {
                    share(st, id(p, "xxid"), c, id(u), comment);
                }
                int missing = 0;
                for (JsonElement f : p.getAsJsonArray("picitems")) {
                    if (st.find("uploads", "name", f.getAsString()) == null) {
                        missing++;
                    }
                }
                JsonObject r = msg(200, "发布成功");
                r.addProperty("picpath", firstPic(st, p));
                r.addProperty("title", str(p, "Title"));
                r.addProperty("content", str(p, "XXcontent"));
                r.addProperty("url", st.baseUrl + "share/post/" + id(p, "xxid"));
                r.addProperty("YNPicCg", missing == 0 ? 200 : 400);
                r.addProperty("YNCgMsg", missing == 0 ? "" : missing + "张图片上传失败");
                return r;
            }
            if (circles.isEmpty() && req.p("userSpaceID").isEmpty()) {
                return msg(400, "请选择要分享到的圈子");
            }
            JsonObject original = "yes".equals(str(p, "YN_zhuanfa")) && id(p, "beizf_xxid") != 0
                    ? st.find("posts", "xxid", id(p, "beizf_xxid")) : p;
            if (original == null) {
                original = p;
            }
            JsonObject f = forward(st, id(u), comment, "PostModule", "" + id(original, "xxid"),
                    str(original, "Title"), str(original, "XXcontent"), firstPic(st, original), "",
                    !req.p("userSpaceID").isEmpty());
            f.addProperty("beizf_xxid", id(original, "xxid"));
            for (int c : circles) {
                share(st, id(f, "xxid"), c, id(u), comment);
            }
            return msg(200, "分享成功");
        });

        // 分享其他板块 (JSON body): a page (news, shop, space, ...) forwarded with a comment.
        s.route("SHAREOTHERMODULE", req -> {
            JsonObject b = body(req);
            JsonObject u = b == null ? null : user(st, str(b, "userID"));
            if (u == null) {
                return msg(400, "分享失败");
            }
            List<Integer> circles = ids(str(b, "QuanIDStr"));
            boolean toSpace = !str(b, "UserSpaceID").isEmpty();
            if (circles.isEmpty() && !toSpace) {
                return msg(400, "请选择要分享到的圈子");
            }
            JsonObject f = forward(st, id(u), str(b, "ShareGanyan"), str(b, "ShareModule"), str(b, "ObjectID"),
                    str(b, "ShareTitle"), str(b, "ShareContent"), str(b, "SharePicPath"), str(b, "ShareUrl"), toSpace);
            for (int c : circles) {
                share(st, id(f, "xxid"), c, id(u), str(b, "ShareGanyan"));
            }
            return msg(200, "分享成功");
        });

        // 举报原因.
        s.route("ACCUSATIONREPORT", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject r : st.table("report_reasons")) {
                items.add(r.deepCopy());
            }
            return reply(200, items);
        });

        // 举报动态或用户 (ReportDt / ReportUser, a reason needed), 拉黑 / 取消拉黑
        // (DefriendUser / CancelDefriendUser).
        s.route("ACCUSATIONREASON", req -> {
            JsonObject me = user(st, req.p("LoginUserID"));
            String type = req.p("type");
            if (me == null) {
                return msg(400, "请先登录");
            }
            if (type.equals("DefriendUser") || type.equals("CancelDefriendUser")) {
                JsonObject ta = user(st, req.p("DoUserID"));
                if (ta == null || id(ta) == id(me)) {
                    return msg(400, "操作失败");
                }
                JsonObject row = blacklistRow(st, id(me), id(ta));
                if (type.equals("DefriendUser") && row == null) {
                    JsonObject b = new JsonObject();
                    b.addProperty("user_id", id(me));
                    b.addProperty("target_id", id(ta));
                    st.insert("blacklist", "id", b);
                } else if (type.equals("CancelDefriendUser") && row != null) {
                    st.table("blacklist").remove(row);
                }
                return msg(200, "");
            }
            if (type.equals("ReportDt") && st.find("posts", "xxid", req.i("xxid", 0)) == null) {
                return msg(400, "动态不存在");
            }
            if (type.equals("ReportUser") && user(st, req.p("DoUserID")) == null) {
                return msg(400, "用户不存在");
            }
            if (!(type.equals("ReportDt") || type.equals("ReportUser"))) {
                return msg(400, "未知类型");
            }
            return report(st, req, id(me), type);
        });

        // 举报店铺或商品.
        s.route("ACCUSATIONREPORTSHOPGOODS", req -> {
            JsonObject me = user(st, req.p("LoginUserID"));
            if (me == null || req.p("type").isEmpty() || req.p("xxid").isEmpty()) {
                return msg(400, "举报失败");
            }
            return report(st, req, id(me), req.p("type"));
        });

        // 圈子认证: every field is needed, and at least one photo.
        s.route("CIRCLECERTIFICATION", req -> {
            if (req.p("QuanID").isEmpty() || req.p("companyName").trim().isEmpty() || req.p("contactPeople").trim().isEmpty()
                    || req.p("Telephone").trim().isEmpty() || req.p("Picpath").isEmpty()) {
                return msg(400, "资料不完整");
            }
            JsonObject c = new JsonObject();
            c.addProperty("QuanID", req.p("QuanID"));
            c.addProperty("companyId", req.p("companyId"));
            c.addProperty("companyName", req.p("companyName").trim());
            c.addProperty("contactPeople", req.p("contactPeople").trim());
            c.addProperty("Telephone", req.p("Telephone").trim());
            c.add("pics", pipeList(req.p("Picpath")));
            c.addProperty("state", "审核中");
            int rzid = st.insert("certifications", "Rzid", c);
            JsonObject r = msg(200, "提交成功");
            r.addProperty("Rzid", rzid);
            return r;
        });

        // 修改认证资料: new photos are added, RzPicpathOld ones removed; back to review.
        s.route("UPDATECERTIFICATION", req -> {
            JsonObject c = st.find("certifications", "Rzid", req.i("Rzid", 0));
            if (c == null || req.p("companyName").trim().isEmpty() || req.p("contactPeople").trim().isEmpty()
                    || req.p("Telephone").trim().isEmpty()) {
                return msg(400, "修改失败");
            }
            c.addProperty("companyId", req.p("companyId"));
            c.addProperty("companyName", req.p("companyName").trim());
            c.addProperty("contactPeople", req.p("contactPeople").trim());
            c.addProperty("Telephone", req.p("Telephone").trim());
            JsonArray pics = c.getAsJsonArray("pics");
            for (JsonElement old : pipeList(req.p("RzPicpathOld"))) {
                pics.remove(old);
            }
            pics.addAll(pipeList(req.p("Picpath")));
            c.addProperty("state", "审核中");
            return msg(200, "修改成功");
        });

        // 圈子标签: the known tags, filtered by searchText.
        s.route("CREATEGROUPGETJIXING", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject t : st.table("circle_tags")) {
                if (str(t, "Name").contains(req.p("searchText"))) {
                    items.add(t.deepCopy());
                }
            }
            return reply(200, items);
        });

        // 修改圈子标签: known tags by id (Type), new ones by name (zdyTypeLab), at least one.
        s.route("UPDATECIRCLETAG", req -> {
            JsonObject c = st.find("circles", CIRCLE_ID, req.p("GroupID"));
            List<Integer> known = ids(req.p("Type"));
            JsonArray custom = new JsonArray();
            for (String n : req.p("zdyTypeLab").split(",")) {
                if (!n.trim().isEmpty()) {
                    custom.add(n.trim());
                }
            }
            if (c == null || (known.isEmpty() && custom.size() == 0)) {
                return msg(400, "修改失败");
            }
            JsonArray tags = new JsonArray();
            for (int k : known) {
                JsonObject t = st.find("circle_tags", "Id", k);
                if (t != null) {
                    tags.add(str(t, "Name"));
                }
            }
            tags.addAll(custom);
            c.add(CIRCLE_TAGS, tags);
            return msg(200, "修改成功");
        });
    }

    // ---- shared tables: the field names other areas use -------------------------------------

    static final String ADDRESS = "Address";
    static final String BACKGROUND = "space_background";
    static final String CIRCLE_ID = "qunid";
    static final String CIRCLE_NAME = "qun_name";
    static final String CIRCLE_PIC = "qun_picpath";
    static final String CIRCLE_INTRO = "qun_introduce";
    static final String CIRCLE_MEMBERS = "members";
    static final String CIRCLE_TAGS = "tags";

    static JsonObject user(Store st, String id) {
        return id == null || id.isEmpty() ? null : st.find("users", "user_id", id);
    }

    static String nick(JsonObject u) {
        return str(u, "user_nincheng");
    }

    static int id(JsonObject u) {
        return id(u, "user_id");
    }

    /** The circles whose member list holds the user. */
    static List<JsonObject> circlesOf(Store st, int userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : st.table("circles")) {
            if (c.has(CIRCLE_MEMBERS)) {
                for (JsonElement m : c.getAsJsonArray(CIRCLE_MEMBERS)) {
                    if (m.getAsInt() == userId) {
                        out.add(c);
                        break;
                    }
                }
            }
        }
        return out;
    }

    static JsonArray circleItems(Store st, int userId) {
        JsonArray items = new JsonArray();
        for (JsonObject c : circlesOf(st, userId)) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", id(c, CIRCLE_ID));
            o.addProperty("Name", str(c, CIRCLE_NAME));
            o.addProperty("Picpath", pic(st, str(c, CIRCLE_PIC)));
            items.add(o);
        }
        return items;
    }

    // ---- posts ---------------------------------------------------------------------------------

    /** The posts shown in a user's space: pinned first, then newest first. */
    static List<JsonObject> spacePosts(Store st, int userId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : st.where("posts", "user_id", userId)) {
            if (!p.has("InSpace") || p.get("InSpace").getAsBoolean()) {
                rows.add(p);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int top = str(b, "ZhiDingstate").compareTo(str(a, "ZhiDingstate"));
                return top != 0 ? top : id(b, "xxid") - id(a, "xxid");
            }
        });
        return rows;
    }

    /** A post as the feed and the detail send it, with the viewer's like and favourite state. */
    static JsonObject postItem(Store st, JsonObject p, String viewer) {
        int xxid = id(p, "xxid");
        JsonObject u = user(st, str(p, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("xxid", xxid);
        o.addProperty("fxid", 0);
        o.addProperty("user_id", id(p, "user_id"));
        o.addProperty("UserName", u == null ? "" : nick(u));
        o.addProperty("user_touxing", u == null ? "" : pic(st, str(u, "user_touxing")));
        o.addProperty("Time", str(p, "Time"));
        o.addProperty("Title", str(p, "Title"));
        o.addProperty("XXcontent", str(p, "XXcontent"));
        o.addProperty("VideoUrl", str(p, "VideoUrl"));
        o.addProperty("VideoPicUrl", str(p, "VideoPicUrl"));
        JsonArray pics = new JsonArray();
        JsonArray yuan = new JsonArray();
        if (p.has("picitems")) {
            for (JsonElement e : p.getAsJsonArray("picitems")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("path", pic(st, e.getAsString()));
                pics.add(pic);
                yuan.add(pic(st, e.getAsString()));
            }
        }
        if (pics.size() > 0) {
            o.add("picitems", pics);
            o.add("YuanPicItems", yuan);
        } else {
            o.add("picitems", JsonNull.INSTANCE);
        }
        o.addProperty("DianzanCount", st.where("post_likes", "xxid", xxid).size());
        o.addProperty("PinglunCount", st.where("comments", "xxid", xxid).size());
        o.addProperty("ShoucangCount", st.where("post_favorites", "xxid", xxid).size());
        o.addProperty("DZChushiState", has(st, "post_likes", xxid, viewer) ? "Yes" : "No");
        o.addProperty("SCChushiState", has(st, "post_favorites", xxid, viewer) ? "Yes" : "No");
        o.addProperty("ZhiDingstate", str(p, "ZhiDingstate").isEmpty() ? "0" : str(p, "ZhiDingstate"));
        o.addProperty("YN_zhuanfa", str(p, "YN_zhuanfa").isEmpty() ? "no" : str(p, "YN_zhuanfa"));
        o.addProperty("ShareGanyan", str(p, "ShareGanyan"));
        o.addProperty("ShareModule", str(p, "ShareModule"));
        o.addProperty("ShareObjectID", str(p, "ShareObjectID"));
        o.addProperty("beizf_xxid", id(p, "beizf_xxid"));
        o.addProperty("YuanDetailUrl", str(p, "ShareUrl"));
        o.addProperty("ShareUrl", st.baseUrl + "share/post/" + xxid);
        JsonArray quan = new JsonArray();
        for (JsonObject sh : st.where("post_shares", "xxid", xxid)) {
            JsonObject c = st.find("circles", CIRCLE_ID, id(sh, "quanid"));
            if (c != null) {
                JsonObject q = new JsonObject();
                q.addProperty("qunid", id(c, CIRCLE_ID));
                q.addProperty("qun_name", str(c, CIRCLE_NAME));
                q.addProperty("qun_picpath", pic(st, str(c, CIRCLE_PIC)));
                quan.add(q);
            }
        }
        o.add("quanitems", quan);
        return o;
    }

    static boolean has(Store st, String table, int xxid, String userId) {
        for (JsonObject r : st.where(table, "xxid", xxid)) {
            if (str(r, "user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** A forwarded item: a post row of the user pointing at the shared page or post. */
    static JsonObject forward(Store st, int userId, String comment, String module, String objectId, String title,
                              String content, String picpath, String url, boolean inSpace) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", userId);
        f.addProperty("Title", title);
        f.addProperty("XXcontent", content);
        f.add("picitems", new JsonArray());
        f.addProperty("VideoUrl", "");
        f.addProperty("VideoPicUrl", picpath);
        f.addProperty("Time", now());
        f.addProperty("ZhiDingstate", "0");
        f.addProperty("YN_zhuanfa", "yes");
        f.addProperty("ShareGanyan", comment);
        f.addProperty("ShareModule", module);
        f.addProperty("ShareObjectID", objectId);
        f.addProperty("ShareUrl", url);
        f.addProperty("beizf_xxid", 0);
        f.addProperty("InSpace", inSpace);
        st.insert("posts", "xxid", f);
        return f;
    }

    /** The post shared into a circle (a post_shares row, its id is the fxid). */
    static void share(Store st, int xxid, int quanid, int userId, String comment) {
        for (JsonObject sh : st.where("post_shares", "xxid", xxid)) {
            if (id(sh, "quanid") == quanid) {
                return;
            }
        }
        JsonObject sh = new JsonObject();
        sh.addProperty("xxid", xxid);
        sh.addProperty("quanid", quanid);
        sh.addProperty("user_id", userId);
        sh.addProperty("ShareGanyan", comment);
        sh.addProperty("ZhiDingstate", "0");
        sh.addProperty("Time", now());
        st.insert("post_shares", "fxid", sh);
    }

    static String firstPic(Store st, JsonObject p) {
        if (!str(p, "VideoPicUrl").isEmpty()) {
            return str(p, "VideoPicUrl");
        }
        if (p.has("picitems") && p.getAsJsonArray("picitems").size() > 0) {
            return pic(st, p.getAsJsonArray("picitems").get(0).getAsString());
        }
        return "";
    }

    // ---- follows, remarks, blacklist, reports, uploads -----------------------------------------

    static JsonObject follow(Store st, int from, int to) {
        for (JsonObject f : st.where("follows", "user_id", from)) {
            if (id(f, "target_id") == to) {
                return f;
            }
        }
        return null;
    }

    /** yesgz: the viewer follows; hxgz: both follow each other; nogz: not following. */
    static String followState(Store st, String viewer, int target) {
        int me;
        try {
            me = Integer.parseInt(viewer);
        } catch (NumberFormatException e) {
            return "nogz";
        }
        if (follow(st, me, target) == null) {
            return "nogz";
        }
        return follow(st, target, me) != null ? "hxgz" : "yesgz";
    }

    static String remark(Store st, String viewer, int target) {
        for (JsonObject r : st.where("remarks", "user_id", viewer)) {
            if (id(r, "target_id") == target) {
                return str(r, "name");
            }
        }
        return "";
    }

    static JsonObject blacklistRow(Store st, int from, int to) {
        for (JsonObject b : st.where("blacklist", "user_id", from)) {
            if (id(b, "target_id") == to) {
                return b;
            }
        }
        return null;
    }

    static boolean blacklisted(Store st, String viewer, int target) {
        try {
            return blacklistRow(st, Integer.parseInt(viewer), target) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A report needs at least one known reason. */
    static JsonObject report(Store st, StubServer.Req req, int userId, String type) {
        List<Integer> reasons = ids(req.p("ReportReasonID"));
        if (reasons.isEmpty()) {
            return msg(400, "请选择举报原因");
        }
        JsonArray rs = new JsonArray();
        for (int r : reasons) {
            if (st.find("report_reasons", "ID", r) == null) {
                return msg(400, "举报原因不存在");
            }
            rs.add(r);
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("type", type);
        row.addProperty("xxid", req.p("xxid"));
        row.addProperty("DoUserID", req.p("DoUserID"));
        row.add("reasons", rs);
        row.addProperty("content", req.p("ShuoMingContent"));
        row.addProperty("time", now());
        st.insert("reports", "id", row);
        return msg(200, "提交成功");
    }

    static JsonObject upload(Store st, StubServer.Req req, String nameField, String dataField) {
        JsonObject b = body(req);
        if (b == null || str(b, nameField).isEmpty() || str(b, dataField).trim().isEmpty()) {
            return msg(400, "上传失败");
        }
        JsonObject row = new JsonObject();
        row.addProperty("name", str(b, nameField));
        row.addProperty("size", str(b, dataField).length());
        st.insert("uploads", "id", row);
        JsonObject r = msg(200, "上传成功");
        r.addProperty("picpath", st.img(str(b, nameField)));
        return r;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static List<JsonObject> slice(List<JsonObject> rows, int offset) {
        int from = Math.max(0, Math.min(offset, rows.size()));
        return new ArrayList<JsonObject>(rows.subList(from, Math.min(from + PAGE, rows.size())));
    }

    static JsonObject body(StubServer.Req req) {
        try {
            return JsonParser.parseString(req.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<Integer>();
        for (String s : csv.split(",")) {
            try {
                out.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // blank or not a number: skipped
            }
        }
        return out;
    }

    static JsonArray pipeList(String names) {
        JsonArray out = new JsonArray();
        for (String n : names.split("\\|")) {
            if (!n.trim().isEmpty()) {
                out.add(n.trim());
            }
        }
        return out;
    }

    /** A stored picture: a full URL stays, a file name is served by the stand-in. */
    static String pic(Store st, String v) {
        if (v == null || v.isEmpty()) {
            return "";
        }
        return v.startsWith("http") ? v : st.img(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static int id(JsonObject row, String field) {
        if (!row.has(field) || row.get(field).isJsonNull()) {
            return 0;
        }
        try {
            return row.get(field).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject reply(int status, JsonElement items) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        if (items != null) {
            r.add("items", items);
        }
        return r;
    }

    static JsonObject msg(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }

    /** A field as text; "" when absent or null. */
    static String str(JsonObject row, String field) {
        if (row == null || !row.has(field) || row.get(field).isJsonNull()) {
            return "";
        }
        return row.get(field).getAsString();
    }
}
