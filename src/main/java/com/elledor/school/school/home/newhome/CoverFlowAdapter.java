/*
 * Supplies a RecyclerView with one cover image per vlog. setVlogs stores the list, getItemCount
 * reports its size, and each bind loads that vlog's logo with Glide and sets a click handler that
 * reports the item's position to an optional listener. Until a list is set, the count is zero.
 */
package com.elledor.school.school.home.newhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.school.R;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.List;

public class CoverFlowAdapter extends RecyclerView.Adapter<CoverFlowAdapter.ViewHolder> {

    /**
     * Listener for taps on a cover; it receives the adapter position of the tapped item.
     */
    interface onItemClick {
        void onItemClicked(int position);
    }

    private Context context;
    private List<SchoolVlogBean> vlogs;

    private onItemClick itemClickListener;

    public CoverFlowAdapter(Context context) {
        this.context = context;
    }

    /**
     * The click handler keeps the position passed to this bind, which is why the lint check on
     * captured positions is suppressed. The same default drawable shows while the image loads and
     * when loading fails.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context)
                .load(vlogs.get(position).getLogo())
                .apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default))
                .into(holder.cover);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes to the tracking agent before the listener is checked, so it is
                // tracked even when no listener is set.
                AutoTrackerAgent.onViewClickAgent(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_school_new_home_vlog, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the list; nothing here tells the RecyclerView to redraw.
     */
    public void setVlogs(List<SchoolVlogBean> vlogs) {
        this.vlogs = vlogs;
    }

    public void setOnItemClickListener(onItemClick listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return vlogs == null ? 0 : vlogs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
        }
    }

    public CoverFlowAdapter(Context context, onItemClick listener) {
        this.context = context;
        this.itemClickListener = listener;
    }

}
