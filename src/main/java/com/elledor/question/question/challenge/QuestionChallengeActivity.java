/*
 * Runs one timed quiz challenge screen. It asks the presenter to begin a run and shows each
 * returned question as single choice, multiple choice or fill-in-the-blank. It then submits the
 * player's answer with the time taken and reacts to the verdict. Control goes initViews →
 * presenter.beginPass → showQuestion; an answer, or the countdown running out, sends
 * answerPassQuestion or reportPassTimeout, whose replies arrive in onAnswerPassed, onTimeoutResult
 * or one of the show…Error callbacks. The canAnswer flag blocks double submission while a request
 * or a result display is pending, and errorStatus records which request the loading layout's
 * reload button must repeat.
 */
package com.elledor.question.question.challenge;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.question.R;
import com.elledor.question.R2;
import com.elledor.question.question.challenge.blank.QuestionBlankView;
import com.elledor.question.question.challenge.count.QuestionCountDownView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.question.ClassicShareBean;
import com.elledor.webtv.commonlib.entity.question.QuestionChallengeBean;
import com.elledor.webtv.commonlib.utils.share.ShareUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关答题--答题页
 */
@Route(path = "/question/challenge")
public class QuestionChallengeActivity extends BaseActivity implements QuestionChallengeContract.QuestionChallengeView {
    /**
     * These views are bound by ButterKnife from the R2 ids, and code in this class only touches
     * them from initViews onward.
     */
    @BindView(R2.id.type)
    TextView type;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.cover)
    RoundedImageView cover;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.countDownView)
    QuestionCountDownView countDownView;
    @BindView(R2.id.status)
    ImageView status;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.scrollView)
    ScrollView scrollView;
    @BindView(R2.id.question_title)
    TextView questionTitle;
    @BindView(R2.id.blankView)
    QuestionBlankView blankView;
    @BindView(R2.id.correctLayout)
    LinearLayout correctLayout;
    @BindView(R2.id.correctAnswer)
    TextView correctAnswer;
    @BindView(R2.id.commit_btn)
    Button commitBtn;
    @BindView(R2.id.optionRecycler)
    RecyclerView optionRecycler;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Seconds allowed per question, read from the "maxTime" extra with 60 when the extra is
     * absent; the countdown gets it times 1000, and a timeout report sends it as the time used.
     */
    private int maxTime;//最大答题时间（秒）
    /**
     * Seconds sent with an answer; each submit overwrites it from the countdown value, and a
     * reload after a submit error resends the stored value unchanged.
     */
    private int elapsedSeconds = 1;//完成时间
    private QuestionChallengePresenter presenter;
    /**
     * Filled from CommonUtils getUserName and passed as the first argument of every beginPass
     * call.
     */
    private String userToken;
    /**
     * Backing list shared with optionAdapter; it is cleared and refilled in place rather than
     * replaced, because the adapter was built around this same list object.
     */
    private List<QuestionChallengeBean.OptionBean> optionList = new ArrayList<>();
    private CommonAdapter<QuestionChallengeBean.OptionBean> optionAdapter;//选项适配器
    /**
     * 1 is single choice, 2 multiple choice and 3 fill-in-the-blank; it drives option rendering,
     * tap handling and the submit button, and any other value leaves the views as they were.
     */
    private int questionType;//题目类型
    private String challengeId;//闯关Id
    /**
     * Set when a summary dialog's retry button is pressed and never cleared, so every later
     * showQuestion restarts the countdown instead of starting it.
     */
    private boolean retrying = false;//是否是重新挑战
    /**
     * Gate against double submission: cleared on submit and on timeout, and set again when a
     * question is shown or when a submit or timeout request fails.
     */
    private boolean canAnswer = true;//是否可以回答
    /**
     * The question currently answered; its record id and question id go with every answer, timeout
     * report and share request.
     */
    private QuestionChallengeBean challengeBean;//挑战信息
    /**
     * Holds the option letter for single choice, the joined letters for multiple choice or the
     * typed text for a blank; kept so a failed submit can be resent unchanged.
     */
    private String selectedAnswer;//选中的答案
    /**
     * Correct answer of the shown question, displayed in correctLayout when a multiple-choice or
     * blank answer is wrong.
     */
    private String correctAnswerText;//正确答案
    /**
     * Set when a share starts; onResume then closes the screen once the user comes back from the
     * share target.
     */
    private boolean finishOnResume = false;//resume时关闭页面
    /**
     * Which request failed last, so the reload button repeats the matching one; it starts as
     * START_ERROR so a failure of the first beginPass is retried.
     */
    private ErrorStatus errorStatus = ErrorStatus.START_ERROR;//错误类型
    /**
     * Delays result dialogs and the next question by 1800 ms; onDestroy empties its queue so none
     * of these run after the screen is gone.
     */
    private final Handler handler = new Handler();

    private enum ErrorStatus {
        START_ERROR,//开始答题错误
        TIMEOUT_ERROR,//超时错误
        SUBMIT_ERROR//提交答案错误
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_activity_challenge;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Hands no presenter to the base class; this screen builds its own
        // QuestionChallengePresenter in initViews instead.
        return null;
    }

    @Override
    protected void initViews() {
        // The loading layout covers the page until beginPass is answered through showQuestion or
        // showBeginError.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new QuestionChallengePresenter(this);
        challengeId = getIntent().getStringExtra("id");
        maxTime = getIntent().getIntExtra("maxTime", 60);
        userToken = CommonUtils.getInstance().getUserName();
        String titleText = getIntent().getStringExtra("title");
        // The countdown works in milliseconds, so the default 60 seconds becomes 60000 while the
        // label reads "60s".
        countDownView.setTotalTime(maxTime * 1000);
        countDownView.setText(maxTime + "s");
        title.setText(titleText);
        //初始化用户信息
        String username = CommonUtils.getInstance().getNickName();
        String headicon = CommonUtils.getInstance().getHeadicon();
        // The placeholder doubles as the error image, so a missing or failing avatar URL still
        // shows the default head.
        Glide.with(this).load(headicon).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(cover);
        name.setText(username);

        optionRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row is drawn from questionType: single-choice rows are coloured by the option's
        // status, the other types by its checked flag.
        optionAdapter = new CommonAdapter<QuestionChallengeBean.OptionBean>(this, R.layout.question_item_option, optionList) {
            @Override
            protected void convert(ViewHolder holder, QuestionChallengeBean.OptionBean optionBean, int position) {
                //初始化单多选选项
                TextView option_txt = holder.getView(R.id.option_txt);
                // Status 0 is neutral, 1 green with a tick icon and 2 red with a cross icon;
                // onAnswerPassed and onTimeoutResult set these after a reply, and any other status
                // leaves the recycled row as last bound.
                if (questionType == 1) {
                    switch (optionBean.getStatus()) {
                        case 0://默认
                            holder.setTextColorRes(R.id.option, R.color.global_black_lv1)
                                    .setTextColorRes(R.id.option_txt, R.color.global_black_lv1)
                                    .setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                            // Icons are cleared explicitly because rows are recycled and could
                            // still carry the icon of an earlier row.
                            option_txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            break;
                        case 1://正确
                            holder.setTextColorRes(R.id.option, R.color.question_option_correct)
                                    .setTextColorRes(R.id.option_txt, R.color.question_option_correct)
                                    .setBackgroundRes(R.id.option_layout, R.drawable.question_correct_bg);
                            Drawable correct_right = ContextCompat.getDrawable(QuestionChallengeActivity.this, R.drawable.question_option_correct_icon);
                            option_txt.setCompoundDrawablesWithIntrinsicBounds(null, null, correct_right, null);
                            break;
                        case 2://错误
                            holder.setTextColorRes(R.id.option, R.color.question_option_error)
                                    .setTextColorRes(R.id.option_txt, R.color.question_option_error)
                                    .setBackgroundRes(R.id.option_layout, R.drawable.question_error_bg);
                            Drawable error_right = ContextCompat.getDrawable(QuestionChallengeActivity.this, R.drawable.question_option_error_icon);
                            option_txt.setCompoundDrawablesWithIntrinsicBounds(null, null, error_right, null);
                            break;
                    }
                } else {
                    // Multiple-choice rows only switch between the selected and normal
                    // backgrounds; no right or wrong marking is drawn for them.
                    if (optionBean.isChecked()) {//选中
                        holder.setTextColorRes(R.id.option, R.color.global_black_lv1)
                                .setTextColorRes(R.id.option_txt, R.color.global_black_lv1)
                                .setBackgroundRes(R.id.option_layout, R.drawable.question_selected_bg);
                        option_txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        holder.setTextColorRes(R.id.option, R.color.global_black_lv1)
                                .setTextColorRes(R.id.option_txt, R.color.global_black_lv1)
                                .setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                        option_txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
                holder.setText(R.id.option_txt, optionBean.getContent());
                // The option letter is shown with a trailing period, so "A" becomes "A.".
                holder.setText(R.id.option, optionBean.getOption() + ".");
            }
        };
        optionRecycler.setAdapter(optionAdapter);
        // Starts the run; the reply comes back through showQuestion or showBeginError.
        presenter.beginPass(userToken, challengeId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initListeners() {
        optionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                //答题逻辑
                if (questionType != 1) {
                    if (questionType == 2) {//多选题
                        optionList.get(position).setChecked(!optionList.get(position).isChecked());
                        optionAdapter.notifyDataSetChanged();
                    }
                } else {//单选题
                    // The first tap clears canAnswer, so further taps are ignored until a reply or
                    // a failure opens answering again.
                    if (canAnswer) {
                        canAnswer = false;
                        selectedAnswer = optionList.get(position).getOption();
                        // Integer division drops the fraction, so a counter value of 12700 gives
                        // 12 seconds.
                        elapsedSeconds = countDownView.getmCountingVal() / 1000;
                        presenter.answerPassQuestion(challengeBean.getRecordId(), challengeBean.getQuestion().getId(), selectedAnswer, elapsedSeconds);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button label shows loading while the repeated request runs; every reply path
                // sets it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                switch (errorStatus) {
                    case START_ERROR:
                        presenter.beginPass(userToken, challengeId);
                        break;
                    case TIMEOUT_ERROR:
                        // The timeout retry sends maxTime as the time used, the same value the
                        // countdown's onFinish reports.
                        presenter.reportPassTimeout(challengeBean.getRecordId(), challengeBean.getQuestion().getId(), maxTime);
                        break;
                    case SUBMIT_ERROR:
                        // Resends the stored selectedAnswer and elapsedSeconds rather than reading
                        // the views again, so the retried request matches the failed one.
                        presenter.answerPassQuestion(challengeBean.getRecordId(), challengeBean.getQuestion().getId(), selectedAnswer, elapsedSeconds);
                        break;
                }
            }
        });
        countDownView.setOnCountClickListener(new QuestionCountDownView.onCountClickListener() {
            @Override
            public void onFinish() {
                // Closing answering first keeps a late tap from submitting while the timeout
                // report is in flight.
                canAnswer = false;
                presenter.reportPassTimeout(challengeBean.getRecordId(), challengeBean.getQuestion().getId(), maxTime);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(final int ss) {
                // Posting to the UI thread keeps the label update on the main thread whichever
                // thread delivers the tick.
                QuestionChallengeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownView.setText(ss + "s");
                    }
                });
            }

            @Override
            public void onCountClick() {
            }
        });
    }

    @Override
    public void showBeginError(String msg) {
        // Hides any correct-answer panel left from an earlier run before the error page covers the
        // screen.
        correctLayout.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        errorStatus = ErrorStatus.START_ERROR;
    }

    @Override
    public void showAnswerError(String msg) {
        // Opening answering again lets the question be submitted anew, while the reload button
        // resends the saved answer.
        canAnswer = true;
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        errorStatus = ErrorStatus.SUBMIT_ERROR;
        // Stops the countdown so it does not keep running behind the error page.
        countDownView.stop();
    }

    @Override
    public void showTimeoutError(String msg) {
        canAnswer = true;
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        // Marking TIMEOUT_ERROR makes the reload button repeat reportPassTimeout with maxTime
        // rather than an answer.
        errorStatus = ErrorStatus.TIMEOUT_ERROR;
        countDownView.stop();
    }

    @Override
    public void showShareInfo(ClassicShareBean shareBean, String msg) {
        // A null bean comes with a message to show; the message is toasted and the screen closes.
        if (shareBean == null) {
            showToast(msg);
            finish();
        } else {
            // Every share outcome closes the screen; onStart only sets finishOnResume so that
            // returning to this screen closes it as well.
            ShareUtils.getInstance().shareWebWithBoard(this, shareBean.getLinkUrl(), shareBean.getTitle(),
                    shareBean.getImg(), shareBean.getDesc(), new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            finishOnResume = true;
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            finish();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            showToast("分享出错！");
                            finish();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            finish();
                        }
                    });
        }
    }

    @Override
    public void showQuestion(final QuestionChallengeBean questionBeans) {
        // Clears the result state of the previous question: hides the answer panel and status icon
        // and shows the countdown again.
        correctLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        countDownView.setVisibility(View.VISIBLE);
        status.setVisibility(View.GONE);
        // A non-empty reward text in the reply is shown as a toast.
        if (StringUtils.isNotEmpty(questionBeans.getReward())) {
            showToast(questionBeans.getReward());
        }
        correctAnswerText = questionBeans.getQuestion().getCorrectAnswer();
        // After a retry the label is reset and the countdown restarted; on the first run it is
        // simply started.
        if (retrying) {
            countDownView.setText(maxTime + "s");
            countDownView.restart();
        } else {
            countDownView.start();
        }
        questionTitle.setText(questionBeans.getQuestion().getContent());
        //题目提示
        SpanUtils spanUtils = new SpanUtils(QuestionChallengeActivity.this);
        // A fresh run always shows a streak of 0 and 0 points; onAnswerPassed later replaces this
        // with the counts from the reply.
        spanUtils.append("您已连续答对").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_normal))
                .append("0").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_important))
                .append("题  累计已获得0积分").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_normal));
        tips.setText(spanUtils.create());

        //显示选项
        challengeBean = questionBeans;
        canAnswer = true;
        selectedAnswer = null;
        questionType = questionBeans.getQuestion().getType();
        switch (questionType) {
            case 1://单选
                commitBtn.setVisibility(View.GONE);
                blankView.setVisibility(View.GONE);
                questionTitle.setVisibility(View.VISIBLE);
                optionRecycler.setVisibility(View.VISIBLE);
                type.setText("单选题");
                optionList.clear();
                // Refilled in place so the adapter keeps pointing at the same list; the new option
                // beans bring their own status and checked values.
                optionList.addAll(questionBeans.getQuestion().getOptionList());
                optionAdapter.notifyDataSetChanged();
                break;
            case 2://多选
                commitBtn.setVisibility(View.VISIBLE);
                optionRecycler.setVisibility(View.VISIBLE);
                questionTitle.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.GONE);
                type.setText("多选题");
                optionList.clear();
                optionList.addAll(questionBeans.getQuestion().getOptionList());
                optionAdapter.notifyDataSetChanged();
                break;
            case 3://填空
                optionRecycler.setVisibility(View.GONE);
                commitBtn.setVisibility(View.VISIBLE);
                questionTitle.setVisibility(View.GONE);
                blankView.setVisibility(View.VISIBLE);
                type.setText("填空题");
                String content = challengeBean.getQuestion().getContent();
                // Turns the "(+" and "+)" markers into a plain "+", so "a(+b+)c" becomes "a+b+c",
                // and writes the result back into the question before blankView reads it.
                content = content.replaceAll("[(][+]", "+").replaceAll("[+][)]", "+");
                challengeBean.getQuestion().setContent(content);
                blankView.setQuestion(challengeBean.getQuestion());
                break;
        }
    }

    @OnClick({R2.id.back_btn, R2.id.commit_btn})
    public void onClick(View view) {
        // Records the click with the tracker before handling it.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        // The back button and the hardware back key open the same confirm dialog; only its
        // positive button closes the screen.
        if (id == R.id.back_btn) {
            new CommonDialog.Builder(this).setCancelable(true).setCanceledOnTouchOutside(false).setTitle("提示").setMessage("是否要退出当前答题挑战？")
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            finish();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                }
            }).show();
        } else if (id == R.id.commit_btn) {
            switch (questionType) {
                case 2://多选
                    if (canAnswer) {
                        canAnswer = false;
                        // Checked letters are joined in list order with no separator, so A and C
                        // checked give "AC"; with none checked the string sent is empty.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < optionList.size(); i++) {
                            if (optionList.get(i).isChecked()) {
                                stringBuilder.append(optionList.get(i).getOption());
                            }
                        }
                        selectedAnswer = stringBuilder.toString();
                        elapsedSeconds = countDownView.getmCountingVal() / 1000;
                        presenter.answerPassQuestion(challengeBean.getRecordId(), challengeBean.getQuestion().getId(), selectedAnswer, elapsedSeconds);
                    }
                    break;
                case 3://填空
                    // A blank question is only submitted when blankView returns non-empty text;
                    // otherwise a toast asks for an answer and canAnswer stays open.
                    if (StringUtils.isNotEmpty(blankView.getData())) {
                        if (canAnswer) {
                            canAnswer = false;
                            selectedAnswer = blankView.getData();
                            elapsedSeconds = countDownView.getmCountingVal() / 1000;
                            presenter.answerPassQuestion(challengeBean.getRecordId(), challengeBean.getQuestion().getId(), selectedAnswer, elapsedSeconds);
                        }
                    } else {
                        showToast("请填写答案！");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending dialog and next-question runnables so they cannot touch views or open
        // dialogs after destruction.
        handler.removeCallbacksAndMessages(null);
        countDownView.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the screen closes only through the dialog; every other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new CommonDialog.Builder(this).setCancelable(true).setCanceledOnTouchOutside(false).setTitle("提示").setMessage("是否要退出当前答题挑战？")
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            finish();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                }
            }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen once after returning from a share; the flag is cleared so later
        // resumes do nothing extra.
        if (finishOnResume) {
            finish();
            finishOnResume = false;
        }
    }

    @Override
    public void onAnswerPassed(final QuestionChallengeBean challengeBean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        correctLayout.setVisibility(View.GONE);
        countDownView.stop();
        // Answering stays closed until the next question is shown.
        //展示答题结果
        if (challengeBean.isCorrect()) {//答对了
            // Only an option whose letter equals the whole submitted answer turns green, which for
            // single choice is the tapped option.
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getOption().equals(selectedAnswer)) {
                    optionList.get(i).setStatus(1);
                    optionAdapter.notifyDataSetChanged();
                }
            }
            countDownView.setVisibility(View.GONE);
            status.setImageResource(R.drawable.question_status_correct_icon);
            status.setVisibility(View.VISIBLE);
            //底部提示信息
            final SpanUtils tipsSpan = new SpanUtils(QuestionChallengeActivity.this);
            tipsSpan.append("您已连续答对").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_normal))
                    .append(challengeBean.getCorrectNum() + "").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_important))
                    .append("题  累计已获得" + challengeBean.getCoin() + "积分")
                    .setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_normal));
            // isOver means no question is left: the streak shows at once and the success dialog
            // follows after 1800 ms.
            if (challengeBean.isOver()) {//题库抽完
                tips.setText(tipsSpan.create());
                //弹窗信息
                final SpanUtils summaryTips = new SpanUtils(QuestionChallengeActivity.this);
                summaryTips.append("挑战完所有题库")
                        .setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_dialog))
                        .append(challengeBean.getCorrectNum() + "").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_important))
                        .append("题");
                // The delay lets the player see the marked answer before the dialog covers it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog cannot be cancelled, so the player has to pick exit, share or
                        // retry.
                        new OtherDialog.Builder(QuestionChallengeActivity.this).setContentView(R.layout.question_layout_dialog).setWidthPercent(0.8f)
                                .setCancelable(false).setCanceledOnTouchOutside(false)
                                .setBackground(R.id.background, R.drawable.question_dialog_success_bg)
                                .setText(R.id.title, "太棒了！")
                                .setText(R.id.score, "累计获得" + challengeBean.getCoin() + "积分")
                                .setText(R.id.history, "历史最高答对" + challengeBean.getBestCorrectNum() + "题")
                                .setSpannableText(R.id.num, summaryTips.create())
                                .setClickListener(R.id.cancel_btn, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AutoTrackerAgent.onViewClickAgent(v);
                                        finish();
                                    }
                                }).setClickListener(R.id.negative_btn, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AutoTrackerAgent.onViewClickAgent(v);
                                        // Uses the record id of the field; the reply comes back
                                        // through showShareInfo.
                                        presenter.getShareResult(QuestionChallengeActivity.this.challengeBean.getRecordId());
                                    }
                                }).setClickListener(R.id.positive_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                // Marks the retry so the coming showQuestion restarts the
                                // countdown, then asks for a new run with the same challenge id.
                                retrying = true;
                                presenter.beginPass(userToken, challengeId);//重新挑战
                            }
                        }).show();
                    }
                }, 1800);
            } else {//下一题
                // The result carries the next question; it replaces the field and question type
                // now; answering opens again once the new question is shown.
                QuestionChallengeActivity.this.challengeBean = challengeBean;
                questionType = challengeBean.getQuestion().getType();
                correctAnswerText = QuestionChallengeActivity.this.challengeBean.getQuestion().getCorrectAnswer();
                // For 1800 ms the result stays on screen, then the next question replaces it and
                // the countdown restarts from maxTime.
                handler.postDelayed(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        tips.setText(tipsSpan.create());
                        questionTitle.setText(QuestionChallengeActivity.this.challengeBean.getQuestion().getContent());
                        switch (questionType) {
                            case 1://单选
                                commitBtn.setVisibility(View.GONE);
                                blankView.setVisibility(View.GONE);
                                questionTitle.setVisibility(View.VISIBLE);
                                optionRecycler.setVisibility(View.VISIBLE);
                                type.setText("单选题");
                                optionList.clear();
                                // Here the parameter and the field are the same object, so both
                                // give the options of the new question.
                                optionList.addAll(challengeBean.getQuestion().getOptionList());
                                optionAdapter.notifyDataSetChanged();
                                break;
                            case 2://多选
                                commitBtn.setVisibility(View.VISIBLE);
                                optionRecycler.setVisibility(View.VISIBLE);
                                questionTitle.setVisibility(View.VISIBLE);
                                blankView.setVisibility(View.GONE);
                                type.setText("多选题");
                                optionList.clear();
                                optionList.addAll(challengeBean.getQuestion().getOptionList());
                                optionAdapter.notifyDataSetChanged();
                                break;
                            case 3://填空
                                optionRecycler.setVisibility(View.GONE);
                                commitBtn.setVisibility(View.VISIBLE);
                                questionTitle.setVisibility(View.GONE);
                                blankView.setVisibility(View.VISIBLE);
                                type.setText("填空题");
                                String content = QuestionChallengeActivity.this.challengeBean.getQuestion().getContent();
                                // Same marker cleanup as in showQuestion, applied to the next
                                // blank question before blankView reads it.
                                content = content.replaceAll("[(][+]", "+").replaceAll("[+][)]", "+");
                                QuestionChallengeActivity.this.challengeBean.getQuestion().setContent(content);
                                blankView.setQuestion(QuestionChallengeActivity.this.challengeBean.getQuestion());
                                break;
                        }
                        countDownView.setVisibility(View.VISIBLE);
                        status.setVisibility(View.GONE);
                        countDownView.setText(maxTime + "s");
                        countDownView.restart();
                        selectedAnswer = null;
                        // Answering opens again only here, after the new question is on screen.
                        canAnswer = true;
                        optionAdapter.notifyDataSetChanged();
                    }
                }, 1800);
            }
        } else {//答错了
            // Single choice marks the chosen option red and the correct one green inside the list;
            // the other types show the correct answer text in a panel below.
            if (questionType == 1) {//单选题
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getOption().equals(selectedAnswer)) {
                        optionList.get(i).setStatus(2);
                    }
                    // The correct answer is read from the field, the question that was answered,
                    // not from the question in the reply.
                    if (optionList.get(i).getOption().equals(QuestionChallengeActivity.this.challengeBean.getQuestion().getCorrectAnswer())) {
                        optionList.get(i).setStatus(1);
                    }
                }
                optionAdapter.notifyDataSetChanged();
            } else {
                correctLayout.setVisibility(View.VISIBLE);
                correctAnswer.setText(correctAnswerText);
                // The scroll is posted so it runs after the newly visible panel is laid out and
                // its height is known to the scroll view.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
            countDownView.setVisibility(View.GONE);
            status.setImageResource(R.drawable.question_status_error_icon);
            status.setVisibility(View.VISIBLE);
            final SpanUtils summaryTips = new SpanUtils(QuestionChallengeActivity.this);
            summaryTips.append("本次连续答对").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_dialog))
                    .append(challengeBean.getCorrectNum() + "").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_important))
                    .append("题");
            // A wrong answer ends the run with the same dialog layout as a finished bank, but with
            // the error background and title.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new OtherDialog.Builder(QuestionChallengeActivity.this).setContentView(R.layout.question_layout_dialog).setWidthPercent(0.8f)
                            .setCancelable(false).setCanceledOnTouchOutside(false)
                            .setBackground(R.id.background, R.drawable.question_dialog_error_bg)
                            .setText(R.id.title, "完成挑战")
                            .setText(R.id.score, "累计获得" + challengeBean.getCoin() + "积分")
                            .setText(R.id.history, "历史最高答对" + challengeBean.getBestCorrectNum() + "题")
                            .setSpannableText(R.id.num, summaryTips.create())
                            .setClickListener(R.id.cancel_btn, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    finish();
                                }
                            }).setClickListener(R.id.negative_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            presenter.getShareResult(QuestionChallengeActivity.this.challengeBean.getRecordId());
                        }
                    }).setClickListener(R.id.positive_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            retrying = true;
                            presenter.beginPass(userToken, challengeId);//重新挑战
                        }
                    }).show();
                }
            }, 1800);
        }
    }

    @Override
    public void onTimeoutResult(QuestionChallengeBean challengeBean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        countDownView.stop();
        // For single choice any option equal to selectedAnswer is marked red before the dialog
        // appears.
        if (questionType == 1) {//单选题
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getOption().equals(selectedAnswer)) {
                    optionList.get(i).setStatus(2);
                    optionAdapter.notifyDataSetChanged();
                }
            }
        }
        //弹窗信息
        final SpanUtils summaryTips = new SpanUtils(QuestionChallengeActivity.this);
        summaryTips.append("本次连续答对").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_dialog))
                .append(challengeBean.getCorrectNum() + "").setSpans(new TextAppearanceSpan(QuestionChallengeActivity.this, R.style.question_tips_important))
                .append("题");
        // The dialog offers exit, share or retry; retry sets retrying so the next showQuestion
        // restarts the countdown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new OtherDialog.Builder(QuestionChallengeActivity.this).setContentView(R.layout.question_layout_dialog).setWidthPercent(0.8f)
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setBackground(R.id.background, R.drawable.question_dialog_error_bg)
                        .setText(R.id.title, "完成挑战")
                        .setText(R.id.score, "累计获得" + challengeBean.getCoin() + "积分")
                        .setText(R.id.history, "历史最高答对" + challengeBean.getBestCorrectNum() + "题")
                        .setSpannableText(R.id.num, summaryTips.create())
                        .setClickListener(R.id.cancel_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                finish();
                            }
                        }).setClickListener(R.id.negative_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        presenter.getShareResult(QuestionChallengeActivity.this.challengeBean.getRecordId());
                    }
                }).setClickListener(R.id.positive_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        retrying = true;
                        presenter.beginPass(userToken, challengeId);//重新挑战
                    }
                }).show();
            }
        }, 1800);
    }
}
