/*
 * Looks up the views of the activity-detail screen in an inflated view tree and attaches them to
 * an ActivityDetailActivity, then routes clicks on ten of those views to the activity's
 * onViewClicked(View). The constructor finds each view by resource id, casts it to the type of the
 * matching field, and stores it on target. Views that get a click listener are also kept in
 * private fields, so that unbind can detach those listeners later. Every listener passes the
 * clicked view through, so the activity tells clicks apart by view id. Bind once, on the UI
 * thread, after the layout is inflated; unbind works only once.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

/**
 * The type parameter lets the same binding serve ActivityDetailActivity or any subclass of it, and
 * the subclass's fields are written directly through target.
 */
public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; unbind later reads a null here as "already
   * cleared" and throws.
   */
  protected T target;

  /**
   * Each view2131755… field keeps a reference to one view that was given a click listener, because
   * unbind must call setOnClickListener(null) on exactly those views.
   */
  private View view2131755361;

  private View view2131755363;

  private View view2131755359;

  private View view2131755365;

  private View view2131755368;

  private View view2131755373;

  private View view2131755369;

  private View view2131755341;

  private View view2131755372;

  private View view2131755357;

  /**
   * Every lookup is required: if the source tree lacks an id, or the view has the wrong type,
   * construction fails, and the quoted field and method names only fill in the error message.
   */
  @UiThread
  public ActivityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mActCover = Utils.findRequiredViewAsType(source, R.id.act_cover, "field 'mActCover'", ImageView.class);
    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'mImageOne'", ImageView.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept uncast for its listener.
    view = Utils.findRequiredView(source, R.id.image_one_layout, "field 'mIimageOneLayout' and method 'onViewClicked'");
    target.mIimageOneLayout = Utils.castView(view, R.id.image_one_layout, "field 'mIimageOneLayout'", CardView.class);
    view2131755361 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been released. This applies across all debounced views, so two quick taps trigger
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is bound like any other field. Its place in the sequence does not matter,
    // because each lookup searches the whole source tree.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.activity_detail_root, "field 'mRootView'", LinearLayout.class);
    target.mImageTwo = Utils.findRequiredViewAsType(source, R.id.image_two, "field 'mImageTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_two_layout, "field 'mImageTwoLayout' and method 'onViewClicked'");
    target.mImageTwoLayout = Utils.castView(view, R.id.image_two_layout, "field 'mImageTwoLayout'", CardView.class);
    view2131755363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageThree = Utils.findRequiredViewAsType(source, R.id.image_three, "field 'mImageThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.act_album, "field 'act_album' and method 'onViewClicked'");
    target.act_album = Utils.castView(view, R.id.act_album, "field 'act_album'", LinearLayout.class);
    view2131755359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound as a plain View without a cast, so it can be any view type in the
    // layout.
    target.segmenting_line = Utils.findRequiredView(source, R.id.segmenting_line, "field 'segmenting_line'");
    target.mPhotoTag = Utils.findRequiredViewAsType(source, R.id.photo_tag, "field 'mPhotoTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_three_layout, "field 'mImageThreeLayout' and method 'onViewClicked'");
    target.mImageThreeLayout = Utils.castView(view, R.id.image_three_layout, "field 'mImageThreeLayout'", CardView.class);
    view2131755365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.act_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mActCommentsList = Utils.findRequiredViewAsType(source, R.id.act_comments_list, "field 'mActCommentsList'", RecyclerView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'mImageLayout'", LinearLayout.class);
    // The sign button uses the same onViewClicked(View) handler as the image cards. Only the view
    // id that reaches the activity tells these clicks apart.
    view = Utils.findRequiredView(source, R.id.act_sign, "field 'mActSign' and method 'onViewClicked'");
    target.mActSign = Utils.castView(view, R.id.act_sign, "field 'mActSign'", Button.class);
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActDetailsRefresh = Utils.findRequiredViewAsType(source, R.id.act_details_refresh, "field 'mActDetailsRefresh'", SmartRefreshLayout.class);
    target.mActCommentEdit = Utils.findRequiredViewAsType(source, R.id.act_comment_edit, "field 'mActCommentEdit'", EditText.class);
    target.mSendCommentLayout = Utils.findRequiredViewAsType(source, R.id.send_comment_layout, "field 'mSendCommentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.act_comments, "field 'mActComment' and method 'onViewClicked'");
    target.mActComment = Utils.castView(view, R.id.act_comments, "field 'mActComment'", TextView.class);
    view2131755373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActDetailsLoading = Utils.findRequiredViewAsType(source, R.id.act_details_loading, "field 'mActDetailsLoading'", LoadingLayout.class);
    target.mActTitle = Utils.findRequiredViewAsType(source, R.id.act_title, "field 'mActTitle'", TextView.class);
    target.mActUserNumber = Utils.findRequiredViewAsType(source, R.id.act_users, "field 'mActUserNumber'", TextView.class);
    // mPlayerView is a LinearLayout click target, while mActPlayer further down is a RecyclerView.
    // They are separate ids bound to separate fields.
    view = Utils.findRequiredView(source, R.id.act_players, "field 'mPlayerView' and method 'onViewClicked'");
    target.mPlayerView = Utils.castView(view, R.id.act_players, "field 'mPlayerView'", LinearLayout.class);
    view2131755369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mActTime = Utils.findRequiredViewAsType(source, R.id.act_time, "field 'mActTime'", TextView.class);
    target.mDegestLaout = Utils.findRequiredViewAsType(source, R.id.degest_layout, "field 'mDegestLaout'", RelativeLayout.class);
    target.mActDigest = Utils.findRequiredViewAsType(source, R.id.act_digest, "field 'mActDigest'", TextView.class);
    target.mActPlayer = Utils.findRequiredViewAsType(source, R.id.act_player, "field 'mActPlayer'", RecyclerView.class);
    // send_comment, act_show_input_layout and act_details get listeners but no fields. Their
    // holder fields are the only references kept to them, and those are used only to detach the
    // listeners.
    view = Utils.findRequiredView(source, R.id.send_comment, "method 'onViewClicked'");
    view2131755341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_show_input_layout, "method 'onViewClicked'");
    view2131755372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_details, "method 'onViewClicked'");
    view2131755357 = view;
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
    // The target is copied to a local first, so the null check and all the clearing steps below
    // act on the same instance.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer references its views. Any code in the
    // activity that touches these fields after unbind will find null.
    target.mActCover = null;
    target.mImageOne = null;
    target.mIimageOneLayout = null;
    target.mRootView = null;
    target.mImageTwo = null;
    target.mImageTwoLayout = null;
    target.mImageThree = null;
    target.act_album = null;
    target.segmenting_line = null;
    target.mPhotoTag = null;
    target.mImageThreeLayout = null;
    target.mCommentLayout = null;
    target.mActCommentsList = null;
    target.mImageLayout = null;
    target.mActSign = null;
    target.mActDetailsRefresh = null;
    target.mActCommentEdit = null;
    target.mSendCommentLayout = null;
    target.mActComment = null;
    target.mActDetailsLoading = null;
    target.mActTitle = null;
    target.mActUserNumber = null;
    target.mPlayerView = null;
    target.mActTime = null;
    target.mDegestLaout = null;
    target.mActDigest = null;
    target.mActPlayer = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would still
    // hold a listener that reaches the activity through target. The views are cleared in a
    // different order than they were bound, which is fine because each pair stands alone.
    view2131755361.setOnClickListener(null);
    view2131755361 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
    view2131755359.setOnClickListener(null);
    view2131755359 = null;
    view2131755365.setOnClickListener(null);
    view2131755365 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131755373.setOnClickListener(null);
    view2131755373 = null;
    view2131755369.setOnClickListener(null);
    view2131755369 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
    view2131755372.setOnClickListener(null);
    view2131755372 = null;
    view2131755357.setOnClickListener(null);
    view2131755357 = null;

    // Clearing target last is what makes a second unbind call throw the IllegalStateException
    // above.
    this.target = null;
  }
}
