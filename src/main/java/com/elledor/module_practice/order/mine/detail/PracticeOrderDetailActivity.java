/*
 * Shows one practice order passed in by the launching intent. initViews reads the serialized order
 * and an instId string, and fillViews then fills in the detail text, the address, the type path
 * and a status icon. It shows the linked-activity row only when an activity exists, and feeds the
 * order's images to a nine-grid whose taps open a full-screen image browser. The "more" button
 * forwards the linked activity's id and name, the current user name and instId to the
 * activity-detail route. Page-visit logging is split between onResume (start) and onPause (log),
 * and no presenter is used.
 */
package com.elledor.module_practice.order.mine.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.Image;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineAdapter;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineLayout;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/orderDetail")
public class PracticeOrderDetailActivity extends BaseActivity {
    @BindView(R2.id.act_title)
    TextView actTitle;
    @BindView(R2.id.address)
    TextView address;
    @BindView(R2.id.act_layout)
    RelativeLayout actLayout;
    @BindView(R2.id.content)
    TextView content;
    @BindView(R2.id.status)
    ImageView status;
    @BindView(R2.id.nine_layout)
    NineLayout nineLayout;
    /**
     * Read from the "bean" extra in initViews; fillViews and the "more" click both dereference it,
     * so it must be set before either runs.
     */
    private PracticeOrderBean orderBean;
    @BindView(R2.id.type_name)
    TextView typeName;
    /**
     * Read from the "instId" extra and only passed on to the activity-detail page.
     */
    private String instId;

    /**
     * Binds every view from orderBean and is called once from initViews. The type line joins
     * parent and child names with a middle dot, so parent "A" and type "B" show as "A·B".
     */
    @SuppressLint("SetTextI18n")
    private void fillViews(){
        content.setText(orderBean.getDetail());
        address.setText("地址："+ orderBean.getAddress());
        typeName.setText(orderBean.getParentTypeName()+"·"+orderBean.getTypeName());
        // Status codes 0 to 3 pick the wait, refuse, going and ready icons; any other value falls
        // back to the going icon, the same as 2.
        switch (orderBean.getStatus()){
            case 0:
                status.setImageResource(R.drawable.practice_order_wait_icon);
                break;
            case 1:
                status.setImageResource(R.drawable.practice_order_refuse_icon);
                break;
            case 2:
                status.setImageResource(R.drawable.practice_order_going_icon);
                break;
            case 3:
                status.setImageResource(R.drawable.practice_order_ready_icon);
                break;
                default:
                    status.setImageResource(R.drawable.practice_order_going_icon);
                    break;
        }
        // An activity with id 0 counts as no activity, so the row is hidden both for a null
        // activity and for id 0.
        if (orderBean.getActivity()!=null && orderBean.getActivity().getId() != 0){
            actLayout.setVisibility(View.VISIBLE);
            actTitle.setText(orderBean.getActivity().getName());
        }else {
            actLayout.setVisibility(View.GONE);
        }

        // A null or empty image list hides the grid entirely and skips the adapter setup.
        if (orderBean.getImages() == null || orderBean.getImages().size() <= 0){
            nineLayout.setVisibility(View.GONE);
        }else {
            nineLayout.setVisibility(View.VISIBLE);
            nineLayout.setGap(10);

            List<Image> images = convertImages(orderBean.getImages());

            Adapter adapter = new Adapter(this,images);
            nineLayout.setAdapter(adapter);

            nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View childView, int pos) {
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < orderBean.getImages().size(); i++) {
                        images.add(orderBean.getImages().get(i).getUrl());
                    }
                    MNImageBrowser.showImageBrowser(PracticeOrderDetailActivity.this,childView,pos,images);
                }
            });
        }
    }

    /**
     * Wraps each order image URL in the common Image type that the grid adapter takes, passing 0
     * for both numeric arguments; order and count are preserved.
     */
    private List<Image> convertImages(List<PracticeOrderBean.Image> orderBeanImage){
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < orderBeanImage.size(); i++) {
            images.add(new Image(orderBeanImage.get(i).getUrl(),0,0));
        }
        return images;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible stretch of the page is logged under
        // the "practiceOrderDetail" key.
        ActionLogUtils.getInstance().logPageVisit(this,"practiceOrderDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this,"practiceOrderDetail");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_order_detail;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        orderBean = (PracticeOrderBean) getIntent().getSerializableExtra("bean");
        instId = getIntent().getStringExtra("instId");

        // Runs after both extras are read, because fillViews dereferences orderBean at once.
        fillViews();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {

    }



    @OnClick({R2.id.back_btn, R2.id.more})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.more) {
            String userName = CommonUtils.getInstance().getUserName();
            Bundle bundle = new Bundle();
            // The activity id is sent as a string, built by concatenating it with an empty string.
            bundle.putString("id",orderBean.getActivity().getId()+"");
            bundle.putString("userName",userName);
            bundle.putString("title",orderBean.getActivity().getName());
            bundle.putString("instId",instId);
            RouterManager.navigateToPathWithBundle("/practice/practice_act_detail",bundle);
        }
    }

    /**
     * Grid adapter over the converted Image list; getCount and getItem return 0 and null when the
     * list is null.
     */
    class Adapter extends NineAdapter {

        public Adapter(Context context, List<Image> imageList) {
            super(context,imageList);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public String getImageUrl(int i) {
            return getItem(i) == null ? null : ((Image) getItem(i)).getUrl();
        }

        @Override
        public View getView(int i, View convertView) {
            // A new ImageView is built on every call and convertView is never reused. Glide loads
            // the URL with RequestOptions carrying cover_normal_default and a GlideRoundTransform
            // of 4.
            ImageView imageView = new ImageView(PracticeOrderDetailActivity.this);
            Glide.with(PracticeOrderDetailActivity.this).load(list.get(i).getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).centerCrop().optionalTransform(new GlideRoundTransform(4))).into(imageView);

            return imageView;
        }
    }
}
