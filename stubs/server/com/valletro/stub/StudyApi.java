// Stand-in for the back-end server: study progress (classLearn). Everything is computed from the
// class's courses and the learning that CourseApi records for each member (status "2" = learned).
// This week's and this month's courses are those created in the current week (Monday to Sunday)
// and month; a member's state for the week (learnzt) is 0 (none learned), 1 (some) or 2 (all).
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class StudyApi {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    static void register(StubServer server) {
        server.on("/api/classLearn/getMyLearnInfo.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            String memid = user.getString("memid");
            List<JSONObject> all = courses(s, p.get("class_id"), 0);
            List<JSONObject> week = courses(s, p.get("class_id"), 1);
            List<JSONObject> month = courses(s, p.get("class_id"), 2);
            int learned = learned(s, memid, all);
            int surpassed = 0;
            for (JSONObject other : members(s, p.get("class_id"))) {
                if (learned(s, other.getString("memid"), all) < learned) {
                    surpassed++;
                }
            }
            int seconds = 0;
            for (JSONObject course : all) {
                seconds += record(s, memid, course).optInt("viewtime");
            }
            LocalDate today = LocalDate.now();
            LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            LocalDate joined = LocalDate.parse(user.getString("jointime"));
            JSONObject info = new JSONObject().put("wkzs", "" + all.size()).put("yxwksl", "" + learned)
                    .put("dxwks", "" + (all.size() - learned)).put("bfb", percent(learned, all.size()))
                    .put("times", (seconds / 60) + "分钟").put("xxcgrs", "" + surpassed)
                    .put("jointime", joined.format(DAY)).put("joinday", "" + ChronoUnit.DAYS.between(joined, today))
                    .put("bzbtime", monday.format(DAY)).put("bzetime", monday.plusDays(6).format(DAY))
                    .put("bybtime", today.withDayOfMonth(1).format(DAY))
                    .put("byetime", today.withDayOfMonth(today.lengthOfMonth()).format(DAY));
            period(info, "bz", week.size(), learned(s, memid, week));
            period(info, "by", month.size(), learned(s, memid, month));
            return StubServer.ok().put("myLearnInfo", info);
        });
        server.on("/api/classLearn/getClassLearnInfo.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<JSONObject> members = members(s, p.get("class_id"));
            List<JSONObject> all = courses(s, p.get("class_id"), 0);
            List<JSONObject> week = courses(s, p.get("class_id"), 1);
            int[] states = new int[3];
            int[] parts = new int[5];
            String kbsj = null;
            for (JSONObject member : members) {
                states[learnzt(s, member, week)]++;
                int pct = all.isEmpty() ? 0 : learned(s, member.getString("memid"), all) * 100 / all.size();
                parts[pct == 0 ? 0 : pct == 100 ? 4 : pct <= 33 ? 1 : pct <= 66 ? 2 : 3]++;
                if (kbsj == null || member.getString("jointime").compareTo(kbsj) < 0) {
                    kbsj = member.getString("jointime");
                }
            }
            JSONObject info = new JSONObject().put("kbsj", kbsj == null ? "" : LocalDate.parse(kbsj).format(DAY))
                    .put("xyzs", "" + members.size()).put("wkzs", "" + all.size()).put("qbxw", "" + parts[4])
                    .put("wxx", "" + states[0]).put("xxz", "" + states[1]).put("yxw", "" + states[2])
                    .put("ifshow", user.getString("is_manager"));
            JSONArray learnList = new JSONArray();
            for (int part : parts) {
                learnList.put(new JSONObject().put("sl", "" + part));
            }
            return StubServer.ok().put("classLearnInfo", info).put("learnList", learnList);
        });
        server.on("/api/classLearn/getStudentListByZt.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<JSONObject> week = courses(s, p.get("class_id"), 1);
            String keywords = p.getOrDefault("keywords", "");
            JSONArray found = new JSONArray();
            for (JSONObject member : members(s, p.get("class_id"))) {
                String learnzt = "" + learnzt(s, member, week);
                if (learnzt.equals(p.get("learnzt")) && (member.optString("realname").contains(keywords)
                        || member.optString("memname").contains(keywords))) {
                    found.put(new JSONObject().put("realname", member.optString("realname"))
                            .put("memname", member.optString("memname")).put("learnzt", learnzt));
                }
            }
            return StubServer.ok().put("studentList", StubServer.page(found, p));
        });
        server.on("/api/classLearn/getWwcCourse.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray unfinished = new JSONArray();
            for (JSONObject course : courses(s, p.get("class_id"), Integer.parseInt(p.getOrDefault("mon", "0")))) {
                String status = record(s, user.getString("memid"), course).optString("status", "0");
                if (!"2".equals(status)) {
                    JSONObject item = new JSONObject().put("course_status", status);
                    for (String key : new String[] {"course_id", "course_type", "title", "pic_path", "clicknum",
                            "datetime", "create_time"}) {
                        item.put(key, course.optString(key));
                    }
                    unfinished.put(item);
                }
            }
            return StubServer.ok().put("courseList", StubServer.page(unfinished, p));
        });
    }

    /** Writes the week's ("bz") or month's ("by") counts and percentage. */
    private static void period(JSONObject info, String prefix, int total, int learned) throws Exception {
        info.put(prefix + "wkzs", "" + total).put(prefix + "xxwks", "" + learned)
                .put(prefix + "dxwks", "" + (total - learned)).put(prefix + "wcbfb", percent(learned, total));
    }

    private static String percent(int part, int total) {
        return "" + (total == 0 ? 0 : part * 100 / total);
    }

    private static List<JSONObject> members(StubServer s, String classId) throws Exception {
        List<JSONObject> members = new ArrayList<>();
        JSONArray users = s.list("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).optString("class_id").equals(classId)) {
                members.add(users.getJSONObject(i));
            }
        }
        return members;
    }

    /** The class's courses: all (mon 0), this week's (1) or this month's (2), by their create_time. */
    private static List<JSONObject> courses(StubServer s, String classId, int mon) throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate from = mon == 1 ? today.minusDays(today.getDayOfWeek().getValue() - 1)
                : mon == 2 ? today.withDayOfMonth(1) : LocalDate.MIN;
        LocalDate to = mon == 1 ? from.plusDays(6) : mon == 2 ? today.withDayOfMonth(today.lengthOfMonth())
                : LocalDate.MAX;
        List<JSONObject> courses = new ArrayList<>();
        JSONArray all = s.list("courses");
        for (int i = 0; i < all.length(); i++) {
            JSONObject course = all.getJSONObject(i);
            LocalDate created = LocalDate.parse(course.getString("create_time").substring(0, 10));
            if (course.optString("class_id").equals(classId) && !created.isBefore(from) && !created.isAfter(to)) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** The learning that CourseApi recorded for the member on the course, or an empty record. */
    private static JSONObject record(StubServer s, String memid, JSONObject course) throws Exception {
        JSONArray records = s.list("learn_records");
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.optString("memid").equals(memid) && record.optString("course_id").equals(course.getString("course_id"))) {
                return record;
            }
        }
        return new JSONObject();
    }

    private static int learned(StubServer s, String memid, List<JSONObject> courses) throws Exception {
        int learned = 0;
        for (JSONObject course : courses) {
            if ("2".equals(record(s, memid, course).optString("status"))) {
                learned++;
            }
        }
        return learned;
    }

    private static int learnzt(StubServer s, JSONObject member, List<JSONObject> courses) throws Exception {
        int learned = learned(s, member.getString("memid"), courses);
        return learned == 0 ? 0 : learned < courses.size() ? 1 : 2;
    }
}
