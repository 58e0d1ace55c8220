/*
 * Stand-in for the backend's personal-space endpoints (see StubServer): a user's space and feed,
 * post detail and comments, publishing and sharing posts, follows, remarks, blacklist, reports,
 * circle certification and circle tags. Every reply is computed from the Store. Tables owned
 * here (seeded from seed/Space.json): comments, remarks, blacklist, report_reasons, reports,
 * certifications, uploads. Shared tables read and written here with their owners' fields: users
 * (Account); posts, post_likes, post_collects, follows, circles and interests (Circle). A post row
 * lists the circles it is shared to (quanitems); forwarding makes a new post row.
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

import static stubserver.Store.str;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.msg;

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
            o.addProperty("Picpath", st.pic(str(u, "user_touxing")));
            o.addProperty("Yuan_TXPicpath", st.pic(str(u, "user_touxing")));
            o.addProperty("Sex", str(u, "user_sex"));
            o.addProperty("Address", str(u, ADDRESS));
            o.addProperty("BeijingPicpaht", str(u, BACKGROUND).isEmpty() ? "" : st.pic(str(u, BACKGROUND)));
            o.addProperty("GuanZhu_count", st.where("follows", "user_id", ta).size());
            o.addProperty("FenSi_count", st.where("follows", "follow_id", ta).size());
            o.addProperty("QuanZi_count", circlesOf(st, ta).size());
            o.addProperty("XinXi_count", spacePosts(st, ta).size());
            o.addProperty("GuanzhuState", followState(st, me, ta));
            o.addProperty("DefriendState", blacklisted(st, me, ta) ? "yes" : "no");
            o.addProperty("SharePath", st.pic(str(u, "user_touxing")));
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
            JsonObject p = st.find("posts", "Xxid", req.i("xxid", 0));
            if (p == null) {
                return msg(400, "该动态已被删除");
            }
            String me = req.p("MyuserID");
            JsonObject o = postItem(st, p, me);
            o.addProperty("YNDelete", me.equals(str(p, "user_id")) ? "yes" : "no");
            o.addProperty("Url", str(p, "ShareUrl"));
            JsonArray likers = new JsonArray();
            for (JsonObject l : st.where("post_likes", "Xxid", id(p, "Xxid"))) {
                JsonObject u = user(st, str(l, "userId"));
                if (u != null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("ID", id(u));
                    d.addProperty("Name", nick(u));
                    d.addProperty("Picpath", st.pic(str(u, "user_touxing")));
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
                o.addProperty("user_touxiang", u == null ? "" : st.pic(str(u, "user_touxing")));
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
            JsonObject p = st.find("posts", "Xxid", req.i("xxid", 0));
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
            c.addProperty("xxid", id(p, "Xxid"));
            c.addProperty("fxid", req.i("fxid", 0));
            c.addProperty("user_id", id(u));
            c.addProperty("hfcontent", req.p("hfcontent"));
            c.addProperty("Beihf_hfid", parent);
            c.addProperty("time", now());
            int hfid = st.insert("comments", "hfid", c);
            p.addProperty("PinglunCount", id(p, "PinglunCount") + 1);
            CircleApi.notice(st, id(p, "user_id"), id(u), "评论了你的动态：" + req.p("hfcontent"), "quandongtai", id(p, "fxid"), id(p, "Xxid") + "");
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
            List<JsonObject> gone = st.where("comments", "Beihf_hfid", id(c, "hfid"));
            gone.add(c);
            st.table("comments").removeAll(gone);
            JsonObject p = st.find("posts", "Xxid", id(c, "xxid"));
            if (p != null) {
                p.addProperty("PinglunCount", Math.max(0, id(p, "PinglunCount") - gone.size()));
            }
            return msg(200, "删除成功");
        });

        // 删除动态: the post, its circle shares and comments.
        s.route("PERSONALSPACEDELETE", req -> {
            JsonObject p = st.find("posts", "Xxid", req.i("xxid", 0));
            if (p == null) {
                return msg(400, "动态不存在");
            }
            st.table("posts").remove(p);
            st.table("comments").removeAll(st.where("comments", "xxid", id(p, "Xxid")));
            return msg(200, "删除成功");
        });

        // 置顶/取消置顶: a post by xxid, or by its fxid when xxid is 0.
        s.route("QUANSPACETOTOP", req -> {
            JsonObject row = req.i("xxid", 0) != 0 ? st.find("posts", "Xxid", req.i("xxid", 0))
                    : st.find("posts", "fxid", req.i("fxid", 0));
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
                row.addProperty("follow_id", id(ta));
                st.table("follows").add(row);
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
                    o.addProperty("ID", id(c, "GroupID"));
                    o.addProperty("Name", str(c, "GroupName"));
                    o.addProperty("Picpath", st.pic(str(c, "GroupPic")));
                    o.addProperty("Introduce", str(c, "GroupContent"));
                    items.add(o);
                }
            } else if (type.equals("fensi") || type.equals("gzfriends") || type.equals("heimingdan")) {
                // heimingdan: the users one has blacklisted, shown to oneself only
                boolean fans = type.equals("fensi");
                boolean black = type.equals("heimingdan");
                if (black && req.i("MyuserID", 0) != ta) {
                    return msg(400, "无权查看");
                }
                for (JsonObject f : st.where(black ? "blacklist" : "follows", fans ? "follow_id" : "user_id", ta)) {
                    JsonObject u = user(st, str(f, fans ? "user_id" : black ? "target_id" : "follow_id"));
                    if (u != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("ID", id(u));
                        String remark = remark(st, req.p("MyuserID"), id(u));
                        o.addProperty("Name", remark.isEmpty() ? nick(u) : remark);
                        o.addProperty("Picpath", st.pic(str(u, "user_touxing")));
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
            boolean video = "video".equals(str(b, "type"));
            if (video && files.size() != 1) {
                return msg(400, "请选择一段视频");
            }
            JsonObject p = newPost(st, u, title, text);
            JsonArray pics = new JsonArray();
            if (!video) {
                for (String f : files) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("path", f);
                    pics.add(pic);
                }
            }
            p.add("picitems", pics);
            p.addProperty("VideoUrl", video ? st.img(files.get(0)) : "");
            p.addProperty("VideoPicUrl", video ? "video_cover.png" : "");
            int xxid = insertPost(st, p);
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
            own.addProperty("Picpath", st.pic(str(u, "user_touxing")));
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
            JsonObject p = st.find("posts", "Xxid", req.i("xxid", 0));
            if (u == null || p == null) {
                return msg(400, "分享失败");
            }
            List<Integer> circles = ids(req.p("quanidStr"));
            String comment = req.p("ShareGanyan");
            if (req.p("type").equals("fabuShare")) {
                for (int c : circles) {
                    share(st, p, c);
                }
                int missing = 0;
                for (JsonElement f : p.getAsJsonArray("picitems")) {
                    if (st.find("uploads", "name", str(f.getAsJsonObject(), "path")) == null) {
                        missing++;
                    }
                }
                JsonObject r = msg(200, "发布成功");
                r.addProperty("picpath", firstPic(st, p));
                r.addProperty("title", str(p, "Title"));
                r.addProperty("content", str(p, "XXcontent"));
                r.addProperty("url", str(p, "ShareUrl"));
                r.addProperty("YNPicCg", missing == 0 ? 200 : 400);
                r.addProperty("YNCgMsg", missing == 0 ? "" : missing + "张图片上传失败");
                return r;
            }
            if (circles.isEmpty() && req.p("userSpaceID").isEmpty()) {
                return msg(400, "请选择要分享到的圈子");
            }
            forwardPost(st, u, p, comment, !req.p("userSpaceID").isEmpty(), circles);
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
            String module = str(b, "ShareModule");
            if (module.isEmpty() || module.equals("null") || module.equals("PostModule")) {
                // no module named: the shared object is a post
                JsonObject p = st.find("posts", "Xxid", str(b, "ObjectID"));
                if (p == null) {
                    return msg(400, "分享失败");
                }
                forwardPost(st, u, p, str(b, "ShareGanyan"), toSpace, circles);
                return msg(200, "分享成功");
            }
            JsonObject f = forward(st, u, str(b, "ShareGanyan"), str(b, "ShareModule"), str(b, "ObjectID"),
                    str(b, "ShareTitle"), str(b, "ShareContent"), str(b, "SharePicPath"), str(b, "ShareUrl"), toSpace);
            for (int c : circles) {
                share(st, f, c);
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
            if (type.equals("ReportDt") && st.find("posts", "Xxid", req.i("xxid", 0)) == null) {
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

        // 圈子标签: the known tags (the circles' interests), filtered by searchText.
        s.route("CREATEGROUPGETJIXING", req -> {
            JsonArray items = new JsonArray();
            for (JsonObject t : st.table("interests")) {
                if (str(t, "Name").contains(req.p("searchText"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Id", id(t, "Id"));
                    o.addProperty("Name", str(t, "Name"));
                    items.add(o);
                }
            }
            return reply(200, items);
        });

        // 修改圈子标签: known tags by id (Type), new ones by name (zdyTypeLab), at least one.
        s.route("UPDATECIRCLETAG", req -> {
            JsonObject c = st.find("circles", "GroupID", req.p("GroupID"));
            StringBuilder known = new StringBuilder();
            for (int k : ids(req.p("Type"))) {
                if (st.find("interests", "Id", k) != null) {
                    known.append(known.length() == 0 ? "" : ",").append(k);
                }
            }
            StringBuilder custom = new StringBuilder();
            for (String n : req.p("zdyTypeLab").split(",")) {
                if (!n.trim().isEmpty()) {
                    custom.append(custom.length() == 0 ? "" : ",").append(n.trim());
                }
            }
            if (c == null || (known.length() == 0 && custom.length() == 0)) {
                return msg(400, "修改失败");
            }
            c.addProperty("Type", known.toString());
            c.addProperty("zdyTypeLab", custom.toString());
            return msg(200, "修改成功");
        });

        // 好友动态: the posts in the spaces of the people MyuserID follows, newest first, page yema
        // (from 0, 10 a page); every item carries the total (Xxcount).
        s.route("FRIENDSCIRCLE", req -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject f : st.where("follows", "user_id", req.p("MyuserID"))) {
                rows.addAll(spacePosts(st, id(f, "follow_id")));
            }
            rows.sort(Comparator.comparingInt((JsonObject p) -> -id(p, "Xxid")));
            JsonArray items = new JsonArray();
            for (JsonObject p : Store.page(rows, req.i("yema", 0) + 1, PAGE)) {
                JsonObject o = postItem(st, p, req.p("MyuserID"));
                o.addProperty("Xxcount", rows.size());
                items.add(o);
            }
            return reply(200, items);
        });
    }

    // ---- shared tables: the field names their owners use ---------------------------------------

    static final String ADDRESS = "address";
    static final String BACKGROUND = "space_background";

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
            if (c.has("members")) {
                for (JsonElement m : c.getAsJsonArray("members")) {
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
            o.addProperty("ID", id(c, "GroupID"));
            o.addProperty("Name", str(c, "GroupName"));
            o.addProperty("Picpath", st.pic(str(c, "GroupPic")));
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
                boolean ta = "1".equals(str(a, "ZhiDingstate"));
                boolean tb = "1".equals(str(b, "ZhiDingstate"));
                return ta != tb ? (ta ? -1 : 1) : id(b, "Xxid") - id(a, "Xxid");
            }
        });
        return rows;
    }

    /**
     * A post row as the feed and the detail send it: pictures as URLs, the circles with their
     * pictures, and the viewer's like and favourite state (post_likes / post_collects).
     */
    static JsonObject postItem(Store st, JsonObject p, String viewer) {
        JsonObject o = p.deepCopy();
        o.remove("InSpace");
        o.addProperty("user_touxing", st.pic(str(p, "user_touxing")));
        o.addProperty("VideoPicUrl", st.pic(str(p, "VideoPicUrl")));
        JsonArray pics = new JsonArray();
        JsonArray yuan = new JsonArray();
        if (p.has("picitems") && p.get("picitems").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("picitems")) {
                JsonObject pic = new JsonObject();
                pic.addProperty("path", st.pic(str(e.getAsJsonObject(), "path")));
                pics.add(pic);
                yuan.add(st.pic(str(e.getAsJsonObject(), "path")));
            }
        }
        if (pics.size() > 0) {
            o.add("picitems", pics);
            o.add("YuanPicItems", yuan);
        } else {
            o.add("picitems", JsonNull.INSTANCE);
            o.add("YuanPicItems", JsonNull.INSTANCE);
        }
        JsonArray quan = new JsonArray();
        if (p.has("quanitems") && p.get("quanitems").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("quanitems")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                JsonObject c = st.find("circles", "GroupID", id(q, "qunid"));
                q.addProperty("qun_picpath", c == null ? "" : st.pic(str(c, "GroupPic")));
                quan.add(q);
            }
        }
        o.add("quanitems", quan);
        o.addProperty("ZhiDingstate", "1".equals(str(p, "ZhiDingstate")) ? "1" : "0");
        o.addProperty("DZChushiState", marked(st, "post_likes", p, viewer) ? "Yes" : "No");
        o.addProperty("SCChushiState", marked(st, "post_collects", p, viewer) ? "Yes" : "No");
        return o;
    }

    static boolean marked(Store st, String table, JsonObject p, String viewer) {
        for (JsonObject m : st.where(table, "Xxid", id(p, "Xxid"))) {
            if (str(m, "userId").equals(viewer)) {
                return true;
            }
        }
        return false;
    }

    /** A new post row of the user, in the fields the circle feed reads. */
    public static JsonObject newPost(Store st, JsonObject u, String title, String text) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", id(u));
        p.addProperty("UserName", nick(u));
        p.addProperty("user_touxing", str(u, "user_touxing"));
        p.addProperty("Time", now());
        p.addProperty("TimeSlot", "刚刚");
        p.addProperty("Title", title);
        p.addProperty("XXcontent", text);
        p.addProperty("VideoUrl", "");
        p.addProperty("VideoPicUrl", "");
        p.addProperty("PinglunCount", 0);
        p.addProperty("DianzanCount", 0);
        p.addProperty("ShoucangCount", 0);
        p.addProperty("ZhiDingstate", "0");
        p.addProperty("YN_zhuanfa", "no");
        p.addProperty("ShareGanyan", "");
        p.addProperty("ShareModule", "");
        p.addProperty("ShareObjectID", "");
        p.addProperty("YuanDetailUrl", "");
        p.addProperty("beizf_xxid", 0);
        p.add("picitems", new JsonArray());
        p.add("YuanPicItems", new JsonArray());
        p.add("quanitems", new JsonArray());
        return p;
    }

    /** Stores the post; its fxid (the id its circle shares go by) is its Xxid. */
    public static int insertPost(Store st, JsonObject p) {
        int xxid = st.insert("posts", "Xxid", p);
        p.addProperty("fxid", xxid);
        p.addProperty("ShareUrl", st.baseUrl + "share/post/" + xxid);
        return xxid;
    }

    /** A forwarded item: a post row of the user pointing at the shared page or post. */
    static JsonObject forward(Store st, JsonObject u, String comment, String module, String objectId, String title,
                              String content, String picpath, String url, boolean inSpace) {
        JsonObject f = newPost(st, u, title, content);
        f.addProperty("VideoPicUrl", picpath);
        f.addProperty("YN_zhuanfa", "yes");
        f.addProperty("ShareGanyan", comment);
        f.addProperty("ShareModule", module);
        f.addProperty("ShareObjectID", objectId);
        f.addProperty("YuanDetailUrl", url);
        f.addProperty("InSpace", inSpace);
        insertPost(st, f);
        return f;
    }

    /** Forwards a post (a forward forwards its original) into the user's space and circles. */
    static JsonObject forwardPost(Store st, JsonObject u, JsonObject p, String comment, boolean inSpace, List<Integer> circles) {
        JsonObject original = "yes".equalsIgnoreCase(str(p, "YN_zhuanfa")) && id(p, "beizf_xxid") != 0
                ? st.find("posts", "Xxid", id(p, "beizf_xxid")) : p;
        if (original == null) {
            original = p;
        }
        JsonObject f = forward(st, u, comment, "PostModule", "" + id(original, "Xxid"), str(original, "Title"),
                str(original, "XXcontent"), str(original, "VideoPicUrl"), "", inSpace);
        if (original.has("picitems") && original.get("picitems").isJsonArray()) {
            f.add("picitems", original.get("picitems").deepCopy());
        }
        f.addProperty("VideoUrl", str(original, "VideoUrl"));
        f.addProperty("beizf_xxid", id(original, "Xxid"));
        for (int c : circles) {
            share(st, f, c);
        }
        return f;
    }

    /** Puts the post into a circle (its quanitems), once. */
    static void share(Store st, JsonObject p, int quanid) {
        JsonObject c = st.find("circles", "GroupID", quanid);
        if (c == null) {
            return;
        }
        JsonArray quan = p.getAsJsonArray("quanitems");
        for (JsonElement e : quan) {
            if (id(e.getAsJsonObject(), "qunid") == quanid) {
                return;
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("qunid", quanid);
        q.addProperty("qun_name", str(c, "GroupName"));
        quan.add(q);
    }

    static String firstPic(Store st, JsonObject p) {
        if (!str(p, "VideoPicUrl").isEmpty()) {
            return st.pic(str(p, "VideoPicUrl"));
        }
        if (p.has("picitems") && p.get("picitems").isJsonArray() && p.getAsJsonArray("picitems").size() > 0) {
            return st.pic(str(p.getAsJsonArray("picitems").get(0).getAsJsonObject(), "path"));
        }
        return "";
    }

    // ---- follows, remarks, blacklist, reports, uploads -----------------------------------------

    static JsonObject follow(Store st, int from, int to) {
        for (JsonObject f : st.where("follows", "user_id", from)) {
            if (id(f, "follow_id") == to) {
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
        st.keep(str(b, nameField), str(b, dataField));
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
}
