/*
 * Wires an offline campaign screen's view fields to views under a given layout root, and later
 * releases them. The constructor looks up each view by resource id through ButterKnife's
 * Utils.findRequiredViewAsType, which throws when a view is missing or has a different type, then
 * assigns it to the matching field on the target. unbind sets those same fields to null and drops
 * the target reference. The constructor must therefore run before unbind, and unbind may succeed
 * only once per binding.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.weavey.loading.lib.LoadingLayout;

/**
 * The type parameter lets a subclass of the activity be bound, while the fields written stay those
 * declared on OffLineCampaignActivity.
 */
public class OffLineCampaignActivity_ViewBinding<T extends OffLineCampaignActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind's guard reads it to detect a second
     * call.
     */
    protected T target;


    @UiThread
    public OffLineCampaignActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The title bar field is bound to the id title rather than to a campaigndetail id, so the
        // layout must contain a view with that id of type TextView.
        target.campaigndetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'campaigndetailTitlebar'", TextView.class);
        target.campaigndetailPoster = Utils.findRequiredViewAsType(source, R.id.campaigndetail_poster, "field 'campaigndetailPoster'", ImageView.class);
        target.campaigndetailTitle = Utils.findRequiredViewAsType(source, R.id.campaigndetail_title, "field 'campaigndetailTitle'", TextView.class);
        target.campaigndetailSummary = Utils.findRequiredViewAsType(source, R.id.campaigndetail_summary, "field 'campaigndetailSummary'", TextView.class);
        target.campaigndetailTime = Utils.findRequiredViewAsType(source, R.id.campaigndetail_time, "field 'campaigndetailTime'", TextView.class);
        target.campaigndetailPerson = Utils.findRequiredViewAsType(source, R.id.campaigndetail_person, "field 'campaigndetailPerson'", TextView.class);
        target.campaigndetailAddress = Utils.findRequiredViewAsType(source, R.id.campaigndetail_address, "field 'campaigndetailAddress'", TextView.class);
        target.campaigndetaiSignUp = Utils.findRequiredViewAsType(source, R.id.campaigndetai_signUp, "field 'campaigndetaiSignUp'", TextView.class);
        target.campaigndetailDetailRl = Utils.findRequiredViewAsType(source, R.id.campaigndetail_detail_rl, "field 'campaigndetailDetailRl'", RelativeLayout.class);
        target.campaigndetailAlbumOne = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_one, "field 'campaigndetailAlbumOne'", ImageView.class);
        target.campaigndetailAlbumTwo = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_two, "field 'campaigndetailAlbumTwo'", ImageView.class);
        target.campaigndetailAlbumThree = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_three, "field 'campaigndetailAlbumThree'", ImageView.class);
        // The requested class must match the layout's view type exactly enough for a cast:
        // MyListView here, and LoadingLayout and EditBar below.
        target.campaginDetailCommentLv = Utils.findRequiredViewAsType(source, R.id.campagin_detail_comment_lv, "field 'campaginDetailCommentLv'", MyListView.class);
        target.campaginDetailCommentLl = Utils.findRequiredViewAsType(source, R.id.campagin_detail_comment_ll, "field 'campaginDetailCommentLl'", LinearLayout.class);
        target.campaigndetailAlbumLl = Utils.findRequiredViewAsType(source, R.id.campaigndetail_album_ll, "field 'campaigndetailAlbumLl'", LinearLayout.class);
        target.campaigndetailMask = Utils.findRequiredViewAsType(source, R.id.campaigndetail_mask, "field 'campaigndetailMask'", LoadingLayout.class);
        target.campaginDetailLayout = Utils.findRequiredViewAsType(source, R.id.campagin_detail_layout, "field 'campaginDetailLayout'", RelativeLayout.class);
        target.offlineEditbar = Utils.findRequiredViewAsType(source, R.id.offline_editbar, "field 'offlineEditbar'", EditBar.class);
        target.offlineDetailScroll = Utils.findRequiredViewAsType(source, R.id.offline_detail_scroll, "field 'offlineDetailScroll'", ScrollView.class);

      }

      @Override
      @CallSuper
      public void unbind() {
          T target = this.target;
          // A second unbind finds target already null and fails loudly rather than silently doing
          // nothing.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clearing each field lets the activity stop referencing views of a layout that is
            // going away; any field added to the constructor needs a matching line here.
            target.campaigndetailTitlebar = null;
            target.campaigndetailPoster = null;
            target.campaigndetailTitle = null;
            target.campaigndetailSummary = null;
            target.campaigndetailTime = null;
            target.campaigndetailPerson = null;
            target.campaigndetailAddress = null;
            target.campaigndetaiSignUp = null;
            target.campaigndetailDetailRl = null;
            target.campaigndetailAlbumOne = null;
            target.campaigndetailAlbumTwo = null;
            target.campaigndetailAlbumThree = null;
            target.campaginDetailCommentLv = null;
            target.campaginDetailCommentLl = null;
            target.campaigndetailAlbumLl = null;
            target.campaigndetailMask = null;
            target.campaginDetailLayout = null;
            target.offlineEditbar = null;
            target.offlineDetailScroll = null;

            // Dropping the reference both releases the activity and arms the guard above.
            this.target = null;
          }
        }
