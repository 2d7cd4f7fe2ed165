/*
 * Collects a volunteer application, loads the form's choice data through
 * PracticeVolunteerSignPresenter, and submits the form after uploading an avatar image. initViews
 * decides by site id which fields show, asks the presenter for sign info, service tags and
 * organizations, and sets up two three-column tag grids. The presenter calls back into the show
 * and error methods, which refill the lists behind those grids. The chosen team and avatar return
 * through onActivityResult into selectedOrgs and selectedMedia. submitSign validates the form step
 * by step, fetches an upload token on first use, uploads the image, and then hands the joined ids
 * and URL to the presenter.
 */
package com.elledor.module_practice.volunteer.sign;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.act.UploadBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignOrgBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSignTagBean;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.qiniu.QiniuUpload;
import com.elledor.webtv.commonlib.utils.qiniu.UploadResultListener;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as an ARouter route. initViews reads the optional string extras "instId" and "title"
 * from the launching intent.
 */
@Route(path = "/practice/practice_volunteer_sign")
public class PracticeVolunteerSignActivity extends BaseActivity implements PracticeVolunteerSignContract.PracticeVolunteerSignView {

    /**
     * Request code for the avatar picker, which onActivityResult matches to read the chosen image.
     */
    public static final int REQUEST_PICK_IMAGE = 200;
    /**
     * Request code for the team search screen. Its result carries the updated group list under the
     * "list" extra.
     */
    public static final int REQUEST_SELECT_ORG = 202;
    @BindView(R2.id.head_icon)
    RoundedImageView headIcon;
    @BindView(R2.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.name)
    EditText name;
    @BindView(R2.id.sex)
    RadioGroup sex;
    /**
     * Its hint holds the stored phone number, and submitSign falls back to that hint when nothing
     * has been typed.
     */
    @BindView(R2.id.phone)
    TextView phone;
    /**
     * submitSign requires at least one selected team only while the team_join button is checked.
     */
    @BindView(R2.id.team_rg)
    RadioGroup teamRg;
    /**
     * Tapping this opens team search. Its text summarizes selectedOrgs after a result comes back.
     */
    @BindView(R2.id.team)
    TextView team;
    @BindView(R2.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R2.id.address)
    EditText address;
    @BindView(R2.id.political_spinner)
    Spinner politicalSpinner;
    @BindView(R2.id.workplace_layout)
    LinearLayout workplaceLayout;
    @BindView(R2.id.workPlace)
    EditText workPlace;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.recycle_view2)
    RecyclerView recycleView2;
    /**
     * Switches the first tag grid between its first six tags and all of its tags.
     */
    @BindView(R2.id.more)
    TextView more;
    /**
     * Does the same for the second tag grid.
     */
    @BindView(R2.id.more2)
    TextView more2;
    @BindView(R2.id.table5)
    CardView table5;
    @BindView(R2.id.table3)
    CardView table3;
    @BindView(R2.id.table2)
    LinearLayout table2;
    /**
     * Covers the first tag grid. It shows loading at start, and its retry reloads sign info.
     */
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    /**
     * Covers the second tag grid, and its retry reloads service tags.
     */
    @BindView(R2.id.load_mask2)
    LoadingLayout loadMask2;
    /**
     * Injected by ARouter from "/app/config". Its site id decides whether the identity field or
     * the address and workplace fields are used, both in initViews and in submitSign.
     */
    @Autowired(name = "/app/config")
    ChannelConfigService channelConfigService;
    @BindView(R2.id.identity_layout)
    LinearLayout identityLayout;
    @BindView(R2.id.identity)
    EditText identity;

    /**
     * Holds the avatar chosen in the picker. It is passed back to the picker so the previous
     * choice shows as selected, and submitSign refuses to continue while it is empty.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private String phoneNumber;
    /**
     * Starts at the female value and changes only through the sex listener, which always assigns a
     * non-empty value, so this field is never empty.
     */
    private String gender = "女";
    /**
     * Stays null until the spinner reports a selection. submitSign rejects the form while it is
     * empty.
     */
    private String politicalStatus;
    private String workplaceText;
    private String householdAddress;
    /**
     * Built in submitSign from the checked tags in allTags. Each id is followed by a comma, so the
     * string ends with a trailing comma.
     */
    private String serviceTypeIds;
    private String realName;
    private String identityNumber;
    /**
     * Comma-joined ids of selectedOrgs when the team_join button is checked, otherwise empty.
     */
    private String teamIds;
    /**
     * Bound to tagAdapter. It holds the first six elements of allTags while collapsed and all of
     * them while expanded, so the same index in both lists always refers to the same tag.
     */
    private List<PracticeSignTagBean> visibleTags = new ArrayList<>();
    private List<PracticeSignTagBean> allTags = new ArrayList<>();
    /**
     * Same arrangement as visibleTags, but for the second grid, allTags2 and tagAdapter2.
     */
    private List<PracticeSignTagBean> visibleTags2 = new ArrayList<>();
    private List<PracticeSignTagBean> allTags2 = new ArrayList<>();
    /**
     * Team groups taken from sign info, then replaced by each search result. The whole list is
     * sent to the search screen so the existing checks travel with it.
     */
    private List<PracticeSignOrgBean> orgList = new ArrayList<>();
    /**
     * Backing list of orgAdapter. selectInstItem keeps exactly one entry checked whenever the list
     * is non-empty.
     */
    private List<PracticeListBean> instList = new ArrayList<>();
    /**
     * Teams checked in the latest search result, collected across all groups.
     */
    private List<PracticeSignOrgBean.PracticeSignOrgList> selectedOrgs = new ArrayList<>();
    private PracticeVolunteerSignPresenter presenter;
    /**
     * Expand state of the first grid. It is toggled only by the more link.
     */
    private Status tagExpandStatus = Status.COLLAPSED;
    private Status tagExpandStatus2 = Status.COLLAPSED;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_volunteer_sign;
    }

    /**
     * Returns null because this activity builds its own presenter in initViews and keeps it in the
     * presenter field.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        String instId = getIntent().getStringExtra("instId");
        String titleText = getIntent().getStringExtra("title");
        presenter = new PracticeVolunteerSignPresenter(this);
        // When the site id is 175, the form asks for an identity number instead of address and
        // workplace. submitSign branches on the same test, so the two places must change together.
        if (channelConfigService.getSiteId()==175){
            addressLayout.setVisibility(View.GONE);
            workplaceLayout.setVisibility(View.GONE);
            identityLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            workplaceLayout.setVisibility(View.VISIBLE);
            identityLayout.setVisibility(View.GONE);
        }
        // The stored phone becomes the hint rather than the text, so the field looks empty until
        // the user types a different number.
        phoneNumber = CommonUtils.getInstance().getPhoneNum();
        phone.setHint(phoneNumber);
        loadMask.setStatus(LoadingLayout.Loading);
        table2.setVisibility(View.VISIBLE);
        table3.setVisibility(View.VISIBLE);
        headLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(titleText)) {
            title.setText("申请志愿者");
        } else {
            title.setText(titleText);
        }
        // Each load reports back through its own show or error callback. tagAdapter and
        // tagAdapter2 are assigned further down, and showSignInfo and showServiceTags call
        // notifyDataSetChanged on them, so results must arrive after this method returns.
        presenter.loadSignInfo();
        presenter.loadServiceTags();
        presenter.loadOrganizations(instId);
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        tagAdapter = new CommonAdapter<PracticeSignTagBean>(this, R.layout.practice_item_sign_option, visibleTags) {

            @Override
            protected void convert(ViewHolder holder, PracticeSignTagBean tag, int position) {
                ToggleButton option = holder.getView(R.id.option);
                option.setTextOff(tag.getName());
                option.setTextOn(tag.getName());
                option.setChecked(tag.isChecked());
                option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Binding a recycled row calls setChecked, which also fires this listener.
                        // The pressed check ensures that only a real tap writes into the model.
                        if (!compoundButton.isPressed()) {
                            return;
                        }
                        // position indexes visibleTags, which is either a prefix of allTags or
                        // equal to it, so the same index is valid in both. For example, the chip
                        // at position 2 maps to allTags.get(2). Both lists are filled from one
                        // source list, so both calls normally mark the same object.
                        visibleTags.get(position).setChecked(isChecked);
                        allTags.get(position).setChecked(isChecked);
                    }
                });
            }
        };
        recycleView.setAdapter(tagAdapter);
        recycleView2.setLayoutManager(new GridLayoutManager(this, 3));
        tagAdapter2 = new CommonAdapter<PracticeSignTagBean>(this, R.layout.practice_item_sign_option, visibleTags2) {
            @Override
            protected void convert(ViewHolder holder, PracticeSignTagBean tag, int position) {
                ToggleButton option = holder.getView(R.id.option);
                option.setTextOff(tag.getName());
                option.setTextOn(tag.getName());
                option.setChecked(tag.isChecked());
                option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (!compoundButton.isPressed()) {
                            return;
                        }
                        // Same index mapping as the first grid, applied to visibleTags2 and
                        // allTags2.
                        visibleTags2.get(position).setChecked(isChecked);
                        allTags2.get(position).setChecked(isChecked);
                    }
                });
            }
        };
        recycleView2.setAdapter(tagAdapter2);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        // Any checked id other than sex_male selects the female value.
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.sex_male) {//男
                    gender = "男";
                } else {
                    gender = "女";
                }
            }
        });
        // The team summary text is only visible while the join option is checked.
        teamRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.team_join) {
                    team.setVisibility(View.VISIBLE);
                } else {
                    team.setVisibility(View.GONE);
                }

            }
        });
        politicalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner positions 0, 1 and 2 to fixed values. Any other position falls back
                // to the value used for position 0.
                switch (position) {
                    case 0:
                        politicalStatus = "群众";
                        break;
                    case 1:
                        politicalStatus = "党员";
                        break;
                    case 2:
                        politicalStatus = "团员";
                        break;
                    default:
                        politicalStatus = "群众";
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows a loading label on the retry button while the reload runs. showSignInfo or
                // showLoadError then replaces the state.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadSignInfo();
            }
        });
        loadMask2.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask2.setReloadButtonText("加载中...");
                presenter.loadServiceTags();

            }
        });
    }

    @Override
    public void showSignInfo(PracticeSignBean signInfo) {
        // Stores the team groups before the tag check, so the team picker works even when the tag
        // list is empty.
        orgList = signInfo.getOrgList();
        // A null or empty tag list is shown as an error state with a retry button, and the more
        // link is hidden.
        if (signInfo.getTagList() == null || signInfo.getTagList().size() <= 0) {
            more.setVisibility(View.GONE);
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            loadMask.setErrorText("暂无任何类型！");
        } else {
            loadMask.setStatus(LoadingLayout.Success);
            more.setVisibility(View.VISIBLE);
            // Clears both lists before refilling them, so a retry replaces the old tags instead of
            // appending to them.
            allTags.clear();
            visibleTags.clear();
            allTags.addAll(signInfo.getTagList());
            // With nine tags, visibleTags gets indices 0 to 5 and the more link stays visible.
            // With four tags, all four show and the link hides.
            if (signInfo.getTagList().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    visibleTags.add(signInfo.getTagList().get(i));
                }
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
                visibleTags.addAll(signInfo.getTagList());
            }
            tagAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showServiceTags(List<PracticeSignTagBean> serviceTags) {
        // Same handling as the sign-info tags, but for the second grid. An empty result gives an
        // error state with a retry that reloads service tags.
        if (serviceTags == null || serviceTags.size() <= 0) {
            more2.setVisibility(View.GONE);
            loadMask2.setStatus(LoadingLayout.Error);
            loadMask2.setReloadButtonText("点击重试~");
            loadMask2.setErrorText("暂无任何类型！");
        } else {
            loadMask2.setStatus(LoadingLayout.Success);
            more2.setVisibility(View.VISIBLE);
            allTags2.clear();
            visibleTags2.clear();
            allTags2.addAll(serviceTags);
            // Shows only the first six tags when there are more than six. For example, with eight
            // tags, indices 0 to 5 show until the more2 link expands the grid.
            if (serviceTags.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    visibleTags2.add(serviceTags.get(i));
                }
                more2.setVisibility(View.VISIBLE);
            } else {
                more2.setVisibility(View.GONE);
                visibleTags2.addAll(serviceTags);
            }
            tagAdapter2.notifyDataSetChanged();
        }

    }

    @Override
    public void showToast(String msg) {
        showToastWithDuration(msg, 4);
    }

    /**
     * Ends a successful submission. It closes the dialog opened by submitSign, posts two refresh
     * events for other screens, and finishes this activity.
     */
    @Override
    public void showSuccess(String success) {
        dismissLoadingDialogs();
        showToastWithDuration(success, 4);
        BusFactory.getBus().post(new Event.PracticeActRefresh(0));
        BusFactory.getBus().post(new Event.PracticeCenterRefresh(0));
        finish();
    }

    /**
     * Replaces the institution list and rebuilds orgAdapter around it. The first entry starts out
     * checked.
     */
    @Override
    public void showOrganizations(List<PracticeListBean> list) {
        instList.clear();
        instList.addAll(list);
        // Passes false because orgAdapter is assigned only on the next line. On the first call,
        // notifying here would dereference null.
        selectInstItem(0, false);
        orgAdapter = new CommonAdapter<PracticeListBean>(this, R.layout.practice_item_dialog_inst, instList) {
            @Override
            protected void convert(ViewHolder holder, PracticeListBean bean, int position) {
                holder.setText(R.id.name, bean.getName());
                if (bean.isChecked()) {
                    holder.setBackgroundRes(R.id.name, R.color.practice_dialog_inst_checked_bg);
                } else {
                    holder.setBackgroundRes(R.id.name, R.color.white);
                }
            }
        };
        orgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Records the tapped row and checks it, which unchecks every other row and redraws
                // the list.
                selectedInstIndex = position;
                selectInstItem(selectedInstIndex, true);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showTagsError(String msg) {
        loadMask2.setStatus(LoadingLayout.Error);
        loadMask2.setReloadButtonText("点击重试~");
        loadMask2.setErrorText(msg);
    }

    /**
     * Sets checked on the row at index and clears every other row. The redraw is optional so that
     * callers can run this before the adapter exists.
     */
    private void selectInstItem(int index, boolean isNeedUpdate) {
        for (int i = 0; i < instList.size(); i++) {
            if (i == index) {
                instList.get(i).setChecked(true);
            } else {
                instList.get(i).setChecked(false);
            }
        }
        if (isNeedUpdate) {
            orgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the token so later submits skip the fetch. When submitSign asked for it, submitSign
     * runs again, repeats validation and continues to the upload now that upToken is set.
     */
    @Override
    public void onUpTokenReceived(UpTokenBean upToken, boolean isSubmit) {
        this.upToken = upToken;
        if (isSubmit) {
            submitSign();
        }

    }

    /**
     * Only a failure during submission has an open dialog to close and a toast to show. A
     * background fetch fails silently.
     */
    @Override
    public void onUpTokenError(boolean isSubmit) {
        if (isSubmit) {
            dismissLoadingDialogs();
            showToastWithDuration("上传失败！", 4);
        }
    }

    /**
     * Closes the submit dialog and shows the message that the presenter passed.
     */
    @Override
    public void showSubmitResult(List<ContractBean> contractList, String msg) {
        dismissLoadingDialogs();
        if (contractList == null || contractList.size() < 1) {
            showToastWithDuration(msg, 4);
        } else {
            showToastWithDuration(msg, 4);
        }
    }

    /**
     * Puts the first tag grid into its error state with the given message and a retry button.
     */
    @Override
    public void showLoadError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // The picker allows only one image, so this list normally has a single element.
                // The compressed path is what both the avatar preview and the upload use.
                List<LocalMedia> picMedias = PictureSelector.obtainMultipleResult(data);
                if (picMedias != null && picMedias.size() > 0) {
                    selectedMedia.clear();
                    selectedMedia.addAll(picMedias);
                    // Shows the default avatar drawable while the compressed image loads into
                    // headIcon.
                    Glide.with(this).load(selectedMedia.get(0).getCompressPath()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default)).into(headIcon);
                }
                break;
            case REQUEST_SELECT_ORG:
                // Without extras, or with an empty list, the previous team selection and summary
                // stay as they were.
                if (data != null && data.getExtras() != null) {
                    List<PracticeSignOrgBean> tempBeans = (List<PracticeSignOrgBean>) data.getExtras().getSerializable("list");
                    if (tempBeans != null && tempBeans.size() > 0) {
                        orgList.clear();
                        selectedOrgs.clear();
                        orgList.addAll(tempBeans);
                        // Collects checked teams across all groups. For example, if group A has
                        // team X checked and group B has team Y checked, selectedOrgs becomes [X,
                        // Y].
                        for (int i = 0; i < tempBeans.size(); i++) {
                            List<PracticeSignOrgBean.PracticeSignOrgList> groupOrgs = tempBeans.get(i).getOrgList();
                            for (int j = 0; j < groupOrgs.size(); j++) {
                                if (groupOrgs.get(j).isChecked()) {
                                    selectedOrgs.add(groupOrgs.get(j));
                                }
                            }
                        }
                        // One team shows its name followed by " >". Several teams show the first
                        // name followed by "等 >". No teams clears the text.
                        if (selectedOrgs.size() > 0) {
                            if (selectedOrgs.size() == 1) {
                                team.setText(selectedOrgs.get(0).getName() + " >");
                            } else {
                                team.setText(selectedOrgs.get(0).getName() + "等 >");
                            }
                        } else {
                            team.setText("");
                        }
                    }

                }
                break;
        }

    }

    @OnClick({R2.id.back_btn, R2.id.more, R2.id.commit, R2.id.head_icon, R2.id.more2, R2.id.team})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        } else if (view.getId() == R.id.more) {
            // Expanding copies every tag into visibleTags. Check states survive because the two
            // lists share the same elements.
            if (tagExpandStatus == Status.COLLAPSED) {
                tagExpandStatus = Status.EXPAND;
                more.setText("收起更多选项");
                visibleTags.clear();
                visibleTags.addAll(allTags);
                tagAdapter.notifyDataSetChanged();
            } else {
                tagExpandStatus = Status.COLLAPSED;
                more.setText("查看更多选项");
                // Collapsing rebuilds the list only when there are more than six tags. With six or
                // fewer, visibleTags already equals allTags.
                if (allTags.size() > 6) {
                    visibleTags.clear();
                    for (int i = 0; i < 6; i++) {
                        visibleTags.add(allTags.get(i));
                    }
                    tagAdapter.notifyDataSetChanged();
                }
            }
        } else if (view.getId() == R.id.more2) {
            if (tagExpandStatus2 == Status.COLLAPSED) {
                tagExpandStatus2 = Status.EXPAND;
                more2.setText("收起更多选项");
                visibleTags2.clear();
                visibleTags2.addAll(allTags2);
                tagAdapter2.notifyDataSetChanged();
            } else {
                tagExpandStatus2 = Status.COLLAPSED;
                more2.setText("查看更多选项");
                if (allTags2.size() > 6) {
                    visibleTags2.clear();
                    for (int i = 0; i < 6; i++) {
                        visibleTags2.add(allTags2.get(i));
                    }
                    tagAdapter2.notifyDataSetChanged();
                }
            }
        } else if (view.getId() == R.id.commit) {
            submitSign();
        } else if (view.getId() == R.id.head_icon) {
            // Opens the image picker for one image with a square crop, camera capture and
            // compression. The currently selected media is passed in so it shows as selected, and
            // the result returns with REQUEST_PICK_IMAGE.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageSpanCount(4)
                    .maxSelectNum(1)
                    .enableCrop(true)
                    .withAspectRatio(1, 1)
                    .selectionMode(2)
                    .isCamera(true)
                    .previewImage(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(REQUEST_PICK_IMAGE);//结果回调onActivityResult code
        } else if (view.getId() == R.id.team) {
            // Sends the whole group list to the search route. When there is nothing to send, it
            // shows a toast instead of opening the route.
            if (orgList != null && orgList.size()>0){
                Bundle tempBundle = new Bundle();
                tempBundle.putSerializable("list", (Serializable) orgList);
                RouterManager.navigateToForResultWithBundle(this, "/practice/practice_tag_search", tempBundle, REQUEST_SELECT_ORG);
            } else {
                showToastWithDuration("暂无任何队伍！", 4);
            }
        }
    }

    /**
     * Validates in a fixed order: user check, name, gender, phone, teams, then identity or
     * address, political status, service types and avatar. Every early return closes the loading
     * dialog opened at the start.
     */
    private void submitSign() {
        showGlobalLoadingDialog();
        // When the stored user check flag is not "1" and the site id is 217, submission stops with
        // a notice that the user's information is under review.
        if (!CommonUtils.getInstance().getUserCheck().equals("1")) {
            if (CommonUtils.getInstance().getSiteId() == 217 && CommonUtils.getInstance().getSiteId() == 217) {
                showToastWithDuration("用户信息审核中，暂时无法使用该功能！", 2);
                dismissLoadingDialogs();
                return;
            }
        }
        realName = name.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            showToastWithDuration("请填写真实姓名！", 4);
            dismissLoadingDialogs();
            return;
        }
        if (StringUtils.isEmpty(gender)) {
            showToastWithDuration("请选择性别！", 4);
            dismissLoadingDialogs();
            return;
        }
        // An empty field falls back to the hint, the stored number. Only a number the user typed
        // is checked for format.
        if (StringUtils.isEmpty(phone.getText().toString())) {
            phoneNumber = phone.getHint().toString();
        } else {
            phoneNumber = phone.getText().toString();
            if (!StringUtils.isPhoneNumber(phoneNumber)) {
                showToastWithDuration("请填写正确的手机号！", 4);
                dismissLoadingDialogs();
                return;
            }
        }
        // Teams are joined with commas and no trailing comma. For ids 5 and 9, teamIds becomes
        // "5,9". With the join option checked but no teams chosen, the result is empty and the
        // form is rejected.
        if (teamRg.getCheckedRadioButtonId() == R.id.team_join) {
            StringBuilder teamIdBuilder = new StringBuilder();
            for (int i = 0; i < selectedOrgs.size(); i++) {
                if (i > 0) {
                    teamIdBuilder.append(",");
                }
                teamIdBuilder.append(selectedOrgs.get(i).getId());
            }
            teamIds = teamIdBuilder.toString();
            if (StringUtils.isEmpty(teamIds)) {
                showToastWithDuration("请选择队伍！", 4);
                dismissLoadingDialogs();
                return;
            }
        } else {
            teamIds = "";
        }
        // The 175 branch requires a valid identity number and blanks out address and workplace.
        // The other branch requires an address, accepts an empty workplace, and blanks out the
        // identity number.
        if (channelConfigService.getSiteId()==175){
            identityNumber = identity.getText().toString();
            if (!StringUtils.isIdCardNumber(identityNumber)) {
                showToastWithDuration("请填写正确的身份证号码！", 4);
                dismissLoadingDialogs();
                return;
            }
            workplaceText = "";
            householdAddress = "";
        } else {
            identityNumber = "";
            householdAddress = address.getText().toString();
            if (StringUtils.isEmpty(householdAddress)) {
                showToastWithDuration("请填写户籍地！", 4);
                dismissLoadingDialogs();
                return;
            } else {
                workplaceText = workPlace.getText().toString();
            }
        }
        if (StringUtils.isEmpty(politicalStatus)) {
            showToastWithDuration("请选择政治面貌！", 4);
            dismissLoadingDialogs();
            return;
        }
        // Only the first tag group feeds serviceTypeIds. For example, if tags 3 and 7 are checked,
        // the result is "3,7," with a trailing comma.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < allTags.size(); i++) {
            if (allTags.get(i).isChecked()) {
                stringBuilder.append(allTags.get(i).getId());
                stringBuilder.append(",");
            }
        }
        serviceTypeIds = stringBuilder.toString();
        if (StringUtils.isEmpty(serviceTypeIds)) {
            showToastWithDuration("至少选择一个服务类型！", 4);
            dismissLoadingDialogs();
            return;
        }
        if (selectedMedia == null || selectedMedia.size() < 1) {
            showToastWithDuration("请上传头像！", 4);
            dismissLoadingDialogs();
            return;
        }

        // Without a token, the call stops here with the dialog still open. onUpTokenReceived or
        // onUpTokenError takes over from that point.
        if (upToken == null) {
            presenter.fetchUpToken(true);
        } else {
            List<UploadBean> listUploadBean = new ArrayList<>();
            // Builds one upload entry per selected image, using its compressed path.
            for (int i = 0; i < selectedMedia.size(); i++) {
                LocalMedia media = selectedMedia.get(i);
                UploadBean upload = new UploadBean();
                upload.setType(2);
                upload.setPath(media.getCompressPath());
                upload.setPostion(0);
                listUploadBean.add(upload);
            }
            QiniuUpload.getInstance().uploadBeans(listUploadBean, upToken.getUptoken(), upToken.getPrefix(), new UploadResultListener() {
                @Override
                public void onError() {
                    // An upload failure closes the dialog. The cached token stays set for the next
                    // attempt.
                    dismissLoadingDialogs();
                    showToastWithDuration("上传图片出错", 2);
                }

                @Override
                public void onSuccess(List<UploadBean> list) {
                    // Joins the uploaded URLs with commas and no trailing comma. For a single
                    // image, the result is just that image's URL.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            stringBuilder.append(list.get(i).getUrl());
                        } else {
                            stringBuilder.append(list.get(i).getUrl());
                            stringBuilder.append(",");
                        }
                    }
                    // The field values passed here were stored by this run of submitSign before
                    // the upload started.
                    presenter.submitVolunteerApplication(gender, householdAddress, politicalStatus, realName, phoneNumber, stringBuilder.toString(), serviceTypeIds, teamIds, "", "", "", "", "", workplaceText, identityNumber);
                }

                @Override
                public void onProgress(double percent) {

                }
            });
        }
    }

    /**
     * Logs the page visit when the page is left. This pairs with the page start logged in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceVolunteerSign");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceVolunteerSign");
    }

    /**
     * Tracks whether a tag grid shows all of its tags or only the first six.
     */
    private enum Status {
        EXPAND, COLLAPSED
    }

    /**
     * The row last tapped in the institution list. Only the item click listener sets it.
     */
    private int selectedInstIndex = 0;
    /**
     * Upload token from the presenter, kept across submit attempts. It stays null until
     * onUpTokenReceived first runs.
     */
    private UpTokenBean upToken;
    /**
     * tagAdapter and tagAdapter2 are created in initViews. orgAdapter is created on each call to
     * showOrganizations.
     */
    private CommonAdapter tagAdapter, tagAdapter2, orgAdapter;

    /**
     * Name and phone pair carried in the list that showSubmitResult receives. As an inner class,
     * each instance needs an enclosing activity, and its constructor is reachable only within this
     * package.
     */
    public class ContractBean implements Serializable {
        private String name;
        private String phone;

        ContractBean(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

}
