/*
 * Shows an activity's images in a two-column staggered grid and opens a full-screen browser on
 * tap. The initial images arrive through the fragment arguments. If that list is empty, an error
 * panel offers a reload, which fetches the album from the server by activity id. The images list
 * is shared by the adapter, the reload path and the image browser. Changing it in place and then
 * notifying the adapter is how the grid and the browser both see new data.
 */
package com.elledor.module_activities.act.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.act.ActivityImageBean;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActAlbumFragment extends BaseFragment {
    @BindView(R2.id.mAlbumRecyclerView)
    RecyclerView mAlbumRecyclerView;
    @BindView(R2.id.mAlbumLoading)
    LoadingLayout mAlbumLoading;

    private CommonAdapter<ActivityImageBean> adapter;
    private int actId;
    /**
     * Column width in pixels. It must be set in initViews before the adapter binds any item,
     * because calculateItemHeight divides by it.
     */
    private int itemWidth;
    /**
     * Same list instance the adapter was built with. Replacing the reference instead of changing
     * its contents would leave the grid showing the old items.
     */
    private ArrayList<ActivityImageBean> images;

    public static ActAlbumFragment newInstance(ArrayList<ActivityImageBean> images, int id) {
        ActAlbumFragment fragment = new ActAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", images);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Falls back to an empty list so that the later isEmpty check and the adapter never see
        // null.
        images = getArguments().getParcelableArrayList("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        actId = getArguments().getInt("id");
        // The views are set up here rather than in initView, so the grid is built only once the
        // arguments have been read.
        initViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_act_album, container, false);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    private void loadAlbum() {
        // Reached only from the reload listener. The first display uses the images passed in
        // through newInstance.
        mAlbumLoading.setStatus(LoadingLayout.Loading);
        EasyHttp.get(ActUrl.actAlbumUrl)
                .params("actId", actId + "")
                .execute(new SimpleCallBack<List<ActivityImageBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The reply can arrive after the fragment has left its activity, and
                        // touching mAlbumLoading then is skipped.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mAlbumLoading.setErrorText(ContextUtilts.getInstance().getContext().getString(R.string.error_str));
                        mAlbumLoading.setReloadButtonText("点击刷新");
                        mAlbumLoading.setErrorImage(R.drawable.error_content);
                        mAlbumLoading.setStatus(LoadingLayout.Error);
                    }

                    @Override
                    public void onSuccess(List<ActivityImageBean> data) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // An empty or null reply shows the same reload panel as the initial empty
                        // state, so the user can try again.
                        if (data == null || data.isEmpty()) {
                            mAlbumLoading.setErrorText("暂无数据");
                            mAlbumLoading.setReloadButtonText("点击刷新");
                            mAlbumLoading.setErrorImage(R.drawable.error_content);
                            mAlbumLoading.setStatus(LoadingLayout.Error);
                            return;
                        }
                        // Replaces the contents in place, keeping the adapter's list reference
                        // valid, before notifying it.
                        images.clear();
                        images.addAll(data);
                        adapter.notifyDataSetChanged();
                        mAlbumLoading.setStatus(LoadingLayout.Success);
                    }
                });
    }

    private int calculateItemHeight(ActivityImageBean image) {
        int randomHeight;
        if (image.getImageWidth() != 0 && image.getImageHeight() != 0) {
            // Scales the height by the same ratio as the width. For itemWidth 500 and a 1000x800
            // image, scale is 2.0 and the height is 400.
            float imageScale = (float) image.getImageWidth() / (float) itemWidth;
            randomHeight = (int) (image.getImageHeight() / imageScale);
        } else {
            // 接口未返回宽高时随机生成高度
            Random random = new Random();
            int addHeight = random.nextInt(200);
            // Gives a height from 350 to 549 pixels, since nextInt(200) returns 0 to 199. A new
            // value is drawn on every bind.
            randomHeight = 350 + addHeight;
        }
        return randomHeight;
    }

    private void initViews() {
        // 获取屏幕一半的宽度
        itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 20)) / 2;

        // The Loading state is replaced at once by Error or Success below, depending only on
        // whether arguments supplied any images.
        mAlbumLoading.setStatus(LoadingLayout.Loading);
        if (images.isEmpty()) {
            mAlbumLoading.setErrorText("暂无数据");
            mAlbumLoading.setReloadButtonText("点击刷新");
            mAlbumLoading.setErrorImage(R.drawable.error_content);
            mAlbumLoading.setStatus(LoadingLayout.Error);
        } else {
            mAlbumLoading.setStatus(LoadingLayout.Success);
        }

        // The reload button appears only in the Error state, so a server fetch happens only after
        // an empty start or a failed or empty reload.
        mAlbumLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadAlbum();
            }
        });

        mAlbumRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAlbumRecyclerView.setAdapter(adapter = new CommonAdapter<ActivityImageBean>(getContext(), R.layout.act_item_activity_album, images) {

            @Override
            protected void convert(ViewHolder holder, ActivityImageBean image, int position) {
                RoundedImageView imageView = holder.getView(R.id.album_iamge);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The height must be set per bind, because recycled holders keep the previous
                // item's height otherwise.
                params.height = calculateItemHeight(image);
                imageView.setLayoutParams(params);

                Glide.with(getContext()).load(image.getUrl()).into(imageView);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openImageBrowser(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    // 打开activity图片浏览器
    public void openImageBrowser(View view, int position) {
        ArrayList<String> urls = new ArrayList<>();
        // Builds the URLs in list order, so the clicked adapter position indexes the same image in
        // the browser.
        for(int i = 0; i < images.size(); i++) {
            urls.add(images.get(i).getUrl());
        }
        MNImageBrowser.showImageBrowser(getContext(), view, position, urls);
    }

}
