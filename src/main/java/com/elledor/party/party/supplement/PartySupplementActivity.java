/*
 * Collects a member's real name, ID card number, political status, department, work status and
 * zone. It submits them as a new registration confirmed by an SMS code or, when isEdit is set, as
 * an update of the passed-in bean. initViews creates the presenter, prefills the form and starts
 * the zone request. Radio listeners, the department picker result and the zone dialog write the
 * form state into fields. validateAndSubmit checks those fields and calls the presenter's
 * submitInfo or updateInfo, and the answer returns through onSubmitSuccess or onSubmitFailed,
 * which close the loading dialog opened by the commit click.
 */
package com.elledor.party.party.supplement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.party.PartyLoginBean;
import com.elledor.webtv.commonlib.entity.party.PartyUserInfo;
import com.elledor.webtv.commonlib.entity.party.PartyZoneBean;
import com.elledor.webtv.commonlib.utils.view.CustomKeyboardEditText;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/party/party_supplement")
public class PartySupplementActivity extends BaseActivity implements PartySupplementContract.PartySupplementView {

    @BindView(R2.id.phone)
    EditText phone;
    @BindView(R2.id.code)
    EditText code;
    @BindView(R2.id.identity)
    CustomKeyboardEditText identity;
    @BindView(R2.id.face_group)
    RadioGroup faceGroup;
    @BindView(R2.id.department)
    TextView department;
    @BindView(R2.id.zone)
    TextView zone;
    @BindView(R2.id.name)
    EditText name;
    @BindView(R2.id.job_group)
    RadioGroup jobGroup;
    @BindView(R2.id.code_btn)
    TextView codeBtn;
    @BindView(R2.id.code_layout)
    LinearLayout codeLayout;


    /**
     * Route extra choosing the mode: true hides the code row, prefills from mBean and submits
     * through updateInfo with token; false requires an SMS code and submits through submitInfo.
     */
    @Autowired(name = "isEdit")
    boolean isEdit ;
    /**
     * Existing user data, read only in edit mode; initViews takes its name, card, polFace, dep and
     * zone.
     */
    @Autowired(name = "bean")
    PartyUserInfo mBean;
    /**
     * Sent as the Authorization header of the update request; the new-registration path does not
     * use it.
     */
    @Autowired(name = "token")
    String token;

    /**
     * Read from the code field at submit time, and only when not editing.
     */
    private String verifyCode;
    /**
     * Political status as the server value MASSES, LEAGUE_MEMBER or PARTY_MEMBER; null until
     * prefilled or a radio is checked, and an empty value blocks submit.
     */
    private String polFace;
    /**
     * Phone number taken from the stored user name; this, not the phone field's text, is what the
     * code request and both submissions send.
     */
    private String userPhone;
    /**
     * Chosen department id; 0 means none, in which case submit forces isWork to 0.
     */
    private int depId;
    /**
     * Work status: -1 not chosen, 0 off the job, 1 on the job.
     */
    private int isWork = -1;
    private CountDownTimer countDownTimer;
    private PartySupplementPresenter presenter;

    /**
     * Request code for the department picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_DEPARTMENT = 100;
    /**
     * Zone picker dialog, built on the first zone click that finds towns loaded and reused
     * afterwards.
     */
    private OtherDialog.Builder zoneDialog;
    private CommonAdapter<PartyZoneBean> townAdapter,communityAdapter;
    /**
     * selectedTownIndex is the townList position whose children fill communityList; zoneId 0 means
     * no zone picked.
     */
    private int selectedTownIndex = 0, zoneId;

