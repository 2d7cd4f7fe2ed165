package com.elledor.webtv.basiclib.base;

/**
 * Presenter handed to BaseActivity by createPresenter(); the activity detaches it from its view
 * when it is destroyed.
 */
public interface BaseIViewPresenter {

  void detachView();
}
