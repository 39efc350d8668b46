// Stand-in for the back-end server: the exam papers (the paper list, a paper to answer, keeping and
// handing it in, the grade against the stored answers, the review, the records).
// Data: "papers" (exam_id, subject_id, class_id, paper_type: 2 online exam, 3 simulated exam,
// 4 questionnaire; exam_name, create_time, paper_time in seconds or "", ischeat, questions with their
// answer and score); state: "paper_keeps" (answers kept so far), "paper_starts", "paper_records".
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class ExamApi {
    private static final String[] QUESTION = {"qstid", "qstdesc", "ques_type", "qsttype", "analysis", "qstlabel",
            "option1", "option2", "option3", "option4", "option5", "option6", "option7", "option8", "option9",
            "option10", "qstlevel", "createtime", "qstgroup", "qstpic"};

    static void register(StubServer server) {
        // the simulated exams of a subject for the user's class
        server.on("/api/newexam/getPaperList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return refuse("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            for (JSONObject paper : papers(s, user, p.get("subject_id"), "3")) {
                out.put(new JSONObject().put("exam_id", paper.getString("exam_id"))
                        .put("exam_name", paper.getString("exam_name")).put("create_time", paper.optString("create_time"))
                        .put("times", String.valueOf(records(s, user, paper.getString("exam_id")).length()))
                        .put("iskeeped", keep(s, user, paper.getString("exam_id")) == null ? "0" : "1"));
            }
            return StubServer.ok().put("paperList", out);
        });
        // the class's online exam of a subject
        server.on("/api/newexam/doClassPaper.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return refuse("登录已失效，请重新登录");
            }
            JSONArray papers = new JSONArray(papers(s, user, p.get("subject_id"), "2"));
            return papers.length() == 0 ? refuse("暂无试卷") : paper(s, p, user, papers.getJSONObject(0), "paperList");
        });
        server.on("/zgh_app/newexam/doSimulatePaper.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject paper = s.find("papers", "exam_id", p.get("exam_id"));
            if (user == null || paper == null) {
                return refuse(user == null ? "登录已失效，请重新登录" : "试卷不存在");
            }
            return paper(s, p, user, paper, "paperList");
        });
        server.on("/zgh_app/newexam/doQuestionnaire.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject paper = s.find("papers", "exam_id", p.get("exam_id"));
            if (user == null || paper == null) {
                return refuse(user == null ? "登录已失效，请重新登录" : "问卷不存在");
            }
            p.put("page", p.get("p"));
            p.put("limit", p.get("limitPage"));
            return paper(s, p, user, paper, "paperInfoList").put("shareTitle", paper.getString("exam_name"))
                    .put("shareContent", paper.optString("share_content"));
        });
        // keeps the answers so far (https)
        server.on("/zgh/newexam/keepPaper.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return refuse("登录已失效，请重新登录");
            }
            JSONObject keep = keep(s, user, p.get("exam_id"));
            if (keep == null) {
                keep = new JSONObject().put("memid", user.getString("memid")).put("exam_id", p.get("exam_id"));
                s.list("paper_keeps").put(keep);
            }
            keep.put("answers", new JSONObject(p.get("paper_answer"))).put("remain_time", p.get("remain_time"));
            return StubServer.ok();
        });
        // hands the paper in: graded against the stored answers
        server.on("/app/newexam/commitPaper.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject paper = s.find("papers", "exam_id", p.get("exam_id"));
            if (user == null || paper == null) {
                return refuse(user == null ? "登录已失效，请重新登录" : "试卷不存在");
            }
            JSONObject answers = new JSONObject(p.get("paper_answer"));
            JSONArray questions = paper.getJSONArray("questions");
            int score = 0, right = 0, wrong = 0, undone = 0;
            String judgeAll = "1";
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                String mine = answers.optString(q.getString("qstid"));
                if ("3".equals(q.getString("qsttype"))) {
                    judgeAll = "0";
                } else if (mine.isEmpty()) {
                    undone++;
                } else if (same(mine, q.getString("answer"))) {
                    right++;
                    score += q.optInt("score");
                } else {
                    wrong++;
                }
            }
            String advice = wrong + undone == 0 ? "全部答对，继续保持"
                    : "答对" + right + "题，答错" + wrong + "题，未做" + undone + "题，请查看试卷回顾";
            JSONObject record = record(s, user, paper, answers).put("score", String.valueOf(score))
                    .put("use_time", String.valueOf(paper.optString("paper_time").isEmpty()
                            ? (System.currentTimeMillis() - started(s, user, paper).optLong("time")) / 1000
                            : paper.getInt("paper_time") - Integer.parseInt(p.get("remain_time"))))
                    .put("advice", advice).put("isJudgeAll", judgeAll);
            return StubServer.ok().put("score", record.getString("score")).put("use_time", record.getString("use_time"))
                    .put("isJudgeAll", judgeAll).put("advice", advice).put("times", record.getString("times"));
        });
        server.on("/zgh_app/newexam/commitQuestionnaire.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject paper = s.find("papers", "exam_id", p.get("exam_id"));
            if (user == null || paper == null) {
                return refuse(user == null ? "登录已失效，请重新登录" : "问卷不存在");
            }
            record(s, user, paper, new JSONObject(p.get("paper_answer")));
            return StubServer.ok();
        });
        // the review of one handing-in: each answer beside the right one
        server.on("/exam_api/newexam/getPaperQuesList.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject paper = s.find("papers", "exam_id", p.get("exam_id"));
            JSONObject record = null;
            if (user != null && paper != null) {
                JSONArray records = records(s, user, p.get("exam_id"));
                for (int i = 0; i < records.length(); i++) {
                    if (records.getJSONObject(i).getString("times").equals(p.get("times")) || p.get("times").isEmpty()) {
                        record = records.getJSONObject(i);
                    }
                }
            }
            if (record == null) {
                return refuse(user == null ? "登录已失效，请重新登录" : "没有这次考试的记录");
            }
            JSONArray all = new JSONArray();
            StringBuilder codes = new StringBuilder();
            JSONArray questions = paper.getJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                String mine = record.getJSONObject("answers").optString(q.getString("qstid"));
                boolean right = "3".equals(q.getString("qsttype")) || same(mine, q.getString("answer"));
                // 0 not answered, 1 right (a short answer is not judged), 2 wrong
                codes.append(i == 0 ? "" : ",").append(mine.isEmpty() ? "0" : right ? "1" : "2");
                all.put(question(q, i, mine).put("answer", q.optString("answer")).put("correct", right ? "1" : "0"));
            }
            return StubServer.ok().put("quesList", StubServer.page(all, p)).put("examNum", record.getString("times"))
                    .put("paperAnswers", codes.toString());
        });
        // the user's handed-in papers of a subject: type 2 online exams, 3 simulated exams
        StubServer.Handler records = (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return refuse("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            JSONArray all = s.list("paper_records");
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject r = all.getJSONObject(i);
                if (r.getString("memid").equals(user.getString("memid")) && r.getString("subject_id").equals(p.get("subject_id"))
                        && r.getString("paper_type").equals(p.get("type"))) {
                    JSONObject item = new JSONObject();
                    for (String key : new String[] {"exam_id", "score", "paper_type", "use_time", "handtime", "exam_name",
                            "times", "advice"}) {
                        item.put(key, r.getString(key));
                    }
                    out.put(item);
                }
            }
            return StubServer.ok().put("paperList", out);
        };
        server.on("/api/newexam/getClassPaperList.php", records);
        server.on("/exam_api/newexam/getClassPaperList.php", records);
    }

    /** The refusal that the exam screens show (they show the message of returncode -1). */
    static JSONObject refuse(String msg) throws Exception {
        return StubServer.fail(msg).put("returncode", "-1");
    }

    /** The papers of a subject and type for the user's class. */
    private static java.util.List<JSONObject> papers(StubServer s, JSONObject user, String subjectId, String type)
            throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        JSONArray all = s.list("papers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject paper = all.getJSONObject(i);
            if (paper.getString("subject_id").equals(subjectId) && paper.getString("paper_type").equals(type)
                    && paper.getString("class_id").equals(user.getString("class_id"))) {
                out.add(paper);
            }
        }
        return out;
    }

    /** A paper to answer: its questions with the answers kept so far, and its time. */
    private static JSONObject paper(StubServer s, Map<String, String> p, JSONObject user, JSONObject paper, String key)
            throws Exception {
        JSONObject keep = keep(s, user, paper.getString("exam_id"));
        JSONObject kept = keep == null ? new JSONObject() : keep.getJSONObject("answers");
        if (keep == null) {
            started(s, user, paper).put("time", System.currentTimeMillis());
        }
        JSONArray all = new JSONArray();
        JSONArray questions = paper.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            all.put(question(q, i, kept.optString(q.getString("qstid"))));
        }
        String time = paper.optString("paper_time");
        return StubServer.ok().put(key, StubServer.page(all, p)).put("paperTime", time)
                .put("isKeep", keep == null ? "0" : "1")
                .put("remainTime", keep == null || time.isEmpty() ? time : keep.getString("remain_time"))
                .put("examNum", String.valueOf(records(s, user, paper.getString("exam_id")).length()))
                .put("examId", paper.getString("exam_id")).put("hasDoneQues", String.valueOf(kept.length()))
                .put("ischeat", paper.optString("ischeat", "0")).put("exam_name", paper.getString("exam_name"));
    }

    private static JSONObject question(JSONObject q, int i, String mine) throws Exception {
        JSONObject out = new JSONObject().put("row_num", String.valueOf(i + 1)).put("mem_answer", mine);
        for (String field : QUESTION) {
            if (q.has(field)) {
                out.put(field, q.getString(field));
            }
        }
        return out;
    }

    /** The same choices, in whatever order. */
    static boolean same(String mine, String answer) {
        String[] a = mine.split(","), b = answer.split(",");
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    /** Stores a handing-in of the paper (its answers and which time it is) and drops what was kept. */
    private static JSONObject record(StubServer s, JSONObject user, JSONObject paper, JSONObject answers) throws Exception {
        JSONObject record = new JSONObject().put("memid", user.getString("memid"))
                .put("exam_id", paper.getString("exam_id")).put("subject_id", paper.getString("subject_id"))
                .put("paper_type", paper.getString("paper_type")).put("exam_name", paper.getString("exam_name"))
                .put("times", String.valueOf(records(s, user, paper.getString("exam_id")).length() + 1))
                .put("handtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("answers", answers)
                .put("score", "").put("use_time", "0").put("advice", "");
        s.list("paper_records").put(record);
        JSONObject keep = keep(s, user, paper.getString("exam_id"));
        JSONArray keeps = s.list("paper_keeps");
        for (int i = 0; i < keeps.length(); i++) {
            if (keeps.get(i) == keep) {
                keeps.remove(i);
            }
        }
        return record;
    }

    private static JSONArray records(StubServer s, JSONObject user, String examId) throws Exception {
        return mine(s, "paper_records", user, examId);
    }

    private static JSONObject keep(StubServer s, JSONObject user, String examId) throws Exception {
        return mine(s, "paper_keeps", user, examId).optJSONObject(0);
    }

    /** The user's items of the list for the paper. */
    private static JSONArray mine(StubServer s, String key, JSONObject user, String examId) throws Exception {
        return PracticeApi.mine(s, key, user, "exam_id", examId);
    }

    /** When the user was first served the paper (for the time used where it has no time limit). */
    private static JSONObject started(StubServer s, JSONObject user, JSONObject paper) throws Exception {
        if (!s.data.has("paper_starts")) {
            s.data.put("paper_starts", new JSONObject());
        }
        String key = user.getString("memid") + ":" + paper.getString("exam_id");
        if (!s.data.getJSONObject("paper_starts").has(key)) {
            s.data.getJSONObject("paper_starts").put(key, new JSONObject());
        }
        return s.data.getJSONObject("paper_starts").getJSONObject(key);
    }
}
