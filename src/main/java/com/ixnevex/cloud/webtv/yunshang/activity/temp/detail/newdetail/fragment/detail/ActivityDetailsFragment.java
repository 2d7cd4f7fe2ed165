/*
 * Shows an activity's HTML description in a web view inside a fragment page. newInstance stores
 * the HTML in the arguments, create reads it back, and on first visibility init configures the
 * WebView and loads the HTML after rewriting its images and videos to fit the width. The
 * WebChromeClient forwards the web page's fullscreen requests to showCustomView and
 * hideCustomView. These two methods share isFullScreen and fullview to place an overlay on the
 * window's decor view and later remove it.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActivityDetailsFragment extends ActivityBaseFragment {

    @BindView(R.id.webview)
    NestedScrollWebView webview;
    /**
     * Raw HTML read from the "detail" argument in create; init skips all WebView setup when it is
     * null or empty.
     */
    private String detail;
    /**
     * True while a fullscreen overlay is attached to the decor view.
     */
    private boolean isFullScreen=false;
    /**
     * Black container added to the decor view for fullscreen content; hideCustomView removes it.
     */
    private View fullview;

    public static ActivityDetailsFragment newInstance(String actDetail){
        ActivityDetailsFragment detailsFragment=new ActivityDetailsFragment();
        Bundle args=new Bundle();
        // The key must match the one read in create.
        args.putString("detail",actDetail);
        detailsFragment.setArguments(args);
        return detailsFragment;
    }
    @Override
    protected View createView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_details,container,false);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void create() {
        detail=getArguments().getString("detail");
    }

    /**
     * 第一次显示时执行
     */
    @Override
    protected void onFristVisible() {
        init();
    }

    /**
     * The WebView is configured only when there is content, so an empty description leaves it
     * unconfigured.
     */
    private void init() {
        if (!TextUtils.isEmpty(detail)){
            final WebSettings config = webview.getSettings();
            //支持js
            config.setJavaScriptEnabled(true);
            //默认文本编码
            config.setDefaultTextEncodingName("utf-8");

            config.setDomStorageEnabled(true);
            //显示网络图片
            config.setBlockNetworkImage(false);
            //不使用宽视口
            config.setUseWideViewPort(false);
            // Together with the settings above, these keep the page at the view's width with zoom
            // turned off.
            config.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //是否支持缩放
            config.setSupportZoom(false);
            //使用其内置的缩放机制时,出现在屏幕上的缩放控制
            config.setBuiltInZoomControls(false);

            String content = analysisContent(detail);
            // A null base URL loads the string directly as HTML in UTF-8.
            webview.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
            // A WebChromeClient calls onShowCustomView when web content, such as an HTML5 video,
            // asks to go fullscreen.
            webview.setWebChromeClient(new WebChromeClient(){

                @Override
                public void onShowCustomView(View view,CustomViewCallback callback) {
                    showCustomView(view);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }
            });
        }
    }

    /**
     * Reverses showCustomView: the orientation goes back to portrait except on API 26, the overlay
     * is removed, and the system UI is restored, using a light status bar on API 23 and above. The
     * flag is cleared even when nothing was shown.
     */
    private void hideCustomView() {
        if (isFullScreen){
            if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            FrameLayout frameLayout = (FrameLayout) getActivity().getWindow().getDecorView();
            frameLayout.removeView(fullview);
            if (Build.VERSION.SDK_INT>=23){
                frameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                frameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        isFullScreen=false;
    }

    private void showCustomView(View view) {
        // A second show request while already fullscreen closes the current overlay instead of
        // showing the new view.
        if (isFullScreen){
            hideCustomView();
        }else {
            if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
                // -1 is MATCH_PARENT for both width and height, so the overlay and the web view's
                // fullscreen view fill the window.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,-1);
            FrameLayout frameLayout = (FrameLayout) getActivity().getWindow().getDecorView();
            FrameLayout layout=new FrameLayout(getActivity());
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundColor(ContextCompat.getColor(getContext(),android.R.color.black));
            view.setLayoutParams(layoutParams);
            layout.addView(view);
            // Adding to the decor view places the black container above the activity's whole
            // layout.
            frameLayout.addView(layout);
            fullview=layout;
            // Hides the status and navigation bars, and the sticky immersive flag lets them show
            // only briefly after a swipe.
            frameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            isFullScreen=true;
        }
    }

    /**
     * Replaces the whole inline style attribute of every img and video with a max-width rule, so
     * wide media shrink to the screen width; any style already set on them is lost.
     */
    private String analysisContent(String content) {
        Document doc = Jsoup.parse(content);
        Elements imgElements = doc.getElementsByTag("img");
        for (Element imgElement : imgElements) {
            imgElement.attr("style", "max-width:100% !important;max-height:auto !important");
        }
        Elements videoElements = doc.getElementsByTag("video");
        for (Element videoElement : videoElements) {
            videoElement.attr("style","max-width:100% !important;max-height:auto !important");
        }
        // Jsoup's output is a full document, with html, head and body wrappers added around
        // fragment input.
        return doc.toString();
    }

}
