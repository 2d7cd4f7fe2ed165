/*
 * Shows a scrolling list of live-room comments and rewards, with batches pushed in through
 * updateData. A scroll listener keeps isBottom and the pending-message label in step. While the
 * list is at the bottom, new batches scroll to the last item. Otherwise they are only appended and
 * counted in mNotfilNUm, which the label shows until the list returns to the bottom. initView, run
 * from onCreateView, must run before updateData, because it creates the recycler and adapter that
 * updateData uses.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.interactive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveCommentBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.OnRcvScrollListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RecyclerView mCommentRecycler;
    /**
     * Given to the adapter in initView; updateData appends to this same list and then notifies the
     * adapter, rather than handing it a new list.
     */
    private List<LiveCommentBean> mComments = new ArrayList<>();
    private String mBeginTime;
    private CommonAdapter<LiveCommentBean> mRecyclerAdapter;
    private TextView mNotfiTextView;
    private int mRoomId;
    private String mParam2;
    /**
     * Starts true, so that batches arriving before any scroll event still scroll to the newest
     * comment.
     */
    private boolean isBottom = true;
    /**
     * Number of comments received while the list was scrolled away from the bottom; onBottom sets
     * it back to 0.
     */
    private int mNotfilNUm = 0;
    private View mView;

    public CommentFragment() {
    }


    /**
     * Stores roomId in the arguments bundle under ARG_PARAM1, so the value is kept when the
     * fragment is re-created; onCreate reads it back into mRoomId.
     */
    public static CommentFragment newInstance(int roomId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, roomId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example after the public constructor is used directly, mRoomId
        // stays 0.
        if (getArguments() != null) {
            mRoomId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_comment, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        mCommentRecycler = (RecyclerView) view.findViewById(R.id.comment_recycler);
        mNotfiTextView = (TextView) view.findViewById(R.id.notifi_textView);
        // Leaving the bottom shows the label and clears isBottom; reaching the bottom hides the
        // label, sets isBottom and resets the count, so updateData always knows whether to scroll.
        mCommentRecycler.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                isBottom = true;
                mNotfiTextView.setVisibility(View.INVISIBLE);
                mNotfilNUm = 0;

            }

            @Override
            public void onScroll() {
                super.onScroll();
                isBottom = false;
                mNotfiTextView.setVisibility(View.VISIBLE);
                // With nothing new the label shows the bottom text; with 3 unseen comments it
                // shows 3 followed by the messages suffix.
                mNotfiTextView.setText(mNotfilNUm == 0 ? "底部" : mNotfilNUm + "条消息");
            }
        });
        // A tap on the label only scrolls to the newest comment. isBottom and the counter are
        // reset later, when the scroll reaches the end and onBottom fires.
        mNotfiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerAdapter.notifyDataSetChanged();
                mCommentRecycler.smoothScrollToPosition(mComments.size() - 1);
                mCommentRecycler.invalidate();
            }
        });
        // Rows are bound by getReaw. A value of 0 gives a normal comment with name and content.
        // Any other value gives a reward row, with the amount from getContent in the name line and
        // the content left empty.
        mRecyclerAdapter = new CommonAdapter<LiveCommentBean>(getActivity(), R.layout.item_comment_list, mComments) {
            @Override
            protected void convert(ViewHolder holder, LiveCommentBean item, final int position) {
                if (item.getReaw() == 0) {
                    TextView textView = holder.getView(R.id.user_name);
                    // Holders are recycled, so a reward icon left on a reused row is cleared for
                    // plain comments.
                    textView.setCompoundDrawables(null, null, null, null);
                    if (item.isAnchor()) {
                        // Anchor comments use the reward colour so they stand out from viewer
                        // comments.
                        textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.reward_color, null));
                    } else {
                        textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.room_comment_user, null));
                    }
                    holder.setText(R.id.user_name, StringUtils.encodePhoneNum(item.getUser_name()) + " : ");
                    holder.setText(R.id.content, item.getContent());
                } else {
                    TextView textView = holder.getView(R.id.user_name);
                    textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.reward_color, null));
                    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icon_reward), null, null, null);
                    holder.setText(R.id.user_name, StringUtils.encodePhoneNum(item.getUser_name()) + " 打赏了主播: ￥ " + item.getContent());
                    holder.setText(R.id.content, "");
                }
            }
        };

        mCommentRecycler.setAdapter(mRecyclerAdapter);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommentRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Both branches append the batch and notify the adapter; only the bottom branch scrolls to the
     * last item. Off the bottom, the batch size is added to the pending count: with 2 pending and
     * a batch of 3, the label then shows 5.
     */
    public void updateData(List<LiveCommentBean> list) {
        if (isBottom) {
            mComments.addAll(list);
            mRecyclerAdapter.notifyItemRangeInserted(mComments.size() - list.size(), list.size());
            mCommentRecycler.smoothScrollToPosition(mComments.size() - 1);
            mCommentRecycler.invalidate();
        } else {
            mComments.addAll(list);
            mRecyclerAdapter.notifyItemRangeInserted(mComments.size() - list.size(), list.size());
            mCommentRecycler.invalidate();
            mNotfilNUm += list.size();
            mNotfiTextView.setText(mNotfilNUm == 0 ? "底部" : mNotfilNUm + "条消息");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
