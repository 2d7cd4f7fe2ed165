/*
 * Shows an activity's introduction: cover, title, participant count and an HTML body in a WebView,
 * plus a share button that also opens a text-size chooser. initView creates the presenter and
 * shows the loading state. onFirstVisible attaches listeners and requests the details, and
 * showIntroduction fills the views and keeps the bean for sharing. The text size is stored as a
 * level from 0 to 4 under "fontSize". textSizeToLevel turns radio ids into that level, and
 * applyTextSize turns the level into a WebView text zoom.
 */
package com.elledor.webtv.module_microvideo.shortvideo.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoIntroductionBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.view.MyScrollView;
import com.elledor.webtv.commonlib.utils.view.MyWebView;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.ShortVideoActivity;
import com.weavey.loading.lib.LoadingLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class ShortVideoIntroductionFragment extends BaseFragment implements ShortVideoIntroductionContract.ShortVideoIntroductionView {
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.scrollView)
    MyScrollView scrollView;
    @BindView(R2.id.cover)
    ResizableImageView cover;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.personNum)
    TextView personNum;
    @BindView(R2.id.webview)
    MyWebView webview;

    private ShortVideoIntroductionPresenter presenter;
    private String actId;
    /**
     * Stays null until showIntroduction runs. The share button checks it to choose between sharing
     * and a toast.
     */
    private ShortVideoIntroductionBean introduction;

    private void initListeners() {
        loadMask.setOnReloadListener((view) -> onRetryClicked(view));
        // Positions reported by the custom scroll view go to the host activity's bottom bar.
        scrollView.setOnScrollListener(((l) -> onScroll(l)));
    }

    /**
     * Parses the HTML with Jsoup and gives every img tag both attributes and an inline style that
     * cap its width at 100%, so images shrink to the WebView width. The returned string is the
     * whole parsed document.
     */
    private String adjustImages(String content) {
        Element doc = Jsoup.parse(content);
        for (Element item : doc.select("img")) {
            item.attr("max-width", "100%")
                    .attr("max-height", "auto");
            item.attr("style", "max-width:100% !important;max-height:auto !important");
        }
        return doc.toString();
    }

    /**
     * Maps the five radio ids to levels 0 to 4. Any other id gives level 2, which is the same
     * default used when no size is stored.
     */
    private int textSizeToLevel(int textSize) {
        int level = 2;
        if (textSize == R.id.textsize_lv1) {
            level = 0;
        } else if (textSize == R.id.textsize_lv2) {
            level = 1;
        } else if (textSize == R.id.textsize_lv3) {
            level = 2;
        } else if (textSize == R.id.textsize_lv4) {
            level = 3;
        } else if (textSize == R.id.textsize_lv5) {
            level = 4;
        }
        return level;
    }

    public void showLoading() {
        loadMask.setStatus(LoadingLayout.Loading);
    }

    /**
     * Sets the WebView up for UTF-8 text in a single-column layout with JavaScript and network
     * images, then applies the stored text level. Because showIntroduction calls this first, the
     * saved size is in effect before the content loads.
     */
    private void applyWebSettings() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setSavePassword(false);
        applyTextSize(SpfManager.getInstance(getContext()).getInt("fontSize", 2));
    }

    /**
     * Retry repeats the request for the same actId. showIntroduction or showError reset the button
     * text afterwards.
     */
    private void onRetryClicked(View view) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadIntroduction(actId);
    }

    private void onScroll(int totalY) {
        // Casts the host to ShortVideoActivity, so this fragment only works inside that activity.
        ShortVideoActivity activity = (ShortVideoActivity) getActivity();
        activity.animateBottomBar(totalY);
    }

    /**
     * actId goes into both the arguments and the field, and initView falls back to the arguments
     * when the field is null.
     */
    public static ShortVideoIntroductionFragment newInstance(String actId) {
        ShortVideoIntroductionFragment fragment = new ShortVideoIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("actId", actId);
        fragment.setArguments(args);
        fragment.setActId(actId);
        return fragment;
    }

    @Override
    protected void initView() {
        // The presenter is created here so that it exists when onFirstVisible loads.
        presenter = new ShortVideoIntroductionPresenter(this);
        if (actId == null && getArguments() != null) {
            actId = getArguments().getString("actId");
        }
        showLoading();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.micro_fragment_short_video_introduction, null);
    }

    /**
     * The image is chosen by substring. "网络" selects the network image, "暂无" (which both of the
     * model's no-content messages contain) selects the empty image, and anything else selects the
     * generic one.
     */
    @Override
    public void showError(String error) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(error);
        if (error.contains("网络")) {
            loadMask.setErrorImage(R.drawable.error_network);
        } else if (error.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {
        initListeners();
        presenter.loadIntroduction(actId);
    }

    /**
     * Level to zoom percent: 0→50, 1→75, 2→100, 3→150, 4→200. Any other value leaves the current
     * zoom unchanged.
     */
    private void applyTextSize(int textSize) {
        switch (textSize) {
            case 0:
                webview.getSettings().setTextZoom(50);
                break;
            case 1:
                webview.getSettings().setTextZoom(75);
                break;
            case 2:
                webview.getSettings().setTextZoom(100);
                break;
            case 3:
                webview.getSettings().setTextZoom(150);
                break;
            case 4:
                webview.getSettings().setTextZoom(200);
                break;
        }
    }

    @Override
    public void showIntroduction(ShortVideoIntroductionBean introduction) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Keeping the bean here is what enables the share button.
        this.introduction = introduction;

        Glide.with(getContext()).load(introduction.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default))
                .into(cover);
        title.setText(introduction.getName());
        personNum.setText(introduction.getParticipateNumber() + "参与");
        applyWebSettings();
        // The output of adjustImages is wrapped in html and body tags before it is loaded.
        String content = "<html><body>" + adjustImages(introduction.getInformation()) + "</body></html>";
        // With a null base URL the page loads as about:blank, so only absolute image and link URLs
        // in the body resolve.
        webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Sharing needs a loaded introduction and the write-storage permission. A denial shows a tips
     * dialog, and a grant opens the share board with actId, the name and the logo.
     */
    @OnClick(R2.id.shareBtn)
    public void onViewClicked() {
        if (introduction != null) {
            MPermissionUtils.requestPermissions(getActivity(), 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionDenied() {
                    MPermissionUtils.showTipsDialog(getActivity());
                }

                @Override
                public void onPermissionGranted() {
                    MShareBoard board = new MShareBoard(getActivity(), actId, introduction.getName(), introduction.getLogo(),
                            "", 25, false, false, true);
                    board.setShareToolListener(new MShareBoard.ShareToolListener() {
                        @Override
                        public void onTextShare() {
                            // Preselects the radio button that matches the stored level. An
                            // unknown level keeps the third button, which matches level 2.
                            int textSize = SpfManager.getInstance(getContext()).getInt("fontSize", 2);
                            int selectedId = R.id.textsize_lv3;
                            switch (textSize) {
                                case 0:
                                    selectedId = R.id.textsize_lv1;
                                    break;
                                case 1:
                                    selectedId = R.id.textsize_lv2;
                                    break;
                                case 2:
                                    selectedId = R.id.textsize_lv3;
                                    break;
                                case 3:
                                    selectedId = R.id.textsize_lv4;
                                    break;
                                case 4:
                                    selectedId = R.id.textsize_lv5;
                                    break;
                            }
                            new OtherDialog.Builder(getContext()).setContentView(R.layout.micro_dialog_textsize_choice).setWidthPercent(0.8f)
                                    .setTransparentBackground(true)
                                    .setCheckedChangeListener(R.id.dialog_radioGroup, selectedId, (checkedId) -> {
                                        // Each selection is saved and applied at once, so the
                                        // WebView rescales without reloading and later
                                        // applyWebSettings calls reuse it. For example, picking
                                        // textsize_lv4 stores 3 and sets the zoom to 150.
                                        SpfManager.getInstance(getContext()).putInt("fontSize", textSizeToLevel(checkedId));
                                        applyTextSize(textSizeToLevel(checkedId));
                                    })
                                    .setCloseButton(R.id.dialog_cancel)
                                    .show();
                        }

                        @Override
                        public void onCollect(boolean checked) {

                        }
                    });
                    board.showPopupWindow();
                }
            });
        } else {
            showToastWithDuration("暂无分享内容！", 4);
        }
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

}
