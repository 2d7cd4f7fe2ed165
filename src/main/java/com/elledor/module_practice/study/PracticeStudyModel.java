/*
 * Issues the two GET requests for the study screen and reports each outcome through the presenter.
 * Both requests send siteId and tagName from CommonUtils. Every callback ends in exactly one
 * presenter call, either a loaded list or an error message.
 */
package com.elledor.module_practice.study;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class PracticeStudyModel implements PracticeStudyContract.PracticeStudyModel{
    private PracticeStudyPresenter presenter;

    PracticeStudyModel(PracticeStudyPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void loadSpecials(String fodder) {
        EasyHttp.get(PracticeUrl.appTopicNewsUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("sections", fodder)
                .execute(new SimpleCallBack<List<SpecialDetailBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is reported as empty content, with the same message the view
                        // tests for to choose its empty image. Any other failure gets the generic
                        // retry message.
                        if (e.getCode() == 202) {
                            presenter.onError("暂无任何内容！");
                        } else {
                            presenter.onError("获取出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(List<SpecialDetailBean> response) {
                        // A null or empty list, or a first special without a section, counts as no
                        // content. Only the first element's section is checked.
                        if(response==null||response.size()<=0||!StringUtils.isNotEmpty(response.get(0).getSection())){
                            presenter.onError("暂无任何内容！");
                        }else{
                            presenter.onSpecialsLoaded(response);
                        }
                    }
                });
    }

    @Override
    public void loadUnions(String parentId, boolean isNew) {
        EasyHttp.get(PracticeUrl.appSubSectionUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("type",isNew?"0":"1")
                .params("setions", parentId)
                .execute(new SimpleCallBack<List<UnionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.onError("暂无任何内容！");
                        } else {
                            presenter.onError("获取出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(List<UnionBean> response) {
                        // A null or empty response is reported as an error, so the view's
                        // showUnions always receives at least one union.
                        if(response==null||response.size()<=0){
                            presenter.onError("暂无任何内容！");
                        }else{
                            presenter.onUnionsLoaded(response);
                        }
                    }
                });
    }
}
