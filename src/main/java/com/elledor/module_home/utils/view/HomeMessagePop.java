/*
 * Shows a popup holding a swipeable pager of message images, one page per MessageDetailBean, with
 * a dot indicator and a close button. The base popup constructor calls onCreatePopupView, which
 * inflates the layout into contentView. The constructor then stores the messages and wires the
 * pager, indicator and close button from that view. Each page loads its image with Glide, and
 * tapping a page routes to an app screen chosen by the message's content type.
 */
package com.elledor.module_home.utils.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_home.R;
import com.elledor.webtv.commonlib.entity.config.MessageDetailBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.rd.PageIndicatorView;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class HomeMessagePop extends BasePopupWindow {
    private List<MessageDetailBean> messages;
    /**
     * This field has no initializer, so the value onCreatePopupView assigns during the super
     * constructor is not reset when this class's field initializers run afterwards; an explicit "=
     * null" here would leave it null in setupViewPager.
     */
    private View contentView;

    public HomeMessagePop(Activity context, List<MessageDetailBean> messages) {
        super(context);
        // Assigned only after super returns; the pager adapter reads this field lazily in getCount
        // and instantiateItem, and setAdapter is only called after this line.
        this.messages = messages;
        // contentView must already be set here; this relies on the base constructor having called
        // onCreatePopupView() to inflate the layout, otherwise findViewById throws NullPointerException.
        setupViewPager(context);
    }

    private void setupViewPager(Activity context) {
        ViewPager viewPager = contentView.findViewById(R.id.view_pager);
        ImageView btn = contentView.findViewById(R.id.close_btn);
        // Pages are plain views: instantiateItem adds a new image view to the container and
        // returns that same view as the page key, isViewFromObject matches by identity, and
        // destroyItem removes it when the pager drops the page.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new rounded image view is built for every page; FIT_XY stretches the image to
                // the page bounds instead of keeping its aspect ratio.
                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOval(false);
                imageView.setCornerRadius(6f);
                Glide.with(context).load(messages.get(position).getImage()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // position is the page index captured when this page was built, so a tap
                        // opens that page's message.
                        openMessageTarget(messages.get(position), context);
                    }
                });
                container.addView(imageView);
                return imageView;
            }
        });
        PageIndicatorView indicatorView = contentView.findViewById(R.id.indicator);
        // With zero or one message the indicator is hidden and setCount is skipped; three
        // messages, for example, set a count of three.
        if (messages.size() > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setCount(messages.size());
        } else {
            indicatorView.setVisibility(View.GONE);
        }
        indicatorView.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        btn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            dismiss();
        });
    }

    // Routes to the page matching the message's content type
    private void openMessageTarget(MessageDetailBean messageDetailBean, Activity context) {
        // A null content type makes this String switch throw NullPointerException, and any type
        // not listed falls through with no navigation. Each content id is turned into a String by
        // concatenation before going into its bundle, and videoLive and imageLive both open
        // /live/teletextVideo.
        switch (messageDetailBean.getContentType()) {
            // "link" is the only case that passes a url, along with a title and hasShare set to
            // false; lottery is the other case that passes a title.
            case "link":
                Bundle bundle = new Bundle();
                bundle.putString("title", messageDetailBean.getTitle());
                bundle.putString("url", messageDetailBean.getLink());
                bundle.putString("id", messageDetailBean.getContentId() + "");
                bundle.putBoolean("hasShare", false);
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                break;
            case "activity":
                Bundle bundle2 = new Bundle();
                bundle2.putString("actId", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/act/newdetail", bundle2);
                break;
            case "circle":
                Bundle bundle3 = new Bundle();
                bundle3.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/circle/detail", bundle3);
                break;
            case "cmsCommonNews":
                Bundle bundle4 = new Bundle();
                bundle4.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/news/normal", bundle4);
                break;
            case "recNews":
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/news/catch", bundle5);
                break;
            case "cmsVideoNews":
                Bundle bundle6 = new Bundle();
                bundle6.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/news/video", bundle6);
                break;
            case "videoLive":
                Bundle bundle7 = new Bundle();
                bundle7.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle7);
                break;
            case "imageLive":
                Bundle bundle8 = new Bundle();
                bundle8.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle8);
                break;
            case "lottery":
                Bundle bundle9 = new Bundle();
                bundle9.putString("title", messageDetailBean.getTitle());
                bundle9.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle9);
                break;
            case "broke":
                Bundle bundle10 = new Bundle();
                bundle10.putString("id", messageDetailBean.getContentId() + "");
                RouterManager.navigateToPathWithBundle("/broke/detail", bundle10);
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        // Inflated with a null parent, so the root element's layout_ attributes are not applied;
        // the result is kept in contentView because setupViewPager looks up its views there.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.home_pop_home_message, null);
        return contentView;
    }
}
