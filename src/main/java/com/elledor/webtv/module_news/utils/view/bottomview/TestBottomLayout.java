/*
 * Shows a news item's title, a scrollable body and several optional text fields in a panel that
 * can be dragged up and down. setContent sets the body, and on the next layout pass it measures
 * the body, records the drag bounds and a shifted position, and moves the inner bao layout down by
 * the same amount. After 800 ms it moves the whole panel to the shifted position and turns
 * dragging back on. dispatchTouchEvent moves the panel with the finger inside those bounds, then
 * passes the event on so the body can still scroll.
 */
package com.elledor.webtv.module_news.utils.view.bottomview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elledor.cloud.webtv.module_news.R;

public class TestBottomLayout extends LinearLayout {

    private TextView titleText, contentText,
            dateText, pageNumText, scanText,
            sourceText,authorText;
    private Context context;
    private  DisplayMetrics displayMetrics ;
    //手指最后触摸坐标
    private float lastRawX = 0;
    private float lastRawY = 0;

    //屏幕宽高
    private int screenWidth = 0;
    private int screenHeight = 0;

    private final String tag = "BottomLayout";

    /**
     * Body height threshold in pixels; a taller body shifts the panel and the bao layout down by
     * the excess, so a 350 px body shifts them by 150 px.
     */
    private final int heightOffset = 200;
    //控制的view
    private LinearLayout titleLayout;

    private LinearLayout baoLayout;
    /**
     * Position that setContent gives the bao layout, until the restore task puts it back at top 0.
     */
    private int baoLayoutTop,baoLayoutBottom;

    //当前view偏移量
    private int newLeft, newTop, newRight, newBottom;
    private View rootView;
    /**
     * Shifted position the restore task moves the panel to; originalBottom is also the lowest
     * bottom edge a drag allows. Both stay zero until setContent's layout callback runs.
     */
    private int originalTop = 0,originalBottom = 0;
    /**
     * Bottom edge measured before the shift, and the highest a drag can raise the panel.
     */
    private int minBottom;
    /**
     * Kept so a later setContent can cancel a restore that is still waiting out its 800 ms delay.
     */
    private Runnable restoreRunnable;

    /**
     * Makes the global-layout listener act only once per setContent call. Each listener removes
     * itself on its first layout pass.
     */
    private boolean contentPending = false;
    private int reserved=0;


    /**
     * Screen width is read on the first touch rather than in the constructor.
     */
    private boolean firstTouch = true;

    /**
     * False from setContent until the restore task runs. While false, every touch is consumed and
     * never reaches child views.
     */
    private boolean dragEnabled=true;

