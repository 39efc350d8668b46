/*
 * Drives the practice screens for single-choice, multiple-choice and short-answer questions
 * against the question fixture that ExamHomeTest.DATA also supplies. Each test logs in as member 1
 * and starts one practice activity for a subject id, then waits for the server reply to fill the
 * screen. It clicks options and the submit, next or collect buttons, then checks both the texts on
 * screen and the records in the server's lists: wrong_records, collects and prac_answers. The
 * waits are needed because the answers arrive asynchronously, so checking straight after a click
 * would read the screen before it has been updated.
 */
package com.valletro.onlinekaoshi;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Practice by question type: answer, see right or wrong, collect. */
public class PracticeTest extends StubTestBase {
    @Override
    protected String data() {
        return ExamHomeTest.DATA;
    }

    /**
     * Logs member 1 in before the activity is built, so the first request already carries that
     * login; setup() runs the activity through its creation and resume, which starts the question
     * load.
     */
    private <T extends Activity> T practice(Class<T> type, String subject) throws Exception {
        loggedIn("1");
        return Robolectric.buildActivity(type, new Intent().putExtra("subject_id", subject)).setup().get();
    }

    /**
     * Reads a TextView's text as a plain String so that it can be compared with equals inside
     * waitFor conditions.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWrongSingleChoiceIsShownAndGoesToTheWrongQuestions() throws Exception {
        final PostRadiochoicequestionActivity radio = practice(PostRadiochoicequestionActivity.class, "1");
        // The stem text appearing is the sign that the first question has loaded; clicking before
        // that would act on an empty screen.
        waitFor(() -> "最高理想是".equals(text(radio, R.id.tv_post_pattern_content)));
        assertEquals("共产主义", text(radio, R.id.tv_post_choose_one));
        // Option B is wrong here, since the result line below names A as the correct answer.
        radio.findViewById(R.id.linear_b).performClick();
        radio.findViewById(R.id.tv_post_sure).performClick();
        waitFor(() -> "回答错误".equals(text(radio, R.id.tv_mywrong)));
        assertEquals("正确答案是 A ,您的选项是 B", text(radio, R.id.tv_my));
        assertEquals("党章总纲", text(radio, R.id.tv_post_analysis_content));
        // The chosen option is stored by number rather than by letter, so picking B is recorded as
        // mem_answer "2" against question 101.
        JSONObject wrong = server.list("wrong_records").getJSONObject(0);
        assertEquals("101", wrong.getString("qstid"));
        assertEquals("2", wrong.getString("mem_answer"));
    }

    @Test
    public void anAnsweredQuestionIsCollectedAndUncollected() throws Exception {
        final PostRadiochoicequestionActivity radio = practice(PostRadiochoicequestionActivity.class, "1");
        // A non-null qstid means a question has loaded, and the collect and submit checks below
        // need one.
        waitFor(() -> radio.qstid != null);
        // Collecting is refused before any answer is submitted, and submitting is refused while no
        // option is chosen; both toasts are raised at once, so no wait is needed for them.
        radio.findViewById(R.id.rightBtnfour).performClick();
        assertEquals("请先选择答案进行提交后再收藏", ShadowToast.getTextOfLatestToast());
        radio.findViewById(R.id.tv_post_sure).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        radio.findViewById(R.id.linear_a).performClick();
        radio.findViewById(R.id.tv_post_sure).performClick();
        waitFor(() -> "回答正确".equals(text(radio, R.id.tv_mywrong)));
        // A correct answer leaves no wrong record behind.
        assertEquals(0, server.list("wrong_records").length());
        // The collect button toggles: the first click adds one collects record, and the second
        // click below removes it again.
        radio.findViewById(R.id.rightBtnfour).performClick();
        waitFor(() -> server.list("collects").length() == 1);
        // The success toast is checked only after the record count changes, because it follows the
        // server's reply.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        radio.findViewById(R.id.rightBtnfour).performClick();
        waitFor(() -> server.list("collects").length() == 0);
    }

    @Test
    public void afterTheLastQuestionOfATypeANewRoundBegins() throws Exception {
        final PostRadiochoicequestionActivity radio = practice(PostRadiochoicequestionActivity.class, "1");
        waitFor(() -> radio.qstid != null);
        // Pressing next on the last question shows a dialog and keeps question 101 loaded, so the
        // round restarts from the same question.
        radio.findViewById(R.id.tv_post_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message) != null);
        assertEquals("101", radio.qstid);
        assertEquals("此类型练习题做完了，新的一轮已经开始!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString());
    }

    @Test
    public void aTypeWithoutQuestionsSaysSo() throws Exception {
        // Subject 9 has no questions in the fixture, so the empty-type message is shown instead of
        // a question.
        final PostRadiochoicequestionActivity radio = practice(PostRadiochoicequestionActivity.class, "9");
        waitFor(() -> "暂无此类型的练习题".equals(text(radio, R.id.tv_no)));
    }

    @Test
    public void aMultipleChoiceWithAllTheRightOptionsIsRight() throws Exception {
        final PostCheckMoreActivity more = practice(PostCheckMoreActivity.class, "1");
        waitFor(() -> "三大作风是".equals(text(more, R.id.tv_checkmore_pattern_content)));
        // B is clicked before A, yet the summary lists the options as A、B, so the order of clicks
        // does not matter for the result.
        more.findViewById(R.id.linear_b).performClick();
        more.findViewById(R.id.linear_a).performClick();
        more.findViewById(R.id.tv_checkmore_sure).performClick();
        waitFor(() -> "回答正确".equals(text(more, R.id.tv_mywrong)));
        assertEquals("正确答案是 A、B, 您的选项是 A、B", text(more, R.id.tv_my));
    }

    @Test
    public void aShortAnswerIsRecordedAndTheReferenceAnswerShown() throws Exception {
        final PostShortAnswerActivity answer = practice(PostShortAnswerActivity.class, "1");
        waitFor(() -> "谈谈为人民服务".equals(text(answer, R.id.tv_short_content)));
        ((EditText) answer.findViewById(R.id.et_my_content)).setText("服务群众");
        answer.findViewById(R.id.tv_short_sure).performClick();
        waitFor(() -> "全心全意".equals(text(answer, R.id.tv_short_rightanswer)));
        assertEquals("服务群众", server.list("prac_answers").getJSONObject(0).getString("mem_answer"));
        // A short answer is only recorded and never marked wrong, so it adds no wrong record.
        assertEquals(0, server.list("wrong_records").length());
    }
}
