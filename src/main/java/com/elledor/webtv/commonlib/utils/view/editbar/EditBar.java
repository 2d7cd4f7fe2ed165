package com.elledor.webtv.commonlib.utils.view.editbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elledor.webtv.commonlib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

/**
 * Bottom bar of detail and comment screens. In its compact form it shows an input line ("write a
 * comment") and buttons for comment, praise, collect, share and shop, each with a count; tapping
 * the input line turns it into an edit field with a send button and opens the keyboard. Taps are
 * reported to an {@link EditBarOnClickListenerImpl}.
 */
public class EditBar extends LinearLayout implements View.OnClickListener {

    /** Compact form: input line and buttons. */
    public static final int TYPE_DEFAULT = 0;
    /** Input form: edit field and send button. */
    public static final int TYPE_EDIT = 1;

    private int type = TYPE_DEFAULT;

    private EditBarOnClickListenerImpl listener;
    private Activity activity;

    private boolean editMode;
    private boolean onlyInput;
    private boolean inputDisabled;
    private boolean autoHide;

    private boolean commentHidden;
    private boolean praiseHidden;
    private boolean collectHidden;
    private boolean shareHidden;
    private boolean shopHidden = true;
    private boolean sendHidden = true;
    private boolean shopNumberVisible;

    private boolean collected;
    private boolean praised;

    private final LinearLayout rootLayout;
    private final TextView hintView;
    private final EditText inputView;
    private final TextView sendView;
    private final View commentLayout;
    private final TextView commentCountView;
    private final View praiseLayout;
    private final ImageView praiseIcon;
    private final TextView praiseCountView;
    private final View collectLayout;
    private final ImageView collectIcon;
    private final TextView collectCountView;
    private final View shareLayout;
    private final ImageView shareIcon;
    private final TextView shareCountView;
    private final View shopLayout;
    private final TextView shopNumberView;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private View watchedRoot;
    private boolean keyboardShown;

    public EditBar(Context context) {
        this(context, null);
    }

