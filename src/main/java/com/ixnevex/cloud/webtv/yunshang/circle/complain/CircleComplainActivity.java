/*
 * Lets the user report a circle post. Six check boxes copy their state into a list of named
 * options. Tapping commit joins the checked names with commas, adds any typed text, shows a
 * loading dialog and hands the summary to the presenter. The presenter passes it to the model,
 * whose network result returns through complainSuccess or complainError. Both dismiss the dialog,
 * and only success closes the screen. The option list is built in initView before setListener
 * runs, since every listener writes into it by position. onResume and onPause pair page-start and
 * page-end calls for two analytics libraries.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route("circle_complain")
public class CircleComplainActivity extends BaseActivity implements CircleComplainContract.ComplainView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.btn_rumour)
    CheckBox btnRumour;
    @BindView(R.id.btn_illegal)
    CheckBox btnIllegal;
    @BindView(R.id.btn_violence)
    CheckBox btnViolence;
    @BindView(R.id.btn_pornographic)
    CheckBox btnPornographic;
    @BindView(R.id.btn_adv)
    CheckBox btnAdv;
    @BindView(R.id.btn_other)
    CheckBox btnOther;

    /**
     * onCreate overwrites these with intent extras, so each holds null rather than an empty string
     * when the caller leaves that extra out.
     */
    private String topicId = "";
    private String dstUserName = "";
    private String type = "";
    /**
     * Rebuilt on every commit tap, so selections from an earlier tap never carry over.
     */
    private StringBuffer option;
    private String summary;

    /**
     * Positions 0 to 5 match the indexes used by the six check box listeners, so reordering
     * entries here means changing those listeners too.
     */
    private List<CheckOption> mDataList;

    private LoadingDialog.Builder builder;

    private CircleComplainPresenter mPresenter;

    /**
     * One report category: a display name that goes into the summary, and a flag kept in step with
     * its check box.
     */
    public class CheckOption implements Serializable {

        private String name;

        private boolean isCheck;

        CheckOption(boolean isCheck, String name) {
            this.isCheck = isCheck;
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind, because the binder looks up views in the layout set
        // here.
        setContentView(R.layout.activity_circle_complain);
        // 沉浸式显示
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and later the status bar gets a white background, and the light-status-bar
            // flag switches its icons to a dark colour so they stay visible on white.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Fills the annotated view fields through CircleComplainActivity_ViewBinding, which throws
        // if any id is missing from the layout.
        ButterKnife.bind(this);
        // The presenter builds its own model, so this one call wires up the whole
        // view-presenter-model chain.
        mPresenter = new CircleComplainPresenter(this);
        type = getIntent().getStringExtra("type");
        topicId = getIntent().getStringExtra("id");
        dstUserName = getIntent().getStringExtra("username");
        // initView must come first, because the listeners set in setListener index into mDataList.
        initView();
        setListener();
    }

    private void initView() {
        title.setText("举报");
        mDataList = new ArrayList<>();
        mDataList.add(new CheckOption(false, "造谣传谣"));
        mDataList.add(new CheckOption(false, "违法违规"));
        mDataList.add(new CheckOption(false, "血腥暴力"));
        mDataList.add(new CheckOption(false, "涉黄信息"));
        mDataList.add(new CheckOption(false, "垃圾广告"));
        mDataList.add(new CheckOption(false, "其他"));

        // The one dialog is shown on commit and dismissed in either callback. Back can cancel it,
        // but a touch outside cannot.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option = new StringBuffer();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isCheck()) {
                        option.append(mDataList.get(i).getName() + ",");
                    }
                }
                // A request is sent only when at least one box is checked. With the first and
                // fifth boxes checked and text "x", the summary is "造谣传谣,垃圾广告,x". Without text,
                // the trailing comma is cut to give "造谣传谣,垃圾广告".
                if (StringUtils.isNotEmpty(option.toString())) {
                    if (StringUtils.isNotEmpty(content.getText().toString())) {
                        // The typed text follows the last comma directly, so no separator needs
                        // adding.
                        summary = option.append(content.getText().toString()).toString();
                    } else {
                        // drop the trailing comma
                        summary = option.toString().substring(0, option.length() - 1);
                    }
                    // Shown before the request so the user sees progress until a callback
                    // dismisses it.
                    builder.show();
                    mPresenter.doComplain(topicId, dstUserName, type, summary);
                } else {
                    // If no category is checked, only a toast appears; typed text on its own does
                    // not send a report.
                    Toasty.normal(CircleComplainActivity.this, "请选择举报类型！").show();
                }
            }
        });
        // Each listener writes a fixed index in mDataList: rumour 0, illegal 1, violence 2,
        // pornographic 3, ad 4, other 5.
        btnRumour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(0).setCheck(true);
                } else {
                    mDataList.get(0).setCheck(false);
                }
            }
        });
        btnIllegal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(1).setCheck(true);
                } else {
                    mDataList.get(1).setCheck(false);
                }
            }
        });
        btnViolence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(2).setCheck(true);
                } else {
                    mDataList.get(2).setCheck(false);
                }
            }
        });
        btnPornographic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(3).setCheck(true);
                } else {
                    mDataList.get(3).setCheck(false);
                }
            }
        });
        btnAdv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(4).setCheck(true);
                } else {
                    mDataList.get(4).setCheck(false);
                }
            }
        });
        btnOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(5).setCheck(true);
                } else {
                    mDataList.get(5).setCheck(false);
                }
            }
        });
    }

    @Override
    public void complainSuccess(String msg) {
        // Dismisses before finishing so the dialog does not outlive the activity.
        builder.dismiss();
        Toasty.normal(this, msg).show();
        finish();
    }

    @Override
    public void complainError(String msg) {
        // Unlike success, the screen stays open so the user can change the choices and retry.
        builder.dismiss();
        Toasty.normal(this, msg).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start call here is paired with an end call in onPause, so the page time covers only
        // the visible period.
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子举报");
        MobclickAgent.onPageStart("圈子举报");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子举报");
        MobclickAgent.onPageEnd("圈子举报");
        MobclickAgent.onPause(this);
    }

}
