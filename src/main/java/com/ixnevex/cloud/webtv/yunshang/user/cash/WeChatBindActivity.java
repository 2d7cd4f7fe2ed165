/*
 * Lets the signed-in user bind a WeChat account by entering a real name, supplying an openid, and
 * posting both to the API. The openid comes either from the launching intent's id extra or from a
 * WeChat authorization through UMShareAPI. The name field is validated before any request is sent.
 * A successful bind returns the openid and the name to the caller with result code 200 and closes
 * the screen. Failures are shown as a toast, or, when the call itself fails, as a snackbar that
 * offers the Wi-Fi settings.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the router path bind_wechat; reads optional name and id string extras.
 */
@Route(value = "bind_wechat")
public class WeChatBindActivity extends BaseActivity {

    @BindView(R.id.wechat_title)
    TextView wechatTitle;
    @BindView(R.id.wechat_toolbar)
    Toolbar wechatToolbar;
    @BindView(R.id.wechat_name_et)
    EditText wechatNameEt;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;

    /**
     * Starts from the name extra but is replaced by the text field's content on every commit
     * press.
     */
    private String weChatName;
    /**
     * Filled from the id extra at start and replaced by the uid from a successful authorization;
     * it must be non-empty before a commit is sent.
     */
    private String weChatOpenId;
    /**
     * Result code sent back on a successful bind; because it is 200 and not RESULT_OK, the caller
     * has to compare against 200.
     */
    private static final int RESULT_CODE = 200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        // The light-status-bar flag exists only from API 23, so the white bar with dark icons is
        // applied only from there on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //修改字的颜色【黑色】
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView so the views exist, and init must follow binding
        // because it uses wechatTitle and wechatToolbar.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the Back button.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A missing id extra leaves weChatOpenId null until an authorization succeeds.
     */
    private void init() {
        wechatTitle.setText("绑定微信账号");
        setSupportActionBar(wechatToolbar);
        weChatName = getIntent().getStringExtra("name");
        weChatOpenId = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.wechat_commit_btn, R.id.wechat_to_authorization})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.wechat_commit_btn:
                weChatName = wechatNameEt.getText().toString();
                // Checks run in order: an empty name, then a name that StringUtils.isOffcialName
                // rejects, then a missing openid; a request is sent only when all three pass.
                if (StringUtils.isEmpty(weChatName)) {
                    Toasty.normal(this, "请填写姓名！").show();
                } else if (!StringUtils.isOffcialName(weChatName)) {
                    Toasty.normal(this, "姓名中包含非法字符！").show();
                } else if (StringUtils.isEmpty(weChatOpenId)) {
                    Toasty.normal(this, "尚未获取微信授权！").show();
                } else {
                    // Both network callbacks close this loading indicator first, whatever the
                    // outcome.
                    showSimpleLoading();
                    Map<String, String> map = DESedeUtil.encodeMapUrl("http://api.server.example/api");
                    JSONObject object = new JSONObject();
                    try {
                        // The username is read from the app-wide config store and cast to String.
                        String userName = (String) AppContext.getApp().getConValue("userName");
                        object.put("siteId", 189);
                        object.put("version", MyConfig.version);
                        object.put("name", "bindWeChat");
                        object.put("username", userName);
                        object.put("openid", weChatOpenId);
                        object.put("realname", weChatName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkHttpUtils.postByte().url(map.get("url")).content(DESedeUtil.encryptMode(map.get("codeKey"), object.toString()))
                            .mediaType(MediaType.parse("application/json;charset=utf-8")).build()
                            .execute(new DeCodeGenericsCallback<BaseBean<String>>(new JsonGenericsSerializator(), map.get("codeKey")) {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Any failure of the call itself is shown as missing network,
                                    // with a snackbar action that opens Wi-Fi settings using
                                    // request code 0.
                                    dismissLoading();
                                    Snackbar.make(rootLayout, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                                        }
                                    }).show();
                                }

                                @Override
                                public void onResponse(BaseBean<String> response, int id) {
                                    dismissLoading();
                                    // On code 200 the bound openid and name go back to the caller
                                    // as extras before the screen finishes; any other code shows
                                    // the server's message.
                                    if (response.getCode() == 200) {
                                        Toasty.normal(WeChatBindActivity.this, "绑定成功！").show();
                                        Intent intent = new Intent();
                                        intent.putExtra("id", weChatOpenId);
                                        intent.putExtra("name", weChatName);
                                        setResult(RESULT_CODE, intent);
                                        finish();
                                    } else {
                                        Toasty.normal(WeChatBindActivity.this, response.getMsg()).show();
                                    }
                                }
                            });
                }
                break;
            case R.id.wechat_to_authorization:
                // Starts WeChat authorization; on success the uid entry of the returned map
                // becomes the openid used by the next commit. Errors show a toast, while start and
                // cancel are only logged.
                UMShareAPI.get(this).doOauthVerify(this,
                        SHARE_MEDIA.WEIXIN,
                        new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                Log.e("22222", "22222222");
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                Toasty.normal(WeChatBindActivity.this, "授权成功！").show();
                                weChatOpenId = map.get("uid");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                Toasty.normal(WeChatBindActivity.this, "授权失败！").show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                Log.e("22222", "111111");
                            }
                        });
                break;
        }
    }
}
