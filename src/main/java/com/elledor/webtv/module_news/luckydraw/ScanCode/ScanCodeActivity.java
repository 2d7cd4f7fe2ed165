/*
 * Hosts a QR-code scanner in a full-screen screen reached through the /news/scanCode route and
 * hands the decoded text back to the activity that started it. On view setup a CaptureFragment is
 * built with a custom camera layout, given analyzeCallback and placed in the container view. The
 * fragment then reports each decode through that callback, which packs the outcome into a result
 * Intent and closes the activity. A torch button switches the flash through CodeUtils and swaps
 * its icon, with lightOn remembering the current state.
 */
package com.elledor.webtv.module_news.luckydraw.ScanCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.StringUtils;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@Route(path = "/news/scanCode")
public class ScanCodeActivity extends BaseActivity {

    @BindView(R2.id.cancel)
    ImageView cancel;
    @BindView(R2.id.camera_light)
    TextView cameraLight;

    /**
     * Mirrors the torch state so each tap knows which way to switch; it starts false, so the first
     * tap turns the flash on.
     */
    private boolean lightOn = false;
    private CaptureFragment captureFragment;

    /**
     * Besides returning the layout, this switches the window to no-title and full-screen.
     * requestWindowFeature only takes effect before the content view is set, so these calls depend
     * on the layout id being requested before setContentView.
     */
    @Override
    protected int getLayoutId() {
        //隐藏title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //设置当前窗体为全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Because of the version check, devices below KitKat keep the status bar.
            getWindow().setFlags(flag, flag);
        }
        return R.layout.news_activity_scan_code;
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
    protected void initViews() {
        initCaptureFragment();
    }

    private void initCaptureFragment() {
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.news_my_camera);

        // analyzeCallback is already non-null here because field initializers run when the
        // activity object is constructed, well before initViews.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
    }

    @Override
    protected void initListeners() {
        cancel.setOnClickListener(v -> onCancelClick(v));
        cameraLight.setOnClickListener(v -> onLightClick(v));
    }

    /**
     * Example: on the first tap lightOn is false, so the flash is enabled and the on icon shown.
     * lightOn then becomes true, and the next tap takes the other branch.
     */
    private void onLightClick(View v) {
        if (!lightOn) {
            //打开闪光灯
            CodeUtils.isLightEnable(true);
            StringUtils.modifyTextViewDrawable(cameraLight, getResources()
                    .getDrawable(R.drawable.scan_code_light_on), 1);
        } else {
            //关闭闪光灯
            CodeUtils.isLightEnable(false);
            StringUtils.modifyTextViewDrawable(cameraLight, getResources()
                    .getDrawable(R.drawable.scan_code_light_off), 1);
        }
        lightOn = !lightOn;
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // Stores RESULT_SUCCESS and the decoded text under CodeUtils' keys, so the caller reads
        // the text back with CodeUtils.RESULT_STRING.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);

            finish();
        }

        // Failure is also returned with RESULT_OK, so a caller has to check CodeUtils.RESULT_TYPE
        // rather than the result code to tell success from failure; the text is an empty string in
        // this case.
        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };
}
