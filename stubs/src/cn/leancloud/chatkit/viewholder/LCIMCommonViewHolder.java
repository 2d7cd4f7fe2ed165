// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): base of the kit's list row holders.
package cn.leancloud.chatkit.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder {
    public LCIMCommonViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T t);
}
