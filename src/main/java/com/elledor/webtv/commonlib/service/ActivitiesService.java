/*
 * Provider contract for the activity module's pages. Each method builds and returns a
 * BaseFragment: a templated page, a player list selected by several ids, or a vote page for a
 * collection and column.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;

/**
 * Activity module pages looked up through ARouter at "/act/service".
 */
public interface ActivitiesService extends IProvider {

    BaseFragment getActivityTempFragment(String title, boolean isBack, int type);

    /**
     * The boxed parameters let a caller pass null, while actId and hideNav are primitives and
     * always carry a value.
     */
    BaseFragment getPlayerListFragment(int actId, Long spaceId, Integer hz, Integer type, Integer order, Integer navId, boolean hideNav);

    BaseFragment getTeleVoteFragment(int collectionId, int columnId);
}
