/*
 * Search screen for short videos within one activity: it shows hot theme tags on open, lets the
 * user type and submit a keyword, and lists the matched tags and works with the keyword
 * highlighted. Views call ShortVideoSearchPresenter, whose model answers through showHotTags,
 * showEmpty, showError or showSearchResult. The type extra, one of "tag", "all" or "works",
 * decides which result sections appear and whether a tapped tag goes back to the caller or opens
 * its theme page.
 */
package com.elledor.webtv.module_microvideo.shortvideo.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoSearchBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.GridDividerItemDecoration;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router at this path; activityId and type arrive as the "id" and "type"
 * extras.
 */
@Route(path = "/micro/short_video_search")
public class ShortVideoSearchActivity extends BaseActivity implements ShortVideoSearchContract.ShortVideoSearchView{

    /**
     * Section with the hot tag list; shown at start and hidden by showEmpty, showError and by
     * showSearchResult for each of the three types.
     */
    @BindView(R2.id.hot_layout)
    LinearLayout hotLayout;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    @BindView(R2.id.flowlayout)
    TagFlowLayout flowLayout;

    @BindView(R2.id.relative_flowlayout)
    TagFlowLayout relativeFlowlayout;

    @BindView(R2.id.relative_theme_layout)
    LinearLayout relativeThemeLayout;
    @BindView(R2.id.relative_works)
    LinearLayout relativeWorks;

    @BindView(R2.id.input_edt)
    EditText inputEdt;
    /**
     * Doubles as cancel and submit: its text, switched by the text watcher, decides in
     * onViewClicked whether to finish or to search.
     */
    @BindView(R2.id.commit_canel_btn)
    TextView commitCanelBtn;

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Read again from the intent extra "id" in initViews; sent as actId with every request and
     * passed to every page opened from here.
     */
    @Autowired(name = "id")
    String activityId;

    /**
     * Expected to be "tag", "all" or "works"; it is compared with equals, so it must be set before
     * tags are tapped or results arrive.
     */
    @Autowired(name = "type")
    String type;


    /**
     * Backs the hot tag adapter; tap positions index into it, so it is refilled in place.
     */
    private List<ShortVideoThemeBean> themeList = new ArrayList<>();

    private List<ShortVideoThemeBean> relativeThemeList = new ArrayList<>();

    /**
     * Shared with the works adapter; showRelativeWorks refills it in place, and item taps pass the
     * whole list to the player page.
     */
    private List<ShortVideoBean> workList = new ArrayList<>();

    private ShortVideoSearchPresenter presenter;

    /**
     * Raw input text, updated on every edit and not trimmed; used both as the search key and as
     * the substring highlighted in bound rows and related tags.
     */
    private String keyword = "";

