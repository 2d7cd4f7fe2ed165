/*
 * Backs a RecyclerView list of search-history strings, inflating one row per entry and setting its
 * text from the list. Taps are forwarded with the row's current position to the single listener
 * registered through setOnItemViewClickListener. removeItem deletes from the same list the adapter
 * reads, so the rows and the data stay in step.
 */
package com.elledor.module_home.utils.aboutrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elledor.module_home.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.List;

public class HistortyAdapter extends RecyclerView.Adapter<HistortyAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, not a copy, so removeItem changes that list in place.
     */
    private List<String> items;//数据列表

    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }

    private OnItemViewClickListener itemClickListener;

    public HistortyAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The click lambda reads the holder's current adapter position, so rows shifted by
        // removeItem report their up-to-date index.
        holder.textView.setText(items.get(position));
        holder.itemView.setOnClickListener(
                v -> {
                    AutoTrackerAgent.onViewClickAgent(v);
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        dispatchItemClick(current, v);
                    }
                }
        );
    }

    /**
     * Expects setOnItemViewClickListener to have been called before any row is tapped; the View
     * argument is not passed on to the listener.
     */
    private void dispatchItemClick(int position, View v) {
        itemClickListener.onItemClick(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_search_history_item, parent, false);
        return new ViewHolder(view);
    }

    public void removeItem(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside 0..size-1; the
        // notify call comes after the removal so getItemCount already reports the smaller size.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up the row's text view once per inflated row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.search_history_item_text);
            rootView = itemView;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
