/*
 * Shows up to five news items for one column in a list, with a loading mask for the loading, error
 * and success states, and opens each item's detail screen by its type. initView creates the
 * presenter, which creates the model, and the model's callbacks come back through the presenter to
 * showNews or showError here. The fragment and its adapter share newsList, so showNews refills
 * that list and then tells the adapter to redraw. A refresh event on the bus can switch the column
 * and load again, until onDestroy unregisters the fragment.
 */
package com.elledor.module_practice.newhome.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeHomeNewsFragment extends BaseFragment implements PracticeHomeNewsContract.PracticeHomeNewsView {
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;

    /**
     * Created in initView before the first load; the reload listener and the refresh event both
     * call it, so they rely on initView having run.
     */
    private PracticeHomeNewsPresenter presenter;
    /**
     * Set by newInstance and the arguments, and replaced by each refresh event; every load passes
     * its current value.
     */
    private String columnId;
    /**
     * The same list object the adapter was built with; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current data.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private CommonAdapter<NewsBean> adapter;


    public static PracticeHomeNewsFragment newInstance(String columnId) {
        PracticeHomeNewsFragment fragment = new PracticeHomeNewsFragment();
        // Kept in the arguments too, so a fragment the system recreates loads the same column.
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        fragment.setArguments(args);
        fragment.setColumnId(columnId);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        return inflater.inflate(R.layout.practice_fragment_home_news, null);
    }

    @Override
    protected void initView() {
        presenter = new PracticeHomeNewsPresenter(this);
        if (getArguments() != null) {
            // The arguments win over the field; if the key is absent, the default keeps the value
            // that setColumnId stored.
            columnId = getArguments().getString("columnId", columnId);
        }

        // Registered here and unregistered in onDestroy, so refresh events arrive for the whole
        // span between the two.
        BusFactory.getBus().register(this);


        //4：加载中
        loadMask.setStatus(LoadingLayout.Loading);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.practice_item_news_divider));

        recycleView.addItemDecoration(itemDecoration);

        // Binds each NewsBean to the item layout: the title, a source shown only when it is not
        // empty, and a cover with a default image used as placeholder and on error.
        adapter = new CommonAdapter<NewsBean>(getContext(), R.layout.practice_item_news, newsList) {
            @Override
            protected void convert(ViewHolder holder, final NewsBean item, int position) {
                holder.setText(R.id.title, item.getTitle());

                if (StringUtils.isNotEmpty(item.getSource())) {
                    holder.setVisible(R.id.source, true);
                    holder.setText(R.id.source, item.getSource());
                } else {
                    holder.setVisible(R.id.source, false);
                }

                if (StringUtils.isNotEmpty(item.getHitCount() + "")) {
                    holder.setText(R.id.scan_num, item.getHitCount() + "");
                } else {
                    holder.setText(R.id.scan_num, "");
                }
                holder.setText(R.id.comment_num, item.getCommentCount() + "");
                // The counts are still written, but both views are hidden on every row.
                holder.setVisible(R.id.comment_num, false);
                holder.setVisible(R.id.scan_num, false);

                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);

                // Glide is tied to the fragment, so the image request follows the fragment's
                // lifecycle.
                Glide.with(PracticeHomeNewsFragment.this)
                        .load(item.getLogo())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default))
                        .into(cover);

            }


        };
        recycleView.setAdapter(adapter);

        // First load; the mask stays in the loading state until showNews or showError answers.
        presenter.loadNews(columnId);

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void showError(String error) {
        //2：出错
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("");

        // A missing network picks the network-error image before the message is looked at.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("");
        } else if (error.contains("")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(error);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(error);
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData() {
        // Reload asks again for the current column; the mask's status is left for the next
        // showNews or showError to set.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                presenter.loadNews(columnId);
            }
        });
        // Uses adapter, which initView creates.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The position indexes newsList directly, which lines up with the rows because the
                // adapter draws that same list.
                final NewsBean newsBean = newsList.get(position);

                // The type string picks the route and the bundle extras; for example, type "3"
                // sends the id as newsId plus liveType to the live screen, and a type not listed
                // does nothing.
                switch (newsList.get(position).getType()) {
                    case "1":
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("", newsBean.getID());

                        RouterManager.navigateToPathWithBundle("/news/normal", bundle1);
                        break;
                    case "2":
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("", newsBean.getID());
                        bundle2.putString("section", newsBean.getCatalogID());
                        RouterManager.navigateToPathWithBundle("/news/picture", bundle2);
                        break;
                    case "5":
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("", newsBean.getID());
                        RouterManager.navigateToPathWithBundle("/news/video", bundle3);
                        break;
                    case "3":
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("newsId", newsBean.getID());
                        bundle4.putString("liveType", newsBean.getLivetype());
                        RouterManager.navigateToPathWithBundle("/news/live", bundle4);
                        break;
                    case "4":
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("", newsBean.getID());
                        bundle5.putString("title", newsBean.getTitle());
                        bundle5.putString("url", newsBean.getRedirectURL());
                        RouterManager.navigateToPathWithBundle("", bundle5);
                        break;
                    case "101":
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("", newsBean.getID());
                        RouterManager.navigateToPathWithBundle("/news/catch", bundle6);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showNews(List<NewsBean> complexList) {
        //0：成功
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        // Clearing first makes each reply replace the old items instead of adding to them.
        newsList.clear();
        //最多显示5条
        if (complexList.size() > 5) {
            List<NewsBean> tempList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                tempList.add(complexList.get(i));
            }
            newsList.addAll(tempList);
        } else {
            newsList.addAll(complexList);
        }

        // Guards against a reply that arrives before initView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.PracticeHomeNewsRefresh event) {
        if (event != null) {
            this.columnId = event.getColumnId();
            presenter.loadNews(columnId);
        }
    }
}
