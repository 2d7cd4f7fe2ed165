/*
 * Passes calls between the list view and its model and keeps no state of its own. It builds its
 * own model with itself as the callback target, so the model's results come back here and go on to
 * the view. dispatchLoadError turns the model's numeric error kind into a view method.
 */
package com.elledor.webtv.module_live.teletext;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;

import java.util.List;

/*****************************
 * @Package: com.elledor.webtv.module_live.teletext
 * @ClassName: TeleTextListPresenter
 * @Description: 全媒体直播列表的Presenter层实现类
 *****************************/
public class TeleTextListPresenter implements TeleTextListContract.TeleTextListPresenter {

    private TeleTextListContract.TeleTextListView view;
    private TeleTextListModel model;

    TeleTextListPresenter(TeleTextListContract.TeleTextListView view) {
        this.view = view;
        // The model is given this presenter so its async results return here and not to the view
        // directly.
        this.model = new TeleTextListModel(this);
    }

    @Override
    public void requestList(String lastId, String type) {
        model.requestList(lastId, type);
    }

    @Override
    public void showList(List<TeleTextBean> lives, boolean isLoadMore) {
        view.showList(lives, isLoadMore);
    }


    // type: 0 network error, 1 parse error, 2 empty
    @Override
    public void dispatchLoadError(int type, String errMsg, boolean isLoadMore) {
        // Only 0, 1 and 2 reach the view; any other value triggers no view call.
        switch (type) {
            case 0:
                view.showNetworkError(errMsg, isLoadMore);
                break;
            case 1:
                view.showParseError(errMsg, isLoadMore);
                break;
            case 2:
                view.showEmpty(errMsg, isLoadMore);
                break;
        }
    }

    @Override
    public void onPasswordChecked(boolean isPass, TeleTextBean b) {
        view.onPasswordChecked(isPass, b);
    }

    @Override
    public void verifyPassword(String sceneId, String psw, TeleTextBean b) {
        model.verifyPassword(sceneId, psw, b);
    }
}
