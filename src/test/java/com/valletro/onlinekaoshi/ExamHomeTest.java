/*
 * Tests NewExaminationTwoActivity in each of its three types and the TextSystenFragment activity
 * that a subject opens, all on DATA. Type "2" lists the class's subjects, type "3" lists the
 * questionnaires with their submitted state, and type "1" shows certificates as groups with their
 * subjects as children. The home helper logs in and passes extra key-value pairs, and testSystem
 * opens the test system for a given subject. Each test inflates rows from an adapter to check
 * them, then clicks and reads the intent that was started.
 */
package com.valletro.onlinekaoshi;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The exam home by its type, and the test system that a subject opens. */
public class ExamHomeTest extends StubTestBase {
    /** A class's subject with an online exam paper of single, multiple and short questions, and questionnaires. */
    static final String DATA = "{'users':[{'memid':'1','memno':'138','password':'p','memname':'m','class_id':'1','is_manager':'0'}],"
            + "'exam_subjects':[{'subject_id':'1','subject_name':'党章党规','class_id':'1'},"
            + "{'subject_id':'9','subject_name':'别班科目','class_id':'2'}],"
            + "'certificates':[{'kz_id':'1','kz_name':'入党积极分子','class_id':'1','subjects':["
            + "{'subject_id':'1','subject_name':'党章党规','price':'20','buyers':['1']}]}],"
            + "'papers':[{'exam_id':'11','subject_id':'1','class_id':'1','paper_type':'2','exam_name':'网上考试','questions':["
            + "{'qstid':'101','qsttype':'1','qstdesc':'最高理想是','option1':'共产主义','option2':'小康','answer':'1','analysis':'党章总纲'},"
            + "{'qstid':'102','qsttype':'2','qstdesc':'三大作风是','option1':'理论联系实际','option2':'密切联系群众',"
            + "'option3':'艰苦奋斗','answer':'1,2'},"
            + "{'qstid':'104','qsttype':'3','qstdesc':'谈谈为人民服务','answer':'全心全意'}]},"
            + "{'exam_id':'13','subject_id':'1','class_id':'1','paper_type':'4','exam_name':'学习问卷','questions':[]},"
            + "{'exam_id':'14','subject_id':'1','class_id':'1','paper_type':'4','exam_name':'满意度问卷','questions':[]}]}";

    @Override
    protected String data() {
        // Subject 1 belongs to class 1 and subject 9 to class 2; member 1 is in class 1 and listed
        // as a buyer of subject 1 under the only certificate.
        return DATA;
    }

