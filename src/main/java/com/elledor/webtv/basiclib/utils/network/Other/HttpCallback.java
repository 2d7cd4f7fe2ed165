/*
 * An RxJava observer for responses wrapped in BaseBean. A code of 200 goes to handleSuccess; any
 * other code goes to handleFailure with the server's message; a null response gives code -2.
 * Stream errors all give code -3, with a message picked from the exception's text.
 */
package com.elledor.webtv.basiclib.utils.network.Other;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class HttpCallback<T> implements Observer<BaseBean<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseBean<T> response) {
        if (response != null) {
            if (response.getCode() == 200) {
                handleSuccess(response);
            } else {
                handleFailure(response.getCode(), response.getMessage());
            }
        } else {
            handleFailure(-2, "请求出错！");
        }
    }

    @Override
    public void onError(Throwable e) {
        // The checks run in order and the first match wins, so an error whose text holds both
        // "timeout" and "502" reports a timeout. Text matching none of them gets the parse-error
        // message.
        if (e.toString().contains("timeout")) {
            handleFailure(-3, "请求超时，请求失败！");
        } else if (e.toString().contains("502")) {
            handleFailure(-3, "服务器异常，请求失败！");
        } else if (e.toString().contains("Failed to connect to")) {
            handleFailure(-3, "网络异常，请求失败，请检查您的网络！");
        } else {
            handleFailure(-3, "解析数据异常，请求失败！");
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void handleSuccess(BaseBean<T> response);

    public abstract void handleFailure(int code, String msg);
}
