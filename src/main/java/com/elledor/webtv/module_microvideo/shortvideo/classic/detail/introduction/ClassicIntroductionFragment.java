/*
 * Shows the teacher and program introduction for one classic short video: the teacher avatar, name
 * and summary, plus the program description. The program comes in through newInstance and is
 * restored from the arguments if the fragment is recreated. initView copies its text fields into
 * the bound views and loads the avatar with Glide. The remaining lifecycle hooks are empty.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;

/**
 * 经典短视频-简介
 */

public class ClassicIntroductionFragment extends BaseFragment {

    @BindView(R2.id.head_cover)
    RoundedImageView headCover;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.description)
    TextView description;

    private View rootView;
    /**
     * Set through newInstance, which also keeps it in the arguments, so a fragment that the system
     * recreates still has it.
     */
    private ClassicProgramBean program;

    /**
     * Puts the program into the arguments as a Serializable before setting the field, so both
     * paths hold the same object.
     */
    public static ClassicIntroductionFragment newInstance(ClassicProgramBean program) {
        ClassicIntroductionFragment f = new ClassicIntroductionFragment();
        Bundle args = new Bundle();
        args.putSerializable("program", program);
        f.setArguments(args);
        f.setProgram(program);
        return f;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The field is null after a system recreation, so the program is read back from the
        // arguments. initView assumes one of the two sources provided it.
        if (program == null && getArguments() != null) {
            program = (ClassicProgramBean) getArguments().getSerializable("program");
        }
        name.setText(program.getTeacherName());
        summary.setText(program.getTeacherDesc());
        description.setText(program.getDesc());

        // The default head image serves both as placeholder while loading and as fallback when the
        // avatar URL fails.
        Glide.with(this)
                .load(program.getTeacherAvatar())
                .apply(new RequestOptions().error(R.drawable.comment_head_default).placeholder(R.drawable.comment_head_default))
                .into(headCover);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and bound once and then reused on later createView calls, so
        // the bound fields stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.micro_fragment_classic_introduction, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * Called by newInstance; setting it from elsewhere only takes effect if done before initView
     * runs.
     */
    public void setProgram(ClassicProgramBean program) {
        this.program = program;
    }
}
