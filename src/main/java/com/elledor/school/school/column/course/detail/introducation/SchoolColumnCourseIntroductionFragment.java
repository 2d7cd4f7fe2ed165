/*
 * Shows one course's introduction text in a TextView that can scroll. newInstance puts the text in
 * both the contentText field and the arguments Bundle. initView then displays the field's value
 * and reads the Bundle copy only when the field is null. The remaining lifecycle hooks do nothing.
 */
package com.elledor.school.school.column.course.detail.introducation;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;

public class SchoolColumnCourseIntroductionFragment extends BaseFragment {
   @BindView(R2.id.content)
    TextView content;

    private static final String ARG_CONTENT_TEXT = "content_text";

    private String contentText;

    /**
     * The text is kept in a field and also in the arguments Bundle, so a fragment recreated by
     * the system can restore it.
     */
    public static SchoolColumnCourseIntroductionFragment newInstance(String content){
        SchoolColumnCourseIntroductionFragment fragment = new SchoolColumnCourseIntroductionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT_TEXT, content);
        fragment.setArguments(args);
        fragment.setContentText(content);
        return fragment;
    }

    @Override
    protected void initView() {
        // Attaching ScrollingMovementMethod lets the TextView scroll text taller than its own
        // bounds by touch, without a surrounding ScrollView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A value set through setContentText wins over the argument. If setContentText is called
        // with new text after newInstance, that new text is shown and the Bundle copy is ignored.
        if (contentText == null && getArguments() != null) {
            contentText = getArguments().getString(ARG_CONTENT_TEXT);
        }
        content.setText(contentText);
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflating with a null parent means the layout root gets no LayoutParams generated from a
        // parent.
        return layoutInflater.inflate(R.layout.fragment_school_column_course_introduction,null);
    }

    @Override
    protected void initData() {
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
     * This updates only the field, not the arguments, so the new text survives recreation only if
     * it matches the original argument.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
