/*
 * Shows a web page in an AgentWeb-managed WebView under a title bar with back and share buttons.
 * newInstance sets the title, URL and optional news id before the fragment is attached. The root
 * view is inflated once and cached. The page loads lazily, only when the view exists, the fragment
 * is visible and nothing has loaded yet. A news id triggers a view-count request through the
 * presenter and switches sharing to an id-based share board. The WebView lifecycle and page
 * analytics follow onResume, onPause and onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.titlenews;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ShareUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class TitleNewsFragment extends BaseFragment implements TitleNewsContract.TitleNewsView{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;

    /**
     * Set only through newInstance. An empty title hides the bar. An empty newsId means no count
     * request is made and the raw URL is shared instead.
     */
    private String mUrl;
    private String title;
    private String newsId;

    /**
     * Taken from AgentWeb after the page starts loading, so it stays null until loadData has run;
     * the back handler checks for that.
     */
    private WebView mWebView;
    private AgentWeb mAgentWeb;
    private TitleNewsPresenter mPresenter;
    /**
     * Becomes true once the views are bound; until then lazyLoad does nothing, because the bound
     * widgets would still be null.
     */
    private boolean mIsPrepared;//是否准备完成

    /**
     * Cached root view; later onCreateView calls return it unchanged, so binding, presenter
     * creation and the first lazyLoad happen once per fragment instance.
     */
    private View view;
    private boolean mIsInited;
    /**
     * Counts reloads started from onPageFinished. Only a finish seen at 0 triggers a reload, so
     * each fragment reloads at most once.
     */
    private int index = 0;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }


    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_link, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new TitleNewsPresenter(this);
            // Covers a fragment that is already visible when its view is created. The visibility
            // hint defaults to true, so the activity's first add of a fresh fragment loads the
            // page right here.
            lazyLoad();
        }
        return view;
    }

    /**
     * 不带newsId
     * 实例化当前对象
     * @param title
     * @param url
     * @return
     */
    public   static TitleNewsFragment newInstance(String title,String url) {
        TitleNewsFragment titleFragment = new TitleNewsFragment();
        titleFragment.setTitle(title);
        titleFragment.setmUrl(url);
        return titleFragment;
    }

    /**
     * 携带newsId
     * 实例化当前对象
     * @param title
     * @param url
     * @return
     */
    public   static TitleNewsFragment newInstance(String title,String url,String newsId) {
        TitleNewsFragment titleFragment = new TitleNewsFragment();
        titleFragment.setTitle(title);
        titleFragment.setmUrl(url);
        titleFragment.setNewsId(newsId);
        return titleFragment;
    }

    /**
     * 懒加载过程
     */
    public void lazyLoad() {
        //布局是否初始化 没有初始化直接返回
        if (!mIsPrepared) {
            return;
        }
        //是否可见状态 ， 不可见直接返回
        if (!getUserVisibleHint()) {
            return;
        }
        //内容是否初始化过 没有初始化执行加载数据
        if (mIsInited) {
            return;
        }
        // Reached from onCreateView or from a later true visibility hint, whichever call first
        // finds all three conditions met.
        loadData();
    }

    /**
     * 页面数据加载
     */
    private void loadData() {
        // Set before the page is built, so every later lazyLoad call returns at the mIsInited
        // check.
        mIsInited = true;
        initView();
        setListener();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint arriving before onCreateView stops at the mIsPrepared check, and
        // onCreateView performs the load instead. A true hint after that, for example from the
        // activity showing this fragment, loads at once if nothing has loaded yet.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * 初始化啊UI界面
     */
    private void initView() {
        //设置加载进度
        loadMask.setStatus(4);
        // A null or empty title hides the bar layout instead of showing a blank title.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        WebViewClient client = new WebViewClient() {
            // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links return false, so this WebView loads them itself. Any other
                // scheme is handed to the system as an ACTION_VIEW intent. If opening it throws,
                // the exception is swallowed and the link is still consumed by returning true.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {

                }
                return true;
            }

            // 加载web页面完成时调用
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //隐藏加载框
                loadMask.setStatus(0);
                // Example: the first load finishes with index 0, index becomes 1 and the page
                // reloads. The reload's finish then sees 1 and only clears the mask.
                if (index == 0) {
                    index++;
                    mWebView.reload();
                }

            }

            // 证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        };

        // The WebView is put into webLayout filling it both ways (-1 is MATCH_PARENT), uses
        // CustomSettings and the client above, and starts loading mUrl at once. The empty title
        // callback ignores page titles, so the bar keeps the title that was passed in.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebSettings(new CustomSettings())
                .setWebViewClient(client)
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }
                })
                .createAgentWeb()
                .ready()
                .go(mUrl);

        // Read after go(). WebViewClient callbacks run on the main thread after initView returns,
        // so mWebView is set by the time onPageFinished reloads it.
        mWebView = mAgentWeb.getWebCreator().get();

        // With a news id the share icon changes and one count request goes out per page load of
        // this fragment.
        if (StringUtils.isNotEmpty(newsId)) {
            shareBtn.setImageResource(R.drawable.new_details_more_icon);
            mPresenter.count(newsId);
        }



    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through the WebView history first; only when there is none left does
                // it ask the host activity, over the bus, to finish.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    BusFactory.getBus().post(new Event.finishActivity());
                }
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both share paths wait for the storage permission, requested with code 1. The
                // answer comes back through onRequestPermissionsResult below, which hands it to
                // MPermissionUtils for this listener.
                MPermissionUtils.requestPermissionsResult(getActivity(), 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (StringUtils.isEmpty(newsId)) {
                            // Shares the URL and title with the other two arguments empty; success
                            // and failure each show a toast, and start and cancel are ignored.
                            ShareUtils.getInstance().doShare(getActivity(), mUrl, title, "", "", new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Toasty.normal(getContext(), "分享成功！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Toasty.normal(getContext(), "分享失败！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            });
                        } else {
                            // With a news id, the share board is built from the id and title
                            // instead of the URL.
                            new MShareBoard(getActivity(), newsId, title, "", "", 8, true).showPopupWindow();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getContext());
                    }
                });

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to MPermissionUtils before super, so the pending listener from the share
        // button can be answered.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The WebView is resumed before super, and in onPause it is paused before super. Both
        // analytics libraries start and end the page under the same name, so each visit is
        // recorded as a pair.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "底部链接");
        MobclickAgent.onPageStart("底部链接");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部链接");
        MobclickAgent.onPageEnd("底部链接");
        MobclickAgent.onPause(getContext());

    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Applies AgentWeb's default settings first, then overrides some of them. It returns itself so
     * AgentWeb keeps using this manager's settings.
     */
    class CustomSettings extends WebDefaultSettingsManager {
        @Override
        public WebSettings toSetting(WebView webView) {
            super.toSetting(webView);

            // A directory under the external storage root is created if missing before being given
            // to setGeolocationDatabasePath.
            String dir = Environment
                    .getExternalStorageDirectory().getPath() + "/baidudata";
            File file = new File(dir);
            if (!file.exists())
                file.mkdirs();
            // 设置定位数据库路径
            getWebSettings().setGeolocationDatabasePath(dir);
            // 启用DOM存储
            getWebSettings().setDomStorageEnabled(true);
            // 不阻止网络图片加载
            getWebSettings().setBlockNetworkImage(false);
            // 禁止访问文件
            getWebSettings().setAllowFileAccess(false);
            // File URL pages also get no access to other file URLs or to other origins, matching
            // setAllowFileAccess(false) above.
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            getWebSettings().setUseWideViewPort(true);
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            return this;
        }
    }


}
