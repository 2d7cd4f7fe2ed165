package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public interface SignUpActContract {
    /**
     * 报名页面的接口
     */
    interface SignUpActView{
        /**
         * 请求出错时调用
         * @param message 错误信息提示
         */
        void onError(String message);
        /**
         * 请求数据没有时调用
         */
        void onEmpty();
        /**
         * 请求数据成功时
         * @param list View的list集合
         */
        void onSuccess(List<ActivityViewBean> list);
        /**
         * 获取七牛token出现异常
         */
        void getTokenError();
        /**
         * 获取七牛token成功
         */
        void getTokenSuccess(QiniuTokenBean bean);
        /**
         * 上传的过程中出现错误
         * @param code
         * @param message
         */
        void uplaodError(int code,String message);
        /**
         * 报名成功
         */
        void signSuccess();
        /**
         * 获取需要申请的活动的Id，用于修改他的状态信息
         * @return
         */
        int getApplyViewId();
        /**
         * 查询返回出错
         * @param message
         */
        void checkError(String message);
        /**
         * 查询返回成功，未报过名称
         */
        void checkSuccess();

    }
    /**
     * 报名页面的P层
     */
    interface SignUpActPresenter{
        /**
         * 请求出现错误
         * @param code 错误code
         * @param message 错误信息
         */
        void onError(int code, String message);
        /**
         * 请求数据成功
         * @param list View的集合
         */
        void onSuccess(List<ActivityViewBean> list);
        /**
         * 获取七牛token成功
         * @param bean token
         */
        void getTokenSuccess(QiniuTokenBean bean);
        /**
         * 获取七牛失败
         */
        void getTokenError();
        /**
         * 根据actId请求页面
         * @param actId
         */
        void getActViews(int actId);
        /**
         * 拿去上传需要的bean 一些拼接操作
         * @param list 需要展示的view的集合
         * @param uploadList  上传的那个集合
         * @param actId 活动的id
         * @param workName 作品的名称
         * @param workDescription  作品的描述
         * @param phone   手机号
         * @param videoWorkName 视频作品的名称
         */
        void combinationData(List<PlayerResultBean> list, List<UploadBean> uploadList, int actId, String workName, String workDescription, String phone, String videoWorkName);

        /**
         * 获得逗号分割的String对象
         * @param names 多选名称集合
         * @return String
         */
        String getOptionStr(List<String> names);
        /**
         * 可以对应的拿到一个optionId
         * @param names
         * @param options
         * @return
         */
        String getOptioinIds(List<String> names, List<ActivityViewOptionBean> options);
        /**
         * 获取token
         */
        void getToken();
        /**
         * 上传失败
         * @param code
         * @param message
         */
        void uplodError(int code,String message);
        /**
         * 上传成功
         */
        void signSuccess();
        /**
         * 用于获取某个Id是否通过报名
         * @param actId
         */
        void checkSign(String actId);
        /**
         * 查询过程中出现异常
         * @param message
         */
        void checkError(String message);
        /**
         * 查询成功
         */
        void checkSuccess();
    }
    /**
     * 报名页面的Model
     */
    interface SignUpActModel{
        /**
         * 根据actId获取到页面
         * @param actId
         */
        void getActView(int actId);
        /**
         * 获取七牛的token
         */
        void getQiuniuToken();
        /**
         * 上传要报名的数据
         * @param params
         */
        void uploadData(HashMap<String, String> params);
        /**
         * 发起查询当前是不是报过名的动作
         * @param actId
         */
        void checkSign(String actId);
    }
}
