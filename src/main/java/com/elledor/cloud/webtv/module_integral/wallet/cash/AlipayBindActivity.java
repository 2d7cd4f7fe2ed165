/*
 * Binds an Alipay account to the current user. The screen opens by route with optional account and
 * name extras that prefill two inputs. The commit button checks both inputs, then posts an
 * encrypted bindAlipay request. initViews hands off to setupViews, which fills the inputs and
 * builds a clickable help link. On success the submitted values go back to the caller as result
 * extras and the screen closes; on error the server message is shown and the user can retry.
 */
package com.elledor.cloud.webtv.module_integral.wallet.cash;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.cloud.webtv.module_integral.common.IntergralUrl;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.constant.PathConfigConstant;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 支付宝绑定
 */
@Route(path = "/inter/bindAlipay")
public class AlipayBindActivity extends BaseActivity {
    @BindView(R2.id.alipay_toolbar)
    Toolbar alipayToolbar;
    @BindView(R2.id.alipay_title)
    TextView alipayTitle;
    @BindView(R2.id.alipay_check_way)
    TextView alipayCheckWay;
    @BindView(R2.id.alipay_account_et)
    EditText alipayAccountEt;
    @BindView(R2.id.alipay_name_et)
    EditText alipayNameEt;
    @BindView(R2.id.root_layout)
    ConstraintLayout rootLayout;

    /**
     * ARouter injects these from the route extras. onViewClicked overwrites them with the typed
     * values, so the success result carries what was actually submitted.
     */
    @Autowired(name = "account")
    String alipayAccount;
    @Autowired(name = "name")
    String alipayName;

    /**
     * Passed to setResult on success, so the caller must test for 200, not Activity.RESULT_OK,
     * which is -1.
     */
    private static final int bindResultCode = 200;

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupViews() {
        alipayTitle.setText("绑定支付宝账号");
        setSupportActionBar(alipayToolbar);
        // Prefills the inputs so an already bound account can be edited instead of retyped.
        alipayAccountEt.setText(alipayAccount);
        alipayNameEt.setText(alipayName);
        // Builds a finger icon followed by an underlined, styled label whose click opens a help
        // page.
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils
                .appendImage(R.drawable.finger_tip)
                .append("支付宝实名与账号核对方法").setSpans(new TextAppearanceSpan(this, R.style.inter_alipay_tag)).setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Reports the click to the tracker before navigating away.
                        AutoTrackerAgent.onViewClickAgent(view);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://share.example/payPage/payIndex.html");
                        bundle.putString("title", "支付宝实名与账号核对方法");
                        bundle.putBoolean("hasShare", false);
                        // Uses the generic detail route with a url, a title and sharing turned
                        // off.
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                    }
                });
        alipayCheckWay.setText(spanUtils.create());
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would do nothing.
        alipayCheckWay.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inter_activity_bind_alipay;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home; it behaves like back and
            // consumes the event.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R2.id.alipay_commit_btn)
    public void onViewClicked() {
        alipayAccount = alipayAccountEt.getText().toString();
        // The account must pass the phone-number check or the email check. For example, "abc"
        // fails both, so a toast appears and nothing is sent.
        if (!(StringUtils.isPhoneNumber(alipayAccount) || StringUtils.isEmail(alipayAccount))) {
            Toasty.normal(this, "这不是一个正确的支付宝账户！").show();
            return;
        }

        alipayName = alipayNameEt.getText().toString();
        if (StringUtils.isEmpty(alipayName)) {
            Toasty.normal(this, "请填写姓名！").show();
            return;
        }

        // Emptiness is checked first so a blank name gets its own message rather than the
        // illegal-character one.
        if (!StringUtils.isChineseName(alipayName)) {
            Toasty.normal(this, "姓名中包含非法字符！").show();
            return;
        }
        // The loading dialog opens only after every check passes, so an early return never leaves
        // it showing. Both callbacks dismiss it.
        showGlobalLoadingDialog();
        //调用绑定接口
        Map<String, String> authMap = DESedeUtil.getUrlAndKey(IntergralUrl.apiUrl);
        // The body carries the site id, the client version, the action name bindAlipay, the
        // username and the two validated values.
        JSONObject object = new JSONObject();
        String username = CommonUtils.getInstance().getUserName();
        try {
            object.put("siteId", CommonUtils.getInstance().getSiteId());
            object.put("version", PathConfigConstant.currentType);
            object.put("name", "bindAlipay");
            object.put("username", username);
            object.put("alipayAccount", alipayAccount);
            object.put("alipayName", alipayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getUrlAndKey supplies the endpoint under "url" and a key under "codeKey". That key both
        // encrypts the JSON string sent as the body and is set on the request as its encrypt key.
        EasyHttp.post(authMap.get("url"))
                .setEncrypt(true)
                .setEncryptKey(authMap.get("codeKey"))
                .upString(DESedeUtil.encrypt(authMap.get("codeKey"), object.toString()))
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialogs();
                        // Shows the exception's message and keeps the form filled, so the user can
                        // correct it and submit again.
                        Toasty.normal(AlipayBindActivity.this, e.getMessage()).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissLoadingDialogs();
                        Toasty.normal(AlipayBindActivity.this, "绑定成功！").show();
                        Intent intent = new Intent();
                        // The result extras use the same "account" and "name" keys that the route
                        // takes as input, so the caller can pass them straight back on a later
                        // visit.
                        intent.putExtra("account", alipayAccount);
                        intent.putExtra("name", alipayName);
                        setResult(bindResultCode, intent);
                        // Closes the screen right after setting the result, so the caller receives
                        // it on return.
                        finish();
                    }
                });
    }
}
