/*
 * Passes section requests from the view to a LuckDrawModel it creates, and routes the model's
 * results back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class LuckDrawPresenter implements LuckDrawContract.LuckDrawPresenter {

    private LuckDrawModel mModel;
    private LuckDrawContract.LuckDrawView mView;

    public LuckDrawPresenter(LuckDrawContract.LuckDrawView view) {
        mView = view;
        mModel = new LuckDrawModel(this);
    }

    @Override
    public void getSections(String catalogId, String menuSecType) {
        mModel.getSections(catalogId, menuSecType);
    }

    @Override
    public void setDatas(List<SectionBean> datas) {
        mView.setDatas(datas);
    }

    @Override
    public void setError(int type, String error) {
        // Type 0 goes to setNetError and type 2 to setEmpty. Type 1 and any other value fall to
        // default, whatever its position among the cases.
        switch (type) {
            case 0:
                mView.setNetError(error);
                break;
            default:
                mView.setError(error);
                break;
            case 2:
                Log.i("empty", error);
                mView.setEmpty();
                break;
        }
    }
}
