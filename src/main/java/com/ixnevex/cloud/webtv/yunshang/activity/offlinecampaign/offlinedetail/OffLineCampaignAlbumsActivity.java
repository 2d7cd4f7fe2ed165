/*
 * Shows a campaign's photo album as a three-column grid and opens a full-screen image browser on
 * the tapped photo. onCreate gives the window a white, light status bar on API 23 and above, binds
 * the views, and reads the serialized list under the extra "albums". It then calls init, which
 * needs beanList already set because both the adapter and the click handler read it. The loading
 * mask goes from Loading to Success inside the same call, since the data comes from the intent
 * rather than from a request.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class OffLineCampaignAlbumsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView offlineAlbumsTitlebar;
    @BindView(R.id.offline_albums_rec)
    RecyclerView offlineAlbumsRec;
    @BindView(R.id.offline_albums_loadmask)
    LoadingLayout offlineAlbumsLoadmask;
    private Bundle bundle;
    private List<OffLineCampaignAlbumsBean> beanList;
    private AlbumsAdapter albumsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_campaign_albums);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // Precondition: the intent must carry extras holding a serializable list under "albums";
        // with no extras at all, getExtras returns null and this line throws.
        beanList = (List<OffLineCampaignAlbumsBean>) getIntent().getExtras().getSerializable("albums");
        init();
    }

    private void init() {
        offlineAlbumsLoadmask.setStatus(LoadingLayout.Loading);
        offlineAlbumsTitlebar.setText("活动相册");
        albumsAdapter = new AlbumsAdapter(this);
        offlineAlbumsRec.setLayoutManager(new GridLayoutManager(this, 3));
        albumsAdapter.setRecycleViewClickListener(new AlbumsAdapter.RecycleViewClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                // The URL list is rebuilt from beanList on every tap, in list order, and position
                // is passed unchanged as the start index; for example, tapping the third cell
                // gives position 2 and opens the browser on the third URL.
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < beanList.size(); i++) {
                    list.add(beanList.get(i).getImgUrl());
                }
                MNImageBrowser.showImageBrowser(OffLineCampaignAlbumsActivity.this, v, position, list);
            }

            @Override
            public void OnItemLongClick(View v, int position) {

            }
        });
        // The list is handed to the adapter before the adapter is attached, so the grid has its
        // items on its first layout.
        albumsAdapter.setList(beanList);
        offlineAlbumsRec.setAdapter(albumsAdapter);
        offlineAlbumsLoadmask.setStatus(LoadingLayout.Success);
    }
}
