/*
 * Popup for one exchanged item. It shows the item's cover, an image made from the item's code, the
 * exchange time, the expiry text and whether the item was collected. contentView is assigned only
 * in onCreatePopupView(), and initView reads it right after the super constructor returns, so it must already be
 * set by then.
 */
package com.elledor.module_practice.score.mine.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_practice.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreMyShoppingBean;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import razerdp.basepopup.BasePopupWindow;

public class PracticeScoreShoppingPop extends BasePopupWindow {

    private PracticeScoreMyShoppingBean bean;

    private View contentView;

    PracticeScoreShoppingPop(Activity context, PracticeScoreMyShoppingBean bean){
        super(context);
        this.bean = bean;
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Activity context){
        ImageView coverView = contentView.findViewById(R.id.cover);
        ImageView codeView = contentView.findViewById(R.id.code);
        ImageView alreadyView = contentView.findViewById(R.id.tag_already);

        TextView titleView = contentView.findViewById(R.id.title);
        TextView getEndTimeView = contentView.findViewById(R.id.get_end_time);
        TextView validTimeView = contentView.findViewById(R.id.valid_time);
        TextView describeView = contentView.findViewById(R.id.describe);
        View codeCoverView = contentView.findViewById(R.id.code_cover);
        // 加载图片
        Glide.with(context)
                .load(bean.getItem().getItemPic())
                .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
                .into(coverView);

        // 加载二维码
        Bitmap bitmap = CodeUtils.createImage(bean.getCode(), StringUtils.dp2px(context, 200.0F), StringUtils.dp2px(context, 200.0F), null);
        Glide.with(context)
                .load(bitmap)
                .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
                .into(codeView);

        // The exchange time is the bean's creation time as given, not formatted the way the list
        // row formats it.
        getEndTimeView.setText("商品兑换时间："+bean.getCreateTime());
        // An empty exchange time on the item is shown as 不限期 instead of a blank date.
        if (StringUtils.isEmpty(bean.getItem().getExchangeTime())){
            validTimeView.setText("截止有效时间："+"不限期");
        }else {
            validTimeView.setText("截止有效时间："+bean.getItem().getExchangeTime());
        }

        titleView.setText(bean.getItem().getItemName());

        // A collected item shows the already tag and the code cover, greys the title and asks the
        // user to exchange again. Otherwise both overlays are hidden and the title is black. Both
        // branches set every view because the outcome depends only on isUseState.
        if (bean.isUseState()){
            alreadyView.setVisibility(View.VISIBLE);
            codeCoverView.setVisibility(View.VISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.global_gray_lv2));
            describeView.setText("已领取，欢迎再次兑换～");
        }else {
            alreadyView.setVisibility(View.GONE);
            codeCoverView.setVisibility(View.GONE);
            titleView.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
            describeView.setText("请及时到领取点领取");
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreatePopupView() {
        // contentView is assigned only here, and initView reads it without a check.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.practice_pop_score, null);
        return contentView;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
