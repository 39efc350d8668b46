/*
 * Tests answering papers in PostProceedActivity and the screens around it: the paper list, the
 * grade and review after handing in, the records, answers kept for later, the timed hand-in, the
 * counted leaves of an anti-cheat paper and a questionnaire. The type extra picks the paper: "0" a
 * mock paper by exam_id, "1" the class paper of a subject and "2" a questionnaire. answering waits
 * until the pages exist, and page reaches a view inside one page's fragment. dialogText and ok
 * read and confirm the latest dialog. The stub server's lists are read after each action to check
 * what was stored.
 */
package com.valletro.onlinekaoshi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends StubTestBase {
    @Override
    protected String data() {
        // Papers 11 and 12 are class 1 mock papers of subject 1 and 13 is another class's; 21 is
        // the timed class paper, 22 the anti-cheat paper under subject 2 and 31 a questionnaire. A
        // right answer adds its question's score, so paper 11 gives 40 for question 1 and 60 for
        // question 2.
        return "{'users':[{'memid':'1','class_id':'1'}],'papers':["
                + "{'exam_id':'11','subject_id':'1','class_id':'1','paper_type':'3','exam_name':'模拟一','paper_time':'','questions':["
                + "{'qstid':'1','qsttype':'1','qstdesc':'单选','option1':'甲','option2':'乙','answer':'2','score':'40'},"
                + "{'qstid':'2','qsttype':'2','qstdesc':'多选','option1':'甲','option2':'乙','option3':'丙','answer':'1,3','score':'60'},"
                + "{'qstid':'3','qsttype':'3','qstdesc':'简答','answer':''}]},"
                + "{'exam_id':'12','subject_id':'1','class_id':'1','paper_type':'3','exam_name':'模拟二','paper_time':'','questions':["
                + "{'qstid':'4','qsttype':'1','qstdesc':'单选','option1':'甲','option2':'乙','answer':'1','score':'100'}]},"
                + "{'exam_id':'13','subject_id':'1','class_id':'2','paper_type':'3','exam_name':'别班的','questions':[]},"
                + "{'exam_id':'21','subject_id':'1','class_id':'1','paper_type':'2','exam_name':'网上考试','paper_time':'3','ischeat':'0','questions':["
                + "{'qstid':'5','qsttype':'1','qstdesc':'单选','option1':'甲','option2':'乙','answer':'1','score':'100'}]},"
                + "{'exam_id':'22','subject_id':'2','class_id':'1','paper_type':'2','exam_name':'防作弊考试','paper_time':'','ischeat':'1','questions':["
                + "{'qstid':'6','qsttype':'1','qstdesc':'单选','option1':'甲','option2':'乙','answer':'1','score':'100'}]},"
                + "{'exam_id':'31','subject_id':'1','class_id':'1','paper_type':'4','exam_name':'问卷','questions':["
                + "{'qstid':'7','qsttype':'1','qstdesc':'几次','option1':'一次','option2':'两次','answer':''}]}]}";
    }

    @Before
    public void login() throws Exception {
        // Runs before every test, so each activity asks with member 1's token.
        loggedIn("1");
    }

    private Intent paper(String type, String subjectId, String examId) {
        return new Intent(context(), PostProceedActivity.class).putExtra("subject_id", subjectId).putExtra("type", type)
                .putExtra("exam_id", examId).putExtra("title", "试卷");
    }

    private PostProceedActivity answering(Intent intent) throws Exception {
        PostProceedActivity a = Robolectric.buildActivity(PostProceedActivity.class, intent).setup().get();
        // The page list fills asynchronously, and the idle lets the fragments create their views
        // so page can find them.
        waitFor(() -> !a.list.isEmpty());
        idleFor(100);
        return a;
    }

    private View page(PostProceedActivity a, int i, int id) {
        // A page's getView stays null until its fragment has been created, which is why answering
        // idles first.
        return ((Fragment) a.list.get(i)).getView().findViewById(id);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString();
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the records of subject 1 and checks the name of the first in the list shown. */
    private ListView records(String type, int listId, String first) throws Exception {
        // type "0" shows mock records and type "1" class-paper records, each in its own ListView
        // id.
        PostPostRecordActivity a = Robolectric.buildActivity(PostPostRecordActivity.class,
                new Intent().putExtra("type", type).putExtra("subject_id", "1")).setup().get();
        ListView list = (ListView) a.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(first, ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_record_score)).getText().toString());
        return list;
    }

    @Test
    public void thePaperListShowsTheClassPapersOfTheSubjectAndOpensOne() throws Exception {
        // A record for paper 12 and kept answers for paper 11 set the two rows' states.
        server.list("paper_records").put(new JSONObject("{'memid':'1','exam_id':'12'}"));
        server.list("paper_keeps").put(new JSONObject("{'memid':'1','exam_id':'11','answers':{}}"));
        getPaperListActivity a = Robolectric.buildActivity(getPaperListActivity.class,
                new Intent().putExtra("subject_id", "1")).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // Papers 13 (another class), 21, 22 and 31 (other paper types) are left out, so only
        // papers 11 and 12 remain.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("模拟一", ((TextView) first.findViewById(R.id.exam_name)).getText().toString());
        assertEquals("进行中", ((TextView) first.findViewById(R.id.jinxing)).getText().toString());
        // One record for paper 12 shows as done once, while the kept answers mark paper 11 as in
        // progress.
        assertEquals("已做过1次", ((TextView) second.findViewById(R.id.jinxing)).getText().toString());
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostProceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("exam_id"));
        assertEquals("0", next.getStringExtra("type"));
    }

    @Test
    public void aRefusedTokenIsShownOnThePaperList() throws Exception {
        // Dropping the stored token from the server's tokens makes the request fail as a refused
        // login.
        server.data.getJSONObject("tokens").remove(stored("token"));
        Robolectric.buildActivity(getPaperListActivity.class, new Intent().putExtra("subject_id", "1")).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaperWithWrongAnswersIsGradedOnTheRightOnesAndItsReviewAndRecordShowIt() throws Exception {
        PostProceedActivity a = answering(paper("0", "1", "11"));
        // B on question 1 is right (answer 2), and A plus B on question 2 is wrong against "1,3";
        // question 3 is left blank.
        page(a, 0, R.id.linear_b).performClick();
        page(a, 1, R.id.linear_a).performClick();
        page(a, 1, R.id.linear_b).performClick();
        a.findViewById(R.id.relative_popxianshi).performClick();
        GridView sheet = (GridView) a.findViewById(R.id.postpop_gridview);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // The answer sheet shows "2", then the multiple answer with a trailing comma, then "0" for
        // the unanswered page.
        assertEquals(Arrays.asList("2", "1,2,", "0"), a.list_string);
        // Tapping the sheet's third cell moves the pager to page 2.
        sheet.performItemClick(null, 2, 2);
        assertEquals(2, a.viewpager.getCurrentItem());
        a.findViewById(R.id.relative_jiaojuan).performClick();
        // The hand-in dialog counts the blank question as not done.
        assertEquals("      您有1道题没做，您确定要交卷吗", dialogText());
        ok();
        Intent grade = nextStarted();
        JSONObject record = server.list("paper_records").getJSONObject(0);
        assertEquals("40", record.getString("score"));
        // Only question 1 counts, so the score is 40, and the multiple answer is stored without
        // its trailing comma.
        assertEquals("1,2", record.getJSONObject("answers").getString("2"));

        ExamGradeActivity g = open(grade);
        assertEquals("40", text(g, R.id.tv_score));
        assertEquals("答对1题，答错1题，未做0题，请查看试卷回顾", text(g, R.id.tv_advice));
        assertEquals(View.VISIBLE, g.findViewById(R.id.tv_baohan).getVisibility());
        g.findViewById(R.id.tv_looktext).performClick();
        PapersReviewActivity r = open(nextStarted());
        waitFor(() -> !r.list.isEmpty());
        idleFor(100);
        assertEquals("1,2,0", String.join(",", r.list_string));
        View right = r.list.get(0).getView(), wrong = r.list.get(1).getView();
        assertEquals("回答正确", ((TextView) right.findViewById(R.id.tv_mywrong)).getText().toString());
        assertEquals("回答错误", ((TextView) wrong.findViewById(R.id.tv_mywrong)).getText().toString());
        // Answer "1,3" is shown as A、C and the chosen "1,2," as A、B.
        assertEquals("正确答案是 A、C ,您的选项是 A、B",
                ((TextView) wrong.findViewById(R.id.tv_textview)).getText().toString());

        // The first mock record is paper 11, and clicking it passes its score 40 and a count of 1
        // on.
        ListView list = records("0", R.id.simulate_listview, "模拟一");
        list.performItemClick(null, 0, 0);
        Intent again = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals("40", again.getStringExtra("score"));
        assertEquals("1", again.getStringExtra("times"));
    }

    @Test
    public void theAnswersKeptOverHttpsComeBackAndCountWhenHandedIn() throws Exception {
        PostProceedActivity a = answering(paper("0", "1", "12"));
        page(a, 0, R.id.linear_a).performClick();
        // Leaving with the left button keeps the answers, shows the saved toast and finishes the
        // activity.
        a.findViewById(R.id.leftBtn).performClick();
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The kept answers map question 4 to "1".
        assertEquals("1", server.list("paper_keeps").getJSONObject(0).getJSONObject("answers").getString("4"));

        PostProceedActivity again = answering(paper("0", "1", "12"));
        // Opening paper 12 again puts the kept "1" back on the answer sheet.
        assertEquals("1", again.windowAdapter.getItem(0));
        again.findViewById(R.id.relative_jiaojuan).performClick();
        // With nothing left blank the dialog has no count, and handing in scores 100 and removes
        // the kept answers.
        assertEquals("    您确定要交卷吗", dialogText());
        ok();
        nextStarted();
        assertEquals("100", server.list("paper_records").getJSONObject(0).getString("score"));
        assertEquals(0, server.list("paper_keeps").length());
    }

    @Test
    public void theClassPaperIsHandedInByItselfWhenTheTimeIsUp() throws Exception {
        // With no exam_id the class paper of subject 1, paper 21 with paper_time 3, is loaded.
        PostProceedActivity a = answering(paper("1", "1", null));
        Dialog guide = ShadowDialog.getLatestDialog();
        // Stepping through the guide dialog ends on the warning to hand in before time is up.
        guide.findViewById(R.id.tv_dtw).performClick();
        guide.findViewById(R.id.tv_d).performClick();
        guide.findViewById(R.id.tv_d).performClick();
        assertEquals("考试结束前请您点击交卷按钮提交试卷，否则本次考试无效", dialogText());
        page(a, 0, R.id.linear_a).performClick();
        // Idling 4000 ms is enough for the paper to be handed in by itself with the toast,
        // recording use_time "3" and the full 100.
        idleFor(4000);
        waitFor(() -> server.list("paper_records").length() == 1);
        assertTrue(ShadowToast.showedToast("时间已到，试卷已自动提交。"));
        JSONObject record = server.list("paper_records").getJSONObject(0);
        assertEquals("21", record.getString("exam_id"));
        assertEquals("100", record.getString("score"));
        assertEquals("3", record.getString("use_time"));
        records("1", R.id.postrecord_listview, "网上考试");
    }

    @Test
    public void withNoClassPaperTheRefusalIsShown() throws Exception {
        // Subject 9 has no papers, so the toast says there is no paper and the back button still
        // finishes.
        PostProceedActivity a = Robolectric.buildActivity(PostProceedActivity.class, paper("1", "9", null)).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无试卷", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.leftBtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingAnAntiCheatPaperThreeTimesHandsItIn() throws Exception {
        ActivityController<PostProceedActivity> c = Robolectric.buildActivity(PostProceedActivity.class,
                paper("1", "2", null)).setup();
        waitFor(() -> !c.get().list.isEmpty());
        for (int i = 1; i <= 2; i++) {
            // Each pause, stop and resume cycle counts as one leave, and the warning gives the
            // leaves so far and the 3 - i left before the paper is handed in.
            c.pause().stop().restart().start().resume();
            assertEquals("您已退出考试界面" + i + "次,再退出" + (3 - i) + "次将自动提交试卷", dialogText());
        }
        // The third leave hands in anti-cheat paper 22 without a dialog being confirmed.
        c.pause().stop().restart().start().resume();
        waitFor(() -> server.list("paper_records").length() == 1);
        assertEquals("22", server.list("paper_records").getJSONObject(0).getString("exam_id"));
    }

    @Test
    public void theLeavesOfAnAntiCheatPaperCountOnWhenItIsOpenedAgain() throws Exception {
        ActivityController<PostProceedActivity> c = Robolectric.buildActivity(PostProceedActivity.class,
                paper("1", "2", null)).setup();
        waitFor(() -> !c.get().list.isEmpty());
        // One leave, then the activity is destroyed; the new activity's first leave is shown as
        // the second, so the count carries over without a hand-in.
        c.pause().stop().restart().start().resume();
        c.pause().stop().destroy();
        ActivityController<PostProceedActivity> again = Robolectric.buildActivity(PostProceedActivity.class,
                paper("1", "2", null)).setup();
        waitFor(() -> !again.get().list.isEmpty());
        again.pause().stop().restart().start().resume();
        assertEquals("您已退出考试界面2次,再退出1次将自动提交试卷", dialogText());
        assertEquals(0, server.list("paper_records").length());
    }

    @Test
    public void aQuestionnaireIsHandedInAndStored() throws Exception {
        PostProceedActivity a = answering(paper("2", "1", "31"));
        // B on question 7 is stored as "2", and the activity finishes with result code 5 once the
        // questionnaire is handed in.
        page(a, 0, R.id.linear_b).performClick();
        a.findViewById(R.id.relative_jiaojuan).performClick();
        ok();
        waitFor(a::isFinishing);
        assertEquals(5, shadowOf(a).getResultCode());
        JSONObject record = server.list("paper_records").getJSONObject(0);
        assertEquals("31", record.getString("exam_id"));
        assertEquals("2", record.getJSONObject("answers").getString("7"));
    }
}
