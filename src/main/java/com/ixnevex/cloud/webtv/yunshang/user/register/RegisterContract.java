/*
 * Declares the view, presenter and model roles of the registration flow. Requests pass from view
 * to presenter to model, and results return from model to presenter to view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public interface RegisterContract {
	interface RegisterView {
		void registerSuccess(UserBean user);

		void codeSuccess(String message);

		void codeError(String info);

		void registerError(String info);

	}

	interface RegisterPresenter {
		void getCode(String teleNum);

		/**
		 * code0 carries the invite code entered on the screen.
		 */
		void goRegister(String user, String pwd, String nickname, String code, String code0);

		/**
		 * state is 1 when the server returned a non-200 code and 0 for network or parse failures.
		 */
		void codeError(int state, String info );

		void codeSuccess( String info );

		void registerError(int state, String info );

		void registerSuccess(UserBean userBean);

	}

	interface RegisterModel {
		void getCode(String teleNum);

		void goRegister(String user, String pwd, String nickname, String code, String code0);
	}
}
