/*
 * Displays one image from the shared list on the application object inside a WebView by loading a
 * bundled HTML page and, once it has loaded, calling that page's showImg JavaScript function with
 * the list entry for this fragment's index. The index travels through the arguments bundle set by
 * newInstance and is read back in onCreate. onCreateView binds the WebView, the progress bar and
 * the application, and onActivityCreated, which runs after it, relies on those fields to set up
 * the page according to which activity hosts the fragment.
 */
package com.valletro.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valletro.app.MyApplication;
import com.valletro.homefragment.HDXCImageActivity;
import com.valletro.homefragment.ImageDetailActivity;
import com.valletro.zgh.R;

/**
 * Shows a single image of the image ViewPager in a WebView.
 */
public class ImageDetailFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the image index and onCreate reads it back.
     */
    private static final String IMAGE_DATA_EXTRA = "resId";
    private WebView mImageView;
    private ProgressBar mProgressBar;
    private ImageWorker mImageWorker;
    /**
     * Position in application.list of the image to show; set to -1 when the fragment has no
     * arguments.
     */
    private int mImageNum;
    MyApplication application;

    /**
     * Factory method to generate a new instance of the fragment given an
     * image number.
     *
     * @param imageNum The image number to display
     */
    public static ImageDetailFragment newInstance(int imageNum) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putInt(IMAGE_DATA_EXTRA, imageNum);
        f.setArguments(args);
        return f;
    }

    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageNum = getArguments() != null ? getArguments().getInt(IMAGE_DATA_EXTRA) : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (WebView) v.findViewById(R.id.imageView);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Kept in a field because the page-finished callbacks read application.list after this
        // method has returned.
        application = (MyApplication) getActivity().getApplicationContext();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the two host activity types checked here get a loaded page; under any other host
        // the WebView stays empty.
        if(ImageDetailActivity.class.isInstance(getActivity())){
            mImageWorker = ((ImageDetailActivity) getActivity()).getImageWorker();
            mImageView.getSettings().setJavaScriptEnabled(true);
            mImageView.loadUrl("file:///android_asset/showImg.html");
            mImageView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                        // The list entry is spliced into a single-quoted JavaScript argument, so
                        // if index 2 holds img/a.jpg the loaded URL becomes
                        // javascript:showImg('img/a.jpg').
                        mImageView.loadUrl("javascript:showImg('"+application.list.get(mImageNum)+"')");
                    super.onPageFinished(view, url);
                }
            });
            // Hidden right away rather than when the page finishes loading.
            mProgressBar.setVisibility(View.GONE);

        }
        if (HDXCImageActivity.class.isInstance(getActivity())) {
            mImageWorker = ((HDXCImageActivity) getActivity()).getImageWorker();
            WebSettings webSettings = mImageView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true); //激活WebView为支持缩放
            webSettings.setBuiltInZoomControls(true); //启用缩放图标
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            webSettings.setDisplayZoomControls(false);

            mImageView.loadUrl("file:///android_asset/showImg.html");
            mImageView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    mImageView.loadUrl("javascript:showImg('"+application.list.get(mImageNum)+"')");
                    super.onPageFinished(view, url);
                }
            });
            mProgressBar.setVisibility(View.GONE);
        }

    }

    public void cancelWork() {
    }

}
