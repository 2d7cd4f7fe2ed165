/*
 * Registration screen that checks the phone, captcha, password and nickname fields and hands them
 * to RegisterPresenter, which reaches the server through RegisterModel. Results come back through
 * the RegisterView callbacks below. Views must be bound before initView and setListener run,
 * because both use the bound fields. Two pieces of state are shared: the captcha button's
 * countdown timer, started on request and cancelled by resetCodeBtn, and the loading dialog, shown
 * on submit and dismissed on each validation failure and by both register callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;
import com.ixnevex.cloud.webtv.yunshang.utils.Md5Builder;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

@Route(value = {"register"})
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

	// Created in onCreate after binding; it builds its own RegisterModel and calls back into this
	// activity.
	private RegisterPresenter mPresenter;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.rule_message)
	TextView ruleMessage;
	@BindView(R.id.register_rule_tv)
	TextView registerRuleTv;
	@BindView(R.id.register_rule_tg)
	ToggleButton registerRuleTg;
	@BindView(R.id.commit)
	Button commit;
	@BindView(R.id.cancel_phone)
	ImageView cancelPhone;
	@BindView(R.id.rule_layout)
	RelativeLayout ruleLayout;
	@BindView(R.id.phone)
	EditText phone;
	@BindView(R.id.cancel_pwd)
	ImageView cancelPwd;
	@BindView(R.id.nickname)
	EditText nickname;
	@BindView(R.id.rule_commit)
	Button ruleCommit;
	@BindView(R.id.getcode)
	TextView getcode;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.code)
	EditText code;
	@BindView(R.id.pwd)
	EditText pwd;
	@BindView(R.id.invite_code)
	EditText inviteCode;

	// Built once in initView, started by the captcha click, and cancelled by resetCodeBtn and
	// onDestroy.
	private CountDownTimer mTimer;
	private LoadingDialog.Builder builder;
	// Filled by the click handlers and read back in registerSuccess. password holds the
	// Md5Builder-encoded form, never the typed text.
	private String userName, nickName, password;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default bar. On
		// 23 and later the bar turns white with dark icons.
		if (Build.VERSION.SDK_INT >= 23) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xffffffff);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// Must come before initView and setListener, which would otherwise use unbound null views.
		ButterKnife.bind(this);
		mPresenter = new RegisterPresenter(this);
		initView();
		setListener();

	}

	private void initView() {
		title.setText("注册");
		// 除 Android 8.0 外锁定竖屏
		if (Build.VERSION.SDK_INT != 26) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Lets the long terms text inside rule_layout scroll within its TextView.
		ruleMessage.setMovementMethod(new ScrollingMovementMethod());
		// 获取验证码按钮倒计时60秒
		mTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59,400 ms left shows "59s…"; the button stays
				// disabled until onFinish or resetCodeBtn.
				setCodeBtn(millisUntilFinished / 1000 + "s后重新获取");
			}

			@Override
			public void onFinish() {
				resetCodeBtn();
			}
		};

		// One dialog is reused for every submit. It can be closed with back but not by tapping
		// outside.
		builder = new LoadingDialog.Builder(this);
		builder.setTitle("注册中...");
		builder.setCanceledOnTouchOutside(false);
		builder.setCancelable(true);
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 手机号输入变化监听
		phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the field has text, so clearing the text also
				// hides it.
				if (StringUtils.isEmpty(s.toString())) {
					cancelPhone.setVisibility(View.INVISIBLE);
				} else {
					cancelPhone.setVisibility(View.VISIBLE);
				}
			}
		});
		cancelPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone.setText("");
			}
		});
		// 同意服务条款复选框监听
		registerRuleTg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Submit is enabled only while the terms toggle is checked; the click handler
				// below checks this again.
				if (isChecked) {
					commit.setEnabled(true);
					commit.setBackgroundResource(R.drawable.button_bg_on);
				} else {
					commit.setEnabled(false);
					commit.setBackgroundResource(R.drawable.button_bg_off);
				}
			}
		});

		pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils.isEmpty(s.toString())) {
					cancelPwd.setVisibility(View.INVISIBLE);
				} else {
					cancelPwd.setVisibility(View.VISIBLE);
				}
			}
		});
		cancelPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwd.setText("");
			}
		});
		// 服务条款监听事件
		registerRuleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ruleLayout.setVisibility(View.VISIBLE);
			}
		});
		// 关闭服务条款监听事件
		ruleCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ruleLayout.setVisibility(View.GONE);
			}
		});
		// 获取验证码监听事件
		getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is stored so it can be reused, but the submit path reads the field
				// again.
				userName = phone.getText().toString();
				if (StringUtils.isMobileNO(userName)) {
					// The countdown starts before any reply arrives; codeError cancels it through
					// resetCodeBtn if the request fails.
					mTimer.start();
					mPresenter.getCode(userName);
				} else {
					Toasty.normal(RegisterActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 注册监听事件
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown first, so each failed check below must dismiss it before
				// returning, or it stays up.
				builder.show();

				if (!registerRuleTg.isChecked()) {
					Toasty.normal(RegisterActivity.this, "请勾选并同意使用条款！", Toast.LENGTH_SHORT).show();
					builder.dismiss();
					return;
				}

				if (!StringUtils.isMobileNO(phone.getText().toString())) {
					Toasty.normal(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					builder.dismiss();
					return;
				}

				if (StringUtils.isEmpty(code.getText().toString())) {
					Toasty.normal(RegisterActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
					builder.dismiss();
					return;
				}

				// Trimmed before checking, so "   " counts as empty. "abc12" (5 chars) fails the
				// next check, "abc123" passes.
				String passwordStr = pwd.getText().toString().trim();
				if (StringUtils.isEmpty(passwordStr)) {
					Toasty.normal(RegisterActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
					builder.dismiss();
					return;
				} else if (passwordStr.length() < 6) {
					Toasty.normal(RegisterActivity.this, "密码应为6-20位", Toast.LENGTH_SHORT).show();
					builder.dismiss();
					return;
				}

				if (StringUtils.isEmpty(nickname.getText().toString())) {
					Toasty.normal(RegisterActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
					builder.dismiss();
					return;
				}

				// Phone and nickname are trimmed but the invite code is passed as typed. It goes
				// to the model as its code0 argument.
				password = Md5Builder.encode(passwordStr);
				userName = phone.getText().toString().trim();
				nickName = nickname.getText().toString().trim();
				mPresenter.goRegister(userName, password, nickName, code.getText().toString().trim(), inviteCode.getText().toString());
			}
		});
	}

	@Override
	public void registerSuccess(UserBean bean) {
		builder.dismiss();
		Toasty.normal(RegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
		resetCodeBtn();

		//将注册的帐号作为结果返回给调用页
		String[] str = {userName, password};
		Intent intent = new Intent();
		intent.putExtra("user", str);
		setResult(RESULT_OK, intent);
		ActionLogUtils.getInstance().onEvent("register");
		finish();
	}

	@Override
	public void codeSuccess(String message) {
		// Shows the server-side message. The countdown keeps running so the button stays locked.
		Toasty.normal(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
		builder.dismiss();
	}

	@Override
	public void codeError(String info) {
		Toasty.normal(RegisterActivity.this, info, Toast.LENGTH_SHORT).show();
		// Cancels the countdown and re-enables the button so the user can request a new code at
		// once.
		resetCodeBtn();
	}

	@Override
	public void registerError(String info) {
		Toasty.normal(RegisterActivity.this, info, Toast.LENGTH_SHORT).show();
		builder.dismiss();
	}

	// 修改倒计时和按键属性
	private void setCodeBtn(String str) {
		getcode.setText(str);
		getcode.setBackgroundResource(R.color.global_gray_lv3);
		getcode.setTextColor(getResources().getColor(R.color.global_gray_lv2));
		getcode.setEnabled(false);
	}

	// 重置按钮属性
	private void resetCodeBtn() {
		// A guard, since resetCodeBtn can be reached from any callback.
		if (mTimer != null) {
			mTimer.cancel();
		}
		getcode.setText("获取验证码");
		getcode.setTextColor(getResources().getColor(R.color.global_base));
		getcode.setBackgroundResource(R.drawable.button_bg_border);
		getcode.setEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each analytics start call here has a matching end call in onPause, under the same page
		// name.
		StatService.onResume(this);
		StatService.onPageStart(this, "注册");
		MobclickAgent.onPageStart("注册"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		StatService.onPageEnd(this, "注册");
		MobclickAgent.onPageEnd("注册"); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further onTick/onFinish calls that would update views of a destroyed activity.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
