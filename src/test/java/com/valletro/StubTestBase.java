package com.valletro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.valletro.stub.StubServer;
import com.valletro.util.SPFUtile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the back-end stand-in with each test's own data and waits for the app's replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTestBase {
    protected StubServer server;

    /** The test's own data for the stand-in. */
    protected abstract String data();

    @Before
    public void startServer() throws Exception {
        // A fresh server is built from data() before every test, so a test may change server.data
        // or its lists without affecting the others.
        server = StubServer.startForApp(new JSONObject(data()));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores what a login stores, with a token that the stand-in knows for this user. */
    protected String loggedIn(String memid) throws Exception {
        // The token is issued by the server for this user's record, so the server accepts it as
        // this user's until a test removes it from "tokens".
        String token = server.issueToken(server.find("users", "memid", memid));
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("memid", memid);
        // Taken from the server's record, so the stored class matches what the server later
        // returns.
        map.put("class_id", server.find("users", "memid", memid).getString("class_id"));
        SPFUtile.saveSharePreferensFinals(map, context());
        return token;
    }

    protected String stored(String key) {
        return SPFUtile.getSharePreferensFinals(key, context());
    }

    /** Runs the main looper until the condition holds: the stand-in's reply is in. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 30 ms sleep, about 9 s, before failing. The sleep lets replies
        // from other threads arrive; idle() then runs what they posted to the main looper.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting for the app");
    }

    protected void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pulls a pull-to-refresh down as a finger does and lets go: its spinner starts the refresh. */
    protected void pull(SwipeRefreshLayout refresh) throws Exception {
        idleFor(100);
        // Every event uses t as both down time and event time.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger moves from y 10 to 1200 in 20 steps of 60 px, as a drag's moves arrive, so
        // the pull is long.
        for (int y = 60; y <= 1200; y += 60) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        // Robolectric runs the spinner's animation but not the view's end of it, which starts the refresh
        idleFor(500);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ImageView) {
                // onAnimationEnd is protected on View, hence the reflection. It is called on every
                // ImageView child of the layout, the spinner among them.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(refresh.getChildAt(i));
            }
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    protected Intent nextStarted() throws Exception {
        // A lambda cannot assign a local, so the array carries the intent out.
        // getNextStartedActivity takes the intent off the queue, so the one that ended the wait
        // must be kept.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that an intent names, as Android does. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        // Unchecked: if T is not the started class, the caller gets a ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
