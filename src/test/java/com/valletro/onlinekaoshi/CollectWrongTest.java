/*
 * Drives the wrong-question and collection hub against a stub server that holds the exam-home
 * fixture. Each test builds an activity with Robolectric and lets the stub answer. It then checks
 * both what the screen shows and what the stub's tables hold afterwards. The hub helper starts
 * PostCollectActivity with a type extra: "1" leads to a wrong-question screen and "2" to a
 * collected-question screen. openFirst checks the hub's single row and returns the Intent its
 * click starts, which the test then opens. Records are seeded into the stub's wrong_records,
 * collects and prac_answers lists after login and before the screen is built.
 */
package com.valletro.onlinekaoshi;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.valletro.onlinekaoshi.PracticeTest.text;
import static org.junit.Assert.assertEquals;

/** The collection and wrong-question hub, my collection and my wrong questions. */
public class CollectWrongTest extends StubTestBase {
    /**
     * Reuses ExamHomeTest's fixture, so the papers and questions that these tests point at by
     * qstid are the ones defined there.
     */
    @Override
    protected String data() {
        return ExamHomeTest.DATA;
    }

    /**
     * setup() runs create, start and resume, so the hub's load request has already been sent when
     * this returns. subject_id is fixed to 1 to match every seeded record.
     */
    private PostCollectActivity hub(String type) throws Exception {
        Intent intent = new Intent(context(), PostCollectActivity.class).putExtra("type", type).putExtra("subject_id", "1");
        return Robolectric.buildActivity(PostCollectActivity.class, intent).setup().get();
    }

