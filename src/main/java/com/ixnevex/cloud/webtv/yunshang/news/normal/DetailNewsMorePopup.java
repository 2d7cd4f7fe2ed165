/*
 * Shows a popup for a news detail page with a font-size slider, a share button and a cancel
 * button. bindEvent reads the layout stored by onCreatePopupView, so that method must already have
 * run when the constructor calls bindEvent. A slider change is saved under the fontSize preference
 * before the listener is told, and a share tap is passed to the listener. setPopupListener must
 * therefore be called before the user touches either control.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.view.FontSizeSeekBarView;

import razerdp.basepopup.BasePopupWindow;

public class DetailNewsMorePopup extends BasePopupWindow {
    private View popupView;
    private FontSizeSeekBarView fontSizeSeekBar;
    private TextView cancelBtn;
    private TextView shareBtn;
    /**
     * Receives slider and share events; it is set through setPopupListener after construction.
     */
    private MorePopupListener popupListener;

    public void setPopupListener(MorePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public interface MorePopupListener {
        void doSeekbar(int size);

        void doShare();
    }

    /**
     * position is handed to the slider as its initial position.
     */
    public DetailNewsMorePopup(Activity activity, int position) {
        super(activity);
        bindEvent(activity, position);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return this.getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_news_detail_more, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }


    private void bindEvent(final Activity context, final int position) {
        // All three controls are looked up in popupView, the layout returned by onCreatePopupView.
        fontSizeSeekBar = (FontSizeSeekBarView) popupView.findViewById(R.id.fontsize_seekbar);
        cancelBtn = (TextView) popupView.findViewById(R.id.popup_cancel);
        shareBtn = (TextView) popupView.findViewById(R.id.popup_share);
        fontSizeSeekBar.setSmallNum(5);
        fontSizeSeekBar.setPosition(position);
        fontSizeSeekBar.setFontSizeSeekBarChangeListener(new FontSizeSeekBarView.FontSizeSeekBarChangeListener() {
            @Override
            public void onChangeListener(int size) {
                // The size is stored before the listener runs, so the chosen value is kept even if
                // the listener's handling fails.
                SpfManager.getInstance(context).putInt("fontSize", size);
                popupListener.doSeekbar(size);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupListener.doShare();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; a font size already chosen stays saved.
                dismiss();
            }
        });
    }
}
