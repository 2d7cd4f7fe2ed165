/*
 * Exposes the circle module to the rest of the app through the CircleService interface, registered
 * under an ARouter path so callers can look it up by that path. Each method is a one-line
 * delegation. The fragment getters call the matching newInstance factory, and getCircleMessage
 * hands its callback to CircleUtils.loadMessageNotice.
 */
package com.elledor.webtv.module_circle.serviceimpl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.CircleService;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.module_circle.circle.home.CircleHomeFragment;
import com.elledor.webtv.module_circle.circle.msg.chat.ChatMessageFragment;
import com.elledor.webtv.module_circle.circle.party.PartyCircleFragment;
import com.elledor.webtv.module_circle.common.CircleUtils;

@Route(path = "/circles/services")
public class CircleServiceImpl implements CircleService {

    @Override
    public void init(Context context) {

    }

    @Override
    public BaseFragment getCircleHomeFragment(String circleId, HomeActivityInterface homeActivityInterface) {
        return CircleHomeFragment.newInstance(circleId,homeActivityInterface);
    }

    @Override
    public void getCircleMessage(CircleMessageCallBack msgBack) {
        CircleUtils.loadMessageNotice(msgBack);
    }

    //党圈
    @Override
    public BaseFragment getPartyCircleFragment(String circleId) {
        return PartyCircleFragment.newInstance(circleId);
    }
    //私信
    @Override
    public Fragment getChatMessageFragment() {
        return ChatMessageFragment.newInstance();
    }


}
