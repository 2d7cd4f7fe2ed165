/*
 * Shows one group's child sections as a three-column grid of logos and names, and opens a detail
 * route when one is tapped. newInstance hands the fragment the live list and also stores a copy in
 * the arguments. onCreate restores from that copy only when the fragment is being recreated.
 * initView builds the grid adapter on the beans list, and initData attaches the click handler to
 * that adapter, so it depends on initView having run.
 */
package com.elledor.webtv.module_news.news.union.town2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class Town2ListFragment extends BaseFragment{
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommonAdapter adapter;


    /**
     * Empty from the constructor until setBeans gives the list from newInstance, or onCreate
     * restores the copy from the arguments.
     */
    private List<UnionBean> beans;

    public Town2ListFragment() {
        beans = new ArrayList<>();
    }

    /**
     * Keeps a reference to the list passed in, and a copy in the arguments, which onCreate reads
     * back when the system recreates the fragment.
     */
    public static Town2ListFragment newInstance(List<UnionBean> list) {
        Town2ListFragment fragment = new Town2ListFragment();
        fragment.setBeans(list);
        Bundle args = new Bundle();
        args.putSerializable("beans", new ArrayList<>(list));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores only on recreation, because on first creation setBeans has already supplied the
        // live list.
        if (savedInstanceState != null && getArguments() != null) {
            // Unchecked cast; the stored value is the ArrayList that newInstance wrote under
            // "beans".
            beans = (List<UnionBean>) getArguments().getSerializable("beans");
        }
        super.onCreate(savedInstanceState);
    }

    public void setBeans(List<UnionBean> beans) {
        this.beans = beans;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter reads the beans list directly, so beans must be set before this runs.
        adapter = new CommonAdapter<UnionBean>(getContext(), R.layout.news_item_town2_list, beans) {
            @Override
            protected void convert(ViewHolder holder, UnionBean unionBean, int position) {
                ImageView logo = holder.getView(R.id.logo_icon);
                TextView title = holder.getView(R.id.title);
                title.setText(unionBean.getName());
                // The default square cover serves as both placeholder and error image, so a
                // missing or failed logo still fills the tile.
                Glide.with(getContext())
                        .load(unionBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_square_default)
                                .placeholder(R.drawable.cover_square_default))
                        .into(logo);
            }
        };
        // The wrapper shows the common empty layout when the group has no children, which
        // buildGroupMap allows.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.news_layout_common_emptyview);
        mRecyclerView.setAdapter(emptyWrapper);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment_town2_list, container, false);
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The tapped position indexes beans, and that bean's id, name and logo go to the
                // detail route as "id", "title" and "cover".
                bundle.putString("id", beans.get(position).getId());
                bundle.putString("title", beans.get(position).getName());
                bundle.putString("cover", beans.get(position).getLogo());
                RouterManager.navigateToPathWithBundle("/news/detailTown", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initImmersionBar() {

    }
}
