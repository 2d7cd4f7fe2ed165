/*
 * Hands this module's fragments to other modules through the ActivitiesService interface. It is
 * registered under the ARouter path "/act/service", so callers can look it up without referring to
 * these classes. Each getter passes its arguments unchanged to the matching fragment factory and
 * returns the new fragment as a BaseFragment.
 */
package com.elledor.module_activities.serviceimp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.module_activities.act.ActivityTempFragment;
import com.elledor.module_activities.act.live.TeleVoteFragment;
import com.elledor.module_activities.act.player.list.PlayerListFragment;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.ActivitiesService;

@Route(path = "/act/service")
public class ActivitiesServiceImpl implements ActivitiesService {


    /**
     * Nothing is set up here, because the getters need no prepared state.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public BaseFragment getActivityTempFragment(String title, boolean isBack, int type) {
        return ActivityTempFragment.newInstance(title, isBack, type);
    }

    @Override
    public BaseFragment getPlayerListFragment(int actId, Long spaceId, Integer hz, Integer type, Integer order, Integer navId, boolean hideNav) {
        return PlayerListFragment.newInstanceHideTop(actId, spaceId, hz, type, order, navId, hideNav);
    }

    @Override
    public BaseFragment getTeleVoteFragment(int collectionId, int columnId) {
        return TeleVoteFragment.newInstance(collectionId, columnId);
    }
}
