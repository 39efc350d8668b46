package com.valletro;

import com.valletro.app.LoginActivity;
import com.valletro.app.MainActivity;
import com.valletro.app.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends StubTestBase {
    @Override
    protected String data() {
        // The values checked below, 42, 7 and 1, come from class_id, code and is_manager in this
        // data.
        return "{'welcome':{'msg':'hi','code':'7','version_notice':'n','app_url':'u','force_update':'0'},"
                + "'users':[{'memid':'5','memno':'139','password':'p','memname':'m','class_id':'42','is_manager':'1'}]}";
    }

    @Test
    public void withNoTokenTheLoginScreenOpens() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleFor(1500);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withATokenTheClassIsStoredAndTheMainScreenOpens() throws Exception {
        loggedIn("5");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleFor(1500);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("42", stored("class_id"));
        assertEquals("7", stored("welcome_code"));
        assertEquals("1", stored("is_manager"));
    }

    @Test
    public void aRefusedTokenIsClearedAndTheLoginScreenOpens() throws Exception {
        loggedIn("5");
        server.data.getJSONObject("tokens").remove(stored("token"));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idleFor(1500);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", stored("token"));
    }
}
