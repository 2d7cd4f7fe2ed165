/*
 * Passes requests from the view to ProgramModel and the model's replies back to the view, creating
 * the model itself and handing it this presenter. Its only logic is setError, which turns the
 * model's numeric error type into one of three view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class ProgramPresenter implements ProgramContract.ProgramPresenter {

    private ProgramContract.ProgramView mView;
    private ProgramModel mModel;

    public ProgramPresenter(ProgramContract.ProgramView mView) {
        this.mView = mView;
        mModel = new ProgramModel(this);
    }

    @Override
    public void getSection(String menuId, String menuType) {
        mModel.getSection(menuId, menuType);
    }

    @Override
    public void getHotNews(String catalogId) {
        mModel.getHotNews(catalogId);
    }

    @Override
    public void setSection(List<SectionBean> list) {
        mView.setSection(list);
    }

    @Override
    public void setError(int type, String msg) {
        // 0 is a network failure, 1 a parse error, 2 empty content; any other value updates
        // nothing, so loadMask stays as it was.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }
    }

    @Override
    public void setNews(List<NewsBean> list) {
        mView.setNews(list);
    }

    @Override
    public void newsError() {
        mView.newsError();
    }
}
