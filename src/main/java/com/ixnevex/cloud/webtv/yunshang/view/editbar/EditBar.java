/*
 * A bottom bar that switches between a default mode (a tappable text label plus collect, share and
 * comment-count buttons) and a send mode (a text field plus a send button). Every child click goes
 * through one onClick, which forwards it to the attached EditBarOnClickListenerImpl. The field
 * type records the current mode. The hide flags decide which icons come back when the bar returns
 * to default mode. Text typed into the field is copied into the default-mode label, and most
 * setters return this so calls can be chained.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;

/**
 * @function:  底边小编辑view
 */
public class EditBar extends LinearLayout implements View.OnClickListener {

    /** 默认状态 */
    public static final int 	TYPE_DEFAULT   		= 0;
    /** 可编辑状态 */
    public static final int 	TYPE_SEND      		= 1;

    /**
     * Starts as TYPE_DEFAULT, so changeStateDefault does nothing until changeStateSend has run
     * once; until then the initial look comes from the inflated layout.
     */
    private int     type                            = TYPE_DEFAULT;
    private boolean isCollect                       = false;
    /**
     * These hide flags are remembered because send mode hides every icon, and changeStateDefault
     * uses them to restore only the icons that are not hidden.
     */
    private boolean isHideComment                   = false;
    private boolean isHideShare                     = false;
    private boolean isHideCollect                   = false;
    /**
     * Decides whether tapping the default-mode label enters send mode (true, the initial value) or
     * only reports onComment.
     */
    private boolean hasEdit                         = true;

    private LinearLayout                    rootLayout;             // 总背景
    private EditBarOnClickListenerImpl      editBarOnClickListener;  // 点击回调接口（外接）
    private EditText 						contented;              // 输入框
    private RippleImageView                 imgCollect;             // 收藏
    private RippleImageView                 imgShare;               // 分享
    private RippleTextView                  commentNum;             // 评论数
    private RippleTextView                  send_text;             // 发送按钮
    private TextView                        content_text;           // 默认状态下的中间文字
    /**
     * Used when the label tap switches to send mode, to look up the input method service; it is
     * set through setActivity and may stay null.
     */
    private Activity                        activity;



    public EditBar(Context context) {
        this(context, null);
    }

