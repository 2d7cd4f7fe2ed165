/*
 * Lets a logged-in student reporter submit a manuscript. Clicking post reads and trims the title
 * and text, and rejects either with a toast when empty. It then checks the login state and only
 * then posts both fields, together with the site id, user name and phone number from CommonUtils.
 * The post button stays disabled while the request runs: success closes the screen, and failure
 * re-enables the button and shows the server's message.
 */
package com.elledor.school.school.reporter.publish;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.school.R;
import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.gyf.immersionbar.ImmersionBar;

/**
 * A student reporter hands in a manuscript (title and text) for the campus editors: it is posted to
 * the campus manuscript server ({@link SchoolUrl#publishUrl}) once the user is logged in.
 */
@Route(path = "/school/reporter_publish")
public class SchoolReportPublishActivity extends BaseActivity implements View.OnClickListener {
    private EditText titleEdit;
    private EditText contentEdit;
    private View postButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_publish;
    }

    @Override
    protected void initViews() {
        titleEdit = findViewById(R.id.title);
        contentEdit = findViewById(R.id.content);
        postButton = findViewById(R.id.post_btn);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        postButton.setOnClickListener(this);
    }

    /**
     * No presenter is used; the request is made directly from this activity.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // White status bar with dark icons; fitsSystemWindows keeps the content clear of the bar.
        immersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.post_btn) {
            // Both fields are trimmed before the checks, so text made only of spaces reaches them
            // as an empty string.
            final String title = titleEdit.getText().toString().trim();
            final String content = contentEdit.getText().toString().trim();
            if (StringUtils.isEmpty(title)) {
                showToast("请填写稿件标题！");
                return;
            }
            if (StringUtils.isEmpty(content)) {
                showToast("请填写稿件内容！");
                return;
            }
            // The login check runs only after both fields pass, and the request is sent from its
            // callback, so nothing is posted for a user who is not logged in.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        publish(title, content);
                    } else {
                        showToast("尚未登录或登录已失效！");
                        // Sends the user to the login page right after the toast, with a delay of
                        // 0.
                        RouterManager.navigateToLoginDelayed(SchoolReportPublishActivity.this, 0);
                    }
                }

                @Override
                public void onError(String msg) {
                    // A failure of the login check itself only shows its message; the post button
                    // has not been disabled yet, so it can be tapped again.
                    showToast(msg);
                }
            });
        }
    }

    private void publish(String title, String content) {
        // Disabled before the request so repeated taps cannot post the same manuscript twice while
        // it runs.
        postButton.setEnabled(false);
        EasyHttp.post(SchoolUrl.publishUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("username", CommonUtils.getInstance().getUserName())
                .params("phoneNum", CommonUtils.getInstance().getPhoneNum())
                .params("title", title)
                .params("content", content)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Re-enabled only on failure; on success the activity finishes instead.
                        postButton.setEnabled(true);
                        showToast("投稿失败：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        showToast("投稿成功！");
                        finish();
                    }
                });
    }
}
