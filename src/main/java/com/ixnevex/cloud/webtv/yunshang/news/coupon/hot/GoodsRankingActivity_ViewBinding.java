/*
 * Binds GoodsRankingActivity's four view fields to layout views by id, and clears them on unbind.
 * findRequiredViewAsType throws if a view is missing or has another type, and names the field in
 * the message. The constructor runs once, and unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.news.coupon.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeMainViewPager;
import com.weavey.loading.lib.LoadingLayout;

public class GoodsRankingActivity_ViewBinding<T extends GoodsRankingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsRankingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRankHomeTab = Utils.findRequiredViewAsType(source, R.id.rank_home_tab, "field 'mRankHomeTab'", SlidingTabLayout.class);
    target.mRankHomeLoading = Utils.findRequiredViewAsType(source, R.id.rank_home_loading, "field 'mRankHomeLoading'", LoadingLayout.class);
    // The pager is looked up and cast as HomeMainViewPager.
    target.mRankingVp = Utils.findRequiredViewAsType(source, R.id.ranking_vp, "field 'mRankingVp'", HomeMainViewPager.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.goods_rank_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRankHomeTab = null;
    target.mRankHomeLoading = null;
    target.mRankingVp = null;
    target.mTitle = null;

    // Dropping the target lets the next unbind call detect that the bindings are gone.
    this.target = null;
  }
}
