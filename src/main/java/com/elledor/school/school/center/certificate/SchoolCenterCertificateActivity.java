/*
 * Shows one certificate record (holder name, school name, organisation name and logo) on a
 * full-screen page. The record comes either from a "bean" Serializable extra, shown at once in
 * initViews, or from a tap on the head icon when none was passed. That tap asks the presenter to
 * fetch the record for the stored username. The model answers through showCertificate or
 * showError, and both close the loading dialog the tap opened. Once a record is held, further taps
 * do nothing.
 */
package com.elledor.school.school.center.certificate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolCertificateBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

/**
 * @desc   : 中心当前学生记者证展示页面
 */
@Route(path = "/school/center_certificate")
public class SchoolCenterCertificateActivity extends BaseActivity implements SchoolCenterCertificateContract.SchoolCenterCertificateView {

    @BindView(R2.id.head_icon)
    RoundedImageView headIcon;
    @BindView(R2.id.name)
    TextView      name;
    @BindView(R2.id.school)
    TextView      school;
    @BindView(R2.id.inst)
    TextView      inst;
    @BindView(R2.id.title_layout)
    RelativeLayout   titleLayout;
    private SchoolCenterCertificatePresenter presenter;
    /**
     * Captured once in initViews and sent with every fetch request.
     */
    private String                     username;
    /**
     * Null until a record is shown. While it is null, a head tap starts a fetch, so it also guards
     * against refetching after a success.
     */
    private SchoolCertificateBean      certificate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_center_certificate;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; initViews builds this activity's own presenter instead.
        return null;
    }

    @Override
    protected void initViews() {
        presenter = new SchoolCenterCertificatePresenter(this);
        username = CommonUtils.getInstance().getUserName();
        // The extra is cast without a check; it is shown only when a "bean" extra was passed, and
        // otherwise a head tap loads it.
        certificate = (SchoolCertificateBean) getIntent().getSerializableExtra("bean");
        if (certificate != null) {
            showCertificate(certificate);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar){
        mImmersionBar.fullScreen(true).statusBarDarkFont(false).navigationBarColor(R.color.transparent).init();
    }

    @Override
    protected void initListeners() {
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // After a failed fetch, certificate stays null, so tapping again retries. The
                // loading dialog opened here is closed by showCertificate or showError.
                if (certificate == null) {
                    showLoadingDialog();
                    presenter.loadCertificate(username);
                }
            }
        });
    }

    @Override
    public void showCertificate(SchoolCertificateBean bean) {
        // Storing the bean here is what stops later head taps from starting another fetch.
        this.certificate = bean;
        dismissLoadingDialogs();
        name.setText(bean.getName());
        school.setText(bean.getSchool().getName());
        inst.setText(bean.getReporterOrgName());
        Glide.with(this)
                .load(bean.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default))
                .into(headIcon);
    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialogs();
        showToast(msg);
        // Resets the head to the default picture so the tappable icon stays visible for a retry.
        headIcon.setImageResource(R.drawable.comment_head_default);
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }
}
