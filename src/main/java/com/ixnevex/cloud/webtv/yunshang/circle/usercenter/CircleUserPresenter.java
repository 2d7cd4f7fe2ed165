/*
 * Sits between CircleUserActivity and CircleUserModel: request methods forward unchanged to the
 * model, and the model's callbacks are relayed to the activity. The constructor creates the model
 * with this presenter, pairing the two one to one. getError and checkResult turn numeric codes
 * into distinct view calls, while the other callbacks pass straight through.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;

import java.util.List;

public class CircleUserPresenter implements CircleUserContract.CircleUserPresenter{

    /**
     * Created by the constructor and never reassigned.
     */
    private CircleUserModel mModel;
    private CircleUserActivity mView;

    public CircleUserPresenter(CircleUserActivity activity) {
        mView = activity;
        mModel = new CircleUserModel(this);
    }

    @Override
    public void getCenterInfo(String username, String dstUserName, String time) {
        mModel.getCenterInfo(username, dstUserName, time);
    }

    @Override
    public void getMoreInfo(String username, String dstUserName, String time) {
        mModel.getMoreInfo(username, dstUserName, time);
    }

    @Override
    public void doBlock(String username) {
        mModel.doBlock(username);
    }

    @Override
    public void undoBlock(String username) {
        mModel.undoBlock(username);
    }

    @Override
    public void getSuccess(CircleUCenterBean infoBean) {
        mView.getSuccess(infoBean);
    }

    @Override
    public void setMoreInfo(List<CircleHomeBean> data) {
        mView.setMoreInfo(data);
    }

    /**
     * Codes come from CircleUserModel: 0 and 1 from the profile load (network failure and non-200
     * reply), 2 from a failed page load, and 3 when a page comes back empty. Any other code is
     * dropped without effect, because the switch has no default.
     */
    @Override
    public void getError(int code, String message) {

        switch (code) {
            case 0:
                mView.getNetError(message);
                break;
            case 1:
                mView.getError(message);
                break;
            case 2://上拉加载失败，显示失败提示
                mView.showMessage(message);
                break;
            case 3://没有更多数据
                mView.showLog(message);
                break;
        }
    }

    @Override
    public void doFollow(String username) {
        mModel.doFollow(username);
    }

    @Override
    public void undoFollow(String username) {
        mModel.undoFollow(username);
    }

    @Override
    public void followSuccess(String msg) {
        mView.followSuccess(msg);
    }

    @Override
    public void followError(String msg) {
        mView.followError(msg);
    }

    @Override
    public void unFollowSuccess(String msg) {
        mView.unFollowSuccess(msg);
    }

    @Override
    public void unFollowError(String msg) {
        mView.unFollowError(msg);
    }

    @Override
    public void blockSuccess(String msg) {
        mView.blockSuccess(msg);
    }

    @Override
    public void blockError(String msg) {
        mView.blockError(msg);
    }

    @Override
    public void unBlockSuceess(String msg) {
        mView.unBlockSuceess(msg);
    }

    @Override
    public void unBlockError(String msg) {
        mView.unBlockError(msg);
    }

    @Override
    public void checkShield(String username) {
        mModel.checkShield(username);
    }

    /**
     * Code 1 means messaging is allowed and calls checkPass without the message; code 0 passes the
     * refusal text to checkUnPass. Other codes do nothing.
     */
    @Override
    public void checkResult(int code, String message) {
        switch (code) {
            case 0:
                mView.checkUnPass(message);
                break;
            case 1:
                mView.checkPass();
                break;
        }
    }
}
