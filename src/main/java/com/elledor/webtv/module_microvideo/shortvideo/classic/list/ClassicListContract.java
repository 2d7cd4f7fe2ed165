/*
 * Defines the paged program-list roles. The isLoadMore flag tells the view whether a reply belongs
 * to a page after the first, so it can append rows or close only the footer instead of replacing
 * the list.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.list;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;

import java.util.List;

public interface ClassicListContract {

    interface ClassicListView {
        void showError(String error, boolean isLoadMore);

        void showPrograms(List<ClassicProgramBean> programs, boolean isLoadMore);
    }

    interface ClassicListPresenter {
        void showError(String error, boolean isLoadMore);

        void showPrograms(List<ClassicProgramBean> programs, boolean isLoadMore);

        void loadPrograms(String cateId, String page);
    }

    interface ClassicListModel {
        void loadPrograms(String cateId, String page);
    }
}
