/*
 * Supplies the course-area fixture for the course screen tests. data returns the seed JSON: two
 * members of class 1, two themes, four courses with course_types 4, 2, 1 and 3 plus one column
 * article, quiz questions, comments and the sections of column c1. The helpers learn, row and text
 * let tests read what the server recorded for member 1 and what a screen shows.
 */
package com.valletro.homefragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;

import org.json.JSONObject;

/** The courses area's data for the stand-in, and a way to find what the screen shows. */
public abstract class CourseTestBase extends StubTestBase {
    @Override
    protected String data() {
        // Single quotes are used throughout, which org.json accepts. Course 101 is the video whose
        // duration '100' and overbfb '50' the quiz test relies on, 102 is the three-page slide
        // course, and 201 has class_id '0' and section s1, so it lists only under column c1.
        return "{'users':[{'memid':'1','memno':'13800000001','class_id':'1'},{'memid':'2','memno':'13900000002','class_id':'1'}],"
                + "'themes':[{'theme':'t1','theme_name':'党的理论','class_id':'1'},{'theme':'t2','theme_name':'党史学习','class_id':'1'}],"
                + "'courses':[" + course("101", "t1", "4", "'filepath':'http://media.example/101.mp4','duration':'100','overbfb':'50',"
                + "'hasQues':'1','show_share':'1','share_url':'s/101.html','teacher_id':'7','teacher_name':'李老师'")
                + "," + course("102", "t1", "2", "'filepath':'ppt/102/','filesize':'3','hasQues':'0','show_share':'0'")
                + "," + course("103", "t2", "1", "'content':'a/103.html','show_share':'0'")
                + "," + course("104", "t2", "3", "'content':'a/104.html','filepath':'a/104.mp3','show_share':'0'")
                + ",{'course_id':'201','class_id':'0','section_id':'s1','title':'栏目文章','course_type':'1'}],"
                + "'courseQues':[{'course_id':'101','qstid':'q1','qsttype':'1','qstdesc':'单选','option1':'A','option2':'B','answer':'2'},"
                + "{'course_id':'101','qstid':'q2','qsttype':'2','qstdesc':'多选','option1':'A','option2':'B','option3':'C','answer':'1,3'}],"
                + "'courseComments':[" + comment("1", "2", "101", "", "", "不错") + "," + comment("2", "1", "101", "1", "1", "同意")
                + "," + comment("3", "2", "101", "1", "2", "谢谢") + "," + comment("4", "1", "101", "1", "1", "再说一句")
                + "," + comment("5", "1", "101", "", "", "我的评论") + "," + comment("6", "2", "103", "", "", "好文章")
                + "," + comment("7", "1", "103", "", "", "我的读后感") + "],"
                + "'sections':[{'section_id':'s1','column_id':'c1','section_name':'理论学习'},{'section_id':'s2','column_id':'c1','section_name':'时事'}]}";
    }

    /**
     * Adds the fields every course shares (class 1, title '课程' plus id, intro 'i/<id>.html') and
     * then appends more as it stands, so more must begin with a field and not with a comma.
     */
    private static String course(String id, String theme, String type, String more) {
        return "{'course_id':'" + id + "','class_id':'1','theme':'" + theme + "','title':'课程" + id + "','course_type':'" + type
                + "','intro':'i/" + id + ".html','intro_len':'1'," + more + "}";
    }

    /**
     * An empty main marks a top-level comment with layer_type '1'; anything else is a reply with
     * layer_type '2'. For example, comment("2", "1", "101", "1", "1", "同意") is member 1 replying
     * to comment 1 on course 101.
     */
    private static String comment(String id, String memid, String course, String main, String to, String text) {
        return "{'comment_id':'" + id + "','memid':'" + memid + "','module':'1','module_id':'" + course + "','comment':'" + text
                + "','layer_type':'" + (main.isEmpty() ? "1" : "2") + "','main_comment_id':'" + main + "','to_comment_id':'" + to
                + "','createtime':'2024-03-0" + id + "'}";
    }

    /** What the stand-in holds of the sample user's learning of a course, or null. */
    protected JSONObject learn(String course) throws Exception {
        // Returns the first courseLearn record for the course, or null before the screen has
        // written one, which is why callers check for null before reading fields.
        return server.find("courseLearn", "course_id", course);
    }

    /** The row that a list shows for the item at this index of its data. */
    protected static View row(ListView list, int index) {
        // Adds the header count so that index 0 is the first data item, and builds the view fresh
        // with no view to recycle, so it shows the adapter's current data even if the list was
        // never laid out.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The visible view under root whose text is this, or null. */
    protected static TextView text(View root, String text) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, ends the search of its whole
        // subtree, so text under a hidden parent is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the full text counts; a TextView that merely contains the text is
        // passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first match, so when two visible
            // views share a text, the earlier one in the tree wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
