// Stand-in for the back-end server: courses (themes, lists, detail, learning time, the quiz),
// course and article comments with replies and likes, and the knowledge columns' sections.
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CourseApi {
    static final String[] LIST_FIELDS = {"course_id", "title", "course_type", "pic_path", "clicknum", "datetime", "create_time"};
    static final String[] DETAIL_FIELDS = {"course_id", "title", "course_type", "pic_path", "clicknum", "date", "filepath",
            "filesize", "duration", "overbfb", "intro", "intro_len", "content", "teacher_id", "teacher_name", "teacher_img",
            "teacher_bries", "show_share", "share_title", "share_content", "share_url", "share_img", "hasQues"};

    static void register(StubServer server) {
        server.on("/api/course/getThemeList.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray themes = new JSONArray();
            for (JSONObject t : where(s.list("themes"), "class_id", p.get("class_id"))) {
                themes.put(new JSONObject().put("theme", t.get("theme")).put("theme_name", t.get("theme_name")));
            }
            return StubServer.ok().put("themeList", themes);
        });
        server.on("/api/course/getSericesCourseList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<JSONObject> courses = where(where(s.list("courses"), "class_id", p.get("class_id")), "theme", p.get("theme"));
            return StubServer.ok().put("courseList", courseList(s, user, courses, p));
        });
        server.on("/zgh_genii/geniiCustom/sectionDetail.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            return StubServer.ok().put("courseList", courseList(s, user, where(s.list("courses"), "section_id", p.get("section_id")), p));
        });
        StubServer.Handler columnDetail = (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray sections = new JSONArray();
            for (JSONObject t : where(s.list("sections"), "column_id", p.get("column_id"))) {
                sections.put(new JSONObject().put("section_id", t.get("section_id")).put("section_name", t.get("section_name")));
            }
            return sections.length() == 0 ? new JSONObject().put("returncode", "-2").put("returnmsg", "暂无栏目")
                    : StubServer.ok().put("sectionList", sections);
        };
        server.on("/app/custom/columnDetail.php", columnDetail);
        server.on("/custom/columnDetail.php", columnDetail);
        server.on("/api/course/getCourseDetail.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject course = s.find("courses", "course_id", p.get("course_id"));
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            if (course == null) {
                return StubServer.fail("课程不存在");
            }
            course.put("clicknum", course.optInt("clicknum") + 1 + "");
            JSONObject learn = learn(s, user, course.getString("course_id"));
            if ("1".equals(course.optString("course_type")) || "3".equals(course.optString("course_type"))) {
                learn.put("course_status", "2"); // an article is learned once read
            }
            JSONObject detail = new JSONObject();
            for (String key : DETAIL_FIELDS) {
                detail.put(key, course.optString(key));
            }
            JSONObject theme = s.find("themes", "theme", course.optString("theme"));
            String oldScore = "";
            int sum = 0, count = 0;
            for (JSONObject c : where(s.list("courseComments"), "module_id", course.getString("course_id"))) {
                if (!c.optString("comment_score").isEmpty()) {
                    sum += c.getInt("comment_score");
                    count++;
                    if (c.getString("memid").equals(user.getString("memid"))) {
                        oldScore = c.getString("comment_score");
                    }
                }
            }
            detail.put("course_status", learn.getString("course_status")).put("viewtime", learn.getString("viewtime"))
                    .put("viewspeed", learn.getString("viewspeed")).put("old_score", oldScore)
                    .put("hasscored", oldScore.isEmpty() ? "0" : "1").put("score", count == 0 ? "0" : sum / count + "")
                    .put("theme_code", course.optString("theme")).put("theme_name", theme == null ? "" : theme.getString("theme_name"));
            return StubServer.ok().put("courseDetail", detail);
        });
        // status: 0 learned, 1 played to the end, 2 time recorded on the way (learned once past the course's share overbfb)
        server.on("/api/course/recordCourseTime.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject course = s.find("courses", "course_id", p.get("course_id"));
            if (user == null || course == null) {
                return StubServer.fail(user == null ? "登录已失效，请重新登录" : "课程不存在");
            }
            JSONObject learn = learn(s, user, p.get("course_id"));
            int viewtime = learn.getInt("viewtime") + number(p.get("viewtime"));
            learn.put("viewtime", viewtime + "").put("viewspeed", number(p.get("viewspeed")) + "");
            int duration = number(course.optString("duration"));
            boolean past = duration > 0 && viewtime * 100 >= duration * number(course.optString("overbfb"));
            learn.put("course_status", !"2".equals(p.get("status")) || past || "2".equals(learn.getString("course_status")) ? "2" : "1");
            return StubServer.ok().put("course_status", learn.getString("course_status"));
        });
        server.on("/api/course/getCourseQues.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray ques = new JSONArray();
            for (JSONObject q : where(s.list("courseQues"), "course_id", p.get("course_id"))) {
                JSONObject item = new JSONObject().put("row_num", ques.length() + 1 + "");
                for (String key : new String[] {"qstid", "qsttype", "qstdesc", "option1", "option2", "option3", "option4"}) {
                    item.put(key, q.optString(key));
                }
                ques.put(item);
            }
            return ques.length() == 0 ? StubServer.fail("该课程暂无试题") : StubServer.ok().put("quesList", ques);
        });
        server.on("/api/course/commitCourseQues.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject answer = new JSONObject(p.get("answer"));
            List<JSONObject> ques = where(s.list("courseQues"), "course_id", p.get("course_id"));
            int right = 0;
            for (JSONObject q : ques) {
                if (q.getString("answer").equals(answer.optString(q.getString("qstid")))) {
                    right++;
                }
            }
            String status = right == ques.size() ? "1" : "0";
            s.list("courseAnswers").put(new JSONObject().put("memid", user.getString("memid"))
                    .put("course_id", p.get("course_id")).put("answer", answer).put("right", right).put("status", status));
            if ("1".equals(status)) {
                learn(s, user, p.get("course_id")).put("course_status", "2");
            }
            return StubServer.ok().put("status", status).put("message",
                    "1".equals(status) ? "恭喜您，全部答对了!" : "共" + ques.size() + "题，答对" + right + "题，请再学习后重新测试");
        });
        StubServer.Handler addCommentLayer = (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject c = addComment(s, user, p);
            JSONObject main = "2".equals(p.get("layer_type")) ? s.find("courseComments", "comment_id", p.get("main_comment_id")) : c;
            return StubServer.ok().put("comment", courseComment(s, user, main));
        };
        server.on("/zgh_app/wealth/addCommentLayer.php", addCommentLayer);
        server.on("/app/wealth/addCommentLayer.php", addCommentLayer);
        server.on("/api/wealth/addComment.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            p.put("layer_type", "1");
            return StubServer.ok().put("comment", comment(s, user, addComment(s, user, p)));
        });
        // order_type 1: most liked first, 2: oldest first, 3: newest first
        server.on("/api/wealth/getCourseCommentlayer.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<JSONObject> mains = where(where(s.list("courseComments"), "module_id", p.get("module_id")), "layer_type", "1");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject c : mains) {
                all.add(courseComment(s, user, c));
            }
            all.sort((a, b) -> b.optInt("comment_id") - a.optInt("comment_id"));
            if ("2".equals(p.get("order_type"))) {
                Collections.reverse(all);
            } else if ("1".equals(p.get("order_type"))) {
                all.sort((a, b) -> b.optInt("clickgoodcount") - a.optInt("clickgoodcount"));
            }
            return StubServer.ok().put("commentList", StubServer.page(new JSONArray(all), p));
        });
        server.on("/app/wealth/getCommentDetail.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject c = s.find("courseComments", "comment_id", p.get("comment_id"));
            if (user == null || c == null) {
                return StubServer.fail(user == null ? "登录已失效，请重新登录" : "评论已删除");
            }
            return StubServer.ok().put("comment", courseComment(s, user, c));
        });
        server.on("/api/wealth/getFirstComment.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<JSONObject> list = where(s.list("courseComments"), "module_id", p.get("module_id"));
            JSONArray all = new JSONArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                all.put(comment(s, user, list.get(i)));
            }
            return StubServer.ok().put("commentList", p.get("limit").isEmpty() ? all : StubServer.page(all, p));
        });
        server.on("/api/wealth/clickGood.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray likes = s.list("courseCommentLikes");
            for (int i = likes.length() - 1; i >= 0; i--) {
                if (likes.getJSONObject(i).getString("comment_id").equals(p.get("comment_id"))
                        && likes.getJSONObject(i).getString("memid").equals(user.getString("memid"))) {
                    likes.remove(i);
                }
            }
            if ("0".equals(p.get("isclickgood"))) {
                likes.put(new JSONObject().put("comment_id", p.get("comment_id")).put("memid", user.getString("memid")));
            }
            return StubServer.ok().put("isclickgood", "0".equals(p.get("isclickgood")) ? "1" : "0");
        });
        StubServer.Handler deleteComment = (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject c = s.find("courseComments", "comment_id", p.get("comment_id"));
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            if (c == null || !c.getString("memid").equals(user.getString("memid"))) {
                return StubServer.fail("只能删除自己的评论");
            }
            JSONArray comments = s.list("courseComments");
            for (int i = comments.length() - 1; i >= 0; i--) {
                JSONObject o = comments.getJSONObject(i);
                if (o == c || o.optString("main_comment_id").equals(c.getString("comment_id"))) {
                    comments.remove(i);
                }
            }
            return StubServer.ok();
        };
        server.on("/api/wealth/deleteCommentlayer.php", deleteComment);
        server.on("/api/wealth/deleteComment.php", deleteComment);
    }

    /** Stores a comment (layer_type 1) or a reply to a comment (layer_type 2). */
    static JSONObject addComment(StubServer s, JSONObject user, Map<String, String> p) throws Exception {
        JSONArray comments = s.list("courseComments");
        int id = 0;
        for (int i = 0; i < comments.length(); i++) {
            id = Math.max(id, comments.getJSONObject(i).getInt("comment_id"));
        }
        JSONObject c = new JSONObject().put("comment_id", id + 1 + "").put("memid", user.getString("memid"))
                .put("module", p.get("module")).put("module_id", p.get("module_id")).put("comment", p.get("comment"))
                .put("comment_score", p.getOrDefault("comment_score", "")).put("to_comment_id", p.get("to_comment_id"))
                .put("main_comment_id", p.getOrDefault("main_comment_id", "")).put("layer_type", p.get("layer_type"))
                .put("createtime", now());
        comments.put(c);
        return c;
    }

    /** A comment as the lists show it, with the requesting user's like. */
    static JSONObject comment(StubServer s, JSONObject user, JSONObject c) throws Exception {
        JSONObject author = s.find("users", "memid", c.getString("memid"));
        JSONObject to = s.find("courseComments", "comment_id", c.optString("to_comment_id"));
        boolean liked = false;
        for (JSONObject l : where(s.list("courseCommentLikes"), "comment_id", c.getString("comment_id"))) {
            liked |= l.getString("memid").equals(user.getString("memid"));
        }
        return new JSONObject().put("comment_id", c.getString("comment_id")).put("memid", c.getString("memid"))
                .put("memno", author.getString("memno")).put("memimg", author.optString("filepath"))
                .put("to_memno", to == null ? "" : s.find("users", "memid", to.getString("memid")).getString("memno"))
                .put("comment", c.getString("comment")).put("comment_score", c.optString("comment_score"))
                .put("createtime", c.getString("createtime")).put("module_id", c.getString("module_id"))
                .put("isclickgood", liked ? "1" : "0").put("clickgoodcount", likes(s, c) + "");
    }

    /** A course comment with its replies. */
    static JSONObject courseComment(StubServer s, JSONObject user, JSONObject main) throws Exception {
        JSONArray children = new JSONArray();
        for (JSONObject c : where(s.list("courseComments"), "main_comment_id", main.getString("comment_id"))) {
            JSONObject child = comment(s, user, c);
            children.put(new JSONObject().put("comment_id", child.get("comment_id")).put("memid", child.get("memid"))
                    .put("memno", child.get("memno")).put("to_memno", child.get("to_memno"))
                    .put("comment", child.get("comment")).put("createtime", child.get("createtime")));
        }
        return comment(s, user, main).put("childComment", children).put("childTotal", children.length() + "");
    }

    static int likes(StubServer s, JSONObject c) throws Exception {
        return where(s.list("courseCommentLikes"), "comment_id", c.getString("comment_id")).size();
    }

    static JSONArray courseList(StubServer s, JSONObject user, List<JSONObject> courses, Map<String, String> p) throws Exception {
        JSONArray all = new JSONArray();
        for (JSONObject course : courses) {
            JSONObject item = new JSONObject();
            for (String key : LIST_FIELDS) {
                item.put(key, course.optString(key));
            }
            all.put(item.put("course_status", learn(s, user, course.getString("course_id")).getString("course_status")));
        }
        return StubServer.page(all, p);
    }

    /** The user's learning record of a course (time in seconds, position, status 0 not begun, 1 learning, 2 learned). */
    static JSONObject learn(StubServer s, JSONObject user, String course_id) throws Exception {
        for (JSONObject l : where(s.list("courseLearn"), "course_id", course_id)) {
            if (l.getString("memid").equals(user.getString("memid"))) {
                return l;
            }
        }
        JSONObject l = new JSONObject().put("memid", user.getString("memid")).put("course_id", course_id)
                .put("viewtime", "0").put("viewspeed", "0").put("course_status", "0");
        s.list("courseLearn").put(l);
        return l;
    }

    static List<JSONObject> where(JSONArray array, String field, String value) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(field).equals(value)) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }

    static List<JSONObject> where(List<JSONObject> list, String field, String value) throws Exception {
        return where(new JSONArray(list), field, value);
    }

    static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
