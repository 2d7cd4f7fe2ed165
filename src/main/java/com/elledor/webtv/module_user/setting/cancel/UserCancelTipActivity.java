/*
 * Shows the account cancellation terms in an embedded web page, with a toggle that must be checked
 * before commit opens the cancellation screen. The page loads into a web view built inside
 * webLayout with custom settings and a URL filter. The screen joins the event bus when its views
 * are set up and leaves it on destroy. A logged-out event, which the cancellation screen posts
 * after success, closes it.
 */
package com.elledor.webtv.module_user.setting.cancel;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings flow reaches this screen through this router path.
 */
@Route(path = "/users/userCancelTip")
public class UserCancelTipActivity extends BaseActivity{
    @BindView(R2.id.user_rule)
    ToggleButton userRule;
    @BindView(R2.id.commit_btn)
    TextView commitBtn;
    @BindView(R2.id.web_layout)
    LinearLayout webLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_user_cancel_tip;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Registers for the logged-out event; onDestroy unregisters it.
        BusFactory.getBus().register(this);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of going on to the page.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL whose scheme is not http or https, such as tel:, is passed to the system
                // as a view intent; returning true keeps the web view from loading it itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        // A failed launch, for example when no app handles the scheme, is only
                        // logged, and the page stays where it was.
                        e.printStackTrace();
                    }
                    return true;
                }
                // http and https links load inside the embedded web view.
                return false;
            }
        };

        // The web view is added to webLayout and fills it in both directions.
        AgentWeb.with(this)
                .setAgentWebParent(this.webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setAgentWebWebSettings(new CustomSettings())
                .setWebViewClient(webViewClient) //设置 WebViewClient ．
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }
                })
                .createAgentWeb()
                .ready()
                .go("http://www.portal.example/Registration.html"); //传入页面
    }


    /**
     * Changes the library's default web settings, which are applied when the web view is built.
     */
    class CustomSettings extends WebDefaultSettingsManager {

        public CustomSettings() {

        }

        @Override
        public WebSettings toSetting(WebView webView) {
            // Defaults are applied first, so each change below overrides them.
            super.toSetting(webView);

            // The directory is created if missing, because it serves as the geolocation database
            // path.
            String dir = Environment.getExternalStorageDirectory().getPath() + "/baidudata";

            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            //设置定位的数据库路径
            getWebSettings().setGeolocationDatabasePath(dir);

            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false);
            //禁止页面访问本地文件
            getWebSettings().setAllowFileAccess(false);
            // Together with setAllowFileAccess(false), this keeps the page and file: URLs away
            // from local files.
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            // These settings let the page use its own viewport and let the user pinch-zoom.
            getWebSettings().setUseWideViewPort(true);
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            // Returns the manager itself, which the library reads the configured settings from.
            return this;
        }

    }

    /**
     * 设置按钮的可用状态
     *
     * @param checkBox
     * @param isChecked
     */
    private void updateCommitButton(CompoundButton checkBox, boolean isChecked) {
        // Commit is enabled only while the terms toggle is checked.
        if (isChecked) {
            commitBtn.setEnabled(true);
        } else {
            commitBtn.setEnabled(false);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        // Each change of the toggle updates the commit button at once.
        userRule.setOnCheckedChangeListener((checkBox, isChecked) -> {
            updateCommitButton(checkBox, isChecked);
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        // Only a logged-out event closes the screen; a logged-in event is ignored.
        if(null!=message){
            if(!message.getLoggedIn()){
               finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class teardown, which balances the register call in
        // initViews.
        BusFactory.getBus().unregister(this);
    }

    @OnClick({R2.id.back_btn, R2.id.commit_btn})
    public void onViewClicked(View view) {
        int id=view.getId();
        if(id==R.id.back_btn){
            finish();
        }else if(id==R.id.commit_btn){
            // Opens the code and confirmation screen; this screen stays open until the logged-out
            // event arrives.
            RouterManager.navigateToPath("/users/userCancel");
        }
    }
}
