/*
 * Fetches one section's column list over HTTP and reports the outcome to the presenter it was
 * built with, either as a non-empty list or as a status code with a user message. The request
 * carries the site id and site name from CommonUtils, a fixed type of 0 and the category id under
 * the key setions.
 */
package com.elledor.webtv.module_news.news.column;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

/**
 * @Description:   Model层实现
 */
public class ColumnNewsListModel implements ColumnNewsListContract.ColumnNewsListModel {

    /**
     * Back reference set once by the presenter's constructor; every callback result goes through
     * it.
     */
    private ColumnNewsListPresenter presenter;

    ColumnNewsListModel(ColumnNewsListPresenter presenter){
        this.presenter=presenter;
    }

    /**
     * 请求栏目内容
     */
    @Override
    public void requestNews(String categoryId) {
        // 构建GET请求，获取栏目内容列表
        GetRequest getRequest = EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId()+"") // 设置站点ID
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("type", "0")
                .params("setions",categoryId);
        // 执行请求并处理响应
        getRequest.execute(new SimpleCallBack<List<UnionBean>>() {
            // Error code 202 is treated as an empty section (status 2), a network failure or
            // timeout as status 0, and any other code as status 1 with a parse-error message.
            @Override
            public void onError(ApiException e) {
                // 处理错误情况
                if(e.getCode()==202){
                    // 栏目暂无内容
                    presenter.showStatus(2,"暂无任何内容！");
                }else if(e.getCode()==ApiException.NETWORK_ERROR||e.getCode()==ApiException.TIMEOUT_ERROR){
                    // 网络不可用或连接超时，通知Presenter显示网络错误
                    presenter.showStatus(0,"网络连接失败，请检查网络！");
                }else{
                    // 通知Presenter显示解析错误
                    presenter.showStatus(1,"解析出错，加载失败！");
                }
            }

            // A null or empty list is reported as status 2, the same as code 202, so showNews only
            // receives lists with at least one item.
            @Override
            public void onSuccess(List<UnionBean> response) {
                // 处理成功获取到的栏目内容
                if(response!=null&&response.size()>0) {
                    // 成功获取到内容，通知Presenter
                    presenter.showNews(response);
                }else{
                    // 列表为空
                    presenter.showStatus(2,"暂无任何内容！");
                }
            }
        });

    }
}
