package com.elledor.webtv.module_user.login.modifypwd;

/**
 * 契约转换 (Contract)
 * <p>
 * 在 MVP 架构中，契约类用于规范 Presenter 和 View 之间的交互接口，
 * 统一维护逻辑处理接口 (PresenterModel) 和 视图层接口 (View)。
 */
public class NewModifyContract {

    /**
     * Presenter 层接口
     * <p>
     * 定义逻辑层需要完成的业务操作。该接口用于状态更新、数据请求等操作，
     * 用于在 View 层的 UI 事件（如点击事件）触发后，由 Presenter 处理具体的业务逻辑。
     */
    interface NewModifyPresenterModel {

        /**
         * 发送密码修改的验证码
         *
         * @param phone 用户手机号码
         */
        void sendCode(String phone);

        /**
         * 提交新密码修改及验证
         *
         * @param phone      用户手机号码
         * @param newPwd     加密后的新密码
         * @param verifyCode 验证码
         */
        void changePassword(String phone, String newPwd, String verifyCode);
    }

    /**
     * View 层接口
     * <p>
     * 定义视图层需要处理的回调状态。该接口用于当 Presenter 业务处理完成后，
     * 通知视图层（如 Activity 或 Fragment）进行页面更新或状态显示。
     */
    interface NewModifyView {

        /**
         * 密码修改成功的回调
         */
        void onModifySuccess();

        /**
         * 密码修改失败的回调
         *
         * @param msg 错误提示信息
         */
        void onModifyFailed(String msg);

        /**
         * 显示通用错误提示
         *
         * @param msg 错误提示信息
         */
        void showError(String msg);

        /**
         * 验证码发送成功的回调
         */
        void onCodeSent();
    }

}
