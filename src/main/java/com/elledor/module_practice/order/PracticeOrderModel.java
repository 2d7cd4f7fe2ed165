/*
 * Performs the screen's three network calls with EasyHttp: loading the option lists, fetching an
 * upload token and posting the order. It keeps no state besides the presenter reference and
 * reports every outcome through it. Each call turns server failures into fixed user-facing
 * messages, so the view never sees the raw error.
 */
package com.elledor.module_practice.order;

import com.google.gson.Gson;
import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.UpTokenBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeOrderListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PracticeOrderModel implements PracticeOrderContract.PracticeOrderModel {

    private PracticeOrderPresenter presenter;

    PracticeOrderModel(PracticeOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getOrderList(String instId) {
        // A GET request carrying the institution id and the current site id.
        EasyHttp.get(PracticeUrl.orderOptionUrl)
                .params("instId", instId)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<PracticeOrderListBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 gets wording containing "暂无", which the activity shows with the
                        // empty-content image; any other error gets a generic retry message.
                        if (e.getCode() == 202) {
                            presenter.onOrderListError("暂无任何类型！");
                        } else {
                            presenter.onOrderListError("获取类型出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(PracticeOrderListBean orderListBean) {
                        presenter.onOrderListLoaded(orderListBean);
                    }
                });
    }

    @Override
    public void getUpToken(final boolean isUpLoadImg) {
        //获取当前时间戳，拼接加密秘钥
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        // The key is built fresh for each request from the current timestamp, and the same
        // timestamp is sent in the query string.
        String KEY = "KEY_PREFIX" + date + "KEY_SUFFIX";
        // The body is DESede-encrypted with that key, and the request is marked encrypted with the
        // same key.
        PostRequest request = EasyHttp.post(CommonUtils.getInstance().getCircleUrl() + "?timestamp=" + date)
                .upString(DESedeUtil.encrypt(KEY, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getUpToken&type=3"))
                .setEncrypt(true)
                .setEncryptKey(KEY);
        request.execute(new SimpleCallBack<UpTokenBean>() {
            @Override
            public void onError(ApiException e) {
                // The flag is passed back unchanged so the view can tell whether a submission was
                // waiting on this token.
                presenter.onUpTokenError(isUpLoadImg);
            }

            @Override
            public void onSuccess(UpTokenBean upTokenBean) {
                presenter.onUpTokenLoaded(upTokenBean, isUpLoadImg);
            }
        });
    }

    @Override
    public void submitOrder(String volId, String insId, String address, String detail, String name, String creator, String type, String imgs, String phone) {
        // Sends every form value as a POST parameter, together with the current site id.
        PostRequest request = EasyHttp.post(PracticeUrl.orderAddUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("volId", volId)
                .params("insId", insId)
                .params("address", address)
                .params("detail", detail)
                .params("name", name)
                .params("creator", creator)
                .params("type", type)
                .params("imgs", imgs)
                .params("phone", phone);
        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                // A failed request reports a generic message; the exception's details are not
                // used.
                presenter.onSubmitError("上传失败，请稍后再试！");
            }

            @Override
            public void onSuccess(String msg) {
                // The body is parsed as ApiResult, and only code 200 counts as success. Any other
                // code is reported as an error even though the request itself completed.
                ApiResult result = new Gson().fromJson(msg, ApiResult.class);
                if (result.getCode() == 200) {
                    presenter.onSubmitSuccess("上传成功，等待审核！");
                } else {
                    presenter.onSubmitError("上传出错，请稍后再试！");
                }
            }
        });
    }
}
