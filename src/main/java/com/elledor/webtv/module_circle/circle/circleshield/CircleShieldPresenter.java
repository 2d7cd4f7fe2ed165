/*
 * Forwards the blocking screen's requests to its model and routes the model's results back to the
 * activity. The constructor creates the model with this presenter, so the two hold each other for
 * as long as the activity keeps the presenter. Each method is a one-line forward, except
 * setShieldState, which picks an activity view by a numeric state.
 */
package com.elledor.webtv.module_circle.circle.circleshield;

import android.widget.ImageView;

import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;

import java.util.List;

public class CircleShieldPresenter implements CircleShieldContract.CircleShieldPresenter {

    private CircleShieldModel model;
    private CircleShieldActivity activity;

    public CircleShieldPresenter(CircleShieldActivity activity) {
        this.activity = activity;
        model = new CircleShieldModel(this);
    }

    @Override
    public void showToast(String userName) {
        activity.showToast(userName);
    }

    @Override
    public void shieldUser(String userName, ImageView imageView) {
        model.shieldUser(userName,imageView);
    }

    @Override
    public void unshieldUser(String userName, ImageView imageView) {
        model.unshieldUser(userName,imageView);
    }

    @Override
    public void loadUsers() {
        model.loadUsers();
    }

    @Override
    public void showShieldOn(String msg, ImageView imageView) {
        activity.showShieldOn(msg,imageView);
    }

    @Override
    public void showShieldOff(String msg, ImageView imageView) {
        activity.showShieldOff(msg,imageView);
    }

    @Override
    public void showTip(String msg) {
        activity.showTip(msg);
    }

    @Override
    public void setShieldState(int i, String s) {
        // State 1 shows a general error and state 0 a network error; any other value is ignored.
        // The model in this package only ever passes 1.
        switch (i){
            case 1:
                activity.showError(s);
                break;
            case 0:
                activity.showNetworkError(s);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUsers(List<CircleHomeBean.User> userList) {
        activity.showUsers(userList);
    }
}
