/*
 * Connects the lucky-draw fragment to its model. Every get method passes straight to the model,
 * and every set method passes straight to the fragment. The presenter builds its own model and
 * passes itself in, so the two reference each other for the fragment's lifetime. It adds logic
 * only where it derives the live flag and chooses error text.
 */
package com.elledor.webtv.module_news.luckydraw.fragment;

import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawLiveBean;
import com.elledor.webtv.commonlib.entity.news.LuckDrawPhaseBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

public class LuckDrawFragmentPresenter  implements LuckDrawFragmentContract.LuckDrawPresenter {
    private LuckDrawFragmentModel model;
    private LuckDrawFragment fragment;

    /**
     * Package-private, so only code in this package, such as the fragment, can create it. The
     * model is created here, so the presenter is usable as soon as it is built.
     */
    LuckDrawFragmentPresenter(LuckDrawFragment fragment) {
        this.fragment = fragment;
        this.model = new LuckDrawFragmentModel(this);
    }

    @Override
    public void getSectionsTop(String sections) {
        model.getSectionsTop(sections);
    }

    @Override
    public void setReceiptList(List<LuckDrawInfoBean> mList) {
        fragment.setReceiptList(mList);
    }

    @Override
    public void setAddReceiptResult(boolean flag, String msg) {
        fragment.setAddReceiptResult(flag, msg);
    }

    @Override
    public void setPhase(LuckDrawPhaseBean luckDrawPhaseBean) {
        fragment.setPhase(luckDrawPhaseBean);
    }

    @Override
    public void setWinnerList(boolean flag, List<LuckDrawInfoBean> mList) {
        fragment.setWinnerList(flag, mList);
    }

    @Override
    public void addReceipt(String code, String codeNum, String money, String receiptDate, String phoneNum, String businessName) {
        model.addReceipt(code, codeNum, money, receiptDate, phoneNum, businessName);
    }


    @Override
    public void getReceiptList(String phoneNum) {
        model.getReceiptList(phoneNum);
    }

    @Override
    public void getPhase() {
        model.getPhase();
    }

    @Override
    public void getWinnerList(String phoneNum) {
        model.getWinnerList(phoneNum);
    }

    @Override
    public void getMenuSecList(String menuId, String menuSecType) {
        model.getMenuSecList(menuId, menuSecType);
    }

    @Override
    public void setMenuSecList(List<LuckDrawLiveBean> mList) {
        boolean flag = false;
        // flag is true only when the list is non-null and its first entry has a non-null
        // getMenuLive(). The model passes either null or a non-empty list, so get(0) is reached
        // only when at least one element exists. For example, a list whose first entry has a null
        // menu live gives flag false, and the list is still passed on.
        if (mList != null && mList.get(0) != null && mList.get(0).getMenuLive() != null) {
            flag = true;
        }
        fragment.setLiveList(flag, mList);
    }

    @Override
    public void setSectionsTop(boolean flag, List<NewsBean> mList) {
        fragment.setSectionsTop(flag, mList);
    }

    @Override
    public void setPhaseError(int type, String msg) {
        // type is ignored; the message always goes through unchanged.
        fragment.showPhaseError(msg);
    }

    @Override
    public void setReceiptError(int type, String msg) {
        // Types 0 and 1 pass the caller's message through; any other type shows a generic
        // query-failed message. The model only ever sends type 1.
        switch (type) {
            case 0:
                fragment.showReceiptError(msg);
                break;
            case 1:
                fragment.showReceiptError(msg);
                break;
            default:
                fragment.showReceiptError("查询失败！");
        }
    }

    @Override
    public void setWinnerError(int type, String msg) {
        // Same mapping as setReceiptError, applied to the winner-query error.
        switch (type) {
            case 0:
                fragment.showWinnerError(msg);
                break;
            case 1:
                fragment.showWinnerError(msg);
                break;
            default:
                fragment.showWinnerError("查询失败！");
        }
    }

}
