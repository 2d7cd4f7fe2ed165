/*
 * Paged grid: a ViewPager whose pages are GridViews, each showing one pageSize slice of a shared
 * item list, with a row of page dots. XML attributes set the page size, columns, item layout and
 * indicator look, and initView sizes the pager to fit one full page of rows. setData builds one
 * GridViewAdapter per page and then calls setCurrentItem, which either rebuilds the dots and makes
 * page changes move the selected dot, or clears them. Item taps go from a page's adapter back
 * through setData's listener, which turns the in-page index into a list index.
 */
package com.elledor.webtv.commonlib.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elledor.webtv.commonlib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

public class PageGridView<T extends PageGridView.ItemModel> extends FrameLayout {
    /**
     * Marks indicatorPadding as not given, so the four per-side paddings apply instead.
     */
    public static final int PADDING_UNSET = -1;

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_NUM_COLUMNS = 5;
    public static final boolean DEFAULT_SHOW_INDICATOR = true;
    public static final int DEFAULT_SELECTED_INDICATOR = R.drawable.home_column_point_on_icon;
    public static final int DEFAULT_UNSELECTED_INDICATOR = R.drawable.home_column_point_off_icon;
    public static final int DEFAULT_ITEM_LAYOUT = R.layout.home_item_home_column;
    public static final int DEFAULT_VP_BACKGROUND = android.R.color.white;
    public static final int DEFAULT_VP_PADDING = 0;
    /**
     * Values of the indicatorGravity attribute; initView also maps the value 2 to right-aligned
     * dots.
     */
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_CENTER = 1;
    private int pageSize;
    private int pageCount;
    private int numColumns = 0;
    private boolean showIndicator;
    int selectedIndicator;
    int unSelectedIndicator;
    private int itemViewLayout;
    private int indicatorGravity;
    private int indicatorPaddingLeft;
    private int indicatorPaddingRight;
    private int indicatorPaddingTop;
    private int indicatorPaddingBottom;
    private int indicatorPadding;
    private int indicatorBackground;
    private int vpBackground;
    private int vpPadding;
    /**
     * One GridView per page, in page order; each setData rebuilds the list.
     */
    private List pageViews;
    private View rootView;
    private ViewPager viewPager;
    LinearLayout dotLayout;

    private List<T> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The page the pager last reported as selected. setData resets it to 0, and in-page clicks use
     * it to work out list indexes.
     */
    int currentPage = 0;
    /**
     * The page asked for through setCurrentItem; setData clamps it to the new page range.
     */
    private int currentItem = 0;

    /**
     * Empty base listener, so the anonymous subclasses only need to override onPageSelected.
     */
    class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Items bind themselves: the grid calls getTitle and loadImage for the title and img views
     * when those exist, then bindItemView on the whole item view.
     */
    public interface ItemModel {
        void loadImage(ImageView imageView);
        String getTitle();
        void bindItemView(View itemView);
    }

    public PageGridView(Context context) {
        this(context, null, 0);
    }

