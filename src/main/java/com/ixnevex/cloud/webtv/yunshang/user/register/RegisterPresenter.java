/*
 * Forwards the activity's requests to RegisterModel and passes the model's results back to the
 * activity. The state code is dropped, so the view receives only the message text.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public class RegisterPresenter implements RegisterContract.RegisterPresenter {

	private RegisterModel mModel;
	private RegisterActivity mView;

	RegisterPresenter(RegisterActivity view) {
		this.mView = view;
		// The model keeps this presenter to send results back, so the two hold references to each
		// other.
		mModel = new RegisterModel(this);
	}

	@Override
	public void getCode(String teleNum) {
		mModel.getCode(teleNum);
	}

	@Override
	public void goRegister(String user, String pwd, String nickname, String code, String code0) {
		mModel.goRegister(user, pwd, nickname, code, code0);
	}

	@Override
	public void codeError(int state, String info) {
		// state is ignored, so failures with state 0 and 1 look the same on screen.
		mView.codeError(info);
	}

	@Override
	public void codeSuccess(String info) {
		mView.codeSuccess(info);
	}

	@Override
	public void registerError(int state, String info) {
		mView.registerError(info);
	}

	@Override
	public void registerSuccess(UserBean userBean) {
		mView.registerSuccess(userBean);
	}
}
