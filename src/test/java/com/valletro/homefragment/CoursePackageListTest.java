/*
 * Robolectric tests for CoursePackageListActivity. It shows one tab per theme, each backed by a
 * fragment in list_fragment holding a paged course list. list finds the ListView inside a tab's
 * fragment. rows counts only course rows, leaving out header and footer views, so counts stay
 * correct whatever extra views the list adds.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class CoursePackageListTest extends CourseTestBase {
    private static ListView list(CoursePackageListActivity activity, int tab) {
        return (ListView) activity.list_fragment.get(tab).getView().findViewById(R.id.listview);
    }

    private static int rows(ListView list) {
        // For example, a list with one header, one footer and 12 courses has getCount 14, and rows
        // returns 12.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void themesAreTabsEachListingItsCoursesPageByPage() throws Exception {
        // Adds ten courses, 30 to 39, under theme t1 in class 1, so the first tab has more than
        // one page.
        for (int i = 0; i < 10; i++) {
            server.list("courses").put(new JSONObject().put("course_id", "3" + i).put("class_id", "1").put("theme", "t1")
                    .put("title", "课程3" + i).put("course_type", "4"));
        }
        loggedIn("1");
        // as GridViewGallery's module 1 opens it
        Intent intent = new Intent(context(), CoursePackageListActivity.class).putExtra("class_id", "1").putExtra("title", "课程包");
        CoursePackageListActivity activity = Robolectric.buildActivity(CoursePackageListActivity.class, intent).setup().get();
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.rgChannel);
        // Waits for both theme tabs and for the second tab's two courses.
        waitFor(() -> tabs.getChildCount() == 2 && activity.list_fragment.get(1).getView() != null && rows(list(activity, 1)) == 2);
        assertEquals("党的理论", text(tabs, "党的理论").getText().toString());
        // The first page shows 10 courses. Loading more brings the first tab to 12, so the two
        // starting courses are on the second page.
        assertEquals(10, rows(list(activity, 0)));

        ListView first = list(activity, 0);
        // The footer is the adapter's last position. Building its view gives the "点击加载更多" button
        // to press.
        android.view.View footer = first.getAdapter().getView(first.getCount() - 1, null, first);
        text(footer, "点击加载更多").performClick();
        waitFor(() -> rows(list(activity, 0)) == 12);

        tabs.getChildAt(1).performClick();
        // Clicking a tab moves the ViewPager to that tab's index.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vpNewsList)).getCurrentItem());

        // Position 1 in the first tab's list is expected to open course 101 in
        // CoursePackageInformationActivity.
        first.performItemClick(null, 1, 1);
        Intent course = nextStarted();
        assertEquals(CoursePackageInformationActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("course_id"));
        assertEquals("1", course.getStringExtra("class_id"));
    }

    @Test
    public void aTurnedScreenListsEachThemesCoursesAgain() throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), CoursePackageListActivity.class).putExtra("class_id", "1").putExtra("title", "课程包");
        ActivityController<CoursePackageListActivity> controller = Robolectric.buildActivity(CoursePackageListActivity.class, intent).setup();
        waitFor(() -> controller.get().list_fragment.size() == 2 && controller.get().list_fragment.get(1).getView() != null);
        // recreate destroys and rebuilds the activity, as rotating the screen does. The new
        // instance must build both tabs again, each with two courses.
        controller.recreate();
        CoursePackageListActivity activity = controller.get();
        waitFor(() -> activity.list_fragment.size() == 2 && activity.list_fragment.get(1).getView() != null
                && rows(list(activity, 0)) == 2 && rows(list(activity, 1)) == 2);
    }
}
