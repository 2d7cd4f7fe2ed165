/*
 * Shows one teletext summary string in a scrollable text view inside a pager fragment. The text
 * enters through newInstance or setSummary, is written to the saved state under the "summary" key
 * and read back in onCreate. onCreateView inflates and binds the layout only once, then calls
 * showSummary on every pass.
 */
package com.elledor.webtv.module_live.teletext.summary;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;

public class TeleTextSummaryFragment extends ViewPageFragment {

    @BindView(R2.id.summary)
    TextView summaryText;


    private String summary;

    /**
     * Null or empty text gets a fixed placeholder message. Only real text gets the scrolling
     * movement method, which lets this single TextView scroll long content without a ScrollView.
     */
    private void showSummary() {
        if (StringUtils.isEmpty(summary)) {
            summaryText.setText("暂无任何内容！");
        } else {
            summaryText.setMovementMethod(ScrollingMovementMethod.getInstance());
            summaryText.setText(summary);
        }
    }


    /**
     * The summary is held in a plain field and is kept in the saved instance state so it survives
     * recreation.
     */
    public static TeleTextSummaryFragment newInstance(String summary) {
        TeleTextSummaryFragment fragment = new TeleTextSummaryFragment();
        fragment.setSummary(summary);
        return fragment;
    }

    /**
     * Setting the text after the view exists does not redraw it; the new value appears the next
     * time onCreateView runs showSummary.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has a bundle; on first creation the value passed to
        // newInstance stays in place.
        if (savedInstanceState != null) {
            summary = savedInstanceState.getString("summary");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("summary", summary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view hierarchy, so ButterKnife binds only on the first inflate and
        // later passes reuse the same bound views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_fragment_teletext_summary,
                    container, false);
            ButterKnife.bind(this, rootView);
        }
        showSummary();

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
