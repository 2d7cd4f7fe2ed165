/*
 * Builds the field views of an activity form and the views that show submitted field results, all
 * from Activity-inflated layouts. Each form builder inflates its layout against the given
 * container without attaching it, sets the title, and reveals the required marker when isRequired
 * is 1. User actions are reported through callback interfaces, tagged with the field index i so
 * one callback can serve many fields. Time and text fields report nothing; their values stay in
 * the returned views. The static dateFormat is shared by every time picker.
 */
package com.elledor.module_activities.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.library.OnPopupItemClickListener;
import com.library.PopupView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_activities.R;
import com.elledor.module_activities.act.signup.SignUpActActivity;
import com.elledor.module_activities.utils.inter.ActCheckBoxCallBack;
import com.elledor.module_activities.utils.inter.ActImageCallBack;
import com.elledor.module_activities.utils.inter.ActPopupCallBack;
import com.elledor.module_activities.utils.inter.ActRadioButtonCallBack;
import com.elledor.module_activities.utils.inter.ActVideoCallBack;
import com.elledor.module_activities.utils.view.FlowRadioGroup;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.act.ActivityViewOptionBean;
import com.elledor.webtv.commonlib.entity.act.PlayerViewResultBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewUtils {
    /**
     * Shared by every picker opened through showTimePicker. It formats a chosen date as a
     * four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    static SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The view is inflated with attachToRoot false, so the caller must add it to rootContainer.
     * Every option becomes a CheckBox tagged with the same index i, so the callback learns which
     * field changed but identifies the option only by its label text.
     */
    public static View createCheckBoxView(Activity activity, ViewGroup rootContainer, String viewName, List<ActivityViewOptionBean> optionBeans, int isRequired, int i, String viewText, ActCheckBoxCallBack callBack){
        View checkboxView = activity.getLayoutInflater().inflate(R.layout.act_item_act_checkbox_view, rootContainer, false);

        TextView titleView = checkboxView.findViewById(R.id.sign_check_text);
        TextView isRequiredTextView = checkboxView.findViewById(R.id.is_required);
        TextView describeTextView = checkboxView.findViewById(R.id.sign_check_describe);
        FlowRadioGroup checkboxsGroup = checkboxView.findViewById(R.id.check_boxs);
        titleView.setText(viewName);

        // When the measured title and description together are as wide as the screen or wider, the
        // description is hidden rather than wrapped. For example, a 300px title plus an 800px
        // description on a 1080px screen gives 1100, which is not less than 1080, so the
        // description is hidden.
        boolean fit = fitsInWidth(titleView, describeTextView, viewName, viewText, ScreenUtils.getScreenWidth(activity));
        if (fit){
            describeTextView.setText(viewText);
        }else{
            describeTextView.setVisibility(View.GONE);
        }


        for(int j = 0; j < optionBeans.size(); j++){
            ActivityViewOptionBean optionBean = optionBeans.get(j);
            CheckBox checkBox = new CheckBox(activity);
            //设置按钮的样式风格
            LinearLayout.LayoutParams buttonLayoutParams= new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            checkBox.setLayoutParams(buttonLayoutParams);
            checkBox.setText(optionBean.getOptionName());
            // The index is autoboxed into the tag, and the listener reads it back through toString
            // and parseInt.
            checkBox.setTag(i);
            checkBox.setPadding(5,0,0,0);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int viewIndex = Integer.parseInt(buttonView.getTag().toString());
                    // A false return from the callback vetoes the check. setChecked(false) then
                    // changes the state and fires this same listener again with isChecked false,
                    // so the callback is also told about the undo.
                    if (!callBack.onCheckBoxChanged(viewIndex,buttonView.getText().toString(), isChecked)) {
                        buttonView.setChecked(false);
                    }
                }
            });
            checkboxsGroup.addView(checkBox);
        }
        // Any value other than 1 leaves the marker with the visibility it was inflated with.
        if (isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        return checkboxView;
    }

    /**
     * No callback is wired, so the chosen date exists only as the text of timeText and the caller
     * must read it from the returned view.
     */
    public static View createTimeView(Activity activity, ViewGroup rootContainer, String viewName,int isRequired, int i){
        View timeView = activity.getLayoutInflater().inflate(R.layout.act_item_act_time_view, rootContainer, false);
        TextView titleView = timeView.findViewById(R.id.sign_act_text);
        TextView isRequiredTextView = timeView.findViewById(R.id.is_required);
        TextView timeText = timeView.findViewById(R.id.text_time);
        titleView.setText(viewName);
        if(isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Hiding the soft keyboard first keeps a keyboard left open by an earlier text
                // field from staying over the picker.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(timeText.getWindowToken(), 0);
                showTimePicker(activity, timeText);
            }
        });

        return timeView;
    }

    /**
     * Both the image and its delete button carry the index under the key R.id.act_image_tag, so
     * any other tags on these views are left untouched. A tap on the image goes to onImageClicked,
     * and a tap on the delete button goes to onImageChanged.
     */
    public static View createImageView(Activity activity, ViewGroup rootContainer, String viewName, String viewText, int isRequired, int i, ActImageCallBack callBack){
        View imageView = activity.getLayoutInflater().inflate(R.layout.act_item_act_image_view, rootContainer, false);
        TextView titleView = imageView.findViewById(R.id.sign_act_image_text);
        TextView isRequiredTextView = imageView.findViewById(R.id.is_required);
        TextView imageDescribe = imageView.findViewById(R.id.sign_act_image_describe);
        ImageView actImage = imageView.findViewById(R.id.act_sign_image);
        ImageView actImageDel = imageView.findViewById(R.id.act_sign_del);
        actImage.setTag(R.id.act_image_tag, i);
        actImageDel.setTag(R.id.act_image_tag, i);
        actImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                int viewIndex = Integer.parseInt(v.getTag(R.id.act_image_tag).toString());
                callBack.onImageClicked(viewIndex);
            }
        });
        actImageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                int viewIndex = Integer.parseInt(v.getTag(R.id.act_image_tag).toString());
                callBack.onImageChanged(viewIndex);
            }
        });
        if(isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        titleView.setText(viewName);
        boolean fit = fitsInWidth(titleView, imageDescribe, viewName, viewText, ScreenUtils.getScreenWidth(activity));
        if (fit){
            imageDescribe.setText(viewText);
        }else{
            imageDescribe.setVisibility(View.GONE);
        }
        return imageView;
    }

    /**
     * The caller supplies and keeps the adapter, which holds the pictures of this field.
     * isRequired is unboxed in the comparison below, so it must not be null.
     */
    public static View createImageWorksView(Activity activity, LinearLayout rootContainer, String viewName, String viewText, Integer isRequired, SignUpActActivity.RecyclerViewAdatper recyclerViewAdatper, int i){
        View imageworks = activity.getLayoutInflater().inflate(R.layout.act_item_act_imgwork_view, rootContainer, false);
        TextView titleView = imageworks.findViewById(R.id.picture_works_text);
        titleView.setText(viewName);
        TextView imageDescribe = imageworks.findViewById(R.id.description);
        boolean fit = fitsInWidth(titleView, imageDescribe, viewName, viewText, ScreenUtils.getScreenWidth(activity));
        if (fit){
            imageDescribe.setText(viewText);
        }else{
            imageDescribe.setVisibility(View.GONE);
        }
        TextView isRequiredTextView = imageworks.findViewById(R.id.is_required);
        if(isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = imageworks.findViewById(R.id.sign_act_works_image);
        // The picture grid shows three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(recyclerViewAdatper);

        return imageworks;
    }

    /**
     * Sets only the title, hint and required marker; the entered text stays in the EditText for
     * the caller to collect.
     */
    public static View createInputView(Activity activity, ViewGroup rootContainer, String viewName, String viewHintText,int isRequired, int i){
        View inputView = activity.getLayoutInflater().inflate(R.layout.act_item_act_input_view, rootContainer, false);
        TextView titleView = inputView.findViewById(R.id.sign_act_text);
        TextView isRequiredTextView = inputView.findViewById(R.id.is_required);
        EditText editText = inputView.findViewById(R.id.sign_act_edit);
        if(isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        titleView.setText(viewName);
        editText.setHint(viewHintText);
        return inputView;
    }

    /**
     * Same as createInputView but built from the multi-line layout and its own view ids.
     */
    public static View createMultiInputView(Activity activity, ViewGroup rootContainer, String viewName, String viewHintText,int isRequired, int i){
        View multiInputView = activity.getLayoutInflater().inflate(R.layout.act_item_act_multi_input_view, rootContainer, false);
        TextView titleView = multiInputView.findViewById(R.id.sign_act_multi);
        EditText editText = multiInputView.findViewById(R.id.sign_act_multi_edit);
        TextView isRequiredTextView = multiInputView.findViewById(R.id.is_required);
        if(isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        titleView.setText(viewName);
        editText.setHint(viewHintText);
        return multiInputView;
    }

    /**
     * The option labels are copied into a string list for PopupView. The selection is reported to
     * the callback as the field index plus the chosen label.
     */
    public static View createPopupView(Activity activity, ViewGroup rootContainer, String viewName, List<ActivityViewOptionBean> optionBeans, Integer isRequired, int i, ActPopupCallBack callBack){
        View popUpView = activity.getLayoutInflater().inflate(R.layout.act_item_act_popup_view, rootContainer, false);
        TextView isRequiredTextView = popUpView.findViewById(R.id.is_required);
        if(isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        TextView viewTitle = popUpView.findViewById(R.id.sign_text);
        viewTitle.setText(viewName);
        PopupView popupView = popUpView.findViewById(R.id.popup);
        // The index is boxed here and cast back to Integer inside the click listener.
        popupView.setTag(Integer.valueOf(i));
        List<String> options = new ArrayList<>();
        for (int j = 0; j < optionBeans.size(); j++){
            options.add(optionBeans.get(j).getOptionName());
        }
        popupView.setItemsFromList(options);
        popupView.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClick(int x, int y, String txt) {
                int viewIndex = (Integer) popupView.getTag();
                callBack.onPopupSelected(viewIndex, txt);
            }
        });

        // Reports the first option as selected straight away, so the field holds a value before
        // the user picks one. An empty optionBeans list makes get(0) throw
        // IndexOutOfBoundsException.
        callBack.onPopupSelected(i, optionBeans.get(0).getOptionName());
        return popUpView;
    }

    /**
     * Each option becomes a RadioButton in one RadioGroup, so only one can be checked at a time.
     * All buttons share the field index as their tag.
     */
    public static View createRadioView(Activity activity, ViewGroup rootContainer, String viewName, List<ActivityViewOptionBean> optionBeans, int isRequired, int i, String viewText, ActRadioButtonCallBack callBack){
        View radioView = activity.getLayoutInflater().inflate(R.layout.act_item_act_radio_view, rootContainer, false);
        RadioGroup radioGroup = radioView.findViewById(R.id.sign_radio_group);
        TextView isRequiredTextView = radioView.findViewById(R.id.is_required);
        TextView describeTextView = radioView.findViewById(R.id.sign_radio_describe);
        TextView textTitle = radioView.findViewById(R.id.sign_radio_text);
        textTitle.setText(viewName);

        boolean fit = fitsInWidth(textTitle, describeTextView, viewName, viewText, ScreenUtils.getScreenWidth(activity));
        if (fit){
            describeTextView.setText(viewText);
        }else{
            describeTextView.setVisibility(View.GONE);
        }


        for(int j = 0; j < optionBeans.size(); j++){
            ActivityViewOptionBean optionBean = optionBeans.get(j);
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setText(optionBean.getOptionName());
            Drawable drawable= ContextCompat.getDrawable(activity,R.drawable.sigin_radio_button);
            radioButton.setButtonDrawable(drawable);
            radioButton.setPadding(5,8,0,8);
            radioButton.setTag(Integer.valueOf(i));
            // When the selection moves inside the group, the previously checked button reports
            // isChecked false and the new one reports true. The callback therefore sees both
            // events and must use the flag to tell them apart.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int viewIndex = Integer.parseInt(buttonView.getTag().toString());
                    callBack.onRadioChecked(viewIndex, buttonView.getText().toString(), isChecked);
                }
            });
            radioGroup.addView(radioButton);
        }
        if (isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        return radioView;
    }

    /**
     * Returns null when getIsShow() is 3, so callers must check the result before adding it.
     * Otherwise the view is chosen by getType(), which must not be null. Any type other than
     * input, textarea, image or video yields the inflated view with no title set.
     */
    public static View createPlayerResultView(Activity activity, PlayerViewResultBean item, ViewGroup rootContainer){
        if (item.getIsShow() == 3){
            return null;
        }
        View textResultView;
        String resultText = item.getResultText();
        textResultView = activity.getLayoutInflater().inflate(R.layout.act_player_results_text_view, rootContainer, false);
        TextView titleView = textResultView.findViewById(R.id.player_view_title);
        if (item.getType().equals("input")||item.getType().equals("textarea")){
            // Text results sit on one line after the label. For example, view text "Age" with
            // result "20" shows "Age:  20".
            titleView.setText(item.getViewText() + ":  " + resultText);
        }else if (item.getType().equals("image")){
            ImageView imageView = textResultView.findViewById(R.id.player_view_image);
            //设置控件的标题
            titleView.setText(item.getViewText() + ":  ");
            //打开图片的框架
            imageView.setVisibility(View.VISIBLE);
            //使用glide展示图片
            Glide.with(activity)
                    .load(resultText)
                    .apply(new RequestOptions()
                            .error(R.drawable.icon_live_no_img))//图片展示
                    .into(imageView);
            //设置控件的跳转方法
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(resultText);
                    // The browser is opened with a one-element list holding the same URL that
                    // Glide loaded above.
                    MNImageBrowser.showImageBrowser(activity, v, 1, urls);
                }
            });

        }else if (item.getType().equals("video")){
            titleView.setText(item.getViewText() + ":  ");
            // The video layout is revealed here, and both branches below wire the same play route,
            // differing only in the cover image.
            textResultView.findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);
            RoundedImageView coverView = textResultView.findViewById(R.id.player_video);
            // With no cover URL, a frame is pulled from the video itself as its thumbnail. An
            // empty cover string is passed on to the player route.
            if (StringUtils.isEmpty(item.getVideoCover())){
                loadThumbnail(activity, resultText, coverView, 1000);
                textResultView.findViewById(R.id.player_video_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);//自动埋点方法
                        Bundle bundle=new Bundle();
                        bundle.putString("IntentKey_VideoUrl", resultText);
                        bundle.putString("IntentKey_VideoCover", "");
                        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                    }
                });
            }else{
                // A stored cover is loaded instead, with the default cover image both as the
                // placeholder and on error. That same cover URL is handed to the player.
                Glide.with(activity)
                        .load(item.getVideoCover())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default)
                        )
                        .into(coverView);
                textResultView.findViewById(R.id.player_video_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);//自动埋点方法
                        Bundle bundle=new Bundle();
                        bundle.putString("IntentKey_VideoUrl", resultText);
                        bundle.putString("IntentKey_VideoCover", item.getVideoCover());
                        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                    }
                });
            }

        }
        return textResultView;
    }

    /**
     * Works like createImageView, but uses the R.id.act_video_tag key. The main image calls
     * onVideoPlayed and the delete button calls onVideoClicked.
     */
    public static View createVideoView(Activity activity, ViewGroup rootContainer, String viewName, String viewText,int isRequired, int videoTag, ActVideoCallBack callBack) {
        View videoView = activity.getLayoutInflater().inflate(R.layout.act_item_act_video_view, rootContainer, false);
        TextView titleView = videoView.findViewById(R.id.sign_act_video_text);
        TextView isRequiredTextView = videoView.findViewById(R.id.is_required);
        TextView videoDescribe = videoView.findViewById(R.id.sign_act_video_describe);
        ImageView actVideo = videoView.findViewById(R.id.act_sign_video);
        ImageView actVideoDel = videoView.findViewById(R.id.act_sign_del);
        actVideo.setTag(R.id.act_video_tag, videoTag);
        actVideoDel.setTag(R.id.act_video_tag, videoTag);
        actVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);//自动埋点方法
                // The index is read back from the tagged view, while the delete listener below
                // uses the captured videoTag. Both hold the same value.
                int viewIndex = Integer.parseInt(v.getTag(R.id.act_video_tag).toString());
                callBack.onVideoPlayed(viewIndex);
            }
        });
        actVideoDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);//自动埋点方法
                callBack.onVideoClicked(videoTag);
            }
        });

        if(isRequired == 1){
            isRequiredTextView.setVisibility(View.VISIBLE);
        }
        titleView.setText(viewName);
        boolean fit = fitsInWidth(titleView, videoDescribe, viewName, viewText, ScreenUtils.getScreenWidth(activity));
        if (fit){
            videoDescribe.setText(viewText);
        }else{
            videoDescribe.setVisibility(View.GONE);
        }

        return videoView;
    }

    //封面加载
    public static void loadThumbnail(Context context, String videoPath, ImageView imageView, long frame) {
        // Glide's frameOf takes a time in microseconds, so the caller's 1000 selects a frame one
        // millisecond into the video.
        RequestOptions options=RequestOptions.frameOf(frame);
        //Video获取视频的帧的类型：int型
        options.set(VideoDecoder.FRAME_OPTION, 3);
        // The transformation returns the decoded bitmap unchanged. Its only effect is the bytes it
        // contributes to Glide's disk cache key.
        options.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
                return toTransform;
            }

            /**
             * 更新缓存键
             */
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // These key bytes depend only on the package name, so every use of this
                    // transformation writes the same bytes into the digest. getBytes with a
                    // charset name throws a checked exception, which is why the try/catch is here;
                    // on failure the exception is printed and nothing is added.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context).load(videoPath).apply(options)
                .into(imageView);
    }

    /**
     * Each string is measured with its own view's paint, so the two views' text sizes and
     * typefaces both count. Padding, margins and the space between the views are not included. The
     * test is strict, so a sum exactly equal to maxWidth does not fit.
     */
    private static boolean fitsInWidth(TextView view1, TextView view2, String text1, String text2, int maxWidth) {
        TextPaint paint1 = view1.getPaint();
        TextPaint paint2 = view2.getPaint();
        float combinedWidth = paint1.measureText(text1) + paint2.measureText(text2);
        return combinedWidth < maxWidth;
    }

    /**
     * Every call builds and shows a new picker with the builder's default settings.
     */
    private static void showTimePicker(Context context, TextView textView) {
        // 创建并显示时间选择器
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 当用户选择时间后的回调
                String selectedTime = dateFormat.format(date);
                textView.setText(selectedTime);
            }
        }).build().show();
    }

}
