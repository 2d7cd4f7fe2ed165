/*
 * Fetches one page from LiveUrl.mediaListUrl with the site id, the type and proId set to lastId,
 * and turns the outcome into presenter calls. The lastId captured with the request, not the view's
 * current field, decides between first-page and later-page handling. Successful non-empty lists go
 * to showList. An empty result or error code 202 becomes "empty" on the first page and "no more"
 * afterwards. Any other error becomes a full error view on the first page and a toast afterwards.
 */
package com.elledor.webtv.module_live.teletext.mixlive;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.MixListBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

public class MixLiveListModel implements MixLiveListContract.MixLiveModel{

    private MixLiveListPresenter presenter;

    public MixLiveListModel(MixLiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestData(String lastId, String type) {
        EasyHttp.get(LiveUrl.mediaListUrl)
                .params("siteId", ""+ CommonUtils.getInstance().getSiteId())
                .params("type",type)
                .params("proId", lastId)
                .execute(new SimpleCallBack<List<MixListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // First page: code 202 maps to what 2 (empty) and anything else to what 4
                        // (error). Later pages: 202 maps to what 3 (no more) and anything else to
                        // what 5 (toast).
                        if ("0".equals(lastId)) {
                            if (e.getCode() == 202) {
                                presenter.dispatchError(2, "暂无任何内容！");
                            } else {
                                presenter.dispatchError(4, "解析异常，加载失败！");
                            }
                        } else {
                            if (e.getCode() == 202) {
                                presenter.dispatchError(3, "no more");
                            } else {
                                presenter.dispatchError(5, "解析异常，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<MixListBean> beans) {
                        if ("0".equals(lastId)) {
                            // A null or empty list is handled like code 202. This is why the
                            // presenter's showList only ever receives lists with at least one
                            // item, which the views rely on when reading the last id.
                            if (beans != null && beans.size() > 0) {
                                presenter.showList(beans, false);
                            } else {
                                presenter.dispatchError(2, "暂无任何内容！");
                            }
                        } else {
                            if (beans != null && beans.size() > 0) {
                                presenter.showList(beans, true);
                            } else {
                                presenter.dispatchError(3, "no more");
                            }
                        }
                    }
                });
    }
}
