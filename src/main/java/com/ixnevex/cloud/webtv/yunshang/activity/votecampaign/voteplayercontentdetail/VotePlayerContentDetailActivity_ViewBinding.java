/*
 * Binds the vote player article screen to its layout: the constructor finds each of the ten
 * annotated views by id in the source view and assigns it to the activity's field, and unbind()
 * sets those fields back to null. The lookups throw when an id is missing or has the wrong view
 * type, so the layout and the activity's @BindView fields must stay in step.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VotePlayerContentDetailActivity_ViewBinding<T extends VotePlayerContentDetailActivity> implements Unbinder
{
    /**
     * Activity being bound; null after unbind(), which marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public VotePlayerContentDetailActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // The id title goes into voteplayerdetailTitlebar, not into voteplayerdetailTitle, which
        // holds the video caption.
        target.voteplayerdetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'voteplayerdetailTitlebar'", TextView.class);
        target.voteplayerdetailSummary = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_summary, "field 'voteplayerdetailSummary'",
                TextView.class);
        target.voteplayerdetailPlay = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_play, "field 'voteplayerdetailPlay'",
                JCVideoPlayerStandard.class);
        target.voteplayerdetailTitle = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_title, "field 'voteplayerdetailTitle'",
                TextView.class);
        target.voteplayerdetailPlaylayout = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_playlayout, "field 'voteplayerdetailPlaylayout'", LinearLayout.class);
        target.voteplayerdetailLoadmask = Utils.findRequiredViewAsType(source, R.id.voteplayerdetail_loadmask, "field 'voteplayerdetailLoadmask'", LoadingLayout.class);
        target.articleImgOne = Utils.findRequiredViewAsType(source, R.id.article_img_one, "field 'articleImgOne'", ImageView.class);
        target.articleImgTwo = Utils.findRequiredViewAsType(source, R.id.article_img_two, "field 'articleImgTwo'", ImageView.class);
        target.articleImgThree = Utils.findRequiredViewAsType(source, R.id.article_img_three, "field 'articleImgThree'", ImageView.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind() throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.voteplayerdetailTitlebar = null;
        target.voteplayerdetailSummary = null;
        target.voteplayerdetailPlay = null;
        target.voteplayerdetailTitle = null;
        target.voteplayerdetailPlaylayout = null;
        target.voteplayerdetailLoadmask = null;
        target.articleImgOne = null;
        target.articleImgTwo = null;
        target.articleImgThree = null;
        target.backBtn = null;

        // Dropping the reference lets the activity be collected and flags any later unbind() call.
        this.target = null;
    }
}
