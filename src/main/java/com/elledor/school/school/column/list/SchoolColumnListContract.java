/*
 * Sets the roles for the school column list: the model fetches a page by column type and lastId,
 * the presenter passes it on, and the view shows it. The isLoadMore flag decides whether the view
 * appends or replaces.
 */
package com.elledor.school.school.column.list;

import com.elledor.webtv.commonlib.entity.school.SchoolListBean;

import java.util.List;

public interface SchoolColumnListContract {
    interface SchoolColumnListView{

        void showMessage(String message,boolean isLoadMore);

        void showList(List<SchoolListBean> items, boolean isLoadMore);

    }

    interface SchoolColumnListPresenter {

        void loadList(int type, int lastId);

        void showMessage(String message, boolean isLoadMore);

        void showList(List<SchoolListBean> items, boolean isLoadMore);

    }

    interface SchoolColumnListModel {

        void loadList(int type, int lastId);

    }
}
