/*
 * Scans a QR code with a camera capture fragment and uses it to sign the current user in, or out
 * when the server reports they are already signed in. A decoded code is stored with the user name
 * and sent through the presenter and model. The answer comes back as a success toast that closes
 * the screen, an error toast, or a sign-out prompt. The stored code and phone let that prompt send
 * the sign-out without a second scan.
 */
package com.elledor.module_practice.newhome.scan;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@Route(path = "/practice/practice_scan")
public class PracticeScanActivity extends BaseActivity implements PracticeScanContract.PracticeScanView {
    @BindView(R2.id.lightBtn)
    ToggleButton lightBtn;

    private PracticeScanPresenter presenter;
    /**
     * Both keep the last scan's values so the sign-out button in showSignOutDialog can resend them
     * with signType signOut.
     */
    private String qrCode;
    private String phone;

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // The loading dialog opens here and is closed by showError or showSignSuccess.
            showLoadingDialog();
            phone = CommonUtils.getInstance().getUserName();
            qrCode = result;
            presenter.sign(phone, qrCode, "signIn");

        }

        @Override
        public void onAnalyzeFailed() {
            showToast("");

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_scan;
    }

    @Override
    protected void initViews() {
        presenter = new PracticeScanPresenter(this);

        //ZXing部分
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.practice_scan_camera);

        // Decoded results reach analyzeCallback, which starts the sign-in request.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // Replaces whatever the container holds with the camera view.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar
                .fullScreen(true)
                .init();
    }

    @Override
    protected void initListeners() {
        // The toggle state maps straight to the torch: checked turns it on, unchecked turns it
        // off.
        lightBtn.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                CodeUtils.isLightEnable(true);
            } else {
                CodeUtils.isLightEnable(false);
            }
        });
    }

    @Override
    public void showError(String error) {
        dismissLoadingDialogs();
        showToast(error);
    }

    @Override
    public void showSignOutDialog() {

        // Cannot be dismissed, so the user must choose: the negative button closes the screen
        // without signing out, and the positive one sends signOut for the stored code.
        new OtherDialog.Builder(this)
                .setContentView(R.layout.practice_dialog_edu_course_teacher)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setText(R.id.title, "已签到，是否签退？如果提前签退将会影响您的服务时长！")
                .setClickListener(R.id.negative_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        finish();
                    }
                })
                .setClickListener(R.id.positive_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        presenter.sign(phone, qrCode, "signOut");
                    }
                })
                .show();
    }

    @Override
    public void showSignSuccess(String msg) {
        dismissLoadingDialogs();
        showToast(msg);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the page record and onPause logs the visit, and both use the same page
        // name.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceScan");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceScan");
    }

    @OnClick(R2.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}
