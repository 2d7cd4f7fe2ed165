/*
 * A bottom input bar that switches between a text mode and an edit mode. Text mode shows a
 * tappable prompt with optional sign-up and vote buttons. Edit mode shows a text field and a send
 * control. Tapping the prompt first checks login through CommonUtils, and only a logged-in user
 * reaches edit mode, where the soft keyboard is raised. The host must call setActivity and
 * setInputListener before any clicks arrive, because the click handlers and hideKeyboard use both.
 * The fields status, isNew and singUpVisible together decide which buttons reappear when the bar
 * returns to text mode.
 */
package com.elledor.module_activities.utils.view;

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

import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

public class InputLayout extends RelativeLayout {

    public static final int MODE_TEXT = 0;
    public static final int MODE_EDIT = 1;


    @BindView(R2.id.input_text)
    TextView input_text;
    @BindView(R2.id.input_singup)
    Button input_singup;
    @BindView(R2.id.input_vote)
    Button input_vote;
    @BindView(R2.id.input_edittext)
    EditText input_edittext;

    @BindView(R2.id.send_text)
    TextView send_text;

    /**
     * Current mode, either MODE_TEXT or MODE_EDIT. Each show method acts only when switching from
     * the other mode, so repeated calls do nothing. The field is public, so writing it directly
     * skips all the visibility changes.
     */
    public int status = MODE_TEXT;
    private boolean singUpVisible = true;
    /**
     * Guards the prompt tap so that a second tap, made while a login check is still pending,
     * starts no second check. It is set back to true in loginResponse.
     */
    private boolean clickable = true;
    /**
     * When true, returning to text mode makes the vote button visible again. showTextMode never
     * hides the vote button.
     */
    private boolean isNew = false;
    /**
     * Last code passed to updateSingUpButton; it stays -1 until the first call.
     */
    private int singUpCode = -1;

