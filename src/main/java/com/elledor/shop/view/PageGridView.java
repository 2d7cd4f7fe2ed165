/*
 * Splits a list of items into pages of pageSize cells, shows each page as a GridView inside a
 * ViewPager, and keeps a row of dot indicators in step with the selected page. Attributes read in
 * the constructor fix the page size, columns, item layout and indicator style, and initViews sizes
 * the pager from them. setData builds the pages, each with an adapter reading the shared list
 * through a page offset, and then setCurrentItem picks a page and either clears or rebuilds the
 * dots. A cell click leaves the page adapter as an in-page position, is offset by currentPage, and
 * reaches the outside listener as a whole-list index.
 */
package com.elledor.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.elledor.shop.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

public class PageGridView<T extends PageGridView.ItemModel> extends FrameLayout {
    public static final int DEFAULT_PAGE_SIZE = 8;  //默认每页显示的个数
    public static final int DEFAULT_NUM_COLUMNS = 4;    //默认每行的列数
    public static final boolean DEFAULT_SHOW_INDICATOR = true;  //默认显示分页指示标
    public static final int DEFAULT_VP_BACKGROUND = android.R.color.white;  //默认ViewPager背景
    public static final int DEFAULT_INDICATOR_GRAVITY = 1;  //默认指示标在中间
    public static final int INDICATOR_GRAVITY_LEFT = 0;  //指示标在左边
    public static final int UNSET_PADDING = -1;  //指示标Padding默认值，即没设置值
    public static final int DEFAULT_PADDING = 0;  //ViewPager的Padding默认值，即没设置值
    public static final int DEFAULT_SELECTED_INDICATOR = R.drawable.home_column_point_on_icon;  //默认选中图标
    public static final int DEFAULT_UNSELECTED_INDICATOR = R.drawable.home_column_point_off_icon; //默认不选中图标
    public static final int DEFAULT_ITEM_LAYOUT = R.layout.home_item_home_column;  //默认Item布局
    private Context context; //上下文
    private LayoutInflater inflater;
    private ViewPager viewPager;
    private View rootView;
    LinearLayout dotLayout;
    private List<T> datas;  //数据

    /**
     * One GridView per page, rebuilt on every setData and handed to the pager adapter.
     */
    private List gridViews; //页卡视图集合
    private int pageSize;   //一页显示的个数
    private int pageCount;  //总的页数
    private int numColumns; //每行显示的个数
    private boolean showIndicator;  //是否显示小圆点指示标
    int selectedIndicatorRes;   //选中的指示标
    int unselectedIndicatorRes; //未选中的指示标
    private int itemViewRes;    //Item布局
    private int indicatorGravity;   //指示标位置：0-居左；1-居中；2-居右
    private int indicatorPaddingLeft,indicatorPaddingRight, indicatorPaddingTop, indicatorPaddingBottom; //指示标Padding
    /**
     * Any value other than UNSET_PADDING replaces the four side values, so an explicit -1px cannot
     * be told apart from unset.
     */
    private int indicatorPadding;   //指示标Padding
    private int indicatorBackground;    //指示标背景颜色
    private int vpBackground;   //ViewPager背景
    private int vpPadding;      //ViewPager的Padding

    private OnItemClickListener onItemClickListener;
    /**
     * Updated by whichever page-change listener is installed. Click handling uses it to turn an
     * in-page position into a list index, and the dot listener resets the dot at this page before
     * highlighting the new one.
     */
    int currentPage = 0;    //当前显示的是第几页
    /**
     * The page last requested through setCurrentItem; it survives setData, which clamps it into
     * the new page range.
     */
    private int currentIndex = 0;

    public PageGridView(Context context) {
        this(context, null, 0);
    }

