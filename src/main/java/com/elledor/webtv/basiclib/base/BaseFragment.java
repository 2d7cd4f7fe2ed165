package com.elledor.webtv.basiclib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elledor.webtv.basiclib.R;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.weavey.loading.lib.LoadingLayout;

/**
 * Base fragment with lazy loading: the view is built by createView, bound, then set up by
 * initView and initData, once per fragment and again if it is added after it was destroyed; a
 * pager that re-creates the page gets the same view back. onFirstVisible runs the first time the
 * fragment is shown to the user,
 * onVisible and onInvisible every time it is shown or hidden (pager page changes, show/hide
 * transactions, resume and pause). Each time it is shown the status bar is set up again through
 * initImmersionBar, because fragments share their activity's window.
 */
public abstract class BaseFragment extends Fragment {

  //当前上下文
  protected Context mContext;
  private Unbinder unbinder;
  // built once, returned again each time a pager re-creates the page
  private View rootView;
  //加载框
  private LoadingDialog.Builder loadingDialogBuilder;
  private boolean isViewCreated = false;
  private boolean isFirstVisible = true;
  //当前是否对用户可见
  private boolean isShownToUser = false;

  protected abstract View createView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

  protected abstract void initView();

  protected abstract void initData();

  protected abstract void onFirstVisible();

  protected abstract void onVisible();

  protected abstract void onInvisible();

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    mContext = context;
  }

  /**
   * Order matters: binding runs right after the view is built, so initView and initData see the
   * bound views; initView runs before initData.
   */
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = createView(inflater, container, savedInstanceState);
      unbinder = ButterKnife.bind(this, rootView);
      initView();
      initData();
    } else if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
    isViewCreated = true;
    return rootView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isViewCreated) {
      return;
    }
    if (isVisibleToUser && !isShownToUser && isResumed() && !isHidden()) {
      dispatchVisible(true);
    } else if (!isVisibleToUser && isShownToUser) {
      dispatchVisible(false);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!isViewCreated || !isResumed()) {
      return;
    }
    if (!hidden && !isShownToUser && getUserVisibleHint()) {
      dispatchVisible(true);
    } else if (hidden && isShownToUser) {
      dispatchVisible(false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isShownToUser && getUserVisibleHint() && !isHidden()) {
      dispatchVisible(true);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isShownToUser) {
      dispatchVisible(false);
    }
  }

  /**
   * The first time the fragment is shown after its view was built, onFirstVisible runs before
   * onVisible.
   */
  private void dispatchVisible(boolean visible) {
    isShownToUser = visible;
    if (visible) {
      if (isFirstVisible) {
        isFirstVisible = false;
        onFirstVisible();
      }
      initImmersionBar();
      onVisible();
    } else {
      onInvisible();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view is kept for the next onCreateView, with its bindings and what it has loaded.
    isViewCreated = false;
    isShownToUser = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dismissLoading();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    rootView = null;
  }

  /**
   * Same status bar as BaseActivity: white bar with dark icons, content below the bar. Subclasses
   * override this to style the bar for their page, or with an empty body to leave it alone.
   */
  public void initImmersionBar() {
    ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .keyboardEnable(true)
        .statusBarDarkFont(true, 0.2f)
        .statusBarColor(R.color.white).init();
  }

  protected void showToast(String message) {
    ToastUtils.showToast(mContext, message);
  }

  public void showToastWithDuration(String message, int duration) {
    Toast.makeText(mContext, message, duration).show();
  }

  public void showLoading() {
    dismissLoading();
    loadingDialogBuilder = new LoadingDialog.Builder(getActivity(), true);
    loadingDialogBuilder.setCanceledOnTouchOutside(false);
    loadingDialogBuilder.setCancelable(true);
    loadingDialogBuilder.show();
  }

  public void showLoading(String message) {
    dismissLoading();
    loadingDialogBuilder = new LoadingDialog.Builder(getActivity(), true);
    loadingDialogBuilder.setMessage(message);
    loadingDialogBuilder.setCanceledOnTouchOutside(false);
    loadingDialogBuilder.setCancelable(true);
    loadingDialogBuilder.show();
  }

  public void dismissLoading() {
    if (loadingDialogBuilder != null) {
      loadingDialogBuilder.dismiss();
    }
  }

  //隐藏键盘
  public void hideSoftInput() {
    InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(
        getActivity().getWindow().getDecorView().getWindowToken(), 0);
  }

  /**
   * Status values passed to the layout are BaseActivity's STATUS_EMPTY and STATUS_ERROR.
   */
  public void setEmptyLayout(LoadingLayout loadingLayout) {
    loadingLayout.setEmptyText("暂无内容");
    loadingLayout.setReloadButtonText("点击重试");
    loadingLayout.setEmptyImage(R.drawable.empty_comment);
    loadingLayout.setStatus(BaseActivity.STATUS_EMPTY);
  }

  public void setErrorLayout(String msg, LoadingLayout loadingLayout) {
    loadingLayout.setErrorText(msg);
    loadingLayout.setReloadButtonText("点击重试");
    loadingLayout.setErrorImage(R.drawable.error_content);
    loadingLayout.setStatus(BaseActivity.STATUS_ERROR);
  }
}
