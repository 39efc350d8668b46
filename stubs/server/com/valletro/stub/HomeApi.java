// Stand-in for the back-end server: the home page (customIndex: the class's skin, banners, module
// buttons, the user's module order, each module's items and the class's questionnaires), switching
// class (the class shown is stored as the user's class_id and comes back from getClassId; the user's
// own stays as own_class_id), the module order per user and class, and the skin packages (the data's
// "skins": a theme_url and its pictures, served zipped at the theme's path + "_android.zip").
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HomeApi {
    static final String CUSTOM = "/zgh_genii/geniiCustom/";
    private static final String[] CLASS_INFO = {"class_id", "class_name", "class_logo", "is_custom", "theme_url",
            "back_color", "back_color_dz", "font_color", "space_color"};

    static void register(StubServer server) throws IOException {
        server.on(CUSTOM + "customIndex.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            String classId = p.getOrDefault("class_id", "");
            JSONObject team = s.find("classes", "class_id", classId);
            if (team == null || !member(s, user, classId)) {
                return StubServer.fail("您不在该班级");
            }
            user.put("own_class_id", user.optString("own_class_id", user.getString("class_id"))).put("class_id", classId);
            JSONObject info = new JSONObject();
            for (String key : CLASS_INFO) {
                info.put(key, team.optString(key));
            }
            JSONArray buttons = new JSONArray();
            for (JSONObject b : CourseApi.where(s.list("home_buttons"), "class_id", classId)) {
                buttons.put(new JSONObject().put("module_id", b.getString("module_id"))
                        .put("module_name", b.getString("module_name")).put("module_pic", b.getString("module_pic")));
            }
            JSONArray banners = new JSONArray();
            for (JSONObject b : CourseApi.where(s.list("banners"), "class_id", classId)) {
                JSONObject banner = new JSONObject(b.toString());
                banner.remove("class_id");
                banners.put(banner);
            }
            JSONArray lives = new JSONArray();
            for (JSONObject live : CourseApi.where(s.list("lives"), "class_id", classId)) {
                JSONObject item = new JSONObject().put("memno", LiveApi.anchor(s, live).getString("memno"));
                for (String key : new String[] {"live_id", "memid", "title", "cover", "live_status", "device_type",
                        "play_type"}) {
                    item.put(key, live.getString(key));
                }
                lives.put(item);
            }
            // each module shows the class's newest few: the course packages' courses, the party garden, the
            // organisation life's meetings, the announcements; and the user's own learning
            Map<String, String> few = Collections.singletonMap("limit", "3");
            List<JSONObject> courses = new ArrayList<>();
            for (JSONObject course : CourseApi.where(s.list("courses"), "class_id", classId)) {
                if (course.has("theme")) {
                    courses.add(course);
                }
            }
            Map<String, String> garden = new HashMap<>();
            garden.put("class_id", classId);
            garden.put("theme_id", "");
            garden.put("order_time", "");
            JSONObject learn = StudyApi.myLearnInfo(s, user, classId);
            // a questionnaire that the user has not handed in is new
            JSONArray questionnaires = PracticeApi.questionnaires(s, user, classId);
            String newQuestionnaire = "0";
            for (int i = 0; i < questionnaires.length(); i++) {
                newQuestionnaire = questionnaires.getJSONObject(i).getInt("hasDone") == 0 ? "1" : newQuestionnaire;
            }
            return StubServer.ok().put("class_info", info).put("memname", user.optString("memname"))
                    .put("has_new_ques", newQuestionnaire)
                    .put("cycleList", banners).put("buttonList", buttons).put("moduleList", modules(s, user, classId))
                    .put("liveList", lives).put("courseList", CourseApi.courseList(s, user, courses, few))
                    .put("djylList", StubServer.page(PartyApi.djylList(s, garden), few))
                    .put("zzshList", StubServer.page(BranchApi.pick(BranchApi.meetings(s, classId, "1", ""), BranchApi.ITEM), few))
                    .put("bulletin", StubServer.page(new JSONArray(CourseApi.where(s.list("bulletins"), "class_id", classId)), few))
                    .put("questionnaireList", questionnaires)
                    .put("myLearnInfo", new JSONObject().put("today", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd")))
                            .put("memid", user.getString("memid")).put("joinday", learn.getString("joinday"))
                            .put("yxxwks", learn.getString("yxwksl")).put("xxcgrs", learn.getString("xxcgrs")));
        });
        server.on(CUSTOM + "classList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray list = new JSONArray();
            JSONArray classes = s.list("classes");
            for (int i = 0; i < classes.length(); i++) {
                JSONObject team = classes.getJSONObject(i);
                if (member(s, user, team.getString("class_id"))) {
                    list.put(new JSONObject().put("class_id", team.getString("class_id"))
                            .put("class_name", team.getString("class_name")).put("project_id", team.optString("project_id")));
                }
            }
            return StubServer.ok().put("classList", list);
        });
        server.on(CUSTOM + "updateModuleOrder.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray order = new JSONArray();
            JSONArray sent = new JSONArray(p.get("orderJson"));
            for (int i = 0; i < sent.length(); i++) {
                JSONObject m = sent.getJSONObject(i);
                if (module(s, p.get("class_id"), m.getString("module_id")) != null) {
                    order.put(new JSONObject().put("module_id", m.getString("module_id")).put("display", m.getString("display")));
                }
            }
            JSONObject own = ownOrder(s, user, p.get("class_id"));
            if (own == null) {
                own = new JSONObject().put("memid", user.getString("memid")).put("class_id", p.get("class_id"));
                s.list("module_orders").put(own);
            }
            own.put("modules", order);
            return StubServer.ok();
        });
        server.on(CUSTOM + "resetDefaultOrder.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray orders = s.list("module_orders");
            for (int i = 0; i < orders.length(); i++) {
                if (orders.getJSONObject(i) == ownOrder(s, user, p.get("class_id"))) {
                    orders.remove(i);
                }
            }
            return StubServer.ok().put("moduleList", modules(s, user, p.get("class_id")));
        });
        try {
            JSONArray skins = server.list("skins");
            for (int i = 0; i < skins.length(); i++) {
                JSONObject skin = skins.getJSONObject(i);
                server.onFile(new URI(skin.getString("theme_url")).getPath() + "_android.zip",
                        (s, p) -> zip(skin.getJSONObject("files")));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Whether the user belongs to the class: the user's own class (kept under "own_class_id" once the home page
     * has shown another) or one of the data's "class_members".
     */
    static boolean member(StubServer s, JSONObject user, String classId) throws Exception {
        for (JSONObject m : CourseApi.where(s.list("class_members"), "class_id", classId)) {
            if (m.getString("memid").equals(user.getString("memid"))) {
                return true;
            }
        }
        return classId.equals(user.optString("own_class_id", user.optString("class_id")));
    }

    static JSONObject module(StubServer s, String classId, String moduleId) throws Exception {
        for (JSONObject m : CourseApi.where(s.list("home_modules"), "class_id", classId)) {
            if (m.getString("module_id").equals(moduleId)) {
                return m;
            }
        }
        return null;
    }

    static JSONObject ownOrder(StubServer s, JSONObject user, String classId) throws Exception {
        for (JSONObject o : CourseApi.where(s.list("module_orders"), "class_id", classId)) {
            if (o.getString("memid").equals(user.getString("memid"))) {
                return o;
            }
        }
        return null;
    }

    /** The class's modules in the user's saved order and display, else in the class's own. */
    static JSONArray modules(StubServer s, JSONObject user, String classId) throws Exception {
        JSONArray out = new JSONArray();
        JSONObject own = ownOrder(s, user, classId);
        if (own == null) {
            for (JSONObject m : CourseApi.where(s.list("home_modules"), "class_id", classId)) {
                out.put(shown(m, m.getString("display")));
            }
            return out;
        }
        JSONArray order = own.getJSONArray("modules");
        for (int i = 0; i < order.length(); i++) {
            JSONObject o = order.getJSONObject(i);
            out.put(shown(module(s, classId, o.getString("module_id")), o.getString("display")));
        }
        return out;
    }

    private static JSONObject shown(JSONObject m, String display) throws Exception {
        return new JSONObject().put("module_id", m.getString("module_id")).put("module_name", m.getString("module_name"))
                .put("below_pic", m.getString("below_pic")).put("display", display);
    }

    /** The skin's pictures (name to Base64) as a zip. */
    static byte[] zip(JSONObject files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Iterator<String> names = files.keys(); names.hasNext(); ) {
                String name = names.next();
                out.putNextEntry(new ZipEntry(name));
                out.write(Base64.getDecoder().decode(files.getString(name)));
            }
        }
        return bytes.toByteArray();
    }
}
