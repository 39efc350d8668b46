/*
 * Checks the comments tab of course 101 on CoursePackageInformationActivity, and the reply screen
 * CommentListInformationActivity, under Robolectric. openComments logs in memid 1, opens the
 * course, switches to the comments tab and keeps the activity and list in fields. send types into
 * commentEdit and taps commentButton, and shown reads a TextView of a row. Each test then taps
 * rows and checks both the list and the records that server holds for comments and likes.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CourseCommentsTest extends CourseTestBase {
    /**
     * Both fields are set by openComments, which each test calls first.
     */
    private CoursePackageInformationActivity activity;
    private ListView comments;

    /** Opens course 101 as IntentActivityUtil does, on its comments tab, once they are in. */
    private void openComments() throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), CoursePackageInformationActivity.class).putExtra("course_id", "101")
                .putExtra("course_type", "4").putExtra("class_id", "1").putExtra("position", "1");
        activity = Robolectric.buildActivity(CoursePackageInformationActivity.class, intent).setup().get();
        // The tab is clicked only once commentFragment and its view exist, after setup.
        waitFor(() -> activity.commentFragment != null && activity.commentFragment.getView() != null);
        // pingjia_tv switches to the comments tab.
        activity.findViewById(R.id.pingjia_tv).performClick();
        comments = (ListView) activity.commentFragment.getView().findViewById(R.id.pinglun_list);
        // The count includes two rows that are not comments, so this waits for two comments.
        waitFor(() -> comments.getCount() - 2 == 2);
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.commentEdit)).setText(text);
        activity.findViewById(R.id.commentButton).performClick();
    }

    @Test
    public void commentsListWithTheirRepliesInTheOrderChosenAndAreLikedRepliedToAndDeleted() throws Exception {
        openComments();
        // newest first while none is liked: the user's own comment, then 不错 with three replies of which two show
        assertEquals("我的评论", shown(row(comments, 0), R.id.pl_content));
        // Picks the second sort option from the popup, after which 不错 comes first.
        activity.commentFragment.getView().findViewById(R.id.paixu_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_two).performClick();
        waitFor(() -> "不错".equals(shown(row(comments, 0), R.id.pl_content)));
        View other = row(comments, 0);
        // Only two of 不错's three replies show inline, with a link to all three.
        assertEquals(2, ((LinearLayout) other.findViewById(R.id.child_linear)).getChildCount());
        assertEquals("查看全部3条回复", shown(other, R.id.pl_more));

        // Liking comment 1 raises its count to 1 and stores a like by memid 1.
        other.findViewById(R.id.pl_good).performClick();
        waitFor(() -> "1".equals(shown(row(comments, 0), R.id.pl_good_num)));
        assertEquals("1", server.find("courseCommentLikes", "comment_id", "1").getString("memid"));

        // The reply hint names the comment's author by memno.
        row(comments, 0).findViewById(R.id.pl_reply).performClick();
        idleFor(0);
        assertEquals("回复13900000002:", ((EditText) activity.findViewById(R.id.commentEdit)).getHint().toString());
        send("说得好");
        waitFor(() -> server.find("courseComments", "comment", "说得好") != null);
        // The reply is stored under comment 1 as main_comment_id, and the link's count goes from 3
        // to 4.
        assertEquals("1", server.find("courseComments", "comment", "说得好").getString("main_comment_id"));
        waitFor(() -> "查看全部4条回复".equals(shown(row(comments, 0), R.id.pl_more)));

        // The long-press listener is called directly at position 2, and its dialog's OK is
        // expected to delete comment 5, leaving one comment.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> comments.getCount() - 2 == 1);
        assertNull(server.find("courseComments", "comment_id", "5"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        openComments();
        row(comments, 1).findViewById(R.id.pl_reply).performClick();
        idleFor(0);
        // Whitespace only counts as empty: two spaces bring up the toast.
        send("  ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // After a 500 ms idle the stored count is unchanged, so nothing was sent.
        idleFor(500);
        assertEquals(5, server.list("courseComments").length() - 2);
    }

    @Test
    public void allRepliesOfACommentShowOnItsOwnScreenWhereTheyAreAnsweredAndDeleted() throws Exception {
        openComments();
        // In the default order row 1 is 不错, comment 1, and its pl_more opens all of its replies.
        row(comments, 1).findViewById(R.id.pl_more).performClick();
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra("comment_id"));
        CommentListInformationActivity replies = open(intent);
        ListView list = (ListView) replies.findViewById(R.id.pinglun_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        LinearLayout children = (LinearLayout) row(list, 0).findViewById(R.id.child_linear);
        // All three replies show here, against two on the course screen.
        assertEquals(3, children.getChildCount());
        assertEquals("13800000001 回复 13900000002: 同意", ((TextView) children.getChildAt(0)).getText().toString());

        // Tapping the second reply, comment 3, replies to it, so the new record's to_comment_id is
        // 3.
        children.getChildAt(1).performClick();
        idleFor(0);
        ((EditText) replies.findViewById(R.id.commentEdit)).setText("不客气");
        replies.findViewById(R.id.commentButton).performClick();
        waitFor(() -> server.find("courseComments", "comment", "不客气") != null);
        assertEquals("3", server.find("courseComments", "comment", "不客气").getString("to_comment_id"));
        // The new reply makes four children.
        waitFor(() -> ((LinearLayout) row(list, 0).findViewById(R.id.child_linear)).getChildCount() == 4);

        ((LinearLayout) row(list, 0).findViewById(R.id.child_linear)).getChildAt(2).performLongClick();
        idleFor(0);
        // Confirming the long press on the third child deletes comment 4, bringing the list back
        // to three children.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> server.find("courseComments", "comment_id", "4") == null);
        waitFor(() -> ((LinearLayout) row(list, 0).findViewById(R.id.child_linear)).getChildCount() == 3);
    }
}