    public EditBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors chain here, so inflation and listener wiring happen once per
        // instance.
        initview();
    }

    /**
     * @function:  初始化
     */
    private void initview() {
        // With attachToRoot set to true, the layout's views are added under this LinearLayout,
        // which is why findViewById on this finds them below.
        LayoutInflater.from(getContext()).inflate(R.layout.editbar_view, this, true);

        // 初始化
        contented = (EditText) findViewById(R.id.contented);
        imgCollect = (RippleImageView) findViewById(R.id.imgCollect);
        imgShare = (RippleImageView) findViewById(R.id.imgShare);
        commentNum = (RippleTextView) findViewById(R.id.commentNum);
        send_text = (RippleTextView) findViewById(R.id.send_text);
        content_text = (TextView) findViewById(R.id.content_text);
        rootLayout = (LinearLayout) findViewById(R.id.editbar_background);

        // 初始化后默认设置
        rootLayout.setBackgroundResource(R.color.white);

        // 设置点击监听
        content_text.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        commentNum.setOnClickListener(this);
        send_text.setOnClickListener(this);
        imgCollect.setOnClickListener(this);
        contented.setOnClickListener(this);

        // 监听edittext变化
        contented.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the draft into the default label so that returning to default mode shows
                // what was typed; when the field is cleared, the label is empty and shows its
                // hint.
                content_text.setText(contented.getText().toString());
            }
        });

    }

    /**
     * @function:  为Bar设置监听
     */
    public void setEditBarOnClickListener(EditBarOnClickListenerImpl editBarOnClickListener) {
        this.editBarOnClickListener = editBarOnClickListener;
    }


    @Override
    public void onClick(View v) {
        // With no listener attached, every click is ignored, including the label tap that would
        // otherwise switch to send mode.
        if(editBarOnClickListener == null) return;

        switch (v.getId()) {
            case R.id.send_text:
                editBarOnClickListener.onSend();
                break;

            case R.id.imgCollect:
                // The state is toggled first, so the callback receives the new state: tapping an
                // uncollected bar reports onCollect(true).
                setCollect(!isCollect);
                editBarOnClickListener.onCollect(isCollect);
                break;

            case R.id.imgShare:
                editBarOnClickListener.onShare();
                break;

            case R.id.commentNum:
                editBarOnClickListener.onComment();
                break;

            case R.id.content_text:
                // Passes the field set by setActivity, which may be null; changeStateSend then
                // uses the context from ContextUtilts instead.
                if(hasEdit) changeStateSend(activity);
                else {
                    editBarOnClickListener.onComment();
                }
                break;

            case R.id.contented:
                editBarOnClickListener.editClick();
                break;

            default:
                break;
        }
    }



    /**
     * @function:  切换未默认状态
     */
    public void changeStateDefault(Activity activity) {
        if (type != TYPE_DEFAULT) {
            type = TYPE_DEFAULT;

            contented.setVisibility(GONE);
            send_text.setVisibility(GONE);
            content_text.setVisibility(VISIBLE);

            // The hide flags decide which icons reappear; for example, after hideShare(true) the
            // share icon stays gone.
            if (isHideCollect) imgCollect.setVisibility(GONE);
            else imgCollect.setVisibility(VISIBLE);

            if (isHideShare) imgShare.setVisibility(GONE);
            else imgShare.setVisibility(VISIBLE);

            if (isHideComment) commentNum.setVisibility(GONE);
            else commentNum.setVisibility(VISIBLE);

        }
    }


    /**
     * @function:  切换状态到发送状态
     */
    public void changeStateSend(Activity activity) {
        // Only the visibility swap is guarded, while the focus and keyboard steps below run on
        // every call, so tapping the label again in send mode brings the keyboard back.
        if (type != TYPE_SEND) {
            type = TYPE_SEND;

            imgCollect.setVisibility(GONE);
            imgShare.setVisibility(GONE);
            commentNum.setVisibility(GONE);
            content_text.setVisibility(GONE);
            contented.setVisibility(VISIBLE);

            send_text.setVisibility(VISIBLE);
        }

        // 获取EditText的焦点，弹出键盘
        contented.setFocusable(true);
        contented.setFocusableInTouchMode(true);
        contented.requestFocus();

        // 通过输入法管理器显示键盘
        InputMethodManager imm = null;
        if(activity != null) {
            imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        } else {
            // With no activity given, the input method manager comes from the context held by
            // ContextUtilts.
            imm = (InputMethodManager) ContextUtilts.getInstance().getmContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(contented, 1);
    }


    /**
     * @function:  收起键盘
     */
    public void closeKey(Activity activity) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The window token comes from the field, which must be attached to a window for the
        // keyboard to be hidden.
        im.hideSoftInputFromWindow(contented.getWindowToken(), 0);
    }


    /**
     * @function:  设置发送按钮的色值
     */
    public EditBar setSendTextColor(int color) {
        // Like the other setters, returns this so calls chain, e.g.
        // bar.setSendTextColor(c).hideShare(true).
        send_text.setTextColor(color);
        return this;
    }


    /**
     * @function:  设置是否需要 进入 回复 模式
     * @params:  (true)点击编辑条文字进入回复模式，直接弹起键盘
     * @params:  (false)点击编辑条文字只回调onComment
     */
    public EditBar isHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
        return this;
    }


    /**
     * @function:  隐藏评论
     */
    public EditBar hideComment(boolean isHideComment) {
        this.isHideComment = isHideComment;
        // Applies the visibility at once and stores the flag for the next changeStateDefault.
        if (this.isHideComment) commentNum.setVisibility(GONE);
        else commentNum.setVisibility(VISIBLE);
        return this;
    }


    /**
     * @function:  隐藏分享
     */
    public EditBar hideShare(boolean isHideShare) {
        this.isHideShare = isHideShare;
        if (this.isHideShare) imgShare.setVisibility(GONE);
        else imgShare.setVisibility(VISIBLE);
        return this;
    }

    public EditBar setShareIconRes(int res) {
        imgShare.setImageResource(res);
        return this;
    }

    /**
     * @function:  隐藏收藏
     */
    public EditBar hideCollect(boolean isHideCollect) {
        this.isHideCollect = isHideCollect;
        if (this.isHideCollect) imgCollect.setVisibility(GONE);
        else imgCollect.setVisibility(VISIBLE);
        return this;
    }

    /**
     * @function:  设置评论数
     */
    public EditBar setCommentNum(int num) {
        // A count of 12 shows "12"; zero or a negative count shows the word 评论 instead.
        commentNum.setText(num > 0 ? num + "" : "评论");
        return this;
    }


    /**
     * @function:  设置是否收藏了
     */
    public EditBar setCollect(boolean isCollect) {
        this.isCollect = isCollect;
        // Only swaps the icon and the flag; the onCollect callback is fired from onClick, not
        // here.
        if(this.isCollect) imgCollect.setImageResource(R.drawable.editbar_collect_on_press);
        else imgCollect.setImageResource(R.drawable.editbar_collect_press);
        return this;
    }


    /**
     * @function:  设置默认现实状态下，点击中间文字描述
     */
    public EditBar setTextHint(String content) {
        content_text.setHint(content);
        return this;
    }

    /**
     * @function:  设置默认可编辑状态下，点击中间文字描述
     */
    public EditBar setEditTextHint(String content) {
        contented.setHint(content);
        return this;
    }

    /**
     * @function:  设置底色
     */
    public EditBar setBackground(int color) {
        // The int is passed as a resource id, as with the white color resource set in initview.
        rootLayout.setBackgroundResource(color);
        return this;
    }


    public boolean isCollect() {
        return isCollect;
    }


    public String getContent() {
        // Trimmed, so "  hi " gives "hi" and input that is only whitespace gives an empty string.
        return contented.getText().toString().trim();
    }

    public EditText getEditText() {
        return this.contented;
    }

    public void clearContent() {
        // Clearing the field also empties the default label through the TextWatcher.
        contented.setText("");
    }


    /**
     * Returns TYPE_DEFAULT or TYPE_SEND.
     */
    public int getType() {
        return type;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
