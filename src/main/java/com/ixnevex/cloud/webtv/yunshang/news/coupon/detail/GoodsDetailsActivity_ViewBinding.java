/*
 * Connects a GoodsDetailsActivity to its layout. The constructor looks up each view by id and
 * casts it into the matching field of target. It also attaches debouncing click listeners to the
 * cover image, bug_btn, no_quan_btn and goods_details_share, and each one calls
 * target.onViewClicked. The four clicked views are also kept in fields here so that unbind can
 * detach their listeners. unbind clears every target field, removes the listeners and drops
 * target; a second call throws.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.GoldCoinTimeView;
import com.weavey.loading.lib.LoadingLayout;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> implements Unbinder {
    /**
     * Held until unbind so the listeners and unbind can reach the activity; a non-null value means
     * the bindings are live.
     */
    protected T target;

    /**
     * This field and the next three each hold one clicked view, kept only so unbind can remove its
     * listener.
     */
    private View view2131296812;

    private View view2131296448;

    private View view2131297118;

    private View view2131296815;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The cover image is looked up once and used both as a field and as a click source, so its
        // description names both. findRequiredView throws with that description if the id is not
        // found in source.
        view = Utils.findRequiredView(source, R.id.goods_cover_image, "field 'mGoodsCoverImage' and method 'onViewClicked'");
        target.mGoodsCoverImage = Utils.castView(view, R.id.goods_cover_image, "field 'mGoodsCoverImage'", ImageView.class);
        view2131296812 = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
        // the current one, so rapid repeated taps do not each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers use the typed lookup, which also throws when the found view
        // is not of the given class.
        target.mQuanPreText = Utils.findRequiredViewAsType(source, R.id.quan_pre_text, "field 'mQuanPreText'", TextView.class);
        target.mGoodsPreText = Utils.findRequiredViewAsType(source, R.id.goods_pre_text, "field 'mGoodsPreText'", TextView.class);
        target.mQuanText = Utils.findRequiredViewAsType(source, R.id.quan_text, "field 'mQuanText'", TextView.class);
        target.mGoodsDetailsRefresh = Utils.findRequiredViewAsType(source, R.id.goods_details_refresh, "field 'mGoodsDetailsRefresh'", SmartRefreshLayout.class);
        target.mGoodsDetailsLoading = Utils.findRequiredViewAsType(source, R.id.goods_details_loading, "field 'mGoodsDetailsLoading'", LoadingLayout.class);
        target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'mGoodsTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mTodayBuyRecycler = Utils.findRequiredViewAsType(source, R.id.today_buy_recycler, "field 'mTodayBuyRecycler'", RecyclerView.class);
        target.mGoodsVolume = Utils.findRequiredViewAsType(source, R.id.goods_volume_text, "field 'mGoodsVolume'", TextView.class);
        target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountdownView'", CountdownView.class);
        target.mBottomlPre = Utils.findRequiredViewAsType(source, R.id.bottom_lingqu_pre, "field 'mBottomlPre'", TextView.class);
        target.mBottomnoPre = Utils.findRequiredViewAsType(source, R.id.bottom_pre, "field 'mBottomnoPre'", TextView.class);
        target.mShipPic = Utils.findRequiredViewAsType(source, R.id.shop_pic, "field 'mShipPic'", ImageView.class);
        target.mShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'mShopName'", TextView.class);
        target.mShopType = Utils.findRequiredViewAsType(source, R.id.shop_type, "field 'mShopType'", ImageView.class);
        target.coinTimeView = Utils.findRequiredViewAsType(source, R.id.coin_time_view, "field 'coinTimeView'", GoldCoinTimeView.class);
        target.coinLayout = Utils.findRequiredViewAsType(source, R.id.coin_layout, "field 'coinLayout'", CardView.class);
        target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
        // These three buttons are needed only for their clicks. Nothing is stored on target, and
        // the view goes into this class's field instead.
        view = Utils.findRequiredView(source, R.id.bug_btn, "method 'onViewClicked'");
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_quan_btn, "method 'onViewClicked'");
        view2131297118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_details_share, "method 'onViewClicked'");
        view2131296815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails with this exception
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields stops the activity from referring to the view hierarchy once
        // unbound.
        target.mGoodsCoverImage = null;
        target.mQuanPreText = null;
        target.mGoodsPreText = null;
        target.mQuanText = null;
        target.mGoodsDetailsRefresh = null;
        target.mGoodsDetailsLoading = null;
        target.mGoodsTitle = null;
        target.mWebView = null;
        target.mTodayBuyRecycler = null;
        target.mGoodsVolume = null;
        target.mCountdownView = null;
        target.mBottomlPre = null;
        target.mBottomnoPre = null;
        target.mShipPic = null;
        target.mShopName = null;
        target.mShopType = null;
        target.coinTimeView = null;
        target.coinLayout = null;
        target.nestedscrollview = null;

        // Removing each listener cuts the link from the view back to target through the listener,
        // and then the stored view is dropped.
        view2131296812.setOnClickListener(null);
        view2131296812 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131297118.setOnClickListener(null);
        view2131297118 = null;
        view2131296815.setOnClickListener(null);
        view2131296815 = null;

        // target is cleared last, after its fields are nulled, so the guard above catches any
        // later call.
        this.target = null;
    }
}
