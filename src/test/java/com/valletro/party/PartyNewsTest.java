/*
 * Checks that the home party-news module opens the list of columns for member 1's branch and that
 * a column opens its information list. Of the three columns in the fixture, column 2 belongs to
 * branch 2 and must be left out, so two columns remain.
 */
package com.valletro.party;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valletro.app.MyApplication;
import com.valletro.homefragment.PartyBuildingDynamicUtils;
import com.valletro.homefragment.PartyDTListActivity;
import com.valletro.homefragment.ZhuanLanListInformationActivity;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PartyNewsTest extends PartyTestBase {
    @Override
    protected String data() {
        return "{'users':[{'memid':'1','memname':'张三','filepath':'','class_id':'1'}],'columns':["
                + "{'column_id':'1','class_id':'1','module_id':'11','column_name':'党建要闻','pic_path':'c1.png'},"
                + "{'column_id':'2','class_id':'2','module_id':'11','column_name':'别的支部','pic_path':'c2.png'},"
                + "{'column_id':'3','class_id':'1','module_id':'11','column_name':'基层动态','pic_path':'c3.png'}]}";
    }

    @Test
    public void theBranchColumnsAreListedAndOneOpensItsInformation() throws Exception {
        loggedIn("1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The branch id "1" is passed to the module, which lists only that branch's columns.
        new PartyBuildingDynamicUtils(home, "1", (MyApplication) home.getApplication(), new ArrayList<>(), "党建动态", "")
                .getView().findViewById(R.id.again_tv).performClick();
        PartyDTListActivity screen = open(shadowOf(home).getNextStartedActivity());
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 4); // header, the branch's two columns, footer
        // Row 1 is 党建要闻, so row 2 is 基层动态, which is column 3.
        assertEquals("基层动态", title(list, 2).getText().toString());

        // Clicking row 2 passes column 3's id and name on to the information list.
        list.performItemClick(null, 2, 2);
        Intent column = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZhuanLanListInformationActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("3", column.getStringExtra("column_id"));
        assertEquals("基层动态", column.getStringExtra("title"));
    }
}
