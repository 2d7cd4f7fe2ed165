/*
 * Runs the network calls for a program page: a view-count request, a playback URL lookup for a
 * time window, an encrypted program-detail fetch and a program-list request. Each call is
 * asynchronous and reports only through the presenter passed in, which turns results into view
 * updates. Program-detail failures are mapped to load-state codes, while playback failures become
 * plain messages.
 */
package com.elledor.webtv.module_live.teletext.program;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.ProgramBean;
import com.elledor.webtv.commonlib.entity.live.ProgramDetailBean;
import com.elledor.webtv.module_live.common.LiveUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveNormalModel implements LiveNormalContract.LiveNormalModel {
    private LiveNormalPresenter presenter;

    public LiveNormalModel(LiveNormalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void recordView(String id) {
        // Nothing reaches the presenter from this call; both success and failure are dropped.
        EasyHttp.get(LiveUrl.mediaClickUrl)
                .params("proId", id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


    @Override
    public void loadPlayback(String uniqueId, String startTime, String endTime) {
        EasyHttp.get(LiveUrl.mediaPlaybackUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("streamName", uniqueId)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The body is parsed by hand as an ApiResult. The replay URL goes on as
                        // the raw string form of data only when code is 200.
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            // The data field is turned into text with toString, and that raw form
                            // is used as the URL. An empty result still counts as a failed play.
                            String result = apiResult.getData().toString();
                            if (StringUtils.isEmpty(result)) {
                                presenter.showMessage("节目单错误，播放失败！");
                            } else {
                                presenter.playReplay(result);
                            }
                        } else {
                            // Any code other than 200 gets the same message as an empty URL.
                            presenter.showMessage("节目单错误，播放失败！");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Request errors get a different message from the server-side failures
                        // above.
                        presenter.showMessage("网络异常，获取失败！");
                    }
                });
    }

    @Override
    public void fetchProgramDetail(String id) {
        // This pattern produces a 17-digit string running from the year down to milliseconds.
        String sdf = "yyyyMMddHHmmssSSS";
        // A new SimpleDateFormat is made on each call because that class is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);//设置日期格式
        String time = simpleDateFormat.format(new Date());
        //拼接密钥
        String encryString = "XX" + time + "XXXXX";
        // The key joins a fixed prefix, the timestamp and a fixed suffix, so it changes every
        // millisecond. The same time string goes into the timestamp query parameter, and proId is
        // sent only inside the DESede-encrypted body.
        EasyHttp.post(LiveUrl.mediaDetailsEncryptUrl + "?timestamp=" + time)
                .upString(DESedeUtil.encrypt(encryString, "proId=" + id))
                .setEncrypt(true)
                .setEncryptKey(encryString)
                .execute(new SimpleCallBack<ProgramDetailBean>() {
                    @Override
                    public void onSuccess(ProgramDetailBean data) {
                        // A body with no program counts as "no program" (type 1), the same as
                        // error code 202.
                        if (data != null && data.getProgram() != null) {
                            presenter.showProgramDetail(data);
                        } else {
                            presenter.dispatchLoadState(1, "暂无节目！");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 means no program. Every other error code is reported as a parse
                        // error (type 2), so this method never sends type 0.
                        if (e.getCode() == 202) {
                            presenter.dispatchLoadState(1, "暂无节目！");
                        } else {
                            presenter.dispatchLoadState(2, "解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void loadProgramList(String programId) {
        EasyHttp.get(LiveUrl.mediaListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("proId", programId)
                .execute(new SimpleCallBack<List<ProgramBean>>() {
                    @Override
                    public void onSuccess(List<ProgramBean> bean) {

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}
