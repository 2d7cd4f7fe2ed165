/*
 * Wires SignUpActActivity to its layout: it finds views by id and stores them in the activity's
 * fields, and it routes clicks on four views to the activity's onViewClicked, under ButterKnife's
 * Unbinder contract. The constructor looks up each view through ButterKnife's Utils, which fail
 * when a required id is absent. The four clickable views are also kept in this object's own fields
 * so unbind can detach their listeners. unbind may run only once, and after it every bound field
 * in the activity is null.
 */
package com.elledor.module_activities.act.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elledor.module_activities.R;
import com.weavey.loading.lib.LoadingLayout;

public class SignUpActActivity_ViewBinding implements Unbinder {
    private SignUpActActivity target;
    /**
     * These clickable views are held here only so unbind can clear their listeners; back and
     * add_commit have no matching field in the activity.
     */
    private View signVideoView;
    private View imageDelView;
    private View backView;
    private View addCommitView;

    @UiThread
    public SignUpActActivity_ViewBinding(SignUpActActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this constructor runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpActActivity_ViewBinding(final SignUpActActivity target, View source) {
        this.target = target;

        target.mRoomView =
                Utils.findRequiredViewAsType(source, R.id.room_view, "field 'mRoomView'", LinearLayout.class);
        target.nestedscrollview =
                Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
        target.mLoadingLayout =
                Utils.findRequiredViewAsType(source, R.id.act_view_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.sign_act_phone_edit = Utils.findRequiredViewAsType(source, R.id.sign_act_phone_edit, "field 'sign_act_phone_edit'", EditText.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
        target.videoTips = Utils.findRequiredViewAsType(source, R.id.video_tips, "field 'videoTips'", TextView.class);
        // The description string names the field and method and is used in the error Utils raises
        // if the id is missing from the layout.
        View mSignVideoView = Utils.findRequiredView(source, R.id.act_sign_video, "field 'mSignVideo' and method 'onViewClicked'");
        target.mSignVideo = Utils.castView(mSignVideoView, R.id.act_sign_video, "field 'mSignVideo'", ImageView.class);
        signVideoView = mSignVideoView;
        // DebouncingOnClickListener ignores clicks that arrive before its reset runs, so a rapid
        // double tap calls onViewClicked only once.
        mSignVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View imageDel = Utils.findRequiredView(source, R.id.act_video_del, "field 'mImageDel' and method 'onViewClicked'");
        target.mImageDel = Utils.castView(imageDel, R.id.act_video_del, "field 'mImageDel'", ImageView.class);
        imageDelView = imageDel;
        imageDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.workNameEt = Utils.findRequiredViewAsType(source, R.id.video_work_name, "field 'workNameEt'", EditText.class);
        target.workDescEt = Utils.findRequiredViewAsType(source, R.id.video_work_desc, "field 'workDescEt'", EditText.class);
        // back and add_commit are looked up only to attach click listeners; all four listeners
        // call the same onViewClicked, which must tell them apart by the clicked view.
        View backViewInflate = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        this.backView = backViewInflate;
        backViewInflate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View addCommitInflate = Utils.findRequiredView(source, R.id.add_commit, "method 'onViewClicked'");
        this.addCommitView = addCommitInflate;
        addCommitInflate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpActActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRoomView = null;
        target.nestedscrollview = null;
        target.mLoadingLayout = null;
        target.sign_act_phone_edit = null;
        target.videoLayout = null;
        target.videoTips = null;
        target.mSignVideo = null;
        target.mImageDel = null;
        target.workNameEt = null;
        target.workDescEt = null;


        // Clearing each listener removes the view's reference to the anonymous listener, and with
        // it the listener's reference to the activity.
        signVideoView.setOnClickListener(null);
        signVideoView = null;
        imageDelView.setOnClickListener(null);
        imageDelView = null;
        backView.setOnClickListener(null);
        backView = null;
        addCommitView.setOnClickListener(null);
        addCommitView = null;
    }
}
