/*
 * Collects an activity sign-up form and submits it through the presenter, using the field list
 * carried in the launching intent. init sorts each sign-up prop by type into fixed rows (name,
 * age, phone, sex, introduction) or into generic text, single-choice and multi-choice lists. Every
 * answer goes into the shared CacheUitls.sendinfomap under the prop's name. submit checks that map
 * for completeness and, when the form asks for images, fetches an upload token first. uploadImg
 * sends each chosen photo under a generated key, and the last upload to finish triggers
 * submitInfo, which adds the keys to the map and commits the whole map for the activity id.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.MyEditTextAdapter;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.MyMoreChooseAdapter;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.MySingleSelectionAdapter;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter.PhotoAdapter;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Implements the view side of the sign-up contract: the presenter reports back through
 * showSuccess, showError, showToken and tokenError.
 */
public class SignUpDetailActivity extends BaseActivity implements SignUpDetailContract.SignUpDetailView {


    @BindView(R.id.sign_up_name_rl)
    RelativeLayout signUpNameRl;
    @BindView(R.id.sign_up_age_rl)
    RelativeLayout signUpAgeRl;
    @BindView(R.id.sign_up_contract_rl)
    RelativeLayout signUpContractRl;
    @BindView(R.id.sign_up_editText_lv)
    MyListView signUpEditTextLv;
    @BindView(R.id.sign_up_more_line)
    LinearLayout signUpMoreLine;
    @BindView(R.id.sign_up_name_ed)
    EditText signUpNameEd;
    @BindView(R.id.sign_up_name_tv)
    TextView signUpNameTv;
    @BindView(R.id.sign_up_age_ed)
    EditText signUpAgeEd;
    @BindView(R.id.sign_up_age_tv)
    TextView signUpAgeTv;
    @BindView(R.id.sign_up_contract_ed)
    EditText signUpContractEd;

    @BindView(R.id.sign_up_contract_tv)
    TextView signUpContractTv;
    @BindView(R.id.campaign_sign_up_uploadphoto_logo)
    ImageView campaignSignUpUploadphotoLogo;
    @BindView(R.id.uploadimage_rl)
    RelativeLayout uploadimageRl;
    @BindView(R.id.upload_img_show_gv)
    MyGridView uploadImgShowGv;
    @BindView(R.id.sign_up_uploadimage_line)
    LinearLayout signUpUploadimageLine;
    @BindView(R.id.campaign_sign_up_uploadvideo_logo)
    ImageView campaignSignUpUploadvideoLogo;
    @BindView(R.id.campaign_sign_up_uploadvideoview_iv)
    ImageView campaignSignUpUploadvideoviewIv;
    @BindView(R.id.uploadvedio_rl)
    RelativeLayout uploadvedioRl;
    @BindView(R.id.campaign_sign_up_introduction_ed)
    EditText campaignSignUpIntroductionEd;
    @BindView(R.id.campaign_sign_up_introduction_rl)
    RelativeLayout campaignSignUpIntroductionRl;
    @BindView(R.id.campaign_sign_up_introduction_iv)
    ImageView campaignSignUpIntroductionIv;
    @BindView(R.id.campaign_sign_up_submit)
    Button campaignSignUpSubmit;
    @BindView(R.id.title)
    TextView signupTitlebar;
    @BindView(R.id.radio_female)
    RadioButton radioFemale;
    @BindView(R.id.radio_male)
    RadioButton radioMale;
    @BindView(R.id.radio_group_sex)
    RadioGroup radioGroupSex;
    @BindView(R.id.sign_up_large_title)
    RelativeLayout signUpLargeTitle;//顶部个人信息
    @BindView(R.id.sign_up_more)
    RelativeLayout signUpMore;//更多
    @BindView(R.id.sign_up_more_choose_lv)
    MyListView signUpMoreChooseLv;
    @BindView(R.id.campaign_sign_up_more_iv)
    ImageView campaignSignUpMoreIv;
    @BindView(R.id.campaign_sign_up_personal_information_iv)
    ImageView campaignSignUpPersonalInformationIv;
    @BindView(R.id.sign_up_sex_tv)
    TextView signUpSexTv;
    @BindView(R.id.sign_up_sex_rl)
    RelativeLayout signUpSexRl;
    @BindView(R.id.sign_up_single_selection_lv)
    MyListView signUpSingleSelectionLv;


