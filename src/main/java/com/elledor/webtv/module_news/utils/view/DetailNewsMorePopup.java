/*
 * Bottom popup for a news detail screen with a font-size seek bar, a share button and a cancel
 * button. The constructor puts the thumb on the given font-size step. Lifting a finger from the
 * seek bar saves the step under "fontSize" through SpfManager and tells the MorePopupListener.
 * Share goes to the listener, and cancel closes the popup. Both clicks are also reported to
 * AutoTrackerAgent. The listener is called without null checks, so setMorePopupListener must be
 * called before the user can touch the popup.
 */
package com.elledor.webtv.module_news.utils.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import razerdp.basepopup.BasePopupWindow;

public class DetailNewsMorePopup extends BasePopupWindow {
    private View contentView;
    private TextView shareView, cancelView; //分享、取消按钮
    private FontSizeSeekBarView fontSizeSeekBar; //字体大小SeekBar
    private MorePopupListener listener;

    public DetailNewsMorePopup(Activity context, int fontSize) {
        super(context);
        // contentView is assigned by onCreatePopupView(), which the BasePopupWindow constructor must have run
        // before this point, or the lookups below hit null.
        initViews(context, fontSize);
    }
    //初始化各视图组件
    private void initViews(Activity context, int fontSize) {
        fontSizeSeekBar = contentView.findViewById(R.id.fontsize_seekbar);
        cancelView = contentView.findViewById(R.id.popup_cancel);
        shareView = contentView.findViewById(R.id.popup_share);
        // Five stops give font steps 0 to 4. setSmallNum must come before measuring, because
        // onMeasure divides by it.
        fontSizeSeekBar.setSmallNum(5);
        // Before layout, only the step is really kept. onMeasure computes the thumb's x again from
        // it once the width is known.
        fontSizeSeekBar.setPosition(fontSize);
        // The seek bar calls back only when the finger is lifted and snapped, so steps are not
        // saved while dragging.
        fontSizeSeekBar.setFontSizeSeekBarChangeListener(position -> {
            saveFontSize(context, position);
        });
        shareView.setOnClickListener(this::onShareClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    private void saveFontSize(Activity context, int position) {
        // The saved value is the step index (0–4), not a text size in pixels.
        SpfManager.getInstance(context).putInt("fontSize", position);
        listener.onFontSizeChanged(position);
    }

    private void onShareClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        listener.onShare();
    }

    private void onCancelClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        dismiss();
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        // contentView is kept because initViews looks up its child views after the base
        // constructor has returned.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.news_popup_news_detail_more, null);
        return contentView;
    }

    @Override
    public View getClickToDismissView() {
        // The popup's own root view is passed to BasePopupWindow as the view whose click closes
        // it.
        return getPopupWindowView();
    }

    @Override
    public View initAnimaView() {
        // The scale animation from initShowAnimation runs on the view with id popup_anima.
        return findViewById(R.id.popup_anima);
    }

    public interface MorePopupListener {
        void onShare();

        void onFontSizeChanged(int fontSize);
    }

    public void setMorePopupListener(MorePopupListener listener) {
        this.listener = listener;
    }
}
