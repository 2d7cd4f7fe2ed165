/*
 * Builds the rankingList request, encrypts it, posts it, and reports the outcome to the presenter.
 * The JSON carries the site id, a fixed version and name, the subject, sort, range and the three
 * cursor values as strings. Each callback tells the presenter whether this was a load-more, judged
 * by whether lastPhonenum is non-empty. A null or empty result is reported as "no content" rather
 * than as a list.
 */
package com.elledor.question.question.rank;

import com.elledor.question.common.QuestionUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.question.QuestionRankBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionRankModel implements QuestionRankContract.QuestionRankModel {
    private QuestionRankPresenter presenter;

    QuestionRankModel(QuestionRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestRankList(final String subjectId, final String range,final String sortType, final String lastPhonenum, final String lastCorrectNum, final String lastTimes) {
        // Returns the post target under "url" and the key under "codeKey"; that key both encrypts
        // the body and is passed on through setEncryptKey.
        Map<String, String> map = DESedeUtil.getUrlAndKey(QuestionUrl.url);
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("siteId", CommonUtils.getInstance().getSiteId());
            requestJson.put("version", "1");
            requestJson.put("name", "rankingList");
            requestJson.put("subjectId", subjectId);
            requestJson.put("sort", sortType);
            requestJson.put("range", range);
            requestJson.put("lastPhonenum", lastPhonenum);
            requestJson.put("lastCorrectNum", lastCorrectNum);
            requestJson.put("lastTimes", lastTimes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text encrypted with DESedeUtil, not plain JSON.
        EasyHttp.post(map.get("url"))
                .upString(DESedeUtil.encrypt(map.get("codeKey"), requestJson.toString()))
                .setEncrypt(true)
                .setEncryptKey(map.get("codeKey"))
                .execute(new SimpleCallBack<List<QuestionRankBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // code 200 here means the server answered without data
                        if(e.getCode() == 200){
                            presenter.showError("暂无任何内容！", StringUtils.isNotEmpty(lastPhonenum));
                        }else {
                            presenter.showError("获取出错，请稍后再试！", StringUtils.isNotEmpty(lastPhonenum));
                        }
                    }

                    @Override
                    public void onSuccess(List<QuestionRankBean> rankBeans) {
                        // showRankList is reached only with at least one entry, which it relies on
                        // to read the last item as the cursor.
                        if(rankBeans != null && rankBeans.size() > 0){
                            presenter.showRankList(rankBeans,StringUtils.isNotEmpty(lastPhonenum));
                        }else {
                            presenter.showError("暂无任何内容！", StringUtils.isNotEmpty(lastPhonenum));
                        }
                    }
                });
    }

}
