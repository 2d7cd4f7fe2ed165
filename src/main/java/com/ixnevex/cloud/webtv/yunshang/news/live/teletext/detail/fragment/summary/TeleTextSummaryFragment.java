/*
 * Shows a live event's summary text as one page of a ViewPager. The text is handed in through
 * newInstance before the fragment is shown. onCreateView builds or reuses the cached root view and
 * fills it on every call. onResume and onPause report the page to Baidu and Umeng analytics as a
 * start/end pair.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.summary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description 图文直播简介
 */
public class TeleTextSummaryFragment extends ViewPageFragment {

    @BindView(R.id.summary)
    TextView summaryText;
    private String summary;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public static TeleTextSummaryFragment newInstance(String summary) {
        TeleTextSummaryFragment fragment = new TeleTextSummaryFragment();
        fragment.setSummary(summary);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached across onCreateView calls, so inflation and view binding happen once
        // per fragment instance. init still runs each time and reapplies the current summary.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_teletext_summary, container, false);
            ButterKnife.bind(this, rootView);
        }
        init();
        // A reused view may still be attached to the container from an earlier pass. Android
        // allows a view only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void init() {
        // A null or empty summary shows a fixed placeholder message instead of the indented text.
        if (StringUtils.isEmpty(summary)) {
            summaryText.setText("暂无任何内容！");
        } else {
            summaryText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // indexOf finds the two-character prefix at 0, so the transparent span ends at index
            // 2. The summary text itself stays fully visible.
            String content = "缩进" + summary;
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // 颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);//颜色
            // 设置颜色到 0 - 2 为止 (0,1) ，结束字符不设置，前两个字透明用作缩进
            ssb.setSpan(foregroundColorSpan, 0, content.indexOf("缩") + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            summaryText.setText(ssb);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);// 百度
        // The page name passed here must equal the one in onPause for each analytics tool to pair
        // the visit's start and end.
        StatService.onPageStart(getContext(), "图文直播介绍");
        MobclickAgent.onPageStart("图文直播介绍");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);// 百度
        StatService.onPageEnd(getContext(), "图文直播介绍");
        MobclickAgent.onPageEnd("图文直播介绍");
        MobclickAgent.onPause(getContext());
    }

}
