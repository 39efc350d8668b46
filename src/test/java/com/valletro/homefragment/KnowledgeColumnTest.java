/*
 * Robolectric tests for the column screens. ZhuanLanListInformationActivity shows a column's
 * sections as tabs, each with its own fragment and article list. DSDJListInformationActivity
 * covers a column that has no sections. The column helper logs in member 1 and builds the extras
 * for any screen class, so both screens are started the same way. Column c1 has two sections and
 * column c9 has none.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.app.NewWebViewtActivity;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class KnowledgeColumnTest extends CourseTestBase {
    /** The extras that PartyDynamicUtils sends for a column. */
    private Intent column(Class<?> screen, String id) throws Exception {
        loggedIn("1");
        return new Intent(context(), screen).putExtra("class_id", "0").putExtra("column_id", id)
                .putExtra("title", "专栏").putExtra("url", "http://www.columns.example/app/custom/columnDetail.php");
    }

    @Test
    public void aColumnShowsItsSectionsAsTabsEachListingItsArticles() throws Exception {
        ZhuanLanListInformationActivity activity = Robolectric.buildActivity(ZhuanLanListInformationActivity.class,
                column(ZhuanLanListInformationActivity.class, "c1")).setup().get();
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.rgChannel);
        // Waits for two tabs and for the first tab's fragment view to exist before reading its
        // list.
        waitFor(() -> tabs.getChildCount() == 2 && activity.list_fragment.get(0).getView() != null);
        assertEquals("时事", ((TextView) tabs.getChildAt(1).findViewById(R.id.rButton)).getText().toString());
        ListView list = (ListView) activity.list_fragment.get(0).getView().findViewById(R.id.listview);
        // getCount includes two rows besides the articles, so a count of 3 means one article.
        waitFor(() -> list.getCount() - 2 == 1);
        assertEquals("栏目文章", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        // Position 1 is expected to open article 201 in NewWebViewtActivity.
        list.performItemClick(null, 1, 1);
        Intent article = nextStarted();
        assertEquals(NewWebViewtActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("201", article.getStringExtra("course_id"));
    }

    @Test
    public void aTurnedColumnListsItsArticlesAgain() throws Exception {
        ActivityController<ZhuanLanListInformationActivity> controller = Robolectric.buildActivity(
                ZhuanLanListInformationActivity.class, column(ZhuanLanListInformationActivity.class, "c1")).setup();
        waitFor(() -> controller.get().list_fragment.size() == 2 && controller.get().list_fragment.get(0).getView() != null);
        // Rebuilds the activity as a screen rotation does. The section tabs and the first list
        // must be loaded again.
        controller.recreate();
        ZhuanLanListInformationActivity activity = controller.get();
        waitFor(() -> activity.list_fragment.size() == 2 && activity.list_fragment.get(0).getView() != null
                && ((ListView) activity.list_fragment.get(0).getView().findViewById(R.id.listview)).getCount() - 2 == 1);
    }

    @Test
    public void aColumnWithoutSectionsSaysSo() throws Exception {
        DSDJListInformationActivity activity = Robolectric.buildActivity(DSDJListInformationActivity.class,
                column(DSDJListInformationActivity.class, "c9")).setup().get();
        // Column c9 has no sections, so the screen shows R.id.no_text.
        waitFor(() -> activity.findViewById(R.id.no_text).getVisibility() == View.VISIBLE);
    }
}
