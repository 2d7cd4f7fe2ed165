/*
 * Loads the scoop home screen's topic list and its paged item list with HTTP GET requests. Each
 * outcome becomes a call on the presenter. getTopic reports topics through setTopic, or reports
 * error code 0 to 5, chosen from isFirst and the server code. getDatas treats brokeId "0" as a
 * first page and any other value as a load-more request, and reports through setDatas or
 * setDataError. The presenter's switch statements turn these numeric codes into view calls, so the
 * codes here and those switches must change together.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopTopic;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ScoopHomeModel implements ScoopHomeContract.ScoopHomeModel {

    /**
     * Receives every result; it is set once in the constructor and then called from the network
     * callbacks.
     */
    private ScoopHomePresenter mPresenter;

    public ScoopHomeModel(ScoopHomePresenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void getTopic(final boolean isFirst) {
        //话题列表
        String url = "http://livenewsapi.example/plate/list";

        // siteId 189 is sent as a fixed query parameter, and the body is deserialized into
        // JsonScoopTopic before onResponse runs.
        OkHttpUtils.get().url(url).addParams("siteId", "189").build().execute(new GenericsCallback<JsonScoopTopic>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Code 0 marks a failed first load and code 1 a failed later reload, so the
                // presenter can show a full network-error view or only a message.
                if (isFirst) {
                    mPresenter.setError(0, "网络异常，加载失败！");
                } else {
                    mPresenter.setError(1, "网络异常，加载失败！");
                }

            }

            @Override
            public void onResponse(JsonScoopTopic topic, int id) {

                // Only code 200 with a non-empty list reaches setTopic. A 200 with null or empty
                // data gives 2, server code 202 gives 3, and any other code gives 4 on a first
                // load or 5 otherwise.
                if (topic.getCode() == 200) {

                    if (topic.getData() != null && topic.getData().size() > 0) {
                        mPresenter.setTopic(topic.getData());
                    } else {
                        mPresenter.setError(2, "暂无任何内容！");
                    }
                } else if (topic.getCode() == 202) {
                    mPresenter.setError(3, "暂无任何内容话题！");
                } else {
                    if (isFirst) {
                        mPresenter.setError(4, "解析出错，加载失败！");
                    } else {
                        mPresenter.setError(5, "解析出错，加载失败！");
                    }
                }
            }
        });
    }

    @Override
    public void getDatas(String userName, String plateId, final String brokeId) {

        //列表
        final boolean isMore;
        String url = "http://livenewsapi.example/broke/list";
        // brokeId "0" starts a fresh list and any other value is treated as loading more; isMore
        // then picks which error code each failure reports.
        if ("0".equals(brokeId)) {
            isMore = false;
        } else {
            isMore = true;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        // plateId "-1" leaves the parameter out, so the list is not filtered by plate; for
        // example, plateId "5" sends plateId=5.
        if (!"-1".equals(plateId)) {
            params.put("plateId", plateId);
        }
        params.put("brokeId", brokeId);
        params.put("siteId", "189");

        OkHttpUtils.get().url(url).params(params).build().execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The order here is the reverse of getTopic: the load-more case gets 0 and the
                // fresh-list case gets 1.
                if (isMore) {
                    mPresenter.setDataError(0, "网络异常，加载失败！");
                } else {
                    mPresenter.setDataError(1, "网络异常，加载失败！");
                }
            }

            @Override
            public void onResponse(JsonScoopList list, int id) {
                if (list.getCode() == 200) {

                    // An empty page and server code 202 are handled alike: code 2 ("no more") when
                    // loading more, code 3 on a first page. Any other server code gives 4 or 5.
                    if (list.getData() != null && list.getData().size() > 0) {
                        mPresenter.setDatas(list.getData(), isMore);
                    } else {
                        if (isMore) {
                            mPresenter.setDataError(2, "no more");
                        } else {
                            mPresenter.setDataError(3, "暂无任何相关内容！");
                        }
                    }
                } else if (list.getCode() == 202) {
                    if (isMore) {
                        mPresenter.setDataError(2, "no more");
                    } else {
                        mPresenter.setDataError(3, "暂无任何相关内容！");
                    }

                } else {
                    if (isMore) {
                        mPresenter.setDataError(4, "加载失败！");
                    } else {
                        mPresenter.setDataError(5, "加载失败！");
                    }

                }
            }
        });
    }

}
