/*
 * Fetches the vote list for an act and link from the detail endpoint, passing the voter id. It
 * reports back to the presenter through onVotesLoaded or onLoadFailed. Without a network it fails
 * at once and sends no request.
 */
package com.elledor.module_activities.act.live;

import com.elledor.module_activities.app.ActivitiesApplication;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.act.TeleVoteBean;

public class TeleVoteModel implements TeleVoteContract.TeleVoteModel {
    private TeleVoteContract.TeleVotePresenter presenter;

    public TeleVoteModel(TeleVoteContract.TeleVotePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadVotes(String actId, String linkId, String userId) {
        // The network check uses the application context, so it needs no activity.
        if (NetUtil.isNetworkAvailable(ActivitiesApplication.getAppContext())) {
            EasyHttp.get(ActUrl.sActDetailUrl)
                    .params("", actId)
                    .params("linkId", linkId)
                    .params("linkType", "")
                    .params("voter", userId)
                    .execute(new SimpleCallBack<TeleVoteBean>() {
                        @Override
                        public void onError(ApiException e) {
                            presenter.onLoadFailed("");
                        }

                        @Override
                        public void onSuccess(TeleVoteBean res) {
                            // The parsed bean is passed to the presenter unchanged; the presenter
                            // decides whether an empty list is an error.
                            presenter.onVotesLoaded(res);
                        }
                    });
        } else {
            presenter.onLoadFailed("");
        }
    }
}
