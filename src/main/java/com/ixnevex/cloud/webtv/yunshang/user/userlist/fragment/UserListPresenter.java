/*
 * Relays calls between UserListFragment and UserListModel without changing their arguments.
 * Requests from the view go to the model built in the constructor, and results from the model go
 * back to the view. setError is its one piece of logic, turning the model's numeric code into the
 * matching view state.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class UserListPresenter implements UserListContract.UserListPresenter {
    private UserListFragment mView;
    private UserListModel mModel;

    /**
     * The model gets this presenter, so the two reference each other for as long as the fragment
     * holds the presenter.
     */
    public UserListPresenter(UserListFragment userListFragment) {
        this.mView = userListFragment;
        mModel = new UserListModel(this);
    }

    @Override
    public void getFans() {
        mModel.getFans();
    }

    @Override
    public void getFollow() {
        mModel.getFollow();
    }

    @Override
    public void setError(int type, String error) {

        // Code 0 shows the no-network state and code 1 shows a server error message. Any other
        // value matches no case, so the view is left unchanged.
        switch (type) {
            case 0:
                mView.setNetError(error);
                break;
            case 1:
                mView.setError(error);
                break;
        }
    }

    @Override
    public void setDatas(List<CircleHomeBean.User> list) {
        mView.setDatas(list);
    }

    @Override
    public void doFollow(String username, ImageView follow, int position) {
        mModel.doFollow(username, follow, position);
    }

    @Override
    public void undoFollow(String username, ImageView follow, int position) {
        mModel.undoFollow(username, follow, position);
    }

    @Override
    public void followSuccess(String msg, ImageView follow, int position) {
        mView.followSuccess(msg, follow, position);
    }

    @Override
    public void followError(String error) {
        mView.followError(error);
    }

    @Override
    public void unFollowSuccess(String msg, ImageView follow, int position) {
        mView.unFollowSuccess(msg, follow, position);
    }

    @Override
    public void unFollowError(String error) {
        mView.unFollowError(error);
    }

}
