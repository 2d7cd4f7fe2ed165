/*
 * Runs a timed head-to-head quiz. A 30-second matching countdown runs while the presenter requests
 * an opponent. Each question then gets its own countdown, the answer is submitted, and the match
 * ends on a result panel that compares both players' correct counts and times. Presenter callbacks
 * drive the screen: showCompareResult lays out the first question, showAnswerResult marks the
 * answer and then loads the next question or the finish panel, and showRecord ends the match when
 * the question timer runs out. The fields type, options, selectedOption, compareBean and
 * pkRecordId hold the current question and are shared by the click handlers, the reload listener
 * and these callbacks. The canSubmit flag blocks a second submit until a result or failure
 * returns, and errorStatus records which request the reload button repeats.
 */
package com.elledor.party.party.test.compare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elledor.party.R2;
import com.elledor.party.party.test.challenge.blank.QuestionBlankView;
import com.elledor.question.question.challenge.count.QuestionCountDownView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyCompareBean;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyQuestionOptionBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
@Route(path = "/party/test_compare")
public class PartyCompareActivity extends BaseActivity implements PartyCompareContract.PartyCompareView {
    /**
     * Seconds allowed to find an opponent. The start countdown gets this value times 1000 (30000)
     * both at launch and when matching is retried from the timeout dialog.
     */
    private static final int MATCH_TIMEOUT_SECONDS = 30;
    @BindView(R2.id.start_layout)
    RelativeLayout startLayout;
    @BindView(R2.id.start_count_view)
    QuestionCountDownView startCountView;
    @BindView(R2.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.question_type)
    TextView questionType;
    @BindView(R2.id.option_recycler)
    RecyclerView optionRecycler;
    @BindView(R2.id.blank_view)
    QuestionBlankView blankView;
    @BindView(R2.id.commit_btn)
    Button commitBtn;
    @BindView(R2.id.count_down_view)
    QuestionCountDownView countDownView;
    @BindView(R2.id.header)
    RoundedImageView header;
    @BindView(R2.id.result)
    TextView result;
    @BindView(R2.id.header_mine)
    RoundedImageView headerMine;
    @BindView(R2.id.name_mine)
    TextView nameMine;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.count_mine)
    TextView countMine;
    @BindView(R2.id.time_mine)
    TextView timeMine;
    @BindView(R2.id.header_other)
    RoundedImageView headerOther;
    @BindView(R2.id.name_other)
    TextView nameOther;
    @BindView(R2.id.count_other)
    TextView countOther;
    @BindView(R2.id.time_other)
    TextView timeOther;
    @BindView(R2.id.status)
    ImageView status;
    @BindView(R2.id.finish_layout)
    RelativeLayout finishLayout;
    @BindView(R2.id.finish_header)
    ImageView finishHeader;
    @BindView(R2.id.finish_header_mine)
    RoundedImageView finishHeaderMine;
    @BindView(R2.id.finish_name_mine)
    TextView finishNameMine;
    @BindView(R2.id.finish_header_other)
    RoundedImageView finishHeaderOther;
    @BindView(R2.id.finish_name_other)
    TextView finishNameOther;
    /**
     * Authorization value passed in through the router and sent with every presenter request.
     * showUserInfo replaces it after a message containing 403 triggers loadUserInfo.
     */
    @Autowired(name = "token")
    String token;
    @Autowired(name = "realName")
    String realName;
    /**
     * Used only for the win and loss tally in the header; for example 3 wins and 2 losses display
     * as 胜3场，负2场.
     */
    @Autowired(name = "winCount")
    int winCount;
    @Autowired(name = "loseCount")
    int loseCount;
    /**
     * Built directly in initViews rather than through createPresenter, which returns null.
     */
    private PartyComparePresenter presenter;
    private CommonAdapter<PartyQuestionOptionBean> optionAdapter;
    /**
     * Type of the current question: 1 single choice, 2 multiple choice, 3 fill in the blank. It
     * selects the adapter styling, the tap behaviour and the submit path, and it holds 0 until the
     * first question arrives.
     */
    private int type;
    /**
     * Match record id taken from the first compare result and sent with every answer submit and
     * record load.
     */
    private int pkRecordId;
    /**
     * Backing list of the option adapter. It is cleared and refilled for each choice question, and
     * the status and checked flags of its items carry the on-screen marking.
     */
    private List<PartyQuestionOptionBean> options = new ArrayList<>();
    private PartyCompareBean compareBean;
    /**
     * Answer last sent: one option letter, the joined letters of the checked options, or the blank
     * text. It is kept so a reload can resend it and so result marking can find the chosen option.
     */
    private String selectedOption;
    /**
     * Whole seconds read from the question countdown at submit time, and reused when a failed
     * submit is retried from the reload button.
     */
    private int answerSeconds = 1;
    /**
     * Blocks double submission. It is cleared just before a submit or when the question timer
     * ends, and set again when a submit fails, the next question is shown or the finish panel
     * appears.
     */
    private boolean canSubmit = true;
    /**
     * Per-question time limit. showCompareResult replaces it with the server timeout, and every
     * following question reuses that value.
     */
    private int timeoutSeconds = 60;
    /**
     * Handler for the delayed switch to the next question. It is kept in a field so onDestroy can
     * drop its pending callback.
     */
    private final Handler nextQuestionHandler = new Handler();

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Fills the player's own avatar and name into the header, in-game and finish views, and builds
     * the option adapter. It then sends the match request and starts the 30-second matching timer.
     * optionAdapter is assigned here and is later used by initListeners to attach the tap handler.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // Starts the loading mask in its success state so the content shows while matching runs.
        loadMask.setStatus(LoadingLayout.Success);
        presenter = new PartyComparePresenter(this);
        startCountView.setTotalTime(MATCH_TIMEOUT_SECONDS * 1000);
        startCountView.setText(MATCH_TIMEOUT_SECONDS + "s");
        // The same head icon is loaded into three image views, each with the default head image as
        // placeholder and as error image.
        String headIcon = CommonUtils.getInstance().getHeadicon();
        Glide.with(this).
                load(headIcon).
                apply(new RequestOptions().placeholder(R.drawable.comment_head_default).
                        error(R.drawable.comment_head_default)).
                into(header);
        Glide.with(this).
                load(headIcon).
                apply(new RequestOptions().placeholder(R.drawable.comment_head_default).
                        error(R.drawable.comment_head_default)).
                into(headerMine);

        Glide.with(this).
                load(headIcon).
                apply(new RequestOptions().placeholder(R.drawable.comment_head_default).
                        error(R.drawable.comment_head_default)).
                into(finishHeaderMine);
        nameMine.setText(realName);
        name.setText(realName);
        finishNameMine.setText(realName);
        // Builds the header tally from the router-supplied counts.
        result.setText("胜" + winCount + "场，负" + loseCount + "场");
        optionRecycler.setLayoutManager(new LinearLayoutManager(this));
        optionRecycler.setAdapter(optionAdapter = new CommonAdapter<PartyQuestionOptionBean>(this, R.layout.question_item_option, options) {
            @Override
            protected void convert(ViewHolder holder, PartyQuestionOptionBean optionBean, int i) {
                TextView optionText = holder.getView(R.id.option_txt);
                // For single choice the row colors follow the status set by the result callbacks:
                // 0 is neutral, 1 uses the correct color with a check icon, and 2 uses the error
                // color with an error icon. A status outside these three leaves the recycled row's
                // earlier styling in place.
                if (type == 1) {
                    switch (optionBean.getStatus()) {
                        case 0:
                            holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                            holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                            holder.setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                            optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            break;
                        case 1:
                            holder.setTextColorRes(R.id.option, R.color.question_option_correct);
                            holder.setTextColorRes(R.id.option_txt, R.color.question_option_correct);
                            holder.setBackgroundRes(R.id.option_layout, R.drawable.question_correct_bg);
                            optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.
                                    getDrawable(PartyCompareActivity.this, R.drawable.question_option_correct_icon), null);
                            break;
                        case 2:
                            holder.setTextColorRes(R.id.option, R.color.question_option_error);
                            holder.setTextColorRes(R.id.option_txt, R.color.question_option_error);
                            holder.setBackgroundRes(R.id.option_layout,
                                    R.drawable.question_error_bg);
                            optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.
                                    getDrawable(PartyCompareActivity.this, R.drawable.question_option_error_icon), null);
                            break;
                    }
                } else {
                    // Types other than 1 are styled by the checked flag only, with no result icon,
                    // because the answer marking for those types uses the status image instead.
                    if (optionBean.isChecked()) {
                        holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                        holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                        holder.setBackgroundRes(R.id.option_layout, R.drawable.question_selected_bg);
                        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        holder.setTextColorRes(R.id.option, R.color.global_black_lv1);
                        holder.setTextColorRes(R.id.option_txt, R.color.global_black_lv1);
                        holder.setBackgroundRes(R.id.option_layout, R.drawable.question_normal_bg);
                        optionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
                holder.setText(R.id.option_txt, optionBean.getContent());
                // Appends a dot to the option label, so "A" shows as "A.".
                holder.setText(R.id.option, optionBean.getOption() + ".");
            }
        });
        // The request is sent first and the matching timer is started right after it. If no
        // opponent arrives before the timer ends, the timeout dialog opens.
        presenter.requestCompare(token);
        startCountView.start();
    }


    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarColor(R.color.party_status_bar_2).
                statusBarDarkFont(false).
                fitsSystemWindows(true).
                init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_compare;
    }

    /**
     * Returns null; the presenter this screen uses is the one created in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        optionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                switch (type) {
                    case 1:
                        // A single tap both picks and submits the answer. canSubmit turns further
                        // taps into no-ops until a result or failure arrives.
                        if (!canSubmit)
                            return;
                        canSubmit = false;
                        selectedOption = options.get(i).getOption();
                        // Integer division drops the fraction: 4500 gives 4, and anything under
                        // 1000 gives 0, which is sent as 1 so the submitted time is never below 1.
                        answerSeconds = countDownView.getmCountingVal() / 1000;
                        presenter.submitAnswer(token, pkRecordId, compareBean.getQuestion().getId(),
                                selectedOption, answerSeconds == 0 ? 1 : answerSeconds);
                        break;
                    case 2:
                        // For multiple choice a tap only toggles the option; submission waits for
                        // the commit button.
                        options.get(i).setChecked(!options.get(i).isChecked());
                        optionAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        // Retries the request that last failed, as recorded in errorStatus by showError,
        // showWarning or showHint.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                switch (errorStatus) {
                    case START_ERROR:
                        presenter.requestCompare(token);
                        break;
                    case SUBMIT_ERROR:
                        // Resends the stored selectedOption and answerSeconds, so the retried
                        // submit carries the same answer and time as the failed one.
                        presenter.submitAnswer(token, pkRecordId, compareBean.getQuestion().getId(),
                                selectedOption, answerSeconds == 0 ? 1 : answerSeconds);
                        break;
                    case TIMEOUT_ERROR:
                        presenter.loadRecord(token, pkRecordId);
                        break;
                }
            }
        });
        /*匹配超时回调*/
        startCountView.setOnCountClickListener(new QuestionCountDownView.onCountClickListener() {
            @Override
            public void onFinish() {
                // Shown when the 30-second matching timer ends with no opponent. It offers to keep
                // matching or to close the screen.
                new CommonDialog.Builder(PartyCompareActivity.this).
                        setCancelable(true).
                        setCanceledOnTouchOutside(false).
                        setTitle("提示").
                        setMessage("匹配对手超时，是否继续匹配？").
                        setPositiveButton("确定", new View.OnClickListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClickAgent(view);
                                // Sends a fresh match request, then resets the label and total to
                                // 30 seconds before the timer restarts.
                                presenter.requestCompare(token);
                                startCountView.setTotalTime(MATCH_TIMEOUT_SECONDS * 1000);
                                startCountView.setText(MATCH_TIMEOUT_SECONDS + "s");
                                startCountView.restart();
                            }
                        }).
                        setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClickAgent(view);
                                finish();
                            }
                        }).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(int times) {
                // The label change is posted to the UI thread, whichever thread delivers the tick.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCountView.setText(times + "s");
                    }
                });
            }

            @Override
            public void onCountClick() {
            }
        });
        countDownView.setOnCountClickListener(new QuestionCountDownView.onCountClickListener() {
            @Override
            public void onFinish() {
                // When the question time runs out, taps can no longer submit and the match record
                // is fetched. A success ends in showRecord; a failure ends in showHint.
                canSubmit = false;
                presenter.loadRecord(token, pkRecordId);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(int times) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDownView.setText(times + "s");
                    }
                });
            }

            @Override
            public void onCountClick() {

            }
        });
    }

    /*开始匹配*/
    @SuppressLint("SetTextI18n")
    @Override
    public void showCompareResult(PartyCompareBean compareBean) {
        // Runs once an opponent is found. It hides the matching and finish panels, stops the
        // matching timer, stores the match id and time limit, shows the opponent in both the
        // in-game and finish headers, starts the question timer and lays out the first question by
        // its type.
        startLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        startCountView.stop();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Restores the timer and hides the result icon that showAnswerResult swaps in.
        countDownView.setVisibility(View.VISIBLE);
        status.setVisibility(View.GONE);
        this.compareBean = compareBean;

        // These two values are kept for the whole match; later responses replace compareBean but
        // not the id or the time limit.
        pkRecordId = this.compareBean.getPkRecordId();
        timeoutSeconds = this.compareBean.getTimeout();
        Glide.with(this).
                load(compareBean.getPkPlayer().getHeadIcon()).
                apply(new RequestOptions().placeholder(R.drawable.comment_head_default).
                        error(R.drawable.comment_head_default)).
                into(headerOther);
        nameOther.setText(compareBean.getPkPlayer().getName());
        Glide.with(this).
                load(compareBean.getPkPlayer().getHeadIcon()).
                apply(new RequestOptions().placeholder(R.drawable.comment_head_default).
                        error(R.drawable.comment_head_default)).
                into(finishHeaderOther);
        finishNameOther.setText(compareBean.getPkPlayer().getName());
        // For example, a timeout of 20 gives a total of 20000 and the label "20s".
        countDownView.setTotalTime(timeoutSeconds * 1000);
        countDownView.setText(timeoutSeconds + "s");
        countDownView.start();
        title.setText(compareBean.getQuestion().getContent());
        type = this.compareBean.getQuestion().getType();
        switch (type) {
            case 1:
                // Single choice has no commit button, because a tap on an option submits it.
                commitBtn.setVisibility(View.GONE);
                blankView.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                optionRecycler.setVisibility(View.VISIBLE);
                questionType.setText("单选题");
                options.clear();
                // The adapter list is refilled from the new question before the redraw, so the old
                // options' marking is dropped.
                options.addAll(this.compareBean.getQuestion().getOptionList());
                optionAdapter.notifyDataSetChanged();
                break;
            case 2:
                commitBtn.setVisibility(View.VISIBLE);
                optionRecycler.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                blankView.setVisibility(View.GONE);
                questionType.setText("多选题");
                options.clear();
                options.addAll(this.compareBean.getQuestion().getOptionList());
                optionAdapter.notifyDataSetChanged();
                break;
            case 3:
                optionRecycler.setVisibility(View.GONE);
                commitBtn.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                blankView.setVisibility(View.VISIBLE);
                questionType.setText("填空题");
                // Rewrites the content so that "(+" and "+)" each become "+". For example "a(+
                // +)b" becomes "a+ +b". The rewritten question is then handed to the blank view.
                String queStr = this.compareBean.getQuestion().getContent();
                queStr = queStr.replaceAll("[(][+]", "+");
                queStr = queStr.replaceAll("[+][)]", "+");
                this.compareBean.getQuestion().setContent(queStr);
                blankView.setQuestion(this.compareBean.getQuestion());
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Handles a failed match request. A message containing 403 shows a re-authorization text
        // and calls loadUserInfo, whose result updates token through showUserInfo. Any other
        // message is shown as given. msg must be non-null because contains is called on it.
        if (msg.contains("403")) {
            presenter.loadUserInfo();
            loadMask.setErrorText("登录授权失败，请重新授权！");
        } else {
            loadMask.setErrorText(msg);
        }
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // The reload button will now repeat requestCompare.
        errorStatus = ErrorStatus.START_ERROR;
    }

    @Override
    public void showWarning(String msg) {
        // Handles a failed answer submit. It re-enables submitting and stops the question timer,
        // which stays stopped while the error shows. The reload button will resend the stored
        // answer.
        if (msg.contains("403")) {
            presenter.loadUserInfo();
            loadMask.setErrorText("登录授权失败，请重新授权！");
        } else {
            loadMask.setErrorText(msg);
        }
        canSubmit = true;
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        errorStatus = ErrorStatus.SUBMIT_ERROR;
        countDownView.stop();
    }

    @Override
    public void showHint(String msg) {
        // Handles a failed record load after the question timer ends. It stops the timer, and the
        // reload button will repeat loadRecord for the same match id.
        if (msg.contains("403")) {
            presenter.loadUserInfo();
            loadMask.setErrorText("登录授权失败，请重新授权！");
        } else {
            loadMask.setErrorText(msg);
        }
        canSubmit = true;
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        errorStatus = ErrorStatus.TIMEOUT_ERROR;
        countDownView.stop();
    }

    @Override
    public void showRecord(PartyCompareBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        countDownView.stop();
        this.compareBean = bean;
        if (type == 1) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getOption().equals(selectedOption)) {
                    options.get(i).setStatus(2);
                    optionAdapter.notifyDataSetChanged();
                }
            }
        }
        // The runnable reads the compareBean field, which now holds this record, and not the
        // earlier question response.
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                canSubmit = true;
                contentLayout.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                // The winner's count and time use the base color and the other side's use the
                // plain black.
                if (compareBean.isWin()) {
                    finishHeader.setBackgroundResource(R.drawable.party_compare_success);
                    countMine.setTextColor(getResources().getColor(R.color.global_base));
                    timeMine.setTextColor(getResources().getColor(R.color.global_base));
                    countOther.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    timeOther.setTextColor(getResources().getColor(R.color.global_black_lv1));
                } else {
                    finishHeader.setBackgroundResource(R.drawable.party_compare_fail);
                    countOther.setTextColor(getResources().getColor(R.color.global_base));
                    timeOther.setTextColor(getResources().getColor(R.color.global_base));
                    countMine.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    timeMine.setTextColor(getResources().getColor(R.color.global_black_lv1));
                }
                // Appending "" turns the count into text, so setText takes it as a string rather
                // than as a resource id.
                countMine.setText(compareBean.getPlayer().getCorrectCount() + "");
                timeMine.setText(compareBean.getPlayer().getTime());
                countOther.setText(compareBean.getPkPlayer().getCorrectCount() + "");
                timeOther.setText(compareBean.getPkPlayer().getTime());
            }
        }, 1500);
    }

    /**
     * Handles the commit button and the two buttons on the finish panel.
     */
    @OnClick({R2.id.commit_btn, R2.id.finish_btn, R2.id.finish_continue_btn})
    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        if (v.getId() == R.id.finish_btn) {
            finish();
        } else if (v.getId() == R.id.finish_continue_btn) {
            // Restarts this screen with the same intent and extras, with no transition animation
            // on either the finish or the start. A new match therefore begins with the launch
            // token, name and tally.
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        } else if (v.getId() == R.id.commit_btn) {
            // Only types 2 and 3 submit through this button; single choice submits on tap.
            switch (type) {
                case 2:
                    if (!canSubmit)
                        return;
                    canSubmit = false;
                    // Checked option letters are joined in list order, so A and C checked give
                    // "AC". With none checked, the flag is restored and a toast asks for a choice.
                    StringBuilder optionBuilder = new StringBuilder();
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).isChecked()) {
                            optionBuilder.append(options.get(i).getOption());
                        }
                    }
                    if (optionBuilder.length() > 0) {
                        selectedOption = optionBuilder.toString();
                        answerSeconds = countDownView.getmCountingVal() / 1000;
                        presenter.submitAnswer(token, pkRecordId, compareBean.getQuestion().getId(),
                                selectedOption, answerSeconds == 0 ? 1 : answerSeconds);
                    } else {
                        canSubmit = true;
                        showToast("请做出选择！");
                    }
                    break;
                case 3:
                    // The empty-answer check comes before the canSubmit guard, so an empty blank
                    // only shows a toast and leaves the flag unchanged.
                    boolean isFill = StringUtils.isNotEmpty(blankView.getData());
                    if (isFill) {
                        if (!canSubmit)
                            return;
                        canSubmit = false;
                        selectedOption = blankView.getData();
                        answerSeconds = countDownView.getmCountingVal() / 1000;
                        presenter.submitAnswer(token, pkRecordId, compareBean.getQuestion().getId(),
                                selectedOption, answerSeconds == 0 ? 1 : answerSeconds);
                    } else {
                        showToast("请填写答案！");
                    }
                    break;
            }
        }
    }

    /**
     * Marks a submitted answer. It hides the timer and shows a correct or wrong icon, and for
     * single choice the chosen option gets status 1 or 2 so the adapter colors it. The same
     * response then decides whether the match ends or the next question follows.
     */
    @Override
    public void showAnswerResult(PartyCompareBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        contentLayout.setVisibility(View.VISIBLE);
        finishLayout.setVisibility(View.GONE);
        countDownView.stop();
        this.compareBean = bean;
        countDownView.setVisibility(View.GONE);
        status.setVisibility(View.VISIBLE);
        // For types 2 and 3 the status icon is the only marking; their option rows keep their
        // checked styling.
        if (this.compareBean.isRight()) {
            status.setImageResource(R.drawable.question_status_correct_icon);
            //单选题改回答案的颜色
            if (type == 1) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).getOption().equals(selectedOption)) {
                        options.get(i).setStatus(1);
                        optionAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            status.setImageResource(R.drawable.question_status_error_icon);
            //单选题改回答案的颜色
            if (type == 1) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).getOption().equals(selectedOption)) {
                        options.get(i).setStatus(2);
                    }
                }
                optionAdapter.notifyDataSetChanged();
            }
        }
        if (this.compareBean.isOver()) {
            // When the match is over, the finish panel appears after 2800 ms with the same layout
            // as in showRecord.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    canSubmit = true;
                    contentLayout.setVisibility(View.GONE);
                    startLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.VISIBLE);
                    if (compareBean.isWin()) {
                        finishHeader.setBackgroundResource(R.drawable.party_compare_success);
                        countMine.setTextColor(getResources().getColor(R.color.global_base));
                        timeMine.setTextColor(getResources().getColor(R.color.global_base));
                        countOther.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        timeOther.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    } else {
                        finishHeader.setBackgroundResource(R.drawable.party_compare_fail);
                        countOther.setTextColor(getResources().getColor(R.color.global_base));
                        timeOther.setTextColor(getResources().getColor(R.color.global_base));
                        countMine.setTextColor(getResources().getColor(R.color.global_black_lv1));
                        timeMine.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    }
                    countMine.setText(compareBean.getPlayer().getCorrectCount() + "");
                    // Appending "" passes the times as text whatever type getTime returns.
                    timeMine.setText(compareBean.getPlayer().getTime() + "");
                    countOther.setText(compareBean.getPkPlayer().getCorrectCount() + "");
                    timeOther.setText(compareBean.getPkPlayer().getTime() + "");
                }
            }, 2800);
        } else {
            // Otherwise, after 1500 ms the next question from this same response replaces the
            // current one, and the question timer restarts with the stored limit.
            nextQuestionHandler.postDelayed(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    type = compareBean.getQuestion().getType();
                    title.setText(compareBean.getQuestion().getContent());
                    // Clearing the old answer and re-enabling submit before the layout lets taps
                    // on the new question submit again, with nothing carried over.
                    selectedOption = null;
                    canSubmit = true;
                    switch (type) {
                        case 1:
                            commitBtn.setVisibility(View.GONE);
                            blankView.setVisibility(View.GONE);
                            title.setVisibility(View.VISIBLE);
                            optionRecycler.setVisibility(View.VISIBLE);
                            questionType.setText("单选题");
                            options.clear();
                            options.addAll(compareBean.getQuestion().getOptionList());
                            optionAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            commitBtn.setVisibility(View.VISIBLE);
                            optionRecycler.setVisibility(View.VISIBLE);
                            title.setVisibility(View.VISIBLE);
                            blankView.setVisibility(View.GONE);
                            questionType.setText("多选题");
                            options.clear();
                            options.addAll(compareBean.getQuestion().getOptionList());
                            optionAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            optionRecycler.setVisibility(View.GONE);
                            commitBtn.setVisibility(View.VISIBLE);
                            title.setVisibility(View.GONE);
                            blankView.setVisibility(View.VISIBLE);
                            questionType.setText("填空题");
                            String queStr = compareBean.getQuestion().getContent();
                            // Same "(+" and "+)" rewrite as in showCompareResult, applied before
                            // the question goes to the blank view.
                            queStr = queStr.replaceAll("[(][+]", "+");
                            queStr = queStr.replaceAll("[+][)]", "+");
                            compareBean.getQuestion().setContent(queStr);
                            blankView.setQuestion(compareBean.getQuestion());
                            break;
                    }
                    // Brings back the timer in place of the result icon and restarts it from
                    // timeoutSeconds, for example 20 gives 20000 and "20s".
                    countDownView.setVisibility(View.VISIBLE);
                    status.setVisibility(View.GONE);
                    countDownView.setText(timeoutSeconds + "s");
                    countDownView.setTotalTime(timeoutSeconds * 1000);
                    countDownView.restart();
                    optionAdapter.notifyDataSetChanged();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nextQuestionHandler.removeCallbacksAndMessages(null);
        if (countDownView != null)
            countDownView.stop();
        if (startCountView != null)
            startCountView.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new CommonDialog.Builder(this).
                    setCancelable(true).
                    setCanceledOnTouchOutside(false).
                    setTitle("提示").
                    setMessage("是否要退出当前答题挑战？").
                    setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            finish();
                        }
                    }).
                    setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showUserInfo(PartyLoginBean bean) {
        token = bean.getAuthorization();
    }

    /**
     * Decides which request the reload button repeats. It starts as START_ERROR, and showError,
     * showWarning and showHint each set it.
     */
    private ErrorStatus errorStatus = ErrorStatus.START_ERROR;

    /**
     * START_ERROR maps to the match request, SUBMIT_ERROR to the answer submit, and TIMEOUT_ERROR
     * to the record load after the question timer ends.
     */
    private enum ErrorStatus {
        START_ERROR, TIMEOUT_ERROR, SUBMIT_ERROR
    }
}
