/*
 * Builds a picture-post form inside a fragment hosted by HomeActivity, with a title, optional
 * body, contact, location and up to nine images, and hands everything to ScoopAddPresenter for
 * upload and commit. Setup is deferred: onCreateView inflates and binds once, and lazyLoad runs
 * initView and setListener only when the fragment is both prepared and visible. Images live in
 * selectedList, whose trailing entry is normally a placeholder LocalMedia for the add tile, while
 * selectedPhotos holds the upload paths rebuilt from each picker result. A submit goes through the
 * login check, judgeCommit and the presenter, whose callbacks close the loading dialog or move its
 * progress bar. The addCommitEnalbe flag blocks a second submit until one of these paths sets it
 * back to true.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.AddPictureView.GridImageView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScoopAddPictureFragment extends BaseFragment implements ScoopAddContract.ScoopAddView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.scoop_type)
    LinearLayout scoopType;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R.id.scoop_picture)
    GridImageView mGridView; //九宫格布局
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R.id.content_images)
    RecyclerView mContentRecyclerView;
    private List<ScoopTopicBean> tagList; // 话题列表

    /**
     * Guards against double submission: the commit click sets it false, and every exit path (not
     * logged in, login error, empty title, missing token, commitError, commitSuccess,
     * cancelCommit) sets it true again.
     */
    private boolean addCommitEnalbe = true;
    /**
     * Upload paths passed to the presenter; judgeCommit sets it to a copy of selectedPhotos, or to
     * null when no photo is selected.
     */
    private List<String> list;
    private LoadingDialog.Builder builder;
    private String cTitle;    //标题
    private String cContent;  //内容
    private String cAnonymous;  //是否是匿名
    private String cAuthor;   //创作者
    private String cCreator;  //登录名
    private String cCreatorAvatar; //头像图片路径
    private String cPhone;      //联系电话
    private String cAddress;   //所在地址
    /**
     * Shared placeholder entry with path "1". The adapter treats any entry whose path ends in "1"
     * as the add tile, and several handlers re-append this same instance to the end of
     * selectedList.
     */
    private LocalMedia addMde;
    /**
     * Upload token from getTokenSuccess; judgeCommit refuses to commit while it is null and asks
     * the presenter for a new one.
     */
    private UpTokenBean data; // 上传token
    /**
     * Final file paths (cut, compressed or original) for the chosen images, kept index-aligned
     * with the image entries of selectedList so a delete at index i removes the matching path.
     */
    private List<String> selectedPhotos;
    private List<LocalMedia> selectedList = new ArrayList<>();
    private List<LocalMedia> resultList = new ArrayList<>();
    private int isPrivate = 0;
    /**
     * Fixed plate id sent with every commit, converted to a string in judgeCommit.
     */
    private int cPlateId = 211;
    private ScoopAddPresenter mPresenter;
    private String titleName;
    /**
     * Set once loadData runs, so later visibility changes do not rebuild the views or register
     * listeners a second time.
     */
    private boolean mIsInited;
    /**
     * Becomes true only after the layout is inflated and bound, so lazyLoad cannot touch views
     * when setUserVisibleHint fires before onCreateView.
     */
    private boolean mIsPrepared;
    private View view;
    private RecyclerViewAdatper mImageAdapter;
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated fragment view reuses the same layout and
        // bindings instead of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_scoop_add_pic, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            // The presenter must exist before lazyLoad, because initView calls
            // mPresenter.getToken().
            mPresenter = new ScoopAddPresenter(this);
            lazyLoad();
        }
        return view;
    }

    public static ScoopAddPictureFragment newInstance(String titleName) {
        ScoopAddPictureFragment fragment = new ScoopAddPictureFragment();
        fragment.setTitleName(titleName);
        return fragment;
    }

    public void lazyLoad() {
        // Loads at most once, and only when the user can see the fragment and the views exist.
        // Either onCreateView or setUserVisibleHint(true) can be the call that passes, whichever
        // comes second.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    private void loadData() {
        mIsInited = true;
        initView();
        setListener();
    }

    private void initView() {
        // Requests the upload token early so it is normally in data by the time the user submits.
        mPresenter.getToken();
        title.setText(titleName);
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Top margin is given in raw pixels, not dp.
        layoutParams.setMargins(0, 46, 0, 0);
        topLayout.setLayoutParams(layoutParams);

        // The grid starts with only the placeholder, so the first tile shown is the add icon.
        selectedPhotos = new ArrayList<>();
        selectedList = new ArrayList<>();
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        scoopType.setVisibility(View.GONE);
        // The loading dialog is built once and reused for every submit; its dismiss listener, set
        // in setListener, cancels the pending requests.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        // 话题
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList)
        {
            @Override
            public View getView (FlowLayout parent, int position, ScoopTopicBean bean) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scoop_add_tag,
                        mTagFlowLayout, false);
                tv.setText("#" + bean.getName() + "#");
                return tv;
            }
        });

        // 定位
        mLocationOption = new AMapLocationClientOption();//定位参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mLocationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mLocationOption.setHttpTimeOut(15000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        // The client is stopped after its first callback in mLocationListener, so in practice each
        // confirmation in the location dialog yields a single fix despite the 2-second interval.
        mLocationOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());//声明AMapLocationClient类对象
        mLocationClient.setLocationOption(mLocationOption);//给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(mLocationListener);//设置定位监听

        // 内容区域
        mContentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mContentRecyclerView.setAdapter(mImageAdapter = new RecyclerViewAdatper());
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                resultList = PictureSelector.obtainMultipleResult(data);
                // Replaces the previous selection when the picker returned at least one item, or
                // when the list is empty. If the picker returned nothing, the earlier images are
                // kept; the placeholder was already removed before the picker opened, so it is
                // appended again below.
                if (resultList.size() >= 1 || selectedList.size() <= 0) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }
                if (selectedList != null && selectedList.size() > 0) {
                    // Rebuilt from scratch so its indices match selectedList, which holds only
                    // real images at this point.
                    selectedPhotos.clear();
                    for (int i = 0; i < selectedList.size(); i++) {
                        LocalMedia media = selectedList.get(i);
                        String path;
                        // Chooses the upload path per item: cut but not compressed gives the cut
                        // path, any compressed item gives the compressed path, otherwise the
                        // original path. For example, a cut-only image uploads its cut file, while
                        // the grid still displays getPath().
                        if (media.isCut() && !media.isCompressed()) { // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) { // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else { // 原图
                            path = media.getPath();
                        }
                        selectedPhotos.add(path);
                    }
                }
                // Restores the add tile at the end after the real images.
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                mContentRecyclerView.invalidate();
                break;
        }
    }

    @SuppressLint ("ClickableViewAccessibility")
    private void setListener() {
        // 点击联系方式
        contact.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch (View v, MotionEvent event) {
                // Focus is requested on ACTION_DOWN and false is returned, so the event still
                // reaches the click listener below.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    contact.requestFocus();
                }
                return false;
            }
        });
        contact.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });
        scoopTitle.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch (View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scoopTitle.requestFocus();
                }
                return false;
            }
        });
        scoopTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });
        scoopContent.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch (View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scoopContent.requestFocus();
                }
                return false;
            }
        });
        scoopContent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });

        rule.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v) {
                RulePopup rulePopup = new RulePopup(getActivity());
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
            }
        });

        addCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v) {
                cleanData();
            }
        });

        addCommit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v) {
                // Ignores taps while a submit is in progress; the flag is cleared before any async
                // work starts.
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    builder.show();
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack()
                    {
                        @Override
                        public void login (boolean isLoginned) {
                            if (isLoginned) {
                                // Disables the button visually before validation; judgeCommit and
                                // the presenter callbacks re-enable it on failure or cancel.
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                RouterManager.routerLogin(getContext(), 0);
                                // The user is sent to login and the button is re-armed, so the
                                // submit must be tapped again after logging in.
                                Toasty.normal(getActivity(), "尚未登录或登录已失效！", android.widget.Toast.LENGTH_SHORT)
                                        .show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error (String exception) {
                            builder.dismiss();
                            addCommitEnalbe = true;
                        }
                    });
                }
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v) {
                // Asks for fine location permission under request code 1; the choice dialog
                // appears only once the permission is granted.
                MPermissionUtils.requestPermissionsResult(ScoopAddPictureFragment.this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}//fine location
                        , new MPermissionUtils.OnPermissionListener()
                        {
                            @Override
                            public void onPermissionGranted () {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setTitle("是否显示当前所在地理位置？");
                                // mIndex persists between dialogs, so the last choice is
                                // preselected the next time; it starts at 0, the first option.
                                alertDialog.setSingleChoiceItems(locationChoose, mIndex, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick (DialogInterface dialog, int which) {
                                        mIndex = which;
                                    }
                                });

                                alertDialog.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick (DialogInterface dialog, int which) {
                                        // Only the first option starts locating; the other resets
                                        // the label to its placeholder text, which judgeCommit
                                        // later treats as no address.
                                        if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                                            mLocationClient.startLocation();
                                        } else {
                                            mLocation.setText("所在地址");
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
                            }

                            @Override
                            public void onPermissionDenied () {
                                MPermissionUtils.showTipsDialog(getActivity());
                            }
                        });
            }
        });

        scoopContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Shows the body's current length in characters, recomputed from the field on
                // every edit.
                currentNum.setText("" + scoopContent.getText().toString().length());
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });

        // 监听标题
        scoopTitle.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged (Editable s) {
                // An empty title greys out the commit button and any text enables it again. Before
                // the first edit the button stays enabled, so judgeCommit also checks for an empty
                // title.
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        // 进度条取消时取消请求
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss (DialogInterface dialogInterface) {
                // Any dismissal of the loading dialog, including a back press since it is
                // cancelable, cancels OkHttp requests tagged with the host activity, which also
                // covers the dismiss calls on success and error.
                OkHttpUtils.getInstance().cancelTag(getActivity());
            }
        });
    }

    //开始提交
    private void judgeCommit() {
        cTitle = scoopTitle.getText().toString();
        // An empty title ends the attempt here: the dialog closes, the button is re-enabled and
        // nothing is sent to the presenter.
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(getActivity(), "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
        } else {
            cContent = scoopContent.getText().toString();
            if (StringUtils.isEmpty(cContent)) {
                cContent = "";
            }
            // When no photos are selected, list is null.
            if (selectedPhotos.size() > 0) {
                list = new ArrayList<>();
                list.addAll(selectedPhotos);
            } else {
                list = null;
            }
            cPhone = contact.getText().toString();
            if (StringUtils.isEmpty(cPhone)) {
                cPhone = "";
            }
            cAddress = mLocation.getText().toString();
            // The placeholder label counts as no location, so an address is sent only after a
            // successful fix.
            if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
                cAddress = "";
            }

            // Author details come from values stored in AppContext at login, read as strings.
            final String userName = (String) AppContext.getApp().getConValue("userName");
            final String headicon = (String) AppContext.getApp().getConValue("headicon");
            cCreator = userName;
            cCreatorAvatar = headicon;
            cAuthor = (String) AppContext.getApp().getConValue("nickName");
            // Inverted encoding: a checked anonymous toggle sends "0" and an unchecked one sends
            // "1".
            if (scoopAnonymous.isChecked()) {
                cAnonymous = "0";
            } else {
                cAnonymous = "1";
            }
            // 提交
            if (data != null) {
                mPresenter.commit(cAnonymous, cTitle, cContent, "0", cAuthor, cPlateId + "", cCreator, cCreatorAvatar,
                        "", cPhone, cAddress, list, isPrivate, data.getUptoken(), data.getPrefix());
            } else {
                Toast.makeText(getContext(), "token错误", Toast.LENGTH_SHORT).show();
                builder.dismiss();
                resetCommit();
                addCommitEnalbe = true;
                mPresenter.getToken();
            }
        }
    }

    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {}

        @Override
        public void onBindViewHolder (ViewHolder holder, final int position) {
            // Entries whose path ends in "1" are drawn as the add tile, with no delete badge and
            // no touch handler.
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The bound position is kept in the tag so the click handler removes the item at
                // the index it had when last bound.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v) {
                        // Appends the placeholder if it is missing before removing, so the grid
                        // still ends with the add tile. Example: [A, B, +] with index 0 deleted
                        // becomes [B, +], and selectedPhotos [a, b] becomes [b].
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int index = (int) v.getTag();
                        selectedList.remove(index);
                        // The bounds check covers entries that have no matching photo path, such
                        // as images still listed after the picker returned nothing.
                        if (index < selectedPhotos.size()) {
                            selectedPhotos.remove(index);
                        }
                        mImageAdapter.notifyDataSetChanged();
                        mContentRecyclerView.invalidate();
                    }
                });

                // A real image sitting in the last position is drawn with the add icon instead of
                // its picture.
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    Glide.with(getActivity())
                            .load(selectedList.get(position).getPath())
                            .into(holder.handleView);
                    holder.handleView.setOnTouchListener(new View.OnTouchListener()
                    {
                        @Override
                        public boolean onTouch (View v, MotionEvent event) {
                            final int action = MotionEventCompat.getActionMasked(event);
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    // Appends the placeholder on touch-down, before the row click
                                    // handler runs, so that handler can rely on the last entry
                                    // being the add tile.
                                    if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                                        selectedList.add(addMde);
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount () {
            return selectedList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            View mLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent,
                    false);
            return new ViewHolder(mLayout);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView handleView;
        ImageView deleteView;

        public ViewHolder (View view) {
            super(view);
            handleView = view.findViewById(R.id.content_img);
            deleteView = view.findViewById(R.id.image_delete);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v) {
                    // Makes sure the placeholder is last, so the position comparison below can
                    // tell the add tile apart from an image.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    // Tapping the add tile drops the placeholder before opening the picker, so
                    // only real images are passed as the preselection; onActivityResult appends it
                    // again.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseMenu();
                    } else {
                        ArrayList<String> strings = new ArrayList<>();
                        // Collects every path except the trailing placeholder, so the browser
                        // index matches the tapped grid position.
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            strings.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(getContext(), v, getLayoutPosition(), strings);
                    }
                }
            });
        }
    }

    //声明AMapLocationClient类
    public AMapLocationClient mLocationClient = null;
    // 2.设置定位参数
    public AMapLocationClientOption mLocationOption = null;

    private String[] locationChoose = {"是", "否"};
    private int mIndex = 0;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location skips the label update, but the client is still stopped below.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // The address is plain concatenation of district, street, number, area name
                    // and building id with no separators.
                    String address = amapLocation.getDistrict()
                            + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName() + amapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    //定位失败
                    Toasty.normal(ScoopAddPictureFragment.this.getContext(), "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
            // Stops after every callback, success or failure, so each confirmation in the location
            // dialog gives one update.
            mLocationClient.stopLocation();
        }
    };


    //用户可见时触发
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers loading; lazyLoad itself ignores calls made before the
        // views exist or after loading has already run.
        if (isVisibleToUser) {

            lazyLoad();
        }
    }

    @Override
    public void commitError (String msg) {
        builder.dismiss();
        Toasty.normal(getActivity(), msg, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
    }

    @Override
    public void commitSuccess (String msg) {
        builder.dismiss();
        Toasty.normal(getActivity(), msg, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
        // On success the form is cleared so the next post starts empty.
        cleanData();
    }


    @Override
    public void cancelCommit() {
        // The presenter reports a cancelled commit here; the button is re-enabled, and the loading
        // dialog is not dismissed in this method.
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void setProgress(float percent) {
        // Converts a fraction to a whole percent by truncation; 0.456 becomes 45.
        int newPercent = (int) (percent * 100);
        if (newPercent % 1 == 0) {
            // The percent travels as Message.what, and the dialog is updated in MyHandler on the
            // looper of the thread that created this fragment.
            handler.sendEmptyMessage(newPercent);
        }
    }


    private final Handler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while messages are still queued;
         * messages that arrive afterwards are dropped.
         */
        private final WeakReference<ScoopAddPictureFragment> mFragment;

        public MyHandler (ScoopAddPictureFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage (Message msg) {
            ScoopAddPictureFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            fragment.builder.setProgress(msg.what);
        }
    }

    //随机文件名
    private String randomName() {
        String uuid = UUID.randomUUID().toString();
        return (uuid + ".png");
    }

    private void setCommit() {
        // Disabled look and state for the commit button; resetCommit is its exact inverse.
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    private void resetCommit() {
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    /**
     * Resets the form and rebuilds the grid so it holds only a fresh add placeholder;
     * selectedPhotos is cleared as well.
     */
    private void cleanData() {
        resetCommit();
        scoopTitle.setText("");
        scoopContent.setText("");
        contact.setText("");
        mLocation.setText("所在地址");
        resultList.clear();
        selectedList.clear();
        selectedPhotos.clear();
        // A new placeholder instance replaces the old one, which the cleared list and any picker
        // preselection no longer hold.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        mImageAdapter.notifyDataSetChanged();
    }

    private void chooseMenu() {
        // Opens the multi-image picker with camera and preview, at most nine images and four
        // columns. Compression is off, and the images still in selectedList are preselected, which
        // is why the placeholder is removed before this call.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .previewImage( true )
                .isZoomAnim( true )
                .compress( false )
                .selectionMedia( selectedList )//仍然选中的数据
                .minimumCompressSize( 100 )
                .forResult( PictureConfig.CHOOSE_REQUEST );
    }

    @Override
    public void getTokenSuccess (UpTokenBean info) {
        // Stores the token for judgeCommit; each success overwrites the previous one.
        data = info;
    }



    @Override
    public void getCoinSuccess (CoinBean info) {

    }

    @Override
    public void getCoinFailure(String s) {

    }
}
