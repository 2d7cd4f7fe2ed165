/*
 * Fetches the tag list for the current site with one GET request and turns every outcome into a
 * presenter call. A non-empty list goes to showTags, and an empty list or any failure becomes an
 * error message. It keeps no state other than the presenter it reports to.
 */
package com.elledor.webtv.module_live.teletext.nanbu;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.NanBuLiveTagBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.util.List;

public class NanBuLiveListModel implements NanBuLiveListContract.NanBuLiveListModel {

    private NanBuLiveListPresenter presenter;

    public NanBuLiveListModel(NanBuLiveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadTags() {
        // parentId and isOperate are always sent as "0"; siteId comes from the shared CommonUtils
        // instance and is sent as text.
        EasyHttp.get(LiveUrl.sceneTypeListUrl)
                .params("isOperate", "0")
                .params("parentId", "0")
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<List<NanBuLiveTagBean>>() {
                    @Override
                    public void onSuccess(List<NanBuLiveTagBean> o) {
                        // A null or empty list is reported as an error, so the view shows its
                        // empty state instead of a pager with only the fixed tab.
                        if (o != null && o.size() > 0) {
                            presenter.showTags(o);
                        } else {
                            presenter.showError("暂无任何内容！");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 gets a message that contains the same marker substring as the
                        // empty case, so the view shows it with the empty-content image rather
                        // than the error image.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何标签！");
                        } else {
                            presenter.showError("请求出错，请重新获取！");
                        }
                    }
                });
    }
}
