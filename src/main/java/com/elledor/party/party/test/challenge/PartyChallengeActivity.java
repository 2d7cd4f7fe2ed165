/*
 * Runs a timed quiz challenge. It loads a challenge record with its current question and shows it
 * in one of three ways: as a single-choice list, as a multiple-choice list with a commit button,
 * or as a fill-in-blank view. A 60-second countdown runs, and the answer is sent to the presenter
 * with the record id, the question id and a seconds value. Results come back through view
 * callbacks. onChallengeLoaded sets up a question. onAnswerSubmitted either marks a correct answer
 * and, after a delay, swaps in the next question carried by the response, or shows the failure and
 * then the finish panel. When the timer finishes, loadRecord is called, and onRecordLoaded shows
 * the failure panel. errorStatus records which failure callback ran last, so the reload button
 * repeats the matching request.
 */
package com.elledor.party.party.test.challenge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.party.R;
import com.elledor.party.party.test.challenge.blank.QuestionBlankView;
import com.elledor.question.question.challenge.count.QuestionCountDownView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyChallengeBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyQuestionOptionBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战答题主界面Activity
 */
@SuppressLint("NonConstantResourceId")
@Route(path = "/party/test_challenge")
public class PartyChallengeActivity extends BaseActivity implements PartyChallengeContract.PartyChallengeView {