    private Activity activity;
    private InputListener inputListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setMinimumHeight(StringUtils.dp2px(context, 46.0F));
        // Inflates into this view with attachToRoot true. ButterKnife.bind must run after
        // inflation, or the bound fields stay null.
        View rootView = LayoutInflater.from(context).inflate(R.layout.act_inputlayout_view, this, true);
        ButterKnife.bind(this, rootView);
    }

    public void showTextMode() {
        if (status == MODE_EDIT) {
            input_edittext.setVisibility(GONE);
            send_text.setVisibility(GONE);
            input_text.setVisibility(VISIBLE);
            // The vote and sign-up buttons come back only if their flags allow it. The vote button
            // needs setNew(true). The sign-up button needs singUpVisible, which starts as true.
            if (isNew) {
                input_vote.setVisibility(VISIBLE);
            }
            if (singUpVisible) {
                input_singup.setVisibility(VISIBLE);
            }
            status = MODE_TEXT;
        }

    }

    public void showEditMode() {
        if (status == MODE_TEXT) {
            input_text.setVisibility(GONE);
            input_singup.setVisibility(GONE);
            input_vote.setVisibility(GONE);
            input_edittext.setVisibility(VISIBLE);
            send_text.setVisibility(VISIBLE);
            // Focus is enabled and requested before the keyboard is asked for, since showSoftInput
            // targets the focused field.
            input_edittext.setFocusable(true);
            input_edittext.setFocusableInTouchMode(true);
            input_edittext.requestFocus();
            // Uses the host activity's input method service when an activity is set, and otherwise
            // the context returned by ContextUtilts.
            InputMethodManager imm = (activity != null) ? (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE) : (InputMethodManager) ContextUtilts.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input_edittext, InputMethodManager.SHOW_IMPLICIT);
            status = MODE_EDIT;
        }

    }

    public void clearInput(){
        input_edittext.setText("");
    }

    public void hideKeyboard() {
        // Depends on setActivity having been called first. The keyboard is hidden using the text
        // field's window token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_edittext.getWindowToken(), 0);
    }

    public int getSingUpCode() {
        return singUpCode;
    }

    public int getStatus() {
        return status;
    }

    public void showInputText() {
        input_text.setVisibility(VISIBLE);
    }


    /**
     * A single handler for the prompt, sign-up, send and vote views, dispatched by view id.
     */
    @OnClick({R2.id.input_text, R2.id.input_singup, R2.id.send_text, R2.id.input_vote})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();
        if (i == R.id.input_text) {
            if (clickable) {
                clickable = false;
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            // Resize mode lets the window shrink for the keyboard, so the bar
                            // stays above it.
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            showEditMode();
                        } else {
                            Toasty.normal(activity, "尚未登录或登录已失效！").show();
                            RouterManager.navigateToLoginDelayed(activity, 0);
                        }
                        // Re-enabled here after either outcome, and also in onError.
                        clickable = true;
                    }

                    @Override
                    public void onError(String msg) {
                        clickable = true;
                    }
                });
            }
        } else if (i == R.id.input_singup) {
            inputListener.onSignUpClick();
        } else if (i == R.id.input_vote) {
            inputListener.onVoteClick();
        } else if (i == R.id.send_text) {
            // Sends the raw text, which may be empty, then hides the keyboard and clears the
            // field. The mode stays MODE_EDIT.
            inputListener.send(input_edittext.getText().toString());
            hideKeyboard();
            clearInput();
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * 设置切换回文本模式时是否显示投票按钮
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }


    public void setSingUpEnable(int code) {
        // Passes an empty reason. Codes 0 and 211, which display the reason as the caption,
        // therefore end up as blank enabled buttons. By contrast, setSingUpEnable(213) shows a
        // fixed caption and disables the button.
        updateSingUpButton(code, "");
    }

    public void setSingUpVisibility(boolean visibility) {
        // The flag is stored so that showTextMode honors it later, and it is also applied to the
        // button at once.
        this.singUpVisible = visibility;
        if (singUpVisible) {
            input_singup.setVisibility(VISIBLE);
        } else {
            input_singup.setVisibility(GONE);
        }
    }

    public void setVoteVisibility(boolean visibility) {
        if (visibility) {
            input_vote.setVisibility(VISIBLE);
        } else {
            input_vote.setVisibility(GONE);
        }
    }

    public void updateVoteButton(int code, String reason) {
        // Code 0 disables the button with a fixed ended caption. Code 1 enables it with a fixed
        // submit caption. Code 2 enables it with the caller's reason. Any other code leaves the
        // text and the enabled state unchanged.
        switch (code) {
            case 0:
                input_vote.setEnabled(false);
                input_vote.setText("投票结束");
                break;
            case 1:
                input_vote.setEnabled(true);
                input_vote.setText("提交投票");
                break;
            case 2:
                input_vote.setEnabled(true);
                input_vote.setText(reason);
                break;
            default:
                break;

        }
    }

    /**
     * @param code   报名状态
     * @param reason 报名状态代表的文字
     */
    public void updateSingUpButton(int code, String reason) {
        // Recorded before the switch, so getSingUpCode reflects every call, including unknown
        // codes.
        singUpCode = code;
        // Codes 0 and 211 show the caller's reason and stay enabled. Code 1 and any unlisted code
        // show the default sign-up caption, enabled. Codes 2 and 212 show an ended caption, 213
        // and 214 an already-signed-up caption, and 222 a full caption, all disabled. For example,
        // code 999 falls through to the default and stays clickable.
        switch (code) {
            case 0:
                input_singup.setText(reason);
                input_singup.setEnabled(true);
                break;
            case 1:
                input_singup.setText("立即报名");
                input_singup.setEnabled(true);
                break;
            case 2:
                input_singup.setText("报名已结束");
                input_singup.setEnabled(false);
                break;
            case 211:
                input_singup.setText(reason);
                input_singup.setEnabled(true);
                break;
            case 212:
                input_singup.setText("报名已结束");
                input_singup.setEnabled(false);
                break;
            case 213:
                input_singup.setText("已报名");
                input_singup.setEnabled(false);
                break;
            case 214:
                input_singup.setText("已报名");
                input_singup.setEnabled(false);
                break;
            case 222:
                input_singup.setText("名额已满");
                input_singup.setEnabled(false);
                break;
            default:
                input_singup.setText("立即报名");
                input_singup.setEnabled(true);
                break;
        }
    }

    /**
     * Implemented by the host: send receives the typed text, and the other two methods fire on the
     * vote and sign-up button taps.
     */
    public interface InputListener {
        void send(String msg);

        void onVoteClick();

        void onSignUpClick();
    }


}
