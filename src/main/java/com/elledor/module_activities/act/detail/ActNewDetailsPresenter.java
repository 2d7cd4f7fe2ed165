/*
 * Turns a loaded activity details bean into what the details screen shows: a status line with an
 * icon and the activity name, and a pager adapter whose tabs depend on the activity's flags.
 * onDetailsLoaded runs its steps in a fixed order: null number fields are set to zero, date
 * strings are rewritten for display in place, and then the status text and adapter are built from
 * the changed bean and handed to the view. Other calls pass straight through, view requests to the
 * model and model results to the view. The view must be a FragmentActivity, because the builders
 * cast it to Context and FragmentActivity.
 */
package com.elledor.module_activities.act.detail;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elledor.module_activities.R;
import com.elledor.module_activities.act.album.ActAlbumFragment;
import com.elledor.module_activities.act.comment.CommentListFragment;
import com.elledor.module_activities.act.player.list.PlayerListFragment;
import com.elledor.module_activities.act.player.newlist.PlayerNewListFragment;
import com.elledor.module_activities.common.ActivityConstant;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;
import com.elledor.webtv.commonlib.entity.act.ActivityBean;
import com.elledor.webtv.commonlib.entity.act.ActivityListTempBean;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ActNewDetailsPresenter implements ActNewDetailsContract.ActDetailsPresenter {
    private ActNewDetailsContract.ActDetailsModel model;
    private ActNewDetailsContract.ActDetailsView view;
    /**
     * This is set only when the vote tab uses PlayerNewListFragment and is never cleared here, so
     * after a later load without that tab it still holds the earlier fragment. The adapter guards
     * reads with a type check.
     */
    private PlayerNewListFragment playerFragment;

    public ActNewDetailsPresenter(ActNewDetailsContract.ActDetailsView view){
        this.model = new ActNewDetailsModel(this);
        this.view = view;
    }

    @Override
    public void loadDetails(int actId,int type) {
        model.loadDetails(actId,type);
    }

    // 将实体的数字字段 为null的 全部设置为0
    private void zeroNullNumericFields(Object object) {
        if (object == null) {
            return;
        }
        try {
            Field[] fields = object.getClass().getDeclaredFields();
            if (fields == null) {
                return;
            }
            for (Field field : fields) {
                // Needed for private fields; without it, get and set on them throw
                // IllegalAccessException.
                field.setAccessible(true);//设置允许修改
                Object value = field.get(object);
                if (value == null) {
                    if (field.getType().getSimpleName().equals(Integer.class.getSimpleName())) {
                        field.set(object, 0);
                    }
                    if (field.getType().getSimpleName().equals(Long.class.getSimpleName())) {
                        field.set(object, 0L);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the nested beans that the builders read; later calls such as getIsVote().intValue()
     * and getId().intValue() would otherwise throw on a null Integer. getActivity() is
     * dereferenced for the last three calls, so it must be present.
     */
    private void prepareBeanFields(ActDetailsBean activityDetail){
        // 将数字类型是null的都转成0
        zeroNullNumericFields(activityDetail);
        zeroNullNumericFields(activityDetail.getActivityLive());
        zeroNullNumericFields(activityDetail.getActivity());
        zeroNullNumericFields(activityDetail.getActivity().getActivity());
        zeroNullNumericFields(activityDetail.getActivity().getImages());
        zeroNullNumericFields(activityDetail.getActivity().getVote());
    }

    /**
     * Builds tab titles and fragments as two parallel lists in a fixed order: vote, introduction,
     * album, comments, result; only the introduction is always present. Example: isVote 0, isAlbum
     * 1, isComment 1 and an empty result give 活动介绍, 活动相册, 活动评论, so the comment tab is at index 2.
     */
    private ViewPageAdapter buildPageAdapter(ActDetailsBean activityDetail){
        ActivityBean activity = activityDetail.getActivity().getActivity();

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> title = new ArrayList<>();

        if (activity.getIsVote().intValue() == 1) {
            title.add("活动投票");
            // An extra rule of 1 selects the newer player list and keeps it in playerFragment.
            // Otherwise the older list is used, and it gets the vote and activity status instead
            // of the vote limits.
            if (activityDetail.getVote() != null && activityDetail.getVote().getExtraRule() == 1) {
                playerFragment = PlayerNewListFragment.newInstance(activity.getId().intValue(), activity.getPageViews(),
                        activityDetail.getSumPlayer(), activityDetail.getSumVote(), activityDetail.getVote().getVoteNum(),
                        activityDetail.getVote().getPerMinVote(), activityDetail.getVote().getPerReceiver());

                fragments.add(playerFragment);
            } else {
                fragments.add(PlayerListFragment.newInstance(activity.getId().intValue(), activity.getPageViews(),
                        activityDetail.getSumPlayer(), activityDetail.getSumVote(), activityDetail.getActivity().getVoteStatus(), activityDetail.getActivity().getActStatus()));
            }
        }
        title.add("活动介绍");
        fragments.add(ActivityDetailsFragment.newInstance(activity.getDetail()));
        if (activity.getIsAlbum().intValue() == 1) {
            title.add("活动相册");
            fragments.add(ActAlbumFragment.newInstance((ArrayList) activityDetail.getImages(), activity.getId().intValue()));
        }
        if (activity.getIsComment().intValue() == 1) {
            title.add("活动评论");
            fragments.add(CommentListFragment.newInstance(activity.getId().intValue()));
        }
        // The result tab needs both non-empty result html and showResult set to 1.
        if (!TextUtils.isEmpty(activity.getResult()) && activity.getShowResult().intValue() == 1) {
            title.add("结果公布");
            fragments.add(ActivityDetailsFragment.newInstance(activity.getResult()));
        }
        // The introduction tab is always added, so the list is never empty and toArray returns an
        // array of exactly its size.
        return new ViewPageAdapter(((FragmentActivity) view).getSupportFragmentManager(), fragments,
                title.toArray(new String[1]));
    }

    /**
     * Prefixes the activity name with one status icon. While the activity is ongoing, open signup
     * wins over open voting, and with neither the processing icon is used. An ended activity gets
     * the end icon, and any other status gets no icon. The name is trimmed, so it must not be
     * null.
     */
    private SpannableStringBuilder buildStatusText(ActivityListTempBean activityTemp){
        SpanUtils spanUtils;
        int actStatus = activityTemp.getActStatus();
        int signUpStatus = activityTemp.getApplyStatus();
        int canVote = activityTemp.getVoteStatus();

        spanUtils = new SpanUtils((Context) view);

        if (actStatus == ActivityConstant.ACT_STATUS_ONGOING) {
            //进行中
            if (signUpStatus == 1) {// 可以报名
                spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_singup));
            } else {
                if (canVote == ActivityConstant.VOTE_STATUS_ONGOING) {// 可以投票
                    spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_voteon));
                } else {//都不行，显示进行中
                    spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_processing));
                }
            }
        } else if (actStatus == ActivityConstant.ACT_STATUS_END) {
            //本期完结
            spanUtils.appendImage(ContextCompat.getDrawable((Context) view, R.drawable.img_status_end));
        }

        spanUtils.append(activityTemp.getActivity().getActName().trim());


        return spanUtils.create();
    }

    /**
     * Returns - for null or empty input, and the input unchanged when it does not match the input
     * pattern. Otherwise it returns the reformatted text: a full date-time loses its year and
     * seconds and uses a dot between month and day.
     */
    private String formatDate(SimpleDateFormat outputFormat, SimpleDateFormat inputFormat, String inputDate){
        if(TextUtils.isEmpty(inputDate)){
            return "-";
        } else {
            try {
                return outputFormat.format(inputFormat.parse(inputDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return inputDate;
    }

    /**
     * Rewrites the times in place, so they are already display text when the view reads the bean.
     * The vote times are only touched when a vote exists.
     */
    private void formatActivityTimes(ActivityListTempBean activityTemp){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.US);

        activityTemp.getActivity().setStartTime(formatDate(outputFormat, inputFormat, activityTemp.getActivity().getStartTime()));
        activityTemp.getActivity().setEndTime(formatDate(outputFormat, inputFormat, activityTemp.getActivity().getEndTime()));
        activityTemp.getActivity().setApplyEndTime(formatDate(outputFormat, inputFormat, activityTemp.getActivity().getApplyEndTime()));

        if(activityTemp.getVote() != null){
            activityTemp.getVote().setEndTime(formatDate(outputFormat, inputFormat, activityTemp.getVote().getEndTime()));
            activityTemp.getVote().setStartTime(formatDate(outputFormat, inputFormat, activityTemp.getVote().getStartTime()));
        }
    }

    @Override
    public void showError(int type, String value) {
        view.showError(type,value);
    }

    @Override
    public void showCollectSuccess() {
        view.showCollectSuccess();
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void onDetailsLoaded(ActDetailsBean actDetails) {
        // 加载完成
        // 将数字类型是null的，转换为0
        prepareBeanFields(actDetails);
        // 格式化一些字段数据
        ActivityListTempBean activityTemp = actDetails.getActivity();
        // Both preparation steps change actDetails itself, so the bean handed to the view carries
        // zeroed numbers and display dates.
        formatActivityTimes(activityTemp);
        // 生成一下展示页面的数据
        view.showDetails(actDetails,buildStatusText(activityTemp),buildPageAdapter(actDetails));
    }

    @Override
    public void submitFlag(int id, String flag) {
        model.submitFlag(String.valueOf(id),flag);
    }

    @Override
    public void submitApply(Integer actId) {
         // String concatenation turns a null actId into the text null rather than throwing.
         model.submitApply(actId+"");
    }

    @Override
    public void showApplyError(int code) {
        view.showApplyError(code);
    }

    @Override
    public void showApplySuccess() {
        view.showApplySuccess();
    }

    /**
     * An inner class, so getPlayerFragment can read the presenter's playerFragment. Titles and
     * fragments must have equal length and matching order, as built by buildPageAdapter.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private String[] titles;

        public ViewPageAdapter(FragmentManager fragmentManager,
                               ArrayList<Fragment> fragments,
                               String[] titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        /**
         * Returns the first tab titled 活动投票, or 0 when there is none, which cannot be told apart
         * from a vote tab at index 0. buildPageAdapter only ever puts that tab first.
         */
        int getVoteTabIndex() {
            int index = 0;
            for (int i = 0; i < titles.length; i++) {
                if (titles[i].equals("活动投票")) {
                    index = i;
                    break;
                }
            }

            return index;
        }

        /**
         * The same search for 活动评论. Here 0 can only mean there is no comment tab, because the
         * always-present introduction tab comes before it.
         */
        public int getCommentTabIndex() {
            int index = 0;
            for (int i = 0; i < titles.length; i++) {
                if (titles[i].equals("活动评论")) {
                    index = i;
                    break;
                }
            }

            return index;
        }

        /**
         * The first fragment is a PlayerNewListFragment only when the extra-rule vote tab was
         * built, which is also when playerFragment was set.
         */
        PlayerNewListFragment getPlayerFragment() {
            if (fragments.get(0) instanceof PlayerNewListFragment) {
                return playerFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
