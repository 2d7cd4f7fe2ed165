/*
 * Lets the user enter or correct an Alipay account and name, checks them, and sends an encrypted
 * bind request. The result goes back to the calling screen. onCreate inflates the layout and tints
 * the status bar. It then binds the views and runs init, which prefills the inputs from the
 * launching intent's "account" and "name" extras. The submit click validates the inputs and builds
 * a JSON body. It encrypts the body with the key from DESedeUtil.encodeMapUrl and posts it. The
 * callback decodes the reply into a BaseBean with that same key.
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
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

@Route("bind_alipay")
public class AlipayBindActivity extends BaseActivity {
    /**
     * Passed to setResult only after a successful bind, together with "account" and "name" extras
     * holding the submitted values.
     */
    private static final int RESULT_CODE = 200;
    @BindView(R.id.alipay_title)
    TextView alipayTitle;
    @BindView(R.id.alipay_toolbar)
    Toolbar alipayToolbar;
    @BindView(R.id.alipay_account_et)
    EditText alipayAccountEt;
    @BindView(R.id.alipay_name_et)
    EditText alipayNameEt;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    /**
     * Shared between the click handler and the asynchronous callback, which reads them when
     * building the result intent, so they are assigned from the inputs before the request is sent.
     */
    private String alipayAccount;
    private String alipayName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        // The light-status-bar flag needs API 23 (M), so the whole tint is skipped on older
        // devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);//设置状态栏颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏文字颜色及图标为深色
        }
        // Must follow setContentView, because binding looks views up in the inflated layout, and
        // must precede init, which uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;// 自行处理
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getStringExtra returns null when an extra is absent, in which case that input starts empty.
     */
    private void init() {
        alipayTitle.setText("绑定支付宝账号");
        setSupportActionBar(alipayToolbar);
        alipayAccount = getIntent().getStringExtra("account");
        alipayName = getIntent().getStringExtra("name");
        alipayAccountEt.setText(alipayAccount);
        alipayNameEt.setText(alipayName);
    }

    /**
     * Checks run in order: account format, then an empty name, then the name's characters. The
     * first failure shows a toast and returns before any loading indicator or request.
     */
    @OnClick(R.id.alipay_commit_btn)
    public void onViewClicked() {
        alipayAccount = alipayAccountEt.getText().toString();
        // The account is accepted if it passes either the mobile-number check or the email check.
        if (!(StringUtils.isMobileNO(alipayAccount) || StringUtils.isEmail(alipayAccount))) {
            Toasty.normal(this, "这不是一个正确的支付宝账户！").show();
            return;
        }
        alipayName = alipayNameEt.getText().toString();
        if (StringUtils.isEmpty(alipayName)) {
            Toasty.normal(this, "请填写姓名！").show();
            return;
        }
        if (!StringUtils.isOffcialName(alipayName)) {
            Toasty.normal(this, "姓名中包含非法字符！").show();
            return;
        }
        // Shown only once validation has passed; both onError and onResponse dismiss it.
        showSimpleLoading();
        // One map supplies both the target "url" and the "codeKey". The same key encrypts the body
        // and decodes the reply, so both must come from this single lookup.
        final Map<String, String> map = DESedeUtil.encodeMapUrl("http://backend.example/api");
        JSONObject object = new JSONObject();
        String userName = (String) AppContext.getApp().getConValue("userName");
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "bindAlipay");
            object.put("username", userName);
            object.put("alipayAccount", alipayAccount);
            object.put("alipayName", alipayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON string is encrypted and posted as raw bytes labelled as JSON.
        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(DESedeUtil.encryptMode(map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        Snackbar.make(rootLayout, "当前没有可以使用的网络，请设置网络！", Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                            }
                        }).show();
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int id) {
                        dismissLoading();
                        // A server code of 200 closes the screen with a result. Any other code
                        // shows the server's message and leaves the inputs in place for another
                        // try.
                        if (baseBean.getCode() == 200) {
                            Toasty.normal(AlipayBindActivity.this, "绑定成功！").show();
                            Intent mIntent = new Intent();
                            mIntent.putExtra("account", alipayAccount);
                            mIntent.putExtra("name", alipayName);
                            setResult(RESULT_CODE, mIntent);
                            finish();
                        } else {
                            Toasty.normal(AlipayBindActivity.this, baseBean.getMsg()).show();
                        }
                    }
                });
    }
}
