/*
 * Covers class votes: the paged vote list, a vote's detail screen where persons are chosen and the
 * ballot is cast, and the evaluation hub that opens both the votes and the evaluation papers. The
 * seed holds vote 1, which allows two choices among three persons and already has member 2's cast
 * for member 3, a closed vote 2, a vote 99 in another class, plain votes 3 to 21, and one
 * evaluation paper. Every test runs logged in as member 1 through the @Before method. Helpers
 * build screens from intents carrying the extras they read, choose rows by clicking adapter views,
 * and send raw touch events for pull-to-refresh.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoteTest extends StubTestBase {
    @Override
    protected String data() {
        StringBuilder votes = new StringBuilder("{'vote_id':'1','class_id':'1','title':'支委选举','vote_intro':'选两名支委',"
                + "'vote_num':'2','persons':[{'memid':'1','realname':'张三'},{'memid':'2','realname':'李四'},{'memid':'3','realname':'王五'}]},"
                + "{'vote_id':'2','class_id':'1','title':'评优','vote_intro':'','vote_num':'1','closed':'1','persons':[{'memid':'1','realname':'张三'}]},"
                + "{'vote_id':'99','class_id':'2','title':'别班的'}");
        // Adds 19 votes, so class 1 has 21 in all; vote 99 belongs to class 2 and stays out of the
        // list.
        for (int i = 3; i <= 21; i++) {
            votes.append(",{'vote_id':'" + i + "','class_id':'1','title':'投票" + i + "'}");
        }
        // The one existing cast gives member 3 a vote before any test runs, and the cast count
        // starts at 1.
        return "{'users':[{'memid':'1','class_id':'1'},{'memid':'2','class_id':'1'}],'votes':[" + votes
                + "],'vote_casts':[{'vote_id':'1','memid':'2','member_ids':'3'}],"
                + "'papers':[{'exam_id':'31','subject_id':'1','class_id':'1','paper_type':'4','exam_name':'民主测评表','questions':[]}]}";
    }

    @Before
    public void login() throws Exception {
        loggedIn("1");
    }

    private MZTPListActivity list() throws Exception {
        MZTPListActivity a = Robolectric.buildActivity(MZTPListActivity.class,
                new Intent().putExtra("last_class_id", "1").putExtra("title", "民主投票")).setup().get();
        // The first page holds 20 of the 21 class-1 votes.
        waitFor(() -> a.list.size() == 20);
        return a;
    }

    /** The text of a view in the list's row (the header is row 0). */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private MZTPInformationActivity vote(String voteId) throws Exception {
        MZTPInformationActivity a = Robolectric.buildActivity(MZTPInformationActivity.class, new Intent()
                .putExtra("vote_id", voteId).putExtra("title", "投票").putExtra("position", 0)).setup().get();
        // The adapter is only set once the vote has loaded, so its presence marks the screen as
        // ready.
        waitFor(() -> a.adapter != null);
        return a;
    }

    private static void choose(MZTPInformationActivity a, int... positions) {
        for (int i : positions) {
            // Clicking a row's view toggles that person's choice, so clicking the same position
            // twice unselects it.
            a.adapter.getView(i, null, a.listview).performClick();
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 10 and meta state is 0; only y varies to make a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void theClassVotesArePagedRefreshedAndOpened() throws Exception {
        MZTPListActivity a = list();
        ListView listview = a.listview;
        // Row 0 is the header, so row 1 is vote 1 and row 2 is the closed vote 2.
        assertEquals("支委选举", row(listview, 1, R.id.title_tv));
        assertEquals("未投票", row(listview, 1, R.id.state_tv));
        assertEquals("已结束", row(listview, 2, R.id.state_tv));
        server.find("votes", "vote_id", "1").put("title", "支委改选");
        // A drag down from y 10 to 200 pulls to refresh; the reload shows the renamed title and
        // resets to the first 20.
        touch(listview, MotionEvent.ACTION_DOWN, 10);
        touch(listview, MotionEvent.ACTION_MOVE, 200);
        touch(listview, MotionEvent.ACTION_UP, 200);
        waitFor(() -> a.list.size() == 20 && "支委改选".equals(a.list.get(0).getTitle()));
        ((ViewGroup) listview.getAdapter().getView(21, null, listview)).getChildAt(0).performClick();
        waitFor(() -> a.list.size() == 21);
        assertEquals("投票21", a.list.get(20).getTitle());

        // List position 2 is vote 2, and the position extra is its index in the data, one less
        // because of the header.
        listview.performItemClick(null, 2, 2);
        Intent next = nextStarted();
        assertEquals(MZTPInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("vote_id"));
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void aVoteIsCastWithinItsLimitOnceAndItsCountsComeBack() throws Exception {
        MZTPListActivity l = list();
        l.listview.performItemClick(null, 1, 1);
        Intent open = nextStarted();
        MZTPInformationActivity a = open(open);
        waitFor(() -> a.adapter != null);
        assertEquals("选两名支委", a.intro_tv.getText().toString());
        assertEquals(View.VISIBLE, a.submit_tv.getVisibility());
        // Rows 0 and 1 are chosen, and row 2 would be a third choice over the limit of 2, so a
        // dialog refuses it.
        choose(a, 0, 1, 2);
        assertEquals("一个人只能投2票",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Row 1 is unselected and row 2 selected, leaving rows 0 and 2, i.e. members 1 and 3,
        // which the server stores as "1,3".
        choose(a, 1, 2);
        a.submit_tv.performClick();
        waitFor(a::isFinishing);
        // Index 1 is the new cast, after the seeded one.
        assertEquals("1,3", server.list("vote_casts").getJSONObject(1).getString("member_ids"));
        assertEquals(1, shadowOf(a).getResultCode());

        // Handing the result back to the list updates vote 1's row state.
        shadowOf(l).receiveResult(open, 1, shadowOf(a).getResultIntent());
        assertEquals("已投票", row(l.listview, 1, R.id.state_tv));
        MZTPInformationActivity again = vote("1");
        assertEquals(View.GONE, again.submit_tv.getVisibility());
        // Member 1 has this cast, member 2 none, and member 3 the seeded cast plus this one.
        assertEquals("1票", row(again.listview, 0, R.id.num_tv));
        assertEquals("0票", row(again.listview, 1, R.id.num_tv));
        assertEquals("2票", row(again.listview, 2, R.id.num_tv));
    }

    @Test
    public void castingWithNothingChosenIsRefused() throws Exception {
        MZTPInformationActivity a = vote("1");
        a.submit_tv.performClick();
        assertEquals("至少选择一位投票", ShadowToast.getTextOfLatestToast());
        // Waits so any request the click might send would have reached the server before the count
        // is checked.
        idleFor(200);
        assertEquals(1, server.list("vote_casts").length());
    }

    @Test
    public void aSecondVoteBySameUserIsRefused() throws Exception {
        // Both screens load before either casts, so the second still offers submitting and only
        // the server can refuse it.
        MZTPInformationActivity first = vote("1"), second = vote("1");
        choose(first, 0);
        first.submit_tv.performClick();
        waitFor(first::isFinishing);
        choose(second, 1);
        second.submit_tv.performClick();
        waitFor(() -> "您已投过票".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
        assertEquals(2, server.list("vote_casts").length());
    }

    @Test
    public void aClosedVoteCannotBeCast() throws Exception {
        MZTPInformationActivity a = vote("1");
        choose(a, 0);
        // The vote is closed on the server after the screen has loaded, so the refusal comes from
        // the server.
        server.find("votes", "vote_id", "1").put("closed", "1");
        a.submit_tv.performClick();
        waitFor(() -> "投票已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.list("vote_casts").length());

        MZTPInformationActivity closed = vote("2");
        assertEquals(View.GONE, closed.submit_tv.getVisibility());
        choose(closed, 0);
        // On a closed vote, clicking a row leaves the person's vote_type at "0".
        assertEquals("0", closed.entitys.getPersonList().get(0).getVote_type());
    }

    @Test
    public void theEvaluationHubOpensTheVotesAndTheEvaluations() throws Exception {
        MZCPActivity hub = Robolectric.buildActivity(MZCPActivity.class,
                new Intent().putExtra("last_class_id", "1").putExtra("title", "民主评议")).setup().get();
        hub.findViewById(R.id.mztp_iv).performClick();
        MZTPListActivity votes = open(nextStarted());
        assertEquals("民主投票", ((TextView) votes.findViewById(R.id.title_text)).getText().toString());
        waitFor(() -> votes.list.size() == 20);

        hub.findViewById(R.id.mzcp_iv).performClick();
        Intent next = nextStarted();
        // The evaluation link opens the exam screen with type "3".
        assertEquals("3", next.getStringExtra("type"));
        NewExaminationTwoActivity evaluation = open(next);
        ListView surveys = (ListView) evaluation.findViewById(R.id.survey_questionnaire_listview);
        // Header, the one seeded paper and the footer make 3.
        waitFor(() -> surveys.getAdapter().getCount() == 3);
        assertEquals("民主测评表", row(surveys, 1, R.id.tv_surveyname));
    }
}
