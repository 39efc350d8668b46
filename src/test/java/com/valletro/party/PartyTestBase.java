package com.valletro.party;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.homefragment.MyQuizActivity;
import com.valletro.viewutil.RichTextEditor;
import com.valletro.zgh.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the party columns' tests share: reading a list's rows, and the post screen. */
public abstract class PartyTestBase extends StubTestBase {
    /**
     * A new row view (none to reuse), so the text read is the one bound for that position.
     */
    protected static TextView title(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title);
    }

    /** Clicks the list's footer ("点击加载更多"). */
    protected static void loadMore(ListView list) {
        // The footer is the adapter's last item, and the click goes to its first child.
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /**
     * Position 0 is the header and the last one the footer, so with under 3 items there is no row
     * and the result is empty.
     */
    protected static String firstTitle(Activity screen) {
        ListView list = screen.findViewById(R.id.listview);
        return list.getAdapter().getCount() < 3 ? "" : title(list, 1).getText().toString();
    }

    /** Opens the quiz screen that the list starts, and waits until its tags and upload sign are in. */
    protected MyQuizActivity openQuiz(Intent intent) throws Exception {
        MyQuizActivity quiz = Robolectric.buildActivity(MyQuizActivity.class, intent).setup().get();
        GridView tags = quiz.findViewById(R.id.quiz_gridview);
        waitFor(() -> tags.getAdapter() != null && !quiz.signs.isEmpty());
        return quiz;
    }

    /** Picks a picture from the gallery into the editor, as the user does. */
    protected void pickPicture(MyQuizActivity quiz) throws Exception {
        // Granted before the click, so the next activity started is the gallery pick asserted
        // below.
        shadowOf(quiz.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        quiz.findViewById(R.id.tvtw_scwj).performClick();
        Intent pick = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40x30 PNG in the cache dir, so the returned Uri points at a file that decodes.
        File picture = new File(quiz.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(quiz).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idleFor(300); // the code inserts the picture 200 ms later
        RichTextEditor editor = quiz.findViewById(R.id.richText);
        waitFor(() -> editor.getRichEditData().size() == 3);
    }
}
