/*
 * Checks the quiz screen CeYiCeActivity of course 101 under Robolectric. openQuiz logs in memid 1,
 * starts the screen and waits until both questions have views, choose taps an option inside one
 * question, and handIn confirms the paper and returns the text of the result dialog. One test
 * answers both questions right and expects a pass, a learned course and result code 2; the other
 * gets the first one wrong and expects a fail and the screen finishing.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CeYiCeTest extends CourseTestBase {
    /**
     * Set by openQuiz, which every test calls first.
     */
    private CeYiCeActivity activity;

    /** Opens the quiz of course 101 as IntroFragment does. */
    private void openQuiz() throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), CeYiCeActivity.class).putExtra("course_id", "101");
        activity = Robolectric.buildActivity(CeYiCeActivity.class, intent).setup().get();
        // Both questions need views before choose can reach the second one's options.
        waitFor(() -> activity.list.size() == 2 && activity.list.get(1).getView() != null);
        assertEquals("1.单选", ((TextView) activity.list.get(0).getView().findViewById(R.id.tv_proceed_title)).getText().toString());
    }

    private void choose(int question, int option) {
        // option is a view id inside the question's layout, such as R.id.linear_b.
        activity.list.get(question).getView().findViewById(option).performClick();
    }

    /** Hands the paper in and returns the result that the screen shows. */
    private String handIn() throws Exception {
        // Handing in asks for confirmation first; its OK sends the answers.
        activity.findViewById(R.id.relative_jiaojuan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // the result's dialog, not the progress dialog that shows while the answers go out
        waitFor(() -> server.list("courseAnswers").length() == 1 && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message) != null);
        String result = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString();
        // Closes the result dialog once its text has been read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return result;
    }

    @Test
    public void allRightAnswersPassTheQuizAndTheCourseIsLearned() throws Exception {
        openQuiz();
        // Question 1 takes B alone; question 2 takes both A and C, so it allows several choices.
        choose(0, R.id.linear_b);
        choose(1, R.id.linear_a);
        choose(1, R.id.linear_c);
        GridView card = (GridView) activity.findViewById(R.id.postpop_gridview);
        assertEquals("2", card.getAdapter().getItem(0)); // the answer card marks both questions answered
        assertEquals("1", card.getAdapter().getItem(1));
        assertEquals("恭喜您，全部答对了!", handIn());
        // The stored answer has status '1', a pass.
        assertEquals("1", server.list("courseAnswers").getJSONObject(0).getString("status"));
        assertEquals("2", learn("101").getString("course_status"));
        // The screen returns result code 2 with course_status '2' to whatever started it.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("course_status"));
    }

    @Test
    public void aWrongAnswerFailsTheQuiz() throws Exception {
        openQuiz();
        // A instead of B on question 1 and question 2 right: one of two correct.
        choose(0, R.id.linear_a);
        choose(1, R.id.linear_a);
        choose(1, R.id.linear_c);
        assertEquals("共2题，答对1题，请再学习后重新测试", handIn());
        // A failed quiz leaves no learn record for course 101.
        assertEquals(null, learn("101"));
        assertEquals(true, activity.isFinishing());
    }
}