    /** The exam home with the extras that GridViewGallery (type 2) and MZCPActivity (type 3) send. */
    private NewExaminationTwoActivity home(String type, String... more) throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), NewExaminationTwoActivity.class).putExtra("last_class_id", "1")
                .putExtra("type", type).putExtra("title", "在线考试");
        // more holds key, value pairs, so it must have an even length; an odd one would read past
        // its end at more[i + 1].
        for (int i = 0; i < more.length; i += 2) {
            intent.putExtra(more[i], more[i + 1]);
        }
        // setup runs the activity to resumed, so its loads start before the helper returns.
        return Robolectric.buildActivity(NewExaminationTwoActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        // Reads a label from an inflated row without needing the row's parent.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theClassSubjectsAreListedAndOneOpensTheTestSystem() throws Exception {
        final NewExaminationTwoActivity home = home("2");
        final ListView list = (ListView) home.findViewById(R.id.onlineexam_listview);
        // Only subject 1 is class 1's, so a count of 1 shows subject 9 was left out.
        waitFor(() -> home.online_adapter.getCount() == 1);
        assertEquals("党章党规", text(home.online_adapter.getView(0, null, list), R.id.tv_subjectname));
        // Position 1, not 0, is what opens the first subject here, and the test system is started
        // with type "1".
        list.performItemClick(null, 1, 1);
        Intent next = nextStarted();
        assertEquals(TextSystenFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("subject_id"));
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void aQuestionnaireHandedInIsMarkedAndCannotBeOpenedAgain() throws Exception {
        // A record for exam 13 marks that questionnaire as already handed in by member 1.
        server.list("paper_records").put(new JSONObject().put("memid", "1").put("exam_id", "13"));
        final NewExaminationTwoActivity home = home("3");
        ListView list = (ListView) home.findViewById(R.id.survey_questionnaire_listview);
        // Both paper_type 4 papers of class 1 are listed, exam 13 first.
        waitFor(() -> home.survey_adapter.getCount() == 2);
        View done = home.survey_adapter.getView(0, null, list);
        assertEquals("学习问卷", text(done, R.id.tv_surveyname));
        // The handed-in questionnaire shows the submitted label, while the other row's label is
        // hidden.
        assertEquals("已提交", text(done, R.id.state_tv));
        assertEquals(View.GONE, home.survey_adapter.getView(1, null, list).findViewById(R.id.state_tv).getVisibility());
        // Clicking the handed-in questionnaire only shows the toast saying it was submitted
        // before; the next row starts PostProceedActivity for exam 14 with type "2".
        list.performItemClick(null, 1, 1);
        assertEquals("已提交过", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 2, 2);
        Intent next = nextStarted();
        assertEquals(PostProceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("14", next.getStringExtra("exam_id"));
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void theCertificatesShowTheirSubjectsAndOneOpensItsPractice() throws Exception {
        // Type "1" with name "1" shows certificates as groups with their subjects as children.
        final NewExaminationTwoActivity home = home("1", "name", "1");
        final ExpandableListView list = (ExpandableListView) home.findViewById(R.id.expandable_listview);
        waitFor(() -> home.adapter != null);
        assertEquals("入党积极分子", text(home.adapter.getGroupView(0, true, null, list), R.id.tv_groupname));
        View subject = home.adapter.getChildView(0, 0, true, null, list);
        assertEquals("党章党规", text(subject, R.id.tv_childname));
        // The tv marker is visible on subject 1, which lists member 1 among its buyers.
        assertEquals(View.VISIBLE, subject.findViewById(R.id.tv).getVisibility());
        // Opening the subject from the certificate view starts the test system with type "0"
        // rather than "1".
        list.performItemClick(null, 1, 0);
        Intent next = nextStarted();
        assertEquals(TextSystenFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));
    }

    @Test
    public void theClassCertificatesAndACertificatesSubjectsAreShown() throws Exception {
        // With item "0" the groups are the class's certificates; with item "1" and a kz_name the
        // children are that certificate's subjects.
        final NewExaminationTwoActivity kzb = home("1", "name", "0", "item", "0");
        waitFor(() -> kzb.adapter != null);
        // A null parent is passed here, which is enough to read the group's name.
        assertEquals("入党积极分子", text(kzb.adapter.getGroupView(0, true, null, null), R.id.tv_groupname));
        final NewExaminationTwoActivity kz = home("1", "name", "0", "item", "1", "kz_name", "入党积极分子");
        ExpandableListView list = (ExpandableListView) kz.findViewById(R.id.expandable_listview);
        waitFor(() -> kz.adapter != null);
        assertEquals("党章党规", text(kz.adapter.getChildView(0, 0, true, null, list), R.id.tv_childname));
    }

    private TextSystenFragment testSystem(String subject) throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), TextSystenFragment.class).putExtra("subject_id", subject)
                .putExtra("type", "1").putExtra("title", "党章党规");
        return Robolectric.buildActivity(TextSystenFragment.class, intent).setup().get();
    }

    @Test
    public void theTestSystemOpensTheOnlineExamPracticeAndTheRecords() throws Exception {
        final TextSystenFragment system = testSystem("1");
        // isHasPaper turns "1" once the load finds an online paper for the subject, and proceeding
        // is only checked after that.
        waitFor(() -> "1".equals(system.isHasPaper));
        // Each tap is followed by nextStarted, which takes the next started intent, so the order
        // of the taps is also the order of the checks.
        system.findViewById(R.id.relative_proceed).performClick();
        Intent next = nextStarted();
        assertEquals(PostProceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        system.findViewById(R.id.relativemoni_test).performClick();
        assertEquals(getPaperListActivity.class.getName(), nextStarted().getComponent().getClassName());
        system.findViewById(R.id.relative_postrecord).performClick();
        assertEquals(PostPostRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        system.findViewById(R.id.tv_checkmore).performClick();
        assertEquals(PostCheckMoreActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The wrong-question entry opens the hub with type "1", the type that leads to wrong
        // questions in CollectWrongTest.
        system.findViewById(R.id.relative_wrong).performClick();
        next = nextStarted();
        assertEquals(PostCollectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void aSubjectWithoutAnOnlineExamSaysSo() throws Exception {
        final TextSystenFragment system = testSystem("9");
        // Subject 9 has no paper, so isHasPaper ends as "0" and proceeding shows the toast saying
        // there is no paper.
        waitFor(() -> "0".equals(system.isHasPaper));
        system.findViewById(R.id.relative_proceed).performClick();
        assertEquals("暂无试卷", ShadowToast.getTextOfLatestToast());
    }
}
