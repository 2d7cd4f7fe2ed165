/*
 * Looks up every view the user center fragment needs in an inflated layout, assigns them to the
 * fragment's fields, and sends each clickable one to the fragment's single onClick handler. All
 * lookups happen eagerly in the constructor, so a layout that lacks any listed id fails when the
 * binder is built, not later. For each clickable view, the binder also keeps the raw View in a
 * field of its own, because unbind must reach those views to detach their listeners after the
 * fragment's fields have been nulled. unbind is the only teardown step and may run once per
 * binder.
 */
package com.elledor.webtv.module_user.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.webtv.commonlib.utils.view.CircleImageView;
import com.elledor.webtv.module_user.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; it is set to null by unbind, and that null is how a second
   * unbind is detected.
   */
  private UserCenterFragment target;

  /**
   * Each private View field below holds a clickable view found in the constructor, kept only so
   * unbind can clear its listener; nothing else in this class reads them.
   */
  private View headIconView;

  private View btnSigninView;

  private View userMyScoopView;

  private View userScoopFollowView;

  private View userMyCollectionView;

  private View userMyActivityView;

  private View userSettingView;

  private View recommendView;

  private View signinImgView;

  private View commitCodeButtonView;

  private View userMyHomeView;

  private View friendFansView;

  private View messageView;

  private View userReportView;

  private View taskcenterView;

  private View commonproblemView;

  private View userMyExchangeView;

  /**
   * putforward and waller have no field on the fragment, so these two binder fields are the only
   * references this class keeps to them.
   */
  private View putforwardView;

  private View wallerView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found untyped first so it can be
    // stored here and given a listener, then cast for the fragment's field.
    View view;
    // findRequiredView throws IllegalStateException if the id is absent under source; the quoted
    // text is used only in that exception's message.
    view = Utils.findRequiredView(source, R.id.head_icon, "field 'headIcon' and method 'onClick'");
    // castView throws if the found view is not a CircleImageView, so the view type in the layout
    // and the field type must agree.
    target.headIcon = Utils.castView(view, R.id.head_icon, "field 'headIcon'", CircleImageView.class);
    headIconView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a quick double tap is handled once. Every listener
    // here calls the same onClick, so the fragment must tell views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and keeps
    // no binder reference, because no listener has to be removed later.
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.gold_exchangerate = Utils.findRequiredViewAsType(source, R.id.gold_exchangerate, "field 'gold_exchangerate'", TextView.class);
    target.gold_coin = Utils.findRequiredViewAsType(source, R.id.gold_coin, "field 'gold_coin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'onClick'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", Button.class);
    btnSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clickable rows are LinearLayout or RelativeLayout containers; the class passed to castView
    // must match the element type in the layout, or construction fails.
    view = Utils.findRequiredView(source, R.id.user_my_scoop, "field 'userMyScoop' and method 'onClick'");
    target.userMyScoop = Utils.castView(view, R.id.user_my_scoop, "field 'userMyScoop'", LinearLayout.class);
    userMyScoopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_scoop_follow, "field 'userScoopFollow' and method 'onClick'");
    target.userScoopFollow = Utils.castView(view, R.id.user_scoop_follow, "field 'userScoopFollow'", LinearLayout.class);
    userScoopFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_my_collection, "field 'userMyCollection' and method 'onClick'");
    target.userMyCollection = Utils.castView(view, R.id.user_my_collection, "field 'userMyCollection'", LinearLayout.class);
    userMyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_my_activity, "field 'userMyActivity' and method 'onClick'");
    target.userMyActivity = Utils.castView(view, R.id.user_my_activity, "field 'userMyActivity'", RelativeLayout.class);
    userMyActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting, "field 'userSetting' and method 'onClick'");
    target.userSetting = Utils.castView(view, R.id.user_setting, "field 'userSetting'", RelativeLayout.class);
    userSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'onClick'");
    target.recommend = Utils.castView(view, R.id.recommend, "field 'recommend'", RelativeLayout.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signin_img, "field 'signin_img' and method 'onClick'");
    target.signin_img = Utils.castView(view, R.id.signin_img, "field 'signin_img'", ImageView.class);
    signinImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain EditText with no listener; the commitCodeButton bound next is the clickable part of
    // the invite code group.
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_code_button, "field 'commitCodeButton' and method 'onClick'");
    target.commitCodeButton = Utils.castView(view, R.id.commit_code_button, "field 'commitCodeButton'", TextView.class);
    commitCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.userMyScoopTxt = Utils.findRequiredViewAsType(source, R.id.user_my_scoop_txt, "field 'userMyScoopTxt'", TextView.class);
    target.userMyFollowTxt = Utils.findRequiredViewAsType(source, R.id.user_my_follow_txt, "field 'userMyFollowTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_my_home, "field 'userMyHome' and method 'onClick'");
    target.userMyHome = Utils.castView(view, R.id.user_my_home, "field 'userMyHome'", LinearLayout.class);
    userMyHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_fans, "field 'friend_fans' and method 'onClick'");
    target.friend_fans = Utils.castView(view, R.id.friend_fans, "field 'friend_fans'", LinearLayout.class);
    friendFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkoutNew = Utils.findRequiredViewAsType(source, R.id.checkoutNew, "field 'checkoutNew'", TextView.class);
    // message is a TextView but is still clickable and goes through the same shared handler.
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the layout id differ here (signin_txt vs sign_in_text), so search by the
    // id when changing the layout.
    target.signin_txt = Utils.findRequiredViewAsType(source, R.id.sign_in_text, "field 'signin_txt'", TextView.class);
    target.user_invite_code = Utils.findRequiredViewAsType(source, R.id.user_invite_code, "field 'user_invite_code'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted;
    // dividerTaskcenter and dividerComprogram below are bound the same way.
    target.fengexian = Utils.findRequiredView(source, R.id.fengexian, "field 'fengexian'");
    target.userCheck = Utils.findRequiredViewAsType(source, R.id.user_check, "field 'userCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_report, "field 'userReport' and method 'onClick'");
    target.userReport = Utils.castView(view, R.id.user_report, "field 'userReport'", RelativeLayout.class);
    userReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // SimpleBannerView comes from the bannerview library; this binder only assigns it and attaches
    // no click handler to it.
    target.mAdvBanner = Utils.findRequiredViewAsType(source, R.id.adv_banner, "field 'mAdvBanner'", SimpleBannerView.class);
    target.advLayout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'advLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.taskcenter, "field 'taskcenter' and method 'onClick'");
    target.taskcenter = Utils.castView(view, R.id.taskcenter, "field 'taskcenter'", RelativeLayout.class);
    taskcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dividerTaskcenter = Utils.findRequiredView(source, R.id.divider_taskcenter, "field 'dividerTaskcenter'");
    view = Utils.findRequiredView(source, R.id.commonproblem, "field 'commonproblem' and method 'onClick'");
    target.commonproblem = Utils.castView(view, R.id.commonproblem, "field 'commonproblem'", RelativeLayout.class);
    commonproblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_top_layout = Utils.findRequiredViewAsType(source, R.id.user_top_layout, "field 'user_top_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_my_exchange, "field 'user_my_exchange' and method 'onClick'");
    target.user_my_exchange = Utils.castView(view, R.id.user_my_exchange, "field 'user_my_exchange'", RelativeLayout.class);
    userMyExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dividerComprogram = Utils.findRequiredView(source, R.id.divider_comprogram, "field 'dividerComprogram'");
    target.exchangeLayout = Utils.findRequiredViewAsType(source, R.id.exchange_layout, "field 'exchangeLayout'", LinearLayout.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.score_layout, "field 'scoreLayout'", CardView.class);
    // The description names only the method, because the fragment has no field for this view and
    // only its click is bound.
    view = Utils.findRequiredView(source, R.id.putforward, "method 'onClick'");
    putforwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waller, "method 'onClick'");
    wallerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The member is copied to a local and nulled first, so a second call finds null and throws
    // instead of clearing again; the local keeps the fragment reachable for the clearing below.
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field that the constructor assigned, so the fragment stops holding
    // views once its hierarchy is torn down; putforward and waller are left out because they were
    // never assigned to it.
    target.headIcon = null;
    target.userNickname = null;
    target.gold_exchangerate = null;
    target.gold_coin = null;
    target.btn_signin = null;
    target.userMyScoop = null;
    target.userScoopFollow = null;
    target.userMyCollection = null;
    target.userMyActivity = null;
    target.userSetting = null;
    target.recommend = null;
    target.signin_img = null;
    target.inviteCode = null;
    target.commitCodeButton = null;
    target.scrollview = null;
    target.userMyScoopTxt = null;
    target.userMyFollowTxt = null;
    target.userMyHome = null;
    target.friend_fans = null;
    target.checkoutNew = null;
    target.message = null;
    target.signin_txt = null;
    target.user_invite_code = null;
    target.fengexian = null;
    target.userCheck = null;
    target.userReport = null;
    target.mAdvBanner = null;
    target.advLayout = null;
    target.taskcenter = null;
    target.dividerTaskcenter = null;
    target.commonproblem = null;
    target.user_top_layout = null;
    target.user_my_exchange = null;
    target.dividerComprogram = null;
    target.exchangeLayout = null;
    target.scoreLayout = null;

    // Listeners are cleared through the binder's own View fields, because the fragment's fields
    // were nulled just above. Each anonymous listener captures target, so detaching them drops
    // that reference from the views.
    headIconView.setOnClickListener(null);
    headIconView = null;
    btnSigninView.setOnClickListener(null);
    btnSigninView = null;
    userMyScoopView.setOnClickListener(null);
    userMyScoopView = null;
    userScoopFollowView.setOnClickListener(null);
    userScoopFollowView = null;
    userMyCollectionView.setOnClickListener(null);
    userMyCollectionView = null;
    userMyActivityView.setOnClickListener(null);
    userMyActivityView = null;
    userSettingView.setOnClickListener(null);
    userSettingView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    signinImgView.setOnClickListener(null);
    signinImgView = null;
    commitCodeButtonView.setOnClickListener(null);
    commitCodeButtonView = null;
    userMyHomeView.setOnClickListener(null);
    userMyHomeView = null;
    friendFansView.setOnClickListener(null);
    friendFansView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    userReportView.setOnClickListener(null);
    userReportView = null;
    taskcenterView.setOnClickListener(null);
    taskcenterView = null;
    commonproblemView.setOnClickListener(null);
    commonproblemView = null;
    userMyExchangeView.setOnClickListener(null);
    userMyExchangeView = null;
    putforwardView.setOnClickListener(null);
    putforwardView = null;
    wallerView.setOnClickListener(null);
    wallerView = null;
  }
}
