/*
 * Wires the adapter's row holder to its layout: the constructor looks up each of the five row
 * views by id in the inflated row and stores it in the matching holder field, and unbind() clears
 * them again. ButterKnife.bind(this, view) in the holder's constructor reaches this class, so
 * every id here must exist in the row layout.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;

public class VotePlayerAdapter$ViewHolder_ViewBinding<T extends VotePlayerAdapter.ViewHolder> implements Unbinder
{
    /**
     * Holder whose fields are filled; set to null by unbind(), which is how a second unbind() is
     * detected.
     */
    protected T target;

    @UiThread
    public VotePlayerAdapter$ViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted field name appears in that error.
        target.itemVoteplayerIcon = Utils.findRequiredViewAsType(source, R.id.item_voteplayer_icon, "field 'itemVoteplayerIcon'", ImageView.class);
        target.itemVoteplayerName = Utils.findRequiredViewAsType(source, R.id.item_voteplayer_name, "field 'itemVoteplayerName'", TextView.class);
        target.itemVoteplayerSummary = Utils.findRequiredViewAsType(source, R.id.item_voteplayer_summary, "field 'itemVoteplayerSummary'",
                TextView.class);
        target.itemVotePraise = Utils.findRequiredViewAsType(source, R.id.item_vote_praise, "field 'itemVotePraise'", TextView.class);
        target.itemVoteSignup = Utils.findRequiredViewAsType(source, R.id.item_vote_signup, "field 'itemVoteSignup'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemVoteplayerIcon = null;
        target.itemVoteplayerName = null;
        target.itemVoteplayerSummary = null;
        target.itemVotePraise = null;
        target.itemVoteSignup = null;

        this.target = null;
    }
}
