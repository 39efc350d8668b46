// Stand-in for the back-end server: study progress (classLearn). Everything is computed from the
// class's courses and the learning that CourseApi records for each member (courseLearn: the time
// in seconds, course_status "2" = learned).
// This week's and this month's courses are those created in the current week (Monday to Sunday)
// and month; a member's state for the week (learnzt) is 0 (none learned), 1 (some) or 2 (all).
// The group's learnList counts the members by the share of all courses learned: 0, up to a third,
// up to two thirds, more, all.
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
            return StubServer.ok().put("myLearnInfo", myLearnInfo(s, user, p.get("class_id")));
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
                String joined = member.optString("jointime");
                if (!joined.isEmpty() && (kbsj == null || joined.compareTo(kbsj) < 0)) {
                    kbsj = joined;
                }
            }
            JSONObject info = new JSONObject().put("kbsj", kbsj == null ? "" : LocalDate.parse(kbsj).format(DAY))
                    .put("xyzs", "" + members.size()).put("wkzs", "" + all.size()).put("qbxw", "" + parts[4])
                    .put("wxx", "" + states[0]).put("xxz", "" + states[1]).put("yxw", "" + states[2])
                    .put("ifshow", user.optString("is_manager", "0"));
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
                String status = record(s, user.getString("memid"), course).optString("course_status", "0");
                if (!"2".equals(status)) {
                    JSONObject item = new JSONObject().put("course_status", status);
                    for (String key : CourseApi.LIST_FIELDS) {
                        item.put(key, course.optString(key));
                    }
                    unfinished.put(item);
                }
            }
            return StubServer.ok().put("courseList", StubServer.page(unfinished, p));
        });
    }

    /** The user's learning in the class (also the home page's study module). */
    static JSONObject myLearnInfo(StubServer s, JSONObject user, String classId) throws Exception {
        String memid = user.getString("memid");
        List<JSONObject> all = courses(s, classId, 0);
        int learned = learned(s, memid, all);
        int surpassed = 0;
        for (JSONObject other : members(s, classId)) {
            if (learned(s, other.getString("memid"), all) < learned) {
                surpassed++;
            }
        }
        int seconds = 0;
        for (JSONObject course : all) {
            seconds += record(s, memid, course).optInt("viewtime");
        }
        LocalDate joined = LocalDate.parse(user.getString("jointime"));
        JSONObject info = new JSONObject().put("wkzs", "" + all.size()).put("yxwksl", "" + learned)
                .put("dxwks", "" + (all.size() - learned)).put("bfb", percent(learned, all.size()))
                .put("times", (seconds / 60) + "分钟").put("xxcgrs", "" + surpassed)
                .put("jointime", joined.format(DAY)).put("joinday", "" + ChronoUnit.DAYS.between(joined, LocalDate.now()));
        period(s, info, memid, classId, "bz", 1);
        period(s, info, memid, classId, "by", 2);
        return info;
    }

    /** Writes the week's ("bz") or month's ("by") days, counts and percentage. */
    private static void period(StubServer s, JSONObject info, String memid, String classId, String prefix, int mon)
            throws Exception {
        List<JSONObject> courses = courses(s, classId, mon);
        int total = courses.size();
        int learned = learned(s, memid, courses);
        info.put(prefix + "btime", period(mon)[0].format(DAY)).put(prefix + "etime", period(mon)[1].format(DAY))
                .put(prefix + "wkzs", "" + total).put(prefix + "xxwks", "" + learned)
                .put(prefix + "dxwks", "" + (total - learned)).put(prefix + "wcbfb", percent(learned, total));
    }

    private static String percent(int part, int total) {
        return "" + (total == 0 ? 0 : part * 100 / total);
    }

    private static List<JSONObject> members(StubServer s, String classId) throws Exception {
        return CourseApi.where(s.list("users"), "class_id", classId);
    }

    /** The first and last day of this week (mon 1) or this month (2). */
    private static LocalDate[] period(int mon) {
        LocalDate today = LocalDate.now();
        LocalDate from = mon == 1 ? today.minusDays(today.getDayOfWeek().getValue() - 1) : today.withDayOfMonth(1);
        return new LocalDate[] {from, mon == 1 ? from.plusDays(6) : today.withDayOfMonth(today.lengthOfMonth())};
    }

    /** The class's courses: all (mon 0), this week's (1) or this month's (2), by their create_time. */
    private static List<JSONObject> courses(StubServer s, String classId, int mon) throws Exception {
        List<JSONObject> courses = new ArrayList<>();
        for (JSONObject course : CourseApi.where(s.list("courses"), "class_id", classId)) {
            String created = course.optString("create_time");
            if (mon == 0 || created.length() >= 10 && !LocalDate.parse(created.substring(0, 10)).isBefore(period(mon)[0])
                    && !LocalDate.parse(created.substring(0, 10)).isAfter(period(mon)[1])) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** The learning that CourseApi recorded for the member on the course (courseLearn), or an empty one. */
    private static JSONObject record(StubServer s, String memid, JSONObject course) throws Exception {
        for (JSONObject learn : CourseApi.where(s.list("courseLearn"), "course_id", course.getString("course_id"))) {
            if (learn.getString("memid").equals(memid)) {
                return learn;
            }
        }
        return new JSONObject();
    }

    private static int learned(StubServer s, String memid, List<JSONObject> courses) throws Exception {
        int learned = 0;
        for (JSONObject course : courses) {
            if ("2".equals(record(s, memid, course).optString("course_status"))) {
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
