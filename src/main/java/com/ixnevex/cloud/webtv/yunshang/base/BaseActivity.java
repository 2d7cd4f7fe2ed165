/*
 * Shared base for screens. onCreate stores the activity in ContextUtilts, records the network
 * state, registers with AppManager, sets a keyboard-height threshold from the screen size and
 * locks portrait; onDestroy undoes the registration and cancels this activity's OkHttp requests.
 * The loading helpers keep their dialogs in fields (dialog, builder, pd) so that one
 * dismissLoading call can close whichever is open. Keyboard detection works only when this class
 * is registered as a layout-change listener: onLayoutChange compares view bottoms against
 * keyHeight and notifies the static inputListeners list.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppManager;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.PendingUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity implements View.OnLayoutChangeListener {
    public static final int ERROR = 1;//错误弹框
    public static final int INFO = 2;//信息弹框
    public static final int SUCCESS = 3;//成功弹框
    /**
     * Spinner dialog from showLoading; it is kept so a second call can see it is already showing.
     */
    private ProgressDialog dialog;
    /**
     * Holds the most recent LoadingDialog builder from either showSimpleLoading overload;
     * dismissLoading closes only this one.
     */
    private LoadingDialog.Builder builder;
    private Dialog mDialog;//普通提示框
    private Dialog tipDialog;//提示对话框
    /**
     * Result of NetUtil.getNetWorkState, refreshed only by inspectNet; isNetConnect maps 1 and 0
     * to connected, and -1 or any other value to not connected.
     */
    private int netMobile;
    /**
     * Horizontal upload dialog; setPro writes progress into it, and dismissLoading sets it back to
     * null.
     */
    private ProgressDialog pd;
    public int screenHeight = 0;//屏幕高度
    /**
     * One third of screenHeight; for example, a 1920 px tall display gives 640.
     */
    public int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Static, so all BaseActivity instances share one list; addInputListener creates it on the
     * first add.
     */
    private static List<InputListener> inputListeners;//输入监听回调函数
    public interface InputListener{      //输入监听的接口实现
        public void showkeyboard();
        public void hideKeyboard();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextUtilts.getInstance().setmContext(this);//初始化全局上下文
        inspectNet();//检查网络是否正常
        // An activity reached through FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once. It has
        // already stored itself in ContextUtilts and checked the network, but it skips measuring,
        // AppManager registration and the orientation lock; onDestroy still runs its cleanup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenHeight = point.y;
        keyHeight = screenHeight/3;
        //将每一个页面添加管理栈，方便取出当前活动的页面
        AppManager.getAppManager().addActivity(this);
        //固定竖屏，8.0除外
        if(Build.VERSION.SDK_INT!= Build.VERSION_CODES.O){//8.0暂时特殊处理
            // Applied on every API level except 26 (Build.VERSION_CODES.O), where the manifest or
            // system orientation stays in force.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁时从队列中移除
        AppManager.getAppManager().finishActivity(this);
        //请求队列中取消该activity的tag
        OkHttpUtils.getInstance().cancelTag(this);
        // Runs after AppManager removal and request cancellation.
        EventBus.getDefault().unregister(this);
    }
    /**********封装打开跳转新的页面函数********/
    public void openActivity(Class<?> cls){
        // 1000 is the sentinel for "no result wanted": the full overload starts plainly for 1000
        // and uses the for-result path for any other code, so openActivity(cls, 1000) behaves like
        // openActivity(cls).
        openActivity(cls, null,null,1000);
    }
    public void openActivity(Class<?> cls,int requestCode){
        openActivity(cls, null,null,requestCode);
    }
    public void openActivity(Class<?> cls, Bundle bundle){
        openActivity(cls, bundle,null,1000);
    }
    public void openActivity(Class<?> cls,Bundle bundle, PendingUtils.PendingType type){
        openActivity(cls, bundle,type,1000);
    }
    public void openActivity(Class<?> cls, PendingUtils.PendingType type){
        openActivity(cls, null,type,1000);
    }
    /**
     * A null type and MOVE both go through the PendingUtils start methods, and ALPHA uses the
     * PendingUtils alpha variants. Any other type skips PendingUtils and calls the plain framework
     * start methods.
     */
    public void openActivity(Class<?> cls,Bundle bundle,PendingUtils.PendingType type,int requestCode){
        Intent intent = new Intent(this,cls);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        if(type==null||type==PendingUtils.PendingType.MOVE){
            if(requestCode==1000){
                PendingUtils.startActivity(this,intent);
            }else{
                PendingUtils.startActivityForResult(this,intent,requestCode);
            }
        }else if(type==PendingUtils.PendingType.ALPHA){
            if(requestCode==1000){
                PendingUtils.startAlphaActivity(this,intent);
            }else{
                PendingUtils.startAlphaActivityForResult(this,intent,requestCode);
            }
        }else{
            if(requestCode==1000){
                startActivity(intent);
            }else{
                startActivityForResult(intent,requestCode);
            }
        }
    }
    //显示加载框
    public void showLoading(String msg){
        /****判断是否加载像，防止重复*****/
        if(dialog != null && dialog.isShowing()){
            // While a spinner is visible, the call is ignored and the new msg is dropped.
            return;
        }
        dialog = new ProgressDialog(this);
        //去掉dialog的标题，需要在setContentView()之前调用
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置点击进度对话框外的区域对话框不消失
        dialog.setCanceledOnTouchOutside(false);
        /**设置进度条风格，风格为圆形，旋转的*/
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置ProgressDialog 提示信息
        dialog.setMessage(msg);
        dialog.show();
        /************回收请求网络实现************/
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancels requests tagged with the context last stored in ContextUtilts; each
                // BaseActivity stores itself there in onCreate.
                OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
            }
        });
    }
    //加载框消失
    public void dismissLoading(){
        // Closes all three dialog kinds, so callers need not track which one they opened. Because
        // pd is nulled afterwards, later setPro calls do nothing.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if(pd!=null){
            pd.dismiss();
            pd = null;
        }
        if(builder!=null){
            builder.dismiss();
        }
    }
    public void showSimpleLoading(String s){
        // Unlike the no-argument overload, this one sets no cancel listener, so backing out of it
        // leaves requests running.
        builder=new LoadingDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle(s);
        builder.setCancelable(true);
        builder.show();

    }
    public void showSimpleLoading(){
        builder=new LoadingDialog.Builder(this);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.getmDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Uses the activity itself as the tag, the same tag onDestroy cancels.
                OkHttpUtils.getInstance().cancelTag(BaseActivity.this);
            }
        });
        builder.show();

    }
    //封装上传加载框
    public void showHorizontalSimpleLoading(final String httpTag) {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条形式
        pd.setMessage("上传中……");
        pd.setProgress(0);
        // The only ways out are the Cancel button or dismissLoading, because back and outside
        // touches are disabled.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pd.dismiss();
                OkHttpUtils.getInstance().cancelTag(httpTag);
            }
        });
        // Fires on every dismissal, including dismissLoading, so httpTag is cancelled whenever the
        // dialog closes; pressing Cancel therefore cancels it twice.
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(httpTag);
            }
        });
        pd.show();
    }
    //传递进度值
    public void setPro(int x){
        // Does nothing once dismissLoading has cleared pd. The value uses ProgressDialog's default
        // maximum of 100.
        if(pd!=null){
            pd.setProgress(x);
        }
    }

    //结果弹框
    public void showToast(String msg, int what){
            // An empty msg shows nothing. Every branch builds the same normal Toasty toast, so the
            // what value does not change the result.
            if(StringUtils.isNotEmpty(msg)){
                switch (what) {
                    case ERROR:
                        Toasty.normal(this, msg).show();
                        break;
                    case INFO:
                        Toasty.normal(this, msg).show();
                        break;
                    case SUCCESS:
                        Toasty.normal(this, msg).show();
                        break;
                    default:
                        Toasty.normal(this, msg).show();
                        break;
                }
            }
    }
    //检查网络，返回是否网络状态
    public boolean inspectNet() {
        netMobile = NetUtil.getNetWorkState(this);
        // Copies the state into ActionLogUtils's static field so logging sees the latest value.
        ActionLogUtils.netWork = netMobile;
        return isNetConnect();
    }
    //隐藏输入法
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }
    /**
     * check当前网络是否可以用
     */
    public boolean isNetConnect() {
        if (netMobile == 1) {
            return true;
        } else if (netMobile == 0) {
            return true;
        } else if (netMobile == -1) {
            return false;
        }
        return false;
    }
    //获取控件的top
    public static int getScreenViewTopHeight(View v){
        // Like the three helpers below, it returns a coordinate relative to the view's parent, not
        // to the screen.
        return v.getTop();
    }
    //获取控件的bottom
    public static int getScreenViewBottomHeight(View v){
        return v.getBottom();
    }
    //获取控件的left
    public static int getScreenViewLeftHeight(View v){
        return v.getLeft();
    }
    //获取控件的right
    public static int getScreenViewRightHeight(View v){
        return v.getRight();
    }
    //断网重新加载控件
    public void errorLoad(String s, LoadingLayout loadingLayout){
        loadingLayout.setErrorText(s);
        loadingLayout.setReloadButtonText("点击重试");
        loadingLayout.setErrorImage(R.drawable.error_content);
        // errorLoad and emptyLoad differ in the status passed to setStatus (2 here, 1 below), as
        // well as in their texts and images.
        loadingLayout.setStatus(2);
    }
    public void emptyLoad(LoadingLayout loadingLayout){
        loadingLayout.setEmptyText("暂无内容");
        loadingLayout.setReloadButtonText("点击重试");
        loadingLayout.setEmptyImage(R.drawable.empty_comment);
        loadingLayout.setStatus(1);
    }
    //为键盘动作增加listener
    public void addInputListener(InputListener inputListener) {
        if(inputListeners == null){
            synchronized (this) {
                if(inputListeners == null){
                    inputListeners = new ArrayList<>();
                }
            }
        }
        // Duplicates are not filtered, so a listener added twice is notified twice.
        inputListeners.add(inputListener);
    }
    //从列表中移除listener
    public void removeInputListener(InputListener inputListener) {
        inputListeners.remove(inputListener);
    }
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be nonzero, which skips the first layout pass. With keyHeight 640, a
        // bottom shrinking from 1920 to 1100 (a drop of 820) reports showkeyboard. Growing back by
        // more than 640 reports hideKeyboard, and smaller changes report nothing.
        if(oldBottom != 0 && bottom!= 0 &&(oldBottom - bottom)> keyHeight) {
            for (InputListener il:
                    inputListeners) {
                il.showkeyboard();
            }
        }else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom)> keyHeight){
            for (InputListener il:
                    inputListeners) {
                il.hideKeyboard();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void intoImage(ImageView imageView,String url,RequestOptions options){
        // Glide.with(this) ties the load to this activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(this).load(url).apply(options).into(imageView);
    }
}