    /** Opens the hub's only kind of question and returns the screen it starts. */
    private Intent openFirst(final PostCollectActivity hub, String name, String count) throws Exception {
        // The adapter is only assigned once the hub's list reply has been handled, so reading row
        // 0 before this wait would hit null. The row is built with a null convertView, which gives
        // a fresh row whose label and count reflect the loaded data.
        waitFor(() -> hub.adapter != null);
        ListView list = (ListView) hub.findViewById(R.id.postcollect_listview);
        View row = hub.adapter.getView(0, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.myradio)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.tv_myradio)).getText().toString());
        // Passing a null view still reaches the list's item click listener with position 0, and
        // that listener is what starts the next screen.
        list.performItemClick(null, 0, 0);
        return nextStarted();
    }

    @Test
    public void aQuestionAnsweredWrongIsAmongTheWrongQuestionsUntilDeleted() throws Exception {
        // Answers the first single-choice question with B, which the stub grades wrong, then finds
        // it in the hub with a count of 1, opens it, deletes it, and sees both the stub table and
        // a fresh hub empty.
        loggedIn("1");
        final PostRadiochoicequestionActivity radio = Robolectric.buildActivity(PostRadiochoicequestionActivity.class,
                new Intent().putExtra("subject_id", "1")).setup().get();
        // qstid is only set once the question has arrived; choosing B before that would have
        // nothing to answer.
        waitFor(() -> radio.qstid != null);
        radio.findViewById(R.id.linear_b).performClick();
        radio.findViewById(R.id.tv_post_sure).performClick();
        waitFor(() -> "回答错误".equals(text(radio, R.id.tv_mywrong)));

        Intent next = openFirst(hub("1"), "单项选择题", "1");
        assertEquals(NewWrongTitleRadioActivity.class.getName(), next.getComponent().getClassName());
        final NewWrongTitleRadioActivity wrong = open(next);
        waitFor(() -> "最高理想是".equals(text(wrong, R.id.tv_collectradio_pattern_content)));
        // The click removes the record on the stub, and tv_no becoming visible shows that the
        // screen has no wrong question left.
        wrong.findViewById(R.id.rightBtnthree).performClick();
        waitFor(() -> wrong.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("wrong_records").length());
        // A new hub is built so that it asks the stub again rather than showing the list it loaded
        // before the delete.
        final PostCollectActivity after = hub("1");
        waitFor(() -> after.findViewById(R.id.tv_zanwu).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWrongQuestionRedoneRightIsShownRight() throws Exception {
        loggedIn("1");
        // The seeded record stores answer 1 for question 102. Ticking A and B and confirming is
        // what the stub grades right, so the verdict text flips to the right answer.
        server.list("wrong_records").put(new JSONObject().put("wrong_id", "5").put("memid", "1").put("qstid", "102")
                .put("subject_id", "1").put("mem_answer", "1").put("answer_time", "2024-03-01 10:00"));
        final NewWrongTitleMoreActivity wrong = Robolectric.buildActivity(NewWrongTitleMoreActivity.class, new Intent()
                .putExtra("subject_id", "1").putExtra("question_type", "2").putExtra("collect_num", "1")).setup().get();
        waitFor(() -> "三大作风是".equals(text(wrong, R.id.tv_collectradio_pattern_content)));
        wrong.findViewById(R.id.linear_a).performClick();
        wrong.findViewById(R.id.linear_b).performClick();
        wrong.findViewById(R.id.relative_sure).performClick();
        waitFor(() -> "回答正确".equals(text(wrong, R.id.tv_mywrong)));
        // redone once more: the last question can be answered again
        wrong.findViewById(R.id.doti).performClick();
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.relative_sure).getVisibility());
        assertEquals("确定", text(wrong, R.id.tv_sure));
    }

    @Test
    public void choicesTickedWhileTheNextWrongQuestionIsComingAreNotSubmittedWithIt() throws Exception {
        loggedIn("1");
        server.list("papers").getJSONObject(0).getJSONArray("questions").put(new JSONObject().put("qstid", "103")
                .put("qsttype", "2").put("qstdesc", "四个意识是").put("option1", "政治意识").put("option2", "大局意识").put("answer", "1,2"));
        for (String qstid : new String[]{"102", "103"}) {
            server.list("wrong_records").put(new JSONObject().put("wrong_id", qstid).put("memid", "1").put("qstid", qstid)
                    .put("subject_id", "1").put("mem_answer", "1").put("answer_time", "2024-03-01 10:00"));
        }
        final WrongTitleMoreActivity wrong = Robolectric.buildActivity(WrongTitleMoreActivity.class, new Intent()
                .putExtra("subject_id", "1").putExtra("question_type", "2").putExtra("collect_num", "2")).setup().get();
        waitFor(() -> "三大作风是".equals(text(wrong, R.id.tv_collectradio_pattern_content)));
        // tv_radionext asks for the next question, so the ticks below happen while that request is
        // still pending.
        wrong.findViewById(R.id.tv_radionext).performClick();
        // one question at a time, and A ticked on the first question before the second arrives
        wrong.findViewById(R.id.doti).performClick();
        wrong.findViewById(R.id.tv_collectradio_choose_one).performClick();
        waitFor(() -> "四个意识是".equals(text(wrong, R.id.tv_collectradio_pattern_content)));
        // Only B is ticked once 103 is on screen, so the stored mem_answer must be "2". An A
        // carried over from question 102 would have made it "1,2".
        wrong.findViewById(R.id.tv_collectradio_choose_two).performClick();
        wrong.findViewById(R.id.tv_post_sure).performClick();
        waitFor(() -> server.find("prac_answers", "qstid", "103") != null);
        assertEquals("2", server.find("prac_answers", "qstid", "103").getString("mem_answer"));
    }

    @Test
    public void aCollectedQuestionIsShownWithMyAnswerAndUncollected() throws Exception {
        loggedIn("1");
        // Seeds a collect for 101 and a stored practice answer 2 for it, so the screen can report
        // the right answer A against the member's B.
        server.list("collects").put(new JSONObject().put("memid", "1").put("qstid", "101").put("subject_id", "1"));
        server.list("prac_answers").put(new JSONObject().put("memid", "1").put("qstid", "101").put("mem_answer", "2"));
        Intent next = openFirst(hub("2"), "单项选择题", "1");
        assertEquals(MyCollectRadioActivity.class.getName(), next.getComponent().getClassName());
        final MyCollectRadioActivity collect = open(next);
        waitFor(() -> collect.list.size() == 1);
        // The list size is set before the views are bound, so extra idle time is given before
        // tv_my is read.
        idleFor(100);
        assertEquals("正确答案是 A ,您的选项是 B", text(collect, R.id.tv_my));
        // The click removes the collect on the stub, and tv_noshou appears once nothing is left
        // collected.
        collect.findViewById(R.id.rightBtnfour).performClick();
        waitFor(() -> collect.findViewById(R.id.tv_noshou).getVisibility() == View.VISIBLE);
        assertEquals(0, server.list("collects").length());
    }

    @Test
    public void collectTappedBeforeTheQuestionsArriveDoesNothing() throws Exception {
        loggedIn("1");
        MyCollectRadioActivity collect = Robolectric.buildActivity(MyCollectRadioActivity.class, new Intent()
                .putExtra("subject_id", "1").putExtra("collect_num", "1")).setup().get();
        // There is no wait before the click, so the question list has not arrived yet. The idle
        // period gives any request the tap might send time to land before the collects are
        // counted.
        collect.findViewById(R.id.rightBtnfour).performClick();
        idleFor(100);
        assertEquals(0, server.list("collects").length());
    }

    @Test
    public void anEmptyCollectionSaysSo() throws Exception {
        loggedIn("1");
        // No collect is seeded for member 1, so the hub reports an empty collection as a toast.
        hub("2");
        waitFor(() -> "暂无收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedTokenIsShown() throws Exception {
        // There is no loggedIn call, so the stub refuses the request and the hub shows the refusal
        // message as a toast.
        hub("1");
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
