/*
 * Screen where the user reports a topic or comment: six check boxes pick report categories, an
 * optional text box adds detail, and a button submits. Router arguments supply the target id,
 * target user and type, and the check boxes keep a parallel list of options in step. The submit
 * handler joins the checked names with the text and passes them through presenter and model to the
 * server. A loading dialog stays up until the presenter calls back; success closes the screen, and
 * failure leaves it open for another try.
 */
package com.elledor.webtv.module_circle.circle.complain;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/circle/complain")
public class CircleComplainActivity extends BaseActivity implements CircleComplainContract.ComplainView {


    @BindView(R2.id.txt_title)
    TextView title;

    @BindView(R2.id.btn_rumour)
    CheckBox btnRumour;

    @BindView(R2.id.btn_illegal)
    CheckBox btnIllegal;

    @BindView(R2.id.btn_violence)
    CheckBox btnViolence;

    @BindView(R2.id.btn_pornographic)
    CheckBox btnPornographic;

    @BindView(R2.id.btn_adv)
    CheckBox btnAdv;

    @BindView(R2.id.btn_other)
    CheckBox btnOther;

    @BindView(R2.id.content)
    EditText content;

    @BindView(R2.id.commit)
    TextView commit;

    /**
     * Router-injected arguments. Each defaults to an empty string, which is what gets sent if the
     * route leaves it out.
     */
    @Autowired(name = "id")
    String topicId = "";   // 可能是话题ID或者评论ID

    @Autowired(name = "username")
    String dstUserName = "";

    @Autowired(name = "type")
    String type = "";
    /**
     * Parallel to the six check boxes: indexes 0 to 5 match btnRumour, btnIllegal, btnViolence,
     * btnPornographic, btnAdv and btnOther. The submit handler reads only this list, never the
     * boxes themselves.
     */
    private List<CheckOption> options;
    //提交举报，正在加载...
    private LoadingDialog.Builder loadingDialog;

    private CircleComplainPresenter presenter;

    @Override
    protected void initViews() {
        // The presenter, and through it the model, is built here. createPresenter returns null, so
        // every server call from this screen goes through this field.
        presenter = new CircleComplainPresenter(this);
        initOptions();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * One report category: a display name that is sent to the server as it is, and a checked flag
     * mirrored from its check box.
     */
    public class CheckOption implements Serializable {
        private boolean isCheck;
        private String name;

        CheckOption(boolean isCheck, String name) {
            this.isCheck = isCheck;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private void initOptions() {
        title.setText("举报");

        // Order matters. The listeners in bindListeners write to fixed indexes, so inserting or
        // reordering entries here would tie a box to the wrong category.
        options = new ArrayList<>();
        options.add(new CheckOption(false, "造谣传谣"));
        options.add(new CheckOption(false, "违法违规"));
        options.add(new CheckOption(false, "血腥暴力"));
        options.add(new CheckOption(false, "涉黄信息"));
        options.add(new CheckOption(false, "垃圾广告"));
        options.add(new CheckOption(false, "其它"));

        // Not cancelable, so back presses and outside touches do not close it; only
        // showComplainSuccess or showComplainError dismiss it once the request has answered.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("提交中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);
    }

    /**
     * 多选框事件监听
     */
    @Override
    protected void initListeners() {
        bindListeners();
    }

    private StringBuffer selectedTypes;// 用户选择的举报类型
    private String complaintText;// 提交的举报内容

    private void bindListeners() {
        //点击提交举报
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every click so categories from an earlier attempt do not pile up.
                selectedTypes = new StringBuffer(); //选择的举报类型

                //拿到用户选择的举报信息
                for (int i = 0; i < options.size(); i++) {
                    // Each checked name is followed by a comma. The buffer is therefore non-empty
                    // exactly when at least one box is checked, and it always ends in a comma.
                    if (options.get(i).isCheck()) {
                        selectedTypes.append(options.get(i).getName() + ",");
                    }
                }

                //用户是否选择了举报信息：不为空，表示用户已经选择了，需要提交了
                if (StringUtils.isNotEmpty(selectedTypes.toString())) {
                    //判断用户是否还输入了额外信息
                    //如果输入了，追加，没有就是选择的信息
                    if (StringUtils.isNotEmpty(content.getText().toString())) {
                        // The text goes straight after the last comma: checked names A and C with
                        // the text "spam link" give "A,C,spam link". append also changes
                        // selectedTypes itself, which does no harm because the buffer is rebuilt
                        // on the next click.
                        complaintText = selectedTypes.append(content.getText().toString()).toString();
                    } else { //没有就是选择的信息
                        complaintText = selectedTypes.toString();
                    }
                    // Shown before the request starts. The model answers on a callback that
                    // reaches showComplainSuccess or showComplainError, and either one dismisses
                    // the dialog.
                    loadingDialog.show();
                    presenter.submitReport(topicId, dstUserName, type, complaintText);
                } else { //没有选择举报信息提醒
                    // Typed text alone is never submitted; at least one category must be checked.
                    Toasty.normal(CircleComplainActivity.this, "请选择举报类型！").show();
                }
            }
        });

        //======造谣传谣 选中状态=======//
        btnRumour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only mirrors the box into option 0. Like the five listeners below, it sends
                // nothing until commit is clicked.
                if (isChecked) {
                    options.get(0).setCheck(true);
                } else {
                    options.get(0).setCheck(false);
                }
            }
        });
        //违法违规选中状态
        btnIllegal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                options.get(1).setCheck(true);
            } else {
                options.get(1).setCheck(false);
            }
        });
        //血腥暴力
        btnViolence.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                options.get(2).setCheck(true);
            } else {
                options.get(2).setCheck(false);
            }
        });
        //涉黄信息
        btnPornographic.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                options.get(3).setCheck(true);
            } else {
                options.get(3).setCheck(false);
            }
        });
        //垃圾广告

        btnAdv.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                options.get(4).setCheck(true);
            } else {
                options.get(4).setCheck(false);
            }
        });
        //其它
        btnOther.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                options.get(5).setCheck(true);
            } else {
                options.get(5).setCheck(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_circle_complain;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour and the light-icon flag need API 23 (M) or later, so the block is
        // skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //浅色状态栏，使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // The ImmersionBar passed in is not used; the inherited initImmersionBar is called
        // instead.
        initImmersionBar();
    }

    @Override
    public void showComplainSuccess(String message) {
        // The dialog is dismissed before finish so it does not outlive the activity's window. The
        // toast is still shown after the screen closes.
        loadingDialog.dismiss();
        Toasty.normal(this, message).show();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showComplainError(String message) {
        // Unlike success, the screen stays open with the checked boxes and typed text kept, so the
        // user can submit again.
        loadingDialog.dismiss();
        Toasty.normal(this, message).show();
    }
}
