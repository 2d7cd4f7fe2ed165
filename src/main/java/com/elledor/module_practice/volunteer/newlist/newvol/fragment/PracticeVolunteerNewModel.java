/*
 * Fetches one page of the site's volunteers from one of three endpoints: volListByScoreUrl,
 * volListByActNumUrl or volListByActTimeUrl. The three methods differ only in that URL. Each sends
 * a GET with the current site id and the page string, then reports through the presenter, with
 * isLoadMore true for any page other than "1". A non-empty list goes to appendVolunteers. A null
 * or empty list, or an API error with code 202, becomes the no-volunteers message, and any other
 * error becomes the retry message.
 */
package com.elledor.module_practice.volunteer.newlist.newvol.fragment;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeVolunteerBean;

import java.util.List;

public class PracticeVolunteerNewModel implements PracticeVolunteerNewContract.PracticeVolunteerNewModel {
    private PracticeVolunteerNewPresenter presenter;

    /**
     * Holds the presenter that every callback below reports to.
     */
    PracticeVolunteerNewModel(PracticeVolunteerNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchVolunteersByPoints(String pageIndex) {
        EasyHttp.get(PracticeUrl.volListByScoreUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", pageIndex)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is handled as an empty result, not a failure, so the fragment
                        // shows the empty state on page 1 or a no-more toast on later pages.
                        if (e.getCode() == 202) {
                            // isLoadMore comes from a string comparison: "1" gives false, "2"
                            // gives true.
                            presenter.showError("暂无任何志愿者！", !pageIndex.equals("1"));
                        } else {
                            presenter.showError("获取列表失败，请重新尝试！", !pageIndex.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> response) {
                        // A successful but null or empty response is reported the same way as code
                        // 202.
                        if (response != null && response.size() > 0) {
                            presenter.appendVolunteers(response, !pageIndex.equals("1"));
                        } else {
                            presenter.showError("暂无任何志愿者！", !pageIndex.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void fetchVolunteersByProjects(String pageIndex) {
        // Called for type 0 (projects) and requests volListByActNumUrl.
        EasyHttp.get(PracticeUrl.volListByActNumUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", pageIndex)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Same handling as fetchVolunteersByPoints: 202 means no volunteers,
                        // anything else a failed request.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何志愿者！", !pageIndex.equals("1"));
                        } else {
                            presenter.showError("获取列表失败，请重新尝试！", !pageIndex.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> response) {
                        if (response != null && response.size() > 0) {
                            presenter.appendVolunteers(response, !pageIndex.equals("1"));
                        } else {
                            presenter.showError("暂无任何志愿者！", !pageIndex.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void fetchVolunteersByTime(String pageIndex) {
        // Called for type 1 (time) and requests volListByActTimeUrl.
        EasyHttp.get(PracticeUrl.volListByActTimeUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", pageIndex)
                .execute(new SimpleCallBack<List<PracticeVolunteerBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何志愿者！", !pageIndex.equals("1"));
                        } else {
                            presenter.showError("获取列表失败，请重新尝试！", !pageIndex.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeVolunteerBean> response) {
                        if (response != null && response.size() > 0) {
                            // pageIndex "1" sends false, so the fragment replaces its list; any
                            // other page is appended.
                            presenter.appendVolunteers(response, !pageIndex.equals("1"));
                        } else {
                            presenter.showError("暂无任何志愿者！", !pageIndex.equals("1"));
                        }
                    }
                });
    }
}
