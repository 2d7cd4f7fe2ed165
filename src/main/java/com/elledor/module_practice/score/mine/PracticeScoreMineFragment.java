/*
 * Shows the user's own score page and routes taps to related practice screens. In initView the
 * fragment builds the presenter and lays out the screen by identity. Identity 1 gets the full
 * volunteer layout and a detail request, which comes back through showDetail or showLoadError. Any
 * other identity hides those rows and fills the head and name from CommonUtils at once. The
 * loading mask stays in Loading until one of these outcomes, and its reload button repeats the
 * detail request. userName, volId, identity and instId are set by newInstance and kept across
 * recreation through the saved-state bundle.
 */
package com.elledor.module_practice.score.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.weavey.loading.lib.LoadingLayout;

import java.io.Serializable;

public class PracticeScoreMineFragment extends BaseFragment implements PracticeScoreMineContract.PracticeScoreMineView {
    @BindView(R2.id.head_icon)
    RoundedImageView headIcon;
    @BindView(R2.id.captain_tag)
    TextView captainTag;
    @BindView(R2.id.identity_tag)
    ImageView identityTag;
    @BindView(R2.id.nick_name)
    TextView nickName;
    @BindView(R2.id.divider_1)
    View divider1;
    @BindView(R2.id.score_service_team)
    TextView scoreServiceTeam;
    @BindView(R2.id.divider_3)
    View divider3;
    @BindView(R2.id.score_upload)
    TextView scoreUpload;
    @BindView(R2.id.divider_5)
    View divider5;
    @BindView(R2.id.divider_6)
    View divider6;
    @BindView(R2.id.score_exchange)
    TextView scoreExchange;
    @BindView(R2.id.score_integral)
    TextView scoreIntegral;
    @BindView(R2.id.score_rank)
    RelativeLayout scoreRank;
    @BindView(R2.id.total_score)
    TextView totalScore;
    @BindView(R2.id.year_score)
    TextView yearScore;
    @BindView(R2.id.rank_score)
    TextView rankScore;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    private View rootView;

    /**
     * Created in initView and used for every detail request, so it must exist before
     * applyIdentityLayout or the reload listener runs.
     */
    private PracticeScoreMinePresenter presenter;
    private int identity;
    private String volId;
    private String userName;
    /**
     * Holds the last detail given to showDetail and stays null until then; the service-team tap
     * reads its org list.
     */
    private PracticeVolunteerDetailBean volunteerDetail;
    /**
     * Set in applyIdentityLayout (true only for identity 1) and passed to the activity and order
     * screens; it is false until initView has run.
     */
    private boolean isVolunteer;
    private String instId;

    /**
     * Values go in through setters rather than a fragment arguments bundle, so onSaveInstanceState
     * and onCreate below are what keep them when the system recreates the fragment.
     */
    public static PracticeScoreMineFragment newInstance(String userName, String volId, int identity, String instId) {
        PracticeScoreMineFragment mineFragment = new PracticeScoreMineFragment();
        mineFragment.setUserName(userName);
        mineFragment.setVolId(volId);
        mineFragment.setIdentity(identity);
        mineFragment.setInstId(instId);
        return mineFragment;
    }

