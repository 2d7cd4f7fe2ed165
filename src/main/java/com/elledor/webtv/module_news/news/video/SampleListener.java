package com.elledor.webtv.module_news.news.video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Every callback of VideoAllCallBack is implemented with an empty body, so a subclass overrides
 * only the events it needs and all others are ignored.
 */
public class SampleListener implements VideoAllCallBack {
    /**
     * The method names are those declared by VideoAllCallBack; renaming one breaks the override
     * and compilation.
     */
    @Override
    public void W4(String url, Object... objects) {

    }

    @Override
    public void X4(String url, Object... objects) {

    }

    @Override
    public void a5(String url, Object... objects) {

    }

    @Override
    public void A5(String url, Object... objects) {

    }

    @Override
    public void z5(String url, Object... objects) {

    }

    @Override
    public void I5(String url, Object... objects) {

    }

    @Override
    public void H5(String url, Object... objects) {

    }

    @Override
    public void n5(String url, Object... objects) {

    }

    @Override
    public void s5(String url, Object... objects) {

    }

    @Override
    public void F5(String url, Object... objects) {

    }

    @Override
    public void g5(String url, Object... objects) {

    }

    @Override
    public void e5(String url, Object... objects) {

    }

    @Override
    public void d5(String url, Object... objects) {

    }

    @Override
    public void J5(String url, Object... objects) {

    }

    @Override
    public void Q5(String url, Object... objects) {

    }

    @Override
    public void R5(String url, Object... objects) {

    }

    @Override
    public void d6(String url, Object... objects) {

    }

    @Override
    public void b6(String url, Object... objects) {

    }

    @Override
    public void l6(String url, Object... objects) {

    }

    @Override
    public void q6(String url, Object... objects) {

    }

    @Override
    public void r6(String url, Object... objects) {

    }

    @Override
    public void a6(String url, Object... objects) {

    }
}
