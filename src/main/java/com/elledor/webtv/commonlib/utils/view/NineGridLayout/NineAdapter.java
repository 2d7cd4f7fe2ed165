package com.elledor.webtv.commonlib.utils.view.NineGridLayout;

import android.content.Context;
import android.view.View;

import com.elledor.webtv.commonlib.entity.Image;

import java.util.List;

/**
 * Supplies the cells of a {@link NineLayout}: how many images there are, their URLs and a view per
 * cell.
 */
public abstract class NineAdapter {

    protected Context context;
    protected List<Image> list;

    public NineAdapter(Context context, List<Image> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract String getImageUrl(int position);

    /**
     * @param position    cell index
     * @param convertView the view this cell showed before, or null
     */
    public abstract View getView(int position, View convertView);
}
