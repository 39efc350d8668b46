package com.valletro.app;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.homefragment.GradeChangeActivity;
import com.valletro.homefragment.MokuaiSettingActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.zgh.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the main screen and the pages it opens, against the back-end stand-in. */
public class HomeTest extends StubTestBase {
    @Override
    protected String data() {
        return "{'users':[{'memid':'1','memname':'张三','class_id':'1'},{'memid':'2','class_id':'1'}],"
                + "'classes':[{'class_id':'1','class_name':'一支部','project_id':'7'},{'class_id':'2','class_name':'二支部','project_id':'7'},"
                + "{'class_id':'3','class_name':'三支部'}],'class_members':[{'class_id':'2','memid':'1'}],"
                + "'home_modules':[{'class_id':'1','module_id':'1','module_name':'党课学习','below_pic':'a.png','display':'1'},"
                + "{'class_id':'1','module_id':'5','module_name':'彩色现场','below_pic':'b.png','display':'1'},"
                + "{'class_id':'1','module_id':'10','module_name':'学习进度','below_pic':'c.png','display':'0'}]}";
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void switchingClassListsMyClassesAndReturnsTheChosenOne() throws Exception {
        loggedIn("1");
        GradeChangeActivity a = Robolectric.buildActivity(GradeChangeActivity.class,
                new Intent().putExtra("name", "中职建").putExtra("last_class_id", "1")).setup().get();
        ListView list = a.findViewById(R.id.cs_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("一支部", text(row(list, 0), R.id.tv_class));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_class_bac).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_class_bac).getVisibility());
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("last_class_id"));
        assertTrue(a.isFinishing());
    }

    private static List<CustomIndexModel.ModuleList> modules(String... idNameDisplay) {
        List<CustomIndexModel.ModuleList> list = new ArrayList<>();
        for (int i = 0; i < idNameDisplay.length; i += 3) {
            CustomIndexModel.ModuleList m = new CustomIndexModel.ModuleList();
            m.setModule_id(idNameDisplay[i]);
            m.setModule_name(idNameDisplay[i + 1]);
            m.setDisplay(idNameDisplay[i + 2]);
            list.add(m);
        }
        return list;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void arrangingModulesSavesTheOrderAndResetBringsBackTheClassOrder() throws Exception {
        loggedIn("1");
        MokuaiSettingActivity a = Robolectric.buildActivity(MokuaiSettingActivity.class, new Intent()
                .putExtra("moduleList", (Serializable) modules("1", "党课学习", "1", "5", "彩色现场", "1", "10", "学习进度", "0"))
                .putExtra("class_id", "1")).setup().get();
        ListView shown = a.findViewById(R.id.listview);
        ListView hidden = a.findViewById(R.id.no_listview);
        idleFor(100);
        // drag 党课学习 by its handle below 彩色现场
        View first = shown.getChildAt(0);
        View handle = first.findViewById(R.id.drag_image);
        float x = handle.getLeft() + 5;
        touch(shown, MotionEvent.ACTION_DOWN, x, first.getTop() + 5);
        touch(shown, MotionEvent.ACTION_MOVE, x, shown.getChildAt(1).getTop() + 5);
        touch(shown, MotionEvent.ACTION_UP, x, shown.getChildAt(1).getTop() + 5);
        assertEquals("彩色现场", text(row(shown, 0), R.id.module_name));
        // show 学习进度, hide 党课学习
        row(hidden, 0).findViewById(R.id.click_image).performClick();
        row(shown, 1).findViewById(R.id.click_image).performClick();
        a.findViewById(R.id.rightBtn).performClick();
        waitFor(a::isFinishing);
        JSONArray saved = server.list("module_orders").getJSONObject(0).getJSONArray("modules");
        assertEquals("[{\"module_id\":\"5\",\"display\":\"1\"},{\"module_id\":\"10\",\"display\":\"1\"},"
                + "{\"module_id\":\"1\",\"display\":\"0\"}]", saved.toString());
        assertEquals(2, shadowOf(a).getResultCode());

        MokuaiSettingActivity b = Robolectric.buildActivity(MokuaiSettingActivity.class, new Intent()
                .putExtra("moduleList", (Serializable) modules("5", "彩色现场", "1"))
                .putExtra("class_id", "1")).setup().get();
        b.findViewById(R.id.huifu).performClick();
        ListView shownB = b.findViewById(R.id.listview);
        waitFor(() -> shownB.getAdapter().getCount() == 2);
        assertEquals("党课学习", text(row(shownB, 0), R.id.module_name));
        assertEquals(0, server.list("module_orders").length());
    }
}
