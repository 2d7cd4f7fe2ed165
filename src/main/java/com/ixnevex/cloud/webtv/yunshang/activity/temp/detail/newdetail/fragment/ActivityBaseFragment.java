/*
 * Turns the fragment's lifecycle and user-visible hint into three callbacks for subclasses:
 * onFristVisible once, then onVisible and onHide. onCreateView inflates and binds the layout only
 * on its first call, keeps that root, and runs create(). Visibility callbacks stay silent until
 * then. setUserVisibleHint, onPause and onResume update the shared flags, and callbackVisible
 * picks the callback. A hint that arrives before the view exists is therefore replayed once
 * creation finishes.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class ActivityBaseFragment extends Fragment {

    /**
     * 该Fragment的父类布局
     */
    private View view;

    /**
     * 控件初始化工作是否已完成
     */
    private boolean isCreate = false;

    /**
     * 是否曾被设置为可视状态
     */
    private boolean isVisible = false;

    /**
     * 设置的该Fragment的可视状态
     */
    private boolean isVisibleToUser = false;

    /**
     * 是否第一次加载
     */
    private boolean isFristVisible = true;

    /**
     * 是否在可视状态下被暂停
     */
    private boolean isPause = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Order matters: the view is bound before create() so bound fields are usable there,
            // and isCreate is set before callbackVisible so a visible hint received earlier is
            // delivered now.
            view = createView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, view);
            create();
            isCreate = true;

            callbackVisible();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //记录该Fragment已被设置为可视状态
            isVisible = true;
        }
        this.isVisibleToUser = isVisibleToUser;

        callbackVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a pause that happened while visible is undone here, so the first resume after
        // creation does not fire onVisible next to onFristVisible.
        if (isVisibleToUser && isPause) {
            isPause = false;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //可视状态跳转回调
        if (isVisibleToUser) {
            isPause = true;
            onHide();
        }
    }

    /**
     * 可视状态回调处理
     */
    private void callbackVisible() {
        // Nothing fires until the view is built and the hint has been true at least once; a
        // fragment whose hint was only ever false gets neither onHide nor onVisible.
        if (isCreate && isVisible) {
            if (isVisibleToUser) {
                if (isFristVisible) {//可视状态第一次回调
                    onFristVisible();
                    isFristVisible = false;
                } else {
                    onVisible();
                }
            } else {
                onHide();
            }
        }
    }

    /**
     * 加载布局
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 该Fragment控件加载工作初始化
     */
    protected abstract void create();

    /**
     * 该Fragment可视状态首次创建完成时调用
     */
    protected abstract void onFristVisible();

    /**
     * 该Fragment在可视状态时回调
     */
    protected abstract void onVisible();

    /**
     * 该Fragment在不可视状态时回调
     */
    protected abstract void onHide();

    @Override
    public void onDestroy() {
        // Clearing these flags stops later hints from reaching subclass callbacks; isFristVisible
        // keeps its value.
        isVisible = false;
        isCreate = false;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.onDestroy();
    }

    protected View getInflateView() {
        return view;
    }
}
