/*
 * Shows an activity's photo album as a two-column staggered grid and opens an image browser on
 * tap. The image list and activity id arrive through the arguments bundle from newInstance and are
 * read in create(). The grid, adapter and loading layout are set up only on the first visible
 * callback. The adapter is backed by mImages, so the reload request fills that same list and
 * notifies the adapter.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.album;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.RoundAngleImageView;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AlbumClass;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.Call;

public class ActAlbumFragment extends ActivityBaseFragment {

    @BindView(R.id.album_recyclerView)
    RecyclerView mAlbumRecyclerView;
    @BindView(R.id.act_album_loading)
    LoadingLayout mAlbumLoading;

    /**
     * List backing both the adapter and the browser's URL list; it is not reassigned after
     * create().
     */
    private ArrayList<ActivityImageBean> mImages;
    private CommonAdapter<ActivityImageBean> mAdapter;

    /**
     * Column width in pixels, set in initView before the adapter binds any item; getRandomHeight
     * divides by it.
     */
    private int imgW;
    private int id;

    /**
     * 按列宽等比缩放图片高度，尺寸未知时使用随机高度
     */
    private int getRandomHeight(ActivityImageBean bean) {
        if (bean.getImageWidth() != 0 && bean.getImageHeight() != 0) {
            int height = bean.getImageHeight();
            int width = bean.getImageWidth();
            // Example: a 1080 px screen at density 3 gives imgW = (1080 - 60) / 2 = 510, so a
            // 1080x720 image gets scale of about 2.12 and a shown height of about 340.
            float scale = (float) width / imgW;
            int showHeight = (int) (height / scale);
            return showHeight;
        }
        // If either dimension is zero, the height is picked from 350 to 549. convert calls this on
        // every bind, so such an item can change height when it is rebound.
        return new Random().nextInt(200) + 350;
    }

    /**
     * Arguments are the only way the data reaches the fragment; create() replaces a null list with
     * an empty one.
     */
    public static ActAlbumFragment newInstance(ArrayList<ActivityImageBean> images, int id) {
        ActAlbumFragment fragment = new ActAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", images);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_act_album, container, false);
    }

    @Override
    protected void create() {
        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance.
        mImages = getArguments().getParcelableArrayList("images");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        id = getArguments().getInt("id");
    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFristVisible() {
        // onVisible and onHide are empty, so later visibility changes leave this page untouched
        // after this one-time setup.
        initView();
    }

    private void initView() {
        // Width of one column: screen width minus 20 dp of spacing, split between the two columns.
        imgW = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 20.0F)) / 2;
        // Status 4 is set first and then replaced, either by 2 together with the empty-state text
        // and reload button, or by 0. With initial data, the grid shows at once.
        mAlbumLoading.setStatus(4);
        if (mImages.isEmpty()) {
            mAlbumLoading.setErrorText("暂无数据");
            mAlbumLoading.setReloadButtonText("点击刷新");
            mAlbumLoading.setErrorImage(R.drawable.error_content);
            mAlbumLoading.setStatus(2);
        } else {
            mAlbumLoading.setStatus(0);
        }
        // The reload button is the only trigger for getData; the first images come from the
        // arguments, not from the network.
        mAlbumLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData();
            }
        });
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mAlbumRecyclerView.setLayoutManager(manager);
        // The adapter holds mImages itself, so clearing and refilling that list, then calling
        // notifyDataSetChanged, updates the grid.
        mAlbumRecyclerView.setAdapter(mAdapter = new CommonAdapter<ActivityImageBean>(getContext(), R.layout.item_activity_album, mImages) {
            @Override
            protected void convert(ViewHolder holder, ActivityImageBean activityImageBean, int position) {
                RoundAngleImageView imageView = holder.getView(R.id.album_iamge);
                ViewGroup.LayoutParams mLayoutParams = imageView.getLayoutParams();
                // The cell height is fixed here before Glide loads the picture.
                mLayoutParams.height = getRandomHeight(activityImageBean);
                imageView.setLayoutParams(mLayoutParams);
                Glide.with(getContext())
                        .load(activityImageBean.getUrl())
                        .into(imageView);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                toImages(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * URLs are copied in list order so the clicked position points to the same image in the
     * browser.
     */
    public void toImages(View view, int position) {
        ArrayList<String> urls = new ArrayList<>();
        for (int x = 0; x < mImages.size(); x++) {
            urls.add(mImages.get(x).getUrl());
        }
        MNImageBrowser.showImageBrowser(getContext(), view, position, urls);
    }

    private void getData() {
        // Requests the album by actId, tagged "album"; a cancelled call reaches onError and is
        // ignored there.
        mAlbumLoading.setStatus(4);
        OkHttpUtils.get()
                .url("http://api.example/act/album")
                .addParams("actId", String.valueOf(id))
                .tag("album")
                .build()
                .execute(new GenericsCallback<AlbumClass>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Skips all layout updates once the activity is gone or finishing.
                        if (call.isCanceled() || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mAlbumLoading.setErrorText("无网络连接，请检查您的网络...");
                        mAlbumLoading.setReloadButtonText("点击刷新");
                        mAlbumLoading.setErrorImage(R.drawable.error_content);
                        mAlbumLoading.setStatus(2);
                    }

                    @Override
                    public void onResponse(AlbumClass response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Only code 200 counts as success; a null or empty data list then shows
                        // the empty state and keeps the current images.
                        if (response.getCode() == 200) {
                            if (response.getData() == null || response.getData().isEmpty()) {
                                mAlbumLoading.setErrorText("暂无数据");
                                mAlbumLoading.setReloadButtonText("点击刷新");
                                mAlbumLoading.setErrorImage(R.drawable.error_content);
                                mAlbumLoading.setStatus(2);
                            } else {
                                // Contents are replaced in place, keeping the list the adapter
                                // holds.
                                mImages.clear();
                                mImages.addAll(response.getData());
                                mAdapter.notifyDataSetChanged();
                                mAlbumLoading.setStatus(0);
                            }
                        } else {
                            // Any other code shows the generic error string from the application
                            // context's resources.
                            mAlbumLoading.setErrorText(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            mAlbumLoading.setReloadButtonText("点击刷新");
                            mAlbumLoading.setErrorImage(R.drawable.error_content);
                            mAlbumLoading.setStatus(2);
                        }

                    }
                });
    }
}
