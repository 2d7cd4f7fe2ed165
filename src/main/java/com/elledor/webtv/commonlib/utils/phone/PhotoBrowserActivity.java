/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching intent. It opens at
 * the URL marked as current and offers a close button, an "index/total" label and a save button
 * that puts the shown image in the gallery. A PagerAdapter creates one PhotoView per page and
 * loads it with Glide. The load callbacks record finished pages in loadedPages and, only for the
 * page on screen, switch the shared center icon between a spinning loading image, hidden and an
 * error image. The page-change listener reads loadedPages to choose that icon, and setPrimaryItem
 * keeps currentView pointing at the visible PhotoView that saving reads.
 */
package com.elledor.webtv.commonlib.utils.phone;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elledor.webtv.basiclib.utils.FileUtils;
import com.elledor.webtv.commonlib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

/**
 * Reached through this ARouter path. Callers must supply a string array extra "imageUrls" and a
 * string extra "curImageUrl", or the activity shows a toast and closes.
 */
@Route(path = "/common/photo")
public class PhotoBrowserActivity extends Activity implements View.OnClickListener {

    /**
     * 当前展示的图片
     */
    private String currentImageUrl = "";

    /**
     * Replaced in onCreate by the intent extra; its length sizes both loadedPages and the pager's
     * page count.
     */
    private String[] imageUrls = new String[0];

    /**
     * 图片浏览器
     */
    private ViewPager pager;

    /**
     * 页面适配的view
     */
    private View currentView;

    /**
     * 关闭
     */
    private ImageView closeButton;

    /**
     * 图片位置
     */
    private TextView orderText;

    /**
     * 保存
     */
    private TextView saveText;

    /**
     * 当前显示的图片顺序
     */
    private int currentIndex = -1;

    /**
     * 保存已加载成功的图片顺序
     */
    private int[] loadedPages = null;

    /**
     * 加载状态图标
     */
    private ImageView centerImage;

    /**
     * 设置加载图片动画
     */
    private ObjectAnimator loadingAnimator;

    /**
     * 隐藏加载图片
     */
    private void hideLoading() {
        // Stops the spin before hiding, so a hidden icon is not left animating.
        stopLoadingAnimation();
        centerImage.setVisibility(View.GONE);
    }

    /**
     * 预加载重新设置
     */
    private void resetLoadedPages() {
        // Marks every page unloaded with -1. This step is required because a new int array holds
        // zeros, and loadedPages[0] == 0 would make page 0 look loaded before any image arrives.
        for (int i = 0, len = loadedPages.length; i < len; i++) {
            loadedPages[i] = -1;
        }
    }

    /**
     * 预加载成功
     */
    private void markPageLoaded(int index) {
        // Stores the index itself, so a page counts as loaded exactly when loadedPages[i] == i; -1
        // never equals a valid index.
        loadedPages[index] = index;
    }

    /**
     * 页面销毁，标记为未加载
     */
    private void markPageUnloaded(int index) {
        // Called from destroyItem when the pager drops a page. Returning to that page then shows
        // loading while the recreated view fetches its image again.
        loadedPages[index] = -1;
    }

    /**
     * 结束加载图片动画
     */
    private void stopLoadingAnimation() {
        // The animator is null until showLoading first runs.
        if (loadingAnimator != null) {
            loadingAnimator.end();
        }
        // A view Animation is separate from the ObjectAnimator above, so any such animation on the
        // icon is cancelled as well.
        if (centerImage != null && centerImage.getAnimation() != null) {
            centerImage.getAnimation().cancel();
        }
    }