    /**
     * Towns are the children of the first root zone and communities the children of the selected
     * town; the adapters get these same list objects, so the lists are refilled with clear and
     * addAll instead of being replaced.
     */
    private List<PartyZoneBean> townList = new ArrayList<>();
    private List<PartyZoneBean> communityList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_supplement;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter; initViews builds this screen's own PartySupplementPresenter.
        return null;
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void initViews() {
        presenter = new PartySupplementPresenter(this);
        userPhone = CommonUtils.getInstance().getUserName();
        phone.setText(userPhone);
        // Zones are requested at once so the zone picker can open on the first tap; onZonesLoaded
        // fills the town and community lists.
        presenter.loadZones();
        if (isEdit){
            codeLayout.setVisibility(View.GONE);
            name.setText(mBean.getName());
            identity.setText(mBean.getCard());
            polFace = mBean.getPolFace();
            // Maps the stored status to its radio button; any other value leaves the group
            // unchecked while polFace keeps the stored string.
            switch (polFace){
                case "MASSES":
                    faceGroup.check(R.id.masses);
                    break;
                case "LEAGUE_MEMBER":
                    faceGroup.check(R.id.league);
                    break;
                case "PARTY_MEMBER":
                    faceGroup.check(R.id.member);
                    break;
            }
            // Department and work status are restored only when the bean has a department;
            // otherwise depId stays 0 and isWork -1.
            if (mBean.getDep()!=null){
                department.setText(mBean.getDep().getName());
                depId = mBean.getDep().getId();
                isWork = mBean.getIsWork();
                // Any value other than 0 checks the on-the-job button.
                if (isWork == 0){
                    jobGroup.check(R.id.job_off);
                }else {
                    jobGroup.check(R.id.job_on);
                }
            }
            zone.setText(mBean.getZone().getName());
            zoneId = mBean.getZone().getId();
        }else {
            codeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // Sixty-second countdown ticking once a second; the label shows whole seconds left, so
        // 42,700 ms remaining shows 42. onFinish restores the button through resetCodeButton.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                codeBtn.setText((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        };
        // Anything other than the member or league button maps to MASSES.
        faceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.member) {
                    polFace = "PARTY_MEMBER";
                } else if (checkedId == R.id.league) {
                    polFace = "LEAGUE_MEMBER";
                } else {
                    polFace = "MASSES";
                }
            }
        });

        jobGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.job_on) {
                    isWork = 1;
                } else {
                    isWork = 0;
                }
            }
        });

    }

    @Override
    public void onSubmitSuccess(PartyLoginBean bean) {
        dismissLoadingDialogs();
        // Edit mode hands RESULT_OK back to the caller; a new registration instead opens the party
        // building home and finishes this screen only in onArrival, once that route is reached.
        if (isEdit){
            showToast("修改成功!");
            setResult(RESULT_OK);
            finish();
        }else {
            showToast("补充成功!");
            ARouter.getInstance().build("/party/party_building_home").navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        }

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    public void onSubmitFailed(String message) {
        dismissLoadingDialogs();
        showToast(message);
    }

    @Override
    public void onZonesLoaded(List<PartyZoneBean> list) {
        dismissLoadingDialogs();
        // Only the first root zone's children become towns, and the first town and its first
        // community are highlighted by default. That highlight does not set zoneId, so submit
        // still needs a real pick. A null or empty list leaves the lists as they were.
        if (list!=null&&list.size()>0){
            townList.clear();
            townList.addAll(list.get(0).getChildren());
            townList.get(0).setSelected(true);
            communityList.clear();
            communityList.addAll(townList.get(0).getChildren());
            communityList.get(0).setSelected(true);
        }
    }

    @Override
    public void onZoneFailed(String message) {
        dismissLoadingDialogs();
        showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the department request and ignores resultCode; a reply without depId gives
        // 0, which counts as no department.
        if (requestCode == REQUEST_CODE_DEPARTMENT && data != null) {
            String name = data.getStringExtra("name");
            depId = data.getIntExtra("depId", 0);
            department.setText(name);
        }
    }

    @OnClick({R2.id.back_btn, R2.id.commit_btn, R2.id.code_btn,R2.id.department, R2.id.zone})
    public void onClick(View view) {
        // Each click is reported to the tracker before being dispatched by view id.
        AutoTrackerAgent.onViewClickAgent(view);
        int viewId = view.getId();
        if (viewId == R.id.back_btn) {
            finish();
        } else if (viewId == R.id.commit_btn) {
            // The loading dialog opens before validation; each failed check dismisses it, and
            // after a request is sent it stays until onSubmitSuccess or onSubmitFailed.
            showLoadingDialog();
            validateAndSubmit();
        } else if (viewId == R.id.code_btn) {
            // The button stays disabled for the whole countdown and is enabled again only by
            // resetCodeButton from onFinish; the SMS result arrives as a toast through
            // showMessage.
            countDownTimer.start();
            codeBtn.setEnabled(false);
            presenter.requestCode(userPhone);
        } else if (viewId == R.id.department) {
            // Opens the department picker with the current depId; its reply comes back through
            // onActivityResult.
            ARouter.getInstance()
                    .build("/party/party_supplement_department")
                    .withInt("depId", depId)
                    .navigation(this, REQUEST_CODE_DEPARTMENT);
        } else if (viewId == R.id.zone) {
            // With no towns loaded yet, the tap shows a loading message and requests zones again
            // instead of opening; the user taps again once onZonesLoaded has filled the lists.
            if (townList.size()>0){
                if (zoneDialog == null){
                    zoneDialog = new OtherDialog.Builder(this)
                            .setContentView(R.layout.party_dialog_zone)
                            .setGravity(Gravity.BOTTOM)
                            .setWidthPercent(1f)
                            .setCanceledOnTouchOutside(true)//点击边缘是否取消
                            .setCancelable(true);//是否可以点击取消
                    RecyclerView townRecycler = zoneDialog.getContentView().findViewById(R.id.town_recycler);
                    RecyclerView communityRecycler = zoneDialog.getContentView().findViewById(R.id.community_recycler);
                    // One divider decoration, drawn from the party study divider drawable, is
                    // shared by both lists.
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                            RecyclerView.VERTICAL);
                    dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable
                            ( this, R.drawable.party_study_item_divider)));
                    townRecycler.setLayoutManager(new LinearLayoutManager(this));
                    townRecycler.addItemDecoration(dividerItemDecoration);
                    communityRecycler.setLayoutManager(new LinearLayoutManager(this));
                    communityRecycler.addItemDecoration(dividerItemDecoration);
                    // Both adapters draw a selected item in the red colour and the rest in the
                    // title colour, so the isSelected flags on the zone beans drive the highlight.
                    townRecycler.setAdapter(townAdapter = new CommonAdapter<PartyZoneBean>(this, R.layout.party_item_supplement_zone, townList) {
                        @Override
                        protected void convert(ViewHolder holder, PartyZoneBean item, int position) {
                            holder.setText(R.id.name,item.getName());
                            if (item.isSelected()){
                                holder.setTextColorRes(R.id.name,R.color.party_common_red);
                            }else {
                                holder.setTextColorRes(R.id.name,R.color.party_common_title);
                            }
                        }
                    });
                    communityRecycler.setAdapter(communityAdapter = new CommonAdapter<PartyZoneBean>(this, R.layout.party_item_supplement_zone, communityList) {
                        @Override
                        protected void convert(ViewHolder holder, PartyZoneBean item, int position) {
                            holder.setText(R.id.name,item.getName());
                            if (item.isSelected()){
                                holder.setTextColorRes(R.id.name,R.color.party_common_red);
                            }else {
                                holder.setTextColorRes(R.id.name,R.color.party_common_title);
                            }
                        }
                    });

                    // Selecting a town highlights only that town, swaps communityList to its
                    // children and redraws both lists. Because the communities are the town's own
                    // child objects, a community picked earlier stays highlighted when its town is
                    // chosen again.
                    townAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            selectedTownIndex = position;
                            for (int i = 0; i < townList.size(); i++) {
                                townList.get(i).setSelected(i == position);
                            }
                            communityList.clear();
                            communityList.addAll(townList.get(position).getChildren());
                            communityAdapter.notifyDataSetChanged();
                            townAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });

                    // Picking a community highlights it, sets the zone label and zoneId from it
                    // and closes the dialog; apart from the edit prefill, this is the only place
                    // zoneId is set.
                    communityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            for (int i = 0; i < communityList.size(); i++) {
                                communityList.get(i).setSelected(i == position);
                            }

                            for (int i = 0; i < townList.get(selectedTownIndex).getChildren().size(); i++) {
                                townList.get(selectedTownIndex).getChildren().get(i).setSelected(i == position);
                            }
                            communityAdapter.notifyDataSetChanged();
                            zone.setText(communityList.get(position).getName());
                            zoneId = communityList.get(position).getId();
                            zoneDialog.dismiss();
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                }
                // Reopening reuses the dialog, so the last town and community stay highlighted.
                zoneDialog.show();
            }else {
                showLoadingDialogWithMessage("获取中");
                presenter.loadZones();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to codeBtn after the screen is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops the countdown, restores the default label and re-enables the code button.
     */
    private void resetCodeButton() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        codeBtn.setText("获取验证码");
        codeBtn.setEnabled(true);
    }

    /**
     * Checks run in order: name, ID card, SMS code (new registrations only), political status,
     * work status when a department is set, then zone. The first failure dismisses the loading
     * dialog, shows its toast and returns without sending a request.
     */
    private void validateAndSubmit() {

        // The form proceeds when the user check is "1", or for any site other than 217. Otherwise
        // the loading dialog from commit is dismissed and a notice shows.
        if (CommonUtils.getInstance().getUserCheck().equals("1") || CommonUtils.getInstance().getSiteId() != 217) {
            String realName = name.getText().toString();
            if (TextUtils.isEmpty(realName)) {
                dismissLoadingDialogs();
                showToast("请填写真实姓名！");
                return;
            }

            String userIdentity = identity.getText().toString();
            if (!StringUtils.isIdCardNumber(userIdentity)) {
                dismissLoadingDialogs();
                showToast("请填写正确的身份证号码！");
                return;
            }
            if (!isEdit){
                verifyCode = code.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    dismissLoadingDialogs();
                    showToast("请填写验证码！");
                    return;
                }
            }

            if (TextUtils.isEmpty(polFace)) {
                dismissLoadingDialogs();
                showToast("请选择政治面貌！");
                return;
            }
            // With a department chosen, work status must be picked; without one it is forced to 0,
            // so the request never carries -1. For example depId 0 and isWork -1 send isWork 0.
            if (depId!=0){
                if (isWork==-1){
                    dismissLoadingDialogs();
                    showToast("请选择是否在职！");
                    return;
                }
            }else {
                isWork = 0;
            }

            // A zone needs both a nonzero id and a non-empty label.
            if (zoneId == 0 || StringUtils.isEmpty(zone.getText().toString())) {
                dismissLoadingDialogs();
                showToast("请选择所在区域！");
                return;
            }
            // Edit sends the token and no code; a new registration sends the code and no token.
            if (isEdit){
                presenter.updateInfo(userPhone, realName, token, userIdentity, zoneId,
                        depId, polFace, isWork);
            }else {
                presenter.submitInfo(userPhone, realName, verifyCode, userIdentity, zoneId,
                        depId, polFace, isWork);
            }

        } else {
            dismissLoadingDialogs();
            showToastWithDuration("用户信息审核中，暂时无法使用该功能！", 2);
        }
    }
}
