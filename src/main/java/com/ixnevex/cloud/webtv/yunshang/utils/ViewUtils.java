/*
 * Static factories that inflate and fill the views of a dynamic form (text inputs, date, image,
 * radio, checkbox and popup fields) and the rows that display submitted results. Each factory
 * inflates into the given parent without attaching, so the caller must add the returned view
 * itself. Interactive fields store the caller's field index as a view tag and hand it back to a
 * callback, which lets one callback serve many fields. Titled fields call measureText to decide
 * whether the description fits beside the title or is hidden, and the date field goes through
 * showTimePicker and the shared formatter.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.library.OnPopupItemClickListener;
import com.library.PopupView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActCheckBoxCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActImageCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActPopupCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActRadioButtonCallBack;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.view.FlowRadioGroup;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ViewUtils {

    /**
     * Shared by every date field; it writes a four-digit year, then two-digit month and day,
     * joined by hyphens.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns null when isShow is 3, so callers must skip null. Type "input" or "textarea" appends
     * the value to the label, "image" loads the value as a picture that opens in a browser, and
     * "video" loads it as a cover whose button routes to the player. Any other type leaves the
     * title as the layout defines it.
     */
    public static View createShowView(final Activity context, PlayerViewResultBean result, ViewGroup parent){
        if(result.getIsShow().intValue() == 3){
            return null;
        }
        final String string = result.getResultText();
        View view = context.getLayoutInflater().inflate(R.layout.player_results_text_view,parent,false);
        TextView titleText = view.findViewById(R.id.player_view_title);

        // Type names are matched exactly and case-sensitively.
        if (result.getType().equals("input") || (result.getType().equals("textarea"))) {
            titleText.setText(result.getViewText() + ":  " + string);
        } else if (result.getType().equals("image")) {

            ImageView viewImage = view.findViewById(R.id.player_view_image);
            titleText.setText(result.getViewText() +":  ");
            viewImage.setVisibility(View.VISIBLE);

            // A failed load shows the no-image drawable instead of leaving the view empty.
            Glide.with(context)
                    .load(string)
                    .apply(new RequestOptions().error(
                            R.drawable.icon_live_no_img
                            ))
                    .into(viewImage);
            viewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(string);
                    MNImageBrowser.showImageBrowser(context, view, 1, imageList);
                }
            });

        }else if(result.getType().equals("video")){
            titleText.setText(result.getViewText() +":  ");
            view.findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);
            ImageView videoImage =  view.findViewById(R.id.player_video);
            // The same result text serves both as the cover image and as the video URL passed on
            // below.
            Glide.with(context).load(string).apply(
                    new RequestOptions().error(
                            R.drawable.icon_live_no_img
                    )
            ).into(videoImage);
            view.findViewById(R.id.player_video_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player route gets the video URL and an empty cover value.
                    Router.build("video_empty_control").with(
                            "IntentKey_VideoUrl", string).with("IntentKey_VideoCover","").go(context);
                }
            });
        }

        return view;
    }

    /**
     * The required marker appears only when isRequire is exactly 1; desc is shown as the hint, not
     * as text.
     */
    public static View createInputView(Activity context, ViewGroup parent, String viewText, String desc,int isRequire, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_input_view,parent,false);

        TextView description = view.findViewById(R.id.sign_act_text);
        TextView isRequied = view.findViewById(R.id.is_required);//是否是必填项
        EditText editText = view.findViewById(R.id.sign_act_edit);
        if(isRequire == 1){
            isRequied.setVisibility(View.VISIBLE);
        }
        description.setText(viewText);
        editText.setHint(desc);

        return view;

    }

    /**
     * Image entries are laid out in a three-column grid driven by the adapter the caller supplies.
     */
    public static View createImageWorkView(Activity context, LinearLayout linearLayout , String title, String desc, Integer isRequired , final SignUpActActivity.RecyclerViewAdatper adapter,final int index) {

        View view = context.getLayoutInflater().inflate(R.layout.item_act_imgwork_view,linearLayout,false);

        TextView viewTitle = view.findViewById(R.id.picture_works_text);
        viewTitle.setText(title);
        TextView description = view.findViewById(R.id.description);
        // The description is shown only when title and description together fit within the screen
        // width; otherwise it is hidden.
        if(measureText(viewTitle,description,title,desc, ScreenUtils.getScreenWidth(context))){
            description.setText(desc);
        }else{
            description.setVisibility(View.GONE);
        }
        TextView isRequiedView = view.findViewById(R.id.is_required);
        if(isRequired == 1){
            isRequiedView.setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = view.findViewById(R.id.sign_act_works_image);
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setAdapter(adapter);
        return view;
    }


    /**
     * Tapping the time text closes the soft keyboard and then opens a picker that writes the
     * chosen date back into that text.
     */
    public static View createDateTimeView(final Activity context, ViewGroup parent, String viewText, int isRequired,int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_time_view,parent,false);

        TextView title = view.findViewById(R.id.sign_act_text);
        TextView isRequiedView = view.findViewById(R.id.is_required);//是否是必填项
        final TextView timeText = view.findViewById(R.id.text_time);

        title.setText(viewText);
        if(isRequired == 1){
            isRequiedView.setVisibility(View.VISIBLE);
        }
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first, so it is not left over the picker.
                imm.hideSoftInputFromWindow(timeText.getWindowToken(), 0);
                showTimePicker(context,timeText);
            }
        });
        return view;
    }

    /**
     * The builder is given no start date or range, so the picker uses the library defaults; the
     * chosen date is formatted with the shared pattern.
     */
    private static void showTimePicker(Context context,final TextView timeText){
        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = simpleDateFormat.format(date);
                timeText.setText(dateStr);
            }
        }).build();

        timePickerView.show();

    }


    /**
     * Both the picture and its delete icon carry the field index under R.id.image_tag, and their
     * clicks send it back to choiceImage or deleteImage.
     */
    public static View createImageView(Activity context, ViewGroup parent,String title,String desc, int isRequired, final int index, final ActImageCallBack callBack) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_image_view,parent,false);
        TextView viewTitle = view.findViewById(R.id.sign_act_image_text);//标题
        TextView isRequir = view.findViewById(R.id.is_required);
        TextView describe = view.findViewById(R.id.sign_act_image_describe);
        ImageView imageView = view.findViewById(R.id.act_sign_image);

        ImageView delImage = view.findViewById(R.id.act_sign_del);

        imageView.setTag(R.id.image_tag,index);
        delImage.setTag(R.id.image_tag,index);

        //图片操作
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds a boxed Integer; toString and parseInt turn it back into the
                // index.
                int callBackIndex = Integer.parseInt(view.getTag(R.id.image_tag).toString());
                callBack.choiceImage(callBackIndex);
            }
        });
        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int callBackIndex = Integer.parseInt(view.getTag(R.id.image_tag).toString());
                callBack.deleteImage(callBackIndex);
            }
        });


        if(isRequired == 1){
            isRequir.setVisibility(View.VISIBLE);
        }

        viewTitle.setText(title);

        if(measureText(viewTitle,describe,title,desc, ScreenUtils.getScreenWidth(context))){
            describe.setText(desc);
        }else{
            describe.setVisibility(View.GONE);
        }
        return view;
    }

    public static View createMultiInputView(Activity context, ViewGroup parent, String text, String describe, int isRequired, int index) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_multi_input_view,parent,false);
        TextView title = view.findViewById(R.id.sign_act_multi);
        EditText inputView = view.findViewById(R.id.sign_act_multi_edit);

        TextView isRequiredView = view.findViewById(R.id.is_required);

        if(isRequired == 1){
            isRequiredView.setVisibility(View.VISIBLE);
        }

        title.setText(text);

        inputView.setHint(describe);


        return view;
    }

    /**
     * Each option becomes a RadioButton tagged with the field index. When the choice moves from A
     * to B the group unchecks A, so the callback hears both (index, "B", true) and (index, "A",
     * false).
     */
    public static View createRadio(Activity context, ViewGroup parent, String titleStr, List<ActivityViewOptionBean> options, int isRequired, final int index, String desc, final ActRadioButtonCallBack radioCheckCallBack) {

        View view = context.getLayoutInflater().inflate(R.layout.item_act_radio_view,parent,false);

        RadioGroup radioGroup = view.findViewById(R.id.sign_radio_group);

        TextView isShowViewRequired = view.findViewById(R.id.is_required);

        TextView describe = view.findViewById(R.id.sign_radio_describe);//描述

        TextView title = view.findViewById(R.id.sign_radio_text);
        title.setText(titleStr);
        if(measureText(title,describe,titleStr,desc, ScreenUtils.getScreenWidth(context))){
            describe.setText(desc);
        }else{
            describe.setVisibility(View.GONE);
        }

        for(int i = 0 ; i < options.size() ; i++){
            final ActivityViewOptionBean bean = options.get(i);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(bean.getOptionName());
            radioButton.setButtonDrawable(ContextCompat.getDrawable(context, R.drawable.sigin_radio_button));
            // Padding is in pixels: 5 left, 8 top and bottom.
            radioButton.setPadding(5, 8, 0, 8);
            radioButton.setTag(index);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    int callBackIndex = Integer.parseInt(compoundButton.getTag().toString());
                    radioCheckCallBack.onRadioCheck(callBackIndex, compoundButton.getText().toString(),isCheck);
                }
            });
            radioGroup.addView(radioButton);
        }
        if(isRequired == 1){
            isShowViewRequired.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Each option becomes a CheckBox tagged with the field index, and the callback may veto a
     * change by returning false.
     */
    public static View createCheckBox(Activity context, ViewGroup parent, String title, List<ActivityViewOptionBean> options, int isRequired, final int index, String desc, final ActCheckBoxCallBack checkBoxCallBack) {
        View view = context.getLayoutInflater().inflate(R.layout.item_act_checkbox_view,parent,false);

        TextView boxTitle = view.findViewById(R.id.sign_check_text);
        TextView boxIsRequired = view.findViewById(R.id.is_required);
        TextView describe = view.findViewById(R.id.sign_check_describe);
        FlowRadioGroup flowRadioGroup = view.findViewById(R.id.check_boxs);

        boxTitle.setText(title);
        if (measureText(boxTitle, describe, title, desc, ScreenUtils.getScreenWidth(context))) {
            describe.setText(desc);
        } else {
            describe.setVisibility(View.GONE);
        }

        for (int i = 0; i < options.size(); i++) {
            final ActivityViewOptionBean bean = options.get(i);
            CheckBox checkBox = new CheckBox(context);
            // Each box is sized to its content, so the flow group can wrap them across lines.
            checkBox.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkBox.setText(bean.getOptionName());
            checkBox.setTag(index);
            checkBox.setPadding(5, 0, 0, 0);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    int callBackIndex = Integer.parseInt(compoundButton.getTag().toString());
                    if (!checkBoxCallBack.onCheck(callBackIndex, compoundButton.getText().toString(),
                            isCheck)) {
                        // Unchecking here fires this listener again with isCheck false, so the
                        // callback also sees the matching uncheck.
                        compoundButton.setChecked(false);
                    }

                }
            });

            flowRadioGroup.addView(checkBox);
        }

        if (isRequired == 1) {
            boxIsRequired.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Option names fill the popup in list order. Before returning, the first option is reported as
     * the selection so the field already holds a value, which means options must not be empty or
     * get(0) throws.
     */
    public static View createPopupView(Activity context, ViewGroup parent, String title, List<ActivityViewOptionBean> options, Integer isRequired, final int index, final ActPopupCallBack actPopupCallBack) {
        final View view = context.getLayoutInflater().inflate(R.layout.item_act_popup_view, parent, false);
        TextView isRequiredView = view.findViewById(R.id.is_required);
        if (isRequired == 1) {
            isRequiredView.setVisibility(View.VISIBLE);
        }
        TextView popTitle = view.findViewById(R.id.sign_text);
        popTitle.setText(title);
        final PopupView popup = view.findViewById(R.id.popup);
        popup.setTag(index);
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            strings.add(options.get(i).getOptionName());
        }
        popup.setItemsFromList(strings);

        popup.setOnItemClickListener(new OnPopupItemClickListener() {
            @Override
            public void onItemClickListener(int i, int i1, String s) {

                // The tag was set as an int, so this cast unboxes the same field index.
                int callBackIndex = (int) popup.getTag();
                actPopupCallBack.onPopupCheck(callBackIndex, s);
            }
        });

        //需要进行一次回调，避免选中一次值
        actPopupCallBack.onPopupCheck(index, options.get(0).getOptionName());
        return view;
    }


    //判断是否画在同一行上
    private static boolean measureText(TextView title, TextView describe, String titleText, String describeText, int widthPixels) {
        // Adds the widths of both strings, each measured with its own view's paint, and compares
        // the sum with the whole screen width: 300 px plus 500 px on a 1080 px screen gives 800 <
        // 1080, so the description is shown.
        TextPaint textPaint = title.getPaint();
        TextPaint describePaint = describe.getPaint();
        float width = textPaint.measureText(titleText) + describePaint.measureText(describeText);
        return width < widthPixels ? true : false;
    }


}
