/*
 * Popup showing one showcase item: its name, its cover image, and a single-select row of norm tags
 * whose selection drives the price and norm text shown. bindViews reads contentView, which
 * onCreatePopupView sets, so that method must already have run inside super(context). fillData
 * then fills the views and wires the listeners. Tag 0 is preselected and its price shown first;
 * each later tag click swaps in that norm's price. The cancel button dismisses the popup.
 */
package com.elledor.shop.shop.showcase;

import android.app.Activity;
import android.content.Context;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseNormBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import razerdp.basepopup.BasePopupWindow;

public class ShopShowcasePopupView extends BasePopupWindow {
    private View contentView;
    private TextView titleView;
    private TextView normView;
    private TextView priceView;
    private TagFlowLayout tagLayout;
    private ImageButton cancelBtn;
    private RoundedImageView coverView;

    public ShopShowcasePopupView(Activity context, ShopShowcaseBean showcaseBean) {
        super(context);
        // The order matters: fillData writes into the views that bindViews looks up.
        bindViews();
        fillData(context, showcaseBean);
    }

    private void bindViews() {
        titleView = contentView.findViewById(R.id.title);
        normView = contentView.findViewById(R.id.norm);
        priceView = contentView.findViewById(R.id.price);
        tagLayout = contentView.findViewById(R.id.tabLayout);
        cancelBtn = contentView.findViewById(R.id.cancel_btn);
        coverView = contentView.findViewById(R.id.cover);
    }

    private void fillData(Context context, ShopShowcaseBean showcaseBean) {
        titleView.setText(showcaseBean.getItemName());
        // The same default cover serves as placeholder while loading and as the image on a load
        // error.
        Glide.with(context)
                .load(showcaseBean.getItemPic())
                .apply(new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default))
                .into(coverView);

        // Runs before the tags are built so the price matches the preselected first tag; the item
        // needs at least one norm, or get(0) throws.
        showPrice(context, showcaseBean.getNormList().get(0));

        tagLayout.setMaxSelectCount(1);
        tagLayout.setAdapter(new TagAdapter<ShopShowcaseNormBean>(showcaseBean.getNormList()) {
            @Override
            public View getView(FlowLayout parent, int position, ShopShowcaseNormBean bean) {
                // Inflated with tagLayout as parent but not attached, so the tag gets that
                // layout's params and the flow layout adds the view itself.
                TextView tagView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.shop_item_showcase_popup_tag, tagLayout, false);
                tagView.setText(bean.getText());
                return tagView;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same norm list the adapter was built from, so the price
                // shown belongs to the clicked tag.
                showPrice(context, showcaseBean.getNormList().get(position));
                return false;
            }
        });
        // Marks index 0 as selected only after the adapter is set, to match the price shown by the
        // earlier showPrice call.
        tagLayout.getAdapter().setSelectedList(0);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to the tracking agent before the popup closes.
                AutoTrackerAgent.onViewClickAgent(view);
                dismiss();
            }
        });
    }

    private void showPrice(Context context, ShopShowcaseNormBean selectedNorm) {
        // Builds the price from three spans: an empty leading segment in style one,
        // splitPrice(price, true) in style two, then splitPrice(price, false) in style one again.
        priceView.setText(new SpanUtils(context)
                .append("")
                .setSpans(new TextAppearanceSpan(context, R.style.shop_showcase_list_price_one))
                .append(StringUtils.splitPrice(selectedNorm.getPrice(), true))
                .setSpans(new TextAppearanceSpan(context, R.style.shop_showcase_list_price_two))
                .append(StringUtils.splitPrice(selectedNorm.getPrice(), false))
                .setSpans(new TextAppearanceSpan(context, R.style.shop_showcase_list_price_one))
                .create());

        normView.setText(selectedNorm.getText());
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View initAnimaView() {
        // The scale animation from initShowAnimation runs on this view, not on the whole popup.
        return findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        // Inflated with no parent, so the root element's own layout params are not applied at this
        // point.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.shop_popup_window_showcase, null);
        return contentView;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