    /**
     * These three lists are filled only by init. Each entry's name is also seeded into
     * sendinfomap, so the adapters that show these lists are what fill in the answers.
     */
    List<OffLineCampaignDetailBean.SignUpProps> elist = new ArrayList<>();//edittext  输入框
    List<OffLineCampaignDetailBean.SignUpProps> slist = new ArrayList<>();//单项选择
    List<OffLineCampaignDetailBean.SignUpProps> mlist = new ArrayList<>();//多择

    private MyEditTextAdapter myEditTextAdapter;
    private MySingleSelectionAdapter mySingleSelectionAdapter;
    private MyMoreChooseAdapter myMoreChooseAdapter;
    private SignUpDetailBean mBean;
    private PhotoAdapter photoAdapter;
    /**
     * The raw prop list from mBean; init walks it once to decide which rows are shown.
     */
    private List<OffLineCampaignDetailBean.SignUpProps> mListBean;
    /**
     * Local file paths returned by the picker, in selection order. The grid adapter displays this
     * list, and uploadImg uploads from it.
     */
    private List<String> selectedPhotos = new ArrayList<>();//上传图片url
    /**
     * Upload keys generated in uploadImg, one per photo in the same order as selectedPhotos.
     * submitInfo joins them into the "用户图片上传" field.
     */
    private List<String> userkey = new ArrayList<>();//上传图片key值
    /**
     * Kept index-aligned with selectedPhotos, so the long-click handler removes the same position
     * from both.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private SignUpDetailPresenter detailPresenter;
    private String mUserName;
    private String token;
    /**
     * Set in init only when a radio prop named "性别" exists; setListener installs the sex listener
     * only when this is true.
     */
    private boolean sexchoose = false;
    private String path;
    private String imagename;
    /**
     * Default key for the introduction text, replaced in init by the actual prop name that
     * contains "自我".
     */
    private String introKey = "自我介绍";
    /**
     * Set when any prop has type "img". submit then requires at least one photo and takes the
     * token-and-upload path instead of submitting directly.
     */
    private boolean isUploadImg = false;
    private boolean enabled = true;
    /**
     * Passed back to the picker as the preselected media, so reopening the gallery shows the
     * previous selection.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_detail);
        // From Android M on, the status bar is drawn white with dark icons; earlier versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        detailPresenter = new SignUpDetailPresenter(this);
        // Reads the form definition from the "signupdetail" extra. getExtras() is dereferenced
        // directly, so the activity must be started with extras present.
        mBean = (SignUpDetailBean) getIntent().getExtras().getSerializable("signupdetail");
        // mBean is read before the presenter starts. init depends on it and skips all form setup,
        // including setListener, when it is null.
        detailPresenter.start();
    }

    @Override
    public void init() {
        signupTitlebar.setText("我要报名");
        // With a null bean, no rows are revealed and no click or text listeners are attached, so
        // the submit button does nothing.
        if (mBean != null) {
            mListBean = mBean.getSignUpPropsList();
            if (mListBean != null && mListBean.size() > 0) {
                // The multi-choice adapter keeps cached selections, so those of an earlier sign-up are dropped first.
                CacheUitls.moreChooseEntity.clear();
                // Null entries are skipped. The type decides whether a prop gets a fixed row, goes
                // into one of the adapter lists, or only switches on image upload.
                for (int i = 0; i < mListBean.size(); i++) {
                    if (mListBean.get(i) != null) {
                        String type = mListBean.get(i).getType();
                        OffLineCampaignDetailBean.SignUpProps signUpProps = mListBean.get(i);
                        // Any type other than "radio", "checkbox" or "img" falls to default and is
                        // treated as a free-text field.
                        switch (type) {
                            default:
                                // "无" acts as an unfilled marker: submit rejects any map value
                                // equal to it, so each seeded field must be overwritten by user
                                // input before submission.
                                CacheUitls.sendinfomap.put(signUpProps.getName(), "无");
                                // Any name containing "自我" is routed to the introduction box. Its
                                // text is stored under that prop's name, matching the seeded key.
                                if (signUpProps.getName().indexOf("自我") != -1) {
                                    introKey = signUpProps.getName();
                                    campaignSignUpIntroductionRl.setVisibility(View.VISIBLE);
                                } else if ("姓名".equals(signUpProps.getName())) {
                                    signUpNameRl.setVisibility(View.VISIBLE);
                                } else if ("年龄".equals(signUpProps.getName())) {
                                    signUpAgeRl.setVisibility(View.VISIBLE);
                                } else if ("联系电话".equals(signUpProps.getName())) {
                                    signUpContractRl.setVisibility(View.VISIBLE);
                                } else {
                                    signUpMore.setVisibility(View.VISIBLE);
                                    elist.add(signUpProps);
                                }
                                break;
                            // Only the radio named "性别" uses the fixed male/female group; other
                            // radios are listed for the single-selection adapter.
                            case "radio":
                                CacheUitls.sendinfomap.put(signUpProps.getName(), "无");
                                if ("性别".equals(signUpProps.getName())) {
                                    signUpSexRl.setVisibility(View.VISIBLE);
                                    sexchoose = true;
                                } else {
                                    signUpMore.setVisibility(View.VISIBLE);
                                    slist.add(signUpProps);
                                }
                                break;
                            // Multi-choice answers are not written here. submit later builds them
                            // from CacheUitls.moreChooseEntity and replaces this "无" seed.
                            case "checkbox":
                                signUpMore.setVisibility(View.VISIBLE);
                                CacheUitls.sendinfomap.put(signUpProps.getName(), "无");
                                mlist.add(signUpProps);
                                break;

                            // No map entry is seeded for images; the image field is added only by
                            // submitInfo after upload.
                            case "img":
                                isUploadImg = true;
                                uploadimageRl.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                }

            } else {
                // An empty or missing prop list clears both shared caches, so nothing from an
                // earlier form can be submitted.
                CacheUitls.moreChooseEntity.clear();
                CacheUitls.sendinfomap.clear();
            }
            // Called after the loop so that introKey and sexchoose already hold their final values
            // when the listeners are created.
            setListener();

        }
        /**
         * 填写信息
         */
        if (elist.size() > 0) {
            // The generic text adapter is created only when at least one unrecognised free-text
            // prop exists; otherwise myEditTextAdapter stays null.
            myEditTextAdapter = new MyEditTextAdapter(this);
            myEditTextAdapter.setList(elist);
            signUpEditTextLv.setAdapter(myEditTextAdapter);
            com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils.setListViewHeightBasedOnChildren(signUpEditTextLv);
        }
        /**
         * 单项选择
         */
        if (slist.size() > 0) {
            // Same pattern for radios other than sex; mySingleSelectionAdapter stays null when
            // slist is empty.
            mySingleSelectionAdapter = new MySingleSelectionAdapter(this);
            mySingleSelectionAdapter.setList(slist);
            signUpSingleSelectionLv.setAdapter(mySingleSelectionAdapter);
            com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils.setListViewHeightBasedOnChildren(signUpSingleSelectionLv);
        }

