/*
 * Connects each bound field of the vote campaign activity to its view by id and later releases
 * them. The constructor looks up all sixteen views inside the given source view and assigns them
 * to the target's fields. unbind sets the same sixteen fields back to null and drops the target
 * reference, so the binding can be undone exactly once.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Holds the activity it bound. unbind nulls this reference, which is how a second unbind call is
 * detected.
 */
public class VoteCampaignActivity_ViewBinding<T extends VoteCampaignActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has a
   * different type. A layout that lacks one of these ids therefore fails at bind time rather than
   * later. It must run on the UI thread.
   */
  @UiThread
  public VoteCampaignActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.campaignVoteTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'campaignVoteTitlebar'", TextView.class);
    target.campaignVotePoster = Utils.findRequiredViewAsType(source, R.id.campaign_vote_poster, "field 'campaignVotePoster'", ImageView.class);
    target.campaigndetailTitle = Utils.findRequiredViewAsType(source, R.id.campaigndetail_title, "field 'campaigndetailTitle'", TextView.class);
    target.campaigndetailSummary = Utils.findRequiredViewAsType(source, R.id.campaigndetail_summary, "field 'campaigndetailSummary'", TextView.class);
    target.campaignVoteTime = Utils.findRequiredViewAsType(source, R.id.campaign_vote_time, "field 'campaignVoteTime'", TextView.class);
    target.campaignVotePerson = Utils.findRequiredViewAsType(source, R.id.campaign_vote_person, "field 'campaignVotePerson'", TextView.class);
    target.campaignVoteAddress = Utils.findRequiredViewAsType(source, R.id.campaign_vote_address, "field 'campaignVoteAddress'", TextView.class);
    target.campaignVoteSignup = Utils.findRequiredViewAsType(source, R.id.campaign_vote_signup, "field 'campaignVoteSignup'", TextView.class);
    target.campaignVoteLv = Utils.findRequiredViewAsType(source, R.id.campaign_vote_lv, "field 'campaignVoteLv'", MyListView.class);
    target.campaignVoteLoadmask = Utils.findRequiredViewAsType(source, R.id.campaign_vote_loadmask, "field 'campaignVoteLoadmask'", LoadingLayout.class);
    target.campaignVoteSpot = Utils.findRequiredViewAsType(source, R.id.campaign_vote_spot, "field 'campaignVoteSpot'", LinearLayout.class);
    target.campaignVoteActivity = Utils.findRequiredViewAsType(source, R.id.campaign_vote_activity, "field 'campaignVoteActivity'", LinearLayout.class);
    target.campaignVotePlayers = Utils.findRequiredViewAsType(source, R.id.campaign_vote_players, "field 'campaignVotePlayers'", LinearLayout.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    target.catalogOne = Utils.findRequiredViewAsType(source, R.id.catalog_one, "field 'catalogOne'", TextView.class);
    target.catalogTwo = Utils.findRequiredViewAsType(source, R.id.catalog_two, "field 'catalogTwo'", TextView.class);
  }

  /**
   * Can succeed only once. A second call finds target null and throws IllegalStateException.
   * Subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field means the activity no longer holds references to its views after
    // unbinding.
    target.campaignVoteTitlebar = null;
    target.campaignVotePoster = null;
    target.campaigndetailTitle = null;
    target.campaigndetailSummary = null;
    target.campaignVoteTime = null;
    target.campaignVotePerson = null;
    target.campaignVoteAddress = null;
    target.campaignVoteSignup = null;
    target.campaignVoteLv = null;
    target.campaignVoteLoadmask = null;
    target.campaignVoteSpot = null;
    target.campaignVoteActivity = null;
    target.campaignVotePlayers = null;
    target.shareBtn = null;
    target.catalogOne = null;
    target.catalogTwo = null;

    this.target = null;
  }
}
