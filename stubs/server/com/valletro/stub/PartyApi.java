// Stand-in for the back-end server: the party-building columns (announcements, the party garden
// with its themes and posts, exchanges with comments and likes, party news columns).
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PartyApi {
    static void register(StubServer server) {
        server.on("/api/bulletin/getBulletinList.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            for (JSONObject b : byClass(s.list("bulletins"), p.get("class_id"))) {
                out.put(b);
            }
            return StubServer.ok().put("bulletin", StubServer.page(out, p));
        });
        server.on("/zgh_app/djyl/getThemeList.php", (s, p) -> s.user(p) == null
                ? StubServer.fail("登录已失效，请重新登录") : StubServer.ok().put("theme_list", s.list("djyl_themes")));
        server.on("/api/djyl/getDjylIndex.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray zb = new JSONArray();
            for (int i = 0; i < s.list("classes").length(); i++) {
                JSONObject c = s.list("classes").getJSONObject(i);
                zb.put(new JSONObject().put("class_id", c.getString("class_id")).put("class_name", c.getString("class_name")));
            }
            JSONObject reply = StubServer.ok().put("zb_list", zb).put("theme_list", s.list("djyl_themes"));
            JSONObject index = s.find("djyl", "class_id", p.get("class_id"));
            if (index != null) {
                reply.put("bulletin", index.getJSONObject("bulletin")).put("activity_theme", index.getJSONObject("activity_theme"));
            }
            return reply;
        });
        server.on("/api/djyl/getCourseList.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            return StubServer.ok().put("djylList", StubServer.page(djylList(s, p), p));
        });
        // a post of the party garden becomes one of its items: a course (图文, course_type 1, its page made
        // from the posted parts) under the garden's theme, so that the course screens open it
        server.on("/api/djyl/upload.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray content = new JSONArray(p.get("content"));
            String id = nextId(s.list("courses"), "course_id");
            s.list("courses").put(new JSONObject().put("course_id", id)
                    .put("course_type", "1").put("class_id", p.get("class_id")).put("djyl_theme_id", p.get("theme_id"))
                    .put("title", URLDecoder.decode(p.get("title"), "UTF-8")).put("datetime", now("yyyy-MM-dd HH:mm"))
                    .put("clicknum", "0").put("pic_path", first(content, "img")).put("memid", user.getString("memid"))
                    .put("content", "djyl/detail.php?course_id=" + id).put("parts", content));
            return StubServer.ok();
        });
        server.on("/api/exchange/addExchange.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            s.list("exchanges").put(new JSONObject().put("exchange_id", nextId(s.list("exchanges"), "exchange_id"))
                    .put("class_id", p.get("class_id")).put("memid", user.getString("memid"))
                    .put("title", URLDecoder.decode(p.get("title"), "UTF-8")).put("content", new JSONArray(p.get("content")))
                    .put("createtime", now("yyyy-MM-dd HH:mm")).put("show_share", "1")
                    .put("clickgoods", new JSONArray()).put("comments", new JSONArray()));
            return StubServer.ok();
        });
        // the exchanges of the user's own branch, the newest first
        server.on("/api/exchange/getExchangeList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            List<JSONObject> mine = byClass(s.list("exchanges"), user.getString("class_id"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject e = mine.get(i);
                JSONObject poster = s.find("users", "memid", e.getString("memid"));
                out.put(new JSONObject().put("exchange_id", e.getString("exchange_id")).put("title", e.getString("title"))
                        .put("memname", poster.getString("memname")).put("memimg", poster.getString("filepath"))
                        .put("class_name", className(s, e.getString("class_id")))
                        .put("clickgoodcount", e.getJSONArray("clickgoods").length() + "")
                        .put("plsl", e.getJSONArray("comments").length() + "")
                        .put("pic_path", first(e.getJSONArray("content"), "img"))
                        .put("intro", URLDecoder.decode(first(e.getJSONArray("content"), "text"), "UTF-8"))
                        .put("createtime", e.getString("createtime")));
            }
            return StubServer.ok().put("exchangeList", StubServer.page(out, p));
        });
        server.on("/api/exchange/getExchangeDetail.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject e = s.find("exchanges", "exchange_id", p.get("exchange_id"));
            if (e == null) {
                return StubServer.fail("该交流已不存在");
            }
            JSONObject poster = s.find("users", "memid", e.getString("memid"));
            JSONArray comments = new JSONArray();
            for (int i = 0; i < e.getJSONArray("comments").length(); i++) {
                comments.put(comment(s, e.getJSONArray("comments").getJSONObject(i)));
            }
            String id = e.getString("exchange_id");
            return StubServer.ok().put("share_title", e.getString("title"))
                    .put("share_content", URLDecoder.decode(first(e.getJSONArray("content"), "text"), "UTF-8"))
                    .put("share_url", "exchange/share.php?exchange_id=" + id).put("show_share", e.getString("show_share"))
                    .put("share_img", first(e.getJSONArray("content"), "img")).put("content", "exchange/detail.php?exchange_id=" + id)
                    .put("exchangeInfo", new JSONObject().put("exchange_id", id).put("memname", poster.getString("memname"))
                            .put("memimg", poster.getString("filepath")).put("title", e.getString("title"))
                            .put("isclickgoods", liked(e, user)).put("createtime", e.getString("createtime")))
                    .put("commentList", comments);
        });
        server.on("/api/exchange/addComment.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject e = s.find("exchanges", "exchange_id", p.get("exchange_id"));
            if (e == null) {
                return StubServer.fail("该交流已不存在");
            }
            JSONObject c = new JSONObject().put("comment_id", nextId(e.getJSONArray("comments"), "comment_id"))
                    .put("memid", user.getString("memid")).put("comment", p.get("comment"));
            e.getJSONArray("comments").put(c);
            return StubServer.ok().put("commentDetail", comment(s, c));
        });
        // status 1 likes, 0 takes the like back
        server.on("/api/exchange/clickGoods.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject e = s.find("exchanges", "exchange_id", p.get("exchange_id"));
            if (e == null) {
                return StubServer.fail("该交流已不存在");
            }
            JSONArray goods = e.getJSONArray("clickgoods");
            for (int i = goods.length() - 1; i >= 0; i--) {
                if (goods.getString(i).equals(user.getString("memid"))) {
                    goods.remove(i);
                }
            }
            if ("1".equals(p.get("status"))) {
                goods.put(user.getString("memid"));
            }
            return StubServer.ok().put("isclickgoods", liked(e, user));
        });
        server.on("/api/custom/getColumnList.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : byClass(s.list("columns"), p.get("class_id"))) {
                out.put(new JSONObject().put("column_id", c.getString("column_id")).put("column_name", c.getString("column_name"))
                        .put("module_id", c.getString("module_id")).put("pic_path", c.getString("pic_path")));
            }
            return StubServer.ok().put("columnList", StubServer.page(out, p));
        });
    }

    /** The party garden's items of the class (of the theme, when one is asked for) in the order of time asked for. */
    static JSONArray djylList(StubServer s, Map<String, String> p) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : byClass(s.list("courses"), p.get("class_id"))) {
            if (c.has("djyl_theme_id") && (p.get("theme_id").isEmpty() || p.get("theme_id").equals(c.getString("djyl_theme_id")))) {
                items.add(c);
            }
        }
        boolean asc = "asc".equals(p.get("order_time"));
        items.sort((a, b) -> (asc ? 1 : -1) * (a.optString("datetime") + a.optString("course_id"))
                .compareTo(b.optString("datetime") + b.optString("course_id")));
        JSONArray out = new JSONArray();
        for (JSONObject c : items) {
            out.put(new JSONObject().put("class_name", className(s, c.getString("class_id")))
                    .put("clicknum", c.getString("clicknum")).put("course_id", c.getString("course_id"))
                    .put("course_type", c.getString("course_type")).put("datetime", c.getString("datetime"))
                    .put("pic_path", c.getString("pic_path")).put("title", c.getString("title")));
        }
        return out;
    }

    /** The items of the class, or all of them when no class is asked for. */
    private static List<JSONObject> byClass(JSONArray all, String classId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (classId == null || classId.isEmpty() || classId.equals(all.getJSONObject(i).optString("class_id"))) {
                out.add(all.getJSONObject(i));
            }
        }
        return out;
    }

    private static String className(StubServer s, String classId) throws Exception {
        JSONObject c = s.find("classes", "class_id", classId);
        return c == null ? "" : c.getString("class_name");
    }

    private static String nextId(JSONArray all, String field) throws Exception {
        int max = 0;
        for (int i = 0; i < all.length(); i++) {
            max = Math.max(max, Integer.parseInt(all.getJSONObject(i).getString(field)));
        }
        return String.valueOf(max + 1);
    }

    /** The src of the first part of a post's content of this type ("text" or "img"), or "". */
    private static String first(JSONArray content, String type) throws Exception {
        for (int i = 0; i < content.length(); i++) {
            if (type.equals(content.getJSONObject(i).getString("type"))) {
                return content.getJSONObject(i).getString("src");
            }
        }
        return "";
    }

    private static String liked(JSONObject exchange, JSONObject user) throws Exception {
        JSONArray goods = exchange.getJSONArray("clickgoods");
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getString(i).equals(user.getString("memid"))) {
                return "1";
            }
        }
        return "0";
    }

    private static JSONObject comment(StubServer s, JSONObject c) throws Exception {
        JSONObject by = s.find("users", "memid", c.getString("memid"));
        return new JSONObject().put("comment_id", c.getString("comment_id")).put("memname", by.getString("memname"))
                .put("memimg", by.getString("filepath")).put("comment", c.getString("comment"));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
