/*
 * Builds the "albumList" request for one school's courses, sends it, and reports the outcome to
 * the presenter. The JSON body carries the site id, schoolId and the paging cursor. It is
 * encrypted with the codeKey from DESedeUtil.getUrlAndKey and posted to that map's url, with the
 * request marked encrypted under the same key. isLoadMore is derived from lastId alone: 0 means a
 * first page.
 */
package com.elledor.school.school.column.course;

import com.elledor.school.common.SchoolUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolCourseListBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 学校课程列表
 */
public class SchoolColumnCourseModel implements SchoolColumnCourseContract.SchoolColumnCourseModel {
    private SchoolColumnCoursePresenter presenter;

    public SchoolColumnCourseModel(SchoolColumnCoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestCourses(int schoolId, int lastId, int lastViewCount) {
        Map<String, String> schoolUrl = DESedeUtil.getUrlAndKey(SchoolUrl.apiUrl);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("siteId", CommonUtils.getInstance().getSiteId());
            jsonBody.put("version", "1");
            jsonBody.put("name", "albumList");
            jsonBody.put("lastId", lastId);
            jsonBody.put("schoolId", schoolId);
            jsonBody.put("lastViewCount", lastViewCount);
        } catch (JSONException e) {
            // A failure here is only printed; the request is still sent with whatever keys were
            // set so far.
            e.printStackTrace();
        }
        EasyHttp.post(schoolUrl.get("url"))
                .upString(DESedeUtil.encrypt(schoolUrl.get("codeKey"), jsonBody.toString()))
                .setEncrypt(true)
                .setEncryptKey(schoolUrl.get("codeKey"))
                .execute(new SimpleCallBack<List<SchoolCourseListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Every API or transport error becomes one fixed message. lastId 57 would
                        // give a load-more toast, while lastId 0 would give the Error mask.
                        presenter.showError("获取失败，请稍后再试！", lastId == 0 ? false : true);
                    }

                    @Override
                    public void onSuccess(List<SchoolCourseListBean> courseList) {
                        // A null or empty result is reported as an error whose text contains "暂无".
                        // The view uses that text to show the empty state or the no-more toast,
                        // and this check guarantees that showCourses never gets an empty list.
                        if (courseList != null && courseList.size() > 0) {
                            presenter.showCourses(courseList, lastId == 0 ? false : true);
                        } else {
                            presenter.showError("暂无任何内容！", lastId == 0 ? false : true);
                        }
                    }
                });
    }
}
