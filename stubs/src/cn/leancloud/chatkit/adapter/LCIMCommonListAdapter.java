// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): RecyclerView adapter that makes its rows with the given holder class (constructed with the parent ViewGroup) and binds each item to one.
package cn.leancloud.chatkit.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder> {
    private final Class<?> vhClass;
    protected List<T> dataList = new ArrayList<>();

    public LCIMCommonListAdapter(Class<?> vhClass) {
        this.vhClass = vhClass;
    }

    public void setDataList(List<T> datas) {
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return (LCIMCommonViewHolder) vhClass.getConstructor(ViewGroup.class).newInstance(parent);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + vhClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
