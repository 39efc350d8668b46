// Stand-in for the back-end server: the party tab (its banners, important items and columns) and the
// "more" lists of important items and of columns, page by page.
// Data: "party_index" (important_name, important_name_pic, column_name, column_name_pic), "party_banners",
// "important_items", "party_columns" (class_id "0" for the party-wide columns of the tab; column_id, column_name,
// pic_path, subhead). The tab shows the first INDEX_SIZE important items and columns.
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PartyTabApi {
    static final int INDEX_SIZE = 3;
    static final String[] BANNER_FIELDS = {"pic_id", "pic_path", "title", "module", "module_type", "module_id",
            "info_url", "create_time"};
    static final String[] IMPORTANT_FIELDS = {"course_id", "teacher_name", "course_type", "create_time", "gold_cost",
            "clicknum", "pic_path", "title", "course_brief", "url", "url_type"};
    static final String[] COLUMN_FIELDS = {"column_id", "column_name", "pic_path", "subhead"};

    static void register(StubServer server) {
        server.on("/api/common/commonIndex.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            Map<String, String> first = new HashMap<>();
            first.put("limit", String.valueOf(INDEX_SIZE));
            JSONObject reply = StubServer.ok().put("cycleList", pick(s.list("party_banners"), BANNER_FIELDS))
                    .put("importantMap", StubServer.page(pick(s.list("important_items"), IMPORTANT_FIELDS), first))
                    .put("columnList", StubServer.page(columns(s, "0"), first));
            JSONObject index = s.data.optJSONObject("party_index");
            for (String key : new String[] {"important_name", "important_name_pic", "column_name", "column_name_pic"}) {
                reply.put(key, index == null ? "" : index.optString(key));
            }
            return reply;
        });
        server.on("/api/common/getImportantShateList.php", (s, p) -> s.user(p) == null
                ? StubServer.fail("登录已失效，请重新登录")
                : StubServer.ok().put("importantMap", StubServer.page(pick(s.list("important_items"), IMPORTANT_FIELDS), p)));
        server.on("/api/common/getColumnList.php", (s, p) -> s.user(p) == null
                ? StubServer.fail("登录已失效，请重新登录")
                : StubServer.ok().put("columnList", StubServer.page(columns(s, p.get("class_id")), p)));
    }

    /** The columns of the class, with the fields that the app reads. */
    private static JSONArray columns(StubServer s, String classId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = s.list("party_columns");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("class_id").equals(classId)) {
                out.put(all.getJSONObject(i));
            }
        }
        return pick(out, COLUMN_FIELDS);
    }

    /** Each item with only those of the fields that it has. */
    private static JSONArray pick(JSONArray items, String[] fields) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject();
            for (String field : fields) {
                if (items.getJSONObject(i).has(field)) {
                    item.put(field, items.getJSONObject(i).get(field));
                }
            }
            out.put(item);
        }
        return out;
    }
}
