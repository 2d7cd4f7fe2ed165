package com.elledor.webtv.commonlib.utils.inter;

import com.elledor.webtv.basiclib.base.BaseActivity;

/**
 * Handed by the home screen to the pages it hosts, so a page can join or leave the activity's
 * keyboard (input) listeners and hide the bottom tab bar without knowing the activity type.
 */
public interface HomeActivityInterface {

    void addInputListener(BaseActivity.InputListener inputListener);

    void removeInputListener(BaseActivity.InputListener inputListener);

    void hideBottomBar();
}
