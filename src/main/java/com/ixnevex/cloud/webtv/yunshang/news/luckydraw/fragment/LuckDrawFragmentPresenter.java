/*
 * Relays between the lucky-draw fragment and its model. Request methods go straight to the model,
 * and the model's result methods go straight to the view; only setLive and the two error methods
 * shape the data on the way. The presenter builds its own model in the constructor and passes
 * itself in, so model and presenter hold references to each other.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class LuckDrawFragmentPresenter implements LuckDrawFragmentContract.LuckDrawPresenter {

    private LuckDrawFragment mView;
    private LuckDrawFragmentModel mModel;

    public LuckDrawFragmentPresenter(LuckDrawFragment mView) {
        this.mView = mView;
        // Passing this lets the model report results here. mView is assigned first, so it is in
        // place before any asynchronous callback can arrive.
        this.mModel = new LuckDrawFragmentModel(this);
    }

    @Override
    public void getTop(String sections) {
        mModel.getTop(sections);
    }

    @Override
    public void getLive(String menuId,String menuSecType) {
        mModel.getLive(menuId,menuSecType);
    }

    @Override
    public void setTop(boolean hasData, List<NewsBean> list) {
        mView.setTop(hasData, list);
    }

    @Override
    public void setLive(List<LuckDrawLiveBean> list) {
        // hasLive is true only when the first entry carries a menu live object. The model never
        // passes an empty list, so get(0) is reached only on a list with at least one item.
        // Example: a list whose first entry lacks menuLive gives setLive(false, list), and the
        // list itself is still handed to the view.
        boolean hasLive = false;
        if (list!=null&&list.get(0)!=null&&list.get(0).getMenuLive()!=null){
            hasLive=true;
        }
        mView.setLive(hasLive,list);
    }

    @Override
    public void getPhase() {
        mModel.getPhase();
    }

    @Override
    public void queryInfo(String phoneNum) {
        mModel.queryInfo(phoneNum);
    }

    @Override
    public void setQueryInfoSuccess(boolean isQueryInfo, List<LuckDrawInfoBean> list) {
        mView.setQueryInfoSuccess(isQueryInfo, list);
    }

    @Override
    public void setQueryInfoError(int type, String info) {
        // Types 0 and 1 both forward the model's message; any other type replaces it with a fixed
        // fallback text.
        switch (type){
            case 0:
                mView.setQueryInfoError(info);
                break;
            case 1:
                mView.setQueryInfoError(info);
                break;
            default:
                mView.setQueryInfoError("查询失败！");
                break;
        }
    }

    @Override
    public void setPhase(LuckDrawPhaseBean info) {
        mView.setPhase(info);
    }

    @Override
    public void setPhaseError(int type, String msg) {
        // The type is not passed on; the view sees only the message.
        mView.setPhaseError(msg);
    }

    @Override
    public void commitInfo(String code, String codeNum, String money, String receiptDate, String phoneNum, String businessName) {
        mModel.commitInfo(code,codeNum,money,receiptDate,phoneNum,businessName);
    }

    @Override
    public void commentResult(boolean isSuccess, String msg) {
        mView.commentResult(isSuccess,msg);
    }
}
