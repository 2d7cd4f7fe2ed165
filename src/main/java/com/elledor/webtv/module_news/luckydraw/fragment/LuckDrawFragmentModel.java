/*
 * Runs the lucky-draw network requests and turns each reply into exactly one presenter call, in
 * every success and failure branch. Every request carries the current siteId, which is turned into
 * a string with + "". List replies are normalised: an empty list is reported as null, or as a
 * false flag, so the presenter never sees an empty list. The model holds the concrete presenter,
 * not the interface, and the presenter creates it.
 */
package com.elledor.webtv.module_news.luckydraw.fragment;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawLiveBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawPhaseBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class LuckDrawFragmentModel implements LuckDrawFragmentContract.LuckDrawModel {
    private LuckDrawFragmentPresenter presenter;

    public LuckDrawFragmentModel(LuckDrawFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getSectionsTop(String sections) {
        EasyHttp.get(NewsUrl.sectionsTopUrl).params("siteId", CommonUtils.getInstance().getSiteId() + "").params("tagName", CommonUtils.getInstance().getSiteName()).params("sections", sections).execute(new SimpleCallBack<List<NewsBean>>() {
            @Override
            public void onSuccess(List<NewsBean> t) {
                if (t != null && t.size() > 0) {
                    LuckDrawFragmentModel.this.presenter.setSectionsTop(true, t);
                } else {
                    LuckDrawFragmentModel.this.presenter.setSectionsTop(false, null);
                }
            }

            @Override
            public void onError(ApiException e) {
                LuckDrawFragmentModel.this.presenter.setSectionsTop(false, null);
            }
        });
    }

    @Override
    public void getMenuSecList(String menuId, String menuSecType) {
        EasyHttp.get(NewsUrl.getMenuSecListUrl).params("tagName", CommonUtils.getInstance().getSiteName()).params("siteId", CommonUtils.getInstance().getSiteId() + "").params("menuId", menuId).params("menuSecType", menuSecType).params("menuType", "2").execute(new SimpleCallBack<List<LuckDrawLiveBean>>() {
            @Override
            public void onSuccess(List<LuckDrawLiveBean> t) {
                if (t != null && t.size() > 0) {
                    LuckDrawFragmentModel.this.presenter.setMenuSecList(t);
                } else {
                    LuckDrawFragmentModel.this.presenter.setMenuSecList(null);
                }
            }

            @Override
            public void onError(ApiException e) {
                LuckDrawFragmentModel.this.presenter.setMenuSecList(null);
            }
        });
    }

    @Override
    public void getReceiptList(String phoneNum) {
        EasyHttp.get(NewsUrl.receiptByPhoneUrl).params("siteId", CommonUtils.getInstance().getSiteId() + "").params("phoneNum", phoneNum).params("lastId", "0").execute(new SimpleCallBack<List<LuckDrawInfoBean>>() {
            @Override
            public void onSuccess(List<LuckDrawInfoBean> t) {
                if (t.size() > 0) {
                    LuckDrawFragmentModel.this.presenter.setReceiptList(t);
                } else {
                    LuckDrawFragmentModel.this.presenter.setReceiptList(null);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Error code 202 is handled like an empty result (a null list, no error message);
                // any other code shows the retry-later message with type 1.
                if (e.getCode() == 202) {
                    LuckDrawFragmentModel.this.presenter.setReceiptList(null);
                } else {
                    LuckDrawFragmentModel.this.presenter.setReceiptError(1, "查询失败，请稍后再试！");
                }
            }

        });
    }

    @Override
    public void getPhase() {
        EasyHttp.get(NewsUrl.currentActivityUrl).params("siteId", CommonUtils.getInstance().getSiteId() + "").execute(new SimpleCallBack<LuckDrawPhaseBean>() {
            @Override
            public void onSuccess(LuckDrawPhaseBean t) {
                if (t != null) {
                    LuckDrawFragmentModel.this.presenter.setPhase(t);
                } else {
                    LuckDrawFragmentModel.this.presenter.setPhaseError(1, "获取信息失败！");
                }
            }

            @Override
            public void onError(ApiException e) {
                LuckDrawFragmentModel.this.presenter.setPhaseError(1, "获取信息失败！");
            }
        });
    }

    @Override
    public void getWinnerList(String phoneNum) {
        EasyHttp.get(NewsUrl.winnerUrl).params("siteId", CommonUtils.getInstance().getSiteId() + "").params("phoneNum", phoneNum).params("lastId", "0").execute(new SimpleCallBack<List<LuckDrawInfoBean>>() {
            @Override
            public void onSuccess(List<LuckDrawInfoBean> t) {
                if (t.size() > 0) {
                    LuckDrawFragmentModel.this.presenter.setWinnerList(true, t);
                } else {
                    LuckDrawFragmentModel.this.presenter.setWinnerList(false, null);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Uses the same 202 rule as getReceiptList: 202 gives setWinnerList(false, null),
                // and any other error gives a winner error of type 1.
                if (e.getCode() == 202) {
                    LuckDrawFragmentModel.this.presenter.setWinnerList(false, null);
                } else {
                    LuckDrawFragmentModel.this.presenter.setWinnerError(1, "查询失败，请稍后再试！");
                }
            }
        });
    }

    @Override
    public void addReceipt(String code, String codeNum, String money, String receiptDate, String phoneNum, String businessName) {
        EasyHttp.post(NewsUrl.addReceiptUrl).params("siteId", CommonUtils.getInstance().getSiteId() + "").params("code", code).params("codeNum", codeNum).params("money", money).params("receiptDate", receiptDate).params("phoneNum", phoneNum).params("businessName", businessName).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                ApiResult apiResult = new Gson().fromJson(t, ApiResult.class);
                // Only body code 200 counts as success. Any other code shows the server's message,
                // and a null message becomes the text "null" through string concatenation.
                if (apiResult.getCode() == 200) {
                    LuckDrawFragmentModel.this.presenter.setAddReceiptResult(true, "提交成功！");
                } else {
                    LuckDrawFragmentModel.this.presenter.setAddReceiptResult(false, apiResult.getMessage() + "");
                }
            }

            @Override
            public void onError(ApiException e) {
                // A transport failure gives a fixed network-error message, different from the
                // message used when the server rejects the receipt.
                LuckDrawFragmentModel.this.presenter.setAddReceiptResult(false, "网络异常，提交失败！");
            }
        });
    }
}
