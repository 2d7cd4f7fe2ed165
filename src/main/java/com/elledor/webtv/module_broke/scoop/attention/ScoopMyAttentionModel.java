/*
 * Fetches the followed-scoop list for the current user over HTTP and returns either the list or a
 * numeric status to the presenter. One test, whether brokeId equals "0", decides whether the call
 * is a first load or a load-more, and it also picks the status code in every branch.
 */
package com.elledor.webtv.module_broke.scoop.attention;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.module_broke.common.BrokeUrl;

import java.util.List;

public class ScoopMyAttentionModel implements ScoopMyAttentionContract.ScoopMyAttentionModel {

    private ScoopMyAttentionPresenter presenter;

    public ScoopMyAttentionModel(ScoopMyAttentionPresenter presenter) {
        this.presenter = presenter;
    }

    // brokeId "0" requests the first page, any other id loads more after it
    @Override
    public void requestAttentionList(final String brokeId) {
        String userName = CommonUtils.getInstance().getUserName();
        // Username and site id are read from the CommonUtils singleton on each call. The site id
        // becomes a String by concatenation with an empty string.
        GetRequest getRequest = EasyHttp.get(BrokeUrl.attentionListUrl)
                .params("username",userName)
                .params("brokeId", brokeId)
                .params("siteId", CommonUtils.getInstance().getSiteId() +"");
        getRequest.execute(new SimpleCallBack<List<ScoopListBean>>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 is handled like an empty result: status 2 on the first page, 3
                // when paging. Any other error gives 4 or 5 by the same first-page test.
                if(e.getCode() == 202){
                    if("0".equals(brokeId)){
                        presenter.showMessage(2,"您还没有关注任何内容！");
                    }else{
                        presenter.showMessage(3,"no more");
                    }
                }else{
                    if("0".equals(brokeId)){
                        presenter.showMessage(4,"解析出错，加载失败！");
                    }else{
                        presenter.showMessage(5,"解析出错，加载失败！");
                    }
                }
            }

            @Override
            public void onSuccess(List<ScoopListBean> brokeListBeanList) {
                // A null or empty list ends the same way as error 202, so keep both paths in step
                // if the codes change.
                if(brokeListBeanList == null || brokeListBeanList.size() <= 0){
                    if("0".equals(brokeId)){
                        presenter.showMessage(2,"您还没有关注任何内容！");
                    }else{
                        presenter.showMessage(3,"no more");
                    }
                    return;
                }
                // isLoadMore is the inverse of the first-page test: brokeId "0" gives false, any
                // other id gives true.
                if("0".equals(brokeId)){
                    presenter.showScoopList(brokeListBeanList,false);
                }else{
                    presenter.showScoopList(brokeListBeanList,true);
                }
            }
        });
    }
}
