/*
 * Provider contract for the circle module: factories for its pages, plus a message query whose
 * outcome arrives through CircleMessageCallBack instead of a return value.
 */
package com.elledor.webtv.commonlib.service;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.circle.CircleMessageBean;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;

/**
 * Circle (friends' moments) module pages and message notice, looked up through ARouter at
 * "/circles/services".
 */
public interface CircleService extends IProvider {

    BaseFragment getCircleHomeFragment(String circleId, HomeActivityInterface homeActivityInterface);

    /**
     * Returns nothing; the result is delivered to msgBack, either as onSuccess with the message
     * bean or as onFail with no detail.
     */
    void getCircleMessage(CircleMessageCallBack msgBack);

    BaseFragment getPartyCircleFragment(String circleId);

    Fragment getChatMessageFragment();

    interface CircleMessageCallBack {
        void onSuccess(CircleMessageBean messageBean);

        void onFail();
    }
}
