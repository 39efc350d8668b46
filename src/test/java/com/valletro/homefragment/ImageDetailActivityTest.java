/*
 * Tests the full-screen slide viewer on its own, with empty seed data. The image URLs come from
 * MyApplication's list, the intent chooses the page to start on, and the course status goes back
 * to the caller as the result. Each page is a fragment whose WebView first loads a bundled asset
 * page and, once that page finishes, loads a javascript call carrying the slide's URL. shown
 * drives both steps through the ShadowWebView.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.valletro.StubTestBase;
import com.valletro.app.MyApplication;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ImageDetailActivityTest extends StubTestBase {
    @Override
    protected String data() {
        return "{}";
    }

    /** The image that the page at this position shows once its page has loaded. */
    private String shown(ImageDetailActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // instantiateItem hands back the page's fragment for that position, so pages other than
        // the current one can be checked as well.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position);
        WebView web = (WebView) page.getView().findViewById(R.id.imageView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("file:///android_asset/showImg.html", shadow.getLastLoadedUrl());
        // The shadow does not run pages, so onPageFinished is called by hand; after it, the last
        // loaded URL is the javascript call instead of the asset URL.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        return shadow.getLastLoadedUrl();
    }

    @Test
    public void pagesThroughTheSlidesFromTheOneTappedAndHandsBackTheCourseStatus() throws Exception {
        // as citypicker.PPTView opens it for a course's slides
        MyApplication.getInstance().list = Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg",
                "http://img.example/3.jpg");
        // extra_image is a zero-based index into the list, so 1 opens on the second of the three
        // images.
        Intent intent = new Intent(context(), ImageDetailActivity.class).putExtra("extra_image", 1)
                .putExtra("class_id", "1").putExtra("course_status", "1").putExtra("course_id", "7").putExtra("isFlag", true);
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("javascript:showImg('http://img.example/2.jpg')", shown(activity, 1));

        pager.setCurrentItem(2);
        // Idling lets the page change settle before page 2's fragment is read.
        idleFor(500);
        assertEquals("javascript:showImg('http://img.example/3.jpg')", shown(activity, 2));

        activity.finish();
        // Finishing hands back result code 2 with the course_status the screen was opened with,
        // '1'.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("course_status"));
    }
}
