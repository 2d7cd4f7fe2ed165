/*
 * Shows a volunteer's QR code card. initViews reads the volunteer id, home flag and title from the
 * launching intent, builds the presenter and fills the header. initListeners then wires the retry
 * listener and asks the presenter for details. The model's HTTP callback comes back through the
 * presenter into showDetail or showError, which switch the loading layout and fill in the name,
 * avatar and QR image. The scan button is shown only when isHome holds, and it asks for camera
 * permission before routing to the scan page.
 */
package com.elledor.module_practice.newhome.code;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.weavey.loading.lib.LoadingLayout;

/**
 * 志愿者信息二维码
 */
@Route(path = "/practice/practice_qr_code")
public class PracticeQRCodeActivity extends BaseActivity implements PracticeQRCodeContract.PracticeQRCodeView {

    /**
     * Created in initViews, not through createPresenter, which returns null. initListeners and the
     * retry listener both call it, so initViews must run before them.
     */
    private PracticeQRCodePresenter presenter;
    @BindView(R2.id.head_icon)
    RoundedImageView headIcon;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.qr_img)
    ImageView qrImg;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;//加载动画
    @BindView(R2.id.title)
    TextView title;//标题
    @BindView(R2.id.to_scan)
    ImageButton toScan;//扫一扫
    private String volunteerId;//志愿者id
    private String titleText;
    /**
     * Overwritten in initViews from the intent. A missing isHome extra defaults to true there, so
     * the scan button shows unless the caller passes false.
     */
    private boolean isHome = false;


    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_qr_code;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        volunteerId = intent.getStringExtra("volId");
        isHome = intent.getBooleanExtra("isHome", true);
        titleText = intent.getStringExtra("title");
        presenter = new PracticeQRCodePresenter(this);
        updateHeader();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    private void updateHeader() {
        loadMask.setStatus(LoadingLayout.Loading);
        // A null or empty title extra falls back to the fixed check-in title.
        if(StringUtils.isEmpty(titleText)){
            title.setText("打卡签到");
        }else{
            title.setText(titleText);
        }
        if (isHome) {
            toScan.setVisibility(View.VISIBLE);
        } else {
            toScan.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetail(PracticeVolunteerDetailBean practiceVolunteerDetailBean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        name.setText(practiceVolunteerDetailBean.getName());
        Glide.with(this)
                .load(practiceVolunteerDetailBean.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default))
                .into(headIcon);
        // The same value is used for width and height, so the QR bitmap is square, sized from 200
        // passed through StringUtils.dp2px.
        int size = StringUtils.dp2px(this, 200);//图片大小

        // With no QR text, the image view keeps whatever it showed before. The text is trimmed so
        // surrounding whitespace is not encoded into the code.
        if (StringUtils.isNotEmpty(practiceVolunteerDetailBean.getQrcode())) {
            Bitmap qrCode = CodeUtils.createImage(
                    practiceVolunteerDetailBean.getQrcode().trim(),
                    size,
                    size,
                    null);
            qrImg.setImageBitmap(qrCode);
        }

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        // The listener goes on first, so a failure of this first load can already be retried from
        // the loading layout.
        setReloadListener();
        presenter.loadDetail(volunteerId);
    }

    private void setReloadListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Retries with the same volunteerId read in initViews. The result again arrives
                // through showDetail or showError.
                presenter.loadDetail(volunteerId);
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // Connectivity is checked first, so when offline the network message replaces whatever
        // message the request path reported.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (errorMsg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(errorMsg);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(errorMsg);
        }
    }

    @OnClick({R2.id.back_btn, R2.id.to_scan})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.to_scan) {//打开扫一扫
            // Routing happens only when the camera permission is granted. A denial leaves the user
            // on this screen with no message.
            new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe((Boolean b) -> {
                if (b) {
                    RouterManager.navigateToPath("/practice/practice_scan");
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visit is logged under the same page key.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceQRCode");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceQRCode");
    }
}