    @Override
    protected void initView() {
        // The presenter is built first because the volunteer branch of initIdentity calls
        // presenter.loadDetail straight away.
        presenter = new PracticeScoreMinePresenter(this);
        initIdentity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written in onSaveInstanceState. On first creation the bundle
        // is null, so the values from the setters stand.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("userName");
            volId = savedInstanceState.getString("volId");
            identity = savedInstanceState.getInt("identity");
            instId = savedInstanceState.getString("instId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userName", userName);
        outState.putString("volId", volId);
        outState.putInt("identity", identity);
        outState.putString("instId", instId);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.practice_fragment_score_mine, null);
        return rootView;
    }

    private void initIdentity() {
        applyIdentityLayout();
    }

    /**
     * 按身份切换布局：志愿者加载详情，其余身份显示本地头像与昵称
     */
    private void applyIdentityLayout() {
        // The mask starts in Loading. The volunteer branch leaves it there until the presenter
        // answers, while the other branch switches it to Success once the local data is shown.
        loadMask.setStatus(LoadingLayout.Loading);
        if (identity == 1) {
            isVolunteer = true;
            identityTag.setImageResource(R.drawable.practice_score_volunteer_tag_icon);
            scoreServiceTeam.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            scoreUpload.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);
            scoreExchange.setVisibility(View.VISIBLE);
            divider5.setVisibility(View.VISIBLE);
            scoreIntegral.setVisibility(View.VISIBLE);
            divider6.setVisibility(View.VISIBLE);
            scoreRank.setVisibility(View.VISIBLE);
            presenter.loadDetail(volId);
        } else {
            isVolunteer = false;
            // Identity 2 and any other non-volunteer value differ only in the tag image. Both hide
            // the captain tag and every score row listed here.
            if (identity == 2) {
                identityTag.setImageResource(R.drawable.practice_score_judge_tag_icon);
            } else {
                identityTag.setImageResource(R.drawable.practice_score_people_tag_icon);
            }
            captainTag.setVisibility(View.GONE);
            scoreServiceTeam.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            scoreUpload.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
            scoreExchange.setVisibility(View.GONE);
            divider5.setVisibility(View.GONE);
            scoreIntegral.setVisibility(View.GONE);
            divider6.setVisibility(View.GONE);
            scoreRank.setVisibility(View.GONE);
            // No request is made on this path. Head and nickname come from CommonUtils, and the
            // default head drawable shows while loading and on error.
            String icon = CommonUtils.getInstance().getHeadicon();
            Glide.with(this).load(icon).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(headIcon);
            String name = CommonUtils.getInstance().getNickName();
            nickName.setText(name);
            loadMask.setStatus(LoadingLayout.Success);
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        bindReloadListener();
    }

    private void bindReloadListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows progress while the request runs, and showDetail and
                // showLoadError both reset it to the retry text.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadDetail(volId);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showDetail(PracticeVolunteerDetailBean volunteerDetailBean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // Stored for onViewClicked, which needs the org list to pick between the team detail and
        // the team list.
        volunteerDetail = volunteerDetailBean;
        Glide.with(this).load(volunteerDetailBean.getLogo()).apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(headIcon);
        nickName.setText(volunteerDetailBean.getName());
        // Appending an empty string turns the score values into text for setText.
        totalScore.setText(volunteerDetailBean.getTotalScore() + "");
        yearScore.setText(volunteerDetailBean.getAnnualScore() + "");
        rankScore.setText(volunteerDetailBean.getRanking());
        // isNotEmpty is checked first, so a null or empty role goes to the else branch and hides
        // the tag. Only the exact value CAPTAIN shows it.
        if (StringUtils.isNotEmpty(volunteerDetailBean.getRole()) && volunteerDetailBean.getRole().equals("CAPTAIN")) {
            captainTag.setVisibility(View.VISIBLE);
        } else {
            captainTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // The connectivity check comes before the message. With no network, the network image and
        // fixed text show whatever msg says.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            // The model's code-202 message contains 暂无, so an empty result shows the empty-content
            // image. Other failures show the error-content image, and both keep msg as the text.
            if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void onUpTokenLoaded(UpTokenBean tokenBean, boolean isOperate) {

    }

    @Override
    public void onUpTokenFailed(boolean isOperate) {

    }

    @Override
    public void showSuccessToast(String msg) {

    }

    @Override
    public void showErrorToast(String msg) {

    }

    @OnClick({R2.id.score_rank, R2.id.score_integral, R2.id.score_service_team, R2.id.score_upload,
            R2.id.score_exchange, R2.id.score_act, R2.id.score_order, R2.id.head_icon})
    public void onViewClicked(View view) {
        // head_icon and score_rank open the same rank screen and do nothing unless identity is 1.
        // They pass the id as an int, while the other destinations take volId as a string.
        int id = view.getId();
        if (id == R.id.head_icon) {
            if (identity == 1) {
                Bundle bundle = new Bundle();
                // Integer.parseInt needs volId to be a decimal integer string.
                bundle.putInt("id", Integer.parseInt(volId));
                RouterManager.navigateToPathWithBundle("/practice/practice_score_rank", bundle);
            }
        } else if (id == R.id.score_rank) {
            if (identity == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", Integer.parseInt(volId));
                RouterManager.navigateToPathWithBundle("/practice/practice_score_rank", bundle);
            }
        } else if (id == R.id.score_integral) {
            Bundle bundle = new Bundle();
            bundle.putString("id", volId);
            RouterManager.navigateToPathWithBundle("/practice/practice_score_bill", bundle);
        } else if (id == R.id.score_service_team) {
            // This reads the detail from the last showDetail. If it has not arrived yet, or it
            // lists no orgs, the tap only shows the not-joined toast.
            if (volunteerDetail != null && volunteerDetail.getOrgs() != null && volunteerDetail.getOrgs().size() > 0) {
                // Exactly one org opens that team's detail directly by its id. Two or more open
                // the team list, which receives the whole org list.
                if (volunteerDetail.getOrgs().size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("volId", volId);
                    bundle.putString("orgId", volunteerDetail.getOrgs().get(0).getId() + "");
                    bundle.putString("instId", instId);
                    bundle.putString("title", "我的服务队");
                    RouterManager.navigateToPathWithBundle("/practice/practice_team_detail", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("volId", volId);
                    bundle.putInt("status", identity);
                    bundle.putString("instId", instId);
                    bundle.putBoolean("isMine", true);
                    // The cast lets the org list travel in the Bundle as a single Serializable
                    // extra.
                    bundle.putSerializable("list", (Serializable) volunteerDetail.getOrgs());
                    RouterManager.navigateToPathWithBundle("/practice/practice_team_list", bundle);
                }
            } else {
                showToastWithDuration("您尚未加入任何服务队!", 4);
            }
        } else if (id == R.id.score_upload) {
            Bundle bundle = new Bundle();
            bundle.putString("volId", volId);
            bundle.putString("userName", userName);
            bundle.putString("title", "服务上传");
            // actId is sent as an empty string rather than left out of the bundle.
            bundle.putString("actId", "");
            RouterManager.navigateToPathWithBundle("/practice/practice_apply", bundle);
        } else if (id == R.id.score_exchange) {
            Bundle bundle = new Bundle();
            bundle.putString("id", volId);
            RouterManager.navigateToPathWithBundle("/practice/practice_score_my_shop", bundle);
        } else if (id == R.id.score_act) {
            Bundle bundle = new Bundle();
            bundle.putString("id", volId);
            bundle.putString("userName", userName);
            bundle.putBoolean("isVolunteer", isVolunteer);
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/practice_score_my_act", bundle);
        } else if (id == R.id.score_order) {
            Bundle bundle = new Bundle();
            bundle.putString("id", volId);
            bundle.putString("userName", userName);
            bundle.putBoolean("isVolunteer", isVolunteer);
            bundle.putString("instId", instId);
            RouterManager.navigateToPathWithBundle("/practice/practice_order_mine", bundle);
        }
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public void setVolId(String id) {
        this.volId = id;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }
}