    /**
     * 获取当前展示图片所在的顺序
     */
    private int findCurrentIndex() {
        // Returns -1 when the current URL is not in the list; onCreate then falls back to page 0.
        if (imageUrls == null || currentImageUrl == null) return -1;
        for (int i = 0; i < imageUrls.length; i++) {
            if (currentImageUrl.equals(imageUrls[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 保存图片
     */
    private void saveCurrentImage() {
        // currentView is set by setPrimaryItem and is null until a page becomes primary; in that
        // case, or while Glide has not yet delivered a drawable, nothing is saved.
        PhotoView draweeView = (PhotoView) currentView;
        if (draweeView != null) {
            Drawable drawable = draweeView.getDrawable();
            if (drawable == null) return;
            Bitmap bmpIcon = drawableToBitmap(drawable);
            if (bmpIcon == null) return;
            // The toasts are posted with runOnUiThread so they are shown on the main thread
            // whichever thread calls back.
            FileUtils.saveImageToGallery(this, bmpIcon, new FileUtils.SaveResultCallback() {
                @Override
                public void onSavedSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoBrowserActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onSavedFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoBrowserActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        }
    }

    /**
     * 图片失败显示icon
     */
    private void showLoadError() {
        centerImage.setVisibility(View.VISIBLE);
        stopLoadingAnimation();
        centerImage.setImageResource(R.drawable.load_error);
    }

    /**
     * 加载图片显示
     */
    private void showLoading() {
        centerImage.setVisibility(View.VISIBLE);
        centerImage.setImageResource(R.drawable.loading);
        // The animator is built once and reused. It does one full turn every 2 seconds, repeating
        // without end. On API 18+, autoCancel stops other animators on the same target and
        // property when this one starts.
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(centerImage, "rotation", 0, 360);
            loadingAnimator.setDuration(2000);
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                loadingAnimator.setAutoCancel(true);
        }
        loadingAnimator.start();
    }

    /**
     * Drawable 转 bitmap
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        // Uses the drawable's intrinsic size, so the saved bitmap has the image's natural size
        // rather than the on-screen or zoomed size.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque images use RGB_565 at 2 bytes per pixel; others keep alpha with ARGB_8888 at 4.
        // For example, an opaque 1000x800 image takes 1.6 MB instead of 3.2 MB.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Without these bounds, draw would not fill the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Each click is reported to the tracking agent before it is handled.
        AutoTrackerAgent.onViewClickAgent(view);
        int viewId = view.getId();
        if (viewId == R.id.crossIv) {
            finish();
        } else if (viewId == R.id.saveTv) {
            saveCurrentImage();
        }
    }

    /**
     * view创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_activity_photo_browser);
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        currentImageUrl = getIntent().getStringExtra("curImageUrl");

        // Finishing and returning here keeps the rest of setup from using the null arrays.
        if (imageUrls == null || currentImageUrl == null) {
            Toasty.normal(PhotoBrowserActivity.this, "图片出错！").show();
            finish();
            return;
        }

        // One slot per URL, filled with -1 by resetLoadedPages.
        loadedPages = new int[imageUrls.length];
        resetLoadedPages();

        orderText = findViewById(R.id.photoOrderTv);
        saveText = findViewById(R.id.saveTv);
        saveText.setOnClickListener(this);
        centerImage = findViewById(R.id.centerIv);

        closeButton = findViewById(R.id.crossIv);
        closeButton.setOnClickListener(this);

        pager = findViewById(R.id.pager);

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Puts a 15dp gap between pages, for example 45 px at density 3.
        pager.setPageMargin((int) (15 * dm.density));
        pager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The pager calls this for the page it treats as current, which is the view that
                // saving reads.
                currentView = (View) object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                if (imageUrls[position] == null || "".equals(imageUrls[position])) return null;
                PhotoView draweeView = new PhotoView(PhotoBrowserActivity.this);
                // Turns on PhotoView's gesture zoom, capped at 4.5 times, with the image fitted
                // and centered.
                draweeView.enable();
                draweeView.setMaxScale(4.5f);
                draweeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PhotoBrowserActivity.this)
                        .load(imageUrls[position])
                        .listener(new RequestListener<Drawable>() {
                            // Returning false in both callbacks lets Glide go on with its normal
                            // handling of the target.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The error icon is shared by all pages, so it appears only when
                                // the failed page is the one shown.
                                if (position == currentIndex) {
                                    hideLoading();
                                    showLoadError();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // A page is marked loaded even when it is offscreen, so selecting
                                // it later hides the loading icon at once.
                                markPageLoaded(position);
                                if (position == currentIndex) {
                                    hideLoading();
                                }
                                return false;
                            }
                        }).into(draweeView);
                container.addView(draweeView);
                return draweeView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                markPageUnloaded(position);
                container.removeView((View) object);
            }

        });

        // Falls back to the first page when the current URL is not in the list.
        currentIndex = findCurrentIndex() == -1 ? 0 : findCurrentIndex();
        pager.setCurrentItem(currentIndex);
        pager.setTag(currentIndex);

        // Just after the adapter is set, the current page is usually not yet marked loaded, so the
        // spinner normally shows here.
        if (loadedPages[currentIndex] != currentIndex) {
            showLoading();
        }
        // The label is 1-based: index 2 of five URLs reads "3/5".
        orderText.setText((currentIndex + 1) + "/" + imageUrls.length);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // The loaded state is checked before currentIndex changes. From then on, load
                // callbacks for the new page treat it as the visible one.
                if (loadedPages[index] != index) {
                    showLoading();
                } else {
                    hideLoading();
                }
                currentIndex = index;
                orderText.setText((currentIndex + 1) + "/" + imageUrls.length);
                // Keeps the pager's tag equal to the shown index, as set in onCreate.
                pager.setTag(currentIndex);
            }

        });
    }


    /**
     * 销毁 view
     */
    @Override
    protected void onDestroy() {
        // The animator repeats without end, so it is ended here along with the activity.
        stopLoadingAnimation();

        currentView = null;
        // The pager is null if onCreate finished early because of missing extras.
        if (pager != null) {
            pager.removeAllViews();
            pager = null;
        }
        super.onDestroy();
    }
}
