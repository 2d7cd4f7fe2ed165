/*
 * Issues the two GET requests for this screen and turns each reply into one presenter call. The
 * section request reports sections, empty, a parse failure or a network failure, passing a numeric
 * error type that ProgramPresenter maps to a view state. The hot-news request reports either the
 * news list or a single newsError, whatever the cause. Both send the same site name and site id
 * with each request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ProgramModel implements ProgramContract.ProgramModel {

    /**
     * Replies are delivered through this presenter, never to the view directly.
     */
    private ProgramPresenter mPresenter;

    public ProgramModel(ProgramPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getSection(String menuId, String menuType) {
        /*=======请求参数=======
        tagName: 站点标识
        siteId: 站点ID
        menuId: 栏目ID
        menuType: 菜单类型*/
        OkHttpUtils//
                .get()//
                .url("http://conf.app.example/App_Config/menuSec/getMenuSecList")//
                .addParams("tagName", ChannelConfig.SITE_NAME)//
                .addParams("siteId", String.valueOf(189))//
                .addParams("menuId", menuId)//
                .addParams("menuType", menuType)//
                .tag(ContextUtilts.getInstance().getmContext())
                .build()//
                .execute(new GenericsCallback<JsonSection>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int taskId) {
                        // Errors from a cancelled call are dropped, so a request cancelled by its
                        // tag reports nothing.
                        if (!call.isCanceled())
                            mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonSection response, int id) {
                        // Code 200 with data gives sections; code 200 with no data and code 202
                        // both count as empty (type 2); any other code is a parse error (type 1).
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setSection(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getHotNews(String catalogId) {
        /*=======请求参数=======
        tagName: 站点标识
        siteId: 站点ID
        catalogID: 栏目ID*/
        OkHttpUtils//
                .get()//
                .url("http://conf.app.example/App_Config/news/showNews")//
                .addParams("tagName", ChannelConfig.SITE_NAME)//
                .addParams("siteId", String.valueOf(189))//
                .addParams("catalogID", catalogId)//
                .tag(ContextUtilts.getInstance().getmContext())
                .build()//
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int taskId) {
                        if (!call.isCanceled())
                            mPresenter.newsError();
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // Any code other than 200, or an empty list, is treated the same as a
                        // network error.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setNews(response.getData());
                            } else {
                                mPresenter.newsError();
                            }
                        } else {
                            mPresenter.newsError();
                        }
                    }
                });
    }


}
