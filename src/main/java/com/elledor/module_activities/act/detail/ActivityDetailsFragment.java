/*
 * Shows one block of activity html in a web view and lets embedded video go fullscreen. The html
 * comes in through the fragment arguments, is read in initView, has its images and videos capped
 * to the page width, and is loaded in initData. The web chrome client's show and hide callbacks
 * toggle a black full-window overlay on the activity's decor view. isFullscreen and fullscreenView
 * record whether the overlay is up and which view to remove.
 */
package com.elledor.module_activities.act.detail;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.utils.view.NestedScrollWebView;
import com.elledor.webtv.basiclib.base.BaseFragment;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class ActivityDetailsFragment extends BaseFragment {

    @BindView(R2.id.webview)
    NestedScrollWebView webview;
    private String detailHtml;
    private boolean isFullscreen = false;
    /**
     * The black wrapper frame added to the decor view, not the video view itself; exitFullscreen
     * removes exactly this frame.
     */
    private View fullscreenView;

    /**
     * Parses with Jsoup and overwrites the style attribute of every img and video, dropping any
     * style they had, so media is never wider than the view. toString returns the whole document,
     * with html, head and body added by the parser when missing.
     */
    private String processHtml(String html) {
        //处理html
        Element doc = Jsoup.parse(html);

        //给img标签添加style属性：
        Iterator<Element> imgs = doc.select("img").iterator();
        while (imgs.hasNext()) {
            imgs.next().attr("style", "max-width:100% !important;max-height:auto !important");
        }

        Iterator<Element> videos = doc.select("video").iterator();
        while (videos.hasNext()) {
            videos.next().attr("style", "max-width:100% !important;max-height:auto !important");
        }

        return doc.toString();
    }

    /**
     * When not fullscreen, this only resets the flag. Otherwise it asks for portrait, removes the
     * overlay and restores the system bars, using a light status bar from API 23 on.
     */
    private void exitFullscreen() {
        if (this.isFullscreen) {
            // No orientation request is made on API 26 exactly, both here and in enterFullscreen.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            decorView.removeView(fullscreenView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        this.isFullscreen = false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // With no html, the web view is left unconfigured and no chrome client is installed, so
        // fullscreen video never starts.
        if (TextUtils.isEmpty(detailHtml)) {
            return;
        }

        WebSettings settings = this.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);//设置是否加载网络图片 true为不加载，false为加载 一般指应用程序加载时，最后让网页加载显示出来。
        settings.setUseWideViewPort(false);//缩放比例 1
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应内容大小
        settings.setSupportZoom(false);//不支持缩放
        settings.setBuiltInZoomControls(false);//不使用内置缩放控件
        settings.setSavePassword(false);//不保存密码

        String html = processHtml(detailHtml);

        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The callback is not kept, so fullscreen ends only through onHideCustomView or a
                // second show call.
                enterFullscreen(view);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }
        });
    }

    /**
     * The key detail must match the one initView reads.
     */
    public static ActivityDetailsFragment newInstance(String detailHtml) {
        ActivityDetailsFragment fragment = new ActivityDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail", detailHtml);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A call while already fullscreen exits instead of showing the new view. Otherwise the video
     * view gets MATCH_PARENT params and is wrapped in a black frame on top of the decor view, and
     * the status and navigation bars are hidden in immersive sticky mode. The decor view must be a
     * FrameLayout for the casts here and in exitFullscreen.
     */
    private void enterFullscreen(View view) {
        if (this.isFullscreen) {
            exitFullscreen();
        } else {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(params);
            frameLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));
            view.setLayoutParams(params);
            frameLayout.addView(view);
            decorView.addView(frameLayout);
            this.fullscreenView = frameLayout;

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            this.isFullscreen = true;
        }
    }

    @Override
    protected void initView() {
        // Fills detailHtml, which initWebView needs. The arguments are expected from newInstance;
        // without them getArguments() returns null.
        detailHtml = getArguments().getString("detail");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_activity_details, container, false);
    }

    @Override
    protected void initData() {
        initWebView();
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void initImmersionBar() {

    }
}
