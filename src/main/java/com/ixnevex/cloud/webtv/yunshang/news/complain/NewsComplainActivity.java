/*
 * Shows a form for reporting a problem with a news item and posts the report to the server.
 * onCreate styles the status bar, binds the views, and then init reads the item's title, id and
 * numeric type from the launching Intent. init also builds seven CheckOption entries, one per
 * category checkbox. Checkbox listeners copy each box's state into the matching list entry by
 * index, and the commit handler reads only that list: it joins the checked names and any free text
 * into summary and hands it to doComplain, which closes the screen only on a 200 response code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.complain;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registered under the route name "news_complain"; callers supply the "type", "title" and "id"
 * extras that init reads.
 */
@Route(value = "news_complain")
public class NewsComplainActivity extends BaseActivity {

    @BindView(R.id.complain_title)
    TextView complainTitle;
    @BindView(R.id.complain_toolbar)
    Toolbar complainToolbar;
    @BindView(R.id.btn_pornographic)
    CheckBox btnPornographic;
    @BindView(R.id.btn_advertisement)
    CheckBox btnAdvertisement;
    @BindView(R.id.btn_title_faker)
    CheckBox btnTitleFaker;
    @BindView(R.id.btn_old_content)
    CheckBox btnOldContent;
    @BindView(R.id.btn_wrongly_written)
    CheckBox btnWronglyWritten;
    @BindView(R.id.btn_type_setting)
    CheckBox btnTypeSetting;
    @BindView(R.id.btn_other)
    CheckBox btnOther;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.commit)
    TextView commit;

    /**
     * Title of the reported item, taken from the "title" extra and posted as sourceTitle; it is
     * null when the extra is absent.
     */
    private String sourceTitle;
    private String sourceId;//来源id
    private String source;//新闻类型

    /**
     * Index i is paired with one checkbox: 0 btnPornographic, 1 btnAdvertisement, 2 btnTitleFaker,
     * 3 btnOldContent, 4 btnWronglyWritten, 5 btnTypeSetting, 6 btnOther, so reordering the list
     * or the listeners breaks the pairing.
     */
    private List<CheckOption> mDataList;
    private LoadingDialog.Builder builder;
    /**
     * Rebuilt on every commit click, so names from an earlier attempt never carry over into a new
     * report.
     */
    private StringBuffer option;
    /**
     * Report text sent as the content parameter; the commit handler sets it right before
     * doComplain reads it.
     */
    private String summary;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_complain);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the white bar with dark
        // icons is applied only there and older devices skip this styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //允许绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏字体颜色
            View decorView = getWindow().getDecorView();
            // Replaces all system UI visibility flags with just the light-status-bar flag, so the
            // status bar icons draw dark against the white background.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        // Binding must follow setContentView so the views exist, and it must precede init and
        // setListener, which use the bound fields.
        ButterKnife.bind(this);
        init();
        setListener();

    }

    private void init() {
        setSupportActionBar(complainToolbar);
        // A missing "type" extra yields 0 and falls to the default label; for example, type 16
        // sets source to 视频新闻, while 6 or 7 give 未知类型.
        int type = getIntent().getIntExtra("type", 0);
        sourceTitle = getIntent().getStringExtra("title");
        sourceId = getIntent().getStringExtra("id");
        switch (type) {
            case 1:
                source = "普通新闻";
                break;
            case 2:
                source = "图片新闻";
                break;
            case 3:
                source = "REC新闻";
                break;
            case 4:
                source = "小视频";
                break;
            case 5:
                source = "电商新闻";
                break;
            case 8:
                source = "标题新闻";
                break;
            case 16:
                source = "视频新闻";
                break;
            default:
                source = "未知类型";
                break;
        }

        complainTitle.setText("我要报错");
        // Every entry starts unchecked, and only the checkbox listeners change the flags
        // afterwards.
        mDataList = new ArrayList<>();
        mDataList.add(new CheckOption(false, "低俗色情"));
        mDataList.add(new CheckOption(false, "广告"));
        mDataList.add(new CheckOption(false, "标题党"));
        mDataList.add(new CheckOption(false, "老旧重复内容"));
        mDataList.add(new CheckOption(false, "有错别字"));
        mDataList.add(new CheckOption(false, "内容排版有误"));
        mDataList.add(new CheckOption(false, "其他"));

        //装载
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        //设置点击以外不消失对话框
        builder.setCanceledOnTouchOutside(false);
        //设置可否返回键关闭对话框
        builder.setCancelable(true);
    }

    private void setListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked name is followed by "|", so with 广告 and 标题党 checked the buffer
                // holds 广告|标题党|.
                option = new StringBuffer();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isCheck()) {
                        option.append(mDataList.get(i).getName()).append("|");
                    }
                }
                // At least one category is required; free text alone only triggers the toast, and
                // nothing is sent.
                if (StringUtils.isNotEmpty(option.toString())) {
                    // With free text, the trailing "|" becomes the separator before it
                    // (广告|标题党|text); without it, the last character, always the "|" after the
                    // final name, is cut off, leaving 广告|标题党.
                    if (StringUtils.isNotEmpty(content.getText().toString())) {
                        option.append(content.getText().toString());
                        summary = option.toString();
                    } else {
                        //去掉末尾的分隔符
                        summary = option.toString().substring(0, option.length() - 1);
                    }
                    // Called only after summary is assigned, because doComplain posts that value.
                    doComplain();
                } else {
                    Toasty.normal(NewsComplainActivity.this, "请选择举报类型！").show();
                }
            }
        });

        btnWronglyWritten.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(0).setCheck(true);
                } else {
                    mDataList.get(0).setCheck(false);
                }
            }
        });

        // Each listener writes its box's state into the entry at its paired index; the commit
        // handler never reads the checkboxes themselves.
        btnPornographic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(0).setCheck(true);
                } else {
                    mDataList.get(0).setCheck(false);
                }
            }
        });

        btnAdvertisement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(1).setCheck(true);
                } else {
                    mDataList.get(1).setCheck(false);
                }
            }
        });

        btnTitleFaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(2).setCheck(true);
                } else {
                    mDataList.get(2).setCheck(false);
                }
            }
        });

        btnOldContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(3).setCheck(true);
                } else {
                    mDataList.get(3).setCheck(false);
                }
            }
        });

        // The index 4 entry follows btnWronglyWritten.
        btnWronglyWritten.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(4).setCheck(true);
                } else {
                    mDataList.get(4).setCheck(false);
                }
            }
        });

        btnTypeSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(5).setCheck(true);
                } else {
                    mDataList.get(5).setCheck(false);
                }
            }
        });

        // btnOther only adds its label; the text in content is sent whether or not this box is
        // checked, as long as some category is checked.
        btnOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(6).setCheck(true);
                } else {
                    mDataList.get(6).setCheck(false);
                }
            }
        });
    }

    //服务器接口对接
    private void doComplain() {
        // The dialog is shown before the asynchronous request starts so it covers the wait until a
        // callback dismisses it.
        builder.show();
        // Values are read from app-wide storage by key and cast to String; the value under
        // "userName" is sent as userPhone and the one under "nickName" as userName.
        final String userPhone = (String) AppContext.getApp().getConValue("userName");//当前登录的手机号
        String userName = (String) AppContext.getApp().getConValue("nickName");//当前登录的用户名
        // Posts form parameters: source, sourceTitle and sourceId come from init, and content
        // comes from summary.
        OkHttpUtils
                .post()
                .url(Url.NEWS_COMPLAIN_URL)
                .addParams("siteId", "189")
                .addParams("content", summary)
                .addParams("userPhone", userPhone)
                .addParams("userName", userName)
                .addParams("source", source)
                .addParams("sourceTitle", sourceTitle)
                .addParams("sourceId", sourceId)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // When the request fails, the dialog closes and the screen stays open, so
                        // the user can submit again with the same selections.
                        Toasty.normal(NewsComplainActivity.this, "提交失败！").show();
                        builder.dismiss();
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // The dialog is dismissed first so it closes on every response; only code
                        // 200 finishes the activity, and other codes leave the form filled for a
                        // retry.
                        builder.dismiss();
                        if (response.getCode() == 200) {
                            Toasty.normal(NewsComplainActivity.this, "提交成功！").show();
                            NewsComplainActivity.this.finish();
                        } else {
                            Toasty.normal(NewsComplainActivity.this, "提交失败！").show();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled like the back key, and returning true marks the selection as
        // consumed; other items go to the superclass.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the check state and display name for one category; the name is the text joined into
     * the report, so it is also the value the server receives. As an inner class, each instance
     * keeps a reference to the activity.
     */
    public class CheckOption implements Serializable {
        private boolean isCheck;
        private String name;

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

}
