/*
 * Binds list items of type "2" that have pictures to a three-image layout in a multi-type
 * RecyclerView adapter. The adapter asks isForViewType whether this delegate fits an item, then
 * calls convert with a recycled ViewHolder. convert sets the title and grays it when the news id
 * is found in the read-history map from CommonUtils. It shows the read and comment counts only
 * when they reach thresholds that CommonUtils supplies as strings, loads up to three covers with
 * Glide, and shows the source text. Each pass sets every view's color or visibility, so state left
 * by a previously bound row is overwritten.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/***
 *
 * 展示类型：图列新闻
 */
public class ItemPicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used for Glide requests and for looking up color resources; held for the life of the
     * delegate.
     */
    private Context context;

    /**
     * 图列新闻-构造方法
     *
     * @param context 当前上下文参数
     */
    public ItemPicture(Context context) {
        this.context = context;
    }

    /**
     * item显示类型的唯一标识
     *
     * @return 布局Id
     */
    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_photo;
    }

    /**
     * 渲染展示布局参数
     *
     * @param item     条目
     * @param position 位置
     * @return 真假
     */
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Type "2" alone does not match: the item must also report pictures, so a type-"2" item
        // without pictures is not claimed here.
        if ("2".equals(item.getType())) {
            //图列新闻
            if (item.isHasPicture()) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * UI填充实现
     *
     * @param holder   holder容器
     * @param item     数据条目
     * @param position 位置
     */
    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {

        //新闻标题
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset to the unread color first because the holder may come from a row whose title was
        // grayed; the history check below can only change it to gray.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        //已阅标识-涉及本地文件缓存
        if (CommonUtils.getInstance().hasHistory() && Hawk.contains("readHistory")) {
            Map<String, String> historys = CommonUtils.getInstance().getReadHistory();
            // Only the map keys are compared with the news id; the values are never read, and the
            // first match stops the scan.
            for (String key : historys.keySet()) {
                if (item.getNewsId().equals(key)) {
                    title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                    break;
                }
            }
        }
        //阅读数设置
        TextView scan = holder.getView(R.id.scan);
        int min;
        try {
            // The threshold is parsed from a string on every bind. With "100", a scan count of 150
            // shows the formatted count plus its suffix and 50 hides the view. With "0" the view
            // is hidden whatever the count, and a non-numeric value throws into the catch below.
            min = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (min == 0){
                scan.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(item.getScanNum()+"")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (item.getScanNum() >= min) {
                        //显示
                        scan.setText(StringUtils.formatCount(item.getScanNum()+"")+"\u9605");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception in the block, from parsing or from formatCount, hides the view instead
            // of leaving text from an earlier row.
            scan.setVisibility(View.GONE);
        }
        //图列widget填充
        RoundedImageView coverOne = holder.getView(R.id.cover_one);
        RoundedImageView coverTwo = holder.getView(R.id.cover_two);
        RoundedImageView coverThree = holder.getView(R.id.cover_three);
        if (StringUtils.isEmpty(item.getPictureOne())) {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other pictures stay
            // in their positions.
            coverOne.setVisibility(View.INVISIBLE);
        } else {
            coverOne.setVisibility(View.VISIBLE);
            // The picture path goes through ImageUrlUtils before loading; the same default
            // drawable serves as both placeholder and error image.
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(item.getPictureOne()))
                    .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(
                            R.drawable.cover_large_default, R.drawable.cover_large_default))
                    .into(coverOne);
        }
        if (StringUtils.isEmpty(item.getPictureTwo())) {
            coverTwo.setVisibility(View.INVISIBLE);
        } else {
            coverTwo.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(item.getPictureTwo()))
                    .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(
                            R.drawable.cover_large_default,
                            R.drawable.cover_large_default))
                    .into(coverTwo);
        }
        if (StringUtils.isEmpty(item.getPictureThree())) {
            coverThree.setVisibility(View.INVISIBLE);
        } else {
            coverThree.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(item.getPictureThree()))
                    .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(
                            R.drawable.cover_large_default,
                            R.drawable.cover_large_default))
                    .into(coverThree);
        }
        //来源
        TextView more = holder.getView(R.id.gather_txt);
        // The source label appears only for a non-empty origin; otherwise it is removed from the
        // layout.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            more.setVisibility(View.VISIBLE);
            more.setText(item.getOrigin());
        } else {
            more.setVisibility(View.GONE);
        }
        //评论数
        TextView comment = holder.getView(R.id.comment);
        int min2 = 0;
        try {
            // Same rule as the read count, with the comment threshold: with "5", a comment count
            // of 8 is shown and 3 is hidden.
            min2 = Integer.parseInt(CommonUtils.getInstance().getCommentNum());
            if (min2 == 0){
                comment.setVisibility(View.GONE);
            }else{
                if (StringUtils.isEmpty(item.getCommentNum()+"")) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (item.getCommentNum() >= min2) {
                        //显示
                        comment.setText(StringUtils.formatCount(item.getCommentNum()+"")+"\u8bc4");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }

    }
}
