// Stand-in for weavey LoadingLayout (com.lai.weavey:loadinglayout, not served): a FrameLayout that holds one content
// child and shows, by status, either that content or a loading, empty, error or no-network page (image, tip text and,
// on the error and no-network pages, a reload button that calls the OnReloadListener). Page defaults come from the
// global Config (getConfig()), which the app fills once at start.
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class LoadingLayout extends FrameLayout {

    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private static final Config mConfig = new Config();

    public static Config getConfig() {
        return mConfig;
    }

    private int state = Success;
    private View contentView;
    private View loadingPage;
    private Page emptyPage;
    private Page errorPage;
    private Page networkPage;
    private OnReloadListener listener;

    private String emptyText = mConfig.emptyText;
    private String errorText = mConfig.errorText;
    private String networkText = mConfig.noNetworkText;
    private int emptyImage = mConfig.emptyImage;
    private int errorImage = mConfig.errorImage;
    private int networkImage = mConfig.noNetworkImage;
    private String reloadButtonText = mConfig.reloadButtonText;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub passes the attributes only to FrameLayout and starts in Success with the content
     * child shown. The library also reads an isFirstVisible attribute from the layout, which
     * decides whether the content starts visible.
     */
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && contentView == null) {
            contentView = getChildAt(0);
        }
        buildPages();
        showState();
    }

    public void setStatus(int status) {
        this.state = status;
        buildPages();
        showState();
    }

    public int getStatus() {
        return state;
    }

    public LoadingLayout setEmptyText(String text) {
        emptyText = text;
        if (emptyPage != null) {
            emptyPage.tip.setText(text);
        }
        return this;
    }

    public LoadingLayout setErrorText(String text) {
        errorText = text;
        if (errorPage != null) {
            errorPage.tip.setText(text);
        }
        return this;
    }

    public LoadingLayout setNoNetworkText(String text) {
        networkText = text;
        if (networkPage != null) {
            networkPage.tip.setText(text);
        }
        return this;
    }

    public LoadingLayout setEmptyImage(int id) {
        emptyImage = id;
        if (emptyPage != null) {
            emptyPage.setImage(id);
        }
        return this;
    }

    public LoadingLayout setErrorImage(int id) {
        errorImage = id;
        if (errorPage != null) {
            errorPage.setImage(id);
        }
        return this;
    }

    public LoadingLayout setReloadButtonText(String text) {
        reloadButtonText = text;
        if (errorPage != null) {
            errorPage.reload.setText(text);
        }
        if (networkPage != null) {
            networkPage.reload.setText(text);
        }
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
        return this;
    }

    private void buildPages() {
        if (loadingPage != null) {
            return;
        }
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        LinearLayout loading = newPageLayout();
        loading.addView(new ProgressBar(getContext()));
        loadingPage = loading;
        emptyPage = new Page(emptyText, emptyImage, false);
        errorPage = new Page(errorText, errorImage, true);
        networkPage = new Page(networkText, networkImage, true);
        addView(loadingPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyPage.root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorPage.root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(networkPage.root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showState() {
        if (contentView != null) {
            contentView.setVisibility(state == Success ? VISIBLE : GONE);
        }
        loadingPage.setVisibility(state == Loading ? VISIBLE : GONE);
        emptyPage.root.setVisibility(state == Empty ? VISIBLE : GONE);
        errorPage.root.setVisibility(state == Error ? VISIBLE : GONE);
        networkPage.root.setVisibility(state == No_Network ? VISIBLE : GONE);
    }

    private LinearLayout newPageLayout() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(resolveColor(mConfig.backgroundColor, Color.WHITE));
        page.setClickable(true);
        return page;
    }

    private int resolveColor(int colorRes, int fallback) {
        return colorRes == 0 ? fallback : ContextCompat.getColor(getContext(), colorRes);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** One state page: an image, a tip and, where asked for, a reload button. */
    private final class Page {
        final LinearLayout root;
        final ImageView image;
        final TextView tip;
        final TextView reload;

        Page(String text, int imageRes, boolean withReload) {
            root = newPageLayout();
            image = new ImageView(getContext());
            setImage(imageRes);
            root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tip = new TextView(getContext());
            tip.setText(text);
            tip.setGravity(Gravity.CENTER);
            tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.tipTextSize);
            tip.setTextColor(resolveColor(mConfig.tipTextColor, Color.GRAY));
            LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tipParams.topMargin = dp(10);
            root.addView(tip, tipParams);
            reload = new TextView(getContext());
            reload.setText(reloadButtonText);
            reload.setGravity(Gravity.CENTER);
            reload.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.reloadButtonTextSize);
            reload.setTextColor(resolveColor(mConfig.reloadButtonTextColor, Color.GRAY));
            reload.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReload(v);
                }
            });
            LinearLayout.LayoutParams reloadParams = new LinearLayout.LayoutParams(
                    dp(mConfig.reloadButtonWidth), dp(mConfig.reloadButtonHeight));
            reloadParams.topMargin = dp(10);
            reload.setVisibility(withReload ? VISIBLE : GONE);
            root.addView(reload, reloadParams);
        }

        void setImage(int imageRes) {
            if (imageRes != 0) {
                image.setImageResource(imageRes);
                image.setVisibility(VISIBLE);
            } else {
                image.setImageDrawable(null);
                image.setVisibility(GONE);
            }
        }
    }

    /** Defaults for every LoadingLayout created afterwards; colours are colour resource ids. */
    public static class Config {
        String errorText = "加载失败，请稍后重试···";
        String emptyText = "暂无数据";
        String noNetworkText = "无网络连接，请检查网络···";
        String reloadButtonText = "点我重试";
        int errorImage;
        int emptyImage;
        int noNetworkImage;
        int backgroundColor;
        int tipTextColor;
        int tipTextSize = 14;
        int reloadButtonTextSize = 14;
        int reloadButtonTextColor;
        int reloadButtonWidth = 100;
        int reloadButtonHeight = 40;

        public Config setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadButtonText = text;
            return this;
        }

        public Config setErrorImage(int id) {
            errorImage = id;
            return this;
        }

        public Config setEmptyImage(int id) {
            emptyImage = id;
            return this;
        }

        public Config setNoNetworkImage(int id) {
            noNetworkImage = id;
            return this;
        }

        public Config setAllPageBackgroundColor(int colorRes) {
            backgroundColor = colorRes;
            return this;
        }

        public Config setAllTipTextColor(int colorRes) {
            tipTextColor = colorRes;
            return this;
        }

        public Config setAllTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Config setReloadButtonTextSize(int sp) {
            reloadButtonTextSize = sp;
            return this;
        }

        public Config setReloadButtonTextColor(int colorRes) {
            reloadButtonTextColor = colorRes;
            return this;
        }

        public Config setReloadButtonWidthAndHeight(int widthDp, int heightDp) {
            reloadButtonWidth = widthDp;
            reloadButtonHeight = heightDp;
            return this;
        }
    }
}