    public PageGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before the views are built, because initView sizes the pager from
     * pageSize, numColumns and itemViewLayout.
     */
    public PageGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView(context);
    }

    private int dpToPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, context.getResources().getDisplayMetrics());
    }

    /**
     * Attributes that are not set fall back to the DEFAULT_ constants; gravity defaults to center,
     * the side paddings to 0 and the indicator background to white.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
        pageSize = a.getInteger(R.styleable.PageGridView_pageSize, DEFAULT_PAGE_SIZE);
        numColumns = a.getInteger(R.styleable.PageGridView_numColumns, DEFAULT_NUM_COLUMNS);
        showIndicator = a.getBoolean(R.styleable.PageGridView_isShowIndicator, DEFAULT_SHOW_INDICATOR);
        selectedIndicator = a.getResourceId(R.styleable.PageGridView_selectedIndicator, DEFAULT_SELECTED_INDICATOR);
        unSelectedIndicator = a.getResourceId(R.styleable.PageGridView_unSelectedIndicator, DEFAULT_UNSELECTED_INDICATOR);
        itemViewLayout = a.getResourceId(R.styleable.PageGridView_itemView, DEFAULT_ITEM_LAYOUT);
        indicatorGravity = a.getInt(R.styleable.PageGridView_indicatorGravity, GRAVITY_CENTER);
        indicatorPaddingLeft = a.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingLeft, 0);
        indicatorPaddingRight = a.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingRight, 0);
        indicatorPaddingTop = a.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingTop, 0);
        indicatorPaddingBottom = a.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingBottom, 0);
        indicatorPadding = a.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPadding, PADDING_UNSET);
        indicatorBackground = a.getColor(R.styleable.PageGridView_indicatorBackground, Color.WHITE);
        vpBackground = a.getResourceId(R.styleable.PageGridView_vpBackground, DEFAULT_VP_BACKGROUND);
        vpPadding = a.getDimensionPixelOffset(R.styleable.PageGridView_vpPadding, DEFAULT_VP_PADDING);
        a.recycle();
    }

    private void initView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rootView = inflater.inflate(R.layout.home_vp_gridview, this, true);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        viewPager.setBackgroundResource(vpBackground);
        viewPager.setPadding(vpPadding, vpPadding, vpPadding, vpPadding);

        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows on a full page, rounded up: pageSize 10 with 5 columns gives 2 rows, and pageSize 7
        // also gives 2.
        int perRow = (int) Math.ceil((float) pageSize / numColumns);
        // Reads the height that the item layout declares for its root view. This is a pixel size
        // only when that height is fixed, since wrap_content and match_parent come back as
        // negative constants.
        int itemHeight = this.inflater.inflate(itemViewLayout, this, false).getLayoutParams().height;
        // Example: 2 rows of 80 px items with vpPadding 8 make the pager 176 px tall, because the
        // padding counts at both top and bottom.
        viewPagerParams.height = perRow * itemHeight + vpPadding * 2;
        viewPager.setLayoutParams(viewPagerParams);

        dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_dot);
        if (indicatorGravity == GRAVITY_LEFT) {
            dotLayout.setGravity(Gravity.LEFT);
        } else if (indicatorGravity == GRAVITY_CENTER) {
            dotLayout.setGravity(Gravity.CENTER);
        } else if (indicatorGravity == 2) {
            dotLayout.setGravity(Gravity.RIGHT);
        }
        // A single indicatorPadding, when given, overrides the four per-side values.
        if (indicatorPadding != PADDING_UNSET) {
            dotLayout.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
        } else {
            dotLayout.setPadding(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight, indicatorPaddingBottom);
        }
        dotLayout.setBackgroundColor(indicatorBackground);
    }

    public List<T> getDatas() {
        return datas;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public int getDimenPixelOffset(@DimenRes int resId) {
        return this.context.getResources().getDimensionPixelOffset(resId);
    }

    /**
     * position indexes the whole list, not one page; setData must have run first, because datas
     * starts out null.
     */
    public T getItem(int position) {
        return this.datas.get(position);
    }

    /**
     * Rebuilds one unselected dot per page, then marks the dot for currentItem. It must run after
     * setData has set pageCount, and currentItem must be below pageCount.
     */
    public void updateIndicators() {
        if (dotLayout.getChildCount() > 0) {
            dotLayout.removeAllViews();
        }
        for (int i = 0; i < pageCount; i++) {
            View dotView = inflater.inflate(R.layout.home_dot, null);
            dotLayout.addView(dotView);
            ImageView dot = (ImageView) dotLayout.getChildAt(i).findViewById(R.id.v_dot);
            dot.setImageResource(unSelectedIndicator);
        }
        ImageView dot = (ImageView) dotLayout.getChildAt(currentItem).findViewById(R.id.v_dot);
        dot.setImageResource(selectedIndicator);
        // The listener moves the selected mark from currentPage's dot to the new page's dot, then
        // records the new page. Each call replaces the previous listener.
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((ImageView) dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot))
                        .setImageResource(unSelectedIndicator);
                ((ImageView) dotLayout.getChildAt(position).findViewById(R.id.v_dot))
                        .setImageResource(selectedIndicator);
                currentPage = position;
            }
        });
    }

    /**
     * Moves the pager to a page, then deals with the dots: they appear only when showIndicator is
     * on and there is more than one page. Otherwise the dots are removed, and page changes only
     * update currentPage.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        viewPager.setCurrentItem(position);
        if (showIndicator && pageCount > 1) {
            updateIndicators();
        } else {
            if (dotLayout.getChildCount() > 0) {
                dotLayout.removeAllViews();
            }
            viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }
            });
        }
    }

    /**
     * Replaces all pages, and datas must not be null. The page count rounds up: 23 items with
     * pageSize 10 give 3 pages of 10, 10 and 3, and an empty list gives 0 pages.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
        pageCount = (int) Math.ceil(datas.size() * 1.0 / pageSize);
        pageViews = new ArrayList<>();
        currentPage = 0;
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(numColumns);
            gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Each adapter gets the whole list plus its own page number and works out its slice
            // from them.
            GridViewAdapter adapter = new GridViewAdapter(context, this.datas, i, pageSize);
            gridView.setAdapter(adapter);
            pageViews.add(gridView);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Turns the in-page index into a list index using the page now shown: tapping
                    // index 2 on page 1 with pageSize 10 reports 12.
                    int index = position + currentPage * adapter.pageSize;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // Keeps every page attached, so the pager never has to recreate a GridView.
        viewPager.setOffscreenPageLimit(pageCount);
        // Clamps the earlier page to the new range: with currentItem 3 and 2 pages it becomes 1,
        // and with no pages it becomes 0.
        setCurrentItem(currentItem < pageCount ? currentItem : Math.max(pageCount - 1, 0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Changes only the pager height and the size that later setData calls will use. Pages that
     * already exist keep slicing by the size they were built with.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        ViewGroup.LayoutParams viewPagerParams = viewPager.getLayoutParams();
        int perRow = (int) Math.ceil((float) pageSize / numColumns);
        int itemHeight = this.inflater.inflate(itemViewLayout, this, false).getLayoutParams().height;
        viewPagerParams.height = perRow * itemHeight + vpPadding * 2;
        viewPager.setLayoutParams(viewPagerParams);
        invalidate();
    }

    /**
     * Hands the prebuilt page views to the pager: instantiateItem attaches the view at that index
     * and returns it as the page key, and isViewFromObject matches that key by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows one page of the shared list: page number position covers list indexes from
     * position*pageSize up to the next page's start or the end of the list.
     */
    class GridViewAdapter<T extends ItemModel> extends BaseAdapter {

        private List<T> items;
        private LayoutInflater inflater;
        private int position;
        private int pageSize;
        private OnItemClickListener itemClickListener;

        public GridViewAdapter(Context context, List<T> items, int position, int pageSize) {
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.position = position;
            this.pageSize = pageSize;
        }

        public void setItems(List<T> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public int getCount() {
            // Full pages report pageSize and the last page reports what is left, so 23 items with
            // pageSize 10 give 3 on page 2.
            return items.size() <= (position + 1) * pageSize ? (items.size() - position * pageSize) : pageSize;
        }

        @Override
        public Object getItem(int index) {
            // Indexes here are local to the page and are offset by the page's start.
            return items.get(index + position * pageSize);
        }

        @Override
        public long getItemId(int index) {
            return index + position * pageSize;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled view keeps its ViewHolder in its tag, so img and title are looked up only
            // once per inflated view.
            if (convertView == null) {
                convertView = inflater.inflate(itemViewLayout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.itemView = convertView;
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Page-local index plus page start gives the list index; for example, index 4 on page
            // 2 with pageSize 10 is item 24.
            int i = position * pageSize + index;
            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(items.get(i).getTitle());
            }
            if (viewHolder.imageView != null) {
                items.get(i).loadImage(viewHolder.imageView);
            }
            items.get(i).bindItemView(viewHolder.itemView);
            // A new listener is set on every bind, so a recycled view reports its current
            // page-local index rather than the one it was first bound with.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(index);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public View itemView;
            public ImageView imageView;
            public TextView titleView;
        }
    }
}
