// Stand-in for the back-end server: organisation life (the modules, the meetings of 三会一课 by
// business and meeting type, the branch-elegance columns) and the branch (its modules, the columns
// 党员之家 and 党务公开, the activity albums with their photos, the members' archives, the branches
// of the party committee to switch to). Data: zzsh_modules, zzsh_meet_types, meetings, zbyd_modules
// (each column's module names its "column"), zbyd_items, albums, archives, dw (each committee's
// class_ids).
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BranchApi {
    static final String[] ITEM = {"course_id", "course_type", "pic_path", "title", "datetime"};
    private static final String[] MEMBER = {"memid", "name", "job", "pic_path"};
    private static final String[] MEMINFO = {"memid", "name", "sex", "birthday", "join_dang_time", "on_duty", "job",
            "honor", "memno", "pic_path"};

    static void register(StubServer server) {
        server.on("/api/zzsh/getIndex.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject reply = StubServer.ok().put("moduleList", modules(s, "zzsh_modules")).put("hasDw", hasDw(s, p.get("class_id")));
            JSONArray types = s.list("zzsh_meet_types");
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.getJSONObject(i);
                List<JSONObject> meetings = meetings(s, p.get("class_id"), "1", type.getString("meet_type"));
                reply.put(type.getString("key"), group(type.getString("module_name"), meetings, ITEM));
            }
            return reply;
        });
        server.on("/api/zzsh/getCourseList.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<JSONObject> meetings = meetings(s, p.get("class_id"), p.get("business_type"), p.get("meet_type"));
            return StubServer.ok().put("courseList", StubServer.page(pick(meetings, ITEM), p)).put("hasDw", hasDw(s, p.get("class_id")));
        });
        server.on("/api/zzsh/getFCColumnList.php", (s, p) -> s.user(p) == null ? StubServer.fail("登录已失效，请重新登录")
                : StubServer.ok().put("data", pick(items(s.list("zzsh_meet_types")), "module_name", "pic_path", "meet_type")));
        server.on("/api/zbyd/getIndex.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject reply = StubServer.ok().put("moduleList", modules(s, "zbyd_modules")).put("hasDw", hasDw(s, p.get("class_id")));
            for (String column : new String[] {"dyzj", "dwgk"}) {
                reply.put(column, group(columnName(s, column), column(s, p.get("class_id"), column), ITEM));
            }
            return reply.put("hdxc", group(columnName(s, "hdxc"), albums(s, p.get("class_id")), "album_id", "title",
                    "pic_path", "datetime", "photosize"));
        });
        server.on("/api/zbyd/getDYZJ.php", (s, p) -> columnList(s, p, "dyzj"));
        server.on("/api/zbyd/getDWGK.php", (s, p) -> columnList(s, p, "dwgk"));
        server.on("/api/djyl/getClassList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray classes = new JSONArray();
            JSONObject dw = dw(s, user.getString("class_id"));
            for (int i = 0; dw != null && i < dw.getJSONArray("class_ids").length(); i++) {
                JSONObject team = s.find("classes", "class_id", dw.getJSONArray("class_ids").getString(i));
                classes.put(new JSONObject().put("class_id", team.getString("class_id")).put("class_name", team.getString("class_name")));
            }
            return StubServer.ok().put("classList", classes);
        });
        server.on("/api/zbyd/getAlbumList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray albums = pick(albums(s, p.get("class_id")), "album_id", "title", "pic_path", "datetime", "photosize");
            return StubServer.ok().put("albumList", StubServer.page(albums, p))
                    .put("bucket", user.getString("class_id").equals(p.get("class_id")) ? "1" : "0");
        });
        server.on("/api/zbyd/getAlbumDetail.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject album = s.find("albums", "album_id", p.get("album_id"));
            if (album == null) {
                return StubServer.fail("相册不存在");
            }
            JSONArray photos = new JSONArray();
            for (int i = 0; i < album.getJSONArray("photos").length(); i++) {
                photos.put(new JSONObject().put("file_path", album.getJSONArray("photos").getString(i)));
            }
            return StubServer.ok().put("photoList", photos);
        });
        // the photos are uploaded to the object storage under these paths; the album keeps them
        server.on("/api/zbyd/addAlbum.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            if (!user.getString("class_id").equals(p.get("class_id"))) {
                return StubServer.fail("只能上传到本支部的相册");
            }
            JSONArray albums = s.list("albums");
            int id = 0;
            for (int i = 0; i < albums.length(); i++) {
                id = Math.max(id, Integer.parseInt(albums.getJSONObject(i).getString("album_id")));
            }
            albums.put(new JSONObject().put("album_id", String.valueOf(id + 1)).put("class_id", p.get("class_id"))
                    .put("memid", user.getString("memid")).put("title", URLDecoder.decode(p.get("title"), "UTF-8"))
                    .put("datetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                    .put("photos", new JSONArray(p.get("path").split(","))));
            return StubServer.ok();
        });
        server.on("/api/zbyd/getMemberList.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<JSONObject> members = byClass(s.list("archives"), p.get("class_id"));
            return StubServer.ok().put("memberList", StubServer.page(pick(members, MEMBER), p));
        });
        server.on("/api/zbyd/getMemberInfo.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            for (JSONObject member : byClass(s.list("archives"), p.get("class_id"))) {
                if (member.getString("memid").equals(p.get("memid"))) {
                    JSONObject info = pick(Collections.singletonList(member), MEMINFO).getJSONObject(0);
                    return StubServer.ok().put("meminfo", info.put("class_name",
                            s.find("classes", "class_id", p.get("class_id")).getString("class_name")));
                }
            }
            return StubServer.fail("未找到该党员的档案");
        });
    }

    private static JSONObject columnList(StubServer s, Map<String, String> p, String column) throws Exception {
        if (s.user(p) == null) {
            return StubServer.fail("登录已失效，请重新登录");
        }
        return StubServer.ok().put("courseList", StubServer.page(pick(column(s, p.get("class_id"), column), ITEM), p))
                .put("hasDw", hasDw(s, p.get("class_id")));
    }

    /** The party committee (dw) that the class belongs to, or null. */
    private static JSONObject dw(StubServer s, String classId) throws Exception {
        JSONArray dws = s.list("dw");
        for (int i = 0; i < dws.length(); i++) {
            JSONArray ids = dws.getJSONObject(i).getJSONArray("class_ids");
            for (int j = 0; j < ids.length(); j++) {
                if (ids.getString(j).equals(classId)) {
                    return dws.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static String hasDw(StubServer s, String classId) throws Exception {
        return dw(s, classId) == null ? "0" : "1";
    }

    private static JSONArray modules(StubServer s, String key) throws Exception {
        return pick(items(s.list(key)), "module_id", "module_name", "pic_path");
    }

    /** The name of the branch module that shows this column. */
    private static String columnName(StubServer s, String column) throws Exception {
        JSONObject module = s.find("zbyd_modules", "column", column);
        return module == null ? "" : module.getString("module_name");
    }

    /** The class's meetings of this business type (and meeting type, when given), the newest first. */
    static List<JSONObject> meetings(StubServer s, String classId, String business, String meet) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : byClass(s.list("meetings"), classId)) {
            if (m.getString("business_type").equals(business) && (meet == null || meet.isEmpty() || m.getString("meet_type").equals(meet))) {
                out.add(m);
            }
        }
        return newestFirst(out);
    }

    private static List<JSONObject> column(StubServer s, String classId, String column) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : byClass(s.list("zbyd_items"), classId)) {
            if (item.getString("column").equals(column)) {
                out.add(item);
            }
        }
        return newestFirst(out);
    }

    /** The class's albums, the newest first, each with its first photo as cover and its photo count. */
    private static List<JSONObject> albums(StubServer s, String classId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject album : byClass(s.list("albums"), classId)) {
            JSONArray photos = album.getJSONArray("photos");
            out.add(new JSONObject(album.toString()).put("pic_path", photos.length() > 0 ? photos.getString(0) : "")
                    .put("photosize", String.valueOf(photos.length())));
        }
        out.sort((a, b) -> Integer.parseInt(b.optString("album_id")) - Integer.parseInt(a.optString("album_id")));
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort((a, b) -> b.optString("datetime").compareTo(a.optString("datetime")));
        return list;
    }

    /** A group of the index: its name and its three newest items. */
    private static JSONObject group(String name, List<JSONObject> items, String... fields) throws Exception {
        return new JSONObject().put("typename", name).put("typelist", pick(items.subList(0, Math.min(3, items.size())), fields));
    }

    private static List<JSONObject> byClass(JSONArray all, String classId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items(all)) {
            if (item.getString("class_id").equals(classId)) {
                out.add(item);
            }
        }
        return out;
    }

    private static List<JSONObject> items(JSONArray all) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            out.add(all.getJSONObject(i));
        }
        return out;
    }

    /** The items with just these fields. */
    static JSONArray pick(List<JSONObject> items, String... fields) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject item : items) {
            JSONObject one = new JSONObject();
            for (String field : fields) {
                one.put(field, item.optString(field));
            }
            out.put(one);
        }
        return out;
    }
}
