/*
 * Binds the views of LiveRadioActivity's layout to the activity's fields and releases them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * inside the given source view and assigns it, as its declared type, to the matching field of
 * target. unbind sets those same fields back to null and drops the target reference. The binding
 * must be built after the layout is inflated so that every id is present, and unbind may succeed
 * only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.weavey.loading.lib.LoadingLayout;

public class LiveRadioActivity_ViewBinding<T extends LiveRadioActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public LiveRadioActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class. The quoted field name is used in that error message.
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", TextView.class);
        target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
        // The progress id is bound as an AppCompatSeekBar, so the layout must use that widget, or
        // a subclass of it, for this id.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'seekBar'", AppCompatSeekBar.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
        target.playStatus = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'playStatus'", ImageView.class);
        target.previousBtn = Utils.findRequiredViewAsType(source, R.id.previous_btn, "field 'previousBtn'", ImageView.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", ImageView.class);
        target.playerLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'playerLayout'", RelativeLayout.class);
        // load_mask must be a LoadingLayout in the layout, or the type check fails at bind time.
        target.loadMask = Utils.findRequiredViewAsType(source, R.id.load_mask, "field 'loadMask'", LoadingLayout.class);
        target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", TextView.class);
        target.coverIcon = Utils.findRequiredViewAsType(source, R.id.cover_icon, "field 'coverIcon'", ImageView.class);
        target.coverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this method, or these fields are never released.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Reading the field into a local gives the null check and the clearing one snapshot to
        // work on.
        T target = this.target;
        // A second call fails here, because the first call set this.target to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears exactly the fields the constructor assigned, so the activity holds no view
        // references after unbind.
        target.shareBtn = null;
        target.cover = null;
        target.title = null;
        target.time = null;
        target.menu = null;
        target.playTime = null;
        target.totalTime = null;
        target.seekBar = null;
        target.progressLayout = null;
        target.playStatus = null;
        target.previousBtn = null;
        target.nextBtn = null;
        target.playerLayout = null;
        target.loadMask = null;
        target.imageCover = null;
        target.txtTitle = null;
        target.personNum = null;
        target.coverIcon = null;
        target.coverLayout = null;
        target.backBtn = null;

        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
