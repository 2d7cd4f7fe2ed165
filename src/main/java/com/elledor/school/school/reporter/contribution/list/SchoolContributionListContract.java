/*
 * Declares the three roles of the contribution list screen: the view shows a list or an error, the
 * model fetches a page by lastId, and the presenter passes calls between them.
 */
package com.elledor.school.school.reporter.contribution.list;

import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;

import java.util.List;

public interface SchoolContributionListContract {
    interface SchoolContributionListView{
        void showError(String string);
        void showContributions(List<SchoolContributionBean> contributionBeanList);
    }
    interface SchoolContributionListPresenter{
        void showError(String string);
        void showContributions(List<SchoolContributionBean> contributionBeanList);
        void loadList(String lastId);
    }
    interface SchoolContributionListModel{
        void loadList(String lastId);
    }
}