    public PageGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, since initViews uses the page size, columns, item layout,
        // paddings and backgrounds.
        initAttributes(context, attrs);
        initViews(context);
    }

    /**
     * 读取自定义属性
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
        pageSize = typedArray.getInteger(R.styleable.PageGridView_pageSize, DEFAULT_PAGE_SIZE);
        numColumns = typedArray.getInteger(R.styleable.PageGridView_numColumns, DEFAULT_NUM_COLUMNS);
        showIndicator = typedArray.getBoolean(R.styleable.PageGridView_isShowIndicator, DEFAULT_SHOW_INDICATOR);
        selectedIndicatorRes = typedArray.getResourceId(R.styleable.PageGridView_selectedIndicator, DEFAULT_SELECTED_INDICATOR);
        unselectedIndicatorRes = typedArray.getResourceId(R.styleable.PageGridView_unSelectedIndicator, DEFAULT_UNSELECTED_INDICATOR);
        itemViewRes = typedArray.getResourceId(R.styleable.PageGridView_itemView, DEFAULT_ITEM_LAYOUT);
        indicatorGravity = typedArray.getInt(R.styleable.PageGridView_indicatorGravity, DEFAULT_INDICATOR_GRAVITY);
        indicatorPaddingLeft = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingLeft, DEFAULT_PADDING);
        indicatorPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingRight, DEFAULT_PADDING);
        indicatorPaddingTop = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingTop, DEFAULT_PADDING);
        indicatorPaddingBottom = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPaddingBottom, DEFAULT_PADDING);
        indicatorPadding = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_indicatorPadding, UNSET_PADDING);
        // As an ARGB int, -1 is 0xFFFFFFFF, which is why the fallback is opaque white.
        indicatorBackground = typedArray.getColor(R.styleable.PageGridView_indicatorBackground, -1); //默认白色
        vpBackground = typedArray.getResourceId(R.styleable.PageGridView_vpBackground, DEFAULT_VP_BACKGROUND); //默认白色
        vpPadding = typedArray.getDimensionPixelOffset(R.styleable.PageGridView_vpPadding, DEFAULT_PADDING);    //默认0
        typedArray.recycle();
    }

    /**
     * 初始化布局
     * @param context
     */
    private void initViews(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.home_vp_gridview, this, true);
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setBackgroundResource(vpBackground);
        viewPager.setPadding(vpPadding, vpPadding, vpPadding, vpPadding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rows per page round up: 8 cells in 4 columns give 2 rows, and 10 cells give 3.
        int row = (int) Math.ceil((float) pageSize / (float) numColumns);    //行数
        // Inflated only to read its layout height, so the item layout needs a fixed layout_height;
        // WRAP_CONTENT and MATCH_PARENT are negative constants and would make the height below
        // negative.
        View itemView = inflater.inflate(itemViewRes, this, false);     //Item
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // For example, 2 rows of 80px items with a vpPadding of 10px give a pager 180px tall.
        layoutParams.height = row * params.height + vpPadding * 2;    //ViewPager的高度，根据行数加Padding
        viewPager.setLayoutParams(layoutParams);

        dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_dot);
        // Gravity values other than 0, 1 and 2 leave the dot row's gravity as the layout defines
        // it.
        if (indicatorGravity == INDICATOR_GRAVITY_LEFT) {   //HorizontalGravity
            dotLayout.setGravity(Gravity.LEFT);
        } else if (indicatorGravity == 1) {
            dotLayout.setGravity(Gravity.CENTER);
        } else if (indicatorGravity == 2) {
            dotLayout.setGravity(Gravity.RIGHT);
        }
        if (indicatorPadding != UNSET_PADDING) {    //四向使用统一的Padding
            dotLayout.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
        } else {    //四向使用各自的Padding
            dotLayout.setPadding(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight, indicatorPaddingBottom);
        }
        dotLayout.setBackgroundColor(indicatorBackground);
    }

    /**
     * Returns the list passed to setData itself, or null before the first call.
     */
    public List<T> getDatas() {
        return datas;
    }

    /**
     * 获取ViewPager
     * @return
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 获取Dimension值
     * @param dimenRes
     * @return
     */
    public int getDimensionPx(@DimenRes int dimenRes) {
        return context.getResources().getDimensionPixelOffset(dimenRes);
    }

    /**
     * Indexes the whole list, so it takes the same data index that the outside click listener
     * receives.
     */
    public  T getItem(int dataIndex) {
        return datas.get(dataIndex);
    }

    /**
     * 更新指示器
     */
    public void updateIndicators() {
        //设置指示标
        if (dotLayout.getChildCount() > 0) dotLayout.removeAllViews();
        // One dot per page, each unselected at first; the dot layout holds only these children, so
        // child i is page i's dot.
        for (int i = 0; i < pageCount; i++) {
            dotLayout.addView(inflater.inflate(R.layout.home_dot, null));
            ImageView imageView = (ImageView) dotLayout.getChildAt(i).findViewById(R.id.v_dot);
            // 默认都设置为未选中
            imageView.setImageResource(unselectedIndicatorRes);

        }
        // currentIndex must name an existing page here, or getChildAt returns null.
        ImageView first = (ImageView) dotLayout.getChildAt(currentIndex).findViewById(R.id.v_dot);
        // 设置当前页为选中
        first.setImageResource(selectedIndicatorRes);
        // 设置ViewPager监听器
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ImageView first = (ImageView) dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot);
                // 取消圆点选中
                first.setImageResource(unselectedIndicatorRes);
                ImageView now = (ImageView) dotLayout.getChildAt(position).findViewById(R.id.v_dot);
                // 圆点选中
                now.setImageResource(selectedIndicatorRes);
                currentPage = position;
            }
        });
    }

    /**
     * 设置当前第几页
     */
    public void setCurrentItem(int index) {
        currentIndex = index;
        viewPager.setCurrentItem(index);
        // With indicators off, or with one page or none (empty data), the dots are cleared and the
        // listener only tracks currentPage, which click mapping still needs.
        if (!showIndicator || pageCount <=1) {
            if (dotLayout.getChildCount() > 0) dotLayout.removeAllViews();
            viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }
            });
        } else
            updateIndicators();
    }

    public void setData(List<T> data) {
        this.datas = data;
        // Pages round up: 10 items at 8 per page give 2 pages, and an empty list gives 0. data
        // must not be null.
        pageCount = (int) Math.ceil(data.size() * 1.0 / pageSize);
        gridViews = new ArrayList();
        currentPage = 0;
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(numColumns);
            gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER); //取消继续滑动的效果
            // Every adapter shares the same list and knows only its page index; later edits to the
            // list leave the page count unchanged until setData runs again.
            final GridViewAdapter adapter = new GridViewAdapter(context, datas, i, pageSize);
            gridView.setAdapter(adapter);
            gridViews.add(gridView);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The page is taken from currentPage, so in-page position 3 on page 1 with 8
                    // per page becomes 11.
                    int dataIndex = position + currentPage * pageSize;
                    if (onItemClickListener != null) onItemClickListener.onItemClick(dataIndex);
                }
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter(gridViews));
        // A limit equal to the page count keeps every grid attached while swiping.
        viewPager.setOffscreenPageLimit(gridViews.size());
        // Clamps a stale page: index 3 with new data of 2 pages becomes 1, and with no pages it
        // becomes 0.
        if (currentIndex >= pageCount) currentIndex = Math.max(pageCount - 1, 0);
        setCurrentItem(currentIndex);
    }

    /**
     * GridView数据适配器
     * @param <T>
     */
    class GridViewAdapter<T extends ItemModel> extends BaseAdapter {
        private LayoutInflater inflater;
        private List<T> items;
        private int pageIndex;  //页数索引
        private int pageSize;
        private OnItemClickListener itemClickListener;

        public GridViewAdapter(Context context, List<T> items, int pageIndex, int pageSize) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        public void setItems(List<T> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.itemClickListener = onItemClickListener;
        }

        /**
         * Full pages report pageSize and the last page reports the remainder. With 10 items at 8
         * per page, page 0 gives 8 and page 1 gives 10 - 8 = 2; exactly 16 items give 8 for page
         * 1.
         */
        public int getCount() {
            //items.size()为数据总的个数，页数索引 * 显示个数 + 显示个数
            return items.size() > (pageIndex + 1)*pageSize ? pageSize : (items.size() - pageIndex * pageSize);
        }

        @Override
        public Object getItem(int position) {
            // Positions are page-relative, so the page's start offset is added to reach the shared
            // list.
            return items.get(position + pageIndex * pageSize);
        }

        @Override
        public long getItemId(int position) {
            return position + pageIndex * pageSize;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated once and then reused through the holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(itemViewRes, parent, false);
                holder = new ViewHolder();
                holder.root = convertView;
                holder.imageView = (ImageView) convertView.findViewById(R.id.img);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int itemPosition = position + pageIndex * pageSize;
            // Title and image are filled only when the item layout has views with ids title and
            // img.
            if (holder.titleView != null)
                holder.titleView.setText(items.get(itemPosition).getTitle());
            if (holder.imageView != null)
                items.get(itemPosition).loadImage(holder.imageView);
            items.get(itemPosition).bindItemView(holder.root);
            // The click listener is set again on each bind, so a recycled view reports its current
            // in-page position. The click goes to AutoTrackerAgent first, and PageGridView's own
            // listener then adds the page offset.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public View root;
            public ImageView imageView;
            public TextView titleView;
        }
    }

    /**
     * ViewPager数据页卡
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public ViewPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view by position; instantiateItem re-adds the same View objects,
            // so the pager never rebuilds pages.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key object, which isViewFromObject checks by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * ViewPager监听事件实现类
     */
    class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Empty defaults let the anonymous listeners override only onPageSelected.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Item点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * The index means different things per caller: page adapters pass a position within the
         * page, while the listener set through setOnItemClickListener receives an index into the
         * whole list.
         */
        void onItemClick(int position);
    }

    /**
     * Item实体
     */
    public interface ItemModel {
        public void loadImage(ImageView imageView);
        /**
         * Called on every bind with the cell's root view, after the title and image.
         */
        public void bindItemView(View itemView);
        public String getTitle();
    }


    /**
     * Clicks reach this listener with the cell's index in the whole list, which getItem accepts.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * dp转px
     *
     * @param dp dp值
     * @return px值
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
