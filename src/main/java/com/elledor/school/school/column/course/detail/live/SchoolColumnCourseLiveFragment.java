/*
 * Lists a course's live sessions, highlights the selected one and asks the host activity to play
 * its URL. The list given to newInstance is handed to the adapter in initView. A row click flips
 * the selected flag on every item in that same list, then redraws all rows. Each row's play_menu
 * view opens a dialog showing that item's title and info. initData uses courseAdapter, which is
 * created in initView, so initView must run first.
 */
package com.elledor.school.school.column.course.detail.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.column.course.detail.SchoolColumnCourseDetailActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.entity.school.SchoolCourseDetailBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SchoolColumnCourseLiveFragment extends BaseFragment {

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    /**
     * This starts as an empty list so the adapter has a list even if setCourseItems is never
     * called.
     */
    private List<SchoolCourseDetailBean.CourseItem> courseItems = new ArrayList<>();

    private CommonAdapter<SchoolCourseDetailBean.CourseItem> courseAdapter;

    private boolean selectedFlag;
    private boolean loadedFlag;

    public static SchoolColumnCourseLiveFragment newInstance(List<SchoolCourseDetailBean.CourseItem> courseItems){
        SchoolColumnCourseLiveFragment fragment = new SchoolColumnCourseLiveFragment();
        fragment.setCourseItems(courseItems);
        return fragment;
    }

    @Override
    protected void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new CommonAdapter<SchoolCourseDetailBean.CourseItem>(getContext(), R.layout.item_school_column_course_detail, courseItems) {

            @Override
            protected void convert(ViewHolder holder, SchoolCourseDetailBean.CourseItem courseItem, int position) {
                holder.setText(R.id.title,courseItem.getTitle());
                // convert runs each time a row is bound, so an item already marked selected
                // triggers playUrl when first shown or scrolled back into view, without any click.
                if (courseItem.isSelected()){
                    holder.setImageResource(R.id.play_status,R.drawable.school_course_live_on_icon);

                    holder.setTextColorRes(R.id.num,R.color.global_base);
                    holder.setTextColorRes(R.id.title,R.color.global_base);
                    // Under any other host activity the row is only recoloured and nothing is
                    // played.
                    if (getActivity() instanceof SchoolColumnCourseDetailActivity ){
                        SchoolColumnCourseDetailActivity activity = (SchoolColumnCourseDetailActivity) getActivity();
                        activity.playUrl(courseItem.getUrl());
                    }
                }else{
                    holder.setImageResource(R.id.play_status,R.drawable.school_course_live_off_icon);

                    holder.setTextColorRes(R.id.num,R.color.global_black_lv1);
                    holder.setTextColorRes(R.id.title,R.color.global_black_lv1);
                }
                // This listener covers only the play_menu view, so tapping it opens the
                // introduction dialog rather than changing the selection.
                holder.setOnClickListener(R.id.play_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // The dialog takes 80% of the width, closes on outside touch, back or
                        // cancel_btn, and shows the courseItem captured for this binding.
                        new OtherDialog.Builder(SchoolColumnCourseLiveFragment.this.getContext())
                                .setWidthPercent(0.8f)
                                .setContentView(R.layout.dialog_school_course_introduction)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setText(R.id.title, courseItem.getTitle())
                                .setScrollableText(R.id.content, courseItem.getInfo())
                                .setCloseButton(R.id.cancel_btn)
                                .show();
                    }
                });
            }


        };
        recycleView.setAdapter(courseAdapter);
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_school_column_course_live,null);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        courseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // A negative position such as RecyclerView.NO_POSITION (-1) or an empty list is
                // ignored. Otherwise i is used directly as an index into courseItems.
                if (courseItems != null && courseItems.size() > 0 && i >= 0){
                    SchoolCourseDetailBean.CourseItem item = courseItems.get(i);
                    // After this loop exactly one item is selected. For example, tapping position
                    // 2 of four rows leaves the flags as false, false, true, false.
                    for (int j = 0; j < courseItems.size(); j++) {
                        if (i == j){
                            courseItems.get(j).setSelected(true);
                        }else{
                            courseItems.get(j).setSelected(false);

                        }
                    }
                    // A full refresh is needed because both the previously selected row and the
                    // new one change their icon and colours.
                    courseAdapter.notifyDataSetChanged();
                    if (getActivity() instanceof SchoolColumnCourseDetailActivity ){
                        SchoolColumnCourseDetailActivity activity = (SchoolColumnCourseDetailActivity) getActivity();
                        activity.playUrl(item.getUrl());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }



    /**
     * This replaces the list reference but does not notify the adapter.
     */
    public void setCourseItems(List<SchoolCourseDetailBean.CourseItem> courseItems) {
        this.courseItems = courseItems;
    }
}
