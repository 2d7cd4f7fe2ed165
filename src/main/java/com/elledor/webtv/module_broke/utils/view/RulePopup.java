/*
 * Shows a rules web page in a BasePopupWindow. The inflated layout provides a container where
 * AgentWeb attaches its web view with a default progress bar, and the popup opens with the
 * library's default scale animation. Construction order matters: initWeb reads popupView, which
 * only onCreatePopupView assigns.
 */
package com.elledor.webtv.module_broke.utils.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.just.library.AgentWeb;
import com.elledor.webtv.module_broke.R;

import razerdp.basepopup.BasePopupWindow;

public class RulePopup extends BasePopupWindow {

    private View popupView;

    private AgentWeb agentWeb;
    private LinearLayout webLayout;

    /**
     * initWeb has to run after super(activity), because it expects popupView to be inflated
     * already; otherwise findViewById would be called on null.
     */
    public RulePopup(Activity activity) {
        super(activity);
        initWeb(activity);
    }

    @Override
    public View onCreatePopupView() {
        // The layout is inflated with a null parent, so the popup base sets its layout params.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.broke_popup_scoop_rule, null);
        return popupView;
    }

    // Loads the rules page into the popup's web container
    private void initWeb(Activity activity) {
        webLayout = popupView.findViewById(R.id.web_layout);
        agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go("http://rules.example/agreeIndex.html");
    }

    @Override
    public View getClickToDismissView() {
        // Returning the whole popup view makes a tap anywhere on it dismiss the popup.
        return getPopupWindowView();
    }

    @Override
    public View initAnimaView() {
        // The show animation targets only this child view.
        return findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }
}
