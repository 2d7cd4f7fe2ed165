/*
 * Fetches one page of winner records for a phone number with an HTTP GET and reports the outcome
 * to the presenter. Whether the request is a first page (lastId "0") or a later page decides the
 * outcome number. A failure on a first page therefore leads to a full-screen state, while the same
 * failure on a later page gives a lighter message.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawQueryInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LuckDrawWinnerDetailModel implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailModel{
    private LuckDrawWinnerDetailPresenter mPresenter;

    public LuckDrawWinnerDetailModel(LuckDrawWinnerDetailPresenter presenter){
        this.mPresenter = presenter;
    }
    /**
     * The parameters are final because the async callback reads lastId after this method returns.
     */
    @Override
    public void queryInfo(final String phoneNum, final String lastId) {
        OkHttpUtils.get().url("https://lottery.example/app/querywinner")
                .addParams("siteId", "189")
                .addParams("phoneNum",phoneNum)
                .addParams("lastId",lastId)
                .build().execute(new GenericsCallback<JsonLuckDrawQueryInfo>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure gives 0 for a first page and 1 for a later page.
                if("0".equals(lastId)){
                    mPresenter.setQueryInfoError(0,"网络异常，查询失败！");
                }else{
                    mPresenter.setQueryInfoError(1,"网络异常，查询失败！");
                }
            }

            @Override
            public void onResponse(JsonLuckDrawQueryInfo response, int id) {
                // Success needs code 200 and at least one record; the page kind becomes the
                // isLoadMore flag.
                if(response.getCode()==200&&response.getData().size()>0){
                    if("0".equals(lastId)){
                        mPresenter.setQueryInfoSuccess(false,(List)response.getData());
                    }else{
                        mPresenter.setQueryInfoSuccess(true,(List)response.getData());
                    }
                }else if(response.getCode()==202||(response.getCode()==200&&response.getData().size()<1)){
                    if("0".equals(lastId)){
                        mPresenter.setQueryInfoError(2,"暂无任何中奖信息！");
                    }else{
                        mPresenter.setQueryInfoError(3,"没有更多中奖信息！");
                    }
                }else{
                    // Any other reply, such as code 500 with records, gives 4 on a first page or 5
                    // on a later one.
                    if("0".equals(lastId)){
                        mPresenter.setQueryInfoError(4,"查询失败！");
                    }else{
                        mPresenter.setQueryInfoError(5,"查询失败！");
                    }
                }
            }
        });
    }
}
