package com.elledor.module_home.utils.ltab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Bottom tab bar of the home screen. Each tab shows an icon loaded from the configured normal or
 * selected icon URL and its title in the normal or selected colour. Tab i shows page i of the
 * view pager it is set up with; tapping a tab switches the page without animation, and a page
 * change marks the matching tab as selected.
 */
public class HomeTab extends LinearLayout {
    private String[] seleUrls;
    private String[] normalUrls;
    private String[] titles;
    private int seleColor = 0xFF2196F3;
    private int normalColor = 0xFF666666;
    private int textSize = 12;
    private int imgPadding;
    private int imgWidth = LayoutParams.WRAP_CONTENT;
    private int imgHeight = LayoutParams.WRAP_CONTENT;
    private ViewPager viewPager;

    public HomeTab(Context context) {
        this(context, null);
    }

    public HomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSeleUrls(String[] seleUrls) {
        this.seleUrls = seleUrls;
    }

    public void setNormalUrls(String[] normalUrls) {
        this.normalUrls = normalUrls;
    }

    public void setImgPaddint(int padding) {
        this.imgPadding = padding;
    }

    public void setSeleColor(int seleColor) {
        this.seleColor = seleColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setDataText(String[] titles) {
        this.titles = titles;
    }

    /** Title size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Icon size in pixels. */
    public void setImgSize(int width, int height) {
        this.imgWidth = width;
        this.imgHeight = height;
    }

    /** Builds one tab per title and links the tabs with the pager's pages. */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        removeAllViews();
        int count = titles == null ? 0 : titles.length;
        for (int i = 0; i < count; i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private View createTab(final int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setPadding(imgPadding, imgPadding, imgPadding, imgPadding);
        tab.addView(icon, new LayoutParams(imgWidth, imgHeight));
        TextView title = new TextView(getContext());
        title.setText(titles[index]);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> {
            if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(index, false);
            }
            select(index);
        });
        return tab;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean isSelected = i == position;
            tab.setSelected(isSelected);
            ((TextView) tab.getChildAt(1)).setTextColor(isSelected ? seleColor : normalColor);
            String[] urls = isSelected ? seleUrls : normalUrls;
            String url = urls != null && i < urls.length ? urls[i] : null;
            Glide.with(getContext()).load(url).into((ImageView) tab.getChildAt(0));
        }
    }
}