    private CommonAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_search;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
    initImmersionBar();

    }


    @Override
    public void showHotTags(List<ShortVideoThemeBean> list) {

        hotLayout.setVisibility(View.VISIBLE);
        themeList.clear();
        themeList.addAll(list);
        flowLayout.setAdapter(new TagAdapter<ShortVideoThemeBean>(themeList) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, ShortVideoThemeBean themeBean) {
                TextView tv = (TextView) LayoutInflater.from(ShortVideoSearchActivity.this).inflate(R.layout.micro_item_short_video_hot_tag, flowLayout, false);
                tv.setText("#"+themeBean.getName()+"#");
                return tv;
            }
        });
    }

    /**
     * The screen keeps its own presenter field instead, created in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // presenter is used later by initListeners to load hot tags and by the submit button to
        // search.
        presenter = new ShortVideoSearchPresenter(this);
        activityId = this.getIntent().getStringExtra("id");
        initWorkList();
    }

    /**
     * Sets the starting state: mask in success state, only the hot tag section visible, and an
     * empty two-column grid whose adapter is bound to workList.
     */
    private void initWorkList() {
        // 0: success status
        loadMask.setStatus(LoadingLayout.Success);
        flowLayout.setMaxSelectCount(0);
        relativeFlowlayout.setMaxSelectCount(0);
        hotLayout.setVisibility(View.VISIBLE);
        relativeThemeLayout.setVisibility(View.GONE);
        relativeWorks.setVisibility(View.GONE);
        recycleView.setLayoutManager(new GridLayoutManager(this,2));
        recycleView.addItemDecoration(new GridDividerItemDecoration(4,getResources().getColor(R.color.micro_short_video_bg)));
        // Highlighting is computed at bind time from the current keyword, so rows bound after the
        // input changes highlight the new text.
        adapter = new CommonAdapter<ShortVideoBean>(this,R.layout.micro_item_short_video_home,workList) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoBean shortVideoBean, int position) {
                TextView summary = holder.getView(R.id.summary);
                summary.setText(buildHighlightText(shortVideoBean.getTitle(),false));
                holder.setText(R.id.user_nickname,shortVideoBean.getUserNickName());
                holder.setText(R.id.hot_value,shortVideoBean.getScore()+"");
                ImageView cover = holder.getView(R.id.cover);
                // Both images fall back to default drawables while loading and on failure.
                Glide.with(ShortVideoSearchActivity.this)
                        .load(shortVideoBean.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);
                RoundedImageView userLogo = holder.getView(R.id.user_avatar);
                Glide.with(ShortVideoSearchActivity.this)
                        .load(shortVideoBean.getUserLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(userLogo);

            }
        };
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void initListeners() {

        bindListeners();
        // Relies on the adapter from initWorkList, since bindListeners attaches to it; the hot tag
        // reply comes back through showHotTags, or showError on failure.
        presenter.loadHotTags(activityId);
    }

    @OnClick({R2.id.commit_canel_btn,R2.id.clear})
    public void onViewClicked(View v) {
        int id = v.getId();
        // With blank input the button reads "取消" and closes the screen; with any non-blank text it
        // reads "确定" and submits keyword, activityId and type.
        if (id == R.id.commit_canel_btn) {
            if(commitCanelBtn.getText().toString().equals("取消")){
                finish();
            }else{
                //提交 搜索内容
                presenter.search(activityId,keyword,type);
            }
        } else if (id == R.id.clear) {
            // Clearing fires the text watcher, which resets keyword to empty and the button back
            // to "取消".
            inputEdt.setText("");
        }
    }

    private void bindListeners() {
        // Each tag layout sends taps to a handler that looks up the tapped item by position in its
        // own backing list.
        flowLayout.setOnTagClickListener((view, position, parent) -> onHotTagClicked(view,position,parent));
        relativeFlowlayout.setOnTagClickListener((view, position, parent) -> onRelativeTagClicked(view,position,parent));

        inputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword keeps leading and trailing spaces; only the label choice uses the
                // trimmed text, so input of only spaces still shows "取消".
                keyword = s.toString();
                if(StringUtils.isNotEmpty(s.toString()) && s.toString().trim().length() > 0){
                    commitCanelBtn.setText("确定");
                }else{
                    commitCanelBtn.setText("取消");
                }
            }
        });

        // Opens the player with the full current result list and the tapped index, so playback can
        // move through the other results; page and type are fixed at 0.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) workList);
                bundle.putString("actId", activityId);
                bundle.putInt("position", position);
                bundle.putInt("page", 0);
                bundle.putInt("type",0);
                RouterManager.navigateToPathWithBundle("/micro/videoPlay", bundle);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private boolean onHotTagClicked(View view, int position, FlowLayout flowLayout) {
        // In "tag" mode the screen acts as a picker: the chosen theme goes back to the caller as
        // "bean" with RESULT_OK and the screen closes; otherwise the theme detail page opens with
        // the theme id as a string.
        if (type.equals("tag")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", themeList.get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", themeList.get(position).getId() + "");
            bundle.putString("actId", activityId);
            RouterManager.navigateToPathWithBundle("/micro/themeDetail", bundle);
        }
        return false;
    }

    /**
     * Same as onHotTagClicked, but reads from relativeThemeList, the tags of the last search.
     */
    private boolean onRelativeTagClicked(View view, int position, FlowLayout flowLayout) {
        if (type.equals("tag")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", relativeThemeList.get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", relativeThemeList.get(position).getId() + "");
            bundle.putString("actId", activityId);
            RouterManager.navigateToPathWithBundle("/micro/themeDetail", bundle);
        }
        return false;
    }

    @Override
    public void showEmpty(String msg) {
        // Hides hot tags but leaves the visibility of the related sections as it was.
        hotLayout.setVisibility(View.GONE);
        loadMask.setEmptyText(msg);
        // 1: empty status
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyImage(R.drawable.empty_content);
    }

    @Override
    public void showError(String msg) {
        // Hides the hot tag section; the loading mask keeps its current status.
        hotLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(ShortVideoSearchBean result) {
        loadMask.setStatus(LoadingLayout.Success);
      // "tag", "all" and "works" each decide which result sections are shown.
      if(type.equals("tag")){
          hotLayout.setVisibility(View.GONE);
          relativeThemeLayout.setVisibility(View.VISIBLE);
          relativeWorks.setVisibility(View.GONE);
          // The model forwards "tag" results only when tags has items, so getTags is not null
          // here.
          showRelativeTags(result);
      } else if(type.equals("all")){
          hotLayout.setVisibility(View.GONE);
          // In "all" mode each section is shown only if its list has items; the model forwards the
          // result only when at least one does.
          if(result.getTags() == null || result.getTags().size() <= 0){
              relativeThemeLayout.setVisibility(View.GONE);
          }else {
              relativeThemeLayout.setVisibility(View.VISIBLE);
              showRelativeTags(result);
          }
          if(result.getWorks() == null || result.getWorks().size() <= 0){
              relativeWorks.setVisibility(View.GONE);
          }else{
              relativeWorks.setVisibility(View.VISIBLE);
              showRelativeWorks(result);
          }
      } else if(type.equals("works")){
          // "works" hides related tags and shows works only when there are some; a type outside
          // these three changes nothing, and the model sends no result for it.
          hotLayout.setVisibility(View.GONE);
          relativeThemeLayout.setVisibility(View.GONE);
          if(result.getWorks() == null || result.getWorks().size() <= 0){
              relativeWorks.setVisibility(View.GONE);
          }else{
              relativeWorks.setVisibility(View.VISIBLE);
              showRelativeWorks(result);
          }
      }
    }

    /**
     * Replaces the related tags and sets a new adapter to redraw them; each tag is wrapped in #
     * and highlighted.
     */
    private void showRelativeTags(ShortVideoSearchBean result) {
        relativeThemeList.clear();
        relativeThemeList.addAll(result.getTags());
       relativeFlowlayout.setAdapter(new TagAdapter<ShortVideoThemeBean>(relativeThemeList) {

           @SuppressLint("SetTextI18n")
           @Override
           public View getView(FlowLayout parent, int position, ShortVideoThemeBean themeBean) {
               TextView tv = (TextView) LayoutInflater.from(ShortVideoSearchActivity.this).inflate(R.layout.micro_item_short_video_hot_tag, relativeFlowlayout, false);
               tv.setText(buildHighlightText(themeBean.getName(),true));
               return tv;
           }
       });
    }

    private void showRelativeWorks(ShortVideoSearchBean result) {
        workList.clear();
        workList.addAll(result.getWorks());
        // Refills the list the adapter already holds, so notifyDataSetChanged is enough; binding a
        // new list object would leave the adapter showing the old one.
        adapter.notifyDataSetChanged();
    }

    /**
     * Splits txt around the first keyword match and styles the match apart from the text before
     * and after it. Example: keyword "ab" in tag "xaby" becomes "#xaby#", giving "#x", "ab", "y#".
     * If keyword is not in txt, the whole text is styled as unmatched.
     */
    private SpannableStringBuilder buildHighlightText(String txt,boolean isTag) {
        // 给 keyword 上色
        if(isTag){
            txt = "#"+txt+"#";
        }
        // No match: the whole text gets one span in the unmatched style for tags or works.
        if(txt.indexOf(keyword) < 0){
            SpanUtils plain = new SpanUtils(this);
            plain.append(txt).setSpans(new TextAppearanceSpan(this, isTag ? R.style.micro_short_video_search_tag_off : R.style.micro_short_video_search_work_off));
            return plain.create();
        }
        // An empty keyword matches at index 0, so before is empty, the whole text becomes after,
        // and an empty highlighted span is appended between them.
        String before = txt.substring(0,txt.indexOf(keyword));
        String after = txt.substring(txt.indexOf(keyword)+keyword.length(),txt.length());
        SpanUtils spanUtils = new SpanUtils(this);
        if(StringUtils.isNotEmpty(before)){
            if(isTag){
                spanUtils.append(before).setSpans(new TextAppearanceSpan(this,R.style.micro_short_video_search_tag_off));
            }else{
                spanUtils.append(before).setSpans(new TextAppearanceSpan(this,R.style.micro_short_video_search_work_off));
            }
        }
        spanUtils.append(keyword).setSpans(new TextAppearanceSpan(this, R.style.micro_short_video_search_on));
        if(StringUtils.isNotEmpty(after)){
            if(isTag){
                spanUtils.append(after).setSpans(new TextAppearanceSpan(this,R.style.micro_short_video_search_tag_off));
            }else{
                spanUtils.append(after).setSpans(new TextAppearanceSpan(this,R.style.micro_short_video_search_work_off));
            }
        }
        return spanUtils.create();
    }
}
