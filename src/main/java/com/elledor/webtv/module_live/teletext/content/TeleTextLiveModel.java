/*
 * Loads one page of live text items with a GET to LiveUrl.contentListUrl carrying sceneId and
 * contentId, and reports the result to the presenter given in the constructor. The callback runs
 * later through SimpleCallBack. Errors are mapped by code and by isLoadMore to presenter calls:
 * code 202 means there are no items, and any other code means the request failed.
 */
package com.elledor.webtv.module_live.teletext.content;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

public class TeleTextLiveModel implements TeleTextLiveContract.TeleTextLiveModel {
    private TeleTextLiveContract.TeleTextLivePresenter presenter;


    public TeleTextLiveModel(TeleTextLiveContract.TeleTextLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestData(String sceneId, String contentId, boolean isLoadMore) {
        EasyHttp.get(LiveUrl.contentListUrl)
                .params("sceneId",sceneId)
                .params("contentId",contentId)
                .execute(new SimpleCallBack<List<TeleTextLiveBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // For code 202, load-more reports no more data, while a first load calls
                        // onError with 0, which the presenter shows as the empty layout.
                        if (e.getCode() == 202) {
                            if (isLoadMore) {
                                /**
                                 * 没有更多数据了
                                 */
                                presenter.onNoMoreData("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86\uff01");
                            } else {
                                /**
                                 * 真的没数据
                                 */
                                presenter.onError(0, "\u6682\u65e0\u4efb\u4f55\u6570\u636e\uff0c\u70b9\u51fb\u5237\u65b0\u8bd5\u8bd5\u770b\uff01");
                            }
                        } else {
                            // For other errors, load-more sends -2, which the presenter shows only
                            // as a toast with no more data marked, while a first load sends 2,
                            // which shows the error layout.
                            if (isLoadMore) {
                                presenter.onError(-2, "\u65e0\u6cd5\u83b7\u53d6\u66f4\u591a\uff01");
                            } else {
                                presenter.onError(2, "\u6570\u636e\u5f02\u5e38\uff0c\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d\uff01");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<TeleTextLiveBean> dataList) {
                        // isLoadMore is passed on unchanged, so the view knows whether to append
                        // or replace.
                        if (isLoadMore) {
                            presenter.onDataLoaded(dataList, true);
                        } else {
                            presenter.onDataLoaded(dataList, false);
                        }

                    }
                });
    }
}
