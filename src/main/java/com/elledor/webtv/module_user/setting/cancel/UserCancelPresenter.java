/*
 * Relays the account cancellation calls between UserCancelActivity and UserCancelModel. The
 * activity's two requests go to the model, and the model's four results go back to the activity
 * unchanged.
 */
package com.elledor.webtv.module_user.setting.cancel;

public class UserCancelPresenter implements UserCancelContract.UserCancelPresenter {
    private UserCancelModel model;
    private UserCancelActivity activity;
    /**
     * Each presenter creates its own model and passes itself in, so the model can report results
     * back here.
     */
    UserCancelPresenter(UserCancelActivity activity) {
        this.activity = activity;
        model=new UserCancelModel(this);
    }

    @Override
    public void onCancelSuccess() {
        activity.onCancelSuccess();
    }

    @Override
    public void onCancelError(String msg) {
        activity.onCancelError(msg);
    }

    @Override
    public void requestCode(String moblie) {
       model.requestCode(moblie);
    }

    @Override
    public void cancelAccount(String phone, String code) {
        model.cancelAccount(phone,code);
    }

    @Override
    public void onCodeSent() {
        activity.onCodeSent();
    }

    @Override
    public void onCodeError(String error) {
        activity.onCodeError(error);
    }
}