    public EditBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.commonlib_view_editbar, this, true);

        rootLayout = findViewById(R.id.editbar_root);
        hintView = findViewById(R.id.editbar_hint);
        inputView = findViewById(R.id.editbar_input);
        sendView = findViewById(R.id.editbar_send);
        commentLayout = findViewById(R.id.editbar_comment_layout);
        commentCountView = findViewById(R.id.editbar_comment_count);
        praiseLayout = findViewById(R.id.editbar_praise_layout);
        praiseIcon = findViewById(R.id.editbar_praise_icon);
        praiseCountView = findViewById(R.id.editbar_praise_count);
        collectLayout = findViewById(R.id.editbar_collect_layout);
        collectIcon = findViewById(R.id.editbar_collect_icon);
        collectCountView = findViewById(R.id.editbar_collect_count);
        shareLayout = findViewById(R.id.editbar_share_layout);
        shareIcon = findViewById(R.id.editbar_share_icon);
        shareCountView = findViewById(R.id.editbar_share_count);
        shopLayout = findViewById(R.id.editbar_shop_layout);
        shopNumberView = findViewById(R.id.editbar_shop_number);

        hintView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);

        updateViews();
    }

    public void setEditBarOnClickListener(EditBarOnClickListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        int id = v.getId();
        if (id == R.id.editbar_hint) {
            if (inputDisabled) {
                if (listener != null) listener.onCommentClick();
            } else {
                showInput(activity);
            }
        } else if (id == R.id.editbar_send) {
            if (listener != null) listener.onSendClick();
            if (autoHide) {
                hideKeyboard(activity);
            }
        } else if (id == R.id.editbar_comment_layout) {
            if (listener != null) listener.onCommentClick();
        } else if (id == R.id.editbar_praise_layout) {
            // The button shows the new state before the listener hears of it.
            setGoodViewed(!praised);
            if (listener != null) listener.onPraiseClick(praised);
        } else if (id == R.id.editbar_collect_layout) {
            setCollected(!collected);
            if (listener != null) listener.onCollectClick(collected);
        } else if (id == R.id.editbar_share_layout) {
            if (listener != null) listener.onShareClick();
        } else if (id == R.id.editbar_shop_layout) {
            if (listener != null) listener.onShopClick();
        }
    }

    // ---- input state ----

    /**
     * Turns the bar into its input form, focuses the field and opens the keyboard. Does nothing
     * while input is disabled.
     *
     * @param activity used to reach the keyboard; may be null
     */
    public void showInput(Activity activity) {
        if (inputDisabled) {
            return;
        }
        if (activity != null) {
            this.activity = activity;
        }
        type = TYPE_EDIT;
        updateViews();
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager imm = inputMethodManager(activity);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the keyboard and returns the bar to its compact form (a bar in edit mode keeps its
     * field). Tells the listener when the bar was in its input form.
     */
    public void hideInput() {
        boolean wasEditing = type == TYPE_EDIT && !editMode;
        hideKeyboard(activity);
        inputView.clearFocus();
        if (!editMode) {
            type = TYPE_DEFAULT;
        }
        updateViews();
        if (wasEditing && listener != null) {
            listener.onEditBarHide();
        }
    }

    /**
     * Closes the keyboard only; the bar keeps its form.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = inputMethodManager(activity);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager(Activity activity) {
        Context context = activity != null ? activity : (this.activity != null ? this.activity : getContext());
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * @return {@link #TYPE_EDIT} while the input form shows, else {@link #TYPE_DEFAULT}
     */
    public int getType() {
        return type;
    }

    // ---- content ----

    /**
     * The typed text without leading and trailing blanks.
     */
    public String getContent() {
        return inputView.getText().toString().trim();
    }

    public void clearContent() {
        inputView.setText("");
    }

    public EditText getEditText() {
        return inputView;
    }

    /**
     * Prompt shown in the input line and the empty edit field, e.g. "回复:name".
     */
    public void setHint(String hint) {
        hintView.setHint(hint);
        inputView.setHint(hint);
    }

    // ---- behaviour ----

    /**
     * The activity whose keyboard the bar opens and closes.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds the bar to the activity and watches its window, so that with auto hide on the bar
     * returns to its compact form when the keyboard closes.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        if (activity == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        watchedRoot = root;
        if (keyboardWatcher != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        }
        keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                boolean shown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
                if (keyboardShown && !shown && autoHide) {
                    hideInput();
                }
                keyboardShown = shown;
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (keyboardWatcher != null && watchedRoot != null) {
            ViewTreeObserver observer = watchedRoot.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(keyboardWatcher);
            observer.addOnGlobalLayoutListener(keyboardWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (keyboardWatcher != null && watchedRoot != null) {
            watchedRoot.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        }
        super.onDetachedFromWindow();
    }

    /**
     * With auto hide on, the keyboard closes after a send and, for an attached bar, the bar
     * returns to its compact form when the keyboard closes.
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * Edit mode keeps the edit field and send button showing at all times.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            type = TYPE_EDIT;
        }
        updateViews();
    }

    /**
     * Shows only the input line, without any buttons.
     */
    public void setOnlyInput(boolean onlyInput) {
        this.onlyInput = onlyInput;
        updateViews();
    }

    /**
     * With input disabled, the input line does not open the edit field; a tap on it is reported as
     * a comment tap instead.
     */
    public void setInputDisabled(boolean inputDisabled) {
        this.inputDisabled = inputDisabled;
        if (inputDisabled && type == TYPE_EDIT && !editMode) {
            hideInput();
        }
    }

    // ---- buttons shown ----

    public EditBar hideComment(boolean hide) {
        commentHidden = hide;
        updateViews();
        return this;
    }

    public EditBar hidePraise(boolean hide) {
        praiseHidden = hide;
        updateViews();
        return this;
    }

    public EditBar hideCollect(boolean hide) {
        collectHidden = hide;
        updateViews();
        return this;
    }

    public EditBar hideShare(boolean hide) {
        shareHidden = hide;
        updateViews();
        return this;
    }

    /**
     * The shop button is hidden until a screen shows it.
     */
    public EditBar hideShop(boolean hide) {
        shopHidden = hide;
        updateViews();
        return this;
    }

    /**
     * The send button shows in the input form; showing it here keeps it in the compact form too.
     */
    public EditBar hideSend(boolean hide) {
        sendHidden = hide;
        updateViews();
        return this;
    }

    /**
     * Shows or hides the shop button together with the number of goods on its badge.
     */
    public void setShopNumber(boolean visible, String number) {
        shopHidden = !visible;
        shopNumberView.setText(number);
        shopNumberVisible = visible && !TextUtils.isEmpty(number);
        updateViews();
    }

    public void setShopNumberVisible(boolean visible) {
        shopNumberVisible = visible;
        updateViews();
    }

    // ---- counts and states ----

    public void setCommentCount(int count) {
        setCount(commentCountView, count);
    }

    public void setPraiseCount(int count) {
        setCount(praiseCountView, count);
    }

    public void setCollectCount(int count) {
        setCount(collectCountView, count);
    }

    public void setShareCount(int count) {
        setCount(shareCountView, count);
    }

    private void setCount(TextView view, int count) {
        view.setText(count > 0 ? String.valueOf(count) : "");
        view.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
        collectIcon.setSelected(collected);
    }

    /**
     * Marks the praise button as praised (true) or not.
     */
    public void setGoodViewed(boolean praised) {
        this.praised = praised;
        praiseIcon.setSelected(praised);
    }

    // ---- look ----

    public EditBar setShareIcon(int resId) {
        shareIcon.setImageResource(resId);
        return this;
    }

    public EditBar setCollectIcon(int resId) {
        collectIcon.setImageResource(resId);
        return this;
    }

    public EditBar setBackgroundRes(int resId) {
        rootLayout.setBackgroundResource(resId);
        return this;
    }

    /**
     * Colour of the input line's and edit field's text.
     */
    public EditBar setTextColor(int color) {
        hintView.setTextColor(color);
        inputView.setTextColor(color);
        return this;
    }

    private void updateViews() {
        boolean editing = editMode || type == TYPE_EDIT;
        boolean buttons = !editing && !onlyInput;
        hintView.setVisibility(editing ? GONE : VISIBLE);
        inputView.setVisibility(editing ? VISIBLE : GONE);
        sendView.setVisibility(editing || !sendHidden ? VISIBLE : GONE);
        commentLayout.setVisibility(buttons && !commentHidden ? VISIBLE : GONE);
        praiseLayout.setVisibility(buttons && !praiseHidden ? VISIBLE : GONE);
        collectLayout.setVisibility(buttons && !collectHidden ? VISIBLE : GONE);
        shareLayout.setVisibility(buttons && !shareHidden ? VISIBLE : GONE);
        shopLayout.setVisibility(buttons && !shopHidden ? VISIBLE : GONE);
        shopNumberView.setVisibility(shopNumberVisible ? VISIBLE : GONE);
    }
}
