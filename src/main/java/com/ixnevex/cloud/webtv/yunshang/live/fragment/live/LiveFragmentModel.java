/*
 * Fetches the program list for a type with a GET request and reports back to the presenter.
 * Transport failure goes to setError with code 0, nothing to show with code 1, and any other
 * response code with code 2. Only code 200 with a non-empty data list reaches setData. Code 200
 * with null or empty data, and code 202, both count as empty.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class LiveFragmentModel implements LiveFragmentContract.LiveFragmentModel {

    private LiveFragmentPresenter mPresenter;

    public LiveFragmentModel(LiveFragmentPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData(String type) {
        OkHttpUtils.get().url("http://api.example/media/qcyList").addParams("type", type).build().execute(new GenericsCallback<JsonProgramList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Reached when the request itself fails and no response is parsed, so it is
                // reported as a network problem.
                mPresenter.setError(0, "网络异常，加载失败！");
            }

            @Override
            public void onResponse(JsonProgramList result, int fromCache) {
                if (result.getCode() == 200) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        mPresenter.setData(result.getData());
                    } else {
                        mPresenter.setError(1, "暂无任何内容！");
                    }
                } else if (result.getCode() == 202) {
                    mPresenter.setError(1, "暂无任何内容！");
                } else {
                    mPresenter.setError(2, "解析异常，加载失败！");
                }
            }
        });
    }
}
