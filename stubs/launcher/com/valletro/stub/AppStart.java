// The host's part of the app's start (README: start): starts the back-end stand-in with the sample
// data, then launches the app in Robolectric as Android does (the Application and the launcher
// activity come from the manifest), follows the screens that it opens, prints the screen that shows
// and saves a screenshot of it under target/. Run it with -Dtest=AppStart; with -Dlogin=phone:password it
// logs in on the login screen as a user would (accepts the tips, types both, agrees and taps 登录).
package com.valletro.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valletro.app.LoginActivity;
import com.valletro.zgh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer.startForApp(StubServer.readData(new File(System.getProperty("data", "stubs/sample-data.json"))));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        String login = System.getProperty("login");
        while (intent != null) {
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            if (login != null && shown instanceof LoginActivity) {
                logIn(shown, login.split(":"));
                login = null;
            }
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() == null) {
                System.out.println("the app asked for " + intent);
                intent = null;
            }
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen shown: " + shown.getClass().getName());
        printTexts(root, "  ");
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void logIn(Activity login, String[] phoneAndPassword) {
        Dialog tips = ShadowDialog.getLatestDialog();
        if (tips != null && tips.isShowing()) {
            tips.findViewById(R.id.tv_right).performClick();
        }
        ((TextView) login.findViewById(R.id.ed_phone)).setText(phoneAndPassword[0]);
        ((TextView) login.findViewById(R.id.ed_password)).setText(phoneAndPassword[1]);
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.textview_register).performClick();
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println(indent + text.getText());
            } else if (text.getHint() != null) {
                System.out.println(indent + "[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
