/*
 * Fetches volunteer data over HTTP with EasyHttp and hands each result back to the
 * PracticeScoreRankPresenter given at construction, which is the only state it holds. Each load
 * method starts one asynchronous request and returns at once. The result arrives later in a
 * SimpleCallBack, where success passes the parsed bean or list on and failure passes null or a
 * message string. List loads derive the load-more flag from the page string, so a fresh list must
 * be requested as page "1".
 */
package com.elledor.module_practice.rank.person;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeIsVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerDetailBean;

import java.util.List;

public class PracticeScoreRankModel implements PracticeScoreRankContract.PracticeScoreRankModel {
    /**
     * Callback target for every response; set once by the constructor and never null-checked.
     */
    private PracticeScoreRankPresenter presenter;

    PracticeScoreRankModel(PracticeScoreRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadVolunteerDetail(String id) {
        //根据志愿者id获取志愿者详细信息
        EasyHttp
                .get(PracticeUrl.volBriefInfoUrl)
                .params("volId", id)
                .execute(new SimpleCallBack<PracticeVolunteerDetailBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // A failed request is reported as a null bean, so the receiver has to
                        // treat null as "no detail available".
                        presenter.showVolunteerDetail(null);
                    }

                    @Override
                    public void onSuccess(PracticeVolunteerDetailBean bean) {
                        presenter.showVolunteerDetail(bean);
                    }
                });
    }

    @Override
    public void loadVolunteerList(final String page, int type) {
        //志愿者排行榜列表
        String url = "";
        // Type 1, 2 or 3 picks the ranking endpoint for the request.
        switch (type) {
            case 1:
                url = PracticeUrl.volListByActTimeUrl;
                break;
            case 2:
                url = PracticeUrl.volListByActNumUrl;
                break;
            case 3:
                url = PracticeUrl.volListByScoreUrl;
                break;
        }
        EasyHttp
                .get(url)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 gets the same no-volunteers message as an empty successful
                        // list, and any other error gets the retry message. The second argument is
                        // true for every page except "1": page "2" reports as load-more, page "1"
                        // as a fresh load.
                        if (e.getCode() == 202) {
                            presenter.showListState("暂无任何志愿者！", !page.equals("1"));
                        } else {
                            presenter.showListState("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> list) {
                        // A null or empty list is reported as "nothing to show" rather than
                        // appended, so the presenter never receives an empty page through
                        // appendList.
                        if (list != null && list.size() > 0) {
                            presenter.appendList(list, !page.equals("1"));
                        } else {
                            presenter.showListState("暂无任何志愿者！", !page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void loadVolunteerStatus(String phone) {
        //查询用户志愿者的认证状态
        EasyHttp
                .post(PracticeUrl.volIsVolUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("phone", phone)
                .execute(new SimpleCallBack<PracticeIsVolunteerBean>() {

                    @Override
                    public void onError(ApiException e) {
                        presenter.showVolunteerStatus(null);
                    }

                    @Override
                    public void onSuccess(PracticeIsVolunteerBean bean) {
                        presenter.showVolunteerStatus(bean);
                    }
                });
    }
}
