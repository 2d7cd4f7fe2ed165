/*
 * Shows the member's three scores and sends them on to the pages it opens. newInstance copies the
 * token, real name and scores into plain fields, and no other shown code writes them. initView
 * writes the scores into the bound counters. The click handler passes the same values as route
 * extras to the challenge or PK page, or asks the hosting home activity to exit.
 */
package com.elledor.party.party.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.party.party.PartyHomeActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

/**
 * The quiz tab of the party-building home: the member's best pass-challenge result and PK
 * wins/losses, with the entries to the pass challenge and the PK duel.
 */
public class PartyTestFragment extends BaseFragment {
    @BindView(R2.id.best_count)
    TextView bestCountText;
    @BindView(R2.id.win_count)
    TextView winCountText;
    @BindView(R2.id.lose_count)
    TextView loseCountText;

    private String token;
    private String realName;
    private int bestCount;
    private int loseCount;
    private int winCount;

    /**
     * Builds the tab with the values the opened pages need; token and realName go unchanged to
     * both routes.
     */
    public static PartyTestFragment newInstance(String token, String realName, int bestCount, int loseCount, int winCount) {
        PartyTestFragment fragment = new PartyTestFragment();
        fragment.token = token;
        fragment.realName = realName;
        fragment.bestCount = bestCount;
        fragment.loseCount = loseCount;
        fragment.winCount = winCount;
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.party_fragment_test, null);
    }

    @Override
    protected void initView() {
        // Joining with "" turns each int into its decimal text, so a bestCount of 12 shows "12".
        // TextView.setText with a bare int would instead be read as a string resource id.
        bestCountText.setText("" + bestCount);
        winCountText.setText("" + winCount);
        loseCountText.setText("" + loseCount);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R2.id.challenge_btn, R2.id.compare_btn, R2.id.back_btn})
    public void onClick(View view) {
        // The click is reported to the tracker before any navigation, for all three buttons.
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.challenge_btn) {
            // The challenge page gets only the best count; the PK page below gets wins and losses
            // instead.
            ARouter.getInstance().build("/party/test_challenge")
                    .withString("token", token)
                    .withString("realName", realName)
                    .withInt("bestCount", bestCount)
                    .navigation();
        } else if (id == R.id.compare_btn) {
            ARouter.getInstance().build("/party/test_compare")
                    .withString("token", token)
                    .withString("realName", realName)
                    .withInt("winCount", winCount)
                    .withInt("loseCount", loseCount)
                    .navigation();
        } else if (id == R.id.back_btn) {
            // Back closes the host only when it is the party home activity; in any other host the
            // tap does nothing beyond tracking.
            if (getActivity() instanceof PartyHomeActivity) {
                ((PartyHomeActivity) getActivity()).exitActivity();
            }
        }
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
