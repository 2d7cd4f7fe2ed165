/*
 * Shows a special topic's detail page: a header with a cover image and a tag row of sub-sections,
 * above one list that mixes section titles with their news items. Loading goes through the
 * presenter in two steps. getSecitons fetches the sub-sections and ends in setSection, which joins
 * their ids and calls getDatas; that result arrives in setDatas. setDatas flattens each section
 * into a title row plus converted news rows, mapping each news type to a row layout code, image
 * slots and a "living" code. The error, empty and network-error callbacks drive the loading mask,
 * and every callback ends the pull-to-refresh.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvCommonList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvGroupList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemAdvLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCatchNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonRightList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonThreePicsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemGoodLifeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemSmallVideoList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTitleNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNewsList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTopNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemUnionList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemUnionTagList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLargeList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemVideoRightList;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

@Route(value = "detail_special")
public class SpecialDetailActivity extends BaseActivity implements SpecialDetailContract.SpecialDetailView {

    /**
     * Created in onCreate with this activity as its view; all loads go through it.
     */
    private SpecialDetailPresenter mPresenter;


    @BindView(R.id.listview)
    ListView listview;

    /**
     * Title, cover URL and topic id come from the launching intent and may be null; they feed the
     * header, the loads and the share board.
     */
    private String mTitle;
    private String mCover;
    private String sectionId;

    private MultiItemTypeAdapter<GlobalNewsBean> mAdapter;
    /**
     * Last raw result from setDatas, read by index while the rows are built.
     */
    private List<SpecialDetailBean> mList;
    /**
     * Backing list of the adapter; setDatas clears and refills it in place, so the adapter keeps
     * the same list instance.
     */
    private List<GlobalNewsBean> mDataList;
    @BindView(R.id.go_top)
    ImageView goTop;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    /**
     * Lives inside the inflated list header rather than the activity layout, so it is looked up in
     * initView instead of being bound by ButterKnife.
     */
    private TagFlowLayout flowLayout;
    /**
     * Replaced by setSection. setDatas reads names from it at the same index as the result list,
     * and tag clicks read it by tag position.
     */
    private List<UnionBean> sectionList;
    @BindView(R.id.divider)
    ImageView divider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_detail_special);

        /**
         * 白色状态栏，深色状态栏图标
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xffffffff);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to come before initView and setListener, which both use the bound views.
        ButterKnife.bind(this);

        mPresenter = new SpecialDetailPresenter(this);

        mTitle = getIntent().getStringExtra("title");
        mCover = getIntent().getStringExtra("cover");
        sectionId = getIntent().getStringExtra("id");

        // initView must run before setListener because flowLayout is only assigned in initView.
        initView();
        setListener();
        // First load; results come back asynchronously through setSection and then setDatas.
        mPresenter.getSecitons(sectionId);


    }



    private void initView() {
        // The mask shows a loading state until one of the result callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);


        sectionList = new ArrayList<>();
        mList = new ArrayList<>();
        mDataList = new ArrayList<>();

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // The header is added to the list, so it takes list position 0; that is why the click
        // handlers shift positions by one.
        final View header = LayoutInflater.from(this).inflate(R.layout.header_special_detail, null);
        ImageView image = (ImageView) header.findViewById(R.id.cover);
        flowLayout = (TagFlowLayout) header.findViewById(R.id.flowlayout);

        // A null or empty title passed in the intent falls back to a fixed default heading.
        title.setText(StringUtils.isEmpty(mTitle) ? "专题详情" : mTitle);
        // With no cover the image is hidden, but the Glide load below still runs with the empty
        // value.
        if (StringUtils.isEmpty(mCover)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(mCover).apply(options).into(image);

        refresh.setRefreshHeader(new MaterialHeader(this));
        // Only pull-to-refresh is offered; each refresh reloads the whole page, with no paging.
        refresh.setEnableLoadMore(false);
        // Blocks touches on the list while a refresh runs, so clicks cannot land on rows that are
        // about to be replaced.
        refresh.setDisableContentWhenRefresh(true);

        // For each row the adapter asks these delegates which one handles the bean, so the values
        // setDatas puts into each GlobalNewsBean decide the row view.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommonList(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroupList(this));
        mAdapter.addItemViewDelegate(new ItemAdvLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCatchNewsList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLargeList(this));
        mAdapter.addItemViewDelegate(new ItemCommonRightList(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeftList(this));
        mAdapter.addItemViewDelegate(new ItemGoodLifeList(this));
        mAdapter.addItemViewDelegate(new ItemNoPictureList());
        mAdapter.addItemViewDelegate(new ItemPictureList(this));
        mAdapter.addItemViewDelegate(new ItemTitleNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNewsList(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPictureList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLargeList(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeftList(this));
        mAdapter.addItemViewDelegate(new ItemVideoRightList(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideoList(this));
        mAdapter.addItemViewDelegate(new ItemUnionList(this));
        mAdapter.addItemViewDelegate(new ItemUnionTagList());
        mAdapter.addItemViewDelegate(new ItemCommonThreePicsList(this));
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        listview.addHeaderView(header);

        listview.setAdapter(mAdapter);

    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull repeats the full two-step load, starting from the sub-section list.
                mPresenter.getSecitons(sectionId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading label until a result callback sets it back to the
                // retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getSecitons(sectionId);
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // Every row whose title equals the tapped tag's name is matched and the last
                    // match wins. For example, if the tag at position 2 names the title row at
                    // mDataList index 5, the list scrolls to list position 6, because the header
                    // sits at 0. An exception here leaves the list where it is.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).getTitle().equals(sectionList.get(position).getName()))
                            listview.setSelectionFromTop(i + 1, 0);
                    }
                } catch (Exception e) {

                }
                // Returning true marks the tag click as handled.
                return true;

            }
        });

        goTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the header, so this returns to the very top of the page.
                listview.setSelection(0);
                goTop.setVisibility(View.GONE);

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs storage write permission. Request code 1 must reach
                // MPermissionUtils through onRequestPermissionsResult below, or these callbacks
                // never run.
                MPermissionUtils.requestPermissionsResult(SpecialDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Shares the topic id, title and cover that came with the intent.
                        new MShareBoard(SpecialDetailActivity.this, sectionId, mTitle, mCover, "", "18121703", 12).showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(SpecialDetailActivity.this);

                    }
                });
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view and data rows start at 1, so list position n maps
                // to mDataList index n - 1.
                if (position != 0) {
                    GlobalNewsBean model = mDataList.get(position - 1);
                    ItemSkipUtils.getInstance().itemSkip((model), SpecialDetailActivity.this);
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets MPermissionUtils call the listener that the share button
        // registered.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setSection(List<UnionBean> mSection) {
        // Stored for tag clicks and for setDatas, which pairs section names with result entries by
        // index.
        sectionList = mSection;

        // Ids are joined with commas and no trailing comma: ids 12, 15 and 20 give "12,15,20", and
        // an empty list gives an empty string.
        String section = "";
        for (int i = 0; i < mSection.size(); i++) {
            if (i == mSection.size() - 1) {
                section += mSection.get(i).getId();
            }else{
                section += mSection.get(i).getId() + ",";
            }

        }

        // Tags show section names in list order, so a tag's position indexes sectionList directly.
        flowLayout.setAdapter(new TagAdapter<UnionBean>(sectionList) {

            @Override
            public View getView(FlowLayout parent, int position, UnionBean unionBean) {
                TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_special_detail_flowlayout, flowLayout, false);
                tv.setText(unionBean.getName());
                return tv;
            }
        });

        // Second step of the load; its result arrives in setDatas.
        mPresenter.getDatas(section);
    }

    @Override
    public void setError(String error) {
        // Every outcome stops the refresh indicator, whether the load came from a pull, a reload
        // or the first open.
        refresh.finishRefresh();
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        // Resets the label that onReload changed to the loading text.
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String empty) {
        refresh.finishRefresh();
        loadMask.setEmptyText(empty);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String error) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(error);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setDatas(List<SpecialDetailBean> mList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        this.mList = mList;
        // Rows are built in a separate list and swapped into mDataList at the end, so the adapter
        // never sees a half-built list.
        List<GlobalNewsBean> newsList = new ArrayList<>();
        for (int i = 0; i < this.mList.size(); i++) {
            // Each section opens with a title row whose name comes from sectionList at the same
            // index and whose section value comes from the result. Both lists therefore have to
            // share order, with sectionList at least as long as the result. This title text is
            // also what tag clicks match against.
            newsList.add(new GlobalNewsBean(sectionList.get(i).getName(), "", "", "", sectionList.size(), "", "100", i + 1, "", this.mList.get(i).getSection(), true, null));
            // A section with null or empty news contributes only its title row.
            if (this.mList.get(i).getTopicNews() != null && this.mList.get(i).getTopicNews().size() > 0) {
                for (int index = 0; index < this.mList.get(i).getTopicNews().size(); index++) {
                    NewsBean model = this.mList.get(i).getTopicNews().get(index);
                    // The picture flag starts from whether the logo is usable; several branches
                    // below override it.
                    boolean isPicture = StringUtils.isPictureSuccess(model.getLogo());
                    String living = "";
                    String image1 = "";
                    String image2 = "";
                    String image3 = "";
                    int intType;
                    // The type string picks the layout code, the living code and up to three image
                    // URLs; the image slots default to empty strings.
                    switch (model.getType()) {
                        case "1":
                            living = "1";
                            // For type 1, pluralPicsFlag picks the layout: 0 and unknown flags use
                            // the configured common layout, 1 uses layout 4 with multiple images,
                            // and 2 uses layout 3.
                            switch (model.getPluralPicsFlag()) {
                                case 0:
                                    living = "1";
                                    image1 = "";
                                    image2 = "";
                                    image3 = "";
                                    // The layout code is read from the application's config under
                                    // "globalCommon" and cast to int.
                                    intType = (int) ((AppContext) getApplication()).getConValue("globalCommon");
                                    break;
                                case 1:
                                    living = "1";
                                    intType = 4;
                                    isPicture = true;
                                    // Up to three image URLs are copied. For example, two images
                                    // fill image1 and image2 and leave image3 empty, while no
                                    // images turn isPicture off.
                                    if (model.getImagess().size() == 1) {
                                        image1 = model.getImagess().get(0).getImageUrlString();
                                    } else if (model.getImagess().size() == 2) {
                                        image1 = model.getImagess().get(0).getImageUrlString();
                                        image2 = model.getImagess().get(1).getImageUrlString();

                                    } else if (model.getImagess().size() >= 3) {
                                        image1 = model.getImagess().get(0).getImageUrlString();
                                        image2 = model.getImagess().get(1).getImageUrlString();
                                        image3 = model.getImagess().get(2).getImageUrlString();

                                    } else {
                                        isPicture = false;
                                    }

                                    break;
                                case 2:
                                    living = "1";
                                    image1 = "";
                                    image2 = "";
                                    image3 = "";
                                    intType = 3;
                                    break;
                                default:
                                    image1 = "";
                                    image2 = "";
                                    image3 = "";
                                    intType = (int) ((AppContext) getApplication()).getConValue("globalCommon");
                                    break;

                            }


                            break;
                        case "2":
                            // Type 2 always uses layout 0 with the same image filling; living
                            // stays "2" even when there are no images.
                            intType = 0;
                            living = "2";
                            isPicture = true;
                            if (model.getImagess().size() == 1) {
                                image1 = model.getImagess().get(0).getImageUrlString();
                            } else if (model.getImagess().size() == 2) {
                                image1 = model.getImagess().get(0).getImageUrlString();
                                image2 = model.getImagess().get(1).getImageUrlString();
                            } else if (model.getImagess().size() >= 3) {
                                image1 = model.getImagess().get(0).getImageUrlString();
                                image2 = model.getImagess().get(1).getImageUrlString();
                                image3 = model.getImagess().get(2).getImageUrlString();
                            } else {
                                isPicture = false;
                                living = "2";
                                image1 = "";
                                image2 = "";
                                image3 = "";
                            }
                            break;
                        case "3":
                            living = "9";
                            image1 = "";
                            image2 = "";
                            image3 = "";
                            intType = 0;
                            break;
                        case "4":
                            living = "8";
                            image1 = "";
                            image2 = "";
                            image3 = "";
                            intType = 0;
                            break;
                        case "8":
                            living = "5";
                            // The NewsBean itself is changed so that its id becomes the room id,
                            // and the row built below carries that id.
                            model.setID(model.getRoomId());
                            image1 = "";
                            image2 = "";
                            image3 = "";
                            intType = 0;
                            break;
                        case "5":
                            living = "3";
                            image1 = "";
                            image2 = "";
                            image3 = "";
                            // Video entries take their layout code from the config value under
                            // "globalVideo".
                            intType = (int) ((AppContext) getApplication()).getConValue("globalVideo");
                            break;
                        case "101":
                            living = "10";
                            image1 = "";
                            image2 = "";
                            image3 = "";
                            intType = 0;

                            break;
                        // Unknown types fall back to layout 0 and leave the living code empty.
                        default:
                            image1 = "";
                            image2 = "";
                            image3 = "";
                            intType = 0;
                            break;

                    }
                    // The hit count must parse as an int. A null or non-numeric value throws
                    // NumberFormatException and stops the whole rebuild before mDataList changes.
                    newsList.add(new GlobalNewsBean(model.getTitle(), model.getID(), model.getRedirectURL(), model.getLogo(), intType,
                            model.getPublishDate(), living, Integer.parseInt(model.getHitCount()), model.getSource(),
                            model.getCatalogID(), isPicture, image1, image2, image3, model.getLivetype(), model.getCommentCount()));
                }


            }
        }
        // Clearing and refilling in place keeps the adapter bound to the same list, and
        // notifyDataSetChanged then redraws the rows.
        mDataList.clear();
        mDataList.addAll(newsList);
        mAdapter.notifyDataSetChanged();
    }

}
