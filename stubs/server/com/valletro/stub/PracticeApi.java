// Stand-in for the back-end server: the exam home (exam subjects, certificates, questionnaires), the test
// system's first page, practice by question type, the collection and the wrong questions.
// Data: "exam_subjects" (subject_id, subject_name, class_id), "certificates" (kz_id, kz_name, class_id,
// subjects with price and buyers); the questions are those of the subject's "papers" (ExamApi) that are
// not questionnaires (paper_type 4). State per user: "prac_answers" (the last answer to each question),
// "prac_rounds" (how many questions of a type were served), "collects", "wrong_records".
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PracticeApi {
    private static final String[] TYPE_NAMES = {"", "单项选择题", "多项选择题", "简答题"};
    private static final String[] OPTIONS = {"option1", "option2", "option3", "option4", "option5", "option6"};

    static void register(StubServer server) {
        // the online exam subjects of a class
        server.on("/api/newexam/getExamList.php", (s, p) -> {
            if (s.user(p) == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            JSONArray all = s.list("exam_subjects");
            for (int i = 0; i < all.length(); i++) {
                JSONObject subject = all.getJSONObject(i);
                if (subject.getString("class_id").equals(p.get("class_id"))) {
                    out.put(new JSONObject().put("subject_id", subject.getString("subject_id"))
                            .put("subject_name", subject.getString("subject_name")));
                }
            }
            return StubServer.ok().put("subjectList", out);
        });
        // all certificates, and the certificates of a class, with their subjects
        server.on("/zgh_app/newexam/getCertificateList.php", (s, p) -> certificates(s, p, null, "codname"));
        server.on("/zgh_app/appCustom/KZB.php", (s, p) -> certificates(s, p, p.get("class_id"), "kz_name"));
        server.on("/exam_api/common/getKzSubjectList.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject kz = s.find("certificates", "kz_id", p.get("kz_id"));
            if (user == null || kz == null) {
                return ExamApi.refuse(user == null ? "登录已失效，请重新登录" : "没有这个考证");
            }
            return StubServer.ok().put("kz_name", kz.getString("kz_name")).put("kzSubjectList", subjects(kz, user));
        });
        // the class's questionnaires, each with whether the user has handed it in
        server.on("/api/newexam/getQuestionnaireList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            return StubServer.ok().put("paperList", questionnaires(s, user, p.get("class_id")));
        });
        // whether the subject has an online exam (paper_type 2) and simulated exams (3) for the user's class
        server.on("/api/newexam/examFirstPage.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            String paper = "0", test = "0";
            JSONArray papers = s.list("papers");
            for (int i = 0; i < papers.length(); i++) {
                JSONObject one = papers.getJSONObject(i);
                if (one.getString("subject_id").equals(p.get("subject_id"))
                        && one.getString("class_id").equals(user.getString("class_id"))) {
                    paper = "2".equals(one.getString("paper_type")) ? "1" : paper;
                    test = "3".equals(one.getString("paper_type")) ? "1" : test;
                }
            }
            return StubServer.ok().put("isHasPaper", paper).put("isHasTest", test);
        });
        // the next practice question of a type; after the last one a new round begins
        server.on("/app/newexam/getPracQues.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            JSONArray questions = questions(s, p.get("subject_id"), p.get("qsttype"));
            if (questions.length() == 0) {
                return StubServer.fail("暂无此类型的练习题");
            }
            JSONArray rounds = mine(s, "prac_rounds", user, "subject_id", p.get("subject_id"));
            JSONObject round = null;
            for (int i = 0; i < rounds.length(); i++) {
                round = rounds.getJSONObject(i).getString("qsttype").equals(p.get("qsttype")) ? rounds.getJSONObject(i) : round;
            }
            if (round == null) {
                round = new JSONObject().put("memid", user.getString("memid")).put("subject_id", p.get("subject_id"))
                        .put("qsttype", p.get("qsttype")).put("served", 0);
                s.list("prac_rounds").put(round);
            }
            int served = round.getInt("served");
            round.put("served", served + 1);
            JSONObject q = questions.getJSONObject(served % questions.length());
            return copy(q, "qstid", "qstdesc", "ques_type", "qsttype", "analysis", "qstgroup", "option1", "option2",
                    "option3", "option4", "option5", "option6", "qstlevel", "createtime", "qstpic").put("returncode", "0")
                    .put("is_collect", collect(s, user, q.getString("qstid")) == null ? "0" : "1")
                    .put("isLastQues", served > 0 && served % questions.length() == 0 ? "1" : "0");
        });
        // records a practice answer and judges it; a wrong one goes to the wrong questions
        server.on("/app/newexam/commitPracQues.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject q = question(s, p.get("qstid"));
            if (user == null || q == null) {
                return ExamApi.refuse(user == null ? "登录已失效，请重新登录" : "试题不存在");
            }
            String mine = p.getOrDefault("mem_answer", "");
            JSONObject answer = mine(s, "prac_answers", user, "qstid", q.getString("qstid")).optJSONObject(0);
            if (answer == null) {
                answer = new JSONObject().put("memid", user.getString("memid")).put("qstid", q.getString("qstid"));
                s.list("prac_answers").put(answer);
            }
            answer.put("mem_answer", mine);
            // a short answer is not judged
            boolean right = "3".equals(q.getString("qsttype")) || ExamApi.same(mine, q.optString("answer"));
            if (!right) {
                JSONObject wrong = mine(s, "wrong_records", user, "qstid", q.getString("qstid")).optJSONObject(0);
                if (wrong == null) {
                    wrong = new JSONObject().put("wrong_id", String.valueOf(next(s, "wrong_records", "wrong_id")))
                            .put("memid", user.getString("memid")).put("qstid", q.getString("qstid"))
                            .put("subject_id", p.get("subject_id"));
                    s.list("wrong_records").put(wrong);
                }
                wrong.put("mem_answer", mine).put("answer_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
            return StubServer.ok().put("correct", right ? "1" : "0").put("answer", q.optString("answer"));
        });
        // collects (operate 1) or uncollects (0) a question
        server.on("/app/newexam/collectOperate.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null || question(s, p.get("qstid")) == null) {
                return ExamApi.refuse(user == null ? "登录已失效，请重新登录" : "试题不存在");
            }
            JSONObject collect = collect(s, user, p.get("qstid"));
            if ("1".equals(p.get("operate"))) {
                if (collect == null) {
                    s.list("collects").put(new JSONObject().put("memid", user.getString("memid"))
                            .put("qstid", p.get("qstid")).put("subject_id", p.get("subject_id")));
                }
                return StubServer.ok().put("returnmsg", "收藏成功");
            }
            JSONArray collects = s.list("collects");
            for (int i = collects.length() - 1; i >= 0; i--) {
                if (collects.get(i) == collect) {
                    collects.remove(i);
                }
            }
            return StubServer.ok().put("returnmsg", "取消收藏成功");
        });
        // the number of collected questions of each type (https)
        server.on("/zgh/newexam/getQuesTypeNumList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            return StubServer.ok().put("quesTypeNumList",
                    counts(s, mine(s, "collects", user, "subject_id", p.get("subject_id")), "qsttype", "qsttype_name"));
        });
        // the number of wrong questions of each type
        server.on("/exam_api/newexamWrongs/wrongList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            return StubServer.ok().put("quesTypeNumList", counts(s,
                    mine(s, "wrong_records", user, "subject_id", p.get("subject_id")), "question_type", "question_type_name"));
        });
        // the collected questions of a type, each with the user's last answer
        server.on("/exam_api/newexam/getQuesListByType.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            JSONArray collects = mine(s, "collects", user, "subject_id", p.get("subject_id"));
            for (int i = 0; i < collects.length(); i++) {
                JSONObject q = question(s, collects.getJSONObject(i).getString("qstid"));
                if (q != null && q.getString("qsttype").equals(p.get("qsttype"))) {
                    JSONObject answer = mine(s, "prac_answers", user, "qstid", q.getString("qstid")).optJSONObject(0);
                    out.put(copy(q, "qstid", "qstdesc", "ques_type", "qsttype", "analysis", "qstlabel", "option1", "option2",
                            "option3", "option4", "option5", "option6", "qstlevel", "createtime", "answer", "qstpic")
                            .put("mem_answer", answer == null ? "" : answer.getString("mem_answer")));
                }
            }
            return StubServer.ok().put("quesList", StubServer.page(out, p));
        });
        // the wrong questions of a type
        server.on("/exam_api/newexamWrongs/getWrongListByType.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            JSONArray wrongs = mine(s, "wrong_records", user, "subject_id", p.get("subject_id"));
            for (int i = 0; i < wrongs.length(); i++) {
                JSONObject wrong = wrongs.getJSONObject(i);
                JSONObject q = question(s, wrong.getString("qstid"));
                if (q != null && q.getString("qsttype").equals(p.get("question_type"))) {
                    out.put(copy(q, "qstid", "qstdesc", "analysis", "answer", "option1", "option2", "option3", "option4",
                            "option5", "option6", "qstpic").put("wrong_id", wrong.getString("wrong_id"))
                            .put("mem_answer", wrong.getString("mem_answer")).put("answer_time", wrong.getString("answer_time"))
                            .put("collect_flag", collect(s, user, q.getString("qstid")) == null ? "0" : "1"));
                }
            }
            return StubServer.ok().put("quesList", StubServer.page(out, p));
        });
        server.on("/zgh_app/newexamWrongs/deleteWrongRecord.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return ExamApi.refuse("登录已失效，请重新登录");
            }
            JSONArray wrongs = s.list("wrong_records");
            for (int i = 0; i < wrongs.length(); i++) {
                JSONObject wrong = wrongs.getJSONObject(i);
                if (wrong.getString("wrong_id").equals(p.get("wrong_id")) && wrong.getString("memid").equals(user.getString("memid"))) {
                    wrongs.remove(i);
                    return StubServer.ok().put("returnmsg", "删除成功");
                }
            }
            return ExamApi.refuse("没有这道错题");
        });
    }

    /** The certificates (of a class, or all), their name under the key the screen reads. */
    private static JSONObject certificates(StubServer s, Map<String, String> p, String classId, String nameKey)
            throws Exception {
        JSONObject user = s.user(p);
        if (user == null) {
            return ExamApi.refuse("登录已失效，请重新登录");
        }
        JSONArray out = new JSONArray();
        JSONArray all = s.list("certificates");
        for (int i = 0; i < all.length(); i++) {
            JSONObject kz = all.getJSONObject(i);
            if (classId == null || kz.getString("class_id").equals(classId)) {
                out.put(new JSONObject().put(nameKey, kz.getString("kz_name")).put("subjectList", subjects(kz, user)));
            }
        }
        return StubServer.ok().put("certificateList", out);
    }

    /** A certificate's subjects with their price and whether the user has bought them. */
    private static JSONArray subjects(JSONObject kz, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = kz.getJSONArray("subjects");
        for (int i = 0; i < all.length(); i++) {
            JSONObject subject = all.getJSONObject(i);
            JSONArray buyers = subject.optJSONArray("buyers");
            String bought = "0";
            for (int j = 0; buyers != null && j < buyers.length(); j++) {
                bought = buyers.getString(j).equals(user.getString("memid")) ? "1" : bought;
            }
            out.put(copy(subject, "subject_id", "subject_name", "price").put("buy_flag", bought));
        }
        return out;
    }

    /** The class's questionnaires (paper_type 4), each with whether the user has handed it in. */
    static JSONArray questionnaires(StubServer s, JSONObject user, String classId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray papers = s.list("papers");
        for (int i = 0; i < papers.length(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            if ("4".equals(paper.getString("paper_type")) && paper.getString("class_id").equals(classId)) {
                int done = mine(s, "paper_records", user, "exam_id", paper.getString("exam_id")).length();
                out.put(new JSONObject().put("exam_id", paper.getString("exam_id"))
                        .put("exam_name", paper.getString("exam_name")).put("subject_id", paper.getString("subject_id"))
                        .put("paper_type", "4").put("create_time", paper.optString("create_time"))
                        .put("times", String.valueOf(done)).put("hasDone", done > 0 ? 1 : 0));
            }
        }
        return out;
    }

    /** The questions of a subject's papers (not its questionnaires), of one type or all. */
    private static JSONArray questions(StubServer s, String subjectId, String type) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray papers = s.list("papers");
        for (int i = 0; i < papers.length(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            if (!"4".equals(paper.getString("paper_type")) && (subjectId == null || paper.getString("subject_id").equals(subjectId))) {
                JSONArray qs = paper.getJSONArray("questions");
                for (int j = 0; j < qs.length(); j++) {
                    if (type == null || qs.getJSONObject(j).getString("qsttype").equals(type)) {
                        out.put(qs.getJSONObject(j));
                    }
                }
            }
        }
        return out;
    }

    private static JSONObject question(StubServer s, String qstid) throws Exception {
        JSONArray all = questions(s, null, null);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("qstid").equals(qstid)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject collect(StubServer s, JSONObject user, String qstid) throws Exception {
        return mine(s, "collects", user, "qstid", qstid).optJSONObject(0);
    }

    /** The user's items of the list whose field has the value. */
    static JSONArray mine(StubServer s, String key, JSONObject user, String field, String value) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = s.list(key);
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.getString("memid").equals(user.getString("memid")) && item.getString(field).equals(value)) {
                out.put(item);
            }
        }
        return out;
    }

    /** How many of the items' questions are of each type, for the types that have some. */
    private static JSONArray counts(StubServer s, JSONArray items, String typeKey, String nameKey) throws Exception {
        int[] count = new int[TYPE_NAMES.length];
        for (int i = 0; i < items.length(); i++) {
            JSONObject q = question(s, items.getJSONObject(i).getString("qstid"));
            if (q != null) {
                count[Integer.parseInt(q.getString("qsttype"))]++;
            }
        }
        JSONArray out = new JSONArray();
        for (int type = 1; type < count.length; type++) {
            if (count[type] > 0) {
                out.put(new JSONObject().put(typeKey, String.valueOf(type)).put(nameKey, TYPE_NAMES[type])
                        .put("collect_num", String.valueOf(count[type])));
            }
        }
        return out;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.optString(key, ""));
        }
        return out;
    }

    /** One more than the largest id of the list. */
    private static int next(StubServer s, String key, String field) throws Exception {
        int max = 0;
        JSONArray all = s.list(key);
        for (int i = 0; i < all.length(); i++) {
            max = Math.max(max, Integer.parseInt(all.getJSONObject(i).getString(field)));
        }
        return max + 1;
    }
}
