/*
 * Model-view-presenter contract for the city screen: the model fetches data, the presenter routes
 * success or coded errors, and the view renders content, warning, empty or error states.
 */
package com.elledor.module_home.city;

import com.elledor.webtv.commonlib.entity.home.CityBean;

public interface CityContract {

    interface CityView {

        void showCity(CityBean dataBeans);

        void showError(String error);

        void showWarning(String warning);

        void showEmpty(String empty);
    }


    interface CityPresenter {

        void onDataLoaded(CityBean dataBeans);

        void onError(int code, String msg);

        void getData();
    }

    interface CityModel {

        void getData();
    }
}
