/*
 * Loads one page of practice activities for the "mine" score screen from one of two list
 * endpoints, looked up either by a phone value or by a volunteer id. Results go back through the
 * presenter. A request for page "1" is reported as a fresh list, and any later page is reported as
 * an append. An empty or null result and server code 202 both produce the same "nothing yet"
 * message, while other errors produce a retry message.
 */
package com.elledor.module_practice.score.mine.act;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;

import java.util.List;

public class PracticeScoreMyActivityModel implements PracticeScoreMyActivityContract.PracticeScoreMyActivityModel {
    /**
     * Presenter that built this model; every callback result is routed back through it.
     */
    private PracticeScoreMyActivityPresenter presenter;

    PracticeScoreMyActivityModel(PracticeScoreMyActivityPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sends the given name as the "phone" query parameter together with the page number; the reply
     * arrives asynchronously in one of the two callbacks below.
     */
    @Override
    public void requestByUserName(String name, final String page) {
        EasyHttp.get(PracticeUrl.actListByMassUrl)
                .params("phone",name)
                .params("page",page)
                .execute(new SimpleCallBack<List<PracticeAcitivityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as "no content" rather than a failure, so it gets
                        // the same message as an empty success.
                        if (e.getCode() == 202){
                            // The append flag is true for every page except "1", so a failure
                            // while paging (for example page "2") can be shown without replacing
                            // the list already loaded.
                            presenter.showError("暂无任何内容！",!page.equals("1"));
                        }else {
                            presenter.showError("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeAcitivityBean> practiceAcitivityBeans) {
                        // A null or zero-length list is not passed on as data; it is reported as
                        // "no content" instead.
                        if (practiceAcitivityBeans != null && practiceAcitivityBeans.size() >0){
                            presenter.showList(practiceAcitivityBeans,!page.equals("1"));
                        }else {
                            presenter.showError("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }

    /**
     * Same flow as requestByUserName, but it hits the volunteer-id endpoint and sends the id as
     * "volId"; the error and empty-list handling is identical.
     */
    @Override
    public void requestById(String id, final String page) {
        EasyHttp.get(PracticeUrl.actListByVolUrl)
                .params("volId",id)
                .params("page",page)
                .execute(new SimpleCallBack<List<PracticeAcitivityBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202){
                            presenter.showError("暂无任何内容！",!page.equals("1"));
                        }else {
                            presenter.showError("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeAcitivityBean> practiceAcitivityBeans) {
                        if (practiceAcitivityBeans != null && practiceAcitivityBeans.size() >0){
                            presenter.showList(practiceAcitivityBeans,!page.equals("1"));
                        }else {
                            presenter.showError("暂无任何内容！",!page.equals("1"));
                        }
                    }
                });
    }
}
