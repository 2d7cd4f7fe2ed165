/*
 * Fragment counterpart of BaseActivity, offering loading dialogs, toasts, keyboard hiding and
 * LoadingLayout states. onAttach stores the host activity in mContent, which showLoading,
 * showToast and hideInput rely on, so these need the fragment to be attached. The simple loading
 * dialogs use getActivity() instead, and each new one dismisses the previous builder first.
 * dismissLoading closes both dialog kinds.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

public class BaseFragment extends Fragment {
    public static final int ERROR = 1;//错误弹框
    public static final int INFO = 2;//信息弹框
    public static final int SUCCESS = 3;//成功弹框
    //加载框
    private ProgressDialog dialog;
    private LoadingDialog.Builder builder;
    //当前上下文
    public Activity mContent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached through a context that is
        // not an Activity.
        mContent=(Activity) context;
    }

    //显示加载框
    public void showLoading(String msg){
        /****判断是否加载像，防止重复*****/
        if(dialog != null && dialog.isShowing()){
            // While a spinner shows, the new message is ignored; this spinner has no cancel
            // handling, unlike the activity version.
            return;
        }
        dialog = new ProgressDialog(mContent);
        //去掉dialog的标题，需要在setContentView()之前调用
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置点击进度对话框外的区域对话框不消失
        dialog.setCanceledOnTouchOutside(false);
        /**设置进度条风格，风格为圆形，旋转的*/
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置ProgressDialog 提示信息
        dialog.setMessage(msg);
        dialog.show();
    }
    public void showSimpleLoading(String s){
        // Closing the old dialog first leaves at most one simple dialog open through this field.
        if(builder!=null){
            builder.dismiss();
        }
        builder=new LoadingDialog.Builder(getActivity());
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(s);
        builder.setCancelable(true);
        builder.show();

    }
    public void showSimpleLoading(){
        if(builder!=null){
            builder.dismiss();
        }
        builder=new LoadingDialog.Builder(getActivity());
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        // Runs on every dismissal, including dismissLoading and replacement by a later
        // showSimpleLoading. The tag passed is this anonymous listener object.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(this);
            }
        });
        builder.show();

    }
    //加载框消失
    public void dismissLoading(){
        // Closes both kinds, so one call ends whichever was shown.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if(builder!=null){
            builder.dismiss();
        }
    }
    //结果弹框
    public void showToast(String msg, int what){
            // Empty text shows nothing; all what values produce the same normal toast.
            if(StringUtils.isNotEmpty(msg)){
                switch (what) {
                    case ERROR:
                        Toasty.normal(mContent, msg).show();
                        break;
                    case INFO:
                        Toasty.normal(mContent, msg).show();
                        break;
                    case SUCCESS:
                        Toasty.normal(mContent, msg).show();
                        break;
                    default:
                        Toasty.normal(mContent, msg).show();
                        break;
                }
            }
    }

    //隐藏键盘
    public void hideInput() {
            // Takes the window token from the host activity's decor view, so focus location does
            // not matter.
            InputMethodManager imm = (InputMethodManager)mContent.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mContent.getWindow().getDecorView().getWindowToken(), 0);
    }
    //断网重新加载控件
    public void errorLoad(String s, LoadingLayout loadingLayout){
        loadingLayout.setErrorText(s);
        loadingLayout.setErrorImage(R.drawable.error_content);
        // Unlike BaseActivity, this variant and emptyLoad leave the reload button text unset.
        loadingLayout.setStatus(2);
    }
    //空数据
    public void emptyLoad(LoadingLayout loadingLayout){
        loadingLayout.setEmptyText("暂无内容");
        loadingLayout.setEmptyImage(R.drawable.empty_comment);
        loadingLayout.setStatus(1);
    }
}
