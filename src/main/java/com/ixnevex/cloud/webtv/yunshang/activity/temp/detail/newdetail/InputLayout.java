/*
 * Implements a bottom bar that switches between two states: a default state with a comment prompt
 * and a sign-up button, and an input state with an edit field and a send control. Tapping the
 * prompt first runs a login check through the host activity; on success the bar enters the input
 * state and raises the soft keyboard. Sending hands the text to the listener, hides the keyboard
 * and empties the field. setActivity and setInputListener must be called before any clicks arrive,
 * because the handlers use both. An integer code sets the sign-up button's label and enabled
 * state.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import es.dmoral.toasty.Toasty;

public class InputLayout extends RelativeLayout {
  public static final int STATUS_DEFAULT = 0;
  public static final int STATUS_INPUT = 1;
  /**
   * Holds STATUS_DEFAULT or STATUS_INPUT; each change method acts only when leaving the other
   * state, so a repeated call does nothing.
   */
  public int STATUS = STATUS_DEFAULT;
  @BindView(R.id.send_text)
  TextView send_text;
  @BindView(R.id.input_text)
  TextView input_text;
  @BindView(R.id.input_singup)
  Button input_singup;
  @BindView(R.id.input_edittext)
  EditText input_edittext;
  private InputListener inputListener;
  private Activity activity;
  /**
   * Remembers the last setSingUpVisibility choice, so changeDefaultStatus does not show a sign-up
   * button that was hidden.
   */
  private boolean isSingup = true;
  /**
   * False while a login check is pending, so repeated taps on the prompt start only one check;
   * both callbacks set it back to true.
   */
  private boolean isloginsend = true;
  /**
   * Last code passed to setSingUpEnable; -1 until the first call.
   */
  private int singUpCode = -1;

  public InputLayout(Context context) {
    this(context, null);
  }

  public InputLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // Keeps the bar at least 46 dp tall, converted to pixels by StringUtils.dip2px.
    setMinimumHeight(StringUtils.dip2px(context, 46));
    View view = LayoutInflater.from(context).inflate(R.layout.inputlayout_view, this, true);
    ButterKnife.bind(this, view);
  }

  @OnClick({R.id.input_text, R.id.input_singup, R.id.send_text})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.input_text:
        if (isloginsend) {
          isloginsend = false;
          LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
              if (isLogin) {
                // Adjust-resize makes the window shrink above the keyboard, so the input row stays
                // visible.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                changeSendStatus();
              } else {
                Toasty.normal(activity, "尚未登录或登录已失效！").show();
                // When not logged in, it opens the login route after the toast, and the bar stays
                // in its default state.
                RouterManager.routerLogin(activity, 0);
              }
              isloginsend = true;
            }

            @Override
            public void error(String error) {
              isloginsend = true;
            }
          });
        }
        break;
      case R.id.send_text:
        // Passes the raw text, which may be empty, then hides the keyboard and clears the field;
        // the bar stays in the input state.
        inputListener.send(input_edittext.getText().toString());
        closeKey();
        clearText();
        break;
      case R.id.input_singup:
        inputListener.singup();
        break;
    }
  }

  public void changeDefaultStatus() {
    if (STATUS == STATUS_INPUT) {
      input_edittext.setVisibility(GONE);
      send_text.setVisibility(GONE);
      input_text.setVisibility(VISIBLE);
      if (isSingup) {
        input_singup.setVisibility(VISIBLE);
      }
      STATUS = STATUS_DEFAULT;
    }
  }

  public void changeSendStatus() {
    if (STATUS == STATUS_DEFAULT) {
      input_text.setVisibility(GONE);
      input_singup.setVisibility(GONE);
      input_edittext.setVisibility(VISIBLE);
      send_text.setVisibility(VISIBLE);
      input_edittext.setFocusable(true);
      input_edittext.setFocusableInTouchMode(true);
      input_edittext.requestFocus();
      // Without an activity, the keyboard service comes from the context held by ContextUtilts.
      InputMethodManager inputManager = null;
      if(activity != null)
         inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      else
        inputManager = (InputMethodManager) ContextUtilts.getInstance().getmContext().getSystemService(Context.INPUT_METHOD_SERVICE);

      inputManager.showSoftInput(input_edittext, 1);
      STATUS = STATUS_INPUT;
    }
  }

  public void closeKey() {
    InputMethodManager imm = (InputMethodManager) activity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(input_edittext.getWindowToken(), 0);
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  public void setInputListener(InputListener inputListener) {
    this.inputListener = inputListener;
  }

  public interface InputListener {
    void singup();

    void send(String text);
  }

  public void clearText() {
    input_edittext.setText("");
  }

  public int getStatus() {
    return STATUS;
  }

  public void setSingUpVisibility(boolean b) {
    isSingup = b;
    if (b) {
      input_singup.setVisibility(VISIBLE);
    } else {
      input_singup.setVisibility(GONE);
    }
  }

  public void setCommentVisibility() {
    input_text.setVisibility(VISIBLE);
  }

  /**
   * Maps a code to the button's label and enabled state, and only 0 and 211 use the given text.
   * Example: 222 disables the button with a fixed label; 1, 3 and any unlisted code enable it with
   * one shared fixed label; 2 and 212 share a disabled label.
   */
  public void setSingUpEnable(int code, String text) {
    singUpCode = code;
    switch (singUpCode) {
      case 0:
        input_singup.setText(text);
        input_singup.setEnabled(true);
        break;
      case 2:
        input_singup.setText("报名已结束");
        input_singup.setEnabled(false);
        break;
      case 222:
        input_singup.setText("名额已满");
        input_singup.setEnabled(false);
        break;
      case 212:
        input_singup.setText("报名已结束");
        input_singup.setEnabled(false);
        break;

      case 1:
      case 3:
        input_singup.setText("立即报名");
        input_singup.setEnabled(true);
        break;
      case 211:
        input_singup.setText(text);
        input_singup.setEnabled(true);
        break;
      case 214:
      case 213:
        input_singup.setText("已报名");
        input_singup.setEnabled(false);
        break;
      default:
        input_singup.setText("立即报名");
        input_singup.setEnabled(true);
        break;
    }
  }

  /**
   * With empty text, codes 0 and 211 leave the button's label blank.
   */
  public void setSingUpEnable(int code) {
    setSingUpEnable(code, "");
  }

  public int getSingUpCode() {
    return singUpCode;
  }
}
