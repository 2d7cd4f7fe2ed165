/*
 * Shows a popup for reporting one teletext chat message and sends the report to the server. The
 * constructor stores the scene id and the message, then initView fills in the author and text,
 * lists six preset reasons as tags and wires both buttons. Picking the last tag reveals a
 * free-text field. Commit requires a selected tag, and for the last tag a typed reason. It then
 * posts the reported message and the reporter's details, and closes the popup only when the post
 * succeeds.
 */
package com.elledor.webtv.module_live.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.common.LiveUrl;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ReportPopupWindow extends BasePopupWindow {

    private View contentView;
    private String sceneId;
    private TeleTextMessageBean messageBean;
    private TagFlowLayout tagLayout;
    private List<String> reasons = new ArrayList<>();
    private TextView commitButton;
    private EditText reasonInput;
    private TextView contentText;
    private TextView nickNameView;
    private ImageButton cancelButton;

    public ReportPopupWindow(Activity context, String sceneId, TeleTextMessageBean messageBean) {
        super(context);
        this.messageBean = messageBean;
        this.sceneId = sceneId;
        // initView runs after super(context) and expects onCreatePopupView to have set contentView
        // through the base class by then.
        initView(context, messageBean);
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is handed to the base class as its click-to-dismiss area.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_report_popup_window, null);
        return contentView;
    }

    @Override
    public View initAnimaView() {
        // The base class animates the view returned here with the scale animation from
        // initShowAnimation.
        return findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context, TeleTextMessageBean messageBean) {
        if (contentView != null) {
            reasonInput = contentView.findViewById(R.id.reason);
            nickNameView = contentView.findViewById(R.id.nickName);
            contentText = contentView.findViewById(R.id.content);
            tagLayout = contentView.findViewById(R.id.tag_layout);
            commitButton = contentView.findViewById(R.id.commit_btn);
            cancelButton = contentView.findViewById(R.id.cancel_btn);
        }
        // A full-width colon is appended after the nickname so it reads as a label before the
        // message text.
        nickNameView.setText(messageBean.getNickname() + "：");
        contentText.setText(messageBean.getMessage());
        // The list is rebuilt in a fixed order so that index 5 is always its last entry, the one
        // both click handlers check.
        reasons.clear();
        reasons.add("垃圾广告营销");
        reasons.add("侮辱诋毁");
        reasons.add("违法反动");
        reasons.add("淫秽色情");
        reasons.add("嘲讽/不友善");
        reasons.add("其他");
        tagLayout.setAdapter(new TagAdapter<String>(reasons) {

            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                // Each tag is inflated against tagLayout without attaching, so the layout
                // parameters apply and the adapter returns it for TagFlowLayout to add.
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.live_item_report_popup_tag, tagLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // the last tag ("其他") needs a typed reason
                if (position == 5) {
                    reasonInput.setVisibility(View.VISIBLE);
                } else {
                    reasonInput.setVisibility(View.GONE);
                }
                return false;
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // No selected tag means no request is sent; a toast asks for a report type
                // instead.
                if (tagLayout.getSelectedList().size()<1) {
                    Toast.makeText(context, "请选择举报类型", Toast.LENGTH_SHORT).show();
                } else {
                    int index=0;
                    String text="";
                    Iterator<Integer> it = tagLayout.getSelectedList().iterator();
                    // After the loop, index holds the last element in the selection set's
                    // iteration order; if several tags are selected, only that one is reported.
                    while (it.hasNext()){
                        index=it.next();
                    }
                    // For the last tag the typed text replaces a preset label; an empty field
                    // stops here and leaves the popup open.
                    if (index==5){
                        if (TextUtils.isEmpty(reasonInput.getText().toString())) {
                            Toast.makeText(context, "请填写举报原因！", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            text=reasonInput.getText().toString();
                        }
                    }else {
                      text=reasons.get(index);
                    }
                    // Sends the reported user's names and message together with the current user's
                    // names from CommonUtils, and uses text as the reason.
                    PostRequest request = EasyHttp.post(LiveUrl.sceneReportAddUrl)
                            .params("sceneId", sceneId)
                            .params("userName", messageBean.getUsername())
                            .params("nickName", messageBean.getNickname())
                            .params("chatText",messageBean.getMessage())
                            .params("reporterName", CommonUtils.getInstance().getUserName())
                            .params("reporterNickname",CommonUtils.getInstance().getNickName())
                            .params("reporterText", text);
                    request.execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // On failure the error message is shown and the popup stays open, so
                            // the user can try again.
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String s) {
                            Toast.makeText(context, "举报成功！", Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    });
                }
            }
        });
    }
}
