/*
 * Exercises the learner search screen for one class against seeded server data: twelve members and
 * the manager in class 1, one member of class 2, and one course created today that only the
 * manager has finished. Each test logs in, opens the screen with the extras the group's page
 * sends, waits for the list to fill, then drives paging, searching or clearing through the footer
 * and the buttons. The helpers skip the list's header and footer rows when counting rows and
 * reading names.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

public class StudySearchActivityTest extends StubTestBase {
    @Override
    protected String data() {
        // The manager, memid 1, is the only seeded user with is_manager set.
        StringBuilder users = new StringBuilder("{'memid':'1','realname':'管理员','memname':'a','class_id':'1','is_manager':'1','jointime':'2024-01-01'}");
        StringBuilder records = new StringBuilder();
        // Adds members 2 to 13, so class 1 holds 13 people; member 5 gets the one distinct name
        // that the search test later matches.
        for (int i = 2; i <= 13; i++) {
            users.append(",{'memid':'" + i + "','realname':'" + (i == 5 ? "李四" : "学员" + i) + "','memname':'m" + i
                    + "','class_id':'1','jointime':'2024-01-01'}");
        }
        // a member of another class; only the manager has learned this week's course
        users.append(",{'memid':'20','realname':'王五','memname':'w','class_id':'2','jointime':'2024-01-01'}");
        // create_time is today so the course counts for this week, and the single courseLearn row
        // with status 2 marks only member 1 as having learned it.
        return "{'users':[" + users + "],'courses':[{'course_id':'7','class_id':'1','title':'t','create_time':'"
                + LocalDate.now() + " 08:00:00'}],'courseLearn':[{'memid':'1','course_id':'7','course_status':'2'}]}";
    }

    /**
     * Logs in first because the screen reads the login while it is being set up.
     */
    private StudySearchActivity open(String learnzt) throws Exception {
        loggedIn("1");
        // as StudyTopUtils.AndroidToast sends it from the group's learning page
        Intent intent = new Intent(context(), StudySearchActivity.class).putExtra("learnzt", learnzt).putExtra("class_id", "1");
        return Robolectric.buildActivity(StudySearchActivity.class, intent).setup().get();
    }

    private int shown(ListView list) {
        // The adapter counts a header at position 0 and a footer at the end, so for example a
        // count of 12 means 10 learners shown.
        return list.getAdapter().getCount() - 2;
    }

    private String name(ListView list, int position) {
        // Learner n sits at adapter position n + 1 because the header comes first.
        return ((TextView) list.getAdapter().getView(position + 1, null, list).findViewById(R.id.name_tv)).getText().toString();
    }

    @Test
    public void listsTheLearnersByStatePageByPageAndSearches() throws Exception {
        StudySearchActivity activity = open("0");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // State "0" covers the twelve class-1 members who have not learned, and the first page
        // shows 10 of them.
        waitFor(() -> shown(list) == 10);
        TextView statue = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.statue_tv);
        assertEquals("未学", statue.getText().toString());

        ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        waitFor(() -> shown(list) == 12);

        ((EditText) activity.findViewById(R.id.search_et)).setText("李");
        activity.findViewById(R.id.search_tv).performClick();
        waitFor(() -> shown(list) == 1);
        assertEquals("李四", name(list, 0));

        // Clearing drops the search and goes back to the first page of 10.
        activity.findViewById(R.id.clear_tv).performClick();
        waitFor(() -> shown(list) == 10);
    }

    @Test
    public void theLearnedListHoldsThoseWhoLearnedAllOfTheWeek() throws Exception {
        // State "2" lists those who have learned, which here is only the manager.
        ListView list = (ListView) open("2").findViewById(R.id.listview);
        waitFor(() -> shown(list) == 1);
        assertEquals("管理员", name(list, 0));
        assertEquals("已学", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.statue_tv)).getText().toString());
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        StudySearchActivity activity = open("0");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> shown(list) == 10);
        // The search field is still empty, so the click shows a toast instead of searching.
        activity.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }
}