        /**
         * 多选
         */
        if (mlist.size() > 0) {
            // Same pattern for checkbox props; myMoreChooseAdapter stays null when mlist is empty.
            myMoreChooseAdapter = new MyMoreChooseAdapter(this);
            myMoreChooseAdapter.setList(mlist);
            signUpMoreChooseLv.setAdapter(myMoreChooseAdapter);
            com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils.setListViewHeightBasedOnChildren(signUpMoreChooseLv);
        }

        /**
         * 图片选择
         */
        photoAdapter = new PhotoAdapter(this);
        // The adapter is given selectedPhotos itself, and later refreshes pass the same list again
        // before notifying.
        photoAdapter.setList(selectedPhotos);
        uploadImgShowGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        uploadImgShowGv.setAdapter(photoAdapter);

        uploadImgShowGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the pressed photo from both aligned lists. selectedList is left as it
                // was, so the next gallery opening still preselects the removed item.
                selectedPhotos.remove(position);
                mediaList.remove(position);
                photoAdapter.setList(selectedPhotos);
                photoAdapter.notifyDataSetChanged();
                return false;
            }
        });
        uploadImgShowGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the image-only picker with up to three images, multiple selection, a
                // camera button, preview and no compression. The result arrives in
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(SignUpDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(3)// 最大图片选择数量
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .isCamera(true)// 是否显示拍照按钮
                        .previewImage(true)// 是否可预览图片
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(false)// 是否压缩
                        .selectionMedia(selectedList)// 是否传入已选图片
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the picker request is handled; resultCode is not checked.
            case PictureConfig.CHOOSE_REQUEST://回调多张图片
                // 图片选择结果回调
                selectedList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                if (selectedList != null) {
                    // The whole selection replaces the previous one rather than appending, which
                    // matches the picker returning the full preselected set.
                    selectedPhotos.clear();
                    mediaList.clear();
                    mediaList.addAll(selectedList);
                    for (int i = 0; i < selectedList.size(); i++) {
                        final LocalMedia media = selectedList.get(i);
                        // Chooses which path to keep for each image. For example, cut true and
                        // compressed false gives the cut path; compressed true gives the
                        // compressed path whatever cut is; neither flag set gives the original
                        // path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        // path is a field but only serves as a temporary here; each iteration
                        // overwrites it before adding.
                        selectedPhotos.add(path);
                    }
                    //用handler发送消息，告诉adapter更新
                    handler.sendEmptyMessage(0);
                }
                break;
        }
    }

    @Override
    public void showError() {
        dismissLoading();
        showToast("提交失败", 1);
    }

    @Override
    public void showSuccess() {
        dismissLoading();
        showToast("报名成功！", 3);
        // Broadcasts the action "signup" before finishing, so other components listening for that
        // action can refresh after a successful sign-up.
        Intent intent = new Intent();
        intent.setAction("signup");
        sendBroadcast(intent);
        this.finish();

    }

    @Override
    public void showToken(String token) {

        // The token arrives from the presenter after submit called getToken; uploading uses the
        // current selectedPhotos, so changes made meanwhile are included.
        uploadImg(selectedPhotos, token);

    }

    @Override
    public void tokenError() {
        // Also called from the last upload callback when any upload failed, so it covers both
        // token and upload errors.
        dismissLoading();
        showToast("图片上传出错啦！", 1);
    }

    private void submit() {
        // The loading dialog stays up on the success path until showSuccess, showError or
        // tokenError dismisses it; every early return below dismisses it itself.
        showSimpleLoading();
        // The phone number is validated only when the phone row was revealed in init; forms
        // without it skip straight to the other checks.
        boolean needPhone = signUpContractRl.getVisibility() == View.VISIBLE;
        if (!needPhone || StringUtils.isMobileNO(signUpContractEd.getText().toString())) {
            if (needPhone) {
                CacheUitls.sendinfomap.put("联系电话", signUpContractEd.getText().toString());
            }
            /**
             * 判断多选是否为“无”
             */
            if (CacheUitls.moreChooseEntity.size() > 0) {
                // Each multi-choice entry must have at least one selected option. An empty
                // selection aborts the whole submit before any other field is checked.
                for (Object key : CacheUitls.moreChooseEntity.keySet()) {
                    String mkey = key.toString();
                    List<String> mlist = CacheUitls.moreChooseEntity.get(mkey).getSlist();
                    if (mlist.size() > 0) {
                        // The join starts from null, so the first append yields a leading "null"
                        // that the replace strips. For example, ["A","B"] becomes "nullA," then
                        // "nullA,B" and finally "A,B".
                        String string = null;
                        for (int i = 0; i < mlist.size(); i++) {
                            if (i == mlist.size() - 1) {
                                string = string + mlist.get(i);
                            } else {
                                string = string + mlist.get(i) + ",";
                            }
                        }
                        string = string.replace("null", "");
                        // Overwrites the "无" seed that init placed for this checkbox name.
                        CacheUitls.sendinfomap.put(mkey, string);
                    } else {
                        dismissLoading();
                        Toast.makeText(this, "信息填写不完整，请确认后再提交！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            /**
             * 判断信息是否完整
             */
            for (Object key : CacheUitls.sendinfomap.keySet()) {
                // Every key in the shared map is checked, including fixed-row keys written by the
                // text watchers, so clearing a field after typing stores "" and also blocks
                // submission.
                String mkey = key.toString();
                String mvalue = CacheUitls.sendinfomap.get(mkey).toString();
                if (mvalue == null | ("无".equals(mvalue) | "".equals(mvalue))) {
                    dismissLoading();
                    Toasty.normal(this, "信息填写不完整，请确认后再提交！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            //判断是否需要上传图片
            if (isUploadImg) {
                // An image form with no selected photos stops here; otherwise the flow continues
                // asynchronously through getToken, showToken, uploadImg and then submitInfo.
                if (selectedPhotos.size() > 0) {
                    detailPresenter.getToken();
                } else {
                    dismissLoading();
                    showToast("请选择所需上传的图片！", 1);
                }
            } else {//直接传输数据
                // Without images, userkey is empty, so submitInfo sends the map without an image
                // field.
                submitInfo();
            }

        } else {
            dismissLoading();
            // Resets the phone entry to the unfilled marker, so an earlier valid number is not
            // kept after a failed check.
            CacheUitls.sendinfomap.put("联系电话", "无");
            showToast("请输入正确的手机号码", 1);
        }
    }

    /**
     * 生成随机文件名，由小写字母组成，长度为6
     *
     * @return
     */
    private String getRandomName() {
        String s = "";
        for (int i = 0; i < 6; i++) {
            // Math.random() is in [0,1), so k falls in 97..122, the lowercase letters a to z. For
            // example, 0.5 gives 13 + 97 = 110, which is 'n'.
            final int k = (int) (Math.random() * 26 + 97);
            s += (char) k;
        }
        return s;
    }

    private void uploadImg(List<String> path, String mytoken) {
        // At most five uploads run at the same time; a new pool is created for each call.
        ExecutorService threadPool = Executors.newFixedThreadPool(5);
        userkey.clear();
        //每张图片作为一个任务提交到线程池
        if (path.size() > 0) {
            // remaining counts outstanding uploads. With three photos it goes 3, 2, 1, 0, and only
            // the callback that reaches zero acts, whatever order the uploads finish in.
            final AtomicInteger remaining = new AtomicInteger(path.size());
            final AtomicBoolean failed = new AtomicBoolean(false);
            for (int i = 0; i < path.size(); i++) {
                final String data = path.get(i);
                // A six-letter random prefix plus the current millisecond time is used as the
                // storage key; it is recorded before the task runs, so userkey order matches path
                // order.
                final String key = getRandomName() + System.currentTimeMillis();
                userkey.add(key);
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The upload is started only when a token is present.
                        if (mytoken != null) {
                            UploadManager uploadManager = new UploadManager();
                            uploadManager.put(data, key, mytoken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    Log.i("@@@@qiniu", info.toString());
                                    // One failed upload marks the whole batch as failed; the
                                    // others still count down so the final decision is made once.
                                    if (!info.isOK()) {
                                        failed.set(true);
                                    }
                                    // The callback that brings the count to zero decides the
                                    // outcome: tokenError if any upload failed, otherwise
                                    // submitInfo, which then sends the form data.
                                    if (remaining.decrementAndGet() == 0) {
                                        if (failed.get()) {
                                            tokenError();
                                        } else {
                                            submitInfo();
                                        }
                                    }
                                }
                            }, null);
                        }

                    }
                });
            }
            // shutdown stops new tasks from being accepted, and awaitTermination waits up to 50
            // seconds for the queued tasks. The form is submitted from the completion callbacks
            // once every upload has finished successfully.
            threadPool.shutdown();
            // awaitTermination blocks the calling thread for up to 50 seconds; an interruption is
            // only logged.
            try {
                threadPool.awaitTermination(50, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public void submitInfo() {
        // The image keys are added only when uploadImg produced keys; a direct submit leaves this
        // field out.
        if (userkey.size() > 0) {
            imagename = null;
            for (int i = 0; i < userkey.size(); i++) {

                if (i == userkey.size() - 1) {
                    // imagename is reset to null before the loop, so the first append produces
                    // a leading "null" that the replace below removes. Keys k1 and k2 give
                    // "nullk1,k2", which becomes "k1,k2".
                    imagename += userkey.get(i);
                } else {
                    imagename += userkey.get(i) + ",";
                }
            }
            imagename = imagename.replace("null", "");
            // Stored under the fixed "用户图片上传" key, so the completeness check in submit never sees
            // this field.
            CacheUitls.sendinfomap.put("用户图片上传", imagename);
        }
        // Sends the activity id together with the entire shared map; the presenter reports back
        // through showSuccess or showError.
        detailPresenter.commitHttpInvoke(mBean.getActivityId(), CacheUitls.sendinfomap);
    }

    private void setListener() {
        // Opens the same picker configuration as a grid item click, so tapping the upload row or a
        // shown photo both lead to onActivityResult.
        uploadimageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(SignUpDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(3)// 最大图片选择数量
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .isCamera(true)// 是否显示拍照按钮
                        .previewImage(true)// 是否可预览图片
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(false)// 是否压缩
                        .selectionMedia(selectedList)// 是否传入已选图片
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        // All validation and the upload chain start from this button.
        campaignSignUpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        signUpNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the "姓名" entry, replacing the "无" seed; an emptied field
                // stores "", which submit rejects.
                CacheUitls.sendinfomap.put("姓名", s.toString());
            }
        });
        campaignSignUpIntroductionEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes under introKey, the prop name found in init, so the seeded entry and the
                // typed text share one key.
                CacheUitls.sendinfomap.put(introKey, s.toString());
            }
        });
        signUpAgeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Age is stored as typed text; no numeric check is made here or in submit.
                CacheUitls.sendinfomap.put("年龄", s.toString());
            }
        });
        //判断性别是否是活动需要
        if (sexchoose) {
            // The checked button decides the stored value; until one is chosen, the "无" seed for
            // "性别" keeps submit from passing.
            radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == radioFemale.getId()) {
                        CacheUitls.sendinfomap.put("性别", "女");//女
                    }
                    if (checkedId == radioMale.getId()) {
                        CacheUitls.sendinfomap.put("性别", "男");//男
                    }
                }
            });
        }
    }

    /**
     * Used by onActivityResult to refresh the photo grid through message 0.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Static nested class holding the activity through a WeakReference, so queued messages do not
     * keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SignUpDetailActivity> mActivity;

        public MyHandler(SignUpDetailActivity activity) {
            mActivity = new WeakReference<SignUpDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 rebinds selectedPhotos and redraws the grid; other message codes are
            // ignored.
            SignUpDetailActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    activity.photoAdapter.setList(activity.selectedPhotos);
                    activity.photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