    public TestBottomLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public TestBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TestBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * 初始化控件
     */
    private void initViews(Context context, AttributeSet attrs) {
        //加载自定义属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.news_bot_arr);
        String title = array.getString(R.styleable.news_bot_arr_news_bot_title);
        array.getString(R.styleable.news_bot_arr_news_bot_content);
        array.recycle();

        // With attachToRoot true, inflate returns this layout, so the lookups below search its
        // newly added children.
        rootView = LayoutInflater.from(context).inflate(R.layout.news_bottom_layout2, this, true);
        titleText = (TextView) rootView.findViewById(R.id.bot_title_text);
        contentText = (TextView) rootView.findViewById(R.id.bot_content);
        pageNumText = (TextView) rootView.findViewById(R.id.page_num);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        dateText = (TextView) rootView.findViewById(R.id.date);
        scanText = (TextView) rootView.findViewById(R.id.scan);
        sourceText = (TextView) rootView.findViewById(R.id.source);
        authorText = rootView.findViewById(R.id.author);
        baoLayout = rootView.findViewById(R.id.bao_layout);
        // Lets the body scroll inside its own bounds; touches reach it through
        // super.dispatchTouchEvent.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        //设置控件属性
        titleText.setText(title);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (firstTouch) {
             displayMetrics = getResources()
                    .getDisplayMetrics(); //获取默认的屏幕分辨率
            screenWidth = displayMetrics.widthPixels; //显示宽度
            Rect frame = new Rect();
            // The context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            Window window = ((Activity) context).getWindow();
            int statusBarHeight = frame.top;
            int titleBarHeight = window.findViewById(Window.ID_ANDROID_CONTENT).getTop()
                    - statusBarHeight;
            screenHeight = displayMetrics.heightPixels - (statusBarHeight + titleBarHeight);
            firstTouch = false;
        }

        if (!dragEnabled){
            // Returning true claims the whole gesture while the panel waits to restore, so neither
            // dragging nor body scrolling reacts.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates change as it
                // moves.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event only, because lastRawX and lastRawY are reset
                // after each move.
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                newLeft = (int) (getLeft() + dx);
                newTop = (int) (getTop() + dy);
                newRight = (int) (getRight() + dx);
                newBottom = (int) (getBottom() + dy);

                // The layout call below keeps the current left and right edges, so only the
                // vertical results take effect.
                if (newLeft < 0) {
                    newLeft = 0;
                    newRight = getWidth();
                }
                if (newRight > screenWidth) {
                    newRight = screenWidth;
                    newLeft = newRight - getWidth();
                }
                if (newTop<0){
                    newTop = 0;
                    newBottom = getHeight();
                }
                // The bottom edge cannot pass the shifted position; with a bottom of 1000 and a
                // 350 px body, that limit is 1150.
                if (newBottom > originalBottom) {
                    newBottom = originalBottom;
                    newTop = newBottom - getHeight();
                }

                // Checked last, so this clamp wins over the others. With the numbers above, the
                // bottom stays between 1000 and 1150. A body of 200 px or less makes both bounds
                // equal, so the panel cannot move.
                if (newBottom < minBottom) {
                    newBottom = minBottom;
                    newTop = newBottom - getHeight();
                }
                //该方法设置view坐标
                layout(getLeft(), newTop, getRight(), newBottom);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();

                break;
        }

        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Truncates toward zero: 10 dp at density 2.75 gives 27 px.
     */
    public int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public void setAuthor(String author) {
        // A null or empty value sets the field to GONE, so it takes no space; the date, scan and
        // source setters follow the same rule.
        if (author == null || author.length() == 0) {
            authorText.setVisibility(View.GONE);
        } else {
            authorText.setVisibility(View.VISIBLE);
            authorText.setText(author);
        }

    }

    public void setContent(String content) {
        // Each call adds its own listener. When several calls come before one layout pass, the
        // flag lets only the first listener to run do the work.
        contentPending = true;
        contentText.setText(content);
        // Cancels a restore left by an earlier call so it cannot apply stale bounds. The task is
        // posted on titleText, so it is removed from titleText too.
        titleText.removeCallbacks(restoreRunnable);
        // Touches stay blocked until the new restore task runs.
        dragEnabled = false;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layout passes, including those caused by the layout
                // calls below, do not run it again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (contentPending) {
                    contentPending = false; // 避免循环调用
                    // Measured here rather than in setContent, because the new text only has a
                    // height after layout.
                    int height = contentText.getHeight();

                    originalTop = getTop();
                    baoLayoutTop = baoLayout.getTop();
                    originalBottom = getBottom();
                    baoLayoutBottom = baoLayout.getBottom();
                    // Taken before any shift, so dragging can lift the panel back to where it was
                    // first laid out.
                    minBottom = getBottom();

                    // Example: a 350 px body gives an excess of 150, and the panel bounds and the
                    // bao layout all move down 150 px. A body of 200 px or less keeps the
                    // unshifted values.
                    if (height > heightOffset) {
                        originalTop = getTop() + (contentText.getHeight() - heightOffset);
                        originalBottom = getBottom() + (contentText.getHeight() - heightOffset);
                        baoLayoutTop = baoLayout.getTop() + (contentText.getHeight() - heightOffset);
                        baoLayoutBottom = baoLayout.getBottom() + (contentText.getHeight() - heightOffset);
                    }
                    baoLayout.layout(getLeft(),baoLayoutTop, getRight(), baoLayoutBottom);

                    // Stored in restoreRunnable so the next setContent can cancel it during the
                    // 800 ms wait.
                    titleText.postDelayed(restoreRunnable = new Runnable() {
                        @Override
                        public void run() {
                            //自动还原到未滑动的状态

                            layout(getLeft(), originalTop, getRight(), originalBottom);
                            // Puts the bao layout back at top 0 in its parent and keeps its
                            // measured height.
                            baoLayout.layout(getLeft(),0, getRight(), baoLayout.getHeight());
                            dragEnabled = true;
                        }
                    }, 800);
                }
            }
        });
    }

    public void setData(String date) {
        if (date == null || date.length() == 0) {
            dateText.setVisibility(View.GONE);
        } else {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(date);

        }


    }

    /**
     * Unlike the other field setters, this one never hides its view.
     */
    public void setPage(String page) {
        pageNumText.setText(page);
    }

    public void setScan(String scan) {
        if (scan == null || scan.length() == 0) {
            scanText.setVisibility(View.GONE);
        } else {
            scanText.setVisibility(View.VISIBLE);
            scanText.setText(scan);

        }

    }

    public void setSource(String source) {
        if (source == null || source.length() == 0) {
            sourceText.setVisibility(View.GONE);
        } else {
            sourceText.setVisibility(View.VISIBLE);
            sourceText.setText(source);
        }

    }

    public void setTtitle(String title) {
        titleText.setText(title);
    }

    /**
     * Truncates toward zero: 100 px at density 2.75 gives 36 dp.
     */
    public int pxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density);
    }


}
