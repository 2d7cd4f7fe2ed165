/*
 * Relays between one theme view and its model. loadThemes goes to the model, and the model's
 * results come back through showThemes and showError to the view. The constructor wires both ends,
 * so each presenter serves exactly one view.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;

import java.util.List;

public class ShortVideoThemePresenter implements ShortVideoThemeContract.ShortVideoThemePresenter {
    private ShortVideoThemeContract.ShortVideoThemeView view;
    private ShortVideoThemeModel model;

    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void showThemes(List<ShortVideoThemeBean> activeTypes) {
        view.showThemes(activeTypes);
    }

    @Override
    public void loadThemes(String actId) {
        model.loadThemes(actId);
    }

    /**
     * Keeps the view for the model's answers and creates the model with this presenter as its
     * callback target.
     */
    public ShortVideoThemePresenter(ShortVideoThemeContract.ShortVideoThemeView view) {
        this.view = view;
        model = new ShortVideoThemeModel(this);
    }
}
