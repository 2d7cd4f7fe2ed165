/*
 * Adapter for one grid page of schools: the grid asks getCount for the number of cells, then
 * getView for each position, which reuses or inflates a cell, sets the school name and loads the
 * logo into it with Glide.
 */
package com.elledor.school.school.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.school.R;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;

import java.util.List;

/**
 * One page of the campus-channel grid on the school home pages: each cell shows a school's logo and
 * name. The pager asks for one adapter per page with that page's schools.
 */
public class SchoolGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<SchoolListBean> schools;

    public SchoolGridViewAdapter(Context context, List<SchoolListBean> schools) {
        this.context = context;
        this.schools = schools;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid instead of failing here.
        return schools == null ? 0 : schools.size();
    }

    @Override
    public SchoolListBean getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout parameters but not attached, since the
            // grid adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_grid, parent, false);
        }
        SchoolListBean school = schools.get(position);
        ImageView logo = convertView.findViewById(R.id.school_logo);
        TextView name = convertView.findViewById(R.id.school_name);
        name.setText(school.getName());
        // The same default cover is shown while the logo loads and when it fails to load.
        Glide.with(context).load(school.getLogo())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                .into(logo);
        return convertView;
    }
}
