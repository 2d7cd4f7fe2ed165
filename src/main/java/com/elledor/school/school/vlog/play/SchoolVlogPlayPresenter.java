/*
 * Relays calls between the vlog play view and its model: requests from the view (share, load
 * detail, like, cancel like, load list) are passed straight to the model, and each show, append
 * and success callback is passed straight to the view. The presenter holds no state of its own
 * beyond these two references, so the order of results the view sees is the order in which they
 * reach these methods.
 */
package com.elledor.school.school.vlog.play;

import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;

import java.util.List;

public class SchoolVlogPlayPresenter implements SchoolVlogPlayContract.SchoolVlogPlayPresenter {
    private SchoolVlogPlayContract.SchoolVlogPlayView view;
    private SchoolVlogPlayModel model;

    public SchoolVlogPlayPresenter(SchoolVlogPlayContract.SchoolVlogPlayView view) {
        this.view = view;
        // The view is assigned before the model is built with this presenter, so if the model
        // calls back while it is being created, view is already non-null.
        model = new SchoolVlogPlayModel(this);
    }

    @Override
    public void showLikeState(boolean state, String message) {
        view.showLikeState(state, message);
    }

    @Override
    public void showVlogDetail(SchoolVlogBean vlog) {
        view.showVlogDetail(vlog);
    }

    @Override
    public void showLoadError(String message) {
        view.showLoadError(message);
    }

    @Override
    public void showDetailError(String message) {
        view.showDetailError(message);
    }

    @Override
    public void shareVlog(int vlogId) {
        model.shareVlog(vlogId);
    }

    @Override
    public void loadVlogDetail(int vlogId, String username) {
        model.loadVlogDetail(vlogId, username);
    }

    @Override
    public void showLikeError(String message) {
        view.showLikeError(message);
    }

    @Override
    public void likeVlog(int vlogId, String username) {
        model.likeVlog(vlogId, username);
    }

    @Override
    public void cancelLikeVlog(int vlogId, String username) {
        model.cancelLikeVlog(vlogId, username);
    }

    @Override
    public void loadVlogList(int tagId, int lastId, int lastBoost) {
        model.loadVlogList(tagId, lastId, lastBoost);
    }

    @Override
    public void appendVlogs(List<SchoolVlogBean> vlogs) {
        view.appendVlogs(vlogs);
    }

    @Override
    public void onShareSuccess() {
        view.onShareSuccess();
    }
}
