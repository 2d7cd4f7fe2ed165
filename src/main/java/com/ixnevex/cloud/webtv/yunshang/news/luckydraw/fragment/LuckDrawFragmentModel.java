/*
 * Issues the lucky-draw screen's HTTP requests through OkHttpUtils and turns each reply into at
 * most one call on the presenter. Every request carries the same fixed siteId. getTop and getLive
 * also send the channel's site name and tag the request with the application context, while the
 * phase, winner-query and receipt calls go to a second host without a tag. GenericsCallback parses
 * replies into JSON wrapper types, and each method sorts the outcome into success, empty or error
 * before calling back, so the presenter never sees a raw response.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawLive;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawPhase;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLuckDrawQueryInfo;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class LuckDrawFragmentModel implements LuckDrawFragmentContract.LuckDrawModel{

    /**
     * Receives every result. It is set once in the constructor and kept for the life of this
     * model.
     */
    private LuckDrawFragmentPresenter mPresenter;

    public LuckDrawFragmentModel(LuckDrawFragmentPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getTop(String sections) {
        // Tagged with the application context, so the request can be cancelled by tag. A cancelled
        // call still reaches onError but is ignored there, leaving the view untouched.
        OkHttpUtils.get().url("http://conf.appserver.example/App_Config/app/sectionsTop")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.setTop(false, null);
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // A null or empty data list is reported the same way as a network failure:
                        // setTop(false, null).
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setTop(true, response.getData());
                        } else {
                            mPresenter.setTop(false, null);
                        }
                    }
                });
    }

    @Override
    public void getLive(String menuId,String menuSecType) {
        // Sends menuType fixed at "2" alongside the caller's menuId and menuSecType.
        OkHttpUtils.get().url("http://conf.appserver.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .addParams("menuId", menuId)
                .addParams("menuSecType", menuSecType)
                .addParams("menuType", "2")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonLuckDrawLive>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.setLive(null);
                        }
                    }

                    @Override
                    public void onResponse(JsonLuckDrawLive response, int id) {
                        // Only code 200 with a non-empty list is passed on; every other outcome
                        // reaches the presenter as null, which it turns into hasData false.
                        // Because null is sent instead of an empty list, the presenter can safely
                        // read element 0 of any non-null list it gets.
                        if (response.getCode() == 200) {
                            if (response.getData()!=null&&response.getData().size()>0){
                                mPresenter.setLive(response.getData());
                            }else{
                                mPresenter.setLive(null);
                            }
                        } else {
                            mPresenter.setLive(null);
                        }
                    }
                });
    }

    @Override
    public void getPhase() {
        // There is no tag and no cancellation check here, so onError reports every failure,
        // cancelled or not.
        OkHttpUtils.get().url("http://receipt.appserver.example/app/getcurrentactivity")
                .addParams("siteId", "189")
                .build()
                .execute(new GenericsCallback<JsonLuckDrawPhase>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            // Type 0 marks a network failure and type 1 (below) a reply without
                            // usable data. The presenter passes only the message on to the view.
                            mPresenter.setPhaseError(0,"网络异常！");
                    }

                    @Override
                    public void onResponse(JsonLuckDrawPhase response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData()!=null){
                                mPresenter.setPhase(response.getData());
                            } else {
                                mPresenter.setPhaseError(1,"获取信息失败！");
                            }
                        } else {
                            mPresenter.setPhaseError(1,"获取信息失败！");
                        }
                    }
                });
    }

    @Override
    public void queryInfo(String phoneNum) {
        // Sends the phone number with lastId fixed at "0".
        OkHttpUtils.get().url("http://receipt.appserver.example/app/querywinner")
                .addParams("siteId", "189")
                .addParams("phoneNum", phoneNum)
                .addParams("lastId","0")
                .build()
                .execute(new GenericsCallback<JsonLuckDrawQueryInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            mPresenter.setQueryInfoError(0,"网络异常，查询失败！");
                    }

                    @Override
                    public void onResponse(JsonLuckDrawQueryInfo response, int id) {
                        // There are three outcomes. Code 200 with at least one record is a hit.
                        // Code 202, or any non-null empty list, means no winner record and gives
                        // setQueryInfoSuccess(false, null). Anything else, for example code 200 or
                        // 500 with null data, is an error of type 1. Code 500 with an empty list
                        // lands in the second branch, because the size check there ignores the
                        // code.
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size()>0) {
                            mPresenter.setQueryInfoSuccess(true,response.getData());
                        } else if (response.getCode() == 202 || (response.getData() != null && response.getData().size()<1)) {
                            mPresenter.setQueryInfoSuccess(false,null);
                        } else {
                            mPresenter.setQueryInfoError(1,"查询失败，请稍后再试！");
                        }
                    }
                });
    }

    @Override
    public void commitInfo(String code, String codeNum,String money, String receiptDate,String phoneNum ,String businessName) {

            // Posts the six receipt fields as form parameters together with siteId; the values are
            // sent as given, with no checks in this method.
            OkHttpUtils.post().url("http://receipt.appserver.example/app/addreceipt")
                    .addParams("siteId", "189")
                    .addParams("code", code)
                    .addParams("codeNum", codeNum)
                    .addParams("money", money)
                    .addParams("receiptDate", receiptDate)
                    .addParams("phoneNum", phoneNum)
                    .addParams("businessName", businessName)
                    .build()
                    .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mPresenter.commentResult(false, "网络异常，提交失败！");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // On failure the server's message is shown. Appending an empty string
                            // turns a null message into the text "null" instead of passing null
                            // on.
                            if (response.getCode() == 200) {
                                mPresenter.commentResult(true, "提交成功！");
                            } else {
                                mPresenter.commentResult(false,response.getMessage()+"");
                            }
                        }
                    });
    }

}