    /**
     * Wraps the screen in loading, success and error states; the failure callbacks set its error
     * text, and its reload button retries the request chosen by errorStatus.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.header)
    RoundedImageView header;
    /**
     * Question area; it is hidden when the finish panel shows and made visible again when a submit
     * result arrives or the user continues.
     */
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.name)
    TextView name;
    /**
     * Shows the count of consecutive correct answers as styled spans; it is reset to 0 on each
     * fresh challenge load.
     */
    @BindView(R.id.correct_combo)
    TextView correctCombo;
    /**
     * Per-question timer; its finish triggers loadRecord, and its counting value divided by 1000
     * gives the seconds sent with each answer.
     */
    @BindView(R.id.count_down_view)
    QuestionCountDownView countDownView;
    /**
     * Takes the countdown's place after an answer, showing a correct or error icon; it is hidden
     * again when the next question starts.
     */
    @BindView(R.id.status)
    ImageView status;
    @BindView(R.id.question_type)
    TextView questionType;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.option_recycler)
    RecyclerView optionRecycler;
    /**
     * Renders fill-in-blank questions (kind 3); getData() supplies the answer string for commit.
     */
    @BindView(R.id.blank_view)
    QuestionBlankView blankView;
    /**
     * Shows answerKey after a wrong multiple-choice or fill-in answer, where no option row gets
     * highlighted.
     */
    @BindView(R.id.correct_layout)
    LinearLayout correctLayout;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    /**
     * End panel that replaces contentLayout after a wrong answer, a timeout or a completed
     * challenge.
     */
    @BindView(R.id.finish_layout)
    LinearLayout finishLayout;
    @BindView(R.id.finish_header)
    RoundedImageView finishHeader;
    @BindView(R.id.finish_header_bg)
    ImageView finishHeaderBg;
    @BindView(R.id.finish_name)
    TextView finishName;
    @BindView(R.id.finish_best)
    TextView finishBest;
    @BindView(R.id.best_result)
    TextView bestResult;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    /**
     * Labelled for continuing or restarting depending on the result; both labels lead to the same
     * reload in onClick.
     */
    @BindView(R.id.finish_continue_btn)
    Button continueBtn;
    /**
     * Best count from the route parameters, used only for the bestResult text at init; the finish
     * panel instead shows the count from the latest challenge response.
     */
    @Autowired(name = "bestCount")
    int bestCount;
    /**
     * Authorization sent with every presenter request; onUserInfoLoaded replaces it after a 403,
     * so later retries use the new value.
     */
    @Autowired(name = "token")
    String token;
    /**
     * Displayed under both the question-screen avatar and the finish-panel avatar.
     */
    @Autowired(name = "realName")
    String realName;

    //0 初始化错误,1 倒计时结束时错误,2 提交答案时错误
    private enum ErrorStatus {
        /**
         * Each value picks what the reload button repeats: START_ERROR reloads the challenge,
         * TIMEOUT_ERROR reloads the record, and SUBMIT_ERROR resends the last answer with the
         * stored seconds.
         */
        START_ERROR, TIMEOUT_ERROR, SUBMIT_ERROR
    }

    /**
     * Starts as START_ERROR, so a failure before any other callback has run retries the initial
     * load.
     */
    private ErrorStatus errorStatus = ErrorStatus.START_ERROR;

    // 倒计时总时长
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Current question type: 1 is single choice submitted on tap, 2 is multiple choice toggled and
     * then committed, 3 is fill in the blank; any other value shows no input. The adapter's bind
     * code also reads it to pick row styling.
     */
    private int questionKind;
    /**
     * Last answer sent. For kind 1 it is the tapped option label; for kind 2 it is the checked
     * labels joined in list order, e.g. A and C give "AC"; for kind 3 it is the blank text. The
     * SUBMIT_ERROR retry resends it, and it is set to null when a new question is loaded.
     */
    private String selectedAnswer;
    /**
     * Correct answer of the question on screen, captured when the question is set up and shown in
     * correctLayout after a wrong multiple-choice or fill-in answer.
     */
    private String answerKey;
    /**
     * Latest challenge response; it supplies the record and question ids for each request and the
     * count for the finish panel. It is replaced only on a load and on a correct answer, so after
     * a wrong answer or a timeout it still holds the answered question.
     */
    private PartyChallengeBean challenge;
    /**
     * Seconds value computed at submit time and reused by the SUBMIT_ERROR retry; 0 is sent as 1.
     * For example, a counting value of 45300 gives 45, while 700 gives 0 and is sent as 1.
     */
    private int usedSeconds = 1;
    /**
     * Guards against double submission. It is cleared when an answer is sent or the timer
     * finishes. Failure callbacks, the login callbacks and the delayed runnables that show the
     * next question or the finish panel set it again.
     */
    private boolean canAnswer = true;
    /**
     * Handler used for the next-question delay; onDestroy drops its pending callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * False until the continue button is pressed; after that, onChallengeLoaded resets and
     * restarts the timer instead of starting it for the first time.
     */
    private boolean restarted = false;
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place rather than
     * replaced; the status and checked flags on its items drive row styling.
     */
    private List<PartyQuestionOptionBean> options = new ArrayList<>();
    private CommonAdapter<PartyQuestionOptionBean> optionAdapter;
    private PartyChallengePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_challenge;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null to the base class hook; the presenter this screen uses is built in
        // initViews and kept in the presenter field.
        return null;
    }

    @Override
    public void showLoginTip(String msg) {
        // Reopens answering so the user isn't left blocked after the message.
        canAnswer = true;
        showToast(msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // The loading state stays until the first challenge callback replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        // The presenter must exist before loadChallenge at the end of this method and before the
        // handlers set in initListeners use it.
        presenter = new PartyChallengePresenter(this);
        countDownView.setTotalTime(COUNTDOWN_SECONDS * 1000);
        countDownView.setText(COUNTDOWN_SECONDS + "s");
        String headUrl = CommonUtils.getInstance().getHeadicon();
        // The same avatar URL is loaded into the question header and the finish header, with the
        // default image as placeholder and as error fallback.
        Glide.with(this).load(headUrl).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(header);
        Glide.with(this).load(headUrl).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(finishHeader);
        name.setText(realName);
        finishName.setText(realName);
        bestResult.setText("最好成绩：" + bestCount + "道");
        optionRecycler.setLayoutManager(new LinearLayoutManager(this));
        optionRecycler.setAdapter(optionAdapter = new CommonAdapter<PartyQuestionOptionBean>(this, R.layout.question_item_option, options) {
            @Override
            protected void convert(ViewHolder holder, PartyQuestionOptionBean optionBean, int position) {
                TextView optionTxt = holder.getView(R.id.option_txt);
                // Single-choice rows show the result held in status: 0 is neutral, 1 gets correct
                // colours and icon, 2 gets error colours and icon. Any other status leaves the
                // row's previous styling in place.
                if (questionKind == 1) {
                    switch (optionBean.getStatus()) {
                        case 0:
                            holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                            holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                            holder.setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                            optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            break;
                        case 1:
                            holder.setTextColorRes(R.id.option, R.color.question_option_correct);
                            holder.setTextColorRes(R.id.option_txt, R.color.question_option_correct);
                            holder.setBackgroundRes(R.id.option_layout, R.drawable.question_correct_bg);
                            optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(PartyChallengeActivity.this, R.drawable.question_option_correct_icon), null);
                            break;
                        case 2:
                            holder.setTextColorRes(R.id.option, R.color.question_option_error);
                            holder.setTextColorRes(R.id.option_txt, R.color.question_option_error);
                            holder.setBackgroundRes(R.id.option_layout, R.drawable.question_error_bg);
                            optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(PartyChallengeActivity.this, R.drawable.question_option_error_icon), null);
                            break;
                    }
                } else {
                    // Rows of other kinds only show whether they are checked; they get no correct
                    // or error marking.
                    if (optionBean.isChecked()) {
                        holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                        holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                        holder.setBackgroundRes(R.id.option_layout, R.drawable.question_selected_bg);
                        optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                        holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                        holder.setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                        optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
                // Text is bound after styling; the option label gets a trailing dot, e.g. "B"
                // becomes "B.".
                holder.setText(R.id.option_txt, optionBean.getContent());
                holder.setText(R.id.option, optionBean.getOption() + ".");
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position, @NonNull List<Object> payloads) {
                if (payloads.size() < 1) {
                    onBindViewHolder(holder, position);
                } else {
                    TextView optionTxt = holder.getView(R.id.option_txt);
                    if (questionKind == 1) {
                        switch (options.get(position).getStatus()) {
                            case 0:
                                holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                                holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                                holder.setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                                optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                break;
                            case 1:
                                holder.setTextColorRes(R.id.option, R.color.question_option_correct);
                                holder.setTextColorRes(R.id.option_txt, R.color.question_option_correct);
                                holder.setBackgroundRes(R.id.option_layout, R.drawable.question_correct_bg);
                                optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(PartyChallengeActivity.this, R.drawable.question_option_correct_icon), null);
                                break;
                            case 2:
                                holder.setTextColorRes(R.id.option, R.color.question_option_error);
                                holder.setTextColorRes(R.id.option_txt, R.color.question_option_error);
                                holder.setBackgroundRes(R.id.option_layout, R.drawable.question_error_bg);
                                optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(PartyChallengeActivity.this, R.drawable.question_option_error_icon), null);
                                break;
                        }
                    } else {
                        if (options.get(position).isChecked()) {
                            holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                            holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                            holder.setBackgroundRes(R.id.option_layout, R.drawable.question_selected_bg);
                            optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                            holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                            holder.setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                            optionTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                }
            }
        });
        // Initial request; its result arrives in onChallengeLoaded or showError.
        presenter.loadChallenge(token);
    }

    @Override
    public void showInfo(String msg) {
        // A message containing "403" requests fresh user info, whose token arrives in
        // onUserInfoLoaded, and shows a fixed re-authorization message in place of the server
        // text.
        if (msg.contains("403")) {
            presenter.loadUserInfo();
            loadMask.setErrorText("登录授权失败，请重新授权！");
        } else {
            loadMask.setErrorText(msg);
        }
        canAnswer = true;
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        // Reload then resends the stored answer; the countdown is stopped so onFinish cannot fire
        // while the error is shown.
        errorStatus = ErrorStatus.SUBMIT_ERROR;
        countDownView.stop();
    }

    @Override
    public void showWarning(String msg) {
        if (msg.contains("403")) {
            presenter.loadUserInfo();
            loadMask.setErrorText("登录授权失败，请重新授权！");
        } else {
            loadMask.setErrorText(msg);
        }
        canAnswer = true;
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        // Reload then repeats loadRecord for the current record.
        errorStatus = ErrorStatus.TIMEOUT_ERROR;
        countDownView.stop();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.party_status_bar).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {
        optionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (questionKind) {
                    case 1:
                        // For single choice the tap is the answer; canAnswer is cleared first so
                        // further taps are ignored until a result or error callback sets it again.
                        if (canAnswer) {
                            canAnswer = false;
                            selectedAnswer = options.get(position).getOption();
                            usedSeconds = countDownView.getmCountingVal() / 1000;
                            presenter.submitAnswer(token,
                                    challenge.getRecordId(),
                                    challenge.getQuestion().getId(),
                                    selectedAnswer,
                                    (usedSeconds == 0 ? 1 : usedSeconds));
                        }
                        break;
                    case 2:
                        // For multiple choice the tap only toggles the checked flag and redraws;
                        // nothing is sent until the commit button.
                        options.get(position).setChecked(!options.get(position).isChecked());
                        optionAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text shows progress while the retried request runs.
                loadMask.setReloadButtonText("加载中...");
                switch (errorStatus) {
                    case START_ERROR:
                        presenter.loadChallenge(token);
                        break;
                    case TIMEOUT_ERROR:
                        // TIMEOUT_ERROR and SUBMIT_ERROR reuse the loaded challenge's record and
                        // question ids.
                        presenter.loadRecord(token, challenge.getRecordId());
                        break;
                    case SUBMIT_ERROR:
                        presenter.submitAnswer(token,
                                challenge.getRecordId(),
                                challenge.getQuestion().getId(),
                                selectedAnswer,
                                (usedSeconds == 0 ? 1 : usedSeconds));
                        break;
                }
            }
        });
        countDownView.setOnCountClickListener(new QuestionCountDownView.onCountClickListener() {
            @Override
            public void onFinish() {
                // Blocks answering once time runs out, then requests the record; the result
                // arrives in onRecordLoaded or showWarning.
                canAnswer = false;
                presenter.loadRecord(token, challenge.getRecordId());
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(int seconds) {
                // Posts the text change to the main thread, so it is applied there whatever thread
                // calls onTick; for example, 42 shows "42s".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownView.setText(seconds + "s");
                    }
                });
            }

            @Override
            public void onCountClick() {

            }
        });
    }

    @Override
    public void showError(String msg) {
        if (msg.contains("403")) {
            presenter.loadUserInfo();
            loadMask.setErrorText("登录授权失败，请重新授权！");
        } else {
            loadMask.setErrorText(msg);
        }
        correctLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // Reload then repeats the challenge load; unlike the other error callbacks, this one
        // leaves canAnswer and the timer untouched.
        errorStatus = ErrorStatus.START_ERROR;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onChallengeLoaded(PartyChallengeBean challenge) {
        // Clears result display left from a previous round: the answer panel and status icon are
        // hidden and the timer is shown.
        correctLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        countDownView.setVisibility(View.VISIBLE);
        status.setVisibility(View.GONE);
        this.challenge = challenge;
        answerKey = challenge.getQuestion().getCorrectAnswer();
        selectedAnswer = null;
        // The first load starts the timer; after continue, the text is reset to "60s" and the
        // timer restarted.
        if (restarted) {
            countDownView.setText(COUNTDOWN_SECONDS + "s");
            countDownView.restart();
        } else {
            countDownView.start();
        }
        title.setText(challenge.getQuestion().getContent());
        // 挑战连续答对题数
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils.append("您已连续答对")
                .setSpans(new TextAppearanceSpan(this, R.style.question_tips_normal))
                .append("0")
                .setSpans(new TextAppearanceSpan(this, R.style.question_tips_important))
                .append("题")
                .setSpans(new TextAppearanceSpan(this, R.style.question_tips_normal));
        correctCombo.setText(spanUtils.create());
        // questionKind is set before the adapter is notified, since bind styling reads it.
        questionKind = this.challenge.getQuestion().getType();
        switch (this.questionKind) {
            case 1:
                commitBtn.setVisibility(View.GONE);
                blankView.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                optionRecycler.setVisibility(View.VISIBLE);
                questionType.setText("单选题");
                options.clear();
                options.addAll(challenge.getQuestion().getOptionList());
                optionAdapter.notifyDataSetChanged();
                break;
            case 2:
                commitBtn.setVisibility(View.VISIBLE);
                optionRecycler.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.GONE);
                questionType.setText("多选题");
                options.clear();
                options.addAll(challenge.getQuestion().getOptionList());
                optionAdapter.notifyDataSetChanged();
                break;
            case 3:
                optionRecycler.setVisibility(View.GONE);
                commitBtn.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                blankView.setVisibility(View.VISIBLE);
                questionType.setText("填空题");
                // Fill-in content is rewritten before going to the blank view: each "(+" becomes
                // "+" and each "+)" becomes "+", so "x(+ans+)y" becomes "x+ans+y". The result is
                // stored back on the question object.
                String tempContent = this.challenge.getQuestion().getContent().replaceAll("[(][+]", "+").replaceAll("[+][)]", "+");
                this.challenge.getQuestion().setContent(tempContent);
                blankView.setQuestion(this.challenge.getQuestion());
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAnswerSubmitted(final PartyChallengeBean challenge) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        correctLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        finishLayout.setVisibility(View.GONE);
        // The timer stops as soon as a result arrives, so onFinish cannot fire during the result
        // display.
        countDownView.stop();
        // A correct response carries the next question and the updated combo count, so it replaces
        // challenge; a wrong one leaves the answered question in place.
        if (challenge.isCorrect()) {
            this.challenge = challenge;
            // Marks the matching option correct with a payload update, so only its styling
            // changes. A joined multiple-choice answer such as "AC" matches no single label, and
            // status only affects styling while questionKind is 1.
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getOption().equals(selectedAnswer)) {
                    options.get(i).setStatus(1);
                    optionAdapter.notifyItemChanged(i, "option");
                }
            }
            countDownView.setVisibility(View.GONE);
            status.setImageResource(R.drawable.question_status_correct_icon);
            status.setVisibility(View.VISIBLE);
            // The combo text is built now from the response's count but applied only when the next
            // question appears after the delay.
            final SpanUtils spanUtils = new SpanUtils(this);
            spanUtils.append("您已连续答对")
                    .setSpans(new TextAppearanceSpan(this, R.style.question_tips_normal))
                    .append(challenge.getCorrectCount() + "")
                    .setSpans(new TextAppearanceSpan(this, R.style.question_tips_important))
                    .append("题")
                    .setSpans(new TextAppearanceSpan(this, R.style.question_tips_normal));
            // A finished challenge shows the finish panel after 2.8 s with the success background
            // and count, and reopens answering.
            if (challenge.isOver()) {
                // 成功完成挑战
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canAnswer = true;
                        contentLayout.setVisibility(View.GONE);
                        finishLayout.setVisibility(View.VISIBLE);
                        finishHeaderBg.setBackgroundResource(R.drawable.party_challenge_header_success_bg);
                        finishBest.setText("最好成绩：" + PartyChallengeActivity.this.challenge.getCorrectCount() + "道");
                        continueBtn.setText("继续挑战");
                    }
                }, 2800);
            } else {
                // Otherwise, after 1.5 s on the shared handler, the next question from the
                // response is laid out as in onChallengeLoaded and the timer restarts at 60s.
                handler.postDelayed(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Reads from the replaced challenge, which holds the next question.
                        questionKind = PartyChallengeActivity.this.challenge.getQuestion().getType();
                        answerKey = PartyChallengeActivity.this.challenge.getQuestion().getCorrectAnswer();
                        selectedAnswer = null;
                        canAnswer = true;
                        correctCombo.setText(spanUtils.create());
                        title.setText(PartyChallengeActivity.this.challenge.getQuestion().getContent());
                        switch (questionKind) {
                            case 1:
                                commitBtn.setVisibility(View.GONE);
                                blankView.setVisibility(View.GONE);
                                title.setVisibility(View.VISIBLE);
                                optionRecycler.setVisibility(View.VISIBLE);
                                questionType.setText("单选题");
                                options.clear();
                                // Here `challenge` is the callback parameter, the same object just
                                // assigned to this.challenge.
                                options.addAll(challenge.getQuestion().getOptionList());
                                optionAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                commitBtn.setVisibility(View.VISIBLE);
                                optionRecycler.setVisibility(View.VISIBLE);
                                title.setVisibility(View.VISIBLE);
                                blankView.setVisibility(View.GONE);
                                questionType.setText("多选题");
                                options.clear();
                                options.addAll(challenge.getQuestion().getOptionList());
                                optionAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                                optionRecycler.setVisibility(View.GONE);
                                commitBtn.setVisibility(View.VISIBLE);
                                title.setVisibility(View.GONE);
                                blankView.setVisibility(View.VISIBLE);
                                questionType.setText("填空题");
                                String tempContent = PartyChallengeActivity.this.challenge.getQuestion().getContent().replaceAll("[(][+]", "+").replaceAll("[+][)]", "+");
                                PartyChallengeActivity.this.challenge.getQuestion().setContent(tempContent);
                                blankView.setQuestion(PartyChallengeActivity.this.challenge.getQuestion());
                                break;
                            default:
                                break;
                        }
                        countDownView.setVisibility(View.VISIBLE);
                        status.setVisibility(View.GONE);
                        countDownView.setText(COUNTDOWN_SECONDS + "s");
                        countDownView.restart();
                        // Full redraw so every row picks up styling for the new questionKind.
                        optionAdapter.notifyDataSetChanged();
                    }
                }, 1500);
            }
        } else {
            // Recomputed from the unchanged challenge, that is, the question just answered.
            questionKind = this.challenge.getQuestion().getType();
            countDownView.setVisibility(View.GONE);
            status.setImageResource(R.drawable.question_status_error_icon);
            status.setVisibility(View.VISIBLE);
            // For single choice, the selected option is marked as an error and then the correct
            // option as correct; because the correct check runs second, a row matching both ends
            // up correct.
            if (questionKind == 1) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).getOption().equals(selectedAnswer)) {
                        options.get(i).setStatus(2);
                    }
                    if (options.get(i).getOption().equals(this.challenge.getQuestion().getCorrectAnswer())) {
                        options.get(i).setStatus(1);
                    }
                }
                optionAdapter.notifyDataSetChanged();
            } else {
                // Other kinds have no per-row marking, so the captured answerKey is shown in its
                // own panel.
                correctLayout.setVisibility(View.VISIBLE);
                correctAnswer.setText(answerKey);
            }
            // After 1.5 s the finish panel shows the failure background, the count from the last
            // held challenge, and a restart button.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    contentLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.VISIBLE);
                    finishHeaderBg.setBackgroundResource(R.drawable.party_challenge_header_fail_bg);
                    finishBest.setText("最好成绩：" + PartyChallengeActivity.this.challenge.getCorrectCount() + "道");
                    continueBtn.setText("重新开始");
                    canAnswer = true;
                }
            }, 1500);
        }
    }

    @Override
    public void onRecordLoaded(PartyChallengeBean challenge) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        countDownView.stop();
        // Because selectedAnswer is set to null on each new question, a row matches here only if
        // an answer to this question was recorded.
        if (questionKind == 1) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getOption().equals(selectedAnswer)) {
                    options.get(i).setStatus(2);
                    optionAdapter.notifyDataSetChanged();
                }
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                finishHeaderBg.setBackgroundResource(R.drawable.party_challenge_header_fail_bg);
                finishBest.setText("最好成绩：" + PartyChallengeActivity.this.challenge.getCorrectCount() + "道");
                continueBtn.setText("重新开始");
                canAnswer = true;
            }
        }, 1500);
    }

    @Override
    public void onUserInfoLoaded(PartyLoginBean bean) {
        // Stores the refreshed authorization so the next request, such as a reload retry, uses it,
        // and reopens answering.
        canAnswer = true;
        token = bean.getAuthorization();
    }

    @OnClick({R.id.commit_btn, R.id.finish_btn, R.id.finish_continue_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.commit_btn) {
            // Commit applies only to kinds 2 and 3; single choice submits on tap.
            switch (questionKind) {
                case 2:
                    // Checked labels are joined in list order, e.g. A and D give "AD"; an empty
                    // selection restores canAnswer and prompts instead of sending.
                    if (canAnswer) {
                        canAnswer = false;
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < options.size(); i++) {
                            if (options.get(i).isChecked()) {
                                sb.append(options.get(i).getOption());
                            }
                        }
                        if (sb.length() > 0) {
                            selectedAnswer = sb.toString();
                            usedSeconds = countDownView.getmCountingVal() / 1000;
                            presenter.submitAnswer(token,
                                    challenge.getRecordId(),
                                    challenge.getQuestion().getId(),
                                    selectedAnswer,
                                    (usedSeconds == 0 ? 1 : usedSeconds));
                        } else {
                            canAnswer = true;
                            showToast("请做出选择！");
                        }
                    }
                    break;
                case 3:
                    // Emptiness is checked before canAnswer, so an empty commit prompts without
                    // touching the flag.
                    if (StringUtils.isNotEmpty(blankView.getData())) {
                        if (canAnswer) {
                            canAnswer = false;
                            selectedAnswer = blankView.getData();
                            usedSeconds = countDownView.getmCountingVal() / 1000;
                            presenter.submitAnswer(token,
                                    challenge.getRecordId(),
                                    challenge.getQuestion().getId(),
                                    selectedAnswer,
                                    (usedSeconds == 0 ? 1 : usedSeconds));
                        }
                    } else {
                        showToast("请填写答案！");
                    }
                    break;
                default:
                    break;
            }
        } else if (id == R.id.finish_btn) {
            // Closes the screen with no confirmation, unlike the back key.
            finish();
        } else if (id == R.id.finish_continue_btn) {
            // Swaps the panels back and loads a new challenge, with restarted set so the timer is
            // restarted rather than started.
            finishLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            restarted = true;
            presenter.loadChallenge(token);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending next-question runnables on the shared handler and stops the timer.
        handler.removeCallbacksAndMessages(null);
        countDownView.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by a confirm dialog; only the positive button
        // finishes, and cancel just records the click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new CommonDialog.Builder(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示")
                    .setMessage("是否要退出当前答题挑战？")
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                        }
                    })
                    .show();
            return true;
        }
        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
