/*
 * Relays between CityFragment and CityModel. getData asks the model, which calls back onDataLoaded
 * or onError to update the view.
 */
package com.elledor.module_home.city;

import com.elledor.webtv.commonlib.entity.home.CityBean;

public class CityPresenter implements CityContract.CityPresenter {

    private CityFragment view;
    private CityModel model;

    public CityPresenter(CityFragment view) {
        this.view = view;
        this.model = new CityModel(this);
    }

    @Override
    public void onDataLoaded(CityBean dataBeans) {
        view.showCity(dataBeans);
    }

    @Override
    public void onError(int code, String msg) {
        // Code 0 shows a warning, code 1 the empty state, and any other code an error.
        if (code == 0){
            view.showWarning(msg);
        }else if (code == 1){
            view.showEmpty(msg);
        }else {
            view.showError(msg);
        }
    }

    @Override
    public void getData() {
        model.getData();
    }
}
