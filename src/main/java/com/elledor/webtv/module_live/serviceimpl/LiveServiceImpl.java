/*
 * Registers the live module's implementation of LiveService with ARouter under "/live/service".
 * Callers that look up that path get this object and can obtain live fragments without referring
 * to the fragment classes themselves. Each getter builds a new fragment through that fragment's
 * static factory and returns it as a BaseFragment. The init hook does nothing, so no setup order
 * is needed before calling the getters.
 */
package com.elledor.webtv.module_live.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.LiveService;
import com.elledor.webtv.module_live.teletext.TeleTextFragment;
import com.elledor.webtv.module_live.teletext.list.LiveListFragment;
import com.elledor.webtv.module_live.teletext.luohelive.LHLiveFragment;
import com.elledor.webtv.module_live.teletext.mixlive.MixLiveListFragment;
import com.elledor.webtv.module_live.teletext.nanbu.NanBuLiveListFragment;
import com.elledor.webtv.module_live.teletext.newlivelist.NewLiveListFragment;
import com.elledor.webtv.module_live.teletext.sandulive.SDLiveFragment;

/**
 * Callers must request exactly this path through ARouter to receive this implementation.
 */
@Route(path = "/live/service")
public class LiveServiceImpl implements LiveService {

    /**
     * Left empty: this service keeps no state, so there is nothing to prepare.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public BaseFragment getTeleTextFragment(String title) {
        return TeleTextFragment.newInstance(title);
    }

    @Override
    public BaseFragment getNewLiveListFragment() {
        return NewLiveListFragment.newInstance();
    }

    /**
     * Overload that sets the title and controls whether the back control is hidden.
     */
    @Override
    public BaseFragment getNewLiveListFragment(String title, boolean hideBack) {
        return NewLiveListFragment.newInstanceWithTitle(title,hideBack);
    }

    @Override
    public BaseFragment getLuoHeLiveFragment() {
        return LHLiveFragment.newInstance();
    }

    /**
     * The column id is passed to the fragment unchanged.
     */
    @Override
    public BaseFragment getSanDuLiveFragment(String columnId) {
        return SDLiveFragment.newInstance(columnId);
    }

    @Override
    public BaseFragment getNanBuLiveFragment() {
        return NanBuLiveListFragment.newInstance();
    }

    @Override
    public BaseFragment getMixLiveListFragment(String title, String type) {
        return MixLiveListFragment.newInstance(title,type);
    }
    @Override
    public BaseFragment getLiveListFragment(final String type) {
        return LiveListFragment.newInstance(type);
    }

}
