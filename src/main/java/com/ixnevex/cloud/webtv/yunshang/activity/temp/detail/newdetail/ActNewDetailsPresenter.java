/*
 * Sits between the detail view and its model: requests from the view go to a model it builds
 * itself, and the model's results go back to the view. A successful detail reply is prepared
 * before it is shown: null Integer and Long fields are set to zero, time strings are reformatted,
 * a title with a status badge is built and a tab adapter is put together from the activity's
 * flags. The view object must also be a FragmentActivity, because it is cast to Context and
 * FragmentActivity for drawables, the badge text and the fragment manager.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.album.ActAlbumFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment.CommentListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.detail.ActivityDetailsFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list.PlayerListFragment;
import com.ixnevex.cloud.webtv.yunshang.common.ActivityConstant;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ActNewDetailsPresenter implements ActNewDetailsContract.ActDetailsPresenter {

    private ActNewDetailsContract.ActDetailsView view;
    private ActNewDetailsContract.ActDetailsModel model;

    public ActNewDetailsPresenter(ActNewDetailsContract.ActDetailsView view) {
        // The model receives this presenter so that its callbacks come back here.
        this.model=new ActNewDetailsModel(this);
        this.view = view;
    }

    @Override
    public void onError(int type, String error) {
        view.onError(type, error);
    }

    @Override
    public void onSuccess(ActDetailsBean actDetailsBean) {
        // Order matters: correctData zeroes null numbers first, then parseDate rewrites the time
        // strings in place, and only after that are the title and tabs built from the prepared
        // bean. The bean, its activity and the inner activity must be non-null, since they are
        // used without checks.
        correctData(actDetailsBean);
        parseDate(actDetailsBean.getActivity());
        view.onSuccess(actDetailsBean, getSpannableString(actDetailsBean.getActivity()), getNavigation(actDetailsBean));
    }

    /**
     * Each listed object is corrected on its own; objects nested inside them are not walked.
     */
    private void correctData(ActDetailsBean actDetailsBean) {
        correct(actDetailsBean);
        correct(actDetailsBean.getActivityLive());
        correct(actDetailsBean.getActivity());
        correct(actDetailsBean.getActivity().getActivity());
        correct(actDetailsBean.getActivity().getImages());
        correct(actDetailsBean.getActivity().getVote());
    }

    // Sets null Integer and Long fields of the object to zero via reflection
    private void correct(Object object) {
        if (object != null) {
            try {
                // Only fields declared by the object's own class are seen; inherited fields are
                // left untouched. A null object is skipped.
                Field[] fields = object.getClass().getDeclaredFields();
                if (fields != null) {
                    for (Field field : fields) {
                        field.setAccessible(true);
                        if (field.get(object) == null) {
                            // Types are compared by simple name, so only boxed Integer and Long
                            // fields match; a null Integer status becomes 0, while a null String
                            // stays null.
                            if (field.getType().getSimpleName().equals(Integer.class.getSimpleName())) {
                                field.set(object, 0);
                            }
                            if (field.getType().getSimpleName().equals(Long.class.getSimpleName())) {
                                // The cast makes the value box to Long; a plain 0 would box to
                                // Integer, and set rejects an Integer for a Long field.
                                field.set(object, (long) 0);
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                // Because the try wraps the loop, a failed access skips the remaining fields of
                // this object.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getData(int actId, int type) {
        // type is passed on so the model can pick the error type it reports to the view.
        model.getActDetails(actId, type);
    }

    @Override
    public void checkSign(Integer integer) {
        // The id is sent as text; a null Integer becomes the string "null".
        model.checkSign(integer + "");
    }

    @Override
    public void checkError(int flag) {
        view.checkError(flag);
    }

    @Override
    public void checkSuccess() {
        view.checkSuccess();
    }

    @Override
    public void colleciton(int actId, String flag) {
        model.colleciton(String.valueOf(actId), flag);
    }

    @Override
    public void collecitonError(String error) {
        view.collecitonError(error);
    }

    @Override
    public void collecitonSuccess() {
        view.collecitonSuccess();
    }

    /**
     * Badge choice: a processing activity shows the sign-up badge when applyStatus is 1, else the
     * vote-on badge when voting is on, else the processing badge. An ended activity shows the end
     * badge, and any other status gets no badge. The trimmed activity name comes after the badge.
     */
    private SpannableStringBuilder getSpannableString(ActivityListTempBean activity) {

        int status = activity.getActStatus();
        int applyStatus = activity.getApplyStatus();
        int voteStatus = activity.getVoteStatus();
        SpanUtils spanUtils = new SpanUtils((Context) view);
        if (status == ActivityConstant.STATUS_PROCESSING) {
            if (applyStatus == 1) {
                spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_singup));
            } else {
                if (voteStatus == ActivityConstant.VOTE_ON) {
                    spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_voteon));
                } else {
                    spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_processing));
                }
            }
        } else if (status == ActivityConstant.STATUS_END) {
            spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_end));
        }
        spanUtils.append(activity.getActivity().getActName().trim());
        return spanUtils.create();
    }

    /**
     * Rewrites the inner activity's start, end and apply-end times, and the vote times when a vote
     * exists, from the full date-time pattern to month.day hour:minute, dropping the year and
     * seconds.
     */
    private void parseDate(ActivityListTempBean mActivityListTempBean) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd HH:mm", Locale.US);

        mActivityListTempBean.getActivity().setStartTime(getTime(sdf2, sdf,mActivityListTempBean.getActivity().getStartTime()));
        mActivityListTempBean.getActivity().setEndTime(getTime(sdf2, sdf,mActivityListTempBean.getActivity().getEndTime()));
        mActivityListTempBean.getActivity().setApplyEndTime(getTime(sdf2, sdf,mActivityListTempBean.getActivity().getApplyEndTime()));
        if (mActivityListTempBean.getVote() != null) {
            mActivityListTempBean.getVote().setEndTime(getTime(sdf2, sdf,mActivityListTempBean.getVote().getEndTime()));
            mActivityListTempBean.getVote().setStartTime(getTime(sdf2, sdf,mActivityListTempBean.getVote().getStartTime()));
        }

    }

    /**
     * An empty or null time gives "-"; text that fails to parse is returned unchanged, so the view
     * may receive either format.
     */
    private String getTime(SimpleDateFormat sdf2, SimpleDateFormat sdf,String time) {
        if(TextUtils.isEmpty(time)){
            return "-";
        }else{
            try {
                // parse reads a match from the start of the text, so anything after the seconds is
                // ignored.
                return sdf2.format(sdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Tabs are added in a fixed order, each name paired with its fragment so the indices line up:
     * vote, introduction (always present), album, comments, result. For example, isVote 0, isAlbum
     * 1, isComment 1 and no result give introduction 0, album 1 and comments 2.
     */
    private ViewPageAdapter getNavigation(ActDetailsBean actDetailsBean) {
        ActivityBean activityBean = actDetailsBean.getActivity().getActivity();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (activityBean.getIsVote() == 1) {
            names.add("活动投票");
            fragmentList.add(PlayerListFragment.newInstance(activityBean.getId(), activityBean.getPageViews(), actDetailsBean.getSumPlayer(), actDetailsBean.getSumVote(), actDetailsBean.getActivity().getVoteStatus(), actDetailsBean.getActivity().getActStatus()));
        }
        names.add("活动介绍");
        fragmentList.add(ActivityDetailsFragment.newInstance(activityBean.getDetail()));
        if (activityBean.getIsAlbum() == 1) {
            names.add("活动相册");
            fragmentList.add(ActAlbumFragment.newInstance((ArrayList) actDetailsBean.getImages(), activityBean.getId()));
        }
        if (activityBean.getIsComment() == 1) {
            names.add("活动评论");
            fragmentList.add(CommentListFragment.newInstance(activityBean.getId()));
        }
        // The result tab needs both non-empty result text and showResult 1; it reuses the
        // introduction fragment type to show the result text.
        if (!TextUtils.isEmpty(activityBean.getResult()) && activityBean.getShowResult() == 1) {
            names.add("结果公布");
            fragmentList.add(ActivityDetailsFragment.newInstance(activityBean.getResult()));
        }
        // The introduction tab ensures at least one name, so toArray with a one-slot array returns
        // exactly one entry per tab.
        return new ViewPageAdapter(((FragmentActivity) view).getSupportFragmentManager(), fragmentList, names.toArray(new String[1]));
    }

    /**
     * Serves the fragment and title lists built in getNavigation. Both must have the same length,
     * because getCount uses the fragment list while titles are read from the name array.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentList;
        private String[] names;

        public ViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] names) {
            super(fm);
            this.fragmentList = fragmentList;
            this.names = names;

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }

        /**
         * Returns the index of the comment tab, or 0 when there is none, which is also the first
         * tab's index; with the example above it returns 2.
         */
        public int getCommentPosition() {
            int position = 0;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals("活动评论")) {
                    position = i;
                    break;
                }
            }
            return position;
        }
    }
}
