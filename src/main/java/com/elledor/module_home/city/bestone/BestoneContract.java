/*
 * Declares the three roles of the category-and-search screen. The view shows categories, results
 * and errors, and the model fetches them. The presenter forwards the view's getData and search
 * calls to the model and passes the model's results back to the view.
 */
package com.elledor.module_home.city.bestone;

import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;
import com.elledor.webtv.commonlib.entity.home.BestoneTypeBean;

import java.util.List;

public interface BestoneContract {
    interface BestoneView{
        void showError(String msg);
        void showLoadError(String s);
        void showClasses(List<BestoneTypeBean> typelist);
        void showSearchResults(List<BestoneItemTypeBean> searchResults);
    }
    /**
     * Its show methods mirror BestoneView so the model can report through the presenter.
     */
    interface BestonePresenter{
        void showError(String msg);
        void showLoadError(String s);
        void search(String keyword);
        void showClasses(List<BestoneTypeBean> typelist);
        void showSearchResults(List<BestoneItemTypeBean> searchResults);
        void getData();
    }
    interface BestoneModel{
        void searchItems(String keyword);
        void getData();
    }
}
