// Stand-in for BasePopup 1.x (com.github.razerdp:BasePopup, not served here): a full-screen PopupWindow around the view the subclass creates; the subclass's dismiss view closes it, show plays its show animation.
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private final Activity context;
    private final View popupView;
    private final View animaView;
    private final PopupWindow popupWindow;
    private final Animation showAnimation;

    public BasePopupWindow(Activity context) {
        this.context = context;
        popupView = onCreatePopupView();
        popupView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        animaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null && !(dismissView instanceof AdapterView)) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (animaView != null && !(animaView instanceof AdapterView)) {
            // taps on the content itself must not reach the dismiss view behind it
            animaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        showAnimation = initShowAnimation();
        // the exit animation is asked for as the library does; dismiss() closes at once
        initExitAnimation();
    }

    /** The popup's whole view; called from the constructor. */
    public abstract View onCreatePopupView();

    /** The part of the popup view that the show animation runs on. */
    public abstract View initAnimaView();

    protected abstract Animation initShowAnimation();

    /** A view (usually the dimmed background) that closes the popup when tapped; may be null. */
    public abstract View getClickToDismissView();

    protected Animation initExitAnimation() {
        return null;
    }

    public void showPopupWindow() {
        View root = context.findViewById(android.R.id.content);
        popupWindow.showAtLocation(root != null ? root : context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (showAnimation != null && animaView != null) {
            animaView.clearAnimation();
            animaView.startAnimation(showAnimation);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public Activity getContext() {
        return context;
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public void setPopupWindowFullScreen(boolean fullScreen) {
        popupWindow.setClippingEnabled(!fullScreen);
    }

    public void setDismissWhenTouchOutside(boolean dismiss) {
        popupWindow.setFocusable(dismiss);
        popupWindow.setOutsideTouchable(dismiss);
        popupWindow.setBackgroundDrawable(dismiss ? new ColorDrawable() : null);
    }

    protected Animation getDefaultScaleAnimation() {
        Animation scale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setFillEnabled(true);
        scale.setFillAfter(true);
        return scale;
    }

    protected Animation getTranslateAnimation(int start, int end, int durationMillis) {
        Animation translate = new TranslateAnimation(0, 0, start, end);
        translate.setDuration(durationMillis);
        translate.setFillEnabled(true);
        translate.setFillAfter(true);
        return translate;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
