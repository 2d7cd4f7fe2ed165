package com.elledor.webtv.module_broke.utils;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * listener的默认实现类
 *
 */
public abstract class SampleListener implements VideoAllCallBack {

    @Override
    public void W4(String url, Object... objects) {

    }

    @Override
    public void X4(String url, Object... objects) {

    }

    @Override
    public void n5(String url, Object... objects) {

    }

    @Override
    public void s5(String url, Object... objects) {

    }

    @Override
    public void Q5(String url, Object... objects) {

    }

    @Override
    public void a5(String url, Object... objects) {

    }

    @Override
    public void z5(String url, Object... objects) {

    }

    @Override
    public void A5(String url, Object... objects) {

    }

    @Override
    public void H5(String url, Object... objects) {

    }

    @Override
    public void I5(String url, Object... objects) {

    }

    @Override
    public void R5(String url, Object... objects) {

    }

    @Override
    public void e5(String url, Object... objects) {

    }

    @Override
    public void J5(String url, Object... objects) {

    }

    @Override
    public void d5(String url, Object... objects) {

    }

    @Override
    public void g5(String url, Object... objects) {

    }

    @Override
    public void b6(String url, Object... objects) {

    }

    @Override
    public void F5(String url, Object... objects) {

    }

    @Override
    public void q6(String url, Object... objects) {

    }

    @Override
    public void r6(String url, Object... objects) {

    }

    @Override
    public void l6(String url, Object... objects) {

    }

    @Override
    public void a6(String url, Object... objects) {

    }
}
