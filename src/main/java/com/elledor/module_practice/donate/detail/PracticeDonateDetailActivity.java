/*
 * Collects a donation form for one donation point and submits it through a presenter-model chain.
 * The point id comes from the "id" intent extra set by the list screen, and is 0 when that extra
 * is absent. A tap on the commit button shows a loading dialog, checks user approval and the
 * required fields, then calls the presenter. The dialog is dismissed on each early return and
 * again in onSubmitSuccess or onSubmitError, and a success also closes the screen.
 */
package com.elledor.module_practice.donate.detail;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.AndroidBug5497Workaround;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

@Route(path = "/practice/practice_donate_detail")
public class PracticeDonateDetailActivity extends BaseActivity implements PracticeDonateDetailContract.PracticeDonateDetailView {


    @BindView(R2.id.name)
    EditText name;
    @BindView(R2.id.address)
    EditText address;
    @BindView(R2.id.postNum)
    EditText postNum;
    @BindView(R2.id.remark)
    EditText remark;
    @BindView(R2.id.phone)
    EditText phone;
    @BindView(R2.id.content)
    EditText content;

    private int donateId;
    private PracticeDonateDetailPresenter presenter;
    private LoadingDialog.Builder loadingDialog;

    @Override
    protected void initViews() {
        presenter = new PracticeDonateDetailPresenter(this);
        AndroidBug5497Workaround.assistView(findViewById(android.R.id.content));
        donateId = getIntent().getIntExtra("id", 0);
        // Built once here, then shown and dismissed on each submit attempt.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_donate_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onSubmitError(String info) {
        loadingDialog.dismiss();
        showToast(info);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceDonateDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceDonateDetail");
    }

    @OnClick({R2.id.back_btn, R2.id.commit_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.commit_btn) {
            submitDonation();
        }
    }

    private void submitDonation() {
        // The dialog is shown before any check, so each failing check below must dismiss it
        // itself.
        loadingDialog.show();
        // site 217 only allows users whose information has been approved
        if (CommonUtils.getInstance().getUserCheck().equals("1") || CommonUtils.getInstance().getSiteId() != 217) {
            String nameStr = name.getText().toString();
            String addressStr = address.getText().toString();
            String postNumStr = postNum.getText().toString();
            String remarkStr = remark.getText().toString();
            String phoneStr = phone.getText().toString();
            // Only phone and content are required. Name, address, postal code and remark may be
            // empty and are then sent as empty strings.
            if (StringUtils.isEmpty(phoneStr)) {
                showToast("联系方式不能为空！");
                loadingDialog.dismiss();
                return;
            }
            String contentStr = content.getText().toString();
            if (StringUtils.isEmpty(contentStr)) {
                showToast("捐赠内容不能为空！");
                loadingDialog.dismiss();
                return;
            }
            // The dialog stays up until the presenter reports back through onSubmitSuccess or
            // onSubmitError.
            presenter.submit(donateId + "", nameStr, addressStr, phoneStr, postNumStr, contentStr, remarkStr);
        } else {
            showToastWithDuration("用户信息审核中，暂时无法使用该功能！", 2);
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onSubmitSuccess(String info) {
        loadingDialog.dismiss();
        showToast(info);
        // The form closes only on success. After an error the entered text stays, so the user can
        // submit again.
        finish();
    }
}
