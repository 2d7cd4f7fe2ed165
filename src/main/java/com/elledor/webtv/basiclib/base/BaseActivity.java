/*
 * Base activity that runs a fixed set-up sequence in onCreate and offers shared helpers to its
 * subclasses. onCreate does the following in order: it may finish early, it may apply a greyscale
 * filter, then it sets the layout, configures ImmersionBar, binds views, injects routes, creates
 * the presenter, measures the screen and calls the subclass hooks. It also provides keyboard
 * helpers, loading and upload dialogs, and LoadingLayout presets. Keyboard listeners sit in one
 * static list shared by all instances, and onLayoutChange notifies them when the layout bottom
 * moves by more than a third of the screen width.
 */
package com.elledor.webtv.basiclib.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.R;
import com.elledor.webtv.basiclib.common.MyObserver;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.weavey.loading.lib.LoadingLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity
    implements View.OnLayoutChangeListener {


  /**
   * Screen width in pixels, read in onCreate; it stays 0 before that point.
   */
  public int screenWidth = 0;
  //mvp模式的Presenter
  private BaseIViewPresenter presenter;
  //沉浸式状态栏所需要的类
  private ImmersionBar immersionBar;
  //弹窗库
  private LoadingDialog.Builder loadingDialogBuilder;
  //全局弹窗容器
  private LoadingDialog.Builder globalLoadingDialogBuilder;
  //格式化显示时间
  public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * These three values are the status codes handed to LoadingLayout.setStatus by setEmptyLayout
   * and setErrorLayout.
   */
  public static final int STATUS_EMPTY = 1;

  public static final int STATUS_ERROR = 2;

  public static final int STATUS_LOADING = 3;

  private int status = STATUS_EMPTY;
  private ProgressDialog uploadDialog;

  /**
   * One third of screenWidth, e.g. 1080 px gives 360. onLayoutChange uses it as the threshold for
   * a keyboard change.
   */
  public int itemWidth = 0;


  /**
   * Callbacks fired from onLayoutChange to every registered listener when the layout bottom
   * changes by more than itemWidth.
   */
  public interface InputListener {

    void onKeyboardShown();

    void onKeyboardHidden();
  }


  //判断点击位置是否在输入框之外
  private boolean isClickOutsideEditText(View view, MotionEvent event) {
    // Anything that is not an EditText, including null, counts as inside. This lets
    // dispatchTouchEvent call getWindowToken without a null check. The bounds are the view's
    // position in the window plus its size, and the comparisons are strict, so a touch exactly on
    // an edge counts as outside.
    if (view instanceof EditText) {
      int[] location = {0, 0};
      view.getLocationInWindow(location);
      int left = location[0];
      int top = location[1];
      int bottom = top + view.getHeight();
      int right = left + view.getWidth();
      return !(event.getX() > left && event.getX() < right
          && event.getY() > top && event.getY() < bottom);

    }
    return false;
  }

  //隐藏键盘
  public void hideKeyboard() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard using the decor view's token, so the currently focused field does not
    // matter.
    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
  }

  //显示键盘
  public void showKeyboard(View edit) {
    if (edit != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) this
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        edit.requestFocus();
        inputMethodManager.showSoftInput(edit, 0);
      }
    }
  }

  //隐藏键盘
  public void hideKeyboardFromToken(IBinder windowToken) {
    if (windowToken != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) this
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      if (inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }


  /**
   * Static, so the list is shared by every BaseActivity instance. A listener added on one screen
   * is notified by layout changes reported to any other until it is removed.
   */
  private static List<InputListener> inputListeners = new ArrayList<>();

  //添加输入法改变监听器
  public void addInputListener(InputListener inputListener) {
    if (inputListeners == null) {
      synchronized (this) {
        if (inputListeners == null) {
          inputListeners = new ArrayList<>();
        }
      }
    }
    inputListeners.add(inputListener);
  }


  //移除输入法监听器
  public void removeInputListener(InputListener inputListener) {
    if (inputListener != null) {
      inputListeners.remove(inputListener);
    }
  }


  /**
   * Removes the three named JavaScript interfaces from the given WebView; a null WebView is
   * ignored.
   */
  public void removeWebViewJsInterfaces(WebView webView) {
    if (webView != null) {
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
      webView.removeJavascriptInterface("accessibility");
      webView.removeJavascriptInterface("accessibilityTraversal");
    }
  }

  /**
   * Uses the immersionBar field, which is assigned only in onCreate, so calling this any earlier
   * throws a NullPointerException.
   */
  public void initImmersionBar() {
    immersionBar.fitsSystemWindows(true)
        .keyboardEnable(true)
        .statusBarDarkFont(true, 0.2f)
        .statusBarColor(R.color.white).init();
  }

  /**
   * Does nothing until showUploadDialog has created the dialog. ProgressDialog uses a maximum of
   * 100 by default, so progress reads as a percentage.
   */
  public void setUploadProgress(int progress) {
    if (uploadDialog != null) {
      uploadDialog.setProgress(progress);
    }
  }

  public void showUploadDialog(String title) {
    // Each call creates a new dialog and replaces the field. Back and outside taps cannot close
    // it, so only the cancel button or dismissUploadDialog can.
    uploadDialog = new ProgressDialog(this);
    uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    uploadDialog.setMessage("上传中……");
    uploadDialog.setProgress(0);
    uploadDialog.setCancelable(false);
    uploadDialog.setCanceledOnTouchOutside(false);
    uploadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        uploadDialog.dismiss();
      }
    });
    uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {

      }
    });
    uploadDialog.show();
  }


  protected void showLoadingDialog() {
    // Dismissing the previous builder first means the field only ever tracks the dialog that is
    // showing. The other showLoadingDialog variants do the same.
    if (loadingDialogBuilder != null) { loadingDialogBuilder.dismiss(); }
    loadingDialogBuilder = new LoadingDialog.Builder(this,true);
    loadingDialogBuilder.setCanceledOnTouchOutside(false);
    loadingDialogBuilder.setCancelable(true);
    loadingDialogBuilder.show();
  }

  protected void showLoadingDialogWithResId(int resId) {
    if (loadingDialogBuilder != null) { loadingDialogBuilder.dismiss(); }
    loadingDialogBuilder = new LoadingDialog.Builder(this);
    loadingDialogBuilder.setIcon(resId);
    loadingDialogBuilder.setCanceledOnTouchOutside(false);
    loadingDialogBuilder.setCancelable(true);
    loadingDialogBuilder.show();
  }

  protected void showLoadingDialogWithMessage(String message) {
    if (loadingDialogBuilder != null) { loadingDialogBuilder.dismiss(); }
    loadingDialogBuilder = new LoadingDialog.Builder(this);
    loadingDialogBuilder.setMessage(message);
    loadingDialogBuilder.setCanceledOnTouchOutside(false);
    loadingDialogBuilder.setCancelable(true);
    loadingDialogBuilder.show();
  }
  protected void showLoadingDialogWithMessageAndRes(String message,int res) {
    if (loadingDialogBuilder != null) { loadingDialogBuilder.dismiss(); }
    loadingDialogBuilder = new LoadingDialog.Builder(this);
    loadingDialogBuilder.setMessage(message);
    loadingDialogBuilder.setIcon(res);
    loadingDialogBuilder.setCanceledOnTouchOutside(false);
    loadingDialogBuilder.setCancelable(true);
    loadingDialogBuilder.show();
  }

  /**
   * Kept in its own field, separate from loadingDialogBuilder, so showing or dismissing one kind
   * of loading dialog does not affect the other. dismissLoadingDialogs closes both.
   */
  public void showGlobalLoadingDialog() {
    if (globalLoadingDialogBuilder != null) { globalLoadingDialogBuilder.dismiss(); }
    globalLoadingDialogBuilder = new LoadingDialog.Builder(this);
    globalLoadingDialogBuilder.setCanceledOnTouchOutside(false);
    globalLoadingDialogBuilder.setCancelable(true);
    globalLoadingDialogBuilder.getDialog().setOnDismissListener(dialog -> {
    });
    globalLoadingDialogBuilder.show();
  }

  public void showGlobalLoadingDialogWithMessage(String message) {
    if (globalLoadingDialogBuilder != null) { globalLoadingDialogBuilder.dismiss(); }
    globalLoadingDialogBuilder = new LoadingDialog.Builder(this);
    globalLoadingDialogBuilder.setCanceledOnTouchOutside(false);
    globalLoadingDialogBuilder.setMessage(message);
    globalLoadingDialogBuilder.setCancelable(true);
    globalLoadingDialogBuilder.show();
  }

  public void showToastWithDuration(String message, int duration) {
    Toast.makeText(this, message, duration).show();
  }

  public void initBeforeContentView() {

  }

  protected abstract void initListeners();

  protected abstract BaseIViewPresenter createPresenter();

  protected abstract void initViews();

  protected abstract void configImmersionBar(ImmersionBar immersionBar);

  protected abstract int getLayoutId();

  /**
   * Only ACTION_DOWN is checked. A tap outside the focused EditText hides the keyboard, and the
   * event is still passed on, so the tapped view receives it as usual.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View view = getCurrentFocus();
      if (isClickOutsideEditText(view, ev)) {
        hideKeyboardFromToken(view.getWindowToken());
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each created activity replaces the context held by this singleton, so it refers to the most
    // recently created one.
    ContextUtilts.getInstance().setContext(this);
    //被带到前台启动时直接finish
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      // Returning here skips setContentView and every hook, so presenter stays null. onDestroy
      // copes with that through its null checks.
      finish();
      return;
    }

    // A stored homeGray value of 1 renders the whole window in greyscale. Saturation 0 in the
    // colour matrix removes all colour, and the hardware layer paint applies it to the entire
    // decor view.
    if (Hawk.contains("homeGray")
        && (int) Hawk.get("homeGray") == 1) {
      Paint paint = new Paint();
      ColorMatrix cm = new ColorMatrix();
      cm.setSaturation(0);
      paint.setColorFilter(new ColorMatrixColorFilter(cm));
      getWindow().getDecorView()
          .setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    // The hook runs before setContentView, so subclasses can change the window before the layout
    // is set.
    initBeforeContentView();
    setContentView(getLayoutId());
    immersionBar = ImmersionBar.with(this);
    configImmersionBar(immersionBar);

    // Binding and injection come after setContentView so the views exist. The presenter is created
    // after both, so createPresenter can use bound views and injected fields.
    ButterKnife.bind(this);
    ARouter.getInstance().inject(this);
    presenter = createPresenter();
    Point size = new Point();
    getWindowManager().getDefaultDisplay().getSize(size);
    screenWidth = size.x;
    // itemWidth must be set before initViews and initListeners, because code run from them may
    // depend on it.
    itemWidth = screenWidth / 3;

    initViews();
    initListeners();

    getLifecycle().addObserver(new MyObserver());
  }


  /**
   * The presenter is detached and cleared, and the regular loading dialog is dismissed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
    if (loadingDialogBuilder != null) {
      loadingDialogBuilder.dismiss();
    }
  }

  /**
   * Zero bottoms are ignored. Example: itemWidth 360, oldBottom 1800 and bottom 1200 give a shrink
   * of 600, which calls onKeyboardHidden. A growth of more than 360 calls onKeyboardShown, and
   * smaller changes notify no one.
   */
  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    //  布局底部变化超过1/3屏幕宽即认为软键盘状态改变
    if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > itemWidth) {
      for (InputListener inputListener : inputListeners) {
        inputListener.onKeyboardHidden();
      }

    } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > itemWidth) {
      for (InputListener inputListener : inputListeners) {
        inputListener.onKeyboardShown();
      }

    }
  }

  protected void showToast(String message) {
    ToastUtils.showToast(this, message);
  }

  protected void dismissUploadDialog() {
    if (uploadDialog != null) {
      uploadDialog.dismiss();
    }
  }

  protected void dismissLoadingDialogs() {
    if (loadingDialogBuilder != null) {
      loadingDialogBuilder.dismiss();
    }
    if (globalLoadingDialogBuilder != null) {
      globalLoadingDialogBuilder.dismiss();
    }
  }

  /**
   * Sets the empty text, the retry button label and the image, then switches the layout to
   * STATUS_EMPTY.
   */
  public void setEmptyLayout(LoadingLayout loadingLayout) {
    loadingLayout.setEmptyText("暂无内容");
    loadingLayout.setReloadButtonText("点击重试");
    loadingLayout.setEmptyImage(R.drawable.empty_comment);
    loadingLayout.setStatus(STATUS_EMPTY);
  }

  /**
   * The caller's message becomes the error text before the layout switches to STATUS_ERROR.
   */
  public void setErrorLayout(String msg, LoadingLayout loadingLayout) {
    loadingLayout.setErrorText(msg);
    loadingLayout.setReloadButtonText("点击重试");
    loadingLayout.setErrorImage(R.drawable.error_content);
    loadingLayout.setStatus(STATUS_ERROR);
  }

}
