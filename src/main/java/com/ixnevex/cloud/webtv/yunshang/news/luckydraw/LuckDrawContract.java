/*
 * Declares the lucky draw page's three roles. The view asks the presenter for sections, and the
 * model declares the same getSections request. The presenter's setDatas and setError(procedure,
 * msg) receive results, which the view shows through its own four callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public interface LuckDrawContract {
    interface LuckDrawPresenter {
        void getSections(String id, String tag);

        void setDatas(List<SectionBean> list);

        void setError(int procedure, String msg);
    }

    interface LuckDrawModel {
        void getSections(String id, String tag);
    }

    interface LuckDrawView {
        void setDatas(List<SectionBean> list);

        void setError(String message);

        void setNetError(String message);

        void setEmpty();
    }
}
