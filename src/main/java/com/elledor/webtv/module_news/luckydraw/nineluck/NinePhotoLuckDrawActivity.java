/*
 * Shows a lottery page in an embedded web view for the activity id passed in the intent. At start
 * it sends an encrypted JSON request to an endpoint read from the decrypted service config. When
 * the reply holds a URL, it sets the title and loads that URL into advWebLayout; otherwise
 * loadMask goes to its retry state, and reloadOnClick sends the same request again. Back and the
 * toolbar home button share one exit rule, and pause and resume are logged under "lottery".
 */
package com.elledor.webtv.module_news.luckydraw.nineluck;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.just.library.AgentWeb;
import com.just.library.WebDefaultSettingsManager;
import com.just.library.WebSettings;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.LuckDrawUrlBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.weavey.loading.lib.LoadingLayout;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/news/nineLuckDraw")
public class NinePhotoLuckDrawActivity extends BaseActivity {
    @BindView(R2.id.advWebLayout)
    LinearLayout advWebLayout;
    @BindView(R2.id.advToolbar)
    Toolbar advToolbar;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    private AgentWeb agentWeb;
    private int activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_nine_luck_draw;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is used; this activity sends its own request in loadLotteryUrl.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        this.initImmersionBar();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The mask is put in status 4 before the request starts. A success later switches it to 0,
        // and a failure to 2.
        loadMask.setStatus(LoadingLayout.Loading);
        // If the intent has no "id" extra, activityId defaults to 0 and is still sent as actId.
        activityId = getIntent().getIntExtra("id", 0);
        setSupportActionBar(advToolbar);
        loadLotteryUrl();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(v -> reloadOnClick(v));
    }

    private void reloadOnClick(View v) {
        loadMask.setReloadButtonText("加载中...");
        loadLotteryUrl();
    }

    /**
     * The request body names the call getLotteryUrl, with version 1, the site, the user name and
     * actId. A JSONException is only printed, so whatever fields were already added still go out.
     * The body is encrypted with the config's codeKey and posted to the config's url, and the same
     * key is given to the request to handle the encrypted reply.
     */
    private void loadLotteryUrl() {// 用户名
        String userName = CommonUtils.getInstance().getUserName();
        Map<String, String> map = DESedeUtil.getUrlAndKey(CommonUtils.getInstance().getIntegralUrl());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonObject.put("version", 1);
            jsonObject.put("name", "getLotteryUrl");
            jsonObject.put("username", userName);
            jsonObject.put("actId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post(map.get("url")).upString(DESedeUtil.encrypt(map.get("codeKey"), jsonObject.toString())).setEncrypt(true).setEncryptKey(map.get("codeKey")).execute(new SimpleCallBack<LuckDrawUrlBean>() {
            @Override
            public void onSuccess(LuckDrawUrlBean t) {
                // Only a non-null URL counts as success. The retry text is set in both branches so
                // the mask shows it on any later failure.
                if (t.getUrl() != null) {
                    loadMask.setStatus(LoadingLayout.Success);
                    loadMask.setReloadButtonText("点击重试~");
                    // A blank title is shown as an empty string, not as "null".
                    title.setText(StringUtils.isEmpty(t.getTitle()) ? "" : t.getTitle());
                    // The LayoutParams (-1, -1) are MATCH_PARENT, so the web page fills
                    // advWebLayout. CustomSettings is supplied here, and a new AgentWeb replaces
                    // agentWeb on each successful load.
                    agentWeb = AgentWeb.with(NinePhotoLuckDrawActivity.this).setAgentWebParent(advWebLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator().defaultProgressBarColor().setAgentWebWebSettings(new CustomSettings()).createAgentWeb().ready().go(t.getUrl());
                } else {
                    loadMask.setReloadButtonText("点击重试~");
                    loadMask.setStatus(LoadingLayout.Error);
                }
            }

            @Override
            public void onError(ApiException e) {
                loadMask.setReloadButtonText("点击重试~");
                loadMask.setStatus(LoadingLayout.Error);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // If no page was ever loaded, the screen closes. Otherwise it closes only when
                // agentWeb.back() returns false. The key is consumed in both cases.
                if (agentWeb == null) {
                    finish();
                } else {
                    if (!agentWeb.back()) {
                        finish();
                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Uses the same exit rule as the back key, so both ways of leaving behave alike.
                if (agentWeb == null) {
                    finish();
                } else {
                    if (!agentWeb.back()) {
                        finish();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the base toSetting first, then changes the result. It creates a folder under external storage
     * and uses it as the geolocation database path. It turns on DOM storage and network images,
     * turns off every form of file access, and allows wide viewport and zoom.
     */
    class CustomSettings extends WebDefaultSettingsManager {
        @Override
        public WebSettings toSetting(WebView webView) {
            super.toSetting(webView);
            String cacheDirPath;
            cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/baidudata";
            File file = new File(cacheDirPath);
            // mkdirs is called only when the folder is missing; its return value is not checked.
            if (!file.exists()) {
                file.mkdirs();
            }
            getWebSettings().setGeolocationDatabasePath(cacheDirPath);
            getWebSettings().setDomStorageEnabled(true);
            getWebSettings().setBlockNetworkImage(false);
            getWebSettings().setAllowFileAccess(false);
            getWebSettings().setAllowFileAccessFromFileURLs(false);
            getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            getWebSettings().setUseWideViewPort(true);
            getWebSettings().setSupportZoom(true);
            getWebSettings().setBuiltInZoomControls(true);
            return this;
        }
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
        // The pause and resume calls use the same "lottery" tag, so the time between them is
        // logged as time spent on this screen.
        ActionLogUtils.getInstance().logPageVisit(this, "lottery");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        ActionLogUtils.getInstance().onPageStart(this, "lottery");
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

}
